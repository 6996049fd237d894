/*
 * Builds a fetch config keyed by path, creates the POST request with that config's keyTime, and
 * queues it through ApiModels.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/**
 * JSON 接口请求：以 JSON 为请求体 POST 到 AppHolder.baseUrl() + path，
 * 由 ApiModels 执行并回调 onSuccess / onFailure2（主线程）。
 */
object JsonFetcher {

    interface ResultCallback : ApiModels.ResultCallback

    interface JsonCallback : ApiModels.ResultCallback

    fun post(path: String, body: JSONObject, callback: ApiModels.ResultCallback) {
        val config = ApiModels.FetchConfigBuilder()
            .withKey(path)
            .withCallback(callback)
            .withBody(body)
        val request = try {
            JsonRequestFactory(config.keyTime).postRequest(AppHolder.baseUrl() + path, body)
        } catch (e: IllegalArgumentException) {
            // 地址无效（未配置服务器）：请求失败
            DebugLog.log(path, e.toString())
            // The failure is posted rather than called directly, so the callback still runs on the
            // main thread.
            Handler(Looper.getMainLooper()).post { callback.onFailure2(null) }
            // Returns so that no request is queued.
            return
        }
        ApiModels(config).enqueueRequest(request)
    }
}
