/*
 * Coroutine wrappers over drake Net GET and POST that turn any thrown error into Result.failure.
 * get and post are inlined so the reified type T reaches the request. Body lets post callers add a
 * JSON body or query parameters.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.request.BodyRequest
import com.drake.net.request.UrlRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

/**
 * 协程网络请求（drake Net）：结果包装为 Result，失败时为 Result.failure。
 */
object HttpClient {

    suspend inline fun <reified T> get(path: String, noinline block: (UrlRequest.() -> Unit)? = null): Result<T> =
        request { Get<T>(path, block = block).await() }

    suspend inline fun <reified T> post(path: String, noinline block: (Body.() -> Unit)? = null): Result<T> =
        request { Post<T>(path) { block?.invoke(Body(this)) }.await() }

    suspend fun <T> request(call: suspend kotlinx.coroutines.CoroutineScope.() -> T): Result<T> =
        try {
            // coroutineScope gives call its own scope, and any failure in it is rethrown here and
            // caught below.
            Result.success(coroutineScope { call() })
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of becoming a failure.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

    /** POST 请求体 */
    class Body(val request: BodyRequest) {
        /** 对象转为 JSON 作为请求体 */
        fun addBody(body: Any) {
            // Gson-serializes the object and wraps the result in a JSONObject, so the object must
            // serialize to a JSON object, not an array.
            request.json(JSONObject(GsonUtils.toJson(body)))
        }

        fun addQuery(name: String, value: String?) {
            request.addQuery(name, value)
        }
    }
}
