/*
 * Handles a broadcast carrying an integer request code: it logs the code and sends an add-widget
 * tracking event only when the code equals QUICK_ENTRY's code.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.EventTracker2
import unnamed.StringDecoder

class AddWidgetReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent makes code null, which never matches; a missing extra gives 0, which
        // matches only if QUICK_ENTRY's code is 0.
        val code = intent?.getIntExtra(EXTRA_REQUEST_CODE, 0)
        Tag.log(StringDecoder.decode("") + code)
        if (code == AddWidgetRequestCode.QUICK_ENTRY.code) {
            reportAddWidget(AddWidgetRequestCode.QUICK_ENTRY)
        }
    }

    /**
     * Sends one event whose name and four parameters are decoded constants.
     */
    private fun reportAddWidget(code: AddWidgetRequestCode) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }
    /**
     * The action and extra-key strings are decoded once, when the companion is initialised.
     */
    companion object {
        @JvmField
        val ACTION_REQUEST_PIN = StringDecoder.decode("")
        @JvmField
        val EXTRA_REQUEST_CODE = StringDecoder.decode("")
    }
}
