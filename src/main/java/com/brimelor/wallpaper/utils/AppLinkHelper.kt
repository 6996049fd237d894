/*
 * Launches another installed app through its launcher intent for a fixed package name; it does
 * nothing when no such intent exists and prints any exception.
 */
package com.brimelor.wallpaper.utils

import android.content.Context
import android.content.Intent

/**
 * 打开分享目标应用（微信、抖音、快手）
 */
object AppLinkHelper {

    enum class AppInfo(val packageName: String) {
        Wechat("com.tencent.mm"),
        DouYin("com.ss.android.ugc.aweme"),
        KS("com.smile.gifmaker");

        val appName: String
            get() = name
    }

    /** 打开应用，未安装时不做处理 */
    fun openApp(context: Context, appInfo: AppInfo) {
        try {
            val intent = context.packageManager.getLaunchIntentForPackage(appInfo.packageName) ?: return
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Behaves exactly like openApp.
     */
    fun launchApp(context: Context, appInfo: AppInfo) = openApp(context, appInfo)
}
