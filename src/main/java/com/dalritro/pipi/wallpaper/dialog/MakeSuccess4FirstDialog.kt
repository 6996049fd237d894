/*
 * Shows a full-screen dialog after a first successful make, counts down, then plays the ad with
 * tag AD_44010, or plays it at once if the play area is tapped. show opens it through XPopup with
 * back-press and outside-tap dismissal turned off, so in this code the dialog is dismissed only by
 * the ad listener. onShow starts a first ad load and the countdown. The timer's finish and the
 * click both lead to loadAd. Each stage sends a tracking event built from the scene in params.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdLoader
import unnamed.UserSession
import unnamed.EventTracker2
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import kotlin.math.ceil

/**
 * 首次制作成功后展示的弹窗，倒计时结束或点击后播放广告。
 */
class MakeSuccess4FirstDialog(
    private val mActivity: Activity,
    var params: Params
) : BaseFullScreenPopupView(mActivity) {

    companion object {
        /**
         * Builds a new dialog on every call, so calling it twice stacks two dialogs.
         */
        fun show(activity: Activity, params: Params) {
            XPopup.Builder(activity).popupAnimation(PopupAnimation.NoAnimation)
                    .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .asCustom(MakeSuccess4FirstDialog(activity, params)).show()
        }
    }

    // 倒计时时长取自配置，未取到时默认 5 秒，结束后自动播放广告
    private val countDownTimer: CountDownTimer = object : CountDownTimer(
        (UserSession.appConfig?.timeForAdFirstMakeSuccess ?: 5) * 1000L, 1000L
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up so the label shows whole seconds left, e.g. 4990 ms gives 4.99, shown as 5
            // rather than 4.
            val sec = ceil(millisUntilFinished.toDouble() / 1000).toInt()
            val timeForJumpText = sec.toString() + StringDecoder.decode("")
            findViewById<TextView>(R.id.tvTimeInfo).text = timeForJumpText
        }

        // Runs only if the countdown was not cancelled first by a click or by dismissal.
        override fun onFinish() {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildProperties(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    scene = SceneMapper.sceneName(
                        params.scene
                    ), fromS = SceneMapper.fromSource(params.scene)
                )
            )
            // Hides the countdown label before the ad request starts.
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE
            loadAd()
        }
    }

    private fun reportShowEvent() {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildProperties(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                scene = SceneMapper.sceneName(
                    params.scene
                ), fromS = SceneMapper.fromSource(params.scene)
            )
        )
    }

    /**
     * Shows the loading overlay and requests the ad. Every listener outcome below that ends the
     * flow dismisses the dialog and sends the same follow-up event.
     */
    private fun loadAd() {
        AdLoader.showLoading()
        AdController.AdControllerBuilder(AdTag.AD_44010)
            .showOnLoad().listener(object : AdListener() {
                // Closing the ad is the normal exit: the dialog goes away once the user leaves the
                // ad.
                override fun onAdClosed(ad: AdController) {
                    super.onAdClosed(ad)
                    this@MakeSuccess4FirstDialog.dismiss()
                    reportShowEvent()
                }

                // A failed load must still close the dialog, because back-press and outside taps
                // are turned off.
                override fun onLoadFailed(ad: AdController) {
                    super.onLoadFailed(ad)
                    AdLoader.hideLoading()
                    this@MakeSuccess4FirstDialog.dismiss()
                    reportShowEvent()
                }

                override fun onShowFailed(ad: AdController) {
                    super.onShowFailed(ad)
                    AdLoader.hideLoading()
                    this@MakeSuccess4FirstDialog.dismiss()
                    reportShowEvent()
                }

                // Only hides the overlay and tracks; the dialog stays up behind the ad until
                // onAdClosed.
                override fun onAdShown(ad: AdController) {
                    super.onAdShown(ad)
                    AdLoader.hideLoading()
                    EventTracker2.track(
                        StringDecoder.decode(""),
                        EventTracker2.buildProperties(
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            scene = SceneMapper.sceneName(
                                params.scene
                            ), fromS = SceneMapper.fromSource(params.scene)
                        )
                    )
                }
            }).build().load(mActivity)
    }

    /**
     * Starts a load for the same tag with no listener or loading overlay, ahead of the real
     * request in loadAd.
     */
    private fun preloadAd() {
        AdController.AdControllerBuilder(AdTag.AD_44010)
            .build().load(mActivity)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_make_success_for_first

    override fun onDismiss() {
        super.onDismiss()
        // Stops the timer so onTick and onFinish do not touch the views or start an ad after the
        // dialog is gone.
        countDownTimer.cancel()
    }

    override fun onShow() {
        super.onShow()
        // The first ad load starts before the countdown so the ad has the whole countdown to load.
        preloadAd()
        countDownTimer.start()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildProperties(
                StringDecoder.decode(""), StringDecoder.decode(""),
                actionName = StringDecoder.decode(""),
                scene = SceneMapper.sceneName(
                    params.scene
                ), fromS = SceneMapper.fromSource(params.scene)
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // The tap on the play area skips the remaining countdown.
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildProperties(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    scene = SceneMapper.sceneName(
                        params.scene
                    ), fromS = SceneMapper.fromSource(params.scene)
                )
            )
            // Cancelling first keeps onFinish from calling loadAd a second time.
            countDownTimer.cancel()
            loadAd()
        }
    }

    /**
     * The scene is the only input and is read for every tracking event in this dialog.
     */
    @Keep
    data class Params(var scene: FunctionScene)
}
