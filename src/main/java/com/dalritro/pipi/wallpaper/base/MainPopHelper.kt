/*
 * Drives the pop-ups of the main screen: it follows MainActivity's lifecycle and EventBus messages
 * and picks an ad or dialog from the user session, launch count and remote config. Construction
 * registers it both as a lifecycle observer and as an event subscriber, and ON_DESTROY undoes the
 * event registration and stops ConfigLoader. The shared skipStart flag links ON_CREATE to ON_START
 * so the first start after creation shows no start ad. On exit, handleExit chooses between a plain
 * exit dialog and one of two exit ads, and each exit ad ends in showExitDialog whether it closes
 * or fails.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.message.CloseImgSelectMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.MainActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdController
import unnamed.AdContainer2
import unnamed.AdListener3
import unnamed.AdLoader2
import unnamed.AdSwitch
import unnamed.AppEvent
import unnamed.ConfigLoader
import unnamed.EventTracker2
import unnamed.NewUserEvent
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserSession

/**
 * 首页弹窗处理
 */
class MainPopHelper(private var activity: MainActivity) : LifecycleObserver {

    private val logTag = StringDecoder.decode("")

    /**
     * Registration happens here, so an instance starts receiving lifecycle callbacks and events as
     * soon as it is built; onDestroy is what removes the EventBus subscription.
     */
    init {
        activity.lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
    }

    companion object {

        /**
         * Kept in the companion, so it is shared by every instance and can be cleared from outside
         * to suppress the next start ad.
         */
        var skipStart = true//为false时跳过下次进入前台的处理

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        Tag.log(logTag + StringDecoder.decode(""))
        ConfigLoader.start()
        // Clearing the flag makes the ON_START that follows creation take the early return in
        // handleStart, so a cold start does not also show the start ad.
        skipStart = false
        // No launch ad on the very first launch; from the second launch on, AD_22001 is shown.
        if (UserSession.getLaunchCount() > 1) {
            showLaunchAd()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.log(logTag + StringDecoder.decode(""))

        // Stops both the event subscription and ConfigLoader, the counterpart of init and
        // onCreate.
        unregisterEvents()
    }


    /**
     * Any AppEvent triggers the AD_22002 ad on whichever activity is currently on top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(jl: AppEvent) {
        Tag.log(logTag + StringDecoder.decode(""))
        //TopActivity广告
        showTopActivityAd()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.log(logTag + StringDecoder.decode(""))

        handleStart()
    }


    /**
     * Order matters: a verified user gets the dialog even on the first launch; only an unverified
     * first launch with effects unlocked gets AD_44012; everyone else gets AD_22009.
     */
    fun handleExit(activity: Activity) {
        //退出弹窗
        when {

            //会员直接展示退出弹窗
            UserSession.isVerified() -> showExitDialog(activity)

            //首次启动
            UserSession.getLaunchCount() == 1 && !SpecialEffectsModuleHelper.isSpecialEffectsLocked() -> showExitAd(activity)

            //其他情况
            else -> showFallbackExitAd(activity)

        }
    }

    /**
     * 展示退出广告(AD_44012)，结束后展示退出弹窗
     */
    private fun showExitAd(activity: Activity) {
        AdLoader2.prepare()
        AdController.AdControllerBuilder(AdTag.AD_44012)
            .showOnLoad()
            .autoReload()
            .listener(object : AdListener3() {

                // On a failed show or load the loader is asked to load again and the exit dialog
                // still appears, so exiting is never blocked by the ad.
                override fun onAdShowFailed(kk: AdController) {
                    AdLoader2.load()
                    showExitDialog(activity)
                }

                override fun onAdClosed(kk: AdController) {
                    showExitDialog(activity)
                }

                override fun onAdLoadFailed(kk: AdController) {
                    AdLoader2.load()
                    showExitDialog(activity)
                }

                // A successful show also asks AdLoader2 to load; the dialog waits for onAdClosed.
                override fun onAdShowed(kk: AdController) {
                    AdLoader2.load()
                }

            })
            .build().showAd(activity)

    }

    /**
     * 首次启动时展示退出广告(AD_22010)，否则直接展示退出弹窗
     */
    private fun showConditionalExitAd(activity: Activity) {
        if (UserSession.getLaunchCount() == 1 && !SpecialEffectsModuleHelper.isSpecialEffectsLocked()) {
            AdLoader2.prepare()
            AdController.AdControllerBuilder(AdTag.AD_22010)
                .showOnLoad()
                .autoReload()
                .container(AdContainer2())
                .listener(object : AdListener3() {

                    override fun onAdShowFailed(kk: AdController) {
                        AdLoader2.load()
                        showExitDialog(activity)
                    }

                    override fun onAdClosed(kk: AdController) {
                        showExitDialog(activity)
                    }

                    override fun onAdLoadFailed(kk: AdController) {
                        AdLoader2.load()
                        showExitDialog(activity)
                    }

                    override fun onAdShowed(kk: AdController) {
                        AdLoader2.load()
                    }

                })
                .build().showAd(activity)
        } else {
            showExitDialog(activity)
        }
    }

    /**
     * 展示退出广告(AD_22009)，结束后展示退出弹窗
     */
    private fun showFallbackExitAd(activity: Activity) {
        // Same callback flow as showExitAd, but with AD_22009 and an AdContainer2 container.
        AdLoader2.prepare()
        AdController.AdControllerBuilder(AdTag.AD_22009)
            .showOnLoad()
            .autoReload()
            .container(AdContainer2())
            .listener(object : AdListener3() {

                override fun onAdShowFailed(kk: AdController) {
                    AdLoader2.load()
                    showExitDialog(activity)
                }

                override fun onAdClosed(kk: AdController) {
                    showExitDialog(activity)
                }

                override fun onAdLoadFailed(kk: AdController) {
                    AdLoader2.load()
                    showExitDialog(activity)
                }

                override fun onAdShowed(kk: AdController) {
                    AdLoader2.load()
                }

            })
            .build().showAd(activity)

    }

    /**
     * Called only from onDestroy.
     */
    private fun unregisterEvents() {
        EventBus.getDefault().unregister(this)
        ConfigLoader.stop()
    }

    /**
     * 首页换发提示
     */
    private fun showHairHint() {
        // Verified users and a disabled ad switch both skip the hint entirely.
        if (UserSession.isVerified()) return //会员
        if (!AdSwitch.isEnabled()) return //开关关

        // The hint shows once per install: the stored boolean is set right after the image is made
        // visible, so later starts skip this block.
        if (!SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)) {
            EventTracker2.track(
                StringDecoder.decode(""), EventTracker2.buildEvent(StringDecoder.decode(""),
                    StringDecoder.decode(""), result = StringDecoder.decode(""), gender = UserSession.getGender().code
                )
            )
            activity.findViewById<ImageView>(R.id.imgChangeHairHint).visibility =
                View.VISIBLE
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }

    }

    /**
     * Shown through XPopup on the passed activity, which may differ from the held MainActivity.
     */
    fun showExitDialog(activity: Activity) {
        XPopup.Builder(activity)
            .asCustom(ExitDialog(activity))
            .show()
    }

    /**
     * Steps run in order: finishing check, skip flag, hair hint, VIP check, config readiness,
     * tracking, then the AD_22003 ad.
     */
    private fun handleStart() {
        if (activity.isFinishing) return //activity已经finish，不展示
        // When the flag is false (just after onCreate or when set from outside), this start is
        // consumed: the flag is reset to true and nothing else runs, so the next start proceeds
        // normally.
        if (!skipStart) {
            Tag.log(logTag + StringDecoder.decode(""))
            skipStart = true
            return
        }
        // The hint runs before the VIP and config checks, so a VIP user can still see it.
        showHairHint()
        if (UserSession.isVip()) return
        // Without ready config no start ad is requested.
        if (!ConfigLoader.isReady()) return
        Tag.log(logTag + StringDecoder.decode(""))
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        )
        AdController.AdControllerBuilder(AdTag.AD_22003)
            .showOnLoad()
            .container(AdContainer2())
            .listener(object : AdListener3() {

                override fun onAdShowed(kk: AdController) {
                    EventTracker2.track(
                        StringDecoder.decode(""), EventTracker2.buildEvent(
                            StringDecoder.decode(""), StringDecoder.decode(""), content = StringDecoder.decode(""), result = StringDecoder.decode("")
                        )
                    )
                    // The config is refreshed only after the start ad has actually been shown.
                    ConfigLoader.refresh()
                }

            })
            .build().showAd(activity)
    }


    /**
     * Uses only showOnLoad, with no listener or container.
     */
    private fun showLaunchAd() {
        Tag.log(logTag + StringDecoder.decode(""))
        AdController.AdControllerBuilder(AdTag.AD_22001)
            .showOnLoad()
            .build().showAd(activity)
    }

    /**
     * 关闭自选图时按概率展示广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: CloseImgSelectMessage) {
        Tag.log(logTag + StringDecoder.decode(""))
        showRandomAd()
    }

    /**
     * 关闭自选图概率广告
     */
    private fun showRandomAd() {

        // Runs only when another activity is on top of this MainActivity.
        if (ActivityUtils.getTopActivity() != activity) {
            // Falls back to 50 when appConfig or the field is null.
            val close4ImgSelectProbability = UserSession.appConfig
                ?.close4ImgSelectProbability_sm ?: 50
            // Math.random() is in [0, 1), so the roll is an integer 0 to 99.
            val int = (Math.random() * 100).toInt()
            Tag.log(
                StringDecoder.decode("") + int + StringDecoder.decode("") + close4ImgSelectProbability
            )
            // With probability 30, a roll of 29 shows AD_22005 and 30 does not; 0 never shows it,
            // and 100 or more always does.
            if (int < close4ImgSelectProbability) {
                AdController.AdControllerBuilder(AdTag.AD_22005)
                    .showOnLoad()
                    .build().showAd(activity)
            }
        }
    }


    fun getActivity(): MainActivity {
        return activity
    }


    /**
     * Only replaces the held reference; the lifecycle observer added in init stays on the
     * constructor's activity.
     */
    fun setActivity(activity: MainActivity) {
        this.activity = activity
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(m: NewUserEvent) {
        Tag.log(logTag + StringDecoder.decode(""))
        // Type 1 selects AD_44015; every other type value selects AD_44001.
        val adTag = if (m.type == 1) AdTag.AD_44015 else AdTag.AD_44001
        NewUserGiftDialog.show(activity, NewUserGiftDialog.Params(tag = adTag))
    }

    private fun showTopActivityAd() {
        // The ad is shown on the current top activity, not on the held MainActivity.
        val topActivity = ActivityUtils.getTopActivity()
        Tag.log(StringDecoder.decode(""))
        val kk = AdController.AdControllerBuilder(AdTag.AD_22002)
            .showOnLoad()
            .build()
        kk.showAd(topActivity)
    }

}
