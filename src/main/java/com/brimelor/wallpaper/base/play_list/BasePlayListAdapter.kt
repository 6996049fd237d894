/*
 * Base adapter that maps each bound row's layout position to the VideoItemData built for it, then
 * plays the first visible row on one shared ExoPlayer. convert keeps that map current as holders
 * are reused. playCurrentItem reads the first visible position, finds that row's StyledPlayerView,
 * moves the player onto it and loads the media. onStart, onStop and onDestroy then act on that
 * same player.
 */
package com.brimelor.wallpaper.base.play_list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.io.File
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import unnamed.VideoItemData

/**
 * 视频列表 Adapter 基类：记录每个位置的播放信息，只在当前可见的条目上用一个播放器循环播放
 */
abstract class BasePlayListAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

    /**
     * Keyed by layout position. For example, a holder bound at 0 and later reused for 7 leaves
     * only key 7, so position 0 has no entry until it is bound again.
     */
    private val playerItems = LinkedHashMap<Int, VideoItemData>()

    private var player: ExoPlayer? = null

    private var playingView: StyledPlayerView? = null

    open fun bindItem(holder: BaseViewHolder, bean: T) {}

    abstract fun createPlayerItem(holder: BaseViewHolder, item: T): VideoItemData

    override fun convert(holder: BaseViewHolder, item: T) {
        // 同一个 holder 被复用到新位置时，去掉它旧位置的记录
        playerItems.entries.removeAll { it.value.holder == holder }
        bindItem(holder, item)
        playerItems[holder.layoutPosition] = createPlayerItem(holder, item)
    }

    fun getPlayerItemMap(): Map<Int, VideoItemData> = playerItems

    fun getItemAt(position: Int): T? = if (position in 0 until data.size) data[position] else null

    fun getBoundRecyclerView(): RecyclerView? = recyclerViewOrNull

    fun getHostContext(): Context = context

    /**
     * Returns -1 when no RecyclerView is bound or its layout manager is not a LinearLayoutManager;
     * GridLayoutManager is a subclass, so it counts.
     */
    open fun getFirstVisibleItemPosition(): Int {
        val layoutManager = getBoundRecyclerView()?.layoutManager as? LinearLayoutManager ?: return -1
        return layoutManager.findFirstVisibleItemPosition()
    }

    /**
     * Built on first use with REPEAT_MODE_ALL so the item loops; onDestroy sets it back to null,
     * so the next play builds a new one.
     */
    private fun getOrCreatePlayer(): ExoPlayer = player ?: run {
        ExoPlayer.Builder(context).build().also {
                it.repeatMode = Player.REPEAT_MODE_ALL
                player = it
            }
    }

    /**
     * 在当前可见的条目上播放
     */
    fun playCurrentItem() {
        // A position with no map entry, or a row without a StyledPlayerView, ends the call without
        // playing.
        val item = playerItems[getFirstVisibleItemPosition()] ?: return
        val playerView = findPlayerView(item.holder.itemView) ?: return
        val player = getOrCreatePlayer()
        // Clearing the old view first keeps the shared player on a single view; a view that
        // already holds it is left as is.
        if (playingView != playerView) {
            playingView?.player = null
            playerView.player = player
            playingView = playerView
        }
        // 本地已有下载好的视频就播本地的，否则播网络地址
        val localFile = File(item.videoLocalPath)
        player.setMediaItem(
            if (item.videoLocalPath.isNotEmpty() && localFile.exists()) MediaItem.fromUri(android.net.Uri.fromFile(localFile))
            else MediaItem.fromUri(item.playUrl)
        )
        player.prepare()
        player.play()
    }

    /**
     * Searches depth-first: the view itself if it is a StyledPlayerView, otherwise the first match
     * among its children in child order.
     */
    private fun findPlayerView(view: View): StyledPlayerView? {
        if (view is StyledPlayerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findPlayerView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    /**
     * Does nothing while player is null, that is before the first playCurrentItem or after
     * onDestroy; onStop behaves the same way.
     */
    open fun onStart() {
        player?.play()
    }

    open fun onStop() {
        player?.pause()
    }

    /**
     * Detaches the view before releasing the player, then clears both references.
     */
    open fun onDestroy() {
        playingView?.player = null
        playingView = null
        player?.release()
        player = null
    }

    open fun onBackPressed() {
        onStop()
    }
}
