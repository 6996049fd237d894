package unnamed

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

interface ExceptionHandler : CoroutineContext.Element {

    /**
     * Key for [ExceptionHandler] instance in the coroutine context.
     */
    companion object Key : CoroutineContext.Key<ExceptionHandler>

    /**
     * Handles uncaught [exception] in the given [context]. It is invoked
     * if coroutine has an uncaught exception.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun handleException(context: CoroutineContext, exception: Throwable)
}
