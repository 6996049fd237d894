/*
 * Sends one OkHttp request asynchronously, retries it after I/O failures, reads the body as UTF-8
 * text, optionally decodes it, parses it as JSON and reports the result to a configured callback.
 * A FetchConfigBuilder supplies the callback, the retry count, the encoded flag and the value a
 * response must carry to count as success. Each result is posted to the main looper before the
 * callback runs. The retry counter is shared by every enqueueRequest call on one instance.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.core.text.util.EncodeUtils
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import kotlin.math.min
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class ApiModels(private val config: FetchConfigBuilder) {

    /**
     * This serves as the log tag. It reads keyTime, so withKey must be called on the builder
     * first, or Kotlin throws UninitializedPropertyAccessException here.
     */
    private val url: String = StringDecoder.decode("") + config.keyTime
    private val client: OkHttpClient = OkHttpClient.Builder().build()
    /**
     * This is copied once from the config and only ever decremented, so retries are counted across
     * all requests made through this instance.
     */
    private var retriesLeft: Int = config.retries

    interface ResultCallback {
        fun onSuccess(json: JSONObject?)
        /**
         * onFailure2 defaults to onFailure, and onFailure defaults to doing nothing, so an
         * implementer only has to provide onSuccess.
         */
        fun onFailure2(json: JSONObject?) = onFailure(json)
        fun onFailure(json: JSONObject?) {}
    }

    interface JsonCallback : ResultCallback

    interface ApiCallback : ResultCallback

    // ---------------------------
    // Builder для конфигурации запроса
    // ---------------------------
    open class FetchConfigBuilder {
        var key: String? = null
            private set
        lateinit var keyTime: String
            private set
        var encoded = false
        var delay = 0
            private set
        var retries = 0
            private set
        var callback: ResultCallback? = null
            private set
        var body: JSONObject? = null
            private set

        /**
         * This also stamps keyTime with the current time in milliseconds, which the url is built
         * from.
         */
        fun withKey(key: String?): FetchConfigBuilder { this.key = key; this.keyTime = System.currentTimeMillis().toString(); return this }
        fun withEncoded(encoded: Boolean): FetchConfigBuilder { this.encoded = encoded; return this }
        fun withDelay(delay: Int): FetchConfigBuilder { this.delay = delay; return this }
        /**
         * The value is capped at 10 but not floored. Any value of 0 or less means no retry,
         * because the failure handler only retries while the count is above 0.
         */
        fun withRetries(retries: Int): FetchConfigBuilder { this.retries = min(retries, 10); return this }
        fun withCallback(callback: ResultCallback): FetchConfigBuilder { this.callback = callback; return this }
        fun withBody(body: JSONObject?): FetchConfigBuilder { this.body = body; return this }

        fun getKeyOrEmpty(): String = key ?: ""

        fun getRetryCount(): Int = retries
    }

    /** 请求配置（同 FetchConfigBuilder） */
    class Request : FetchConfigBuilder()

    // ---------------------------
    // Запуск запроса
    // ---------------------------

    companion object {
        private const val DEFAULT_RETRIES = 0
    }

    /**
     * The request must not be null, since !! throws otherwise. Each retry enqueues the same
     * Request object again.
     */
    fun enqueueRequest(request: okhttp3.Request?) {
        client.newCall(request!!).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // For example, retries = 2 gives three attempts in total before postFailure(null).
                if (retriesLeft > 0) {
                    DebugLog.log(url, StringDecoder.decode("") + retriesLeft)
                    retriesLeft--
                    enqueueRequest(request)
                } else {
                    e.printStackTrace()
                    postFailure(null)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                DebugLog.log(url, "${StringDecoder.decode("")}${response.code}${StringDecoder.decode("")}${response.message}}")

                // The failure is posted before the throw, so the callback still hears about the
                // error.
                if (!response.isSuccessful) {
                    postFailure(null)
                    throw IOException(StringDecoder.decode("") + response)
                }

                // All chunks are collected first and then decoded as UTF-8 in one pass, so a
                // multi-byte character split across two 4096-byte reads still decodes correctly.
                val stream = DataInputStream(response.body!!.byteStream())
                val buffer = ByteArray(4096)
                val builder = ByteArrayOutputStream()
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) break
                    builder.write(buffer, 0, read)
                }
                parseResponse(builder.toString(Charsets.UTF_8.name()))
            }
        })
    }

    // ---------------------------
    // Обработка ответа
    // ---------------------------
    private fun parseResponse(responseText: String) {
        try {
            DebugLog.log(url, StringDecoder.decode("") + responseText + "  ")

            // Anything thrown during decoding or parsing lands in the catch block below and
            // becomes postFailure(null).
            val decoded = if (config.encoded) EncodeUtils.aDe3(responseText) else responseText
            val json = JSONObject(decoded)

            // Ответ успешен, только если его код совпадает с заданным в конфигурации
            if (json.has(StringDecoder.decode("")) && json.optInt(StringDecoder.decode("")) == config.delay) {
                postSuccess(json)
            } else {
                postFailure(json)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            postFailure(null)
        }
    }

    // ---------------------------
    // Вызовы UI коллбэков
    // ---------------------------
    private fun postFailure(json: JSONObject?) {
        // Posting to the main looper means callbacks run on the UI thread, whichever OkHttp thread
        // produced the result.
        Handler(Looper.getMainLooper()).post { dispatchFailure(json) }
    }

    private fun postSuccess(json: JSONObject) {
        Handler(Looper.getMainLooper()).post { dispatchSuccess(json) }
    }

    // ---------------------------
    // Вспомогательные функции
    // ---------------------------
    private fun dispatchFailure(json: JSONObject?) {
        try {
            DebugLog.log(url, StringDecoder.decode("") + (json?.toString() ?: StringDecoder.decode("")))
            DebugLog.log(url, StringDecoder.decode(""))

            // With no callback set, the failure is only logged.
            val cb = config.callback ?: return
            // A null result is replaced by a new object holding one fixed entry, so the callback
            // never receives null from this path.
            var temp = json ?: JSONObject().apply { put(StringDecoder.decode(""), StringDecoder.decode("")) }
            cb.onFailure2(temp)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun dispatchSuccess(json: JSONObject?) {
        DebugLog.log(url, StringDecoder.decode("") + (json?.toString() ?: StringDecoder.decode("")))
        DebugLog.log(url, StringDecoder.decode(""))

        val cb = config.callback ?: return
        try {
            // If onSuccess throws, a failure is posted afterwards, so the same callback can see
            // onSuccess and then onFailure2.
            cb.onSuccess(json)
        } catch (e: Exception) {
            postFailure(JSONObject().apply { put(StringDecoder.decode(""), StringDecoder.decode("")) })
        }
    }
}
