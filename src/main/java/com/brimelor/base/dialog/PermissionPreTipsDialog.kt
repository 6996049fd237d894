/*
 * Shows a centered tip popup that can only be built through show. Tapping tvLDS runs the supplied
 * action and then dismisses the popup. The binding is set up in onCreate from popupImplView, so
 * nothing may use it before then.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.dalritro.pipi.wallpaper.base.databinding.DialogPermissionPreTipsBinding
import unnamed.jo3
import unnamed.ri3
import com.lxj.xpopup.XPopup

class PermissionPreTipsDialog private constructor(
    context: Context,
    private val action: jo3<ri3>,
    private val message: String = ""
) : BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_permission_pre_tips
    private lateinit var binding: DialogPermissionPreTipsBinding
    override fun onCreate() {
        super.onCreate()
        binding = DialogPermissionPreTipsBinding.bind(popupImplView)
        binding.tvLDS.setOnClickListener {
            action.invoke()
            dismiss()
        }
        // An empty message leaves tvNoteTips with the text from the layout.
        if (message.isNotEmpty()) {
            binding.tvNoteTips.text = message
        }
    }

    companion object {

        /**
         * The argument order differs from the constructor's: s becomes message and jo becomes
         * action. setCancelable(false) keeps the builder from letting the popup be cancelled.
         */
        fun show(context: Context, s: String = "", jo: jo3<ri3>) {
            XPopup.Builder(context).setCancelable(false).asCustom(
                PermissionPreTipsDialog(context,  jo,s)
            ).show()
        }
    }
}
