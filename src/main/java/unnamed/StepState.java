/*
 * Twelve fixed states with unpaired even ordinals and paired odd ones. next moves an unpaired
 * state to the following paired one and leaves a paired state alone. previous moves a paired state
 * back to its unpaired partner.
 */
package unnamed;

public class StepState {
    public static final StepState STATE_0 = new StepState(0, false);
    public static final StepState STATE_1 = new StepState(1, true);
    public static final StepState STATE_2 = new StepState(2, false);
    public static final StepState STATE_3 = new StepState(3, true);
    public static final StepState STATE_4 = new StepState(4, false);
    public static final StepState STATE_5 = new StepState(5, true);
    public static final StepState STATE_6 = new StepState(6, false);
    public static final StepState STATE_7 = new StepState(7, true);
    public static final StepState STATE_8 = new StepState(8, false);
    public static final StepState STATE_9 = new StepState(9, true);
    public static final StepState STATE_10 = new StepState(10, false);
    public static final StepState STATE_11 = new StepState(11, true);

    /**
     * Each state's array index equals its ordinal, and previous and next rely on that.
     */
    public static final StepState[] VALUES = {
            STATE_0,
            STATE_1,
            STATE_2,
            STATE_3,
            STATE_4,
            STATE_5,
            STATE_6,
            STATE_7,
            STATE_8,
            STATE_9,
            STATE_10,
            STATE_11
    };

    public final int ordinal;
    public final boolean paired;

    private StepState(int ordinal, boolean paired) {
        this.ordinal = ordinal;
        this.paired = paired;
    }

    public StepState previous() {
        if (paired) {
            // ordinal - 1 of an odd ordinal is even, so prev is always unpaired and is returned.
            // Example: STATE_5 gives STATE_4.
            StepState prev = VALUES[ordinal - 1];
            return prev.paired ? STATE_0 : prev;
        }
        return this;
    }

    public boolean isBefore(StepState other) {
        int selfIndex = ordinal;
        int otherIndex = other.ordinal;
        // Because && binds tighter than ||, equal ordinals count only for an unpaired state or
        // STATE_9. So STATE_4.isBefore(STATE_4) is true and STATE_3.isBefore(STATE_3) is false.
        return selfIndex < otherIndex || (!paired || STATE_9 == this) && selfIndex == otherIndex;
    }

    public StepState next() {
        if (!paired) {
            // The largest unpaired ordinal is 10, so ordinal + 1 reaches at most 11 and stays
            // within VALUES.
            return VALUES[ordinal + 1];
        }
        return this;
    }
}
