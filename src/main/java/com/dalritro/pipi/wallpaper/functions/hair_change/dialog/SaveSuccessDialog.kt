/*
 * Shows a centered popup after a hair-change result is saved, letting the user close it or jump to
 * one of three share targets, and filling an ad slot. The companion show builds the popup through
 * XPopup, and onCreate then wires the click handlers and requests the ad. Each share tap records a
 * tracking event built from paramsBean and launches the chosen app. Detaching from the window
 * records another event from the same fields, so paramsBean must stay populated for the popup's
 * lifetime.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import unnamed.AdContainer2
import unnamed.AdController
import unnamed.EventTracker2
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserSession

@SuppressLint("ViewConstructor")
class SaveSuccessDialog(private val mContext: Context, var paramsBean: ParamsBean) :
    BaseCenterPopupView(mContext) {

    companion object {
        /**
         * The dialog is constructed here and handed to XPopup, which decides when onCreate and
         * onDetachedFromWindow run.
         */
        fun show(
            context: Context,
            paramsBean: ParamsBean
        ) {
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context, paramsBean))
                .show()
        }
    }

    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
    )


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }


    override fun onCreate() {
        super.onCreate()
        // Both steps look views up by id, so they run after super.onCreate.
        setClickListeners()
        loadAd()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This fires whenever the popup leaves the window, whether through the know button or any
        // other dismissal, so it counts closings rather than one specific tap. A null
        // hairResultBean falls back to an empty material id and title.
        EventTracker2.trackEvent(
            StringDecoder.decode(""),
            EventTracker2.buildEventParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                contentName = paramsBean.tony.extName,
                contentType = StringDecoder.decode(if (paramsBean.tony.isFree) "" else ""),
                genderCode = UserSession.getGender().code,
                materialId = paramsBean.tony.hairResultBean?.materialId ?: "",
                fromPage = paramsBean.fromPageTag.info,
                contentTitle = paramsBean.tony.hairResultBean?.name ?: "",
                contentGender = paramsBean.gender.toString()
            )
        )
    }

    private fun loadAd() {
        // Without an Activity context the ad is skipped with no error; otherwise it shows as soon
        // as it loads, inside the flAd frame.
        val activity = context as? Activity ?: return
        val adContainer = AdContainer2()
        adContainer.setContainerView(findViewById<FrameLayout>(R.id.flAd))
        AdController
            .AdControllerBuilder(AdTag.AD_33005).showOnLoad()
            .container(adContainer)
            .build().showAd(activity)
    }

    private fun setClickListeners() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { onKnowClick(it) }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { onWechatClick(it) }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { onDouYinClick(it) }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { onKsClick(it) }
    }

    private fun shareTo(appName: AppLinkHelper.AppInfo) {
        // Tracking is recorded before the launch, so the event is logged even if the target app
        // cannot be opened.
        EventTracker2.trackEvent(
            StringDecoder.decode(""),
            EventTracker2.buildEventParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                paramsBean.tony.extName,
                StringDecoder.decode(if (paramsBean.tony.isFree) "" else ""),
                UserSession.getGender().code,
                paramsBean.tony.hairResultBean?.materialId ?: "",
                paramsBean.fromPageTag.info,
                shareApp = appName.appName,
                contentTitle = paramsBean.tony.hairResultBean?.name ?: "",
                contentGender = paramsBean.gender.toString()
            )
        )
        AppLinkHelper.launchApp(mContext, appName)
    }

    private fun onKnowClick(view: View) {
        // Dismissing leads to onDetachedFromWindow, which records the close event.
        this.dismiss()
    }

    private fun onWechatClick(view: View) {
        shareTo(AppLinkHelper.AppInfo.Wechat)
    }

    private fun onDouYinClick(view: View) {
        shareTo(AppLinkHelper.AppInfo.DouYin)
    }

    private fun onKsClick(view: View) {
        shareTo(AppLinkHelper.AppInfo.KS)
    }

}
