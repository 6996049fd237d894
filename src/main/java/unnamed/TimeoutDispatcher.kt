package unnamed

import kotlin.DeprecationLevel
import kotlin.coroutines.CoroutineContext

/**
 * Dispatcher that is also a [Delay], using the default [Delay] implementations.
 */
sealed class TimeoutDispatcher : CoroutineDispatcher2(), Delay {
    abstract fun getDispatcher(): TimeoutDispatcher

    /**
     * Delegates to the default [Delay] implementation.
     */
    @Deprecated(
        level = DeprecationLevel.ERROR,
        message = "Deprecated without replacement as an internal method never intended for public use"
    )
    override suspend fun delay(time: Long): Unit = super<Delay>.delay(time)

    /**
     * Delegates to the default [Delay] implementation.
     */
    override fun invokeOnTimeout(time: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
        super<Delay>.invokeOnTimeout(time, block, context)
}
