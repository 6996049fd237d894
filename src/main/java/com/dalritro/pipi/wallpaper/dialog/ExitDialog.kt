/*
 * Centered popup that asks the user whether to leave the app. It offers close, cancel and exit
 * controls and an optional ad slot. onCreate wires each control to a companion handler that
 * receives the dialog itself. Cancel and exit report an event through trackEvent; cancel then
 * dismisses and exit ends the app, while close only dismisses. onDismiss reports its own event, so
 * a cancel produces two events.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer2
import unnamed.AdController
import unnamed.EventTracker2
import unnamed.StringDecoder

class ExitDialog  constructor(
    var activity: Activity,
    var isShowAd: Boolean = true
) : BaseCenterPopupView(activity) {

    // Reports an event of this dialog to the tracker
    private fun trackEvent(
        type: String,
        positionName: String = StringDecoder.decode(""),
        result: String = StringDecoder.decode("")
    ) {
        // Only type is required; positionName and result fall back to their decoded defaults, so
        // callers pass just what differs.
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                positionName,
                type,
                result
            )
        )
    }

    override fun getMaxWidth(): Int {
        // Leaves a 32dp margin on each side; on a 1080px-wide screen at density 3 the cap is 1080
        // - 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismiss, including after the close and cancel handlers.
        trackEvent("", result = StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        // Close is looked up through popupContentView, the other two through findViewById on the
        // popup itself.
        popupContentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onCloseClick(this, it)
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            onCancelClick(this, it)
        }
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            onExitClick(this, it)
        }
        // The ad request is made once per onCreate, and only when the constructor flag allowed it.
        if (isShowAd) {
            // Loads the ad into the flAd container and shows it
            AdController.AdControllerBuilder(AdTag.AD_33001)
                .showOnLoad()
                .container(AdContainer2().apply { setContainer(findViewById<FrameLayout>(R.id.flAd)) })
                .build()
                .showAd(activity)
        }
    }

    override fun getImplLayoutId() = R.layout.layout_exit_dialog


    companion object {

        /**
         * Close sends no event of its own; the only event is the one from onDismiss.
         */
        private fun onCloseClick(currentView: ExitDialog, view: View) {
            currentView.dismiss()
        }

        private fun onCancelClick(currentView: ExitDialog, view: View) {
            currentView.trackEvent(StringDecoder.decode(""))
            currentView.dismiss()
        }

        private fun onExitClick(currentView: ExitDialog, view: View) {
            currentView.trackEvent(StringDecoder.decode(""))
            // Exits without calling dismiss, unlike the other two handlers.
            AppUtils.exitApp()
        }

    }
}
