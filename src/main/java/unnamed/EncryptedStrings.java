/*
 * Holds string constants whose values each come from a StringDecoder.decode call rather than from
 * a literal. None of the initializers is a compile-time constant, so the values are not inlined
 * into callers; they are computed once, in declaration order, when the interface is first
 * initialized by a read of one of its fields. Every field is implicitly public, static and final,
 * so the decoded values cannot be reassigned later. An exception thrown by any decode call during
 * that initialization surfaces as an ExceptionInInitializerError on the first access, and the
 * interface is then unusable for the rest of the run.
 */
package unnamed;

public interface EncryptedStrings {
    /**
     * A class that implements this interface reaches the fields by simple name, but they still
     * belong to the interface, so the decode calls run only once for all implementers.
     */
    String STRING_01 = StringDecoder.decode("");
    String STRING_02 = StringDecoder.decode("");
    String STRING_03 = StringDecoder.decode("");
    String STRING_04 = StringDecoder.decode("");
    String STRING_05 = StringDecoder.decode("");
    String STRING_06 = StringDecoder.decode("");

    String STRING_07 = StringDecoder.decode("");

    String STRING_08 = StringDecoder.decode("");

    String STRING_09 = StringDecoder.decode("");

    String STRING_10 = StringDecoder.decode("");

    String STRING_11 = StringDecoder.decode("");

    String STRING_12 = StringDecoder.decode("");

    String STRING_13 = StringDecoder.decode("");
    String STRING_14 = StringDecoder.decode("");
    String STRING_15 = StringDecoder.decode("");
    String STRING_16 = StringDecoder.decode("");
    String STRING_17 = StringDecoder.decode("");

    /**
     * Later fields are not initialized until the earlier decode calls have returned, so a slow
     * decode delays the first access to any field.
     */
    String STRING_18 = StringDecoder.decode("");
    String STRING_19 = StringDecoder.decode("");
    String STRING_20 = StringDecoder.decode("");
    String STRING_21 = StringDecoder.decode("");
    String STRING_22 = StringDecoder.decode("");
    String STRING_23 = StringDecoder.decode("");
    String STRING_24 = StringDecoder.decode("");
    String STRING_25 = StringDecoder.decode("");
    String STRING_26 = StringDecoder.decode("");
    String STRING_27 = StringDecoder.decode("");
    String STRING_28 = StringDecoder.decode("");
    String STRING_29 = StringDecoder.decode("");
    String STRING_30 = StringDecoder.decode("");
    String STRING_31 = StringDecoder.decode("");
    String STRING_32 = StringDecoder.decode("");
    String STRING_33 = StringDecoder.decode("");
    String STRING_34 = StringDecoder.decode("");
    String STRING_35 = StringDecoder.decode("");
    String STRING_36 = StringDecoder.decode("");
    String STRING_37 = StringDecoder.decode("");
    String STRING_38 = StringDecoder.decode("");
    String STRING_39 = StringDecoder.decode("");
    String STRING_40 = StringDecoder.decode("");
    String STRING_41 = StringDecoder.decode("");
    String STRING_42 = StringDecoder.decode("");
    String STRING_43 = StringDecoder.decode("");
    String STRING_44 = StringDecoder.decode("");

    String STRING_45 = StringDecoder.decode("");

    String STRING_46 = StringDecoder.decode("");

    String STRING_47 = StringDecoder.decode("");

    String STRING_48 = StringDecoder.decode("");

    String STRING_49 = StringDecoder.decode("");
    String STRING_50 = StringDecoder.decode("");
    String STRING_51 = StringDecoder.decode("");
    String STRING_52 = StringDecoder.decode("");
    String STRING_53 = StringDecoder.decode("");
    String STRING_54 = StringDecoder.decode("");
    String STRING_55 = StringDecoder.decode("");
    String STRING_56 = StringDecoder.decode("");
    String STRING_57 = StringDecoder.decode("");

    /**
     * The last initializer runs only after all the calls above it have completed without throwing.
     */
    String STRING_58 = StringDecoder.decode("");
}
