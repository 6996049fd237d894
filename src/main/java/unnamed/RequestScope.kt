package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程上执行一组网络请求，异常抛给调用方
 */
suspend fun <T> requestScope(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)
