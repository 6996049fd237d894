/*
 * Registered on a LifecycleOwner, it drives the wrapped player. ON_START resumes playback only
 * when the player is not already playing, ON_STOP pauses, ON_DESTROY releases, and all other
 * events are ignored.
 */
package com.dalritro.pipi.wallpaper.functions.video_player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 跟随页面生命周期：可见时播放，不可见时暂停，销毁时释放
 */
class VideoPlayerObserver(private val player: MyVideoPlayer) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        try {
            when (event) {
                Lifecycle.Event.ON_START -> if (!player.videoPlayer.isPlaying) player.videoPlayer.play()
                Lifecycle.Event.ON_STOP -> player.videoPlayer.pause()
                Lifecycle.Event.ON_DESTROY -> player.release()
                else -> {}
            }
        } catch (e: Exception) {
            // Any exception thrown by the player is printed and swallowed, so lifecycle dispatch
            // to other observers continues.
            e.printStackTrace()
        }
    }
}
