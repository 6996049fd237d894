/*
 * Sets up the app-wide Net HTTP client from a Context. It takes the base URL from AppHolder, uses
 * a 10 s connect timeout and 30 s read and write timeouts, decodes responses with
 * SerializationConverter, and adds DeviceInfoUploader as the request interceptor.
 */
package com.brimelor.wallpaper.networkv2

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setRequestInterceptor
import java.util.concurrent.TimeUnit
import unnamed.AppHolder
import unnamed.DebugFlags
import unnamed.DeviceInfoUploader

object NetConfigHelper {
    fun init(context: Context) {
        NetConfig.initialize(AppHolder.baseUrl(), context) {
            it.connectTimeout(10, TimeUnit.SECONDS)
            it.readTimeout(30, TimeUnit.SECONDS)
            it.writeTimeout(30, TimeUnit.SECONDS)
            // Debug mode and the logging interceptor below both follow DebugFlags.isLogEnabled, so
            // they are switched on and off together.
            it.setDebug(DebugFlags.isLogEnabled())
            it.setConverter(SerializationConverter())
            it.setRequestInterceptor(DeviceInfoUploader())
            it.addInterceptor(LogRecordInterceptor(DebugFlags.isLogEnabled()))
        }
    }
}
