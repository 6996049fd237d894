/*
 * Wraps an ExecutorService so that every task passes through the subclass's wrapCallable before
 * the delegate runs it. Runnables are turned into Callables for wrapping and then back into
 * Runnables. Batches are wrapped one task at a time, and lifecycle calls reach the delegate
 * unchanged. Every ExecutorService method here is final, so subclasses change behaviour only
 * through wrapCallable and wrapRunnable.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
@CanIgnoreReturnValue
public abstract class DelegatingExecutorService implements ExecutorService {
    /**
     * The one executor that runs every task and receives every lifecycle call. It is set once, in
     * the constructor.
     */
    private final ExecutorService delegate;

    public DelegatingExecutorService(ExecutorService delegate) {
        this.delegate = NullChecks.checkNotNull(delegate);
    }

    /**
     * The hook every subclass must supply. All task kinds, runnables included, pass through it.
     */
    public abstract <T> Callable<T> wrapCallable(Callable<T> callable);

    /**
     * Keeps the iteration order of the collection, so the futures that invokeAll returns line up
     * with the caller's tasks. An empty collection gives an empty list.
     */
    private <T> ImmutableList<Callable<T>> wrapTasks(
            Collection<? extends Callable<T>> tasks) {
        ImmutableList.Builder<Callable<T>> builder = ImmutableList.builder();
        for (Callable<T> task : tasks) {
            builder.add(wrapCallable(task));
        }
        return builder.build();
    }

    @Override
    public final void execute(Runnable command) {
        delegate.execute(wrapRunnable(command));
    }

    /**
     * Adapts the command to a Callable that returns null, wraps it, and adapts it back. Any
     * exception from the call, checked or unchecked, is logged and rethrown inside a new
     * RuntimeException, because run cannot throw checked exceptions.
     */
    public Runnable wrapRunnable(Runnable command) {
        Callable<Object> callable = wrapCallable(Executors.callable(command, null));
        return new Runnable() {
            @Override
            public void run() {
                try {
                    callable.call();
                } catch (Exception e) {
                    ErrorLogger3.log(e);
                    throw new RuntimeException(e);
                }
            }
        };
    }

    @Override
    public final <T> Future<T> submit(Callable<T> task) {
        return delegate.submit(wrapCallable(NullChecks.checkNotNull(task)));
    }

    @Override
    public final Future<?> submit(Runnable task) {
        return delegate.submit(wrapRunnable(task));
    }

    @Override
    public final <T> Future<T> submit(Runnable task, @ParametricNullness T result) {
        // The delegate's future yields result once the wrapped runnable finishes, because the
        // runnable itself returns nothing.
        return delegate.submit(wrapRunnable(task), result);
    }

    @Override
    public final <T> List<Future<T>> invokeAll(
            Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return delegate.invokeAll(wrapTasks(tasks));
    }

    @Override
    public final <T> List<Future<T>> invokeAll(
            Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException {
        return delegate.invokeAll(wrapTasks(tasks), timeout, unit);
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> tasks)
            throws InterruptedException, ExecutionException {
        return delegate.invokeAny(wrapTasks(tasks));
    }

    @Override
    public final <T> T invokeAny(
            Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.invokeAny(wrapTasks(tasks), timeout, unit);
    }

    /**
     * This call and the lifecycle calls below act on the delegate directly, with no wrapping.
     */
    @Override
    public final void shutdown() {
        delegate.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public final boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit)
            throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }
}
