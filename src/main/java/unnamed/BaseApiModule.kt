/*
 * Subclasses supply a module path. execute turns a FetchConfigBuilder into a POST request and
 * enqueues it through ApiModels.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/**
 * 接口模块基类：拼接完整地址（服务器 + 模块路径 + 接口），按请求配置 POST 请求体并由 ApiModels 回调。
 */
abstract class BaseApiModule {

    /** 模块路径 */
    protected abstract fun getPath(): String

    /**
     * Plain concatenation with no separators added, so base "B/", path "user/" and url "login"
     * give "B/user/login".
     */
    protected fun buildUrl(url: String): String = AppHolder.baseUrl() + getPath() + url

    /**
     * @param encoded 请求体编码发送，响应解码后解析
     */
    protected fun execute(request: ApiModels.FetchConfigBuilder, encoded: Boolean) {
        request.withEncoded(encoded)
        val url = request.getKeyOrEmpty()
        val body = request.body ?: JSONObject()
        val httpRequest = try {
            JsonRequestFactory(request.keyTime).postRequestWithCompression(url, body, encoded)
        } catch (e: IllegalArgumentException) {
            // 地址无效（未配置服务器）：请求失败
            DebugLog.log(url, e.toString())
            // Posted to the main thread, so the failure arrives after execute has returned, and
            // nothing is enqueued.
            Handler(Looper.getMainLooper()).post { request.callback?.onFailure2(null) }
            return
        }
        ApiModels(request).enqueueRequest(httpRequest)
    }
}
