package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.ParametricNullness;

import java.util.concurrent.Callable;

/**
 * Static utility methods for {@link Callable}s and thread naming.
 */
@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
public final class ThreadNaming {

    private ThreadNaming() {
    }

    /**
     * Creates a callable that always returns {@code value}.
     */
    public static <T> Callable<T> constant(@ParametricNullness final T value) {
        return new Callable<T>() {
            @Override
            @ParametricNullness
            public T call() {
                return value;
            }
        };
    }

    @GwtIncompatible
    private static boolean trySetName(String threadName, Thread currentThread) {
        try {
            currentThread.setName(threadName);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Creates a callable that calls {@code callable} after setting the thread's name to
     * {@code name} based on {@code nameSupplier}. The thread's name is set before calling
     * {@link Callable#call} and is reset right after.
     */
    @GwtIncompatible
    public static <T> Callable<T> callableWithName(
            Callable<T> callable, ValueSupplier<String> nameSupplier) {
        QueueChecks.checkNotNull(nameSupplier);
        QueueChecks.checkNotNull(callable);
        return new Callable<T>() {
            @Override
            @ParametricNullness
            public T call() throws Exception {
                Thread currentThread = Thread.currentThread();
                String oldName = currentThread.getName();
                boolean restoreName = setThreadName(nameSupplier.get(), currentThread);
                try {
                    return callable.call();
                } finally {
                    if (restoreName) {
                        setThreadName(oldName, currentThread);
                    }
                }
            }
        };
    }

    /**
     * Creates a runnable that runs {@code runnable} after setting the thread's name to
     * {@code name} based on {@code nameSupplier}. The thread's name is set before calling
     * {@link Runnable#run} and is reset right after.
     */
    @GwtIncompatible
    public static Runnable runnableWithName(
            Runnable runnable, ValueSupplier<String> nameSupplier) {
        QueueChecks.checkNotNull(nameSupplier);
        QueueChecks.checkNotNull(runnable);
        return new Runnable() {
            @Override
            public void run() {
                Thread currentThread = Thread.currentThread();
                String oldName = currentThread.getName();
                boolean restoreName = setThreadName(nameSupplier.get(), currentThread);
                try {
                    runnable.run();
                } finally {
                    if (restoreName) {
                        setThreadName(oldName, currentThread);
                    }
                }
            }
        };
    }

    /**
     * Sets the given thread's name to {@code name} and returns {@code true} if it was able to do
     * so.
     */
    public static boolean setThreadName(String name, Thread currentThread) {
        return trySetName(name, currentThread);
    }

    /**
     * Creates a {@link TaskCallable} that submits {@code callable} to {@code executor} when called.
     */
    @Beta
    @GwtIncompatible
    public static <T> TaskCallable<T> submitCallable(final Callable<T> callable, final ListeningExecutor executor) {
        QueueChecks.checkNotNull(callable);
        QueueChecks.checkNotNull(executor);
        return new TaskCallable<T>() {
            @Override
            public TaskFuture<T> call() throws Exception {
                return executor.submitForFuture(callable);
            }
        };
    }
}
