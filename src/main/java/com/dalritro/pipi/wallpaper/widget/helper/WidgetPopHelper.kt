/*
 * Asks the launcher to pin this app's widget. It returns silently on Android versions below 8.0,
 * when pinning is unsupported, or when the package has no widget provider.
 */
package com.dalritro.pipi.wallpaper.widget.helper

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.os.Build

/**
 * 桌面组件引导：请求把本应用的桌面组件添加到桌面（系统弹出添加确认）
 */
object WidgetPopHelper {

    fun show(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = activity.getSystemService(AppWidgetManager::class.java) ?: return
        if (!manager.isRequestPinAppWidgetSupported) return
        // Takes the first installed provider of this package. If there are several, their order
        // decides which one is used.
        val provider = manager.getInstalledProvidersForPackage(activity.packageName, null)
            .firstOrNull()?.provider ?: return
        // No extras and no success callback are passed, so the outcome is not reported back.
        manager.requestPinAppWidget(provider, null, null)
    }
}
