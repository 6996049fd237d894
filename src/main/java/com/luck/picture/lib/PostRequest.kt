/*
 * Sends a blocking POST to a URL from a coroutine and converts the response to a String. The
 * request gets the scope's exception handler and the tag, then the caller's block, then the
 * configured interceptor, before it is built and executed.
 */
package com.luck.picture.lib

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import unnamed.Converters
import unnamed.CoroutineScope
import unnamed.ExceptionHandler
import unnamed.Jobs
import unnamed.NetRequest
import unnamed.RequestTypes
import unnamed.StringDecoder
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postRequest(
  url: String,
  tag: Any? = null,
  block: (NetRequest.() -> Unit)? = null
): String {
  // Stops early if the scope is already cancelled, before any request is built.
  Jobs.ensureActive(coroutineContext)
  val netRequest = NetRequest()
  netRequest.setPath(url)
  netRequest.setMethod(Method.POST)
  netRequest.setExceptionHandler(coroutineContext[ExceptionHandler.Key])
  netRequest.setTag(tag)
  // Runs before interception, so an interceptor sees the caller's changes.
  block?.invoke(netRequest)
  //拦截器
  NetConfig.曓嚫曓嚫曓.渆垜垜曓垜嚫曓渆嚫垜()?.intercept(netRequest)
  RequestTypes.setType(netRequest.requestBuilder(), typeOf<String>())
  val request = netRequest.buildRequest()
  val response = netRequest.client().newCall(request).execute()
  return try {
    (Converters.of(response.request).convert(typeOf<String>().javaType, response)
      ?: throw NullPointerException(StringDecoder.decode(""))) as String
  } catch (e: Throwable) {
    // Cancellation and network exceptions pass through unchanged. Anything else, including a null
    // conversion result, is wrapped with the response.
    when (e) {
      is CancellationException, is NetException -> throw e
      else -> throw ConvertException(response, StringDecoder.decode(""), e)
    }
  }
}
