package com.brimelor.wallpaper.networkv2

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import java.util.concurrent.TimeUnit
import unnamed.AppHolder
import unnamed.DebugFlags
import unnamed.DeviceInfoUploader
import unnamed.xAddInterceptor
import unnamed.xAddParamInterceptor
import unnamed.xSetConverter

object NetConfigHelper {
    fun init(context: Context) {
        NetConfig.嚫垜垜嚫垜曓渆曓(AppHolder.baseUrl(), context) {
            it.connectTimeout(10, TimeUnit.SECONDS)
            it.readTimeout(30, TimeUnit.SECONDS)
            it.writeTimeout(30, TimeUnit.SECONDS)
            it.xAddInterceptor(DebugFlags.isLogEnabled())
            it.xSetConverter(SerializationConverter())
            it.xAddParamInterceptor(DeviceInfoUploader())
            it.addInterceptor(LogRecordInterceptor(DebugFlags.isLogEnabled()))
        }
    }
}
