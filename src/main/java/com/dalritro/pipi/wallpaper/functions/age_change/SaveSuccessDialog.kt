/*
 * A centered popup shown after a save, with a dismiss button, three buttons that open other apps,
 * and an ad slot. show builds a new instance and hands it to XPopup. onCreate wires the clicks and
 * then loads the ad, and onShow records an exposure event. Every tracked event carries the
 * helper's fromPage info, or an empty string when that is null, and its unlockScene. The
 * app-opening and exposure events also add ageId.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer2
import unnamed.AdController
import unnamed.EventTracker2 as EventTracker
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class SaveSuccessDialog(mContext: Context, eventHelper: SaveSuccessEventHelper) :
    BaseCenterPopupView(mContext) {
    /**
     * Kept as a field so jumpToApp can pass it to AppLinkHelper.openApp.
     */
    private var mContext: Context = mContext
    var eventHelper: SaveSuccessEventHelper = eventHelper

    companion object {

        fun show(context: Context, helper: SaveSuccessEventHelper) {
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context, helper)).show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    override fun onCreate() {
        super.onCreate()
        // Tracks the click first and only then dismisses, so the event is recorded while the popup
        // is still open.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildEvent(
                    sceneId = StringDecoder.decode(""),
                    pageId = StringDecoder.decode(""),
                    pageName = StringDecoder.decode(""),
                    elementName = StringDecoder.decode(""),
                    success=eventHelper.fromPage?.info ?: "",
                    key=eventHelper.unlockScene
                )
            )
            dismiss()
        }
        // The three share buttons differ only in the AppInfo they pass to jumpToApp.
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            jumpToApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            jumpToApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            jumpToApp(AppLinkHelper.AppInfo.KS)
        }
        // Runs after the listeners are set, so the buttons work whether or not an ad arrives.
        loadAd()
    }

    private fun loadAd() {
        // The ad controller needs an Activity. When the popup's context is not one, loadAd returns
        // without requesting an ad.
        val c = context as? Activity ?: return
        // showOnLoad makes the controller display the ad as soon as it loads, into the flAd frame
        // bound through AdContainer2.
        val controller = AdController.Builder(AdTag.AD_33005)
            .showOnLoad()
            .container(AdContainer2().apply { bindView(findViewById<FrameLayout>(R.id.flAd)) })
            .build()
        controller.showAd(c)
    }

    private fun jumpToApp(appInfo: AppLinkHelper.AppInfo) {
        // Records which app was chosen, with ageId, before openApp hands control to that app.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                sceneId = StringDecoder.decode(""),
                pageId = StringDecoder.decode(""),
                pageName = StringDecoder.decode(""),
                elementName = StringDecoder.decode(""),
                success=eventHelper.fromPage?.info ?: "",
                key=eventHelper.unlockScene,
                appName = appInfo.appName,
                mageId = eventHelper.ageId
            )
        )
        AppLinkHelper.openApp(mContext, appInfo)
    }

    override fun onShow() {
        super.onShow()
        // Runs each time the popup is shown, after the base class's own onShow.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                sceneId = StringDecoder.decode(""),
                pageId = StringDecoder.decode(""),
                pageName = "",
                success=eventHelper.fromPage?.info ?: "",
                elementName = StringDecoder.decode(""),
                key=eventHelper.unlockScene,
                mageId = eventHelper.ageId,
            )
        )
    }
}
