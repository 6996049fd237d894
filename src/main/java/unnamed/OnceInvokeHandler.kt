/*
 * Wraps a completion handler so that it runs at most once, even across threads.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class OnceInvokeHandler(
    private val handler: UnaryFunction<Throwable?, Unit>
) : CompletionHandlerBase() {
    @Volatile
    private var _invoked: Int = 0
    companion object {
        private val INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(OnceInvokeHandler::class.java, "_invoked")
    }
    override fun invoke(e: Throwable?) {
        // Only the caller that moves the flag from 0 to 1 runs the handler; later calls do
        // nothing.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1))
            handler.invoke(e)
    }
}
