// Stand-in for drake Net (com.drake.net), see NetConfig.kt.
package com.drake.net.exception

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

/** Base of the request layer's errors. */
open class NetException(
    open val request: Request,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause)

/** An error tied to a received response. */
open class HttpResponseException(
    open val response: Response,
    message: String? = null,
    cause: Throwable? = null
) : NetException(response.request, message, cause)

/** The response could not be turned into the requested type. */
class ConvertException(
    response: Response,
    message: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null
) : HttpResponseException(response, message, cause)

/** The server answered with an error of its own (e.g. success = false). */
class ResponseException(
    response: Response,
    message: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null
) : HttpResponseException(response, message, cause)

/** HTTP 4xx. */
class RequestParamsException(
    response: Response,
    code: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null
) : HttpResponseException(response, code, cause)

/** HTTP 5xx. */
class ServerResponseException(
    response: Response,
    code: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null
) : HttpResponseException(response, code, cause)
