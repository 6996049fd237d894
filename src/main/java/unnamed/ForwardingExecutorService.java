/*
 * An executor base class that forwards all three submit overloads unchanged to whatever delegate()
 * returns, so subclasses override only the calls they need to change.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Callable;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
@CanIgnoreReturnValue
public abstract class ForwardingExecutorService extends BaseExecutor implements ListeningExecutor {
    /**
     * Called again on every submit, so it must return a non-null executor each time.
     */
    @Override
    public abstract ListeningExecutor delegate();

    @Override
    public <T extends Object> TaskFuture<T> submit(Callable<T> task) {
        return this.delegate().submit(task);
    }

    @Override
    public TaskFuture<?> submit(Runnable task) {
        return this.delegate().submit(task);
    }

    @Override
    public <T extends Object> TaskFuture<T> submit(Runnable task, @ParametricNullness T result) {
        return this.delegate().submit(task, result);
    }
}
