/*
 * Shows a centered popup after a VIP payment succeeds, hosted by the VipPayController's activity
 * and reading order, payment and product details from it. Showing the popup and tapping either
 * close control each send a tracking event. Any dismissal then reports back through CloseCallback.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker2 as EventTracker
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.VipPayController

/**
 * 支付成功弹窗
 */
class PaySuccessfulDialog(
   var payTask: VipPayController,
   var callback: CloseCallback
): BaseCenterPopupView(payTask.activity) {

   override fun getImplLayoutId(): Int {
      return R.layout.dialog_pay_successful
   }

   /**
    * Null baseBean fields and a null goods name become empty strings, so the event never holds
    * null.
    */
   override fun onShow() {
      super.onShow()
      EventTracker.track(StringDecoder.decode(""), EventTracker.copy(pageName = StringDecoder.decode(""),
         pageTitle = StringDecoder.decode(""), actionType = StringDecoder.decode(""),
         gender = UserSession.getGender().code,
         execId = payTask.baseBean?.execId ?: "", contentId = payTask.orderNumber,
         payWay = payTask.payType.des, goodsName = payTask.vipProduct.showGoodsName ?: "",
         extName = payTask.baseBean?.extName ?: "", index = payTask.index
      ))
   }


   override fun onCreate() {
      super.onCreate()
      // Each button tracks its click before dismissing, so the event is sent before onDismiss
      // calls the callback.
      popupContentView.findViewById<TextView>(R.id.tvFinish).setOnClickListener {
         EventTracker.track(StringDecoder.decode(""), EventTracker.copy(pageName = StringDecoder.decode(""),
            pageTitle = StringDecoder.decode(""), clickModule = StringDecoder.decode(""),
            actionType = StringDecoder.decode(""), contentId = payTask.orderNumber,
            extName = payTask.baseBean?.extName ?: "", index = payTask.index
         ))
         dismiss()
      }
      popupContentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
         EventTracker.track(StringDecoder.decode(""), EventTracker.copy(pageName = StringDecoder.decode(""),
            pageTitle = StringDecoder.decode(""), clickModule = StringDecoder.decode(""),
            actionType = StringDecoder.decode(""), contentId = payTask.orderNumber,
            extName = payTask.baseBean?.extName ?: "", index = payTask.index
         ))
         dismiss()
      }
   }

   /**
    * The width is the screen width minus 64dp, which leaves about 32dp on each side when centered;
    * a 1080px screen at density 3 gives 1080 - 192 = 888px.
    */
   override fun getMaxWidth(): Int {
      return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)
   }

   /**
    * This runs on every dismissal, not only after the two button taps.
    */
   override fun onDismiss() {
      super.onDismiss()
      callback.close()
   }

   interface CloseCallback {
      fun close()
   }
}
