/*
 * Shows a bottom half-sheet where the user picks a VIP product and a payment type, confirms the
 * agreement and pays. `show` is the only way to build it, with back-press and outside-touch
 * dismissal turned off. The base popup then drives initView, initEvent, initGrantScene, postData
 * and the other overrides. initGrantScene works out a scene code that feeds both stats events and
 * each pay request, and viewState, set only when a payment or VIP refresh succeeds, decides which
 * DialogCallback method onDismiss calls.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.PayFailScene
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.adapter.VipProduct4HalfDialogAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import unnamed.Action
import unnamed.AppInfo
import unnamed.DialogCallback
import unnamed.Executable
import unnamed.PayRequest
import unnamed.PayResultListener
import unnamed.PayTypeSelector
import unnamed.StatsReporter
import unnamed.StringDecoder
import unnamed.ToastUtil
import unnamed.VipDialogBuilder
import unnamed.VipStatsManager
import unnamed.VipSuccessListener

/**
 * The constructor is private, so instances come only from the companion `show`, which also sets
 * the grant style on params first.
 */
open class GrantVipHalfDialog private constructor(var mActivity: Activity, var params: VipViewCommon.Params, private var callback: DialogCallback) : BaseBottomPopupView(mActivity), Executable {


    /**
     * 支付帮助
     */
    private val payHelper = PayViewHelper(mActivity)



    /**
     * 支付类型选择控制
     */
    private val payTypeSelector = PayTypeSelector()




    /**
     * 产品列表展示的adapter
     */
    private val productAdapter = VipProduct4HalfDialogAdapter()

    /**
     * 视图状态
     */
    private var viewState = VipViewCommon.ViewState.COMMON

    /**
     * 场景特征码
     */
    private var sceneCode: String = ""

    /**
     * Read from params on every access, so it follows any later change to params.bgVideoResId.
     */
    private val bgVideoResId: Int
        get() = params.bgVideoResId


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_grant_vip_half
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared VipStatsManager state on destroy; reportExposure resets and sends it
        // again for the next display.
        VipStatsManager.clear()
    }

    /**
     * 加载产品列表
     */
    override fun postData() {
        // Once products arrive, the adapter's list is replaced and ALI is made the selected
        // payment type on every load.
        PayManager.queryProducts(
            callback = { products ->
                productAdapter.setNewData(products)
                payTypeSelector.select(PayType.ALI)
            }
        )
    }

    override fun refreshVipState() {
        // On a successful refresh, viewState is set before dismiss() so that onDismiss reports a
        // grant success rather than a plain close.
        payHelper.refresh(
            VipSuccessListener {
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                dismiss()
            }
        )
    }

    /**
     * 开始支付
     */
    private fun startPay(bean: VipProductBean) {
        // The pay type is read from the selector when pay starts, so a switch made after choosing
        // a product still applies.
        val request = PayRequest(
            context = mActivity,
            product = bean,
            payType = payTypeSelector.getSelectedType()
        ).apply {
            // `this@GrantVipHalfDialog` is needed because inside `apply` the bare names sceneCode
            // and payHelper resolve to the request's own properties.
            sceneCode = this@GrantVipHalfDialog.sceneCode
            payOrder = params.payOrder
            payHelper = this@GrantVipHalfDialog.payHelper
            goodsInfo = params.goodsInfo
            payResultListener = object : PayResultListener {
                override fun onSuccess() {
                    // Same order as in refreshVipState: mark success first, then dismiss, because
                    // onDismiss reads viewState.
                    viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                    dismiss()
                }

                override fun onFailed(scene: PayFailScene) {

                }
            }
        }
        PayManager.pay(request)
    }

    private fun checkProxy(agreeCallback: Action<Unit>) {
        // If the agreement box is ticked, the action runs at once; otherwise a confirmation dialog
        // appears, and accepting it ticks the box and runs the action, so later clicks skip the
        // dialog.
        if (findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            agreeCallback()
        } else {
            MakeSureAgree4PayDialog.show(mActivity) {
                findViewById<CheckBox>(R.id.cbAgree).isChecked = true
                agreeCallback()
            }
        }
    }

    /**
     * An empty or null goodsExtDoc hides the text with INVISIBLE rather than GONE, which keeps its
     * space so the layout does not jump between products.
     */
    private fun showProductDes(bean: VipProductBean) {
        val des = bean.goodsExtDoc
        if (!TextUtils.isEmpty(des)) {
            findViewById<TextView>(R.id.tvProductDes).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductDes).text = des
        } else {
            findViewById<TextView>(R.id.tvProductDes).visibility = View.INVISIBLE
        }
    }

    override fun onDismiss() {
        super.onDismiss()

        //此Dialog特殊的 取消回调
        when (viewState) {
            // COMMON means no success was recorded, so the user left without paying and close() is
            // reported; any other state besides GRANT_SUCCESS sends no callback.
            VipViewCommon.ViewState.COMMON -> {
                //点击取消回调
                callback.close()
            }
            VipViewCommon.ViewState.GRANT_SUCCESS -> {
                //领取成功回调
                callback.onGrantSuccess()
            }
            else -> {
            }
        }
        // The pay helper is released after the callbacks run, on every dismissal path.
        payHelper.release()
    }

    override fun initEvent() {
        //套餐被点击
        productAdapter.setOnItemClickListener { _, _, position ->
            productAdapter.setSelectedPosition(position)
            // The bounds check keeps a click position past the end of the current list from
            // indexing out of range.
            val data = productAdapter.getProducts()
            if (position < data.size) {
                showProductDes(data[position])
            }
            // Rebinds every row so both the old and the new selected item redraw.
            productAdapter.notifyDataSetChanged()
        }
        //开通按钮被点击
        findViewById<View>(R.id.rlGrantVip).setOnClickListener {
            // A second tap on the button within 1000 ms of the last accepted one is dropped; taps
            // at 0 ms and 400 ms lead to a single pay attempt.
            if (!DebouncingUtils.isValid(findViewById<RelativeLayout>(R.id.rlGrantVip), 1000)) {
                return@setOnClickListener
            }
            val data = productAdapter.getProducts()
            val pos = productAdapter.getSelectedPosition()
            var vipProductBean: VipProductBean? = null
            // If the selected position is not below the list size (for example, an empty list with
            // position 0), no product is chosen and the click ends here.
            if (pos < data.size) {
                vipProductBean = data[pos]
            }
            val selectProduct = vipProductBean ?: return@setOnClickListener
            //支付统计
            StatsReporter.report(
                StringDecoder.decode(""),
                StatsReporter.buildEvent(
                    pageName = StringDecoder.decode(""),
                    moduleName = StringDecoder.decode(""),
                    clickName = StringDecoder.decode(""),
                    actionType = StringDecoder.decode(""),
                    channelCode = AppInfo.getChannelInfo().code,
                    execId = params.payOrder?.execId ?: "",
                    sceneCode = sceneCode,
                    payType = payTypeSelector.getSelectedType().des,
                    goodsName = selectProduct.showGoodsName ?: "",
                    goodsAttr = params.payOrder?.extName ?: "",
                    alert = params.goodsInfo.des,
                )
            )
            // The pay-click event above is sent before the agreement check, so a click that stops
            // at the confirmation dialog is still counted.
            checkProxy { startPay(selectProduct) }

        }

        findViewById<View>(R.id.tvAgreement).setOnClickListener {
            // The toast text is built from decoded pieces around the agreement URL.
            val extra = StringDecoder.decode("")
            ToastUtil.show(mActivity, StringDecoder.decode("") + AppInfo.getAgreementUrl() + StringDecoder.decode("") + extra + StringDecoder.decode(""))
        }
        findViewById<View>(R.id.tvAutoRenewAgreement).setOnClickListener {
            // Same layout as the agreement toast, but built around the auto-renew URL.
            val extra = StringDecoder.decode("")
            ToastUtil.show(mActivity, StringDecoder.decode("") + AppInfo.getAutoRenewUrl() + StringDecoder.decode("") + extra + StringDecoder.decode(""))
        }
        findViewById<View>(R.id.tvDotSave).setOnClickListener {
            // Passes the dialog itself, so the callback receives this instance directly.
            callback.onDotSave(this)
        }
    }

    /**
     * sceneCode must be assigned before execute() at the end, so that the flow it starts and every
     * later stats event or pay request carry the code for this scene.
     */
    override fun initGrantScene() {
        super.initGrantScene()
        //初始化统计上报的场景参数
        sceneCode = when (params.grantScene) {
            // Each launch or entry scene maps straight to its own decoded code; FUNCTION_UNLOCK
            // instead picks a code by params.functionScene.
            VipViewCommon.GrantScene.FIRST_LAUNCH -> StringDecoder.decode("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> StringDecoder.decode("")
            VipViewCommon.GrantScene.HOME_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.MINE_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> {
                // Function scenes not listed here, and grant scenes not listed above, fall back to
                // an empty code.
                when (params.functionScene) {
                    FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
                    FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
                    FunctionScene.AGE_CHANGE_OLD -> StringDecoder.decode("")
                    FunctionScene.AGE_CHANGE_YOUNG -> StringDecoder.decode("")
                    FunctionScene.PORTRAIT_DRIVER -> StringDecoder.decode("")
                    FunctionScene.HAIR_CHANGE -> StringDecoder.decode("")
                    FunctionScene.IMG_TO_VIDEO -> StringDecoder.decode("")
                    FunctionScene.DUAL_FACE_IMG -> StringDecoder.decode("")
                    FunctionScene.VIP_MAKE_FREE_TRIAL -> StringDecoder.decode("")
                    FunctionScene.LAST_NAME_AVATAR -> StringDecoder.decode("")
                    else -> ""
                }
            }
            else -> ""
        }
        //流程主体入口
        execute()
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.vipList).apply {
            // Products scroll horizontally in a single row.
            layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = productAdapter
        }
        // Binds the WeChat and Alipay rows; the listener keeps the adapter, the two check icons
        // and the description in step with the chosen type.
        payTypeSelector.bind(
            findViewById(R.id.llWxPay),
            findViewById(R.id.llAliPay),
            object : PayTypeSelector.PayTypeListener {
                override fun onSelected(type: PayType) {
                    productAdapter.setPayType(type)
                    when (type) {
                        PayType.WX -> {
                            findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_select)
                            findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_unselect)
                        }
                        PayType.ALI -> {
                            findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_unselect)
                            findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_select)
                        }
                        else -> {}
                    }
                    // Before any product has loaded, or when the selected position is outside the
                    // list, the lookup throws; the exception is printed and the description is
                    // left as it was.
                    try {
                        val p = productAdapter.getSelectedPosition()
                        val vipProductBean = productAdapter.getProducts()[p]
                        showProductDes(vipProductBean)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }


    override fun reportExposure() {
        super.reportExposure()
        //统计: 曝光
        VipStatsManager.apply {
            // The exposure state is reset, then sent, and then the exposure event is reported with
            // the current scene code and order details.
            resetExposure()
            sendExposure()
            StatsReporter.report(
                StringDecoder.decode(""),
                StatsReporter.buildEvent(
                    pageName = StringDecoder.decode(""),
                    moduleName = StringDecoder.decode(""),
                    actionType = StringDecoder.decode(""),
                    channelCode = AppInfo.getChannelInfo().code,
                    execId = params.payOrder?.execId ?: "",
                    sceneCode = sceneCode,
                    goodsAttr = params.payOrder?.extName ?: "",
                    alert = params.goodsInfo.des
                )
            )
        }

    }

    fun refreshDialogWidth4HalfMode() {
    }

    companion object {
        /**
         * 打开会员界面
         */
        fun show(activity: Activity, params: VipViewCommon.Params, callback: DialogCallback) {
            // Changes the caller's params object itself, so the style stays DIALOG after this
            // call.
            params.grantStyle = VipViewCommon.GrantStyle.DIALOG
            // The popup has no shadow and cannot be closed by the back key or an outside touch, so
            // it closes only through its own controls and dismiss() calls.
            VipDialogBuilder.Builder(activity)
                .setDismissOnBackPress(false)
                .setDismissOnTouchOutside(false)
                .setHasShadow(false)
                .setCustomDialog(GrantVipHalfDialog(activity, params, callback))
                .show()
        }
    }


}
