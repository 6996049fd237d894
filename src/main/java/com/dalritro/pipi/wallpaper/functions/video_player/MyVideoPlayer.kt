/*
 * Wraps one lazily built ExoPlayer that loops its media and plays it in a StyledPlayerView with
 * controls hidden and zoom scaling. Constructing it creates the lifecycle observer at once, and
 * adds it to the activity's lifecycle only when the activity is an AppCompatActivity. Each play
 * method sets up the view and then posts the load to it. The posted work attaches the shared
 * player, replaces its media item, and calls prepare and play.
 */
package com.dalritro.pipi.wallpaper.functions.video_player

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import unnamed.StringDecoder
import unnamed.VipStateHelper

/**
 * volume defaults to 0f, so playback is muted unless a value is given. It is read only once, when
 * the player is first built.
 */
class MyVideoPlayer(var activity: Activity, private var volume: Float = 0f) {

    private val playerLazy = lazy {
        ExoPlayer.Builder(activity).build().apply {
            repeatMode = Player.REPEAT_MODE_ALL
            addListener(object : Player.Listener {})
            // The this@MyVideoPlayer qualifier is needed because inside apply the bare name would
            // mean the player's own volume.
            volume = this@MyVideoPlayer.volume
        }
    }

    private val observerLazy = lazy {
        VideoPlayerObserver(this)
    }

    internal val videoPlayer by playerLazy
    private val observer by observerLazy

    init {
        registerLifecycleObserver()
    }

    private fun attachSource(view: StyledPlayerView, mediaItem: MediaItem) {
        view.useController = false
        view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM

        // Posting moves the load out of this call and onto the view's UI queue, so it runs after
        // the view settings above.
        view.post {
            loadMediaItem(view, this, mediaItem)
        }
    }

    private fun registerLifecycleObserver() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(observer)
        }
    }


    fun playDefaultVideo(context: Context, view: StyledPlayerView) {
        // Uses VipStateHelper's cached file when getCacheFile returns one. When it returns null,
        // it falls back to a URI built from decoded strings around the package name.
        attachSource(
            view,
            VipStateHelper.getCacheFile(context)?.let { MediaItem.fromUri(Uri.fromFile(it)) }
                ?: MediaItem.fromUri(
                    StringDecoder.decode("") + activity.packageName + StringDecoder.decode(
                        ""
                    )
                )
        )
    }

    fun playUri(view: StyledPlayerView, uriString: String) {
        attachSource(view, MediaItem.fromUri(Uri.parse(uriString)))
    }

    /**
     * Sets the same view options as attachSource, because the raw resource URI is built later in
     * setRawResource.
     */
    fun playRawResource(view: StyledPlayerView, resId: Int) {
        view.useController = false
        view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        view.post {
            setRawResource(view, this, resId)
        }
    }

    /**
     * Only the player is released. The lifecycle observer stays registered and the view keeps its
     * player reference.
     */
    fun release() {
        videoPlayer.release()
    }

    companion object {
        /**
         * Every play call reuses the same player and replaces its media item, so calling again
         * switches videos instead of creating a new player.
         */
        private fun loadMediaItem(view: StyledPlayerView, helper: MyVideoPlayer, mediaItem: MediaItem) {
            view.player = helper.videoPlayer
            helper.videoPlayer.setMediaItem(mediaItem)
            helper.videoPlayer.prepare()
            helper.videoPlayer.play()
        }

        private fun setRawResource(view: StyledPlayerView, helper: MyVideoPlayer, resId: Int) {
            view.player = helper.videoPlayer
            // The URI is made of a decoded prefix, the package name, a slash, and the numeric
            // resource id.
            helper.videoPlayer.setMediaItem(MediaItem.fromUri(StringDecoder.decode("") + helper.activity.packageName + "/" + resId))
            helper.videoPlayer.prepare()
            helper.videoPlayer.play()
        }
    }
}
