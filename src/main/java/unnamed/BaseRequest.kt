/*
 * OkHttp request body that serializes its key-value pairs to JSON once, at construction, and
 * writes that same string on each writeTo call.
 */
package unnamed

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * JSON 请求体：由键值对组成
 */
open class BaseRequest(vararg pairs: Pair<String, Any?>) : RequestBody() {
    /**
     * For a repeated key, toMap keeps the last value.
     */
    private val json: String = Gson().toJson(pairs.toMap())

    override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8(json)
    }
}
