/*
 * Shows a centred loading popup built from a fixed layout, optionally replacing its message with
 * the text given at construction.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.utils.R

class NatureLoadingDialog(var activity: Activity, private var text: String = "") :
    BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.nature_dialog_loading
    }

    override fun onCreate() {
        super.onCreate()

        // An empty text leaves the layout's default message in place.
        if (!TextUtils.isEmpty(text))
            findViewById<TextView>(R.id.tvInfo).text = text
    }

}
