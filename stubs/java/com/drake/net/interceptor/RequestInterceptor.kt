// Stand-in for drake Net (com.drake.net), see NetConfig.kt.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

/** Runs on every request before it is built and sent. */
interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
