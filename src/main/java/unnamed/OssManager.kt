/*
 * Uploads a local file by HTTP PUT with OkHttp to AppHolder.baseUrl() plus params.ossFilePath and
 * returns that URL. The private upload blocks. The suspend overload runs it on Dispatchers.IO and
 * maps exceptions to an empty string. The callback overload runs it on a new thread and posts the
 * result to the main looper. The nested objects expose the device folder and content types under
 * several names.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.DeviceInformation
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 对象存储上传：把 path 处的文件 PUT 到 AppHolder.baseUrl() + ossFilePath，成功后回调该文件地址。
 */
object OssManager {

    /**
     * One shared client for all uploads, so OkHttp can reuse connections.
     */
    private val client = OkHttpClient.Builder().build()

    /** 上传目录与类型 */
    object OssPaths {
        /** 本设备的上传目录 */
        @get:JvmName("devicePathValue")
        val devicePath: String
            get() = StringDecoder.decode("") + DeviceInformation.getDeviceId() + File.separator

        // Same value as devicePath, rebuilt from the device ID on each read.
        fun getDevicePath(): String = devicePath

        val DEVICE: String get() = devicePath

        /** 图片的 content type */
        val prefix = StringDecoder.decode("")
        val PREFIX: String get() = prefix
    }

    /** 图片上传配置 */
    object ImageConfig {
        fun filePathPrefix(): String = OssPaths.devicePath
        fun contentType(): String = OssPaths.prefix
    }

    /** 媒体文件的 content type */
    object ContentTypes {
        fun mediaType(): String = StringDecoder.decode("")
    }

    /** 协程中上传，返回文件地址，失败时为空串 */
    suspend fun upload(context: Context, params: OssParameters): String = withContext(Dispatchers.IO) {
        // Exceptions are logged with the target path and returned as an empty string, which
        // callers test for.
        try {
            upload(params)
        } catch (e: Exception) {
            DebugLog.log(params.ossFilePath, e.toString())
            ""
        }
    }

    fun upload(context: Context, params: OssParameters, callback: UploadCallback) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            // Any exception, not only IOException, is logged and becomes a failure.
            val url = try {
                upload(params)
            } catch (e: Exception) {
                DebugLog.log(params.ossFilePath, e.toString())
                null
            }
            // Whichever way the upload ended, the callback runs on the main thread.
            main.post { if (url != null) callback.onSuccess(url) else callback.onFailure() }
        }.start()
    }

    /** 同步上传，返回文件地址 */
    @Throws(IOException::class)
    private fun upload(params: OssParameters): String {
        // The returned address is this URL; the response body is never read.
        val url = AppHolder.baseUrl() + params.ossFilePath
        // A missing local path fails with IOException before any request is sent.
        val file = File(params.path ?: throw IOException(StringDecoder.decode("")))
        val request = Request.Builder()
            .url(url)
            .put(file.asRequestBody(params.contentType.toMediaTypeOrNull()))
            .build()
        // use closes the response; a status outside 200 to 299 throws with the code appended.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException(StringDecoder.decode("") + response.code)
        }
        return url
    }
}
