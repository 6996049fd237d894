// Stand-in for drake Net (com.drake.net), see NetConfig.kt.
package com.drake.net.okhttp

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

/** Debug logging of the request layer. */
fun OkHttpClient.Builder.setDebug(debug: Boolean): OkHttpClient.Builder {
    NetConfig.debug = debug
    return this
}

/** The converter that turns responses into the requested type. */
fun OkHttpClient.Builder.setConverter(converter: NetConverter): OkHttpClient.Builder {
    NetConfig.converter = converter
    return this
}

/** Runs on every request before it is sent (e.g. to add common parameters). */
fun OkHttpClient.Builder.setRequestInterceptor(interceptor: RequestInterceptor): OkHttpClient.Builder {
    NetConfig.requestInterceptor = interceptor
    return this
}
