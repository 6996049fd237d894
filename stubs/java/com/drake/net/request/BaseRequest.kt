// Stand-in for drake Net (com.drake.net), see NetConfig.kt.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import java.io.File
import kotlin.reflect.KType
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** One request under construction: URL, method, parameters, converter, download target. */
abstract class BaseRequest {
    open var method: Method = Method.GET
    var okHttpRequest: Request.Builder = Request.Builder()
    var okHttpClient: OkHttpClient = NetConfig.okHttpClient
    var converter: NetConverter = NetConfig.converter
    protected var url: String = ""
    protected val queries = LinkedHashMap<String, String?>()
    private var kType: KType? = null
    private var downloadDir: String? = null
    private var downloadFileName: String? = null

    /** A full URL, or a path put after NetConfig.host. */
    fun setPath(path: String?) {
        val p = path ?: ""
        url = if (p.startsWith("http://") || p.startsWith("https://")) p else NetConfig.host + p
    }

    fun addQuery(name: String, value: String?) {
        queries[name] = value
    }

    /** A parameter: a query parameter for URL requests, a body field for body requests. */
    abstract fun param(name: String, value: String?)

    fun addHeader(name: String, value: String) {
        okHttpRequest.addHeader(name, value)
    }

    fun setDownloadDir(dir: String?) {
        downloadDir = dir
    }

    fun setDownloadFileName(name: String?) {
        downloadFileName = name
    }

    /** The type the response is converted to. */
    fun setKType(type: KType) {
        kType = type
    }

    protected fun buildUrl(): HttpUrl {
        val builder = url.toHttpUrl().newBuilder()
        queries.forEach { (k, v) -> builder.addQueryParameter(k, v) }
        return builder.build()
    }

    open fun buildRequest(): Request {
        okHttpRequest.url(buildUrl())
        kType?.let { okHttpRequest.tag(KTypeTag::class.java, KTypeTag(it)) }
        okHttpRequest.tag(DownloadTag::class.java, DownloadTag(downloadDir, downloadFileName))
        return okHttpRequest.build()
    }
}

internal class KTypeTag(val type: KType)

internal class DownloadTag(val dir: String?, val fileName: String?)

/** The response type the request was made for. */
fun Request.kType(): KType? = tag(KTypeTag::class.java)?.type

/** Writes the body to the request's download dir and file name (defaults: app cache dir, last URL segment). */
fun Response.downloadTo(): File {
    val tag = request.tag(DownloadTag::class.java)
    val dir = tag?.dir?.takeIf { it.isNotEmpty() } ?: File(NetConfig.app.cacheDir, "download").path
    val name = tag?.fileName?.takeIf { it.isNotEmpty() } ?: request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "download"
    val file = File(dir, name)
    file.parentFile?.mkdirs()
    val body = body ?: throw IllegalStateException("no response body")
    file.outputStream().use { out -> body.byteStream().use { it.copyTo(out) } }
    return file
}
