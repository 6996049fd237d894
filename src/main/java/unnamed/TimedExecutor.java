/*
 * Runs runnables or callables under a time limit given as a duration and a TimeUnit, and reports
 * an overrun as TimeoutException.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.DoNotMock;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@DoNotMock("Use FakeTimeLimiter")
@Beta
@GwtIncompatible
public interface TimedExecutor {
    /**
     * The Runnable form declares only TimeoutException.
     */
    void runWithTimeout(Runnable runnable, long timeout, TimeUnit unit) throws TimeoutException;

    /**
     * Besides a timeout, its signature allows InterruptedException and ExecutionException.
     */
    @CanIgnoreReturnValue
    <T> T callWithTimeout(Callable<T> callable, long timeout, TimeUnit unit)
            throws TimeoutException, InterruptedException, ExecutionException;

    /**
     * Unlike callWithTimeout, it declares no InterruptedException.
     */
    @CanIgnoreReturnValue
    <T> T callUninterruptiblyWithTimeout(
            Callable<T> callable, long timeout, TimeUnit unit)
            throws TimeoutException, ExecutionException;

 
    void runUninterruptiblyWithTimeout(Runnable runnable, long timeout, TimeUnit unit)
            throws TimeoutException, InterruptedException;


    <T> T newProxy(T target, Class<T> interfaceType, long timeoutDuration, TimeUnit timeoutUnit);
}
