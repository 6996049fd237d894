/*
 * Shows the result of mixing an image over a video. The presenter first reads the intent extras
 * and supplies the material and image file. The activity then plays the material's video in a loop
 * and sizes the image view to two thirds of the container's width, keeping the image's aspect
 * ratio. After layout, the image view's x and y go to the presenter as the right-bottom point. On
 * save, its current x and y go as the left-top point before generation starts. Playback follows
 * the lifecycle: it plays on start, pauses on stop and is released on destroy.
 */
package com.dalritro.pipi.wallpaper.functions.mix_video_img

import android.net.Uri
import android.view.View

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.mix_video_img.p.MixVideoImgResultPresenter

import java.io.File

import kotlinx.android.synthetic.main.act_mix_video_img_result_layout.*

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import unnamed.StringDecoder

class MixVideoImgResultAct : BaseActivity() {

    private val presenter: MixVideoImgResultPresenter by lazy { MixVideoImgResultPresenter(this) }

    /**
     * The player is created on first use. Repeat mode one loops the single media item. Each time
     * the player reaches the ready state, it starts playback if it is not already playing and then
     * calls onVideoPrepared.
     */
    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    if (playbackState == com.google.android.exoplayer2.Player.STATE_READY) {
                        // 避免重复调用
                        if (!exoPlayer.isPlaying) exoPlayer.play()
                        onVideoPrepared()
                    }
                }
            })
        }
    }

    /**
     * After release the player must not be used again, so this stays the last call on it.
     */
    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    override fun onStart() {
        super.onStart()
        exoPlayer.play()
    }

    override fun onStop() {
        super.onStop()
        if (exoPlayer.isPlaying) exoPlayer.pause()
    }

    override fun initView() {
        super.initView()
        // Posting waits until layout is done, so the container's measured width is known when the
        // image is sized.
        clPlayView?.post { resizeImageView() }
    }

    override fun initData() {
        super.initData()
        presenter.readIntentExtras()
        // Posted so the coordinates are read after the image view has been laid out.
        imgPhoto.post { reportImagePosition() }
        setupVideo()
    }

    /**
     * Falls back to 1080 only when the container view is null.
     */
    fun getPlayViewWidth(): Int = clPlayView?.measuredWidth ?: 1080

    override fun initListener() {
        super.initListener()
        imgBack.setOnClickListener(::onBackClick)
        tvSave.setOnClickListener(::onSaveClick)
    }

    // Invoked when the player reaches the ready state.
    private fun onVideoPrepared() {

    }

    override fun getLayoutId(): Int {
        return R.layout.act_mix_video_img_result_layout
    }

    private fun setupVideo() {
        // Without a material, no media item is set and the player never reaches the ready state.
        val material = presenter.material ?: return
        surfaceView.apply {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
        }
        val localFilePath = SpecialEffectsModuleHelper.getLocalVideoPath(this, material)
        val onlineVideoUrl = material.mixVideoUrl
        val localFile = File(localFilePath)
        // A locally stored copy of the video is preferred; the online URL is used only when that
        // file does not exist.
        val videoUri = if (localFile.exists()) {
            Uri.fromFile(localFile)
        } else {
            Uri.parse(onlineVideoUrl)
        }
        videoUri ?: return
        exoPlayer.prepare()
        surfaceView.player = exoPlayer
        exoPlayer.setMediaItem(MediaItem.fromUri(videoUri))
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSaveClick(view: View) {
        Tag.log(
            StringDecoder.decode("") + imgPhoto.x + StringDecoder.decode("") + imgPhoto.y + StringDecoder.decode("") + imgPhoto.left + StringDecoder.decode("") + imgPhoto.top
        )
        // The position is read at save time, so any change to the view's x and y since layout is
        // included.
        presenter.setLeftTop(imgPhoto.x, imgPhoto.y)
        presenter.generateVideo()
    }

    private fun resizeImageView() {
        try {
            val containerWidth = clPlayView.measuredWidth
            val imageFile = presenter.imageFile
            val imageSrc = imageFile?.imageFilePath ?: ""
            val originWidth = imageFile?.width ?: 0
            val originHeight = imageFile?.height ?: 0
            // The width is divided by 3 before multiplying by 2. For example, a 1080 px container
            // gives 720, and a 1000×1500 image then gets a height of 1080. With no image file the
            // width is 0, so the division throws and the catch below skips sizing and loading.
            val requiredWidth = containerWidth / 3 * 2
            val requiredHeight = originHeight * requiredWidth / originWidth
            val params = imgPhoto.layoutParams
            params.width = requiredWidth
            params.height = requiredHeight
            imgPhoto.layoutParams = params
            Tag.log(StringDecoder.decode("") + imageSrc)
            Glide
                .with(this@MixVideoImgResultAct)
                .load(File(imageSrc))
                .into(imgPhoto)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun reportImagePosition() {
        Tag.log(
            StringDecoder.decode("") + imgPhoto.x + StringDecoder.decode("") + imgPhoto.y + StringDecoder.decode("") + imgPhoto.left + StringDecoder.decode("") + imgPhoto.top
        )
        presenter.setRightBottom(imgPhoto.x, imgPhoto.y)
    }

}
