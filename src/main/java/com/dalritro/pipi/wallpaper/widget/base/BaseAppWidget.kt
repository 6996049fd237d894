/*
 * Base AppWidgetProvider that turns each system update or delete broadcast into one WidgetManager
 * call per widget id, with subclasses supplying the WidgetBean for each id.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

abstract class BaseAppWidget : AppWidgetProvider() {

    abstract fun getWidgetBean(appWidgetId: Int): WidgetBean

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // getWidgetBean runs once per id on every update, so a subclass must return a bean for any
        // id the host sends; an empty array does nothing.
        appWidgetIds.forEach { appWidgetId ->
            WidgetManager.updateWidget(context, getWidgetBean(appWidgetId))
        }

    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            WidgetManager.removeWidget(context, appWidgetId)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // AppWidgetProvider's own onReceive dispatches broadcasts to onUpdate and onDeleted, so
        // this super call must stay.
        super.onReceive(context, intent)
    }
}
