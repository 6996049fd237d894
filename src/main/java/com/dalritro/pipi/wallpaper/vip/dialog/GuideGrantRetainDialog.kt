/*
 * Shows a centered retention popup with a back button and a save button, and reports which one the
 * user tapped. The companion show() turns off back-press and outside-touch dismissal, so tapping
 * one of the two buttons is the only way this code closes it. Each button first dismisses the
 * popup and then calls the matching Callback method.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.Executable
import unnamed.VipDialogBuilder

/**
 *   desc   : 引导授权保存 挽留弹窗
 */
class GuideGrantRetainDialog(

    var activity: Activity,
    var scene: FunctionScene,
    var callback: Callback
) : BaseCenterPopupView(activity), Executable {
    /**
     * Both methods have empty default bodies, so a caller overrides only the choice it needs.
     */
    interface Callback {
        fun onSave(dialog: GuideGrantRetainDialog) {}
        fun onBack(dialog: GuideGrantRetainDialog) {}
    }

    companion object {
        fun show(activity: Activity, scene: FunctionScene, callback: Callback) {
            VipDialogBuilder.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(GuideGrantRetainDialog(activity, scene, callback))
                .show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_guide_grant_retain

    override fun initEvent() {
        // dismiss() is requested before the callback runs, so any follow-up the callback starts
        // happens while this popup is closing.
        findViewById<TextView>(R.id.tvBack).setOnClickListener {
            dismiss()
            callback.onBack(this)
        }

        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            dismiss()
            callback.onSave(this)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // execute() runs only after the base popup setup in super.onCreate() has finished.
        execute()
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun postData() {
    }
}
