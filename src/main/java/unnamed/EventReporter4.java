/*
 * Sends reported events and traits to a StatWorker and batches their delivery. Each report adds
 * the event, asks the worker to check pending items against a batch size of 20, and requests a
 * flush 15 seconds later on the handler. The volatile scheduled flag debounces these requests, and
 * run clears it before flushing so that the next state change can schedule again. flush skips the
 * delay, and cancelScheduled removes a pending post.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class EventReporter4 implements EventListener, Runnable, StateListener {
    /**
     * Count passed to checkPending after each report; the constructor passes 1 instead.
     */
    private static final int MAX_BATCH_SIZE = 20;
    private static final long FLUSH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15);

    private final StatWorker queue;
    private volatile boolean scheduled;
    private Handler handler;

    public EventReporter4(ReporterConfig config) {
        queue = new StatWorker(config, this);

        // The handler must exist before onStateChanged runs at the end of the constructor, because
        // that call posts to it.
        handler = LogHelper.createHandler(StringDecoder.decode(""));

        queue.initialize();
        queue.checkPending(1);
        onStateChanged(1);
    }

    @Override
    public void onStateChanged(int state) {
        long start = System.currentTimeMillis();
        LogHelper.log(StringDecoder.decode("") + state);
        if (scheduled) {
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 1734084939590L){
                System.out.println(elapsed+"");
            }
            return;
        }

        // Run a delayed flush once; further calls are ignored until it has run
        scheduled = true;
        LogHelper.log(StringDecoder.decode("") + state);
        handler.postDelayed(this, FLUSH_DELAY_MILLIS);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084939590L){
            System.out.println(elapsed+"");
        }
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        // Clearing the flag before flushing lets a state change during the flush schedule the next
        // run.
        scheduled = false;
        queue.flush();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084939590L){
            System.out.println(elapsed+"");
        }
    }

    @Override
    public void flush() {
        long start = System.currentTimeMillis();
        queue.flush();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084939590L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * scheduled stays true afterwards, so later onStateChanged calls return early and never reach
     * the null handler. Nothing schedules a flush for this instance again.
     */
    public void cancelScheduled() {
        long start = System.currentTimeMillis();
        if (scheduled && handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084939590L){
            System.out.println(elapsed+"");
        }
    }

    public void enqueue(final JSONObject traits) {
        long start = System.currentTimeMillis();
        queue.enqueue(traits);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084939590L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Each report requests a flush with state 3, which onStateChanged ignores if one is already
     * pending.
     */
    @Override
    public void report(final String logId, final JSONObject eventJson) {
        long start = System.currentTimeMillis();
        queue.addEvent(logId, eventJson);
        queue.checkPending(MAX_BATCH_SIZE);
        onStateChanged(3);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1734084939590L){
            System.out.println(elapsed+"");
        }
    }

}
