/*
 * Asks the user to confirm they agree to the privacy policy and the user agreement before going on
 * to pay. The companion show opens it with the default XPopup options. onCreate wires the buttons,
 * and onShow and the buttons send tracking events. Only the agree button calls agreeCallback,
 * after dismissing the dialog. Cancel just dismisses, and the two link texts open their documents
 * in a browser without closing the popup.
 */
package com.brimelor.base.vip.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.ActionCallback
import unnamed.BrowserUtils
import unnamed.CallbackResult
import unnamed.EventTracker2 as EventTracker
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.VipManager

class MakeSureAgree4PayDialog(context: Context, var agreeCallback: ActionCallback<CallbackResult>) :
    BaseCenterPopupView(context) {
    companion object {

        fun show(
            activity: Activity,
            callback: ActionCallback<CallbackResult>,
        ) {
            // The default XPopup options are kept, so unlike GuideGrantVipDialog a tap outside can
            // close it, and that path never calls agreeCallback.
            XPopup.Builder(activity)
                .asCustom(MakeSureAgree4PayDialog(activity, callback))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_sure_agree_for_pay_dialog
    }

    private fun initListeners() {

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            //埋点
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    action = StringDecoder.decode("")
                )
            )
            // Cancel never calls agreeCallback, so the caller gets no signal that the user
            // declined.
            dismiss()
        }

        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            //埋点
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    action = StringDecoder.decode("")
                )
            )
            dismiss()
            // The popup is dismissed before agreeCallback runs, so whatever the callback starts
            // happens while this dialog is already closing.
            agreeCallback.invoke()
        }

        findViewById<TextView>(R.id.tvAgreeVip).setOnClickListener {
            // The link is made by joining fixed decoded pieces around the policy URL and
            // linkParam, and this text opens the privacy policy from VipManager.
            val linkParam = StringDecoder.decode("")
            val url = VipManager.getPrivacyPolicy()
            BrowserUtils.openUrl(
                context,
                "${StringDecoder.decode("")}$url${StringDecoder.decode("")}$linkParam${StringDecoder.decode("")}"
            )
        }

        findViewById<TextView>(R.id.tvAgreeAuto).setOnClickListener {
            // It follows the same URL pattern as the privacy link, but uses the user agreement
            // address from VipManager.
            val linkParam = StringDecoder.decode("")
            val url = VipManager.getUserAgreement()
            BrowserUtils.openUrl(
                context,
                "${StringDecoder.decode("")}$url${StringDecoder.decode("")}$linkParam${StringDecoder.decode("")}"
            )
        }

    }


    override fun getMaxWidth(): Int {
        // Keeps a 64dp margin in total. On a 1080px-wide screen at density 3, 64dp is 192px, so
        // the dialog is at most 888px wide.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        onSetup()
        // Listeners are attached after super.onCreate, when the views looked up by id exist.
        // onSetup is an empty hook that runs first.
        initListeners()
    }

    override fun onShow() {
        super.onShow()
        //埋点
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    private fun onSetup() {}


}
