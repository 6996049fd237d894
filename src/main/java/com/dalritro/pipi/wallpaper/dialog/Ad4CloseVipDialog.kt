/*
 * A centered popup offers a rewarded video ad and counts down a configurable number of seconds
 * before it starts loading one on its own. Showing the popup sends a tracking event, shows the ad
 * for the ad tag and starts the timer. Tapping the play area loads an ad at once, and the close
 * icon dismisses the popup. The loaded ad's listener sets the shared rewarded flag and dismisses
 * the popup, and onDismiss then calls either onComplete or close on the Callback, depending on
 * that flag.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import kotlin.math.ceil

import unnamed.AdConfig
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdLoader
import unnamed.EventTracker2
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession

class Ad4CloseVipDialog(
    private val activity: Activity,
    var params: Params,
    var callback: Callback
) : BaseCenterPopupView(activity) {
    /**
     * Only the ad listener in loadRewardAd sets this, and onDismiss reads it to pick the Callback
     * method. It starts false, so closing before any ad event reports close.
     */
    private var rewarded = false

    /**
     * The duration is the configured seconds times 1000, falling back to 5 seconds when the config
     * or its field is null. For example, a value of 3 gives 3000 ms with a tick every 1000 ms.
     */
    private val timer =
        object : CountDownTimer(1000 * (UserSession.appConfig?.timeForAdVideoFaceChange?.toLong()
            ?: 5L), 1000) {
            // At zero the label is hidden while keeping its layout space, an event is logged, and
            // the ad load starts without user input.
            override fun onFinish() {
                findViewById<TextView>(R.id.tvTimeInfo).visibility = View.INVISIBLE
                EventTracker2.track(
                    StringDecoder.decode(""),
                    EventTracker2.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        categoryName = params.categoryName,
                        userState = UserSession.getUserState().code,
                        materialId = params.bean.materialId ?: "",
                        functionName = SceneMapper.map(params.scene), // 功能
                    )
                )
                loadRewardAd()
            }

            override fun onTick(millisUntilFinished: Long) {
                // ceil rounds the remaining time up, so 2400 ms shows as 3 rather than 2.
                var curTime = "${ceil(millisUntilFinished / 1000.0).toInt()}${StringDecoder.decode("")}"
                findViewById<TextView>(R.id.tvTimeInfo).text = curTime
            }

        }

    companion object {
        /**
         * The popup has no animation, and both outside touch and back press are disabled. In this
         * code it closes only through the close icon or an ad callback calling dismiss.
         */
        fun show(activity: Activity, params: Params, callback: Callback) {
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    Ad4CloseVipDialog(
                        activity,
                        params,
                        callback
                    )
                ).show()
        }
    }

    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene
    )

    /**
     * One of these two methods is called from onDismiss on each dismissal.
     */
    interface Callback {
        fun onComplete()
        fun close()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ad_for_close_vip
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling here stops onFinish from starting an ad load after the popup is gone.
        timer.cancel()
        if (rewarded) {
            callback.onComplete()
        } else {
            callback.close()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                categoryName = params.categoryName,
                userState = UserSession.getUserState().code,
                materialId = params.bean.materialId ?: "",
                functionName = SceneMapper.map(params.scene), // 功能
            )
        )
        // The ad is shown before the countdown starts. When the countdown ends, onFinish begins a
        // separate load through loadRewardAd.
        showRewardAd()
        timer.start()
    }

    /**
     * This uses the same tag as loadRewardAd but attaches no listener, so its ad events never set
     * rewarded or dismiss the popup.
     */
    private fun showRewardAd() {
        AdController.AdControllerBuilder(ad)
            .build()
            .showAd(activity)
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    categoryName = params.categoryName,
                    userState = UserSession.getUserState().code,
                    materialId = params.bean.materialId ?: "",
                    functionName = SceneMapper.map(params.scene), // 功能
                )
            )
            // The countdown is cancelled first so that onFinish cannot start a second load on top
            // of this one.
            timer.cancel()
            loadRewardAd()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    categoryName = params.categoryName,
                    userState = UserSession.getUserState().code,
                    materialId = params.bean.materialId ?: "",
                    functionName = SceneMapper.map(params.scene), // 功能
                )
            )
            dismiss()
        }
    }
    /**
     * showRewardAd and loadRewardAd both read this getter, so changing it affects both.
     */
    private val ad: AdTag
        get() = AdTag.AD_44016

    private fun loadRewardAd() {
        // loadOnce runs before the controller is built. onAdRewarded, onAdClosed and onAdFailed
        // call AdLoader.stop, while onAdShown and onAdClicked do not.
        AdLoader.loadOnce()
        AdController.AdControllerBuilder(ad)
            .showOnLoad()
            .toast(StringDecoder.decode(""))
            .listener(object : AdListener() {
                override fun onAdShown(ad: AdController) {
                    super.onAdShown(ad)
                    reportAdShow()
                    AdConfig.reportShown()
                }

                override fun onAdRewarded(ad: AdController) {
                    super.onAdRewarded(ad)
                    // Setting the flag before dismiss means onDismiss reports onComplete.
                    rewarded = true
                    AdLoader.stop()
                    reportAdShow()
                    dismiss()
                }

                override fun onAdClosed(ad: AdController) {
                    super.onAdClosed(ad)
                    // A closed ad is treated the same as a rewarded one: the flag is set and the
                    // popup dismisses, so the caller gets onComplete.
                    rewarded = true
                    AdLoader.stop()
                    reportAdShow()
                    dismiss()
                }

                // A failure leaves the popup open and rewarded unchanged, so the user can tap play
                // again or close.
                override fun onAdFailed(ad: AdController) {
                    super.onAdFailed(ad)
                    AdLoader.stop()
                    EventTracker2.track(
                        StringDecoder.decode(""),
                        EventTracker2.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            functionName = SceneMapper.map(params.scene)
                        )
                    )
                }

                override fun onAdClicked(ad: AdController) {
                    super.onAdClicked(ad)
                    rewarded = true
                    // Here dismiss is called before reportAdShow, which is the reverse of the
                    // order in the other paths.
                    dismiss()
                    reportAdShow()
                }
            })
            .build()
            .showAd(activity)
    }

    /**
     * This event carries only the scene name, without the category, material or user state.
     */
    private fun reportAdShow() {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                functionName = SceneMapper.map(params.scene)
            )
        )
    }

}
