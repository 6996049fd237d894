/*
 * Collects numbers in an insertion-ordered list and reports their count, float average and a text
 * form; add and clear return the same instance for chaining.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class NumberList {
    private final List<Number> values = new ArrayList<>();

    /**
     * An empty list returns Integer 0, otherwise a Float. For example, 1, 2 and 4 give the sum 7f,
     * divided by 3 to about 2.333f.
     */
    public Number getAverage() {
        if (values.size() == 0) {
            return 0;
        }
        Float sum = 0f;
        for (int i = 0, len = values.size(); i < len; i++) {
            sum += values.get(i).floatValue();
        }

        return sum / values.size();
    }

    public Number getSize() {
        return values.size();
    }

    public String describe() {
        return "printList(" + getSize() + "): " + values;
    }

    synchronized public NumberList add(final Number v) {
        values.add(v);
        return this;
    }

    public NumberList clear() {
        values.clear();
        return this;
    }
}
