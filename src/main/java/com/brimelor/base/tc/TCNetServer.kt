/*
 * Sends face-detection requests to a remote service over OkHttp and signs each one with the
 * temporary credentials held in a TCKeyBean. The companion object fetches that key bean through
 * ApiClient, either as a suspend call or with a callback, and the caller passes the bean into the
 * constructor. For each request, the code turns a request object into a JSON body with Gson,
 * builds signed headers from that same body string, and posts it to a service URL. detectFace runs
 * asynchronously and reports through a DetectFaceCallback. detectFaceAttributes blocks on the IO
 * dispatcher and returns null on any failure.
 */
package com.brimelor.base.tc

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnMainThread
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.AppHolder
import unnamed.JsonCallback
import unnamed.DetectFaceCallback
import unnamed.StringDecoder

/**
 * buildHeaders reads tmpSecretId, tmpSecretKey and token from keyBean each time it is called, so
 * every request is signed with whatever bean this instance holds at the moment the request is
 * built.
 */
class TCNetServer(private var keyBean: TCKeyBean) {
    object ParamConstants {
        @JvmField val firstParam = StringDecoder.decode("")
        @JvmField val secondParam = StringDecoder.decode("")
        @JvmField val thirdParam = StringDecoder.decode("")
        @JvmField val fourthParam = StringDecoder.decode("")
        @JvmField val fifthParam = StringDecoder.decode("")
        @JvmField val sixthParam = StringDecoder.decode("")
        @JvmField val seventhParam = StringDecoder.decode("")
        @JvmField val eighthParam = StringDecoder.decode("")
        @JvmField val ninthParam = StringDecoder.decode("")
        @JvmField val tenthParam = StringDecoder.decode("")
        @JvmField val eleventhParam = StringDecoder.decode("")
    }
    object ApiConstants {
        @JvmField val firstValue = StringDecoder.decode("")
        @JvmField val secondValue = StringDecoder.decode("")
        @JvmField val thirdValue = StringDecoder.decode("")
        @JvmField val fourthValue = StringDecoder.decode("")
        @JvmField val fifthValue = StringDecoder.decode("")
        @JvmField val sixthValue = StringDecoder.decode("")
        @JvmField val seventhValue = StringDecoder.decode("")
        @JvmField val eighthValue = StringDecoder.decode("")
    }
    object HeaderConstants {
        @JvmField val firstHeader = StringDecoder.decode("")
        @JvmField val secondHeader = StringDecoder.decode("")
        @JvmField val thirdHeader = StringDecoder.decode("")
        @JvmField val fourthHeader = StringDecoder.decode("")
        @JvmField val fifthHeader = StringDecoder.decode("")
        @JvmField val sixthHeader = StringDecoder.decode("")
        @JvmField val seventhHeader = StringDecoder.decode("")
    }
    object SignConstants {
        @JvmField val firstSign = StringDecoder.decode("")
    }
    object ErrorConstants {
        @JvmField val firstError = StringDecoder.decode("")
    }

    companion object {
        @JvmField val apiUrl = StringDecoder.decode("")
        @JvmField val actionName = StringDecoder.decode("")
        @JvmField val contentType = StringDecoder.decode("")

        /**
         * suspendCoroutine resumes once, from whichever callback ApiClient invokes. Both a null
         * JSON object and onFailure resume with null instead of throwing, so callers must check
         * the result for null.
         */
        suspend fun fetchKey(): TCKeyBean? =
            suspendCoroutine { continuation ->
                ApiClient().fetch(object : JsonCallback {
                    override fun onSuccess(json: JSONObject?) {
                        val data = json?.optString(StringDecoder.decode(""))
                        continuation.resume(data?.let { GsonUtils.fromJson(it, TCKeyBean::class.java) })
                    }

                    override fun onFailure(json: JSONObject?) {
                        continuation.resume(null)
                    }
                })
            }

        /** 同 [fetchKey] */
        suspend fun fetchKeyBean(): TCKeyBean? = fetchKey()

        /** 同 [fetchKeyAsync] */
        fun requestKey(callback: (TCKeyBean?) -> Unit) = fetchKeyAsync(callback)

        /**
         * Uses the same parsing as fetchKey, but the callback runs on whatever thread ApiClient
         * calls back on, because nothing here switches threads.
         */
        fun fetchKeyAsync(callback: (TCKeyBean?) -> Unit) {
            ApiClient().fetch(object : JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    val data = json?.optString(StringDecoder.decode(""))
                    callback.invoke(data?.let { GsonUtils.fromJson(it, TCKeyBean::class.java) })
                }

                override fun onFailure(json: JSONObject?) {
                    callback.invoke(null)
                }
            })
        }
    }

    /**
     * The authorization value is computed over the content type, the action name and the body. The
     * content-type and action headers added below must therefore carry exactly the values listed
     * in buildSignRequest, or the signature will not match.
     */
    private fun buildHeaders(body: String): Headers {
        val headersBuilder = Headers.Builder()
        // t is read once, so the signature and the seconds header agree. For example, t =
        // 123456789 ms gives the signature input 123456789 and the header "123456".
        val t = System.currentTimeMillis()
        headersBuilder.add(
            StringDecoder.decode(""),
            TCSignHelper.buildAuthorization(
                t,
                keyBean.tmpSecretId, keyBean.tmpSecretKey,
                buildSignRequest(actionName, body),
                StringDecoder.decode("")
            )
        )
        headersBuilder.add(StringDecoder.decode(""), contentType)
        headersBuilder.add(StringDecoder.decode(""), StringDecoder.decode(""))
        headersBuilder.add(StringDecoder.decode(""), actionName)
        headersBuilder.add(StringDecoder.decode(""), StringDecoder.decode(""))
        // timestamp in seconds
        headersBuilder.add(StringDecoder.decode(""), (t / 1000).toString())
        headersBuilder.add(StringDecoder.decode(""), StringDecoder.decode(""))
        headersBuilder.add(StringDecoder.decode(""), keyBean.token)
        return headersBuilder.build()
    }

    /**
     * The client is created on the first request and then shared by every detectFace and
     * detectFaceAttributes call on this instance.
     */
    private val client by lazy {
        OkHttpClient.Builder().build()
    }

    /**
     * The signing input has no query parameters, two signed headers (content type and action) and
     * the exact body string. Callers pass the same JSON string here that they post, because any
     * difference would change the signature.
     */
    private fun buildSignRequest(actionName: String, body: String): SignRequestInfo {
        return SignRequestInfo().apply {
            queryList = ArrayList<Pair<String, String>>()
            signedHeadersList.add(Pair(StringDecoder.decode(""), contentType))
            signedHeadersList.add(Pair(StringDecoder.decode(""), actionName))
            requestBodyStr = body
        }
    }

    /**
     * count goes straight into TCDetectFaceRequest and defaults to 5.
     */
    fun detectFace(image: String, count: Int = 5, detectFaceCallback: DetectFaceCallback) {
        val body = Gson().toJson(TCDetectFaceRequest(image, count))
        val contentType = contentType.toMediaType()
        val parseBody = body.toRequestBody(contentType)
        val builder = Request.Builder().url(AppHolder.serviceUrl(apiUrl))
        val request = builder.headers(buildHeaders(body)).post(parseBody).build()
        // enqueue runs these callbacks on an OkHttp worker thread. Failure paths call onFailed on
        // that worker thread, and only the success path is posted to the main thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Tag.logD(StringDecoder.decode("") + e.message)
                detectFaceCallback.onFailed()
            }

            override fun onResponse(call: Call, response: Response) {
                // Any non-2xx status goes to onFailed without reading the body.
                if (!response.isSuccessful) {
                    Tag.logD(StringDecoder.decode("") + response)
                    detectFaceCallback.onFailed()
                    return
                }
                // The whole body is copied into memory in 4096-byte chunks before it is parsed.
                val inputStream = response.body!!.byteStream()
                val bufferStream = DataInputStream(inputStream)
                val buffer = ByteArray(1024 * 4)
                val stringBuilder = ByteArrayOutputStream()
                var read: Int
                while (bufferStream.read(buffer).also { read = it } != -1) {
                    stringBuilder.write(buffer, 0, read)
                }
                Tag.logD(StringDecoder.decode("") + stringBuilder)
                val json = try {
                    // The bytes are decoded as UTF-8. Malformed JSON is logged and reported
                    // through onFailed.
                    JSONObject(stringBuilder.toString(Charsets.UTF_8.name()))
                } catch (e: Exception) {
                    Tag.logD(StringDecoder.decode("") + e.message)
                    detectFaceCallback.onFailed()
                    return
                }
                // Only one nested object of the JSON is mapped to DetectResponse. If Gson yields
                // null, the run branch below reports failure.
                GsonUtils.fromJson(
                    json.optJSONObject(StringDecoder.decode(""))?.toString(),
                    DetectResponse::class.java
                )?.let { response ->
                    if ((response.FaceInfos?.size ?: 0) != 0) {
                        // keep only faces larger than 34 in both width and height
                        val list = ArrayList<FaceInfo>()
                        // The test is strictly greater than 34 on both sides. A 35×40 face is
                        // kept, while 34×100 and 100×34 are dropped. The emptiness check runs
                        // before this filter, so onSuccess can still receive an empty list.
                        response.FaceInfos?.forEach { faceInfo ->
                            if (faceInfo.Height > 34 && faceInfo.Width > 34) {
                                list.add(faceInfo)
                            }
                        }
                        // The filtered list replaces FaceInfos on the same response object that is
                        // handed to the callback.
                        response.FaceInfos = list
                        runOnMainThread {
                            detectFaceCallback.onSuccess(response)
                        }
                    } else {
                        Tag.logD(StringDecoder.decode(""))
                        detectFaceCallback.onFailed()
                    }
                } ?: run {
                    Tag.logD(StringDecoder.decode(""))
                    detectFaceCallback.onFailed()
                }
            }
        })
    }

    /** 人脸属性检测（同步请求，在 IO 线程执行），失败时返回 null */
    suspend fun detectFaceAttributes(image: String): TCDetectFaceAttributesResponse? = withContext(Dispatchers.IO) {
        // The body string built here is used both for signing and as the posted payload, keeping
        // the two identical.
        val body = Gson().toJson(TCDetectFaceAttributesRequest(image))
        val request = Request.Builder().url(AppHolder.serviceUrl(apiUrl))
            .headers(buildHeaders(body)).post(body.toRequestBody(contentType.toMediaType())).build()
        // execute blocks the current thread, which is why the function runs inside
        // withContext(Dispatchers.IO). use closes the response on every path out of the block.
        try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext null
                // string() reads the entire body at once. An exception from it, from the JSON
                // parse or from the network lands in the catch below and becomes null.
                val json = JSONObject(response.body!!.string())
                Tag.logD(StringDecoder.decode("") + json)
                // The nested object is mapped to TCDetectFaceAttributesChildResponse and wrapped.
                // A null from Gson makes the whole call return null.
                GsonUtils.fromJson(
                    json.optJSONObject(StringDecoder.decode(""))?.toString(),
                    TCDetectFaceAttributesChildResponse::class.java
                )?.let { TCDetectFaceAttributesResponse(it) }
            }
        } catch (e: Exception) {
            Tag.logD(StringDecoder.decode("") + e.message)
            null
        }
    }
}
