/*
 * Shows a finished media result in a looping player and lets the user save or share it, with a VIP
 * check placed in front of both actions when the result is marked VIP. onCreate reads the media
 * URL and the two scenes from the launching intent, takes the pay order from
 * MakeResultAct.resultHolder, and builds vipHelper from them. Because vipHelper is lateinit,
 * showVipToast, execSave, execShare and onDestroy all need onCreate to have run first. The player
 * follows onStart and onStop, and is released in onDestroy, which also clears the shared holder.
 */
package com.dalritro.pipi.wallpaper.detail

import android.net.Uri
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.BasePresenter
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.vip.GrantVipTestHelper
import com.google.android.exoplayer2.MediaItem
import unnamed.MediaSaver
import unnamed.PayOrder
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.VideoPlayer

class MakeResultPresenter(view: BaseActivity) : BasePresenter(view) {
    lateinit var vipHelper: GrantVipTestHelper
    var playerVideo = false
    /**
     * Created on first access. Repeat mode one loops the single item. The listener calls play
     * whenever the state turns READY while the player is not playing, so playback starts once
     * buffering ends.
     */
    val player: VideoPlayer by lazy {
        VideoPlayer.Builder(view).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY && !player.isPlaying) {
                        player.play()
                    }
                }
            })
        }
    }
    var mediaUrl = ""
    var functionScene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE // 功能场景类型 默认是视频换脸
    var businessScene: BusinessScene = BusinessScene.COMMON // 业务场景 默认是 COMMON
    var payOrder: PayOrder? = null // 支付订单

    override fun onCreate() {
        super.onCreate()
        mediaUrl = getActivity().intent.getStringExtra(StringDecoder.decode("")) ?: ""
        // The as? casts mean a missing or wrongly typed extra falls back to VIDEO_FACE_CHANGE or
        // COMMON instead of throwing.
        functionScene =
            getActivity().intent.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene
                ?: FunctionScene.VIDEO_FACE_CHANGE
        businessScene =
            getActivity().intent.getSerializableExtra(StringDecoder.decode("")) as? BusinessScene
                ?: BusinessScene.COMMON
        payOrder = MakeResultAct.resultHolder.get()?.payOrder
        // Built here because it needs the scene and pay order read just above.
        vipHelper = GrantVipTestHelper(getActivity(), functionScene, payOrder)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release is wrapped so that an exception cannot skip clearing the holder and cancelling
        // vipHelper's delayed callbacks. If the player was never used, the lazy getter creates it
        // here just to release it.
        try {
            player.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MakeResultAct.resultHolder.set(null)
        vipHelper.cancelDelayedCallbacks()
    }

    override fun onStart() {
        super.onStart()
        player.play()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    fun bindPlayerView(videoView: StyledPlayerView) {
        videoView.visibility = View.VISIBLE
        videoView.useController = false
        videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        videoView.player = player
        // A new media item is set and prepared on every bind, replacing whatever the player held
        // before.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(mediaUrl)))
        player.prepare()
        player.play()
    }

    /**
     * 尝试显示 vip 提示 Toast
     */
    fun showVipToast() {
        // 对于会员视频, 提示用户
        if (MakeResultAct.resultHolder.get()?.isVip == true) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                .setDurationIsLong(false)
                .show(StringDecoder.decode(""))
            vipHelper.showVipGrantTest()
        }
    }

    /**
     * 执行保存操作 //执行保存图片或视频到相册
     */
    fun execSave(saveCallback: SaveCallback) {
        // 对于会员视频, 先交给 vipHelper 处理, 结果为 1 时才保存
        if (MakeResultAct.resultHolder.get()?.isVip == true) {
            // The save runs only when doBeforeSave reports 1. Any other value ends the request
            // without calling saveCallback at all.
            vipHelper.doBeforeSave {
                if (it == 1) {
                    saveByScene(saveCallback)
                }
            }
        } else { // 直接保存到相册
            saveByScene(saveCallback)
        }
    }

    /**
     * 执行分享操作
     */
    fun execShare(enableCallback: () -> Unit) {
        // 对于会员视频, 先交给 vipHelper 处理, 结果为 1 时才继续
        if (MakeResultAct.resultHolder.get()?.isVip == true) {
            // Same rule as execSave: enableCallback runs only on a result of 1.
            vipHelper.doBeforeSave {
                if (it == 1) {
                    enableCallback()
                }
            }
        } else { // 直接分享
            enableCallback()
        }
    }

    /**
     * 保存图片或视频到相册
     */
    private fun saveByScene(saveCallback: SaveCallback) {
        // Both video scenes use saveVideo and both image scenes use saveImage. For example,
        // DUAL_FACE_IMG saves mediaUrl as an image. Any other scene saves nothing, reports
        // MediaSaveError.NONE to the callback, and shows a toast.
        when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE -> { // 保存视频到相册
                MediaSaver.saveVideo(getActivity(), mediaUrl, saveCallback)
            }

            FunctionScene.IMG_FACE_CHANGE -> { // 图片换脸 // 保存图片到相册
                MediaSaver.saveImage(getActivity(), mediaUrl, saveCallback)
            }

            FunctionScene.DUAL_FACE_IMG -> { // 双人换脸 // 保存图片到相册
                MediaSaver.saveImage(getActivity(), mediaUrl, saveCallback)
            }

            FunctionScene.PORTRAIT_DRIVER -> { // 保存视频到相册
                MediaSaver.saveVideo(getActivity(), mediaUrl, saveCallback)
            }

            else -> {
                saveCallback.onResult(MediaSaveError.NONE)
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

}
