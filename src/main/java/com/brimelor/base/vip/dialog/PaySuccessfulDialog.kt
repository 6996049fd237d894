/*
 * Shows a centered popup after a successful payment, with a tvFinish button and an imgClose icon.
 * Each click records a tracking event from the PayTask's page, event value and campaign extName,
 * then dismisses the popup. Appearing records a show event that also carries the buy reason,
 * campaign id, paywall name and A/B test description. Unlike PayFailedDialog there is no result
 * flag, so every dismissal ends in callback.close().
 */
package com.brimelor.base.vip.dialog

import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R

import unnamed.EventTracker2 as EventTracker
import unnamed.PayTask
import unnamed.StringDecoder
import unnamed.VipManager

class PaySuccessfulDialog(var payTask: PayTask, var callback: Callback) :
    BaseCenterPopupView(payTask.getContext()) {

    /**
     * A single notice that the popup has gone away, whether through tvFinish, imgClose or any
     * other dismissal.
     */
    interface Callback {
        fun close()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_pay_successful

    /**
     * Same width rule as PayFailedDialog; for example, 1440px at density 4 gives 1440 - 256 =
     * 1184px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun onCreate() {
        super.onCreate()

        // tvFinish and imgClose build their events from the same PayTask fields and both end in
        // dismiss(), so the callback cannot tell them apart.
        contentView.findViewById<TextView>(R.id.tvFinish).setOnClickListener { v ->
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.copy(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    ePage = payTask.getPage(),
                    eventValue = payTask.getEventValue().des,
                    extName = payTask.getCampaign()?.extName ?: ""
                )
            )
            dismiss()
        }

        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener { v ->
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.copy(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    ePage = payTask.getPage(),
                    eventValue = payTask.getEventValue().des,
                    extName = payTask.getCampaign()?.extName ?: ""
                )
            )
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // This show event puts the A/B test description in eventDesc, where PayFailedDialog's show
        // event uses sAbtId; a null campaign or showGoodsName falls back to empty strings.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.copy(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pType = StringDecoder.decode(""),
                pipiUserBuyReason = VipManager.getBuyReason().code,
                pipiCampaignId = payTask.getCampaign()?.execId ?: "",
                ePage = payTask.getPage(),
                eventDesc = payTask.getAbTest().des,
                extName = payTask.getCampaign()?.extName ?: "",
                sPaywallId = payTask.getGoods().showGoodsName ?: "",
                eventValue = payTask.getEventValue().des
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        callback.close()
    }

}
