/*
 * Shows a full-screen VIP purchase popup with a background video, a horizontal product list and
 * two pay-type rows, and starts a payment for the chosen product. show() is the only way in: it
 * marks the params as PAGE style and opens the dialog through XPopup. Then onCreate works out
 * pageTag, onInit defers the video and hooks up payment success, onShow binds the list and
 * pay-type rows, and postData loads products and picks a default pay type. Clicking the grant
 * button runs checkProxy and then startPay. viewState and pageTag are shared across these steps,
 * and onDismiss reads viewState to decide which DialogCallback method to call.
 */
package com.brimelor.base.vip.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.base.video_player.MyVideoPlayer
import com.brimelor.base.vip.PayFailScene
import com.brimelor.base.vip.PayManager
import com.brimelor.base.vip.PayViewHelper
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.base.vip.adapter.VipProductAdapter
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.R
import unnamed.BrowserUtils
import unnamed.DialogCallback
import unnamed.DialogLifecycle
import unnamed.EventTracker2 as EventTracker
import unnamed.GrantSuccessListener
import unnamed.PageStats
import unnamed.PayResultListener
import unnamed.PayTask
import unnamed.PayTypeHelper
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.VipManager

/**
 * VIP开通页面
 */
class GrantVipDialog private constructor(
    var mActivity: Activity,
    var params: VipViewCommon.GrantParams,
    private var callback: DialogCallback
) : BaseFullScreenPopupView(mActivity), DialogLifecycle {

    /** 支付辅助 */
    private val payHelper = PayViewHelper(mActivity)

    /** 支付方式 */
    private val payTypeHelper = PayTypeHelper()

    /** 套餐适配器 */
    private val productAdapter = VipProductAdapter()

    /** 视频播放器 */
    private val videoPlayer = MyVideoPlayer(mActivity)

    /** 弹窗关闭时的状态，决定回调方式 */
    private var viewState = VipViewCommon.ViewState.COMMON

    /** 当前页面来源标记 */
    private var pageTag = ""

    /**
     * 播放内容
     */
    private fun showVideo() {
        // The cover is hidden before the player view is shown, so that only one of the two is
        // visible while MyVideoPlayer plays its cached or default video.
        this.findViewById<FrameLayout>(R.id.flCover).visibility = View.GONE
        this.findViewById<StyledPlayerView>(R.id.playerView).visibility = View.VISIBLE
        videoPlayer.playCachedOrDefault(
            mActivity,
            this.findViewById<StyledPlayerView>(R.id.playerView)
        )
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_grant_vip_full
    }

    override fun onCreate() {
        super.onCreate()

        this.execute()

        // pageTag is set once per creation and then goes into every tracked event and into each
        // PayTask. Scenes not listed here, and FUNCTION_UNLOCK with any other function scene,
        // leave it as an empty string.
        pageTag = when (params.getScene()) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> StringDecoder.decode("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> StringDecoder.decode("")
            VipViewCommon.GrantScene.HOME_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.MINE_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> {
                when (params.getFunctionScene()) {
                    FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
                    FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
                    FunctionScene.PORTRAIT_DRIVER -> StringDecoder.decode("")
                    else -> ""
                }
            }

            else -> ""
        }
    }

    override fun onInit() {
        // A zero delay still posts showVideo to the main looper, so it runs on a later pass rather
        // than inside onInit.
        findViewById<FrameLayout>(R.id.flCover).postDelayed({
            showVideo()
        }, 0)

        // The same payHelper is later handed to each PayTask in startPay, so a success reported
        // through this helper also ends in GRANT_SUCCESS before dismissal.
        payHelper.setCallback(object : GrantSuccessListener {
            override fun onSuccess() {
                // viewState must be set before dismiss(), because onDismiss picks the callback
                // from it.
                this@GrantVipDialog.viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                this@GrantVipDialog.dismiss()
            }
        })
    }

    /**
     * 获取背景视频素材ID
     */
    private fun getBgVideoResId(): Int {
        return params.getVideoResId()
    }

    /** 释放视频播放器 */
    fun releaseVideoPlayer() {
        videoPlayer.releasePlayer()
    }

    override fun onShow() {
        // 弹窗弹出动画
        val animation = AnimationUtils.loadAnimation(mActivity, R.anim.scale_anim)
        this.findViewById<RelativeLayout>(R.id.rlGrantVip).startAnimation(animation)

        // Plays the raw video resource supplied by the grant params into the same player view that
        // showVideo uses.
        videoPlayer.playRawResource(this.findViewById<StyledPlayerView>(R.id.playerView), getBgVideoResId())

        this.findViewById<RecyclerView>(R.id.vipList)
            .layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        this.findViewById<RecyclerView>(R.id.vipList)
            .adapter = productAdapter
        // The listener below runs whenever a pay type is chosen, including through the select
        // calls that postData makes on this helper.
        payTypeHelper.bind(
            this.findViewById<LinearLayout>(R.id.llWxPay),
            this.findViewById<LinearLayout>(R.id.llAliPay),
            object : PayTypeHelper.PayTypeChangeListener {
                override fun onPayTypeSelected(payType: PayType) {
                    // 支付方式选中时回调 切换套餐列表
                    productAdapter.selectByPayType(payType)
                    when (payType) {
                        PayType.WX -> {
                            this@GrantVipDialog.findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_select)
                            this@GrantVipDialog.findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_unselect)
                        }
                        PayType.ALI -> {
                            this@GrantVipDialog.findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_unselect)
                            this@GrantVipDialog.findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_select)
                        }
                        else -> {}
                    }
                    // If the product list for the new pay type is shorter than the selected index,
                    // the indexing throws. The exception is printed and the description text keeps
                    // its old content.
                    try {
                        val p =
                            productAdapter.getAllProducts()[productAdapter.getSelectedIndex()]
                        updateProductDes(p)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Enter and show are recorded on each resume, and onPause records the matching leave.
        PageStats.onPageEnter()
        PageStats.onPageShow()

        // Sends the page-exposure event. execId and reserved4 fall back to an empty string when
        // the pay bean is null.
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.createParams(
                action = StringDecoder.decode(""),
                category = StringDecoder.decode(""),
                pageName = StringDecoder.decode(""),
                productType = VipManager.getVipType().getCode(),
                execId = params.getPayBean()?.getExecId() ?: "",
                pageStatus = pageTag,
                reserved4 = params.getPayBean()?.getExtName() ?: "",
                reserved6 = params.getPageInfo().getDes()
            )
        )
    }

    override fun initEvent() {
        // The back button tracks the click and dismisses. viewState is still COMMON here, so
        // onDismiss calls callback.close().
        this.findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""), EventTracker.createParams(
                    action = StringDecoder.decode(""),
                    category = StringDecoder.decode(""),
                    controlKey = StringDecoder.decode(""),
                    pageName = StringDecoder.decode(""),
                    productType = VipManager.getVipType().getCode(),
                    pageStatus = pageTag,
                    reserved4 = params.getPayBean()?.getExtName() ?: "",
                    reserved6 = params.getPageInfo().getDes()
                )
            )
            this.dismiss()
        }
        // 1. 套餐项点击监听
        productAdapter.setOnItemClickListener { _, _, position ->
            productAdapter.setSelectedIndex(position)
            // The bounds check keeps a stale position from indexing past the list. The adapter is
            // then fully refreshed so that the selection highlight redraws.
            if (position < productAdapter.getAllProducts().size) {
                updateProductDes(productAdapter.getAllProducts()[position])
            }
            productAdapter.notifyDataSetChanged()
        }

        // 2. 开通会员按钮点击监听
        this.findViewById<RelativeLayout>(R.id.rlGrantVip).setOnClickListener {
            // 开通会员按钮
            val vv = this.findViewById<RelativeLayout>(R.id.rlGrantVip)
            // 过滤快速重复点击事件
            if (!DebouncingUtils.isValid(vv, 1000)) return@setOnClickListener

            // 校验选中的套餐项是否有效
            val allProducts = productAdapter.getAllProducts()
            val selectedIndex = productAdapter.getSelectedIndex()
            // With 3 products and a selected index of 3, for example, the click is ignored and
            // nothing is tracked or paid.
            if (selectedIndex >= allProducts.size) return@setOnClickListener
            val vipProductBean = allProducts[selectedIndex]

            // 将点击事件信息上传
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.createParams(
                    action = StringDecoder.decode(""),
                    category = StringDecoder.decode(""),
                    controlKey = StringDecoder.decode(""),
                    pageName = StringDecoder.decode(""),
                    productType = VipManager.getVipType().getCode(),
                    execId = params.getPayBean()?.getExecId() ?: "",
                    pageStatus = pageTag,
                    buttonStatus = payTypeHelper.getPayInfo().getDes(),
                    goodsName = vipProductBean.getShowGoodsName() ?: "",
                    reserved4 = params.getPayBean()?.getExtName() ?: "",
                    reserved6 = params.getPageInfo().getDes()
                )
            )
            // 检查协议勾选状态，通过后触发支付
            checkProxy {
                startPay(vipProductBean)
            }
        }

        // The browser target is built by joining decoded pieces around the agreement URL and the
        // title, and is then opened through BrowserUtils.
        this.findViewById<TextView>(R.id.tvAgreement).setOnClickListener {
            val title = StringDecoder.decode("")
            val url = VipManager.getAgreementUrl()
            BrowserUtils.open(
                mActivity,
                StringDecoder.decode("") + url + StringDecoder.decode("") + title + StringDecoder.decode("")
            )
        }

        // Builds the target the same way as the agreement link above, but with the auto-renew URL.
        this.findViewById<TextView>(R.id.tvAutoRenewAgreement).setOnClickListener {
            val title = StringDecoder.decode("")
            val url = VipManager.getAutoRenewUrl()
            BrowserUtils.open(
                mActivity,
                StringDecoder.decode("") + url + StringDecoder.decode("") + title + StringDecoder.decode("")
            )
        }
    }

    override fun postData() {
        // Products arrive in a callback. They are split by channel first, so that the has-products
        // checks below and the row availability reflect the new data. ALI wins when both channels
        // have products. When neither has any, no pay type is selected.
        PayManager.getProductList {
            productAdapter.classifyByChannel(it)
            payTypeHelper.updateAvailability(
                productAdapter.hasWxProducts(),
                productAdapter.hasAliProducts()
            )
            // 默认选中有的支付方式（优先选支付宝）
            if (productAdapter.hasAliProducts()) {
                payTypeHelper.select(PayType.ALI)
            } else if (productAdapter.hasWxProducts()) {
                payTypeHelper.select(PayType.WX)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        PageStats.onPageLeave()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Success and plain close lead to different callbacks. Any other ViewState value calls
        // neither. The player is released on every dismissal.
        when (viewState) {
            VipViewCommon.ViewState.COMMON -> callback.close()
            VipViewCommon.ViewState.GRANT_SUCCESS -> callback.onGrantSuccess()
            else -> {}
        }
        videoPlayer.releasePlayer()

        // 重置支付状态
        payHelper.reset()
    }

    /** 套餐描述文本 */
    private fun updateProductDes(product: VipProductBean) {
        // The adapter records the shown goods id before the text is set. An empty description uses
        // INVISIBLE rather than GONE, so the text keeps its space in the layout.
        val des = product.getGoodsExtDoc()
        productAdapter.setSelectedGoodsId(product.getShowGoodsId())
        if (!TextUtils.isEmpty(des)) {
            this.findViewById<TextView>(R.id.tvProductDes).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.tvProductDes).text = des
        } else {
            this.findViewById<TextView>(R.id.tvProductDes).visibility = View.INVISIBLE
        }
    }

    /**
     * 检查协议勾选状态：勾选则执行agreeCallback，未勾选则显示MakeSureAgree4PayDialog
     */
    private fun checkProxy(agreeCallback: () -> Unit) {
        // An already ticked box runs the action at once. Otherwise the confirmation dialog runs
        // it, and ticks the box first so that the next tap skips the dialog.
        if (this.findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            agreeCallback.invoke()
            return
        }
        // 未勾选，显示支付前协议确认弹窗
        MakeSureAgree4PayDialog.show(mActivity) {
            // 同步勾选状态
            this@GrantVipDialog.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
            agreeCallback.invoke()
        }
    }

    /**
     * 触发支付逻辑
     */
    private fun startPay(product: VipProductBean) {
        // The pay type is read from payTypeHelper at the moment of payment, not when the product
        // was picked. Only onSuccess changes state. A failure leaves the dialog open and viewState
        // at COMMON.
        val payTask = PayTask(mActivity, product, payTypeHelper.getPayInfo())
        payTask.setPageTag(pageTag)
        payTask.setPayBean(params.getPayBean())
        payTask.setPayViewHelper(payHelper)
        payTask.setPathInfo(params.getPageInfo())
        payTask.setPayResultListener(object : PayResultListener {
            override fun onSuccess() {
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                dismiss()
            }

            override fun onFailed(scene: PayFailScene) {
            }
        })
        PayManager.startPayment(payTask)
    }

    companion object {
        fun show(
            activity: Activity, params: VipViewCommon.GrantParams, callback: DialogCallback
        ) {
            // The constructor is private, so every instance passes through here and has its params
            // set to PAGE style before the dialog is built.
            params.setStyle(VipViewCommon.GrantStyle.PAGE)
            val p = GrantVipDialog(activity, params, callback)
            XPopup.Builder(activity).asCustom(p).show()
        }
    }
}
