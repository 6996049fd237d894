/*
 * Builds OkHttp GET and POST requests that share a header set read from RequestSettings.current()
 * on every call. POST bodies wrap the given JSONObject under a single key. When compression is
 * asked for, the wrapped text is passed through EncodeUtils.aEn3 and trimmed, and the media type
 * changes to match. Every step writes to DebugLog under a tag that includes the session ID.
 */
package unnamed

import androidx.core.text.util.EncodeUtils
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class JsonRequestFactory(private val sessionId: String) {
    /**
     * The session ID is appended to the tag, so each factory's log lines can be told apart.
     */
    private val logTag = StringDecoder.decode("") + sessionId
    
    fun getRequest(url: String): Request {
        DebugLog.debug(logTag, StringDecoder.decode(""))
        DebugLog.debug(logTag, StringDecoder.decode("") + url)
        
        return Request.Builder()
            .url(url)
            .headers(buildHeaders())
            .get()
            .build()
    }
    
    /**
     * useLargeImage only switches on the compressed body path.
     */
    fun postRequestWithCompression(url: String, obj: JSONObject, useLargeImage: Boolean): Request {
        DebugLog.debug(logTag, StringDecoder.decode(""))
        DebugLog.debug(logTag, StringDecoder.decode("") + url)
        
        return Request.Builder()
            .url(url)
            .headers(buildHeaders())
            .post(buildRequestBody(obj, useLargeImage))
            .build()
    }
    
    /**
     * The same as postRequestWithCompression with compression turned off.
     */
    fun postRequest(url: String, obj: JSONObject): Request {
        DebugLog.debug(logTag, StringDecoder.decode(""))
        DebugLog.debug(logTag, StringDecoder.decode("") + url)
        
        return Request.Builder()
            .url(url)
            .headers(buildHeaders())
            .post(buildRequestBody(obj, false))
            .build()
    }
    
    private fun buildHeaders(): Headers {
        val headersBuilder = Headers.Builder()
        // Settings are read per request, so a change applies to the next request built.
        val headers = RequestSettings.current().headers
        
        DebugLog.debug(logTag, StringDecoder.decode("") + headers)
        // When the headers are null, no header is added and the request carries an empty set.
        // Otherwise the whole headers object is sent as a single value, which may contain
        // non-ASCII characters.
        headers?.let { headersBuilder.addUnsafeNonAscii(StringDecoder.decode(""), it.toString()) }
        
        return headersBuilder.build()
    }
    
    private fun buildRequestBody(obj: JSONObject, compress: Boolean): RequestBody {
        DebugLog.debug(logTag, StringDecoder.decode("") + obj)
        val bodyData = encodeBody(obj, compress)
        DebugLog.debug(logTag, StringDecoder.decode("") + bodyData)
        
        // toMediaTypeOrNull yields null if the decoded string does not parse.
        val mediaType = if (compress) 
            StringDecoder.decode("").toMediaTypeOrNull()
        else 
            StringDecoder.decode("").toMediaTypeOrNull()
        
        return RequestBody.create(mediaType, bodyData)
    }
    
    // Wraps the payload; with compress set, the encoded text is returned with its trailing suffix trimmed.
    private fun encodeBody(obj: JSONObject, compress: Boolean): String {
        // If wrapping or encoding throws, payload is still the unwrapped object, and that is what
        // gets sent.
        var payload = obj
        val bodyJson = JSONObject()
        try {
            bodyJson.put(StringDecoder.decode(""), obj)
            if (compress) {
                var encoded = EncodeUtils.aEn3(bodyJson.toString())
                when {
                    // A string ending in the first suffix loses its last 2 characters, and one
                    // ending in the second loses its last 1. The first check wins if both match.
                    encoded.endsWith(StringDecoder.decode("")) -> 
                        encoded = encoded.substring(0, encoded.length - 2)
                    encoded.endsWith(StringDecoder.decode("")) -> 
                        encoded = encoded.substring(0, encoded.length - 1)
                }
                return encoded
            }
            payload = bodyJson
        } catch (e: Exception) {
            // The error is only printed, and the catch falls through to return the raw object's
            // text.
            e.printStackTrace()
        }
        return payload.toString()
    }
}
