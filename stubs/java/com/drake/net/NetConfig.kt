// Stand-in for drake Net (com.drake.net), served only on JitPack: an OkHttp request layer with coroutine scopes.
package com.drake.net

import android.app.Application
import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

/** Global settings of the request layer: host, OkHttp client, converter and request interceptor. */
object NetConfig {
    lateinit var app: Application

    /** Prefix of request paths that are not full URLs. */
    var host: String = ""

    var okHttpClient: OkHttpClient = OkHttpClient.Builder().build()

    var debug = false

    var converter: NetConverter = NetConverter.DEFAULT

    var requestInterceptor: RequestInterceptor? = null

    fun initialize(host: String = "", context: Context? = null, config: (OkHttpClient.Builder) -> Unit = {}) {
        this.host = host
        if (context != null) app = context.applicationContext as Application
        val builder = OkHttpClient.Builder()
        config(builder)
        okHttpClient = builder.build()
    }
}
