/*
 * Turns HTTP responses into typed results, trying the library's default converter first and
 * parsing the body itself only when that throws ConvertException. A 2xx body is read as a JSON
 * wrapper, and the field under the data key is decoded into the request's Kotlin type with a
 * shared lenient Json. A body that is not such a wrapper is decoded directly instead. Other status
 * ranges become library exceptions.
 */
package com.brimelor.wallpaper.networkv2

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.drake.net.request.kType
import java.io.IOException
import java.lang.reflect.Type
import kotlin.reflect.KType
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.DebugFlags
import unnamed.StringDecoder

/**
 * successKey and messageKey name the wrapper fields that onConvert reads.
 */
class SerializationConverter(
    val successKey: String = StringDecoder.tag(""),
    val codeKey: String = StringDecoder.tag(""),
    val messageKey: String = StringDecoder.tag("")
) : NetConverter {

    companion object {
        /**
         * Unknown keys are skipped and lenient parsing accepts relaxed JSON, so extra server
         * fields do not fail decoding.
         */
        val jsonDecoder = Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }

    @Throws(IOException::class)
    override fun <R> onConvert(type: Type, response: Response): R? {
        return try {
            NetConverter.DEFAULT.onConvert(type, response)
        } catch (e: ConvertException) {
            when (response.code) {
                in 200..299 -> {
                    val tag = if (DebugFlags.isLogEnabled()) {
                        // When logging is enabled the body is used as received; otherwise it goes
                        // through EncodeUtils.aDe3. A missing body returns null rather than
                        // throwing.
                        response.body?.string() ?: return null
                    } else {
                        EncodeUtils.aDe3(response.body?.string()) ?: return null
                    }

                    // The target KType comes from the request, and without it conversion fails at
                    // once.
                    val request = response.request.kType()
                        ?: throw ConvertException(response, StringDecoder.tag(""))
                    try {
                        val data = JSONObject(tag)
                        // getBoolean throws JSONException when the key is absent, which sends
                        // control to the whole-body fallback below.
                        val success = data.getBoolean(successKey)
                        if (!success) {
                            val errorMessage = data.optString(
                                messageKey,
                                NetConfig.app.getString(com.drake.net.R.string.no_error_message)
                            )
                            // A false flag becomes a ResponseException with the server's message,
                            // or the library's default text if that field is missing.
                            throw ResponseException(response, errorMessage, null, response.code)
                        }
                        // getString returns a nested object or array as its JSON text, which
                        // parseData then decodes.
                        val string = data.getString(StringDecoder.tag(""))
                        parseData<R>(string, request)
                    } catch (e: JSONException) {
                        // Body is not a wrapper object: parse it as the value itself
                        parseData<R>(tag, request)
                    }
                }
                in 400..499 -> throw RequestParamsException(response, response.code.toString())
                in 500..Int.MAX_VALUE -> throw ServerResponseException(response, response.code.toString())
                else -> throw ConvertException(response, StringDecoder.tag(""))
            }
        }
    }

    /**
     * The serializer is looked up from a runtime KType and is untyped, so the decoded result needs
     * an unchecked cast to R.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <R> parseData(string: String, request: KType): R =
        jsonDecoder.decodeFromString(Json.Default.serializersModule.serializer(request), string) as R
}
