/*
 * Plays a looping video with no controller and zoom cropping inside a StyledPlayerView, from a raw
 * resource, a cached file with a raw fallback, or a URL. Each public play call first sets up the
 * view, then posts a helper to the view's queue. That helper attaches the single lazily built
 * engine, sets the item, prepares and plays. If the activity is an AppCompatActivity, a lifecycle
 * observer registered at construction resumes playback on start, pauses on stop and releases the
 * engine on destroy. For other activities nothing pauses automatically, and releasePlayer is the
 * only release path.
 */
package com.brimelor.base.video_player

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.PageStats
import unnamed.StringDecoder
import unnamed.VideoEngine
import unnamed.VideoItem

class MyVideoPlayer(var activity: Activity, private val volume: Float = 0f) {

    /**
     * Built on first access, so constructing this class does not create the engine. Repeat-all
     * makes the clip loop, and the volume comes from the constructor, 0f by default.
     */
    private val videoPlayer: VideoEngine by lazy {
        VideoEngine.Builder(activity).build().apply {
            this.repeatMode = Player.REPEAT_MODE_ALL
            this.addListener(object : Player.Listener {})
            this.setVolume(volume)
        }
    }

    private val observer: LifecycleObserver by lazy {
        object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                try {
                    // Any exception from release is printed and not thrown out of the lifecycle
                    // callback.
                    videoPlayer.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                // Reading videoPlayer here builds the engine if no play call has run yet. Playback
                // only resumes when it is not already running.
                val player = videoPlayer
                if (!player.isPlaying)
                    player.play()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                videoPlayer.pause()
            }
        }
    }

    init {
        registerObserver()
    }

    private fun prepareView(view: StyledPlayerView, mediaItem: VideoItem) {
        view.useController = false
        view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // The work is deferred until the view's message queue runs the posted block, after the
        // current UI work.
        view.post { startPlayback(view, this, mediaItem) }
    }

    private fun registerObserver() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(observer)
        }
    }

    fun releasePlayer() {
        videoPlayer.release()
    }

    fun playRawResource(view: StyledPlayerView, i: Int) {
        view.useController = false
        view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        view.post { startRawPlayback(view, this, i) }
    }

    fun playCachedOrDefault(context: Context, view: StyledPlayerView) {
        var mediaItem = PageStats.instance.getCachedVideoFile(context)?.let { newFile ->
            VideoItem.fromUri(Uri.fromFile(newFile))
        }
        // When no cached file exists, the bundled bg_vip clip is used. Its URI string is the
        // decoded prefix, the package name and the resource id.
        if (mediaItem == null) {
            mediaItem = VideoItem.fromUriString("${StringDecoder.decode("")}${activity.packageName}/${R.raw.bg_vip}")
        }
        prepareView(view, mediaItem)
    }

    fun playUrl(view: StyledPlayerView, url: String) {
        val mediaItem = VideoItem.fromUri(Uri.parse(url))
        prepareView(view, mediaItem)
    }

    companion object {
        /**
         * The view is bound first, then the item is set and prepare is called before play, so the
         * engine has a source loaded when play starts.
         */
        private fun startPlayback(view: StyledPlayerView, player: MyVideoPlayer, mediaItem: VideoItem) {
            view.player = player.videoPlayer
            player.videoPlayer.setVideoItem(mediaItem)
            player.videoPlayer.prepare()
            player.videoPlayer.play()
        }

        private fun startRawPlayback(view: StyledPlayerView, player: MyVideoPlayer, i: Int) {
            view.player = player.videoPlayer
            // Builds the same URI form as the fallback in playCachedOrDefault, using the caller's
            // resource id i.
            val mediaItem = VideoItem.fromUriString("${StringDecoder.decode("")}${player.activity.packageName}/$i")
            player.videoPlayer.setVideoItem(mediaItem)
            player.videoPlayer.prepare()
            player.videoPlayer.play()
        }
    }
}
