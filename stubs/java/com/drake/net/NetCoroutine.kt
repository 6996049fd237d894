// Stand-in for drake Net (com.drake.net), see NetConfig.kt.
package com.drake.net

import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** An asynchronous GET whose response is converted to [R]. */
inline fun <reified R> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<R> = async(Dispatchers.IO) {
    val request = UrlRequest().apply {
        setPath(path)
        method = Method.GET
        if (tag != null) okHttpRequest.tag(tag)
        block?.invoke(this)
    }
    request.execute(typeOf<R>())
}

/** An asynchronous POST whose response is converted to [R]. */
inline fun <reified R> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<R> = async(Dispatchers.IO) {
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        if (tag != null) okHttpRequest.tag(tag)
        block?.invoke(this)
    }
    request.execute(typeOf<R>())
}

/** Runs the interceptor, sends the request and converts the response; blocking. */
@OptIn(ExperimentalStdlibApi::class)
@Suppress("UNCHECKED_CAST")
fun <R> BaseRequest.execute(type: KType): R {
    NetConfig.requestInterceptor?.interceptor(this)
    setKType(type)
    val response = okHttpClient.newCall(buildRequest()).execute()
    return converter.onConvert<R>(type.javaType, response) as R
}
