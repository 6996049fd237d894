package com.brimelor.wallpaper.base

import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import java.util.Locale
import java.util.TimeZone
import unnamed.ExternalFileStore

/**
 * 设备信息：设备标识、机型、系统版本、屏幕、网络等，供请求公共参数与打点使用。
 */
object DeviceInformation {

    /** 设备标识：调试页写入外部文件的标识优先，否则为设备唯一标识（utilcode 生成并保存） */
    @get:JvmName("deviceIdValue")
    val deviceId: String
        get() {
            if (ExternalFileStore.isReadable()) {
                val external = ExternalFileStore.readText()
                if (external.isNotEmpty()) return external
            }
            return DeviceUtils.getUniqueDeviceId()
        }

    fun deviceId(): String = deviceId
    fun getDeviceId(): String = deviceId

    /** 上报用的设备信息（设备标识） */
    val deviceInfo: String get() = deviceId

    val deviceModel: String get() = Build.MODEL
    val sdkVersion: Int get() = Build.VERSION.SDK_INT
    val resolution: String get() = ScreenUtils.getScreenWidth().toString() + "x" + ScreenUtils.getScreenHeight()
    val networkType: String get() = NetworkUtils.getNetworkType().name
    val buildTime: Long get() = Build.TIME

    fun brand(): String = Build.BRAND
    fun model(): String = Build.MODEL
    fun osVersion(): String = Build.VERSION.RELEASE
    fun screenSize(): String = resolution
    fun language(): String = Locale.getDefault().language
    fun timezone(): String = TimeZone.getDefault().id

    fun getBrand(): String = brand()
    fun getModel(): String = model()
    fun getOsVersion(): String = osVersion()
    fun getScreenSize(): String = screenSize()
    fun getManufacturer(): String = Build.MANUFACTURER
    fun getAndroidId(): String = DeviceUtils.getAndroidID()
}
