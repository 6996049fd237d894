/*
 * Plays one looping video URL in ExoPlayer, reading through a disk cache that all instances share
 * through the companion object. Playback runs only while three flags (player ready, view visible,
 * lifecycle resumed) are all true. The player listener, lifecycle events and show/hide each change
 * one flag and then call updatePlayback to play or pause. The constructor builds the cache data
 * source factory, then playVideo creates the player and registers for lifecycle events, and
 * ON_DESTROY releases it.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import unnamed.Logger2
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import unnamed.StringDecoder

class I2VPlayerMgr(private val context: Context, private val lifecycle: Lifecycle) :
    LifecycleEventObserver {
    private var player: ExoPlayer? = null //播放器实例
    private lateinit var cacheDataSourceFactory: CacheDataSource.Factory

    //视频播放
    private var visible = true //是否展示
    /**
     * Starts true so a video started before the first ON_RESUME is not held paused.
     */
    private var resumed = true //resume 状态
    /**
     * Set only by the listener, so play is never forced before the player reports STATE_READY.
     */
    private var isReady = false //播放器是否就绪
    private var playbackPosition = 0L //保存播放位置时间
    private var mediaItemIndex = 0 //保存播放列表中的媒体索引
    /**
     * Buffering only clears isReady, while READY also calls updatePlayback so that visible and
     * resumed decide whether playback starts.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    Logger2.log(TAG, StringDecoder.decode(""))
                    isReady = false
                }

                Player.STATE_READY -> {
                    Logger2.log(TAG, StringDecoder.decode(""))
                    isReady = true
                    //更新播放状态
                    updatePlayback()
                }
            }
        }

        // The owner is told of the failure through errorListener, and nothing here retries.
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            errorListener?.onError()
        }
    }

    init {
        initCacheDataSource()
    }

    /**
     * Plays only if all three flags hold; for example, ready and resumed but hidden leads to
     * pause, and with no player both calls do nothing.
     */
    private fun updatePlayback() {
        if (isReady && visible && resumed) {
            Logger2.log(TAG, StringDecoder.decode(""))
            player?.play()
        } else {
            Logger2.log(TAG, StringDecoder.decode(""))
            player?.pause()
        }
    }

    /**
     * Records position, item index and play-when-ready, and removes the listener before release so
     * no callbacks arrive afterwards; nulling player turns later updatePlayback calls into no-ops.
     */
    private fun releasePlayer() {
        player?.let { exoPlayer ->
            playbackPosition = exoPlayer.getCurrentPosition()
            mediaItemIndex = exoPlayer.getCurrentMediaItemIndex()
            visible = exoPlayer.getPlayWhenReady()

            exoPlayer.removeListener(playerListener)
            exoPlayer.release()
        }
        Logger2.log(TAG, StringDecoder.decode(""))
        player = null
    }

    /**
     * Runs from init, so the lateinit factory is set before playVideo reads it; misses are fetched
     * over HTTP and stored in the shared cache.
     */
    private fun initCacheDataSource() {
        val simpleCache = getCache(context)
        val upstreamDataSourceFactory = DefaultHttpDataSource.Factory()
        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(upstreamDataSourceFactory)
            .setFlags(2)
    }

    /**
     * Only resume, pause and destroy matter here; destroy frees the player but leaves the shared
     * cache open.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                Logger2.log(TAG, StringDecoder.decode(""))
                resumed = true
                updatePlayback()
            }

            Lifecycle.Event.ON_PAUSE -> {
                Logger2.log(TAG, StringDecoder.decode(""))
                resumed = false
                updatePlayback()
            }

            Lifecycle.Event.ON_DESTROY -> {
                Logger2.log(TAG, StringDecoder.decode(""))
                releasePlayer()
            }

            else -> {}
        }
    }

    /**
     * setPlayWhenReady(true) is requested, but once STATE_READY arrives updatePlayback may still
     * pause it if hidden or not resumed; REPEAT_MODE_ALL replays the single item endlessly.
     */
    fun playVideo(playerView: StyledPlayerView, url: String) {
        lifecycle.addObserver(this)
        player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory))
            .build()
        playerView.setPlayer(player)
        player!!.setVolume(1.0f)
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        player!!.setMediaItem(mediaItem)
        player!!.setPlayWhenReady(true)
        //设置循环
        player!!.setRepeatMode(Player.REPEAT_MODE_ALL)
        player!!.addListener(playerListener)
        player!!.prepare()
        Logger2.log(TAG, StringDecoder.decode(""))
    }


    fun show() {
        visible = true
        updatePlayback()
    }

    fun hide() {
        visible = false
        updatePlayback()
    }

    companion object {
        private val TAG = StringDecoder.decode("")
        private var instance: SimpleCache? = null

        /**
         * Locks the companion object so concurrent callers get one SimpleCache, since ExoPlayer's
         * SimpleCache does not allow two live instances on the same folder.
         */
        @Synchronized
        fun getCache(context: Context): SimpleCache {
            if (instance == null) {
                val videoCacheFile = File(context.cacheDir, StringDecoder.decode(""))
                if (!videoCacheFile.exists()) {
                    videoCacheFile.mkdirs()
                }
                // 100 * 1024 * 1024 = 104,857,600 bytes, after which the least recently used
                // cached data is evicted.
                val videoCacheSize = 100 * 1024 * 1024L // 100M
                val databaseProvider = StandaloneDatabaseProvider(context)
                instance = SimpleCache(
                    videoCacheFile, LeastRecentlyUsedCacheEvictor(videoCacheSize), databaseProvider
                )
            }
            return instance!!
        }

        /**
         * Returns at once; the release runs on the IO dispatcher under the same companion lock as
         * getCache, so a new cache is only created after the old one is released and nulled.
         */
        fun clearCache() {
            instance?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    synchronized(I2VPlayerMgr) {
                        it.release()
                        instance = null
                    }
                }

            }
        }
    }

    interface ErrorListener {
        fun onError()
    }

    var errorListener: ErrorListener? = null
}
