/*
 * Runs the image-to-video making screen: it reads a prepared material from the intent, shows its
 * thumbnails and wait time, and submits the task after a VIP check. initView stores the material
 * in the view model and then observes two LiveData values from it. A video result opens the result
 * screen, and a status text finishes this screen with a result intent. Submitting slides the input
 * views out, starts two progress animators and shows a thumbnail or looping video preview. Back
 * either confirms leaving a running task or reopens the image picker and relaunches this screen
 * with the new selection.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.slideOutLeft
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vMakingBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.dialog.I2VUnFinishTipDialog
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon

import java.lang.ref.WeakReference
import java.util.Locale

import razerdp.basepopup.BasePopupWindow

import unnamed.AnalyticsTracker
import unnamed.FaceMediaPicker
import unnamed.MediaEntity
import unnamed.MediaSelectCallback
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.VipCallback
import unnamed.VipStateHelper
import unnamed.dpToPx
import unnamed.dpToRadius
import unnamed.loadRoundedUrlOrWebp

class I2VMakingActivity: BaseNatureActivity<ActivityI2vMakingBinding, I2VMakingVM>() {
    override fun isStatusBarLightMode(): Boolean = false

    /**
     * Created only by playVideo, so it stays null when the task has no playable video URL; the
     * manager is given the activity lifecycle.
     */
    private var playerMgr: I2VPlayerMgr? = null

    /**
     * Holds the main progress animator so a new call can cancel it, and so the repeating secondary
     * animator can check whether it is still running.
     */
    private var progressAnimator: android.animation.Animator? = null

    private fun showPreview() {
        // Without a list item there is nothing to preview, so the thumbnail and player views keep
        // their layout defaults.
        val task = viewModel.listItem ?: return

        val thumb = task.thumbUrl
        // The thumbnail is shown only for a non-empty URL, and the URL is trimmed before loading.
        if (thumb.isNotEmpty()) {
            binding.thumbImage.isVisible = true
            binding.thumbImage.apply {
                loadRoundedUrlOrWebp(thumb.trim(), dpToPx(24, context))
                // The outline is rebuilt from the view's current size each time it is requested,
                // so the 24dp rounded clip still fits after layout changes.
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        val vw = view.width
                        val vh = view.height
                        outline.setRoundRect(0, 0, vw, vh, dpToRadius(24, view.context))
                    }
                }
                clipToOutline = true
            }
        }

        val video = task.videoUrl
        // A video plays only when its URL is non-empty and starts with the decoded prefix;
        // otherwise the player is hidden and only the thumbnail remains.
        if (video.isNotEmpty() && video.startsWith(StringDecoder.decode(""))) {
            playVideo(video)
        } else {
            binding.playerView.isVisible = false
        }
    }

    private fun playVideo(videoUrl: String) {
        // A new manager is created on each call and bound to the activity lifecycle; its error
        // listener hides the player so a failed stream leaves the thumbnail visible.
        playerMgr = I2VPlayerMgr(this, lifecycle).apply {
            errorListener = object : I2VPlayerMgr.ErrorListener {
                override fun onError() {
                    // 播放失败，不显示
                    binding.playerView.isVisible = false
                }
            }
        }

        // 设置视频视图
        binding.playerView.apply {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val vw = view.width
                    val vh = view.height
                    outline.setRoundRect(0, 0, vw, vh, dpToRadius(24, view.context))
                }
            }
            clipToOutline = true
            // Zoom mode fills the rounded frame and crops video whose aspect ratio differs from
            // the view's.
            setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
            // 不显示控制器
            setUseController(false)
        }

        // 给播放器配置视频视图
        playerMgr?.playVideo(binding.playerView, videoUrl)
    }

    override fun onBackPressed() {
        // While a task is in progress, back asks for confirmation instead of returning to image
        // selection.
        if (viewModel.inProgress) {
            AnalyticsTracker.trackClick(viewModel.defaultText, StringDecoder.decode(""), viewModel.getMaterialNameText())
            showUnfinishTipDialog()
        } else {
            // 未在制作中，重新选择图片
            AnalyticsTracker.trackClick(viewModel.resultText, StringDecoder.decode(""), viewModel.getMaterialNameText())
            // The picker callbacks hold only a weak reference, so they do nothing when the
            // activity is already gone.
            val weakThis = WeakReference<I2VMakingActivity>(this)
            // A GROUP image type allows picking one image, and every other type allows two; a
            // missing list item counts as type 0.
            val count = if ((viewModel.listItem?.imgType ?: 0) == I2VUploadImgType.GROUP.type) 1 else 2
            val isCheckFace = viewModel.listItem?.checkFace == 1
            // Keeps sample graphs whose flag is 0 when imgType is 0, and whose flag is 1 for any
            // other type, including a null item; a null result becomes an empty list below.
            val phToVodGraphDto = viewModel.listItem?.phToVodGraphDtos?.filter { it.flag == if (viewModel.listItem?.imgType == 0) 0 else 1 }?.map { MediaEntity(it.url, it.desc, it.flag) }
            FaceMediaPicker.pickImagesToVideo(
                activity = this,
                maxSelectNum = count,
                checkFace = isCheckFace,
                phToVodGraphDto = phToVodGraphDto ?: emptyList(),
                listener = object : MediaSelectCallback {
                    // Cancelling the picker closes this screen rather than leaving a stale making
                    // screen.
                    override fun cancel() {
                        weakThis.get()?.finish()
                    }

                    override fun onSelected(result: List<LocalMedia>) {
                        val weakToggle = weakThis.get() ?: return
                        viewModel.listItem?.also { listItem ->
                            val materialGroup = I2VHelper.buildRawMaterial(result, listItem)
                            // The new selection is rebuilt into raw material and a fresh making
                            // screen is started from this instance before this one finishes.
                            Launcher.start(weakToggle, materialGroup)
                            weakToggle.finish()
                        }
                    }

                }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra leaves rawMaterial and listItem null, and populateMaterial and
        // showPreview then return early.
        viewModel.rawMaterial = intent.getParcelableExtra(EXTRA_MATERIAL)
        viewModel.listItem = viewModel.rawMaterial?.listItem

        AnalyticsTracker.trackEnter(viewModel.resultText, viewModel.getMaterialNameText())

        populateMaterial() // 素材缩略图
        binding.makeButton.setOnClickListener {
            AnalyticsTracker.trackClick(viewModel.resultText, StringDecoder.decode(""), viewModel.getMaterialNameText())
            checkVipAndMake()
        }
        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        // The two observers are the only exits driven by the task: a video result opens the result
        // screen, and a status text returns it to the caller.
        viewModel.videoResult.observe(this) { result ->
            navigateToResult(result)
        }

        viewModel.statusText.observe(this) {
            returnResult(it)
        }
    }

    private fun populateMaterial() {
        val rawMaterial = viewModel.rawMaterial ?: return
        if (rawMaterial.medias.isEmpty()) return
        val listItem = rawMaterial.listItem
        // waitTime is divided by 60 before formatting, so a waitTime of 300 becomes 5.
        binding.timeText.text = String.format(Locale.CHINA, StringDecoder.decode(""), listItem.waitTime / 60)
        // The GROUP type shows a single cover image, so the mask and second image are hidden.
        if (listItem.imgType == I2VUploadImgType.GROUP.type) {
            // 单图模式
            binding.maskView.isVisible = false
            binding.secondImage.isVisible = false

            val first = rawMaterial.medias.first()
            val url = first.getI2VSampleOriginUrl()
            // The sample origin URL is preferred, and the cached file name is used when that URL
            // is null or empty.
            val path = if (url.isNullOrEmpty()) first.getCacheFileName() else url
            binding.coverImage.loadRoundedUrlOrWebp(path, dpToPx(24, this))
        } else {
            // 双图模式

            val first = rawMaterial.medias.first()
            val url = first.getI2VSampleOriginUrl()
            val path = if (url.isNullOrEmpty()) first.getCacheFileName() else url
            binding.coverImage.loadRoundedUrlOrWebp(path, dpToPx(24, this))
            // The second image loads only when at least two media exist; with one, the second view
            // keeps its layout default.
            if (rawMaterial.medias.size > 1) {
                val second = rawMaterial.medias[1]
                val secondUrl = second.getI2VSampleOriginUrl()
                val secondPath = if (secondUrl.isNullOrEmpty()) second.getCacheFileName() else secondUrl
                binding.secondImage.loadRoundedUrlOrWebp(secondPath, dpToPx(24, this))
            }
        }
    }

    private fun checkVipAndMake() {
        // Non-VIP users see the grant dialog, and making starts only on a successful grant;
        // closing the dialog leaves the input screen unchanged.
        if (UserSession.isVip()) {
            beginMaking()
        } else {
            VipStateHelper.showVipDialog(
                activity = this,
                VipViewCommon.VipParams(
                    VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    FunctionScene.IMG_TO_VIDEO
                ),
                callback = object : VipCallback {
                    override fun onGrantSuccess() {
                        beginMaking()
                    }

                    override fun close() {}
                }
            )
        }
    }

    /**
     * The UI switches before the task is submitted, so the making view and progress are already
     * running when the view model starts reporting.
     */
    private fun beginMaking() {
        switchToMakingUI()
        viewModel.submitTask(this)
    }

    /**
     * 切换到制作中UI
     */
    private fun switchToMakingUI() {
        AnalyticsTracker.trackEnter(viewModel.defaultText, viewModel.getMaterialNameText())
        // The visibility flip and the loading animation wait until every view in the group has
        // finished sliding out.
        hideViewsWithAnimation(binding.inputGroup) {
            binding.inputGroup.isVisible = false
            binding.invisibleView.visibility = View.INVISIBLE
            binding.makingView.isVisible = true
            binding.loadingView.playAnimation()
        }

        // 设置文本颜色：先设置完整文本，再修改特定部分的颜色
        val fullText = StringDecoder.decode("")
        val highlightText = StringDecoder.decode("")
        val spannableString = SpannableString(fullText)
        // The span colours only the first occurrence of the highlight text, from its start index
        // up to its length.
        val startIndex = fullText.indexOf(highlightText)
        val endIndex = startIndex + highlightText.length
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.hintText.text = spannableString

        // 启动进度条动画
        startProgressAnimations()

        // 显示预览区域
        showPreview()
    }

    /**
     * 显示未完成提示对话框
     */
    private fun showUnfinishTipDialog() {
        // However the dialog is dismissed, the screen finishes with RESULT_OK.
        I2VUnFinishTipDialog.show(this, object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    /**
     * 使用动画隐藏视图组中的所有视图
     * @param viewGroup 要隐藏的视图组
     * @param onAllAnimationsEnd 所有动画结束后的回调
     */
    private fun hideViewsWithAnimation(
        viewGroup: Group,
        onAllAnimationsEnd: () -> Unit
    ) {
        // Each slide-out completion increments a shared counter, and the callback runs when the
        // counter reaches the number of referenced views; a group with no views never triggers it.
        val totalViews = viewGroup.referencedIds.size
        var animationsCompleted = 0

        viewGroup.referencedIds.forEach { id ->
            val view = findViewById<View>(id)
            view.slideOutLeft(
                action = {
                    animationsCompleted++
                    // 当所有动画都完成时调用回调
                    if (animationsCompleted == totalViews) {
                        onAllAnimationsEnd()
                    }
                }
            )
        }
    }

    /**
     * 启动进度条动画
     */
    private fun startProgressAnimations() {
        // 取消可能正在运行的动画
        progressAnimator?.cancel()

        // 创建主进度动画（30到最大值，300秒）
        val mainAnimator = ValueAnimator.ofInt(30, binding.progressBar.max).apply {
            // 3000 * 100 ms is 300 seconds; with a max of 100 the bar eases from 30 to 100 over
            // five minutes and then stays there until a result arrives.
            duration = 3000 * 100L // 300秒
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Int
                binding.progressBar.progress = progress
            }
        }
        // Stored before starting so the secondary animator's repeat check sees this instance.
        progressAnimator = mainAnimator
        mainAnimator.start()

        // 创建次级进度循环动画（0到最大值，无限循环）
        val repeatedAnimator = ValueAnimator.ofInt(0, binding.progressBar.max).apply {
            // The secondary progress sweeps from 0 to max every 5 seconds and restarts from 0 on
            // each repeat.
            duration = 5000 // 5秒
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val secondaryProgress = animator.animatedValue as Int
                binding.progressBar.secondaryProgress = secondaryProgress
            }
        }

        // 主动画停止后结束循环动画
        repeatedAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}
            override fun onAnimationEnd(animation: android.animation.Animator) {}
            override fun onAnimationCancel(animation: android.animation.Animator) {}
            // The check runs only at repeat boundaries, so the secondary sweep stops up to 5
            // seconds after the main animator ends or is cancelled.
            override fun onAnimationRepeat(animation: android.animation.Animator) {
                if (progressAnimator?.isRunning == true) {
                    // 如果主动画还在运行，继续重复动画
                } else {
                    // 如果主动画已结束，也结束重复动画
                    repeatedAnimator.cancel()
                }
            }
        })

        repeatedAnimator.start()
    }

    /**
     * Finishing after the launch keeps back navigation from the result screen from returning to
     * this finished making screen.
     */
    private fun navigateToResult(videoResult: I2VTaskResultVideo) {
        // 启动 I2VResultActivity 显示制作结果
        I2VResultActivity.launchAutoSave(this, videoResult, viewModel.getMaterialNameText())

        finish()
    }

    /**
     * The status text goes back as the result path under RESULT_CANCELED, which the caller can
     * tell apart from the RESULT_OK set when the unfinished-task dialog is dismissed.
     */
    private fun returnResult(resultPath: String) {
        val resultIntent = Intent().apply {
            putExtra(EXTRA_RESULT_PATH, resultPath)
        }

        setResult(RESULT_CANCELED, resultIntent)
        finish()
    }

    /**
     * REQUEST_CODE identifies this screen's results to the caller, and EXTRA_RESULT_PATH is
     * exposed as a field so Java code can read the returned path.
     */
    companion object Launcher {
        const val REQUEST_CODE = 10000
        @JvmField
        val EXTRA_RESULT_PATH = StringDecoder.decode("")
        private val EXTRA_MATERIAL = StringDecoder.decode("")

        /**
         * Started for a result so the caller receives what returnResult and the dialog's dismiss
         * handler set.
         */
        fun start(activity: Activity, rawMaterial: I2VMakeRawMaterial) {
            val intent = Intent(activity, I2VMakingActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), rawMaterial)
            activity.startActivityForResult(
                intent,
                REQUEST_CODE,
            )
        }
    }
}
