/*
 * Shows a centered popup that asks the user whether to leave or stay while a hair-change result is
 * being made, and reports leaving through a boolean callback. The companion's show builds the
 * dialog, records it in a weak reference and hands it to XPopup, while dismissCurrent closes
 * whatever that reference still holds. onShow and both button clicks send a tracking event built
 * from paramsBean and the user's gender. Only the exit button calls the callback, with true, and
 * onDismiss clears the shared reference.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import java.lang.ref.WeakReference
import unnamed.Callback2
import unnamed.EventTracker2
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserSession

@SuppressLint("ViewConstructor")
class HairChangeMakingRetainDialog(
    context: Context,
    var paramsBean: HairChangeMakingLoading.ParamsBean,
    private val resultCallback: Callback2<Boolean>
) : BaseCenterPopupView(context) {

    companion object {

        /**
         * Holds at most one dialog, so a second show overwrites it and dismissCurrent reaches only
         * the latest one. The reference is weak so this static field does not keep the view and
         * its context alive.
         */
        private var currentDialog: WeakReference<HairChangeMakingRetainDialog>? = null

        /**
         * 取消已显示的弹窗
         */
        fun dismissCurrent() {
            currentDialog?.get()?.dismiss()
            // Cleared even when get() found nothing, so a dialog that has already been collected
            // leaves no stale wrapper behind.
            currentDialog = null
        }

        fun show(context: Context, paramsBean: HairChangeMakingLoading.ParamsBean, resultCallback: Callback2<Boolean>) {
            val dialog = HairChangeMakingRetainDialog(context, paramsBean, resultCallback)
            // Recorded before the popup is shown, so dismissCurrent can close it as soon as show
            // returns.
            currentDialog = WeakReference(dialog)
            XPopup.Builder(context)
                .asCustom(dialog)
                .show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_making_retain

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    paramsBean.tony.extName,
                    userType = UserSession.getGender().code,
                    refer = paramsBean.fromPageTag.info
                )
            )
            // Exit is reported before the dialog closes, and onDismiss then clears currentDialog.
            resultCallback.call(true)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    paramsBean.tony.extName,
                    serviceDetail = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                    userType = UserSession.getGender().code,
                    refer = paramsBean.fromPageTag.info,
                    templateId = paramsBean.gender.toString()
                )
            )
            // Staying makes no callback, so the caller learns of it only by never receiving true.
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal, including one from dismissCurrent, so a later dismissCurrent
        // has nothing to close.
        currentDialog = null
    }

    override fun onShow() {
        super.onShow()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                paramsBean.tony.extName,
                serviceDetail = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                userType = UserSession.getGender().code,
                refer = paramsBean.fromPageTag.info,
                templateId = paramsBean.gender.toString()
            )
        )
    }
}
