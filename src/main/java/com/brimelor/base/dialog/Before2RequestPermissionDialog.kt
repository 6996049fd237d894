/*
 * Shows a centered popup with a title and a message, and its width is capped at the screen width
 * minus 72dp. Tapping tvKnow dismisses the popup and then passes true to callback.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.UnaryFunction

class Before2RequestPermissionDialog(
    context: Context,
    val title: String = "",
    val message: String = "",
    var callback: UnaryFunction<in Boolean, Unit>
) : BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_before_to_request_permission

    override fun getMaxWidth(): Int {
        // On a 1080px-wide screen at density 3, 72dp is 216px, so the popup can be at most 864px
        // wide.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(72F)
    }

    override fun onCreate() {
        super.onCreate()
        // In this class, only this click calls callback, and it always passes true.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
            callback.invoke(true)
        }
        findViewById<TextView>(R.id.tvTitle).setText(title)
        findViewById<TextView>(R.id.tvInfo).setText(message)

    }

}
