/*
 * Runs the app's launch sequence as a chain of steps posted to a main-thread Handler, where each
 * step starts only after the previous one's asynchronous callback returns. The order is SDK setup,
 * remote config, AB code, ad switch, app config, device login, then an optional splash ad before
 * leaving the activity. Success and failure callbacks both move the chain to the next message, so
 * a failed request does not stop the launch. Messages are dropped once the activity is destroyed,
 * and the finishRequested flag lets navigation and finish happen only once.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.widget.helper.WidgetPopHelper

import org.json.JSONObject

import unnamed.AdCacheManager2
import unnamed.AdConfig
import unnamed.AdContainer2
import unnamed.AdController
import unnamed.AdListener3
import unnamed.AnalyticsManager
import unnamed.AppLifecycleMonitor
import unnamed.AppSdk
import unnamed.CacheListener
import unnamed.Callback2
import unnamed.ConfigStore
import unnamed.EventTracker2
import unnamed.JsonFetcher
import unnamed.KeyProvider
import unnamed.NetworkClient
import unnamed.PushManager
import unnamed.RemoteConfigManager
import unnamed.SplashNavigator
import unnamed.StringDecoder
import unnamed.UserSession

/**
 * Holds the launching activity, whose views flLaunch4Ad and llLaunchAd host the splash ad and
 * which is finished at the end of the chain.
 */
class LauncherPresenter(var activity: MyLauncherActivity) {
    /**
     * Set on the first finishLaunch call, because the ad listener can run the finishing action
     * from more than one callback.
     */
    private var finishRequested = false

    /**
     * Built on the main looper so every step runs on the UI thread, whatever thread a network or
     * SDK callback used to post it; codes matching no LaunchMessage are ignored.
     */
    private var handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == LaunchMessage.INIT.code) initSdk()
            else if (msg.what == LaunchMessage.REQUEST_AB_CODE.code) {
                fetchAbCode()
                // Preloading starts alongside the AB code request and does not wait for its
                // result.
                SpecialEffectsModuleHelper.preload()
            } else if (msg.what == LaunchMessage.REQUEST_AD_SWITCH.code) fetchAdSwitch()
            else if (msg.what == LaunchMessage.REQUEST_APP_CONFIG.code) fetchAppConfig()
            else if (msg.what == LaunchMessage.REQUEST_USER_INFO.code) awaitConfigLoaded()
            else if (msg.what == LaunchMessage.EXECUTE_AD_AND_GO.code) executeAdAndGo()
        }
    }

    /**
     * 开始启动流程
     *
     */
    fun start() {
        // The whole chain starts here, so start must be called after the activity is created.
        sendLaunchMessage(LaunchMessage.INIT)
    }

    /**
     * 清空待处理的消息
     *
     */
    fun stop() {
        // A null token removes every queued step, but requests already in flight are not
        // cancelled; their later sendLaunchMessage calls are dropped only if the activity is
        // destroyed by then.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The action runs when onChanged fires, or when onEnabledChanged reports false; a true value
     * from onEnabledChanged runs nothing from that callback.
     */
    fun checkAndRun(action: () -> Unit) {
        AppSdk.startPurchase(activity, object : CacheListener {
            override fun onChanged() {
                action.invoke()
            }

            override fun onEnabledChanged(isPointPurchase: Boolean) {
                if (!isPointPurchase) action.invoke()
            }

        })
    }

    private fun sendLaunchMessage(message: LaunchMessage) {
        // Posting is skipped for a destroyed activity, which ends the chain rather than touching a
        // dead window.
        if (!activity.isDestroyed) handler.sendEmptyMessage(message.code)
    }

    private fun initSdk() {
        AdCacheManager2.prepare()
        AnalyticsManager.initialize(activity.application)
        AppLifecycleMonitor.start()
        // Push is set up only while KeyProvider reports not ready.
        if (!KeyProvider.isReady()) PushManager.initPush(activity)

        RemoteConfigManager.enableAndFetch(object : Callback2<Any> {
            override fun call(o: Any) {
                // The result must be a Number or the cast throws; its value is not used, and the
                // chain moves on whatever it is.
                onResult((o as Number).toInt())
            }

            fun onResult(i: Int) {
                checkAndRun { sendLaunchMessage(LaunchMessage.REQUEST_AB_CODE) }
            }
        })

        // The launch count decides which of two decoded values fills one field of the tracked
        // event, with 1 choosing the first.
        val i2 = UserSession.getLaunchCount()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                null,
                null,
                0,
                null,
                StringDecoder.decode(if (i2 == 1) "" else ""),
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                0
            )
        )
    }

    /**
     * 只执行一次
     *
     */
    private fun finishLaunch() {
        // A second call, for example from onAdDismissed after onAdReady, returns without
        // navigating again.
        if (!finishRequested) {
            finishRequested = true
            SplashNavigator.navigate(activity)
            activity.finish()
        }
    }

    private fun fetchAdSwitch() {
        NetworkClient().requestAdSwitch(object : JsonFetcher.ResultCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null response gives null info; otherwise a string field of the response is
                // parsed as an AdBean.
                var info: AdBean?
                info = if (json == null) null else GsonUtils.fromJson(
                    json.optString(
                        StringDecoder.decode("")
                    ), AdBean::class.java
                )
                Tag.tagDefault(
                    StringDecoder.decode("") + info?.adOpenState
                )

                (if (info == null) 1 else info!!.adOpenState).let { state ->
                    when (state) {
                        0 -> {
                            AdConfig.disableAd()
                        }

                        1 -> {
                            AdConfig.enableAd()
                        }
                    }
                }
                // Sent on every parsed response, whatever the state, so the ad switch never stalls
                // the chain.
                sendLaunchMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }

            override fun onFailure2(json: JSONObject?) {
                Tag.tagDefault(StringDecoder.decode(""))
                sendLaunchMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }
        })
        // Runs right after the request is sent, not after its callback, so it may finish before or
        // after the switch state is applied.
        AdConfig.loadConfig()
    }

    /**
     * TODO 未使用
     *
     */
    private fun fetchMainTab() {
        // Stores the parsed tab data, or null, in UserSession and then continues with the ad
        // switch step on success and failure alike.
        NetworkClient().requestMainTab(object : JsonFetcher.ResultCallback {
            override fun onSuccess(json: JSONObject?) {
                var info: MainTabBean?
                info =
                    if (json == null) null else GsonUtils.fromJson(
                        json.optString(
                            StringDecoder.decode("")
                        ), MainTabBean::class.java
                    )
                Tag.infoTag(StringDecoder.decode(""))
                UserSession.setMainTab(info)
                sendLaunchMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onFailure2(json: JSONObject?) {
                Tag.infoTag(StringDecoder.decode(""))
                sendLaunchMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    /**
     * AB code参数获取
     *
     */
    private fun fetchAbCode() {
        // Waits until ConfigStore reports loaded; the number it passes back is ignored.
        ConfigStore.awaitLoaded(object : Callback2<Any> {
            override fun call(o: Any) {
                onResult((o as Number).toInt())
            }

            fun onResult(i: Int) {
                sendLaunchMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    /**
     * 用户信息获取
     *
     */
    private fun awaitConfigLoaded() {
        // The login result code is ignored, so the ad step follows any outcome.
        UserSession.requestDeviceLogin(object : UserSession.LoginCallback {
            override fun onResult(i: Int) {
                sendLaunchMessage(LaunchMessage.EXECUTE_AD_AND_GO)
            }

        })
    }

    /**
     * 桌面组件弹框
     *
     */
    private fun showWidgetPop() {
        WidgetPopHelper.show(activity)
    }

    /**
     * A verified session with an ad key picks AD_99991; otherwise a session that has launched
     * before picks AD_11001, and a first session picks AD_11002.
     */
    private fun chooseAdTag(): AdTag {
        return if (KeyProvider.hasAdKey() && UserSession.isVerified()) AdTag.AD_99991
        else if (UserSession.hasLaunchedOnce()) AdTag.AD_11001
        else AdTag.AD_11002
    }

    /**
     * 广告执行
     *
     */
    private fun executeAdAndGo() {
        // This action may run several times from ad callbacks; each run tracks an event, but only
        // the first run navigates.
        showAdThen {
            val i = UserSession.getLaunchCount()
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    null,
                    null,
                    0,
                    null,
                    StringDecoder.decode(if (i == 1) "" else ""),
                    null,
                    null,
                    0,
                    null,
                    null,
                    null,
                    null,
                    0
                )
            )
            finishLaunch()
        }

    }

    /**
     * 运行广告并执行 Action
     *
     * @param action 回调
     */
    private fun showAdThen(action: () -> Unit) {
        // VIP users skip the ad and finish at once.
        if (UserSession.isVip()) action.invoke()
        else {
            AdController.AdControllerBuilder(chooseAdTag()).withTimeout()
                .listener(object : AdListener3() {
                    // onAdReady and onAdDismissed run the action only while this is true;
                    // onAdFailed and onAdClosed run it without checking.
                    var proceed: Boolean = true
                    override fun onAdReady(controller: AdController) {
                        if (proceed) action.invoke()
                    }

                    override fun onAdFailed(controller: AdController) {
                        action.invoke()
                    }

                    // On load, the ad is placed in a new container bound to flLaunch4Ad, and
                    // llLaunchAd is made visible before the controller renders into it.
                    override fun onAdLoaded(controller: AdController) {
                        val adContainer = AdContainer2()
                        adContainer.attachFrame(activity.findViewById<FrameLayout?>(R.id.flLaunch4Ad))
                        activity.findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility =
                            View.VISIBLE
                        controller.loadAd(activity, adContainer)
                    }

                    override fun onAdClosed(controller: AdController) {
                        action.invoke()
                    }

                    override fun onAdDismissed(controller: AdController) {
                        if (proceed) action.invoke()
                    }

                    // The base handler runs first, then a display event is tracked with a field
                    // chosen by the launch count.
                    override fun onAdShown(controller: AdController) {
                        super.onAdShown(controller)
                        val i2: Int = UserSession.getLaunchCount()
                        EventTracker2.track(
                            StringDecoder.decode(""),
                            EventTracker2.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                null,
                                StringDecoder.decode(""),
                                null,
                                null,
                                0,
                                null,
                                StringDecoder.decode(if (i2 == 1) "" else ""),
                                null,
                                null,
                                0,
                                null,
                                null,
                                null,
                                null,
                                0
                            )
                        )
                    }
                }).build().showAd(activity)
        }
    }

    /**
     * app config获取
     *
     */
    fun fetchAppConfig() {
        // Stores the parsed config in UserSession, or null when the response is null, and moves on
        // to device login either way.
        NetworkClient().requestAppConfig(object : JsonFetcher.ResultCallback {
            override fun onSuccess(json: JSONObject?) {
                // The raw response object is added to the log text, including on failure.
                Tag.infoTag(StringDecoder.decode("") + json)
                var info: AppConfigBean?
                info =
                    if (json == null) null else GsonUtils.fromJson(
                        json.optString(
                            StringDecoder.decode("")
                        ), AppConfigBean::class.java
                    )
                UserSession.appConfig = info
                sendLaunchMessage(LaunchMessage.REQUEST_USER_INFO)
            }

            override fun onFailure2(json: JSONObject?) {
                Tag.infoTag(StringDecoder.decode("") + json)
                sendLaunchMessage(LaunchMessage.REQUEST_USER_INFO)
            }
        })

    }
}
