/*
 * Shows a full-screen popup that previews the chosen face-change media and unlocks it through a
 * rewarded ad. onShow tracks an event, calls preloadAd and starts a countdown. The ad is shown
 * either when the countdown finishes or when the play area is tapped, and tapping cancels the
 * countdown first. Ad listener callbacks set the shared rewarded flag before calling dismiss, and
 * onDismiss reads that flag to pick which UnlockCallback method to call.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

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
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdConfig
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdLoader
import unnamed.EventTracker2 as EventTracker
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession

/**
 * 变脸素材激励广告解锁 Dialog
 * 
 * 功能特性：
 * 1. 显示变脸视频预览
 * 2. 提供激励广告入口
 * 3. 管理广告加载和播放
 * 4. 支持预加载机制
 */
class EffectsFaceChangeAdUnlockDialog(
    private val activity: Activity,
    var params: Params,
    var callback: UnlockCallback
) : BaseFullScreenPopupView(activity) {

    /**
     * Starts false and becomes true only in onRewardVerified or onVideoFinished. It must be set
     * before dismiss so that onDismiss sees the final value.
     */
    private var rewarded = false

    /**
     * Picks the ad tag from the scene: VIDEO_FACE_CHANGE gives AD_44003, IMG_FACE_CHANGE gives
     * AD_44011, and any other scene falls back to AD_44003. preloadAd and showRewardAd both use
     * this, so they always ask for the same tag.
     */
    private fun getAd(): AdTag = when(params.scene){
        FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
        FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
        else -> AdTag.AD_44003
    }

    // 预加载广告
    private fun preloadAd() {
        // Builds a controller with neither showOnLoad nor a listener, then calls showAd. The ad
        // that gets played is the one built later in showRewardAd.
        AdController.AdControllerBuilder(getAd())
            .build()
            .showAd(activity)
    }

    // 倒计时时长取自应用配置，默认 5 秒
    private val countDownTimer = object : CountDownTimer((UserSession.appConfig?.timeForAdVideoFaceChange ?: 5) * 1000L, 1000L) {

            // Shows the remaining whole seconds, rounded up. For example, 4300 ms left gives
            // ceil(4.3) = 5, and 3999 ms gives 4, so the label never drops to 0 before onFinish.
            override fun onTick(millisUntilFinished: Long) {
                val sec = Math.ceil(millisUntilFinished.toDouble() / 1000).toInt()
                (findCachedView(R.id.tvTimeInfo) as TextView).text = (sec.toString() + StringDecoder.decode(""))
            }

            // Runs only if the timer was not cancelled first, either by the play tap or by
            // onDismiss. Because of that, the automatic ad here and the tapped ad do not both
            // start from the timer.
            override fun onFinish() {
                (findCachedView(R.id.tvTimeInfo) as TextView).visibility = View.GONE

                // 上报事件后自动播放广告
                EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    params.bean.unlockType().des,
                    UserSession.getUserState().code,
                    params.bean.materialId ?: "",
                    SceneMapper.getSceneName(params.scene),
                ))
                
                // 自动播放广告
                showRewardAd()
            }
        }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_face_change_ad_unlock
    }

    /**
     * Loads the media path into the preview with Glide. Both click handlers pass this dialog into
     * the companion functions, which read its params and control its timer.
     */
    override fun onCreate() {
        super.onCreate()
        Glide.with(activity)
            .load(params.localMedia.path)
            .into(findCachedView(R.id.imgPreView) as ImageView)

        (findCachedView(R.id.clPlayAd) as ConstraintLayout).setOnClickListener { view: View ->
            onPlayAdClick(this, view)
        }

        (findCachedView(R.id.ivClose) as ImageView).setOnClickListener { view: View ->
            onCloseClick(this, view)
        }
    }

    /**
     * Runs once the popup is dismissed, whether from the close button or from an ad callback.
     */
    override fun onDismiss() {
        super.onDismiss()
        // Stops the countdown so that onFinish cannot launch an ad after the popup is gone.
        countDownTimer.cancel()
        // Exactly one of the two callback methods runs for each dismissal. The choice depends on
        // whether a reward event or a video-finished event arrived before dismiss.
        if(this.rewarded){
            this.callback.onRewarded()
        }else{
            this.callback.close()
        }
    }

    /**
     * The order matters here: tracking happens first, then the ad request, and then the countdown
     * starts. This means the countdown length is the wait before the automatic ad.
     */
    override fun onShow() {
        super.onShow()
        // 显示弹窗时上报事件
        EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            eventAction = StringDecoder.decode(""),
            categoryName = params.categoryName,
            unlockType = params.bean.unlockType().des,
            userStatus = UserSession.getUserState().code,
            materialId = params.bean.materialId ?: "",
            scene = SceneMapper.getSceneName(params.scene),
            materialName = params.bean.name ?: ""
        ))

        // 弹出时立刻加载广告
        preloadAd()
        
        // 开始倒计时
        countDownTimer.start()
    }

    /**
     * Called from onFinish or from the play tap. It shows a loading indicator, then builds a
     * controller with showOnLoad and a listener, and calls showAd on it.
     */
    private fun showRewardAd(){
        AdLoader.showLoading()

        // 创建广告实例
        val adController = AdController.AdControllerBuilder(getAd())
            .showOnLoad()
            .toast(StringDecoder.decode(""))
            .listener(object : AdListener() {
                // Marks the reward before calling dismiss so that onDismiss calls onRewarded.
                override fun onRewardVerified(adController: AdController) {
                    super.onRewardVerified(adController)
                    this@EffectsFaceChangeAdUnlockDialog.rewarded = true
                    dismiss()
                    reportAdFailure()
                }
                // Hides the loading indicator and records the failure, but does not dismiss. The
                // popup stays open and the play area can be tapped again.
                override fun onAdFailed(adController: AdController) {
                    super.onAdFailed(adController)
                    AdLoader.hideLoading()
                    reportAdFailure()
                    AdConfig.recordAdFailure()
                }

                // Counts a finished video as rewarded, then dismisses.
                override fun onVideoFinished(adController: AdController) {
                    super.onVideoFinished(adController)
                    this@EffectsFaceChangeAdUnlockDialog.rewarded = true
                    AdLoader.hideLoading()
                    reportAdFailure()
                    dismiss()
                }

                // Dismisses without setting rewarded. If no earlier reward or finish event
                // arrived, onDismiss calls close.
                override fun onAdClosed(adController: AdController) {
                    super.onAdClosed(adController)
                    AdLoader.hideLoading()
                    reportAdFailure()
                    dismiss()
                }

                // Hides the loading indicator once the ad is on screen and tracks an event with
                // the scene name.
                override fun onAdShowed(adController: AdController) {
                    super.onAdShowed(adController)

                    AdLoader.hideLoading()
                    EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        scene = SceneMapper.getSceneName(params.scene)
                    ))
                }
            }).build()

        // 显示广告
        adController.showAd(activity)
    }

    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene,
    )

    /**
     * Entry point for showing the popup. It turns off animation, back-press dismissal and
     * outside-touch dismissal, which leaves the close button and the ad callbacks as the ways to
     * dismiss it.
     */
    companion object Launcher {
        fun show(
            activity: Activity,
            params: Params,
            callback: UnlockCallback
        ) {
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    EffectsFaceChangeAdUnlockDialog(
                        activity,
                        params,
                        callback
                    )
                )
                .show()
        }
        
        /**
         * Tracks the close event and then dismisses. rewarded is still false at this point unless
         * an ad already rewarded, so onDismiss normally calls close.
         */
        private fun onCloseClick(dialog: EffectsFaceChangeAdUnlockDialog, view: View) {
            EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                dialog.params.categoryName,
                dialog.params.bean.unlockType().des,
                UserSession.getUserState().code,
                dialog.params.bean.materialId ?: "",
                SceneMapper.getSceneName(dialog.params.scene),
            ))

            // 手动关闭时触发 onDismiss 回调
            dialog.dismiss()
        }
        
        /**
         * Cancels the countdown before showing the ad, so onFinish cannot start a second ad
         * afterwards.
         */
        private fun onPlayAdClick(dialog: EffectsFaceChangeAdUnlockDialog, view: View) {
            EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                dialog.params.categoryName,
                dialog.params.bean.unlockType().des,
                UserSession.getUserState().code,
                dialog.params.bean.materialId ?: "",
                SceneMapper.getSceneName(dialog.params.scene),
            ))
            
            // 取消倒计时
            dialog.countDownTimer.cancel()
            
            // 直接展示广告
            dialog.showRewardAd()

        }
    }

    /**
     * Tracks an event carrying only the scene name. It is called from onRewardVerified,
     * onAdFailed, onVideoFinished and onAdClosed.
     */
    private fun reportAdFailure() {
        EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            scene = SceneMapper.getSceneName(params.scene)
        ))
    }

    /**
     * Implemented by the caller. onDismiss calls onRewarded when rewarded is true and close
     * otherwise.
     */
    interface UnlockCallback {
        fun onRewarded()
        fun close()
    }

}
