/*
 * Bottom popup offering an ad-based unlock that reports show, close and unlock taps to analytics
 * and tells the caller how it closed. The close icon and the unlock row both dismiss it, but only
 * the unlock row sets dismissEnum to 1. onDismiss therefore calls onUnlock for that path and
 * onClose for any other dismissal. Each event carries the object id, entry source and scene name
 * from the supplied params.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.EventTracker2 as EventTracker
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession

@SuppressLint("ViewConstructor")
class AdsUnlockedDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val callback: UnlockCallback,
) : BaseBottomPopupView(context) {

    /**
     * Set before dismiss() because onDismiss later picks the callback from this value.
     */
    private var dismissEnum = 0

    override fun onDismiss() {
        super.onDismiss()
        when (dismissEnum) {
            0 -> callback.onClose()
            1 -> callback.onUnlock()
        }
    }

    override fun onShow() {
        super.onShow()
        reportDialogEvent("", expand1 = StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportDialogEvent(StringDecoder.decode(""))
            dismiss()
        }
        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            reportDialogEvent(StringDecoder.decode(""))
            dismissEnum = 1
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ads_unlocked
    }

    private fun reportDialogEvent(
        behaviorType: String,
        behaviorDes: String = StringDecoder.decode(""),
        expand1: String = StringDecoder.decode(""),
    ) {
        EventTracker.trackEvent(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                behaviorCategory = StringDecoder.decode(""),
                behaviorDes = behaviorDes,
                behaviorType = behaviorType,
                expand1 = expand1,
                params = params.objectId,
                isVip = UserSession.getGender().code,
                vipsource = params.activityEnter,
                scene = SceneMapper.getSceneName(params.scene),
            )
        )
    }


    /**
     * The caller implements this, and one of these methods runs on each dismissal, chosen by
     * dismissEnum.
     */
    interface UnlockCallback {
        fun onClose()
        fun onUnlock()
    }
}
