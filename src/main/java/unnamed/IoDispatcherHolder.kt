package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * IO 调度器
 */
object IoDispatcherHolder {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    fun ioDispatcher(): CoroutineDispatcher = dispatcher
}
