/*
 * Shared values held as static fields of one interface and its nested interfaces, giving code
 * short names for numeric codes, text values and the platform path separator. The int members are
 * compile-time constants that the Java compiler copies into each class that reads them. Reading
 * one therefore runs no initialization here, and changing one means recompiling every reader. Each
 * String member is computed by a StringDecoder.decode call when its own enclosing interface is
 * first initialized, and each nested interface is initialized separately from the outer one and
 * from the others. Interface fields are implicitly final, so nothing here changes after
 * initialization.
 */
package unnamed;

import java.io.File;

/**
 * Groups of shared constants. String values are decoded when the interface
 * is initialized.
 */
public interface PathConstants {
	/**
	 * Computed once, in textual order with EmptyTextAlt and PathSeparator, when PathConstants is
	 * initialized; if decode throws, that initialization fails with ExceptionInInitializerError
	 * and later reads of these fields get NoClassDefFoundError.
	 */
	public static final String EmptyText = StringDecoder.decode("");

	/**
	 * Filled by a separate decode call from EmptyText even though both pass the same argument, so
	 * code comparing the two should use equals rather than reference identity.
	 */
	public static final String EmptyTextAlt = StringDecoder.decode("");

	/**
	 * Copied from File.separator, which is not a compile-time constant, so it is read at run time
	 * and follows the host platform: a slash on Unix-like systems and a backslash on Windows.
	 */
	public static final String PathSeparator = File.separator;

	/**
	 * Like every int group below, these members are implicitly public static final and can serve
	 * as switch case labels; numbering restarts in each group, so a bare value such as 2 does not
	 * show which group it came from.
	 */
	public interface IntConstantsA {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
	}

	/**
	 * A class that implements two of these nested interfaces inherits two fields named Code1, and
	 * any simple-name use of Code1 there is an ambiguity compile error, so qualify it as
	 * IntConstantsB.Code1.
	 */
	public interface IntConstantsB {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
	}

	public interface IntConstantsC {
		public static final int Code1 = 1;
	}

	public interface IntConstantsD {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
	}

	/**
	 * Values skip 7 and 8, so code that walks 1 to 9 or indexes an array by these codes must allow
	 * for the gap.
	 */
	public interface IntConstantsE {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
		public static final int Code9 = 9;
	}

	public interface IntConstantsF {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code8 = 8;
		public static final int Code12 = 12;
	}

	public interface IntConstantsG {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
		public static final int Code12 = 12;
	}

	public interface IntConstantsH {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code8 = 8;
		public static final int Code9 = 9;
		public static final int Code10 = 10;
	}

	public interface IntConstantsI {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code4 = 4;
	}

	public interface IntConstantsJ {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code4 = 4;
		public static final int Code8 = 8;
		public static final int Code9 = 9;
		public static final int Code12 = 12;
	}

	public interface IntConstantsK {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
		@Deprecated
		public static final int DeprecatedCode = -1;
	}

	public interface IntConstantsL {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code8 = 8;
		public static final int Code9 = 9;
		public static final int Code12 = 12;
	}

	public interface IntConstantsM {
		public static final int Code1 = 1;
		public static final int Code6 = 6;
		public static final int Code8 = 8;
	}

	public interface IntConstantsN {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code4 = 4;
	}

	public interface IntConstantsO {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
		public static final int Code7 = 7;
	}

	/**
	 * The four decode calls here run in declaration order the first time StringConstantsA is
	 * initialized, for example on the first read of Text1; reading an int constant from another
	 * group does not trigger them.
	 */
	public interface StringConstantsA {
		public static final String Text1 = StringDecoder.decode("");
		public static final String Text2 = StringDecoder.decode("");
		public static final String Text3 = StringDecoder.decode("");
		public static final String Text4 = StringDecoder.decode("");
	}

	public interface StringConstantsB {
		public static final String Text1 = StringDecoder.decode("");
		public static final String Text2 = StringDecoder.decode("");
	}

	public interface StringConstantsC {
		public static final String Text1 = StringDecoder.decode("");
		public static final String Text2 = StringDecoder.decode("");
	}

	public interface StringConstantsD {
		public static final String Text1 = StringDecoder.decode("");
		public static final String Text2 = StringDecoder.decode("");
		public static final String Text3 = StringDecoder.decode("");
	}

	/**
	 * The largest string group: all 26 decode calls run in one initialization, so an exception
	 * from any one of them leaves every field of this group unusable.
	 */
	public interface StringConstantsE {
		public static final String Text1 = StringDecoder.decode("");
		public static final String Text2 = StringDecoder.decode("");
		/**
		 * Deprecation does not skip the initializer, so DeprecatedText3 is still decoded, between
		 * Text2 and Text4, whenever StringConstantsE is initialized.
		 */
		@Deprecated
		public static final String DeprecatedText3 = StringDecoder.decode("");
		public static final String Text4 = StringDecoder.decode("");
		public static final String Text5 = StringDecoder.decode("");
		public static final String Text6 = StringDecoder.decode("");
		public static final String Text7 = StringDecoder.decode("");
		public static final String Text8 = StringDecoder.decode("");
		public static final String Text9 = StringDecoder.decode("");
		public static final String Text10 = StringDecoder.decode("");
		public static final String Text11 = StringDecoder.decode("");
		public static final String Text12 = StringDecoder.decode("");
		public static final String Text13 = StringDecoder.decode("");
		public static final String Text14 = StringDecoder.decode("");
		public static final String Text15 = StringDecoder.decode("");
		public static final String Text16 = StringDecoder.decode("");
		public static final String Text17 = StringDecoder.decode("");
		public static final String Text18 = StringDecoder.decode("");
		public static final String Text19 = StringDecoder.decode("");
		public static final String Text20 = StringDecoder.decode("");
		public static final String Text21 = StringDecoder.decode("");
		public static final String Text22 = StringDecoder.decode("");
		public static final String Text23 = StringDecoder.decode("");
		public static final String Text24 = StringDecoder.decode("");
		public static final String Text25 = StringDecoder.decode("");
		public static final String Text26 = StringDecoder.decode("");
	}

	public interface StringConstantsF {
		public static final String Text1 = StringDecoder.decode("");
		public static final String Text2 = StringDecoder.decode("");
	}

	public interface StringConstantsG {
		public static final String Text1 = StringDecoder.decode("");
		public static final String Text2 = StringDecoder.decode("");
	}

	/**
	 * Because these are String fields and not constant expressions, they cannot be case labels in
	 * a switch on a String; compare them with equals instead.
	 */
	public interface StringConstantsH {
		public static final String Text1 = StringDecoder.decode("");
		public static final String Text2 = StringDecoder.decode("");
		public static final String Text3 = StringDecoder.decode("");
		public static final String Text4 = StringDecoder.decode("");
		public static final String Text5 = StringDecoder.decode("");
		public static final String Text6 = StringDecoder.decode("");
		public static final String Text7 = StringDecoder.decode("");
		public static final String Text8 = StringDecoder.decode("");
		public static final String Text9 = StringDecoder.decode("");
		public static final String Text10 = StringDecoder.decode("");
		public static final String Text11 = StringDecoder.decode("");
		public static final String Text12 = StringDecoder.decode("");
		public static final String Text13 = StringDecoder.decode("");
		public static final String Text14 = StringDecoder.decode("");
		public static final String Text15 = StringDecoder.decode("");
		public static final String Text16 = StringDecoder.decode("");
		public static final String Text17 = StringDecoder.decode("");
		public static final String Text18 = StringDecoder.decode("");
	}

	public interface IntConstantsP {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
	}

	/**
	 * The only group that starts at 0, which is also the default value of an int field or array
	 * element that was never assigned, so an unset int already reads as Code0.
	 */
	public interface IntConstantsQ {
		public static final int Code0 = 0;
		public static final int Code1 = 1;
	}

	public interface IntConstantsR {
		public static final int Code1 = 1;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
		public static final int Code8 = 8;
	}

	public interface IntConstantsS {
		public static final int Code1 = 1;
	}

	public interface IntConstantsT {
		public static final int Code1 = 1;
	}

	public interface IntConstantsU {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
	}

	public interface IntConstantsV {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
		public static final int Code7 = 7;
	}

	public interface IntConstantsW {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
	}

	public interface IntConstantsX {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
	}

	public interface IntConstantsY {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
	}

	public interface IntConstantsZ {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
		public static final int Code7 = 7;
		public static final int Code9 = 9;
		public static final int Code10 = 10;
		public static final int Code11 = 11;
		public static final int Code12 = 12;
		public static final int Code13 = 13;
	}

	public interface IntConstantsAA {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
	}

	public interface IntConstantsAB {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
		public static final int Code7 = 7;
	}

	public interface IntConstantsAC {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
	}

	public interface IntConstantsAD {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
	}

	public interface IntConstantsAE {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		@Deprecated
		public static final int DeprecatedCode3 = 3;
		public static final int Code4 = 4;
		/**
		 * DeprecatedCode5 and Code5 share the value 5, so one switch cannot list both as case
		 * labels, and a stored 5 cannot show which name produced it.
		 */
		@Deprecated
		public static final int DeprecatedCode5 = 5;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
		/**
		 * With DeprecatedCode7 still equal to 7, the non-deprecated codes here run 1, 2, 4, 5, 6
		 * and 8 to 11, and 3 and 7 belong only to deprecated names.
		 */
		@Deprecated
		public static final int DeprecatedCode7 = 7;
		public static final int Code8 = 8;
		public static final int Code9 = 9;
		public static final int Code10 = 10;
		public static final int Code11 = 11;
	}

	/**
	 * Starts at 2 with no Code1 and skips 16 and 17 before Code18, so a value of 1 matches no
	 * member of this group.
	 */
	public interface IntConstantsAF {
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
		@Deprecated
		public static final int DeprecatedCode7 = 7;
		public static final int Code8 = 8;
		@Deprecated
		public static final int DeprecatedCode9 = 9;
		public static final int Code10 = 10;
		public static final int Code11 = 11;
		public static final int Code12 = 12;
		public static final int Code13 = 13;
		public static final int Code14 = 14;
		public static final int Code15 = 15;
		public static final int Code18 = 18;
	}

	/**
	 * Nineteen members spread over 1 to 29 with several gaps, so a check on these codes has to
	 * test membership, not just the bounds.
	 */
	public interface IntConstantsAG {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
		public static final int Code7 = 7;
		public static final int Code8 = 8;
		public static final int Code12 = 12;
		public static final int Code15 = 15;
		public static final int Code16 = 16;
		public static final int Code17 = 17;
		public static final int Code20 = 20;
		public static final int Code21 = 21;
		public static final int Code22 = 22;
		public static final int Code23 = 23;
		public static final int Code25 = 25;
		public static final int Code26 = 26;
		public static final int Code27 = 27;
		public static final int Code29 = 29;
	}

	/**
	 * Starts at 3 and jumps from 13 to 22, so values 14 to 21 match no member here.
	 */
	public interface IntConstantsAH {
		public static final int Code3 = 3;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
		public static final int Code7 = 7;
		public static final int Code8 = 8;
		public static final int Code9 = 9;
		public static final int Code10 = 10;
		public static final int Code11 = 11;
		public static final int Code12 = 12;
		public static final int Code13 = 13;
		public static final int Code22 = 22;
		public static final int Code23 = 23;
	}

	public interface IntConstantsAI {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
	}

	/**
	 * Declared ahead of IntConstantsAJ and IntConstantsAK; the order of nested interfaces has no
	 * effect on values or initialization, because int constants need no initialization and each
	 * group is initialized on its own.
	 */
	public interface IntConstantsAL {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
		public static final int Code4 = 4;
		public static final int Code5 = 5;
		public static final int Code6 = 6;
	}

	public interface IntConstantsAJ {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		public static final int Code3 = 3;
	}

	/**
	 * Like the other groups, this one can be read by qualified name, such as
	 * PathConstants.IntConstantsAK.Code2, without implementing any interface.
	 */
	public interface IntConstantsAK {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
	}
}
