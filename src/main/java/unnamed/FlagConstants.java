package unnamed;

/**
 * 位标志/整数常量。
 * <p><b>命名规则</b>
 * <br>BIT_N  : 1 << N
 * <br>ZERO   : 0
 * <br>NEG_1  : -1
 * <br>example : BIT_0 表示第 0 位 (value = 1)。
 * <br>example : BIT_1 表示第 1 位 (value = 2)。
 * <br>example : BIT_2 表示第 2 位 (value = 4)。
 * <br>example : BIT_3 表示第 3 位 (value = 8)。
 */
public interface FlagConstants {
	/* ---------- 通用 0/1/2/3/4/7/8 ---------- */
	// 语义: 全零
	int ZERO = 0x0;
	// 语义: 第0位
	int BIT_0 = 0x1;
	// 语义: 第1位
	int BIT_1 = 0x2;
	int THREE = 0x3;
	// 语义: 第2位
	int BIT_2 = 0x4;
	int SEVEN = 0x7;
	// 语义: 第3位
	int BIT_3 = 0x8;

	// magic -1,-2
	int NEG_1 = -1;
	int NEG_2 = -2;

	int FOURTEEN = 14;
	int TWENTY_TWO = 22;
	/* ---------- 位标志 ---------- */
	// 语义: 第4位
	int BIT_4 = 0x10;
	// 语义: 第4位
	int BIT_4_B = 0x10;
	// 语义: 第5位
	int BIT_5 = 0x20;
	// 语义: 第7位
	int BIT_7 = 0x80;
	// 语义: 第8位
	int BIT_8 = 0x100;
	// 语义: 第9位
	int BIT_9 = 0x200;
	// 语义: 第10位
	int BIT_10 = 0x400;
	// 语义: 第11位
	int BIT_11 = 0x800;
	// 语义: 第12位
	int BIT_12 = 0x1000;
	// 语义: 第14位
	int BIT_14 = 0x4000;
	// 语义: 第16位
	int BIT_16 = 0x10000;
	// 语义: 第17位
	int BIT_17 = 0x20000;
	// 语义: 第18位
	int BIT_18 = 0x40000;
	// 语义: 第19位
	int BIT_19 = 0x80000;
	// 语义: 第20位
	int BIT_20 = 0x100000;
	// 语义: 第22位
	int BIT_22 = 0x400000;
	// 语义: 第23位
	int BIT_23 = 0x800000;
	// 语义: 第24位
	int BIT_24 = 0x1000000;
	// 语义: 第25位
	int BIT_25 = 0x2000000;
	// 语义: 第26位
	int BIT_26 = 0x4000000;
	// 语义: 第27位
	int BIT_27 = 0x8000000;
	// 语义: 第28位
	int BIT_28 = 0x10000000;
	// 语义: 第29位
	int BIT_29 = 0x20000000;
	/* ---------- 其他 ---------- */
	int LARGE_151916733 = 151916733;
}
