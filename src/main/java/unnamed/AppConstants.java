/*
 * Holds the program's shared constants in nested interfaces: four int status codes, plus message,
 * label and hint strings that StringDecoder.decode computes once each, when their nested interface
 * is initialized.
 */
package unnamed;

public interface AppConstants {

    /**
     * These are compile-time constants, so callers get the values copied in at compile time, and
     * changing one means recompiling the callers.
     */
    interface StatusCodes {
        /**
         * The declaration order does not matter; only the assigned values identify each status.
         */
        int STATUS_THREE = 3;
        int STATUS_FOUR = 4;
        int STATUS_ONE = 1;
        int STATUS_TWO = 2;
    }

    interface MessageStrings {
        /**
         * Because this value comes from a method call, it is not a compile-time constant, and an
         * exception thrown by decode surfaces as ExceptionInInitializerError.
         */
        String MESSAGE_01 = StringDecoder.decode("");
        String MESSAGE_02 = StringDecoder.decode("");
        String MESSAGE_03 = StringDecoder.decode("");
        String MESSAGE_04 = StringDecoder.decode("");
        String MESSAGE_05 = StringDecoder.decode("");

        String MESSAGE_06 = StringDecoder.decode("");
        String MESSAGE_07 = StringDecoder.decode("");
        String MESSAGE_08 = StringDecoder.decode("");
        String MESSAGE_09 = StringDecoder.decode("");
        String MESSAGE_10 = StringDecoder.decode("");
        String MESSAGE_11 = StringDecoder.decode("");

        String MESSAGE_12 = StringDecoder.decode("");
        String MESSAGE_13 = StringDecoder.decode("");
        String MESSAGE_14 = StringDecoder.decode("");
        String MESSAGE_15 = StringDecoder.decode("");
        String MESSAGE_16 = StringDecoder.decode("");

        String MESSAGE_17 = StringDecoder.decode("");
        String MESSAGE_18 = StringDecoder.decode("");
        String MESSAGE_19 = StringDecoder.decode("");
        String MESSAGE_20 = StringDecoder.decode("");
        String MESSAGE_21 = StringDecoder.decode("");

        String MESSAGE_22 = StringDecoder.decode("");
        String MESSAGE_23 = StringDecoder.decode("");
        String MESSAGE_24 = StringDecoder.decode("");
        String MESSAGE_25 = StringDecoder.decode("");
    }

    interface LabelStrings {
        /**
         * Each nested interface initializes on its own, so reading a label does not decode the
         * message strings.
         */
        String LABEL_01 = StringDecoder.decode("");
        String LABEL_02 = StringDecoder.decode("");
        String LABEL_03 = StringDecoder.decode("");
        String LABEL_04 = StringDecoder.decode("");
        String LABEL_05 = StringDecoder.decode("");

        String LABEL_06 = StringDecoder.decode("");
        String LABEL_07 = StringDecoder.decode("");
        String LABEL_08 = StringDecoder.decode("");
        String LABEL_09 = StringDecoder.decode("");
        String LABEL_10 = StringDecoder.decode("");
    }

    interface HintStrings {
        String HINT_01 = StringDecoder.decode("");
        String HINT_02 = StringDecoder.decode("");
        String HINT_03 = StringDecoder.decode("");
    }
}
