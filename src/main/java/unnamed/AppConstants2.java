/*
 * Holds integer constants, written in hex or decimal, and string constants that are each built by
 * passing a literal to StringDecoder.decode once, while the class is being initialized. Several
 * integer names share a value: INT_CONST_NEG1 and INT_CONST_NEG1B are both -1, and INT_CONST_1 and
 * INT_CONST_1B are both 1. Because the strings are computed at run time rather than being
 * compile-time constants, callers read them through this class instead of having them inlined.
 */
package unnamed;

public final class AppConstants2 {

    /**
     * 0xBC is 188 in decimal, the number carried in the name; the other hex constants likewise
     * match their names (0x3C = 60, 0x44E = 1102, 0x38D = 909).
     */
    public static final int INT_CONST_188 = 0xBC;

    public static final int INT_CONST_2 = 2;

    public static final int INT_CONST_10 = 10;

    public static final int INT_CONST_NEG1 = -1;

    public static final int INT_CONST_1 = 1;

    public static final int INT_CONST_60 = 0x3C;

    public static final int INT_CONST_1102 = 0x44E;

    /**
     * Same value as INT_CONST_NEG1; the two are separate fields, so code comparing against one
     * name is unaffected if the other changes.
     */
    public static final int INT_CONST_NEG1B = -1;

    public static final int INT_CONST_1B = 1;

    public static final int INT_CONST_909 = 0x38D;

    public static final int INT_CONST_4 = 4;

    /**
     * Any exception thrown by StringDecoder.decode in these initializers fails class
     * initialization, so the first access to any member of this class would throw
     * ExceptionInInitializerError.
     */
    public static final String STRING_CONST_01 = StringDecoder.decode("");

    private static final String STRING_CONST_02 = StringDecoder.decode("");

    public static final String STRING_CONST_03 = StringDecoder.decode("");

    public static final String STRING_CONST_04 = StringDecoder.decode("");

    public static final String STRING_CONST_05 = StringDecoder.decode("");

    public static final String STRING_CONST_06 = StringDecoder.decode("");

    public static final String STRING_CONST_07 = StringDecoder.decode("");

    public static final String STRING_CONST_08 = StringDecoder.decode("");

    public static final String STRING_CONST_09 = StringDecoder.decode("");

    public static final String STRING_CONST_10 = StringDecoder.decode("");

    public static final String STRING_CONST_11 = StringDecoder.decode("");

    public static final String STRING_CONST_12 = StringDecoder.decode("");

    public static final String STRING_CONST_13 = StringDecoder.decode("");

    public static final String STRING_CONST_14 = StringDecoder.decode("");

    public static final String STRING_CONST_15 = StringDecoder.decode("");

    public static final String STRING_CONST_16 = StringDecoder.decode("");

    public static final String STRING_CONST_17 = StringDecoder.decode("");

    public static final String STRING_CONST_18 = StringDecoder.decode("");

}
