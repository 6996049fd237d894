/*
 * Shows a centered two-button popup and reports the user's choice as an integer: 0 for exit and 1
 * for retain. show builds the dialog and passes it to XPopup without keeping any reference to it,
 * so only its own buttons or the popup library can close it.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.Callback2
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class HairChangeRetainDialog(
    context: Context,
    private val resultCallback: Callback2<Int>
) : BaseCenterPopupView(context) {

    companion object {

        fun show(context: Context, resultCallback: Callback2<Int>) {
            val dialog = HairChangeRetainDialog(context, resultCallback)
            XPopup.Builder(context)
                .asCustom(dialog)
                .show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_retain

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            // The callback runs before dismiss, so it fires once for each button tap.
            resultCallback.call(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            resultCallback.call(1)
            dismiss()
        }
    }
}
