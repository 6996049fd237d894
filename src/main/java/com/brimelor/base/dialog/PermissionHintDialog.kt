/*
 * Shows a full-screen popup that puts info into its tvMessage view when the popup is created; the
 * class adds no click listeners of its own.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.R

class PermissionHintDialog(
    var mContext: Context,
    var info: String
) : BaseFullScreenPopupView(mContext) {
    override fun getImplLayoutId(): Int = R.layout.layout_permission_warning_dialog
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvMessage).setText(info)
    }
}
