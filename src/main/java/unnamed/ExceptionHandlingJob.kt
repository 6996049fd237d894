/*
 * A Unit job whose uncaught failures go to the context's coroutine exception handler.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class ExceptionHandlingJob(parentContext: CoroutineContext, active: Boolean) : AbstractJob<Unit>(parentContext, true, active) {
    /**
     * Returning true marks the exception as handled.
     */
    public override fun handleJobException(e: Throwable): Boolean {
        context.handleCoroutineException(e)
        return true
    }
}
