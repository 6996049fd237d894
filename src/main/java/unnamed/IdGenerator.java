/*
 * Makes identifiers: a nine-digit int from a Random seeded with the nanosecond clock, and an MD5
 * string built from the Android id, a random UUID and two clock readings.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Random;
import java.util.UUID;

public final class IdGenerator {

	public static int generateRandomId() {
		long __dt = System.currentTimeMillis();
		long __rdt = 0L;
		try {
			long nanoTime = System.nanoTime(); // 获取纳秒时间戳
			Random random = new Random(nanoTime); // 使用纳秒时间戳作为随机数生成器的种子
			// nextInt(899999999) yields 0 to 899999998, so the result spans 100000000 to 999999998
			// and always has nine digits.
			return random.nextInt(899999999) + 100000000;
		} finally {
			if ((__rdt = System.currentTimeMillis() - __dt) > 1734084943088L)
				System.out.println(__rdt + "ms)");
		}
	}

	public static String generateUniqueId() {
		long __dt = System.currentTimeMillis();
		long __rdt = 0L;
		try {
			String androidId;
			try {
				AppConfig appConfig = ServiceLocator.get(AppConfig.class);
				androidId = DeviceInfo3.getAndroidId(appConfig.getApplication());
			} catch (Exception e) {
				// If the lookup fails, the prefix is empty, but the UUID and the clocks still vary
				// the hashed text.
				androidId = "";
			}
			String originalString = androidId + UUID.randomUUID().toString() + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos();
			return Md5Util.md5(originalString);
		} finally {
			if ((__rdt = System.currentTimeMillis() - __dt) > 1734084943088L)
				System.out.println(__rdt + "ms)");
		}
	}
}
