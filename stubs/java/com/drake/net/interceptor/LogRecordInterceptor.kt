// Stand-in for drake Net (com.drake.net), see NetConfig.kt.
package com.drake.net.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request and the code of its response when enabled. */
class LogRecordInterceptor(
    val enabled: Boolean,
    val requestByteCount: Long = 1024 * 1024,
    val responseByteCount: Long = 1024 * 1024 * 4
) : Interceptor {

    /**
     * This stub ignores requestByteCount and never logs the request body, which drake Net's
     * interceptor records up to that size.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!enabled) return chain.proceed(request)
        Log.d(TAG, "--> ${request.method} ${request.url}")
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.d(TAG, "<-- ${request.url} failed: $e")
            throw e
        }
        val body = response.peekBody(responseByteCount)
        Log.d(TAG, "<-- ${response.code} ${request.url} ${body.string()}")
        return response
    }

    private companion object {
        const val TAG = "NET_LOG"
    }
}
