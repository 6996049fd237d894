/*
 * Shows a centred popup after a save. Three image buttons each pass an AppLinkHelper.AppInfo entry
 * to AppLinkHelper.openApp, and a text button closes the popup. show() builds it with XPopup's
 * default options, and listeners are bound in onCreate.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.XPopup

/**
 * 保存成功对话框
 */
class SaveSuccessDialog(context: Context) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    override fun onCreate() {
        super.onCreate()
        // Bound after super.onCreate so the layout's views exist for findViewById.
        initListeners()
    }

    companion object {

        fun show(context: Context) {
            // No dismiss options are set, so the builder's defaults decide how outside taps and
            // back presses behave.
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context))
                .show()
        }

    }

    override fun onShow() {
        super.onShow()
    }


    private fun initListeners() {
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.KS)
        }
        // This is the only in-dialog close. The share buttons open another app and leave the popup
        // showing.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { dismiss() }
    }

}
