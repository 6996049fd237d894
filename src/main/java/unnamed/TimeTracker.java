/*
 * Pairs a TimeCounter with a NumberList: each value taken from the counter by nextValue or current
 * is also added to the list, whose description and average are exposed, while getTotal reads the
 * counter directly.
 */
package unnamed;

public class TimeTracker {

    private final TimeCounter counter = new TimeCounter();
    private final NumberList recorder = new NumberList();

    public long nextValue() {
        long delta = counter.tick();
        recorder.add(delta);
        return delta;
    }

    public long getTotal() {
        return counter.total();
    }

    public String getLabel() {
        return recorder.describe();
    }

    public long current() {
        long current = counter.lap();
        recorder.add(current);
        return current;
    }

    public Number getNumber() {
        return recorder.getAverage();
    }

    public TimeTracker reset() {
        recorder.clear();
        return this;
    }
}
