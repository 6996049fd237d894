/*
 * Shows a centred popup after a save that closes itself one second after it is created. Callers go
 * through the companion show method, which configures the XPopup builder before the dialog's
 * onCreate runs.
 */
package com.norvetra.shoot.nature

import android.app.Activity
import android.widget.ImageView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.XPopup

class NatureSaveSuccessDialog(var activity: Activity) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int = com.norvetra.shoot.R.layout.nature_save_success_dialog

    override fun onCreate() {
        super.onCreate()

        // Close the dialog automatically after one second
        findViewById<ImageView>(R.id.lottieView).postDelayed({
            dismiss()
        }, 1000)
    }

    /**
     * Touching outside does not close the popup and no shadow is drawn behind it.
     */
    companion object {
        fun show(activity: Activity) {
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(NatureSaveSuccessDialog(activity))
                .show()
        }
    }
}
