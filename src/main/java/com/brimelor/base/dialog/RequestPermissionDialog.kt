/*
 * Shows a centered confirm/cancel popup that reports its outcome only from onDismiss. tvSet sets
 * confirmed and then dismisses, while tvCancel only dismisses. onDismiss then calls either
 * onConfirm or onCancel, so any dismissal without a tvSet tap counts as a cancel.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.lxj.xpopup.XPopup

class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: PermissionCallback
) : BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.layout_permission_dialog
    override fun getMaxWidth(): Int {
        // On a 1080px-wide screen at density 2, 64dp is 128px, giving a maximum width of 952px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)
    }
    /**
     * This starts false and only the tvSet click sets it, so it decides which callback runs.
     */
    private var confirmed = false

    // Reports the user's choice once the dialog is gone
  override fun onDismiss() {
        super.onDismiss()
        if (confirmed) {
            callback.onConfirm()
        } else {
            callback.onCancel()
        }
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()

        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // This must be set before dismiss(), because onDismiss reads it.
            confirmed = true;
            dismiss()


        }
        findViewById<TextView>(R.id.tvTitle).setText(title)
        findViewById<TextView>(R.id.tvMessage).setText(info)

    }

    interface PermissionCallback {
        fun onConfirm()

        fun onCancel()

    }

    companion object {

        /**
         * The constructor is private, so this is the only way to create the popup; unlike
         * PermissionPreTipsDialog, it keeps the builder's default settings.
         */
        fun show(
            context: Context, title: String, info: String, callback: PermissionCallback
        ) {
            XPopup.Builder(context)
                .asCustom(RequestPermissionDialog(context, title, info, callback))
                .show()
        }
    }
}
