/*
 * Full-screen popup that plays the video at the course type's url with on-screen controls, and the
 * close icon dismisses it. The player is built on first access, when onCreate attaches it to the
 * player view. It is paused and released when the popup is dismissed.
 */
package com.brimelor.wallpaper.base

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

class CourseVideoDialog(var mContext: Context, var type: CourseType) : BaseFullScreenPopupView(mContext) {
    override fun getImplLayoutId(): Int = R.layout.dialog_course_video

    private val videoPlayer by lazy {
        // Loops the single item and starts playing as soon as preparation finishes.
        ExoPlayer.Builder(mContext).build().apply {
            repeatMode = ExoPlayer.REPEAT_MODE_ONE
            playWhenReady = true
            val item = MediaItem.fromUri(type.url)
            setMediaItem(item)
            volume = 1f
            prepare()
        }
    }


    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        findViewById<StyledPlayerView>(R.id.playerView).apply {
            this.useController = true
            this.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            this.player = videoPlayer
        }

    }

    override fun onDismiss() {
        super.onDismiss()
        videoPlayer.pause()
        videoPlayer.release()
    }
}
