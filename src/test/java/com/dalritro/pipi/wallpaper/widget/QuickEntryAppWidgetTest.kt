/*
 * Drives the quick-entry widget provider only through broadcasts and Robolectric's shadow
 * AppWidgetManager. It checks that the manifest declares the provider, creates a widget id, and
 * sends an explicit update broadcast. It then polls the rendered view until the category text
 * arrives from the server started once for the class. A click must start LaunchDispatchAct, and
 * SPUtils must hold the widget's id until a deleted broadcast removes it. The SPUtils clear must
 * come first, or ids saved by earlier tests would remain.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.Host
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The quick-entry desktop widget: the OS update broadcast renders it from the server's material; its taps open the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class QuickEntryAppWidgetTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun updateBroadcastRendersWidgetAndTapOpensApp() {
        SPUtils.getInstance().clear() // a fresh install: utilcode keeps its SPUtils across tests
        val app = RuntimeEnvironment.getApplication()
        val provider = ComponentName(app, QuickEntryAppWidget::class.java)
        // Checks that the manifest declares the provider for the update action; without that
        // declaration no launcher broadcast could reach it.
        val found = app.packageManager.queryBroadcastReceivers(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), 0)
        assertTrue(found.any { it.activityInfo.name == provider.className })
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // The shadow hands out a new widget id with this layout inflated for it, and getViewFor
        // later returns the view it holds for that id.
        val id = manager.createWidget(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget)
        // The component is set explicitly so only this provider gets the broadcast, with the id
        // array the update path reads.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        var view = manager.getViewFor(id)
        // Polls at most 100 times with 100 ms of idling between checks, re-reading the view each
        // pass, since the text is filled only after the material arrives.
        for (i in 0 until 100) {
            Host.idle(100)
            view = manager.getViewFor(id)
            if (view.findViewById<TextView>(R.id.tvCategory).text.isNotEmpty()) break
        }
        // The loop ends on text or after its last pass, so an empty category fails here.
        assertTrue(view.findViewById<TextView>(R.id.tvCategory).text.startsWith("#"))
        view.findViewById<android.view.View>(R.id.tvMyProduct).performClick()
        // The click fires the view's pending intent, which Robolectric records on the application
        // rather than on an activity.
        val started = shadowOf(app as Application).nextStartedActivity
        assertEquals(LaunchDispatchAct::class.java.name, started.component?.className)
        // the widget is kept in the saved list until the host deletes it
        assertTrue(SPUtils.getInstance().getString(WidgetManager.KEY_WIDGET_BEANS).contains("\"appWidgetId\":$id"))
        // Deletion carries the single EXTRA_APPWIDGET_ID, unlike the update broadcast's id array.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        Host.idle()
        assertFalse(SPUtils.getInstance().getString(WidgetManager.KEY_WIDGET_BEANS).contains("\"appWidgetId\":$id"))
        // the tap's intent opens the app (its launch-page extras all sit under the hidden key "", so no page is named)
        assertTrue(Host.follow(started, 8000).last() is MainActivity)
    }
}
