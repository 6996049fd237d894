/*
 * Shows a finished face-change result, either as a looping video in an ExoPlayer or as a still
 * image through Glide, and lets the user save it, share to another app, go home or go back for
 * another material. Launcher.start puts a SharedState in a companion field before starting the
 * activity. Every tracking and branching method reads that field, so start must run first, and
 * onDestroy clears it. initView reads the media path and two scene enums from the Intent, and
 * initData uses them to set the buttons and the preview. Saving goes through MediaSaver, whose
 * callback re-enables the button and shows a dialog.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackDispleasureDialog
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackSatisfyDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import kotlinx.android.synthetic.main.activity_make_result.*
import org.greenrobot.eventbus.EventBus
import unnamed.ChangeEvent
import unnamed.EventTracker2
import com.google.android.exoplayer2.ExoPlayer
import com.bumptech.glide.Glide
import unnamed.MaterialItem
import com.google.android.exoplayer2.MediaItem
import unnamed.MediaSaver
import com.lxj.xpopup.XPopup
import unnamed.ProgressHelper
import unnamed.SaveCallback
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession

/**
 * 作品预览页面
 */
class MakeResultAct : BaseActivity() {

    /**
     * Set from the Intent in initView and left empty if the extra is missing. It is both the
     * playback URI and the source handed to MediaSaver.
     */
    private var mediaUrl = ""
    /**
     * Chooses video or image for both preview and save. Only PORTRAIT_DRIVER, VIDEO_FACE_CHANGE,
     * DUAL_FACE_IMG and IMG_FACE_CHANGE get a preview or a save path; any other value falls into
     * the empty or error branches.
     */
    private var functionScene = FunctionScene.VIDEO_FACE_CHANGE
    /**
     * FIRST_MAKE_GUIDE blocks the back key and changes which bottom button shows; any other value
     * takes the common path.
     */
    private var businessScene = BusinessScene.COMMON

    /**
     * 是否点击过保存
     */
    private var saved = false


    /**
     * 保存
     */
    private fun save() {
        // This is set before the save starts, so it records that save was clicked, not that a save
        // finished.
        saved = true
        // Disabling the button stops a second save while one is running. Each callback and the
        // unsupported-scene branch turn it back on.
        llSave.isEnabled = false
        // Both callbacks close the progress shown below, but only success goes on to reporting and
        // the success dialog.
        val listener = object : SaveCallback {
            override fun onSuccess() {
                llSave.isEnabled = true
                ProgressHelper.closeProgress()
                onSaveFinished()
            }

            override fun onError(e: MediaSaveError) {
                llSave.isEnabled = true
                ProgressHelper.closeProgress()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
        // Progress is shown before the scene dispatch, so the else branch has to close it itself
        // because no callback fires there.
        ProgressHelper.showProgress(StringDecoder.decode(""))
        // Video scenes save as video and image scenes as image, matching how initData chose the
        // preview.
        when (functionScene) {
            FunctionScene.PORTRAIT_DRIVER,
            FunctionScene.VIDEO_FACE_CHANGE -> {
                MediaSaver.saveVideo(this, mediaUrl, listener)
            }
            FunctionScene.DUAL_FACE_IMG,
            FunctionScene.IMG_FACE_CHANGE -> {
                MediaSaver.saveImage(this, mediaUrl, listener)
            }
            else -> {
                llSave.isEnabled = true
                ProgressHelper.closeProgress()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    /**
     * 上报自己作品事件
     */
    private fun reportWorkEvent(
        event: String,
        ext1: String = StringDecoder.decode(""),
        ext2: String = StringDecoder.decode(""),
        ext3: String = "",
        ext4: String = "",
        ext5: String = "",
    ) {
        // Returns quietly unless the shared bean is a MineWorkBean. The material id comes from the
        // work bean, with null as empty, and the place fields come from functionScene.
        val bean = state?.bean as? MineWorkBean ?: return
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                page = StringDecoder.decode(""),
                ext1 = ext1,
                event = event,
                ext2 = ext2,
                materialId = bean.materialId ?: "",
                place = SceneMapper.placeName(functionScene),
                ext5 = ext5,
                placeCode = SceneMapper.placeCode(functionScene)
            )
        )
    }

    /**
     * 上报事件
     */
    private fun reportMaterialEvent(
        event: String,
        ext1: String = StringDecoder.decode(""),
        ext2: String = StringDecoder.decode(""),
        ext3: String = "",
        ext4: String = "",
        ext5: String = "",
    ) {
        // Runs only for a MaterialBean. A null videoNo or name is sent as an empty string.
        val bean = state?.bean as? MaterialBean ?: return
        // Position is the category name from EffectsDetailAct's current list bean, or empty when
        // there is none.
        val position = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                page = StringDecoder.decode(""),
                ext1 = ext1,
                event = event,
                ext2 = ext2,
                position = position,
                materialStatus = bean.unlockType().des,
                userGender = UserSession.getGender().code,
                materialId = bean.videoNo ?: "",
                place = SceneMapper.placeName(functionScene),
                ext5 = ext5,
                materialName = bean.name ?: "",
                placeCode = SceneMapper.placeCode(functionScene)
            )
        )
    }

    /**
     * Sends one event to the material reporter or the own-work reporter, based on the shared
     * bean's type. Nothing is sent if state is null or the bean is neither type.
     */
    private fun reportEvent(
        event: String,
        ext1: String = StringDecoder.decode(""),
        ext2: String = "",
        ext3: String = "",
        ext4: String = "",
    ) {
        if (state?.isMaterial() == true) {
            // The arguments move up one slot. For example, reportEvent(e, "a") reaches the
            // reporter with ext2 = "a", and the reporter's ext1 keeps its default. This function's
            // ext4 arrives as ext5.
            reportMaterialEvent(event, ext2 = ext1, ext3 = ext2, ext4 = ext3, ext5 = ext4)
        } else if (state?.isMineWork() == true) {
            reportWorkEvent(event, ext2 = ext1, ext3 = ext2, ext4 = ext3, ext5 = ext4)
        }
    }


    /**
     * Only materials send a tracking event on success; own works go straight to the dialog. With
     * no state, nothing is shown.
     */
    private fun onSaveFinished() {
        if (state?.isMaterial() == true) {
            reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            showSaveSuccessDialog()
        } else if (state?.isMineWork() == true) {
            showSaveSuccessDialog()
        }
    }

    /**
     * 弹出保存成功弹窗
     */
    private fun showSaveSuccessDialog() {
        // XPopup shows the dialog over this activity, built with the activity and functionScene.
        XPopup.Builder(this)
            .asCustom(
                MakeResultSaveSuccessDialog(
                    this,
                    functionScene
                )
            )
            .show()
    }

    override fun onBackPressed() {
        // Back is ignored in the first-make guide, so the user leaves that flow through the home
        // or close button.
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            return
        }
        exitWithFeedback()
    }

    private fun exitWithFeedback() {
        //首次制作引导进来的，先打开首页再关闭当前页面
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            // MainActivity starts before finish so a screen stays in place. Because back is
            // blocked above, only the close button reaches this branch.
            MainActivity.start(this@MakeResultAct)
            finish()
            return
        }
        // Materials report an exit event before closing. Every branch ends in finish, whether or
        // not save was clicked.
        if (state?.isMaterial() == true) {
            reportEvent(StringDecoder.decode(""))
            if (!saved) {
                finish()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * true:表示已经保存过视频
     */
    private fun showFeedbackDialog(saved: Boolean) {
        // The first callback gets the satisfied-or-not answer. It opens a follow-up dialog only
        // when SpecialEffectsModuleHelper has configs for that answer, and with no configs it
        // finishes directly. The second callback handles a plain button result. When saved is
        // true, nothing here closes the activity.
        SaveSuccessCustomerFeedbackDialog.show(this, saved, functionScene, { satisfy ->
            if (satisfy) {
                if (SpecialEffectsModuleHelper.getSatisfyConfigs().isEmpty()) {
                    //无弹窗配置，关闭页面
                    if (!saved) {
                        finish()
                    }
                } else {
                    CustomerFeedbackSatisfyDialog.show(this, functionScene, {
                        //客户反馈弹窗弹框之后，如果点击了按钮，并且点击了按钮是true
                        if (it && !saved) {
                            finish()
                        }
                    })
                }
            } else {
                if (SpecialEffectsModuleHelper.getDispleasureConfigs().isEmpty()) {
                    //无弹窗配置，关闭页面
                    if (!saved) {
                        finish()
                    }
                } else {
                    CustomerFeedbackDispleasureDialog.show(this, functionScene, {
                        //客户反馈弹窗弹框之后，如果点击了按钮，并且点击了按钮是true
                        if (it && !saved) {
                            finish()
                        }
                    })
                }
            }
        }, {
            if (it && !saved) {
                finish()
            }
        })
    }

    /**
     * The player is built on first use, so onStart, onStop and onDestroy create it even for image
     * scenes. It loops a single item and calls play whenever it reaches the ready state without
     * already playing.
     */
    private val player: ExoPlayer by lazy {
        val player = ExoPlayer.Builder(this).build()
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                if (playbackState == Player.STATE_READY) {
                    if (!player.isPlaying) {
                        player.play()
                    }
                }
            }

        })
        player
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release sits in a try so that an exception there still lets state be cleared.
        try {
            player.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Clearing the companion state drops the bean reference, so a later start must supply a
        // new one.
        state = null
    }

    override fun onStart() {
        super.onStart()
        // Playback resumes when the screen returns, and the pause in onStop stops it while the
        // screen is not visible.
        player.play()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    override fun initData() {
        super.initData()
        Tag.infoTag(StringDecoder.decode("") + functionScene.des)
        // The guide shows only the home button. Otherwise, materials show only the change button
        // and own works show neither.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                llMain.visibility = View.VISIBLE
                llChange.visibility = View.GONE
            }
            else -> {
                if (state?.isMaterial() == true) {
                    llMain.visibility = View.GONE
                    llChange.visibility = View.VISIBLE
                } else {
                    llMain.visibility = View.GONE
                    llChange.visibility = View.GONE
                }
            }

        }

        when (functionScene) {
            FunctionScene.PORTRAIT_DRIVER,
            FunctionScene.VIDEO_FACE_CHANGE -> {
                surfaceView.visibility = View.VISIBLE
                imgPreView.visibility = View.GONE
                surfaceView.useController = false
                surfaceView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                // The view gets the player before the media is set. prepare and play then start
                // playback, and the ready listener calls play again if needed.
                surfaceView.player = player
                val uri = Uri.parse(mediaUrl)
                player.setMediaItem(MediaItem.fromUri(uri))
                player.prepare()
                player.play()
            }
            FunctionScene.DUAL_FACE_IMG,
            FunctionScene.IMG_FACE_CHANGE -> {
                imgPreView.visibility = View.VISIBLE
                surfaceView.visibility = View.GONE
                // For image scenes, Glide loads the same path into the image view. Other scenes
                // leave both views as the layout has them.
                Glide.with(this).load(mediaUrl).into(imgPreView)
            }
            else -> {
            }
        }
        // Only materials get a short centered toast and have their scene stored in
        // SpecialEffectsModuleHelper as the params for MakeSuccess4FirstDialog.
        if (state?.isMaterial() == true) {
            ToastUtils.make()
                .setGravity(Gravity.CENTER, 0, 0)
                .setDurationIsLong(false)
                .show(StringDecoder.decode(""))
            //制作完成首弹次弹窗参数
            val makeSucess4FirstDialogParams =
                MakeSuccess4FirstDialog.Params(functionScene)
            SpecialEffectsModuleHelper.setMakeSuccessParams(makeSucess4FirstDialogParams)
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_make_result

    override fun initView() {
        super.initView()
        // initData reads these fields, so they must be set before it runs. Missing extras fall
        // back to an empty path, VIDEO_FACE_CHANGE and COMMON, which are the same as the field
        // defaults.
        mediaUrl = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        functionScene = (intent.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene)
            ?: FunctionScene.VIDEO_FACE_CHANGE
        businessScene = (intent.getSerializableExtra(StringDecoder.decode("")) as? BusinessScene)
            ?: BusinessScene.COMMON
        // Sends one tracking event as soon as the extras are read. It uses the shared state, so
        // start must already have set it.
        reportEvent("", StringDecoder.decode(""))
    }

    override fun initListener() {
        super.initListener()
        ivClose.setOnClickListener {
            onCloseClicked()
        }
        ivWxShared.setOnClickListener {
            onWechatShareClicked()
        }
        ivDyShared.setOnClickListener {
            onDouyinShareClicked()
        }
        ivKsShared.setOnClickListener {
            onKsShareClicked()
        }
        llChange.setOnClickListener {
            onChangeClicked()
        }
        llMain.setOnClickListener {
            onHomeClicked()
        }
        llSave.setOnClickListener {
            onSaveClicked()
        }
    }

    private fun onCloseClicked() {
        exitWithFeedback()
    }

    private fun onSaveClicked() {
        reportEvent(StringDecoder.decode(""))
        save()
    }

    private fun onHomeClicked() {
        //移除首次制作页面
        ActivityUtils.finishActivity(FirstMakeAct::class.java)
        MainActivity.startWithIntent(this) {
            Intent(this, MainActivity::class.java).apply {
                // CLEAR_TOP removes any activities above an existing MainActivity in the task.
                // NEW_TASK lets this intent start from the given context.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    private fun onChangeClicked() {
        // Unlike reportEvent, this tracks directly with nullable bean fields, so it still sends
        // the event for own works or empty state. It uses the shared path as the position.
        val bean = state?.bean as? MaterialBean
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                page = StringDecoder.decode(""),
                ext1 = StringDecoder.decode(""),
                event = StringDecoder.decode(""),
                ext2 = StringDecoder.decode(""),
                position = state?.path ?: "",
                materialStatus = bean?.unlockType()?.des ?: "",
                userGender = UserSession.getGender().code,
                materialId = bean?.videoNo ?: "",
                place = SceneMapper.placeName(functionScene),
                materialName = bean?.name ?: "",
                placeCode = SceneMapper.placeCode(functionScene)
            )
        )
        // Posts a ChangeEvent on the default EventBus, then closes this screen.
        EventBus.getDefault().post(ChangeEvent())
        finish()
    }

    private fun onKsShareClicked() {
        // Each share button reports a value per app in ext4, which reportEvent moves to ext5, and
        // then AppLinkHelper opens that app.
        reportEvent(StringDecoder.decode(""), ext4 = StringDecoder.decode(""))
        AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.KS)
    }

    private fun onDouyinShareClicked() {
        reportEvent(StringDecoder.decode(""), ext4 = StringDecoder.decode(""))
        AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.DouYin)
    }

    private fun onWechatShareClicked() {
        reportEvent(StringDecoder.decode(""), ext4 = StringDecoder.decode(""))
        AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.Wechat)
    }

    companion object Launcher {
        /**
         * Carries the bean from start to the activity in this static field instead of the Intent.
         * Every start overwrites it, and onDestroy sets it to null.
         */
        var state: SharedState? = null

        fun start(
            context: Context,
            state: SharedState,
            path: String,
            functionScene: FunctionScene,
            businessScene: BusinessScene = BusinessScene.COMMON
        ) {
            this.state = state
            // path, functionScene and businessScene go in as extras, and initView reads them back
            // under decoded keys. The enums go in as Serializable.
            context.startActivity(Intent(context, MakeResultAct::class.java).apply {
                putExtra(StringDecoder.decode(""), path)
                putExtra(StringDecoder.decode(""), functionScene)
                putExtra(StringDecoder.decode(""), businessScene)
            })
        }
    }

    /**
     * The runtime type of the bean decides which reporter and which UI branch apply. A bean that
     * is neither type, or null, matches none of them.
     */
    class SharedState {
        var path: String = ""
        var bean: MaterialItem? = null

        fun isMaterial(): Boolean = bean is MaterialBean

        fun isMineWork(): Boolean = bean is MineWorkBean
    }
}
