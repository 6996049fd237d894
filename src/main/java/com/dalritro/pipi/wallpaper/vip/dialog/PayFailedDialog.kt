/*
 * A centered popup shown after a payment fails, offering to retry or to close. Every tracking
 * event reads order details from the VipPayController passed in, and missing baseBean fields fall
 * back to empty strings. The buttons only record the user's choice in confirmed and then dismiss.
 * onDismiss turns that flag into exactly one ResultCallback call, so the result is reported after
 * the popup has gone.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker2
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.VipPayController

/**
 * The popup's context is payTask.activity, so the controller must hold a live activity when the
 * dialog is built.
 */
class PayFailedDialog(
    var payTask: VipPayController,
    var callback: ResultCallback,
) : BaseCenterPopupView(payTask.activity) {

    // Set to 1 when the user chooses to retry the payment
    private var confirmed = 0

    override fun getImplLayoutId(): Int = R.layout.dialog_pay_failed

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun onCreate() {
        super.onCreate()
        // The retry event carries the full order context (gender, execution id, order number, pay
        // type, product name, index), the same set as the show event.
        popupContentView.findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker2.uploadEvent(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    sex = UserSession.getGender().code,
                    executionID = payTask.baseBean?.execId ?: "",
                    orderNo = payTask.orderNumber,
                    cn = payTask.payType.des,
                    bdid = payTask.vipProduct.showGoodsName ?: "",
                    extName = payTask.baseBean?.extName ?: "",
                    index = payTask.index,
                )
            )
            // The flag must be set before dismiss, because onDismiss reads it to pick the
            // callback.
            confirmed = 1
            dismiss()
        }
        // Close sends a smaller event and leaves confirmed at 0.
        popupContentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker2.uploadEvent(
                StringDecoder.decode(""),
                EventTracker2.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    orderNo = payTask.orderNumber,
                    extName = payTask.baseBean?.extName ?: "",
                    index = payTask.index,
                )
            )
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Only the value 1 leads to onConfirm; for example, tvRetain sets 1 and ends in onConfirm.
        // Any dismissal that leaves the flag at 0 reports close(), including imgClose.
        if (confirmed == 1) {
            callback.onConfirm()
        } else {
            callback.close()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker2.uploadEvent(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventType = StringDecoder.decode(""),
                sex = UserSession.getGender().code,
                executionID = payTask.baseBean?.execId ?: "",
                orderNo = payTask.orderNumber,
                cn = payTask.payType.des,
                bdid = payTask.vipProduct.showGoodsName ?: "",
                extName = payTask.baseBean?.extName ?: "",
                index = payTask.index,
            )
        )
    }

    /**
     * The owner implements this to resume or abandon the payment flow.
     */
    interface ResultCallback {
        fun close()
        fun onConfirm()
    }
}
