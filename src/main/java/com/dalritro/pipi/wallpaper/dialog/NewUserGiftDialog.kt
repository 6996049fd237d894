/*
 * Shows a full-screen popup offering an ad, then shows a free-count hint once that ad is closed.
 * The close button appears at once for verified users, or after a configured delay for others. The
 * ad starts from a tap on the play view or from an optional timer, and both routes go through
 * loadAd. The main-thread handler holds only that timer, and the close and play taps clear it
 * before acting.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdController
import unnamed.AdListener3
import unnamed.AdLoader2
import unnamed.EventTracker2
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserSession

class NewUserGiftDialog : BaseFullScreenPopupView {

    companion object {
        fun show(
            activity: Activity, params: Params
        ) {

            // No shadow is drawn, the popup is not destroyed on dismiss, and every call builds a
            // new instance from the given params.
            XPopup.Builder(activity)
                .hasShadowBg(false)
                .isDestroyOnDismiss(false)
                .asCustom(NewUserGiftDialog(activity, params)).show()
        }
    }

    var mActivity: Activity
    var params: Params
    /**
     * The auto-start timer is the only thing posted here, so clearing this handler cancels just
     * that timer.
     */
    private val handler = Handler(Looper.getMainLooper())

    constructor(activity: Activity, params: Params) : super(activity) {

        mActivity = activity
        this.params = params
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_gift

    override fun onCreate() {
        super.onCreate()

        // Drops anything still queued on the handler before the timer is scheduled during
        // beforeShow.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onShow() {
        super.onShow()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                state = StringDecoder.decode("")
            )
        )
    }


    override fun beforeShow() {
        super.beforeShow()


        setupCloseButton()
        scheduleAutoClose()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // Cancels the pending auto-start so the ad cannot begin after the popup is closed.
            handler.removeCallbacksAndMessages(null)
            dismiss()
        }
        findViewById<LottieAnimationView>(R.id.vPlayAd).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // Clears the timer so the tap and the timer cannot both call loadAd.
            handler.removeCallbacksAndMessages(null)
            loadAd()
        }
    }

    private fun setupCloseButton() {
        // Falls back to 4 seconds when no config is loaded. A configured value of 3 gives a 3000
        // ms delay.
        val closeDelay = UserSession.appConfig?.newUserGiftCloseViewTime ?: 4
        if (UserSession.isVerified()) {
            findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE
        } else {
            // Posted on the view rather than the handler, so the handler clears never cancel this
            // reveal.
            findViewById<ImageView>(R.id.imgClose)?.postDelayed({
                findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE
            }, closeDelay * 1000L)
        }
    }

    // Starts the ad on its own once the configured delay has passed
    private fun scheduleAutoClose() {
        // A null, zero or negative setting becomes 0, which skips scheduling. A setting of 5
        // starts the ad after 5000 ms.
        val autoCloseDelay =
            UserSession.appConfig?.newUserGiftShowAdTime?.takeIf { it > 0 } ?: 0

        if (autoCloseDelay > 0) {
            handler.postDelayed({
                EventTracker2.track(
                    StringDecoder.decode(""),
                    EventTracker2.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                loadAd()
            }, autoCloseDelay * 1000L)
        }
    }


    private fun loadAd() {
        AdLoader2.load()
        // showOnLoad displays the ad as soon as it loads. Only onAdClosed dismisses the popup.
        // Error and failure end the loading state and show a toast while the popup stays open.
        AdController.Builder(params.tag).showOnLoad().listener(object : AdListener3() {
            override fun onAdClosed(ad: AdController) {
                super.onAdClosed(ad)
                dismiss()
                showFreeCountHintDialog()
            }

            override fun onAdError(ad: AdController) {
                super.onAdError(ad)
                AdLoader2.cancelLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
            }

            override fun onAdFailed(ad: AdController) {
                super.onAdFailed(ad)
                AdLoader2.cancelLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
            }

            override fun onAdShown(ad: AdController) {
                super.onAdShown(ad)
                AdLoader2.cancelLoading()
            }
        }).build().showAd(mActivity)
    }

    private fun showFreeCountHintDialog() {
        // The reward effect is played with 1 before the hint dialog opens.
        SpecialEffectsModuleHelper.playRewardEffect(1)
        FreeCountHintDialog.show(mActivity)
    }

    /**
     * AD_44001 is used when no tag is given.
     */
    data class Params(var tag: AdTag = AdTag.AD_44001)

}
