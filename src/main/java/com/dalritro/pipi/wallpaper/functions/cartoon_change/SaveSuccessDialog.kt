/*
 * Centered popup shown after a successful save. On creation it wires its buttons and loads a feed
 * ad into flAd. One button dismisses the popup, and three others each open a different external
 * app through AppLinkHelper.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer2
import unnamed.AdController
import com.lxj.xpopup.XPopup

class SaveSuccessDialog(mContext: Context) : BaseCenterPopupView(mContext) {

    companion object {
        fun show(context: Context) {
            // Wraps a new instance in an XPopup builder and shows it at once.
            XPopup.Builder(context).asCustom(SaveSuccessDialog(context)).show()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_save_success

    /**
     * The constructor context is kept for openApp.
     */
    private var context: Context = mContext

    override fun onCreate() {
        super.onCreate()
        bindClickListeners()
        loadFeedAd()
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
    }

    private fun loadFeedAd() {
        // The ad needs an Activity, so if the popup's context is not one, no ad is loaded.
        val ownerActivity = getContext() as? Activity ?: return
        // showOnLoad displays the ad in the flAd container as soon as it loads.
        AdController.AdControllerBuilder(AdTag.AD_33005).showOnLoad().container(
            AdContainer2().apply {
                containerView = findViewById<FrameLayout>(R.id.flAd)
            }
        ).build().showAd(ownerActivity)
    }

    private fun bindClickListeners() {
        // 知道了
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { view ->
            dismiss()
        }

        // 微信快手抖音
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { view ->
            openApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { view ->
            openApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { view ->
            openApp(AppLinkHelper.AppInfo.KS)
        }
    }

    private fun openApp(info: AppLinkHelper.AppInfo) {
        // Uses the constructor context, not the popup's own getContext.
        AppLinkHelper.openApp(context, info)
    }
}
