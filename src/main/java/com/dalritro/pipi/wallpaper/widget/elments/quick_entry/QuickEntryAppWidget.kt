/*
 * Receives broadcasts for the quick-entry home screen widget on top of BaseAppWidget. Each
 * broadcast goes to the base class first. When the message id extra equals 1003, it records a
 * tracking event and then, inside WidgetScheduler.launchAll, reads a widget id from the intent and
 * registers a new WidgetBean for it with WidgetManager. Deleting widgets records another tracking
 * event.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.base.BaseAppWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker2
import unnamed.WidgetScheduler
import unnamed.StringDecoder

class QuickEntryAppWidget : BaseAppWidget() {
    /**
     * Gives the base class a bean for the given id, set to this widget's fixed code.
     */
    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        return WidgetBean(appWidgetId).apply {
            code = StringDecoder.decode("")
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // A null context or intent ends handling here, after the base class has already processed
        // the broadcast.
        if (context == null) return
        if (intent == null) return
        val msgId = intent.getIntExtra(StringDecoder.decode(""), -1)

        if (msgId == 1003) {
            reportWidgetEvent()
            execChange(context, intent)
        }
    }

    private fun reportWidgetEvent() {
        val trackEvent = EventTracker2.newEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            reason = StringDecoder.decode(""),
            source = StringDecoder.decode("")
        )
        EventTracker2.track(StringDecoder.decode(""), trackEvent)
    }

    private fun execChange(context: Context, intent: Intent) {
        WidgetScheduler.launchAll(true) { list ->
            intent.getIntExtra(StringDecoder.decode(""), -1)
                .let {
                    Tag.infoTag(StringDecoder.decode("") + it)
                    // An id of -1 means the intent carried no id extra, so no widget is added.
                    if (it != -1) {
                        val widgetBean = WidgetBean(it)

                        widgetBean.code = StringDecoder.decode("")

                        WidgetManager.addWidget(context, it, widgetBean)
                    }
                }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // The base cleanup runs before the deletion event is tracked.
        super.onDeleted(context, appWidgetIds)
        val trackEvent = EventTracker2.newEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            reason = StringDecoder.decode("")
        )
        EventTracker2.track(StringDecoder.decode(""), trackEvent)
    }
}
