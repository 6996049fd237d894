/*
 * Runs the VIP purchase flow: it loads the product list, sends a purchase through the inner-buy
 * service, reports tracking events and shows success or failure dialogs. pay fires requestConfig
 * and then either hands off to dispatchPay, chosen by commodityProperty, or goes straight to
 * execCommonPayTask. The activity-based path ends in onPayResult, which shows the success dialog
 * and schedules a delayed device login, or in onCheckBuyResult, which may retry once through the
 * failure dialog. The activity-less path stores a CheckTask on the controller's payViewHelper;
 * checkOrder4Ali later posts that order info and, when the server confirms it, reports the event,
 * shows the dialog and requests login. The only shared state is the lazily created main-looper
 * handler, whose pending messages releaseHandler clears.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.yao.guang.base.services.function.FunctionInnerBuy
import com.dalritro.pipi.wallpaper.vip.bean.CheckOrderBean
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.PayFailedDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PaySuccessfulDialog

import org.json.JSONException
import org.json.JSONObject

import unnamed.ApiClient
import unnamed.AppSdk
import unnamed.CommonCallback
import unnamed.EventTracker2
import unnamed.JsonFetcher
import unnamed.PayCallback
import unnamed.PayErrorInfo
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.VipPayController

/**
 * 支付管理类
 */
object PayManager {

    /**
     * Created on first use and bound to the main looper. Every message triggers a device login,
     * whatever its what value.
     */
    private val postLoginHandler: Handler by lazy { object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            UserSession.requestDeviceLogin()
        }
    } }

    /**
     * 获取商品列表
     * @param  failCallback: () -> Unit  请求失败的回调，或者返回的没有商品列表
     * @param  successCallback: (ArrayList<VipProductBean>) -> Unit  请求成功的回调，返回的有商品列表的回调
     * @return Unit
     */
    fun getProductList(failCallback: () -> Unit = {}, successCallback: (ArrayList<VipProductBean>) -> Unit = {}) {
        val param = JSONObject()
        // The request carries, as a boolean, whether the target app is installed, as computed by
        // isTargetAppInstalled.
        param.put(StringDecoder.decode(""), isTargetAppInstalled())
        ApiClient().getJson(
            param,
            object : JsonFetcher.ResultCallback {
                override fun onSuccess(json: JSONObject?) {
                    // If json is null, parsing is skipped and failCallback runs. An empty but
                    // parsed list still goes to successCallback, so callers must handle zero
                    // items.
                    val dataList = json?.optString(StringDecoder.decode(""))
                        ?.let { GsonUtils.fromJson<ArrayList<VipProductBean>>(it, GsonUtils.getListType(VipProductBean::class.java)) }
                    if (dataList!=null) {
                        successCallback.invoke(dataList)
                    }else failCallback.invoke()
                }
                override fun onFailure2(json: JSONObject?){
                    failCallback.invoke()
                }
            }
        )
    }

    /**
     * Drops the delayed login posted by onPayResult, so it no longer fires after this call.
     */
    fun releaseHandler(){
        postLoginHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 判断商品属性是否匹配
     * @param  bean: VipProductBean  商品参数
     * @return Boolean
     */
    fun hasCommodityProperty(bean: VipProductBean): Boolean {
        // The result decides the route in pay: true goes to dispatchPay, which checks signType;
        // false goes directly to execCommonPayTask.
        if (bean.commodityProperty == StringDecoder.decode("")) {
            return true
        }
        return false
    }

    /**
     * 支付前发送的请求，结果不处理
     * @return Unit
     */
    private fun requestConfig(){
        // Fire-and-forget: both callbacks are empty, so pay goes on without waiting for the reply
        // or knowing whether it failed.
        val param = JSONObject()
        param.put(StringDecoder.decode(""), StringDecoder.decode(""))
        param.put(StringDecoder.decode(""), 1)
        ApiClient().postJson(
            param, object : JsonFetcher.ResultCallback {
                override fun onSuccess(json: JSONObject?) {
                }
                override fun onFailure2(json: JSONObject?) {
                }
            }
        )
    }

    /**
     * 是否能支付
     * @param  payTask: VipPayController  控制器参数
     * @return Boolean
     */
    private fun canPay(payTask: VipPayController): Boolean {
        // Returns true for every payTask.
        return when {
            //默认没有
            else -> {
                true
            }
        }

    }

    /**
     * Order of steps: log, check canPay, send requestConfig, then start payment. Because
     * requestConfig is asynchronous, the payment starts before its reply arrives.
     */
    fun pay(payTask: VipPayController) {
        Tag.log(StringDecoder.decode("") + payTask.payType.des)
        if (canPay(payTask)) {
            requestConfig()
            if (hasCommodityProperty(payTask.vipProduct)) {
                dispatchPay(payTask)
            } else {
                execCommonPayTask(payTask)
            }
        }
    }

    /**
     * 目标应用是否已安装
     * @return Boolean
     */
    fun isTargetAppInstalled(): Boolean {
        return AppUtils.isAppInstalled(StringDecoder.decode(""))
    }

    /**
     * 支付宝支付
     * @return Unit
     */
    private fun payAli(payTask: VipPayController) {
        execCommonPayTask(payTask)
    }

    /**
     * 提交查单任务
     * @param  payTask: VipPayController  控制器
     * @param  result: FunctionInnerBuy.PayResult  支付结果
     * @return Unit
     */
    private fun submitCheckTask(payTask: VipPayController, result: FunctionInnerBuy.PayResult) {
        Tag.log(StringDecoder.decode("") + result.orderInfo)
        // When payViewHelper is null, the result is not stored. A CheckTask pairs the controller
        // with the raw pay result, which is the shape checkOrder4Ali reads back.
        payTask.payViewHelper?.setTask(CheckTask(payTask, result))
    }
    /**
     * 查单
     * @param  activity: Activity  当前页面
     * @param  task: CheckTask  查单任务类型
     * @param  commonCallBack: CommonCallback<Int,Int> 请求结果的回调
     * @return Unit
     */
    @Throws(JSONException::class)
    fun checkOrder4Ali(activity: Activity, task: CheckTask, commonCallBack: CommonCallback<Int, Int>?) {
        val payTask = task.payTask
        val orderResult = task.orderResult.orderInfo
        // A null or empty orderInfo returns without calling commonCallBack at all.
        if (TextUtils.isEmpty(orderResult))return
        val param = JSONObject()
        param.put(StringDecoder.decode(""), orderResult)
        ApiClient().postCheckOrder(
            param, object : JsonFetcher.ResultCallback {
                override fun onSuccess(json: JSONObject?) {
                    // onSuccess(0) fires on every successful response before the status is parsed.
                    // A caller can therefore see onSuccess(0) followed by onSuccess(200) or
                    // onFailure(0).
                    commonCallBack?.onSuccess(0)
                    if (json != null) {
                        val result = json.optString(StringDecoder.decode(""))
                        // If the bean parses to null, or json is null, no callback follows the
                        // earlier onSuccess(0).
                        val checkOrderBean = GsonUtils.fromJson(result, CheckOrderBean::class.java)
                        if (checkOrderBean!=null){
                            if (checkOrderBean.checkStatus){
                                val cat = UserSession.getGender().code
                                val uid = payTask.baseBean?.execId ?: ""
                                val oid = payTask.orderNumber
                                val goodsName = payTask.vipProduct?.showGoodsName ?: ""
                                val sceneVa = payTask.baseBean?.extName ?: ""
                                val position = payTask.index
                                EventTracker2.report(StringDecoder.decode(""),
                                    EventTracker2.createEvent(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""), null,null, cat, uid, oid, fromPage = sceneVa, goodsName = goodsName, position = position))
                                // onSuccess(200) is sent only when the success dialog is closed,
                                // not when payment is confirmed.
                                showPaySuccessDialog(payTask,{
                                    commonCallBack?.onSuccess(200)
                                })
                                // Here login is requested at once, unlike onPayResult, which
                                // delays it by 1000 ms through postLoginHandler.
                                UserSession.requestDeviceLogin()
                            }else{
                                commonCallBack?.onFailure(0)
                            }
                        }
                    }
                }
                override fun onFailure2(json: JSONObject?){
                    commonCallBack?.onFailure(0)
                }
            })
    }

    /**
     * Purchase path for signType 1. It reports an event and then starts the buy without an
     * activity. Success is stored for a later order check instead of showing a dialog, and failure
     * is only logged. If getInnerBuyService returns null, only the event is reported.
     */
    private fun payWithoutActivity(payTask: VipPayController) {
        val cat = UserSession.getGender().code
        val uid = payTask.baseBean?.execId ?: ""
        val oid = payTask.orderNumber
        val goodsName = payTask.vipProduct?.showGoodsName ?: ""
        val sceneVa = payTask.baseBean?.extName ?: ""
        val position = payTask.index
        EventTracker2.report(StringDecoder.decode(""),
            EventTracker2.createEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), null,null, cat, uid, oid, fromPage = sceneVa, goodsName = goodsName, position = position))
        AppSdk.getInnerBuyService()?.startBuy(
            buildBuyParams(payTask),
            { result -> submitCheckTask(payTask, result) },
            { info -> onBuyFailed(info) }
        )
    }

    /**
     * Activity-based purchase. The enabled flag is read once here, so the failure callback acts on
     * its value at launch, not on later changes.
     */
    private fun execCommonPayTask(payTask: VipPayController) {
        val payCallback = payTask.listener
        val productBean = payTask.vipProduct
        val activity = payTask.activity
        val payType = payTask.payType
        val enabled = payTask.enabled
        val buyParams = buildBuyParams(payTask)
        val cat = UserSession.getGender().code
        val uid = payTask.baseBean?.execId ?: ""
        val oid = payTask.orderNumber
        val goodsName = productBean.showGoodsName ?: ""
        val sceneVa = payTask.baseBean?.extName ?: ""
        val position = payTask.index
        EventTracker2.report(StringDecoder.decode(""),
            EventTracker2.createEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), null,null, cat, uid, oid, fromPage = sceneVa, goodsName = goodsName, position = position, payType = payType.des))
        AppSdk.getInnerBuyService()?.startPayWithActivity(
            activity,
            payType.code,
            buyParams,
            { result -> onPayResult(payTask, payCallback, result) },
            { info -> onCheckBuyResult(enabled, payTask, payCallback, info) }
        )
    }

    /**
     * 根据签约类型选择支付方式
     * @param  payTask: VipPayController  控制器
     * @return Unit
     */
    private fun dispatchPay(payTask: VipPayController) {
        val productBean = payTask.vipProduct
        // Examples: signType 1 goes activity-less for any payType. signType 2 with ALI goes to
        // payAli, which runs execCommonPayTask. signType 2 with another payType, or any other
        // signType, only shows a toast, and the listener gets no callback.
        when {
            productBean.signType == 1 -> {
                payWithoutActivity(payTask)
            }
            productBean.signType == 2 && payTask.payType == PayType.ALI -> {
                payAli(payTask)
            }
            else -> {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    private fun buildBuyParams(payTask: VipPayController): FunctionInnerBuy.PayParams {
        return FunctionInnerBuy.PayParams().apply {
            goodsId = getPayGoodsId(payTask.vipProduct)
            // The channel is fixed at 1 for both purchase paths.
            channel = 1
        }
    }

    /**
     * 获取支付的产品ID，有折扣商品时取第一个折扣商品
     * @param  bean: VipProductBean  商品参数
     * @return String?
     */
    private fun getPayGoodsId(bean: VipProductBean): String? {
        val discountList = bean.discountList
        // Example: a discountList of [A, B] yields A.actualGoodsId. A null or empty list falls
        // back to showGoodsId.
        if (discountList.isNullOrEmpty()){
            return bean.showGoodsId
        }else{
            return discountList[0].actualGoodsId
        }
    }

    /**
     * 支付前的异常回调
     * @return Unit
     */
    private fun onBuyFailed(info: PayErrorInfo) {
        // Only logs; the failure info is not passed to any listener.
        Tag.log(StringDecoder.decode(""))
    }

    private fun onCheckBuyResult(
        enabled: Boolean,
        payTask: VipPayController,
        payCallback: PayCallback?,
        info: PayErrorInfo
    ) {
        // With enabled true, the failure dialog is offered. Confirming sets enabled to false and
        // reruns execCommonPayTask, so a second failure lands in the else branch, with a toast and
        // onFailed. This allows at most one retry through the dialog unless enabled is reset
        // elsewhere.
        if (enabled) {
            showPayFailedDialog(payTask, { scene ->
                when (scene) {
                    // A scene of 0 means the dialog was closed without retrying, as mapped in
                    // showPayFailedDialog.
                    0 -> {
                        payCallback?.onFailed(PayFailScene.UNKNOWN)
                    }
                    1 -> {
                        payTask.enabled = false
                        execCommonPayTask(payTask)
                    }
                }
            })
        } else {
            ToastUtils.showShort(StringDecoder.decode("") + info.message)
            payCallback?.onFailed(PayFailScene.UNKNOWN)
        }
    }

    private fun onPayResult(payTask: VipPayController, payCallback: PayCallback?, result: FunctionInnerBuy.PayResult) {
        val cat = UserSession.getGender().code
        val uid = payTask.baseBean?.execId ?: ""
        val oid = payTask.orderNumber
        val payType = payTask.payType
        val goodsName = payTask.vipProduct?.showGoodsName ?: ""
        val sceneVa = payTask.baseBean?.extName ?: ""
        val position = payTask.index
        EventTracker2.report(StringDecoder.decode(""),
            EventTracker2.createEvent(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""), null,null, cat, uid, oid, fromPage = sceneVa, goodsName = goodsName, position = position,payType = payType.des))
        Tag.log(StringDecoder.decode("") + result.orderInfo)
        // 延迟刷新登录状态
        postLoginHandler.sendEmptyMessageDelayed(4096, 1000)
        // The listener's onSuccess is deferred until the user closes the success dialog.
        showPaySuccessDialog(payTask,{
            payCallback?.onSuccess()
        })
    }

    /**
     * 支付成功的弹框
     * @param  onClose: () -> Unit  弹框关闭时的回调
     * @return Unit
     */
    private fun showPaySuccessDialog(payTask: VipPayController, onClose: () -> Unit) {
        // Touches outside the dialog do not dismiss it, so onClose runs only through the dialog's
        // own close callback.
        val quitDialog = XPopup.Builder(payTask.activity).dismissOnTouchOutside(false)
            .asCustom(PaySuccessfulDialog(payTask,object : PaySuccessfulDialog.CloseCallback{
                override fun close() {
                    onClose.invoke()
                }
            }))
        quitDialog.show()
    }

    /**
     * 支付失败的弹框
     * @param  onResult: (Int) -> Unit  结果为0，取消了，结果为1，继续支付了
     * @return Unit
     */
    private fun showPayFailedDialog(payTask: VipPayController, onResult: (Int) -> Unit) {
        // The callbacks map onto onResult: onConfirm passes 1 (retry) and close passes 0 (give
        // up), matching the scenes handled in onCheckBuyResult.
        val quitDialog = XPopup.Builder(payTask.activity).dismissOnTouchOutside(false)
            .asCustom(PayFailedDialog(payTask,object : PayFailedDialog.ResultCallback{
                override fun onConfirm() {
                    onResult.invoke(1)
                }

                override fun close() {
                    onResult.invoke(0)
                }
            }))
        quitDialog.show()
    }
}
