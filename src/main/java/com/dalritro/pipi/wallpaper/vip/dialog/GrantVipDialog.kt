/*
 * Shows a full-screen VIP purchase popup: a background video, a horizontal product list, a
 * WeChat/Alipay switch, an agreement checkbox and a buy button that starts payment. Opening goes
 * through Launcher.show; onCreate computes sceneName, and the tracking events and the pay request
 * later read it. postData loads products, and selecting a pay type then refreshes the adapter and
 * the description line. Both payment success paths set viewState to GRANT_SUCCESS before
 * dismissing, and onDismiss uses that field to choose which VipCallback method to call before
 * releasing the player and the pay helper.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.vip.PayFailScene
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon.GrantScene
import com.dalritro.pipi.wallpaper.vip.VipViewCommon.VipParams
import com.dalritro.pipi.wallpaper.vip.VipViewCommon.ViewState
import com.dalritro.pipi.wallpaper.vip.adapter.VipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.AppInitializer
import unnamed.EventTracker2
import unnamed.ExecTarget
import unnamed.PayCallback
import unnamed.PayTypeHelper
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.SuccessCallback
import unnamed.UserSession
import unnamed.VipCallback
import unnamed.VipPayController
import unnamed.VipStateHelper

/**
 * 开通 VIP 的全屏弹窗：背景视频、商品列表、支付方式选择、支付与埋点上报。
 */
class GrantVipDialog private constructor(
    var mActivity: Activity,
    var params: VipParams,
    private var callback: VipCallback,
) : BaseFullScreenPopupView(mActivity), ExecTarget {

    /**
     * Because the constructor is private, show is the only way to build the dialog, and it always
     * wraps it in an XPopup builder tied to the given activity.
     */
    companion object Launcher {

        fun show(activity: Activity, params: VipParams, callback: VipCallback) {
            XPopup.Builder(activity).asCustom(GrantVipDialog(activity, params, callback)).show()
        }
    }

    /**
     * The same helper is handed to every VipPayController in pay, so the successCallback set in
     * initData and the release in onDismiss act on the helper used for payment.
     */
    private val payHelper = PayViewHelper(mActivity)
    private val payTypeHelper = PayTypeHelper()
    private var productAdapter: VipProductAdapter = VipProductAdapter()
    /**
     * This is a getter, so it reads params on every access and follows any reassignment of params.
     */
    private val bgVideoResId: Int get() = params.bgVideoResId
    /**
     * This starts as COMMON, so any dismissal without a successful payment, such as back or
     * outside touch, ends in callback.close().
     */
    private var viewState: ViewState = ViewState.COMMON
    /** 视频播放器，负责 VIP 授权弹窗的背景视频播放 */
    private var videoPlayer = MyVideoPlayer(mActivity)
    /**
     * This is filled in onCreate and sent as custom2 in every tracking event and as orderNumber in
     * pay. Anything that reads it before onCreate runs sees the initial value.
     */
    private var sceneName: String = ""

    override fun getImplLayoutId(): Int = R.layout.dialog_grant_vip_full

    override fun initView() {
        // The scale animation runs on the buy button only, not on the whole popup.
        val scaleAnim = AnimationUtils.loadAnimation(mActivity, R.anim.scale_anim)
        findViewById<RelativeLayout>(R.id.rlGrantVip).startAnimation(scaleAnim)

        //播放背景视频
        videoPlayer.playRawResource(findViewById<StyledPlayerView>(R.id.playerView), bgVideoResId)

        // The list scrolls horizontally and is not reversed, so products are laid out left to
        // right in adapter order.
        findViewById<RecyclerView>(R.id.vipList).layoutManager =
            LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.vipList).adapter = productAdapter

        payTypeHelper.bindViews(
            findViewById<LinearLayout>(R.id.llWxPay),
            findViewById<LinearLayout>(R.id.llAliPay),
            object : PayTypeHelper.Listener {
                override fun onTypeSelected(type: PayType) {
                    // The adapter is told the pay type first, so the selectedIndex read below
                    // applies to the list for that type.
                    productAdapter.selectPayType(type)
                    when (type) {
                        PayType.WX -> {
                            findViewById<ImageView>(R.id.imgPayWx)
                                .setImageResource(R.mipmap.ic_pay_type_select)
                            findViewById<ImageView>(R.id.imgPayAli)
                                .setImageResource(R.mipmap.ic_pay_type_unselect)
                        }
                        PayType.ALI -> {
                            findViewById<ImageView>(R.id.imgPayWx)
                                .setImageResource(R.mipmap.ic_pay_type_unselect)
                            findViewById<ImageView>(R.id.imgPayAli)
                                .setImageResource(R.mipmap.ic_pay_type_select)
                        }
                        else -> Unit
                    }
                    // If no products are loaded yet, or selectedIndex is past the end of the list,
                    // the lookup throws and the exception is caught. The description then keeps
                    // its previous state.
                    try {
                        val selectedIndex = productAdapter.selectedIndex
                        val product = productAdapter.data[selectedIndex]
                        updateProductDes(product)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
        )
    }

    override fun initData() {
        // A 0 ms postDelayed still puts playback on the message queue, so it runs after the
        // current setup call returns instead of inside it.
        findViewById<FrameLayout>(R.id.flCover).postDelayed({
            startVideoPlayback()
        }, 0)
        payHelper.successCallback = object : SuccessCallback {
            override fun onSuccess() {
                // The state must be set before dismiss(), because onDismiss reads it to call
                // onGrantSuccess instead of close.
                viewState = ViewState.GRANT_SUCCESS
                dismiss()
            }
        }
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        // This clears the shown flag that onShow set, so the flag is only true while the popup is
        // visible.
        VipStateHelper.resetShown()
    }

    override fun postData() {
        // Each time the product list arrives, it is split by pay type, and a pay-type row is shown
        // only if that type has products.
        PayManager.getProductList { result: ArrayList<VipProductBean> ->
            productAdapter.classifyProducts(result)
            payTypeHelper.updateVisibility(
                productAdapter.hasWxProducts(),
                productAdapter.hasAliProducts(),
            )
            // Alipay takes priority. If both types have products, ALI is selected, and WX is
            // selected only when Alipay has none. If neither has products, no type is selected.
            if (productAdapter.hasAliProducts()) {
                payTypeHelper.selectPayType(PayType.ALI)
            } else if (productAdapter.hasWxProducts()) {
                payTypeHelper.selectPayType(PayType.WX)
            }
        }
    }

    // 展示时上报埋点
    override fun onShow() {
        super.onShow()
        // The date and the shown flag are saved before the event is reported.
        VipStateHelper.saveTodayDate()
        VipStateHelper.markShown()
        EventTracker2.reportEvent(StringDecoder.decode(""), EventTracker2.buildEvent(
            StringDecoder.decode(""), StringDecoder.decode(""),
            action = StringDecoder.decode(""),
            function = UserSession.getGender().code,
            materialExecId = params.baseBean?.execId.orEmpty(),
            custom2 = sceneName,
            custom4 = params.baseBean?.extName.orEmpty(),
            custom7 = SceneMapper.map(params.functionScene),
        ))
    }

    override fun onCreate() {
        super.onCreate()
        // This maps the entry scene to a tracking name. FUNCTION_UNLOCK branches again on
        // functionScene, and any other case falls to its else branch.
        val scene = when (params.grantScene) {
            GrantScene.FIRST_LAUNCH -> StringDecoder.decode("")
            GrantScene.OTHER_LAUNCH -> StringDecoder.decode("")
            GrantScene.HOME_ENTRY -> StringDecoder.decode("")
            GrantScene.MINE_ENTRY -> StringDecoder.decode("")
            GrantScene.PORTRAIT_DRIVER_ENTRY -> StringDecoder.decode("")
            GrantScene.FUNCTION_UNLOCK -> when (params.functionScene) {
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
            else -> ""
        }
        sceneName = scene
        // execute() comes from ExecTarget and runs after sceneName is set.
        execute()
    }

    override fun initEvent() {
        // 返回
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackClicked(it) }
        productAdapter.setOnItemClickListener { adapter, view, position -> onProductItemClicked(adapter, view, position) }
        // 授权
        findViewById<RelativeLayout>(R.id.rlGrantVip).setOnClickListener { onGrantVipClicked(it) }
        findViewById<TextView>(R.id.tvAgreement).setOnClickListener { onAgreementClicked(it) }
        findViewById<TextView>(R.id.tvAutoRenewAgreement)
            .setOnClickListener { onAutoRenewAgreementClicked(it) }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Any other ViewState value calls neither callback method. The player and the pay helper
        // are still released afterwards.
        when (viewState) {
            ViewState.COMMON -> callback.close()
            ViewState.GRANT_SUCCESS -> callback.onGrantSuccess()
            else -> Unit
        }
        releaseVideo()
        payHelper.release()
    }

    private fun startVideoPlayback() {
        // This swaps the cover frame for the player view before the default video starts, so the
        // player is only visible once playback is requested.
        findViewById<FrameLayout>(R.id.flCover).visibility = View.GONE
        findViewById<StyledPlayerView>(R.id.playerView).visibility = View.VISIBLE
        videoPlayer.playDefaultVideo(mActivity, findViewById<StyledPlayerView>(R.id.playerView))
    }

    fun releaseVideo() {
        videoPlayer.release()
    }

    private fun onBackClicked(view: View) {
        EventTracker2.reportEvent(StringDecoder.decode(""), EventTracker2.buildEvent(
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            function = UserSession.getGender().code,
            custom2 = sceneName,
            custom4 = params.baseBean?.extName.orEmpty(),
            custom7 = SceneMapper.map(params.functionScene),
        ))
        dismiss()
    }

    private fun onProductItemClicked(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // The index is stored before the bounds check, so an out-of-range position still becomes
        // selectedIndex but leaves the description unchanged.
        productAdapter.selectedIndex = position
        val list = productAdapter.data
        if (position < list.size) {
            updateProductDes(list[position])
        }
        // A full refresh is used so the previously selected item and the newly selected item both
        // redraw their selection state.
        productAdapter.notifyDataSetChanged()
    }

    private fun onGrantVipClicked(view: View) {
        // A second tap on the same view within 1000 ms is ignored.
        if (!DebouncingUtils.isValid(view, 1000)) return
        // If selectedIndex is not inside the current list, the method returns before reporting or
        // paying. For example, with 3 products and index 3, nothing happens.
        val product = productAdapter.data
            .takeIf { productAdapter.selectedIndex < it.size }
            ?.get(productAdapter.selectedIndex) ?: return
        EventTracker2.reportEvent(StringDecoder.decode(""), EventTracker2.buildEvent(
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            function = UserSession.getGender().code,
            materialExecId = params.baseBean?.execId.orEmpty(),
            custom2 = sceneName,
            custom3 = payTypeHelper.payType.des,
            custom4 = params.baseBean?.extName.orEmpty(),
            custom6 = product.showGoodsName.orEmpty(),
            custom7 = SceneMapper.map(params.functionScene),
        ))
        // The pay click is reported before the agreement check, so it is logged even if the user
        // then declines the agreement prompt.
        checkProxy { pay(product) }
    }

    private fun checkProxy(agreeCallback: () -> Unit) {
        // When the box is unchecked, payment is deferred to the confirm dialog. Confirming ticks
        // the box, so later taps pay directly, and cancelling never runs the callback.
        if (findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            agreeCallback()
        } else {
            MakeSureAgree4PayDialog.show(mActivity) {
                findViewById<CheckBox>(R.id.cbAgree).isChecked = true
                agreeCallback()
            }
        }
    }

    private fun onAgreementClicked(view: View) {
        val param = StringDecoder.decode("")
        val value = UserSession.getTertiaryText()
        // The page address is built by concatenating decoded pieces around the session text and
        // the param value.
        AppInitializer.openWebPage(mActivity, StringDecoder.decode("") + value + StringDecoder.decode("") + param + StringDecoder.decode(""))
    }

    private fun onAutoRenewAgreementClicked(view: View) {
        val param = StringDecoder.decode("")
        val value = UserSession.getUserAgreementText()
        // This builds the address the same way as the agreement link, but uses the user-agreement
        // text from the session.
        AppInitializer.openWebPage(mActivity, StringDecoder.decode("") + value + StringDecoder.decode("") + param + StringDecoder.decode(""))
    }

    private fun updateProductDes(product: VipProductBean) {
        // The goods id is recorded in the adapter even when the product has no extra text.
        productAdapter.selectedGoodsId = product.showGoodsId
        val goodsExtDoc = product.goodsExtDoc
        if (!TextUtils.isEmpty(goodsExtDoc)) {
            findViewById<TextView>(R.id.tvProductDes).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductDes).text = goodsExtDoc
        } else {
            // INVISIBLE is used instead of GONE, so the line keeps its space and the layout does
            // not shift between products.
            findViewById<TextView>(R.id.tvProductDes).visibility = View.INVISIBLE
        }
    }

    private fun pay(product: VipProductBean) {
        PayManager.pay(
            VipPayController(
                mActivity, product, payTypeHelper
                    .payType,
            ).apply {
                // The scene name is passed through the field named orderNumber.
                orderNumber = sceneName
                baseBean = params.baseBean
                payViewHelper = payHelper
                // 写入功能场景对应的值
                index = SceneMapper.map(params.functionScene)
                listener = object : PayCallback {
                    override fun onSuccess() {
                        // As in initData, the state is set before dismissing so that onDismiss
                        // reports success.
                        viewState = ViewState.GRANT_SUCCESS
                        this@GrantVipDialog.dismiss()
                    }

                    override fun onFailed(scene: PayFailScene) {

                    }
                }
            },
        )

    }
}
