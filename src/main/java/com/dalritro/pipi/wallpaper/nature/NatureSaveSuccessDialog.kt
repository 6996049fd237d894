/*
 * Shows a small centered success popup that closes itself one second after it is created. show()
 * builds it with no shadow background and turns off dismissal on an outside touch, so the popup
 * stays until its timer runs out.
 */
package com.dalritro.pipi.wallpaper.nature

import android.app.Activity
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.nature_save_success_dialog.view.*
import com.lxj.xpopup.XPopup

class NatureSaveSuccessDialog(var activity: Activity) : BaseCenterPopupView(activity) {

    companion object {
        fun show(activity: Activity) {
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(NatureSaveSuccessDialog(activity))
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Posting on the lottie view runs dismiss on the UI thread after 1000 ms.
        lottieView.postDelayed({ dismiss() }, 1000)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.nature_save_success_dialog
    }
}
