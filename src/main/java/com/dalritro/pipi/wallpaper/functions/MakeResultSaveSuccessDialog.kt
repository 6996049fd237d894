/*
 * Shows a centered popup after a result is saved, loads an ad into its flAd frame and reports the
 * user's response through resultCallback. onCreate wires the tvKnow button and starts the ad
 * request. The confirmed flag is set by the button before dismiss() and is checked in onDismiss,
 * so the callback receives either 1 or 0 but not both.
 */
package com.dalritro.pipi.wallpaper.functions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdController
import unnamed.Callback2

@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(context: Context, private val resultCallback: Callback2<Int>) : BaseCenterPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_result_save_success
    }

    override fun onCreate() {
        super.onCreate()

        // 1 is reported when the user confirms, 0 when the dialog goes away without it
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            resultCallback.call(1)
            // Must be set before dismiss(), because onDismiss reads it to decide whether to also
            // report 0.
            confirmed = true
            dismiss()
        }

        loadAd()
    }

    private var confirmed = false

    override fun onDismiss() {
        super.onDismiss()
        // Covers every dismissal that did not come from tvKnow, such as back press or an outside
        // tap, reporting 0 in that case.
        if (!confirmed) resultCallback.call(0)
    }

    private fun loadAd() {
        (context as? Activity)?.let {
            AdController.AdControllerBuilder(AdTag.AD_33004)
                .showOnLoad()
                .container(
                    AdContainer().apply {
                        bindContainer(
                            findViewById<FrameLayout>(R.id.flAd)
                        )
                    }
                )
                .build()
                .showAd(it)
        }
    }
}
