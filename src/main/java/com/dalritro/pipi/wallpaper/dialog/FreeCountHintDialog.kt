/*
 * Full-screen popup with a close icon and a confirm area. The companion show builds it through
 * XPopup for the given activity. Both controls record an event and then dismiss, and onDismiss
 * records another, so each press yields two tracked events.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker2
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class FreeCountHintDialog constructor(var mActivity: Activity) : BaseFullScreenPopupView(mActivity) {

    companion object {

        /**
         * Creates a new dialog on every call, without checking whether one is already showing.
         */
        fun show(activity: Activity) {
            XPopup.Builder(activity)
                .asCustom(FreeCountHintDialog(activity)).show()
        }


        private fun onCloseClick(currentView: FreeCountHintDialog, view: View) {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            )
            currentView.dismiss()
        }

        private fun onConfirmClick(currentView: FreeCountHintDialog, view: View) {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            )
            currentView.dismiss()
        }

    }

    override fun onDismiss() {
        super.onDismiss()
        // result is passed by name, so the parameter it skips must have a default in buildParams.
        EventTracker2.track(

            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                result = StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onCloseClick(this, it)
        }
        // The whole ConstraintLayout acts as the confirm button, so a tap anywhere inside it
        // counts.
        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener {
            onConfirmClick(this, it)
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_free_count_hint


}
