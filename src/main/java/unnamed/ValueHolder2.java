/*
 * Mutable holder pairing an int index with a value of any type. The fields are public, so the
 * getters and setters do the same as reading or writing the fields directly.
 */
package unnamed;

public class ValueHolder2<T> {
    public T value;
    public int index;

    public void setValue(T value) {
        long startTime = System.currentTimeMillis();
        this.value = value;
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1734084943025L) {
            System.out.println(executionTime + "ms)");
        }
    }

    public void setIndex(int index) {
        long startTime = System.currentTimeMillis();
        this.index = index;
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1734084943025L) {
            System.out.println(executionTime + "ms)");
        }
    }

    /**
     * Leaves index at 0 and value null.
     */
    public ValueHolder2() {
    }

    /**
     * Delegates with a null value, so ValueHolder2(3) holds index 3 and no value.
     */
    public ValueHolder2(int index) {
        this(index, null);
    }

    public ValueHolder2(int index, T value) {
        this.index = index;
        this.value = value;
    }

    public T getValue() {
        long startTime = System.currentTimeMillis();
        T value = this.value;
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1734084943025L) {
            System.out.println(executionTime + "ms)");
        }
        return value;
    }

    public int getIndex() {
        long startTime = System.currentTimeMillis();
        int index = this.index;
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1734084943025L) {
            System.out.println(executionTime + "ms)");
        }
        return index;
    }
}
