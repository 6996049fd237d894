/*
 * Shows a bottom popup that lists VIP products and starts a payment once the user has accepted the
 * agreement. show() builds the popup, and afterwards the lifecycle runs the work: onCreate picks
 * the scene text, initView wires the horizontal product list and the two pay-type rows, and
 * postData loads products and selects a pay type, whose listener filters the list and refreshes
 * the description. A purchase tap is debounced and tracked, then passes the agreement check before
 * PayManager.pay runs. Both success paths set viewState to GRANT_SUCCESS before dismissing, so
 * onDismiss reports success, not a close, to the callback.
 */
package com.brimelor.base.vip.dialog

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
import com.brimelor.base.vip.PayFailScene
import com.brimelor.base.vip.PayManager
import com.brimelor.base.vip.PayViewHelper
import com.brimelor.base.vip.VipViewCommon.GrantParams
import com.brimelor.base.vip.VipViewCommon.GrantScene
import com.brimelor.base.vip.VipViewCommon.GrantStyle
import com.brimelor.base.vip.VipViewCommon.ViewState
import com.brimelor.base.vip.adapter.VipProduct4HalfDialogAdapter
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.R
import unnamed.BrowserUtils
import unnamed.DialogCallback
import unnamed.DialogLifecycle
import unnamed.EventTracker2 as EventTracker
import unnamed.GrantSuccessListener
import unnamed.PageStats
import unnamed.PayRequest
import unnamed.PayResultListener
import unnamed.PayTypeHelper
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.VipManager

/**
 * The constructor is private, so instances come only from show(); callback receives exactly one of
 * close or onGrantSuccess when the popup is dismissed in the COMMON or GRANT_SUCCESS state.
 */
class GrantVipHalfDialog private constructor(
    var mActivity: Activity,
    var params: GrantParams,
    private var callback: DialogCallback
) : BaseBottomPopupView(mActivity), DialogLifecycle {

    companion object Builder {
        fun show(activity: Activity, params: GrantParams, callback: DialogCallback) {
            // This mutates the caller's params, so the object passed in keeps the DIALOG style
            // after this call.
            params.catSetStyle(GrantStyle.DIALOG)
            // Back press, outside touch and drag are all disabled, so the popup closes only
            // through its own actions or a success.
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(GrantVipHalfDialog(activity, params, callback))
                .show();
        }
    }

    /**
     * Shared by the pay request in doPay and by the success callback in initData, and reset in
     * onDismiss.
     */
    private val payViewHelper = PayViewHelper(mActivity)
    /**
     * Holds the selected pay type, which doPay and the purchase tracking read at click time.
     */
    private val payTypeHelper = PayTypeHelper()
    private var adapter = VipProduct4HalfDialogAdapter()

    /**
     * 当前界面状态
     */
    private var viewState = ViewState.COMMON

    /**
     * 支付场景描述
     */
    private var sceneText: String = ""

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_grant_vip_half
    }

    private fun getBgVideoResId(): Int {
        return params.bgVideoResId
    }

    /**
     * 只有同意用户协议才能支付
     */
    private fun checkProxy(agreeCallback: () -> Unit) {
        // When the box is already checked the action runs at once; otherwise the confirmation
        // dialog runs it only after the user confirms.
        if (findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            agreeCallback.invoke()
        } else {
            MakeSureAgree4PayDialog.show(mActivity) {
                // Ticking the box first lets later purchase taps skip the confirmation dialog.
                findViewById<CheckBox>(R.id.cbAgree).isChecked = true
                agreeCallback.invoke()
            }
        }
    }

    /**
     * Marks the product's showGoodsId as current in the adapter and shows goodsExtDoc when it is
     * neither null nor empty.
     */
    private fun updateProductView(productBean: VipProductBean) {
        adapter.setCurrentGoodsId(productBean.showGoodsId)
        val resStr = productBean.goodsExtDoc
        if (!TextUtils.isEmpty(resStr)) {
            findViewById<TextView>(R.id.tvProductDes).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductDes).text = resStr
        } else {
            // INVISIBLE keeps the text view's space in the layout, unlike GONE.
            findViewById<TextView>(R.id.tvProductDes).visibility = View.INVISIBLE
        }
    }

    /**
     * 支付
     */
    private fun doPay(vipProductBean: VipProductBean) {
        // The request takes the pay type selected at the moment of the tap, plus the scene text,
        // function bean, shared payViewHelper and pay scene.
        PayManager.pay(
            PayRequest(
                mActivity,
                vipProductBean,
                payTypeHelper.selectedPayType
            ).apply {
                setSceneText(sceneText)
                setFunctionBean(params.functionBean)
                setPayViewHelper(payViewHelper)
                setPayScene(params.payScene)
                setPayListener(object : PayResultListener {
                    override fun onSuccess() {
                        // The state must be set before dismiss(), because onDismiss reads it to
                        // choose the callback.
                        viewState = ViewState.GRANT_SUCCESS
                        dismiss()
                    }

                    override fun onFail(scene: PayFailScene) {
                    }
                })
            })
    }

    override fun onCreate() {
        super.onCreate()
        execute()
        // Reset so that a scene without a matching branch below leaves this initial value.
        sceneText = ""
        // The scene text comes from grantScene, and FUNCTION_UNLOCK branches further on
        // functionScene. It is set here, before onShow and the click tracking read it.
        when (params.grantScene) {
            GrantScene.FIRST_LAUNCH -> {
                sceneText = StringDecoder.decode("")
            }
            GrantScene.OTHER_LAUNCH -> {
                sceneText = StringDecoder.decode("")
            }
            GrantScene.HOME_ENTRY -> {
                sceneText = StringDecoder.decode("")
            }
            GrantScene.MINE_ENTRY -> {
                sceneText = StringDecoder.decode("")
            }
            GrantScene.PORTRAIT_DRIVER_ENTRY -> {
                sceneText = StringDecoder.decode("")
            }
            GrantScene.FUNCTION_UNLOCK -> {
                when (params.functionScene) {
                    FunctionScene.IMG_FACE_CHANGE -> {
                        sceneText = StringDecoder.decode("")
                    }
                    FunctionScene.VIDEO_FACE_CHANGE -> {
                        sceneText = StringDecoder.decode("")
                    }
                    FunctionScene.PORTRAIT_DRIVER -> {
                        sceneText = StringDecoder.decode("")
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun initData() {
        // A second success path, driven by payViewHelper; it performs the same two steps as the
        // listener in doPay.
        payViewHelper.setCallback(object : GrantSuccessListener {
            override fun onSuccess() {
                viewState = ViewState.GRANT_SUCCESS
                dismiss()
            }
        })
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.vipList).apply {
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            adapter = this@GrantVipHalfDialog.adapter
        }
        // Each pay-type selection filters the adapter, swaps the two indicator icons and refreshes
        // the description for the adapter's selected index.
        payTypeHelper.bind(findViewById(R.id.llWxPay), findViewById(R.id.llAliPay), object:PayTypeHelper.PayTypeListener{
            override fun onPayTypeSelected(payType: PayType) {
                adapter.selectByPayType(payType)
                when (payType) {
                    PayType.WX -> {
                        findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_select)
                        findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_unselect)
                    }
                    PayType.ALI -> {
                        findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_unselect)
                        findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_select)
                    }
                    else -> {
                    }
                }
                // Any exception while reading the selected product, such as an index outside the
                // list, is printed and the description stays as it was.
                try {
                    val index = adapter.getSelectedIndex()
                    val productBean = adapter.data[index]
                    updateProductView(productBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    override fun onShow() {
        super.onShow()

        // Page timing restarts on every show and is stopped in beforeDismiss.
        PageStats.reset()
        PageStats.start()
        // Exposure event; function bean fields fall back to "" when params.functionBean is null.
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.createEventParams(
                actionId = StringDecoder.decode(""),
                actionName = StringDecoder.decode(""),
                actionModeName = StringDecoder.decode(""),
                syOriginIdOrNull = VipManager.getPayOrigin().code,
                payChannelOrNull = params.functionBean?.execId ?: "",
                actionOrNull = sceneText,
                goodsNameOrNull = params.functionBean?.extName ?: "",
                grantSceneOrNull = params.payScene.des
            )
        )
    }

    override fun initEvent() {
        // Clicking an item selects it, updates the description only when the position is inside
        // the data, and then redraws the whole list.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectedIndex(position)
            adapter.data.let {
                if (position < it.size) {
                    updateProductView(it.get(position))
                }
            }
            adapter.notifyDataSetChanged()
        }
        findViewById<RelativeLayout>(R.id.rlGrantVip).setOnClickListener {
            // A second tap on the button within 1000 ms is ignored.
            if (!DebouncingUtils.isValid(this.findViewById<RelativeLayout>(R.id.rlGrantVip), 1000)) return@setOnClickListener

            val productList = adapter.data
            // For example, before products load the list size is 0, so any selected index is out
            // of range, bean is null and the tap does nothing.
            val bean = if (adapter.getSelectedIndex() < productList.size) {
                productList.get(adapter.getSelectedIndex())
            } else {
                null
            } ?: return@setOnClickListener
            // The tap is tracked before the agreement check, so it is logged even if the user then
            // declines the confirmation.
            EventTracker.track(
                StringDecoder.decode(""), EventTracker.createEventParams(
                    actionId = StringDecoder.decode(""),
                    actionName = StringDecoder.decode(""),
                    actionModeId = StringDecoder.decode(""),
                    actionModeName = StringDecoder.decode(""),
                    syOriginIdOrNull = VipManager.getPayOrigin().code,
                    payChannelOrNull = params.functionBean?.execId ?: "",
                    actionOrNull = sceneText,
                    salesMethodOrNull = payTypeHelper.selectedPayType.des,
                    productPriceOrNull = bean.showGoodsName ?: "",
                    goodsNameOrNull = params.functionBean?.extName ?: "",
                    grantSceneOrNull = params.payScene.des
                )
            )
            checkProxy {
                doPay(bean)
            }
        }

        findViewById<TextView>(R.id.tvAgreement).setOnClickListener {
            // The URL is joined from decoded pieces around the agreement part supplied by
            // VipManager.
            val suffix = StringDecoder.decode("")
            val urlPart = VipManager.getAgreementUrlPart()
            BrowserUtils.openUrl(
                mActivity, StringDecoder.decode("") + urlPart +
                        StringDecoder.decode("") + suffix +
                        StringDecoder.decode("")
            )
        }

        findViewById<TextView>(R.id.tvAutoRenewAgreement).setOnClickListener {
            val suffix = StringDecoder.decode("")
            val urlPart = VipManager.getAutoRenewAgreementUrlPart()
            BrowserUtils.openUrl(
                mActivity, StringDecoder.decode("") + urlPart +
                        StringDecoder.decode("") + suffix +
                        StringDecoder.decode("")
            )
        }

        // Delegates to the callback with this popup; the popup itself is not dismissed here.
        findViewById<TextView>(R.id.tvDotSave).setOnClickListener {
            callback.onDotSave(this)
        }
    }

    override fun postData() {
        // The list is split by channel, and the pay-type rows are shown according to which
        // channels have products. Ali is preferred when both exist; selecting a type fires the
        // listener set in initView.
        PayManager.loadProductList { list ->
            adapter.classifyByChannel(list)
            payTypeHelper.updateVisibility(adapter.hasWxProduct(), adapter.hasAliProduct())
            if (adapter.hasAliProduct()) {
                payTypeHelper.select(PayType.ALI)
            } else if (adapter.hasWxProduct()) {
                payTypeHelper.select(PayType.WX)
            }
        }
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        // Pairs with the PageStats.start() in onShow.
        PageStats.stop()
    }

    override fun onDismiss() {
        super.onDismiss()
        // COMMON means no success was recorded, so the callback's close() runs; any other state
        // produces no callback.
        when (viewState) {
            ViewState.COMMON -> {
                callback.close()
            }
            ViewState.GRANT_SUCCESS -> {
                callback.onGrantSuccess()
            }
            else -> {
            }
        }
        // Runs after the callback whatever the state, so the helper does not carry state into the
        // next dialog.
        payViewHelper.reset()
    }

    fun doNothing() {}
}
