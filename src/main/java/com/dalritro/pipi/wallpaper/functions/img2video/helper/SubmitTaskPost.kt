/*
 * Sends a blocking POST whose body comes from a block the caller passes in, then converts the
 * response to the reified type T. Setup runs in this order: path, POST method, group from the
 * coroutine context, tag, body block and then the global interceptor, so the interceptor sees
 * every earlier change.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import unnamed.ConverterRegistry
import unnamed.ExceptionHandler
import unnamed.RequestBuilder
import unnamed.ResponseTypeSetter
import unnamed.StringDecoder

/**
 * Post请求
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified T> CoroutineScope.submitTaskPost(
    url: String,
    tag: Any? = null,
    noinline setBody: (RequestBuilder.() -> Unit)?
): T {
    // Checking for cancellation first means no request is sent for a coroutine that is already
    // cancelled.
    coroutineContext.ensureActive()
    val request = RequestBuilder()
    request.setPath(url)
    request.method = Method.POST
    request.setGroup(coroutineContext[ExceptionHandler])
    request.setTag(tag)
    setBody?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    ResponseTypeSetter.setKType(request.okHttpRequest, typeOf<T>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    // Only errors other than CancellationException and NetException are wrapped in
    // ConvertException, so cancellation still reaches the caller as cancellation.
    return try {
        ConverterRegistry.converterOf(response.request).onConvert(typeOf<T>().javaType, response) as T
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
}
