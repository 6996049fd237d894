/*
 * Runs VIP purchases: loading the product list, starting a payment for a PayTask, and checking an
 * order's result on the server. startPayment first sends a user-status request that it does not
 * wait for, then either goes through startPayByType, which picks a path from the product's
 * signType and pay type, or calls execCommonPayTask directly. execCommonPayTask reports the
 * outcome through success or failure dialogs and then through the task's callback.
 * startAlternatePay does neither; it only stores a CheckTask on the task's payViewHelper, the same
 * type checkOrder4Ali takes. The single main-looper handler is shared state: a delayed message
 * refreshes VIP status after a payment, and release clears it.
 */
package com.brimelor.base.vip

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.vip.bean.CheckOrderBean
import com.brimelor.base.vip.bean.CheckTask
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.base.vip.dialog.PayFailedDialog
import com.brimelor.base.vip.dialog.PaySuccessfulDialog
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.yao.guang.base.services.function.FunctionInnerBuy
import org.json.JSONException
import org.json.JSONObject
import unnamed.CommonCallback
import unnamed.EventTracker2 as EventTracker
import unnamed.FunctionInnerBuyProvider
import unnamed.PayTask
import com.lxj.xpopup.XPopup
import unnamed.RequestCallback
import unnamed.RequestHelper
import unnamed.StringDecoder
import unnamed.VipManager

object PayManager {

    /**
     * Created lazily on first use through getHandler. Every message refreshes VIP status whatever
     * its what value, so the 4096 code is never read here.
     */
    private val postLoginHandler by lazy { object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            VipManager.refreshStatus()
        }
    } }

    /**
     * 获取商品列表
     */
    fun getProductList(fail: () -> Unit = {}, yes: (ArrayList<VipProductBean>) -> Unit = {}) {
        // The request body carries the result of isAliPayInstalled, so the server can tailor the
        // list to the device.
        val param = JSONObject()
        param.put(StringDecoder.decode(""), isAliPayInstalled())
        RequestHelper().postProductList(param, object : RequestCallback.Listener {
            override fun onFailure(jsonObject: JSONObject?) {
                fail.invoke()
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                // The list arrives as a JSON string inside the response. If the response is null
                // or the string does not parse to a list, fail runs instead.
                val resultString = jsonObject?.optString(StringDecoder.decode(""))
                val productList = resultString?.let {
                    GsonUtils.fromJson<ArrayList<VipProductBean>>(
                        resultString, GsonUtils.getListType(VipProductBean::class.java)
                    )
                }
                // An empty parsed list still counts as success and is passed to yes.
                if (productList != null) {
                    yes.invoke(productList)
                } else {
                    fail.invoke()
                }
            }
        })
    }

    fun isAliPayInstalled(): Boolean {
        return AppUtils.isAppInstalled(StringDecoder.decode(""))
    }

    fun startPayment(payTask: PayTask) {
        Tag.log(StringDecoder.decode("") + payTask.payType.des)
        // canPay always passes, so every task reaches this branch. The status request is sent and
        // not awaited, and its result is ignored.
        if (canPay(payTask)) {
            requestUserStatus()
            if (isNormalProduct(payTask.productBean)) {
                startPayByType(payTask)
            } else {
                execCommonPayTask(payTask)
            }
        }
    }

    private fun requestUserStatus() {
        val param = JSONObject()
        param.put(StringDecoder.decode(""), StringDecoder.decode(""))
        param.put(StringDecoder.decode(""), 1)
        RequestHelper().post(param, object: RequestCallback.Listener {
            override fun onFailure(jsonObject: JSONObject?) {}

            override fun onSuccess(jsonObject: JSONObject?) {}
        })
    }

    /**
     * Products whose commodityProperty matches the decoded constant go through the signType
     * dispatch. All others skip it and go straight to execCommonPayTask.
     */
    fun isNormalProduct(bean: VipProductBean) = bean.commodityProperty == StringDecoder.decode("")

    private fun canPay(task: PayTask): Boolean {
        return true
    }

    private fun startPayByType(payTask: PayTask) {
        var bean = payTask.productBean
        // signType 1 always takes the alternate path. signType 2 pays only with PayType.ALI. Any
        // other pair, such as signType 2 with a non-ALI type or signType 0, only shows a toast,
        // and the task's callback is never called.
        if (bean.signType == 1) {
            startAlternatePay(payTask)
        }
        else if(bean.signType == 2 && payTask.payType == PayType.ALI) {
            startDefaultPay(payTask)
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * Flow of one attempt: track the start, pay through payWithActivity with the pay type's code,
     * and then handle the result. On success it tracks, schedules the delayed status refresh, and
     * calls onSuccess once the success dialog closes. On failure, tasks with isCheck show the
     * failed dialog, and the rest toast the error and call onFailure.
     */
    private fun execCommonPayTask(payTask: PayTask) {
        var payCallback = payTask.callback
        val product = payTask.productBean
        val activity = payTask.activity
        var payType = payTask.payType
        var needCheck = payTask.isCheck
        // Params are rebuilt on every call, so a retry reads the goods id again from the current
        // product and discount list.
        val realBuy = createPayViewHelper(payTask)
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                userState = VipManager.getUserState().code,
                execId = payTask.execInfo?.execId ?: "",
                source = payTask.source,
                payType = payType.des,
                extName = payTask.execInfo?.extName ?: "",
                goodsName = product.showGoodsName ?: "",
                pageType = payTask.pageType.des
            )
        )
        realBuy.let {
            // Because of the safe call, a null provider skips the payment entirely, and neither
            // callback fires.
            FunctionInnerBuyProvider.getInnerBuy()?.payWithActivity(activity, payType.code, it, { result ->
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        eventState = StringDecoder.decode(""),
                        userState = VipManager.getUserState().code,
                        execId = payTask.execInfo?.execId ?: "",
                        source = payTask.source,
                        payType = payTask.payType.des,
                        extName = payTask.execInfo?.extName ?: "",
                        goodsName = payTask.productBean.showGoodsName ?: "",
                        pageType = payTask.pageType.des
                    )
                )
                Tag.log(StringDecoder.decode("") + result.orderId)
                // 支付完成后1s刷新用户状态
                getHandler().sendEmptyMessageDelayed(4096, 1000L)
                // 展示交易成功弹窗
                showPaySuccessDialog(payTask) {
                    payCallback?.onSuccess()
                }
            }) { error ->
                if (needCheck) {
                    showPayFailedDialog(payTask) {
                        // 0: 关闭, 1: 重试
                        when(it) {
                            0 -> {
                                payCallback?.onFailure(PayFailScene.UNKNOWN)
                            }
                            1 -> {
                                // A retry runs the whole method again, including the start
                                // tracking event and a fresh Params.
                                payTask.retry = false
                                execCommonPayTask(payTask)
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(StringDecoder.decode("") + error.message)
                    payCallback?.onFailure(PayFailScene.UNKNOWN)
                }
            }
        }
    }

    private fun startDefaultPay(payTask: PayTask) {
        execCommonPayTask(payTask)
    }

    /**
     * This path opens no result dialog and calls none of the task's callbacks. A failure is only
     * logged.
     */
    private fun startAlternatePay(task: PayTask) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                userState = VipManager.getUserState().code,
                execId = task.execInfo?.execId ?: "",
                source = task.source,
                extName = task.execInfo?.extName ?: "",
                goodsName = task.productBean.showGoodsName ?: "",
                pageType = task.pageType.des
            )
        )
        val realBuy = createPayViewHelper(task)
        realBuy.let {
            FunctionInnerBuyProvider.getInnerBuy()?.payWithParams(it, { result ->
                Tag.log(StringDecoder.decode("") + result.orderId)
                // The CheckTask is stored only if the task has a payViewHelper. Otherwise the
                // order result is dropped here.
                val helper = task.payViewHelper
                helper?.checkTask = CheckTask(task, result)
            }) { _ ->
                Tag.log(StringDecoder.decode(""))
            }
        }
    }

    private fun getHandler(): Handler {
        return postLoginHandler
    }

    /**
     * Callback codes: onFail(0) on a request failure, and onSuccess(0) on any successful response,
     * sent before the body is read. A false checkStatus then also sends onFail(0). A true one
     * sends onSuccess(200) later, when the success dialog closes. An empty orderId returns with no
     * callback at all.
     */
    @Throws(JSONException::class)
    fun checkOrder4Ali(activity: Activity, task: CheckTask, commonCallBack: CommonCallback<Int, Int>?) {
        var payTask = task.payTask
        val orderId = task.orderResult.orderId
        if (TextUtils.isEmpty(orderId)) {
            return
        }
        val param = JSONObject()
        param.put(StringDecoder.decode(""), orderId)
        RequestHelper().postCheckOrder(param, object : RequestCallback.Listener {
            override fun onFailure(jsonObject: JSONObject?) {
                commonCallBack?.onFail(0)
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                commonCallBack?.onSuccess(0)
                if (jsonObject != null) {
                    val resultString = jsonObject.optString(StringDecoder.decode(""))
                    // If the field is missing or does not parse, resultBean is null, and the
                    // caller has only received onSuccess(0).
                    var resultBean = GsonUtils.fromJson<CheckOrderBean>(resultString, CheckOrderBean::class.java)
                    if (resultBean != null) {
                        if (resultBean.checkStatus){
                            EventTracker.track(
                                StringDecoder.decode(""),
                                EventTracker.buildParams(
                                    StringDecoder.decode(""), StringDecoder.decode(""),
                                    eventState = StringDecoder.decode(""),
                                    userState = VipManager.getUserState().code,
                                    execId = payTask.execInfo?.execId ?: "",
                                    source = payTask.source,
                                    extName = payTask.execInfo?.extName ?: "",
                                    goodsName = payTask.productBean.showGoodsName ?: "",
                                    pageType = payTask.pageType.des
                                )
                            )
                            showPaySuccessDialog(payTask) {
                                commonCallBack?.onSuccess(200)
                            }
                            // Runs right away, not through the delayed handler, and does not wait
                            // for the dialog to close.
                            VipManager.refreshStatus()
                        } else {
                            commonCallBack?.onFail(0)
                        }
                    }
                }
            }
        })
    }

    private fun createPayViewHelper(payTask: PayTask): FunctionInnerBuy.Params {
        val realBuy = FunctionInnerBuy.Params()
        realBuy.setGoodsId(getActualGoodsId2(payTask.productBean))
        // Every payment is sent with pay mode 1, whatever the task's pay type.
        realBuy.setPayMode(1)
        return realBuy
    }

    private fun showPaySuccessDialog(payTask: PayTask, onClose: () -> Unit) {
        // The dialog cannot be cancelled through XPopup, so onClose runs only when the dialog's
        // own close listener fires.
        XPopup.Builder(payTask.activity)
            .setCancelable(false)
            .setCustomDialog(PaySuccessfulDialog(payTask, object : PaySuccessfulDialog.OnCloseListener {
                override fun close() {
                    onClose.invoke()
                }
            }))
            .show()
    }

    private fun showPayFailedDialog(payTask: PayTask, onResult: (Int) -> Unit) {
        XPopup.Builder(payTask.activity)
            .setCancelable(false)
            .setCustomDialog(PayFailedDialog(payTask, object : PayFailedDialog.OnActionListener {
                override fun close() {
                    onResult.invoke(0)
                }

                override fun retry() {
                    onResult.invoke(1)
                }
            }))
            .show()
    }

    fun release() {
        //remove handler
        getHandler().removeCallbacksAndMessages(null)
    }

    private fun getActualGoodsId2(bean: VipProductBean): String {
        // The first discount entry wins. For example, a discountList whose first item has
        // actualGoodsId "x" returns "x". A null or empty list falls back to showGoodsId.
        val rpList = bean.discountList
        if(rpList != null && rpList.size > 0) {
            return rpList[0].actualGoodsId
        }
        return bean.showGoodsId
    }

}
