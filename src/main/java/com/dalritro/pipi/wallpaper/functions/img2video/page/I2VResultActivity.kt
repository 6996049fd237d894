/*
 * Shows a finished image-to-video result. It reads the result video, its source and an auto-save
 * flag from the launching Intent into I2VResultVM, plays the video in a rounded player with no
 * controls, and lists share targets. initView must run first, because every handler reads the mode
 * and tracking data it stores in the view model. Each user action is tracked in one of two ways:
 * auto-save mode goes through ResultTracker with the view model's category and extra, and manual
 * mode goes through viewModel.reportEvent. Save outcomes arrive as state pairs on a LiveData and
 * become a dialog or a toast.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vResultBinding
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VResultVM
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.Logger2
import com.lxj.xpopup.XPopup
import unnamed.ResultTracker
import unnamed.StringDecoder
import unnamed.dpToPx
import unnamed.dpToPxFloat

class I2VResultActivity : BaseNatureActivity<ActivityI2vResultBinding, I2VResultVM>() {

    /**
     * Created only when setupPlayer finds a usable URL; otherwise it stays null and the safe call
     * in setupPlayer skips playback.
     */
    private var playerMgr: I2VPlayerMgr? = null

    override fun onBackPressed() {
        // super runs first, so the activity is already finishing when the back event is recorded
        // through ResultTracker or reportEvent, depending on mode.
        super.onBackPressed()
        if (viewModel.isAutoSave()) {
            ResultTracker.trackClick(viewModel.getTrackCategory(), StringDecoder.decode(""), viewModel.getTrackExtra())
        } else {
            viewModel.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The video extra is required: if it is missing, the cast throws and the screen never
        // builds. A missing source falls back to an empty string.
        viewModel.setResultVideo(
            intent.getSerializableExtra(EXTRA_VIDEO) as I2VTaskResultVideo
        )
        viewModel.setFromSource(
            intent.getStringExtra(EXTRA_FROM) ?: ""
        )
        // When the flag is absent, auto-save mode is assumed.
        viewModel.setAutoSave(
            intent.getBooleanExtra(EXTRA_AUTO_SAVE, true)
        )
        // Records that the result was shown, using the same two-way tracking as the buttons.
        if (viewModel.isAutoSave()) {
            ResultTracker.trackShow(viewModel.getTrackCategory(), viewModel.getTrackExtra())
        } else {
            viewModel.reportEvent("", StringDecoder.decode(""))
        }


        binding.btnBack.setOnClickListener { onBackClick(this, it) }
        binding.btnBackHome.setOnClickListener { onHomeClick(this, it) }
        binding.btnApply.setOnClickListener { onApplyClick(this, it) }

        // Each pair carries the save state first and optional detail second. LiveData delivers it
        // only while this activity is at least started.
        viewModel.getSaveStateLiveData().observe(this) {
            onSaveStateChanged(this, it)
        }

        setupShareMediaList()
        setupPlayer()
    }

    override fun isStatusBarLightMode(): Boolean {
        return false
    }

    private fun setupPlayer() {
        // Leaves the player unset when there is no video, its URL is empty, or the URL lacks the
        // required prefix; the rest of the screen still works.
        val video = viewModel.getResultVideo() ?: return
        if (video.url.isEmpty() || !video.url.startsWith(StringDecoder.decode(""))) return

        I2VPlayerMgr.Companion
        playerMgr = I2VPlayerMgr(this, lifecycle)

        binding.playerView.let { view ->
            // 圆角
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val radius = dpToPxFloat(24, view.context)
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            view.clipToOutline = true

            // Zoom mode fills the view and crops any overflow instead of letterboxing. Hiding the
            // controller lets the clip play with no playback controls.
            view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            view.useController = false
            playerMgr?.playVideo(view, video.url)
        }
    }

    /**
     * The list shows one tile per AppInfo value, in enum order.
     */
    private fun setupShareMediaList() {
        // linear(0) passes RecyclerView's horizontal orientation constant, so the share icons sit
        // in a row, spaced 12 dp apart.
        binding.rvShareMedia.linear(0).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(dpToPx(12, this@I2VResultActivity))
        }.setup {
            addType<AppLinkHelper.AppInfo>(R.layout.item_activity_i2v_result_share_media)
            // Tapping a logo records the click, then opens the app for that row's AppInfo.
            onClick(R.id.iv_media_logo) {
                ResultTracker.trackClick(viewModel.getTrackCategory(), StringDecoder.decode(""), viewModel.getTrackExtra())
                AppLinkHelper.openApp(context, getModel())
            }
            onBind {
                // The when has no else, so it must name every AppInfo entry; a new entry needs its
                // own logo branch here.
                val logo = when (getModel<AppLinkHelper.AppInfo>()) {
                    AppLinkHelper.AppInfo.Wechat -> R.mipmap.ic_activity_i2v_result_share_media_wechat
                    AppLinkHelper.AppInfo.KS -> R.mipmap.ic_activity_i2v_result_share_media_kuaishou
                    AppLinkHelper.AppInfo.DouYin -> R.mipmap.ic_activity_i2v_result_share_media_douyin
                }
                itemView.findViewById<ImageView>(R.id.iv_media_logo).setImageResource(logo)
            }
        }.models = AppLinkHelper.AppInfo.values().toList()
    }

    private fun showSaveSuccessDialog() {
        // In manual mode, showing the dialog is reported, and the callback handed to the dialog
        // reports again whenever the dialog invokes it; auto-save mode reports neither.
        if (!viewModel.isAutoSave()) {
            viewModel.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        XPopup.Builder(this@I2VResultActivity).asCustom(
            MakeResultSaveSuccessDialog(
                this@I2VResultActivity, FunctionScene.IMG_TO_VIDEO
            ) {
                if (!viewModel.isAutoSave()) {
                    viewModel.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                }
            }
        ).show()
    }

    private fun onSaveStateChanged(
        activity: I2VResultActivity, pair: Pair<I2VResultVM.SaveState, Any?>
    ) {
        // SUCCESS opens the success dialog, SAVED and FAILED show toasts, and FAILED also logs the
        // pair's second value; any other state is ignored.
        when (pair.first) {
            I2VResultVM.SaveState.SUCCESS -> {
                showSaveSuccessDialog()
            }

            I2VResultVM.SaveState.SAVED -> {
                ToastUtils.showShort(StringDecoder.decode(""))
            }

            I2VResultVM.SaveState.FAILED -> {
                ToastUtils.showShort(StringDecoder.decode(""))
                Logger2.log(TAG, StringDecoder.decode("") + pair.second)
            }

            else -> {}
        }
    }

    private fun onBackClick(activity: I2VResultActivity, view: View) {
        activity.onBackPressed()
    }

    private fun onHomeClick(activity: I2VResultActivity, view: View) {
        if (activity.viewModel.isAutoSave()) {
            ResultTracker.trackClick(
                activity.viewModel.getTrackCategory(), StringDecoder.decode(""), activity.viewModel.getTrackExtra()
            )
        } else {
            activity.viewModel.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        // Opens MainActivity after tracking, without finishing this screen.
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }

    private fun onApplyClick(activity: I2VResultActivity, view: View) {
        if (activity.viewModel.isAutoSave()) {
            ResultTracker.trackClick(
                activity.viewModel.getTrackCategory(), StringDecoder.decode(""), activity.viewModel.getTrackExtra()
            )
        } else {
            activity.viewModel.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        // After tracking, the apply work itself is delegated to the view model.
        activity.viewModel.applyVideo(activity)
    }

    companion object {
        private val TAG = StringDecoder.decode("")
        private val EXTRA_VIDEO = StringDecoder.decode("")
        private val EXTRA_FROM = StringDecoder.decode("")
        private val EXTRA_AUTO_SAVE = StringDecoder.decode("")

        /**
         * The two launchers differ only in the auto-save flag, true here and false in
         * launchManualSave; both pass the video and the source.
         */
        fun launchAutoSave(context: Context, video: I2VTaskResultVideo, from: String) {
            context.startActivity(Intent(context, I2VResultActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), video)
                putExtra(StringDecoder.decode(""), from)
                putExtra(StringDecoder.decode(""), true)
            })
        }

        fun launchManualSave(context: Context, video: I2VTaskResultVideo, from: String) {
            context.startActivity(Intent(context, I2VResultActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), video)
                putExtra(StringDecoder.decode(""), from)
                putExtra(StringDecoder.decode(""), false)
            })
        }
    }

}
