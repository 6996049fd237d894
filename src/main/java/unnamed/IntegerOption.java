/*
 * ValueHolder2 holding an Integer, with named constants for 1 and 2.
 */
package unnamed;

/**
 * 整数选项
 */
public class IntegerOption extends ValueHolder2<Integer> {

    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;

    public IntegerOption(int value) {
        super(value);
    }
}
