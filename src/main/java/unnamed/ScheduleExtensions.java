/*
 * Static helpers written in extension style on ScheduledExecutor. Each one takes the executor as
 * its first parameter and passes the remaining arguments, unchanged, to the matching
 * Future-returning method. It then returns that method's ScheduledFuture.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduleExtensions {

    /**
     * Both initialDelay and period are read in the given unit.
     */
    public static ScheduledFuture scheduleAtFixedRate(ScheduledExecutor $this$scheduleAtFixedRate,
                                                      Runnable command, long initialDelay, long period, TimeUnit unit) {
        return $this$scheduleAtFixedRate.scheduleAtFixedRateFuture(
                command,
                initialDelay,
                period,
                unit);
    }

    /**
     * Both initialDelay and delay are read in the given unit.
     */
    public static ScheduledFuture scheduleWithFixedDelay(ScheduledExecutor $this$scheduleWithFixedDelay,
                                                         Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return $this$scheduleWithFixedDelay.scheduleWithFixedDelayFuture(
                command,
                initialDelay,
                delay,
                unit);
    }

    /**
     * Schedules a single run of the command after delay.
     */
    public static ScheduledFuture schedule(ScheduledExecutor $this$schedule,
                                           Runnable command, long delay, TimeUnit unit) {
        return $this$schedule.scheduleFuture(
                command,
                delay,
                unit);
    }

    /**
     * The same one-shot scheduling as above, but for a Callable, forwarded to
     * scheduleCallableFuture.
     */
    public static ScheduledFuture scheduleCallable(ScheduledExecutor $this$schedule, Callable command,
                                                   long delay, TimeUnit unit) {
        return $this$schedule.scheduleCallableFuture(command,
                delay,
                unit);
    }

}
