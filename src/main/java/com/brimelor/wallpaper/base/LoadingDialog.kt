/*
 * Shows a centered loading popup from the dialog_loading layout, optionally replacing its info
 * text.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.utils.R

/**
 * Description:加载中弹窗，可显示提示文字
 */
class LoadingDialog(var activity: Activity, private val textStr : String = "") : BaseCenterPopupView(activity) {

	override fun getImplLayoutId(): Int {
		return R.layout.dialog_loading
	}

	override fun onCreate() {
		super.onCreate()
		// With the default empty text, the layout's own tvInfo text is kept.
		if (!TextUtils.isEmpty(textStr)) {
			findViewById<TextView>(R.id.tvInfo).text = textStr
		}

	}
}
