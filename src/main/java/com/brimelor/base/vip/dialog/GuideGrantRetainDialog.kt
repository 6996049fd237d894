/*
 * A centered popup with back and save buttons that closes itself and then reports which one was
 * pressed through a Callback. The companion show builds it with XPopup so that neither the back
 * key nor a tap outside can close it, which leaves the two buttons as the only way out.
 */
package com.brimelor.base.vip.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.R
import unnamed.DialogLifecycle
import com.lxj.xpopup.XPopup

class GuideGrantRetainDialog(
    var activity: Activity,
    var scene: FunctionScene,
    var callback: Callback
) : BaseCenterPopupView(activity), DialogLifecycle {

    override fun getImplLayoutId() = R.layout.dialog_guide_grant_retain

    override fun onCreate() {
        super.onCreate()
        execute()
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.tvBack).setOnClickListener {
            // The dialog is dismissed before the callback runs, so the handler always sees it
            // already closing.
            dismiss()
            callback.onBack(this)
        }
        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            dismiss()
            callback.onSave(this)
        }
    }

    override fun initView() {}

    override fun initData() {}

    override fun initObserver() {}

    interface Callback {
        /**
         * Both methods have empty default bodies, so a caller overrides only the choice it cares
         * about.
         */
        fun onSave(dialog: GuideGrantRetainDialog) {}
        fun onBack(dialog: GuideGrantRetainDialog) {}
    }

    companion object {
        fun show(
            activity: Activity,
            scene: FunctionScene,
            callback: Callback
        ) {
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    GuideGrantRetainDialog(
                        activity,
                        scene,
                        callback
                    )
                )
                .show()
        }
    }
}
