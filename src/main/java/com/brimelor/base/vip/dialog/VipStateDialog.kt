/*
 * Shows a full-screen VIP status popup with a looping background video, the VIP expiry date and
 * analytics events. The companion show() styles the grant params and hands a new instance to
 * XPopup. The rest of the class overrides hooks of BaseFullScreenPopupView and DialogLifecycle.
 * stateText is shared state: updateStateText fills it, and both tracking calls read it. The dialog
 * owns one MyVideoPlayer and releases it in onDestroy.
 */
package com.brimelor.base.vip.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.base.video_player.MyVideoPlayer
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.R
import unnamed.DialogLifecycle
import unnamed.EventTracker2 as EventTracker
import unnamed.PageStats
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.VipManager

/**
 * VIP 状态页 Dialog：全屏背景视频，并展示 VIP 有效期。
 */
class VipStateDialog private constructor(
    var mActivity: Activity,
    var params: VipViewCommon.GrantParams,
) : BaseFullScreenPopupView(mActivity), DialogLifecycle {

    companion object {
        /**
         * The constructor is private, so this is the only way to open the dialog. The PAGE style
         * is applied to params before the instance is built, so every later read of params sees
         * the styled values.
         */
        fun show(activity: Activity, params: VipViewCommon.GrantParams) {
            params.applyStyle(VipViewCommon.GrantStyle.PAGE)
            XPopup.Builder(activity)
                .asCustom(VipStateDialog(activity, params))
                .show()
        }
    }

    /**
     * The player is created together with the dialog and freed in onDestroy.
     */
    private val player: MyVideoPlayer = MyVideoPlayer(mActivity)

    /**
     * VIP 状态页背景视频的资源 id。
     */
    private val bgVideoResId: Int
        get() = params.bgVideoResId()

    override fun getImplLayoutId(): Int = R.layout.dialog_vip_state

    /**
     * This stays empty until updateStateText runs. It is sent as scene_detail by both the exposure
     * event and the back-click event, so an event fired earlier reports an empty label.
     */
    private var stateText: String = ""

    override fun updateStateText() {
        super.updateStateText()
        execute()
        val grantScene = params.grantScene()
        // Each grant scene maps to its own label, and any scene not listed yields an empty string.
        // FUNCTION_UNLOCK branches again on the function scene. For example, FUNCTION_UNLOCK with
        // a function scene other than the three listed also gives an empty string.
        stateText = when (grantScene) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> {
                StringDecoder.decode("")
            }

            VipViewCommon.GrantScene.OTHER_LAUNCH -> {
                StringDecoder.decode("")
            }

            VipViewCommon.GrantScene.HOME_ENTRY -> {
                StringDecoder.decode("")
            }

            VipViewCommon.GrantScene.MINE_ENTRY -> {
                StringDecoder.decode("")
            }

            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> {
                StringDecoder.decode("")
            }

            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> {
                val functionScene = params.functionScene()
                when (functionScene) {
                    FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
                    FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
                    FunctionScene.PORTRAIT_DRIVER -> StringDecoder.decode("")
                    else -> ""
                }
            }

            else -> ""
        }
    }

    override fun startPlayerDelayed() {
        val rootView = findViewById<FrameLayout>(R.id.flCover)
        // showPlayer is posted to the cover view's queue rather than called directly. It therefore
        // runs after the current main-thread work has finished.
        rootView.postDelayed({ showPlayer() }, 0)
    }

    // 隐藏封面并显示播放器
    private fun showPlayer() {
        val rootVIew = findViewById<FrameLayout>(R.id.flCover)
        // The cover is removed from layout before the player view is made visible, so the two
        // never show at the same time.
        rootVIew.visibility = View.GONE
        val playerView = findViewById<StyledPlayerView>(R.id.playerView)
        playerView.visibility = View.VISIBLE
        // 播放背景视频...
        player.playCachedOrDefault(mActivity, findViewById<StyledPlayerView>(R.id.playerView))
    }

    override fun playBackgroundVideo() {
        // The resource id comes from params through bgVideoResId, so it reflects the style applied
        // in show().
        player.loadRawVideo(findViewById<StyledPlayerView>(R.id.playerView), bgVideoResId)
    }

    override fun reportExposure() {
        super.reportExposure()

        PageStats.start()
        PageStats.stop()
        // scene and additional_info fall back to an empty string when params has no current bean.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.copy(
                module = StringDecoder.decode(""),
                pageName = StringDecoder.decode(""),
                actionName = StringDecoder.decode(""),
                vipOperation = VipManager.vipInfo().code,
                scene = params.currentBean()?.execId ?: "",
                scene_detail = stateText,
                additional_info = params.currentBean()?.extName ?: "",
                des = params.statInfo().des
            )
        )
    }

    override fun bindClickListeners() {
        // The click is tracked before dismiss(), so the event carries the current stateText and
        // VIP code.
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            // 埋点上报
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.copy(
                    module = StringDecoder.decode(""),
                    pageName = StringDecoder.decode(""),
                    elementName = StringDecoder.decode(""),
                    actionName = StringDecoder.decode(""),
                    vipOperation = VipManager.vipInfo().code,
                    scene_detail = stateText,
                    additional_info = params.currentBean()?.extName ?: "",
                    des = params.statInfo().des
                )
            )
            dismiss()
        }
    }

    override fun bindVipDate() {
        // The date text is written only when VipManager reports a state change. If userInfo or its
        // vipDate is null, the decoded fallback text is shown instead.
        VipManager.addListener(object : VipManager.VipStateListener {
            override fun onVipStateChanged(state: Int) {
                findViewById<TextView>(R.id.tvVipDate).text =
                    VipManager.userInfo()?.vipDate ?: StringDecoder.decode("")
            }
        })
    }

    override fun onPause() {
        super.onPause()
        PageStats.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released after the base class finishes its own teardown.
        player?.let {
            it.releasePlayer()
        }
    }
}
