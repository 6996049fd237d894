/*
 * A centered confirmation popup that asks the user to accept two agreements before a payment goes
 * ahead. It uploads a tracking event each time it is shown and again on either button, and opens
 * an agreement page when a link is tapped. Only the agree button runs the caller's callback.
 * Cancel just closes the popup. Callers normally open it through the companion show helper.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_make_sure_agree_for_pay_dialog.view.*
import unnamed.AppInitializer
import unnamed.EventTracker2
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserSession

/**
 * agreeCallback is never run by cancel or by the link taps, only by tvAgree.
 */
class MakeSureAgree4PayDialog
(
    context: Context, var agreeCallback: () -> Unit
    ) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_make_sure_agree_for_pay_dialog

    // Width is capped at the screen width minus 64dp; for example, a 1080px screen at density 3
    // gives 1080 - 192 = 888px.
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    // super.onCreate runs first so the views from the inflated layout exist before listeners are
    // attached to them.
    override fun onCreate() {
        super.onCreate()
        initState()
        bindClicks()
    }

    override fun onShow() {
        super.onShow()
        EventTracker2.uploadEvent(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventType = StringDecoder.decode(""),
            )
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    private fun initState() {
    }

    private fun bindClicks() {
        // Cancel records its event and closes; agreeCallback is not called on this path.
        tvCancel.setOnClickListener {
            EventTracker2.uploadEvent(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )
            dismiss()
        }
        tvAgree.setOnClickListener {
            EventTracker2.uploadEvent(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )
            // dismiss is requested before agreeCallback, so the follow-up action starts with the
            // popup already closing rather than stacked on top of it.
            dismiss()
            agreeCallback()
        }
        tvAgreeVip.setOnClickListener {
            // The page address is plain string concatenation of decoded pieces around
            // UserSession.getUserAgreementText(); nothing escapes that text.
            AppInitializer.openPage(
                context,
                StringDecoder.decode("") + UserSession.getUserAgreementText() + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
            )
        }

        tvAgreeAuto.setOnClickListener {
            // Same address pattern as the other link, built around UserSession.getTertiaryText()
            // instead.
            AppInitializer.openPage(
                context,
                StringDecoder.decode("") + UserSession.getTertiaryText() + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
            )
        }
    }

    companion object {

        fun show(activity: Activity, agreeCallback: () -> Unit) {
            // Each call builds a fresh dialog instance bound to the given activity and hands it to
            // XPopup to display.
            XPopup.Builder(activity).asCustom(MakeSureAgree4PayDialog(activity, agreeCallback)).show()
        }
    }

}
