/*
 * Shows a full-screen popup over an activity that hosts a launch ad and closes itself once the ad
 * flow ends. show() builds it through XPopup with no animation and with outside taps and back
 * presses ignored. onCreate hides a progress bar, then loadAd builds an AdController whose
 * listener reveals the ad area on load and calls a finish lambda on failure, close or dismiss.
 * That lambda logs an event and dismisses once, guarded by adShown, and onDismiss then hands
 * control back through DismissCallback.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdListener
import unnamed.EventTracker2
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class OpenScreenAdDialog private constructor(activity: Activity, private var adTag: AdTag, var callback: DismissCallback) :
    BaseFullScreenPopupView(activity) {

    /**
     * Set by the finish lambda just before dismiss(). onAdFailed, onAdClosed and onAdDismissed all
     * call that lambda, so this flag keeps a later callback from logging again or dismissing
     * twice.
     */
    private var adShown: Boolean = false  // 广告流程是否已结束，防止重复关闭

    /**
     * Passed to showAd and ad.loadAd, which take an Activity rather than the popup's context.
     */
    var mActivity: Activity = activity


    companion object {

        fun show(activity: Activity, tag: AdTag, callback: DismissCallback) {

            // Outside-touch and back dismissal are off, so the popup closes only through the ad
            // listener's finish path.
            val adDialog = XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(OpenScreenAdDialog(activity, tag, callback))

            adDialog.show()

        }

    }

    /**
     * Reuses the launcher layout, so flLaunch4Ad and llLaunchAd are found inside this popup's
     * content.
     */
    override fun getImplLayoutId(): Int = R.layout.activity_launcher

    override fun onCreate() {
        super.onCreate()

        // 隐藏布局中的进度条
        val progressBar = popupContentView.findViewById<LaunchProgressBar>(
            context.resources.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), context.packageName)
        )
        progressBar?.visibility = View.GONE

        // Runs from listener callbacks, which may arrive more than once.
        loadAd {
            if (!adShown) { // 检查广告状态
                EventTracker2.track(
                    StringDecoder.decode(""),
                    EventTracker2.buildEvent(
                        source = StringDecoder.decode(""),
                        event_name = StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        ad_code = StringDecoder.decode(""),
                        extra = StringDecoder.decode("")
                    )
                )

                adShown = true
                dismiss()
            }
        }
    }

    private fun loadAd(onFinish: () -> Unit) {
        // The controller is built, given the listener and shown in one chain, and the dialog keeps
        // no reference to it.
        AdController.Builder(adTag)
            .listener(object : AdListener() {

                var firstLoad = true
                override fun onAdReady(ad: AdController) {}

                override fun onAdFailed(ad: AdController) {
                    onFinish()
                }

                override fun onAdClosed(ad: AdController) {
                    onFinish()
                }

                override fun onAdDismissed(ad: AdController) {
                    onFinish()
                }

                // The ad area stays hidden until a load succeeds, and only then gets a container
                // wrapping flLaunch4Ad. On failure the layout never shows an empty ad slot.
                override fun onAdLoaded(ad: AdController) {
                    val container = AdContainer().apply {
                        setContainer(findViewById<FrameLayout>(R.id.flLaunch4Ad))
                    }

                    findViewById<ConstraintLayout>(R.id.llLaunchAd).apply {
                        setVisibility(View.VISIBLE)
                    }
                    ad.loadAd(mActivity, container)
                }

                override fun onAdClicked(ad: AdController) {
                    super.onAdClicked(ad)
                    EventTracker2.track(
                        StringDecoder.decode(""),
                        EventTracker2.buildEvent(
                            source = StringDecoder.decode(""),
                            event_name = StringDecoder.decode(""),
                            ad_code = StringDecoder.decode(""),
                            extra = StringDecoder.decode("")
                        )
                    )
                }
            }).build().showAd(mActivity)
    }

    override fun onShow() {
        super.onShow()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                source = StringDecoder.decode(""),
                event_name = StringDecoder.decode(""),
                ad_code = StringDecoder.decode(""),
                extra = StringDecoder.decode("")
            )
        )
    }

    /**
     * Every dismissal path reaches this, so the caller's callback fires only after the popup is
     * gone.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.onDismiss()
    }

    interface DismissCallback {
        fun onDismiss()
    }

}
