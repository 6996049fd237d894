/*
 * Adapter for a paged detail list of mixed video and image materials, with timing reports on top.
 * Binding loads each cover image, sets the player view to zoom-fill with no controller, and sends
 * taps on the set button to the activity's presenter. startPlayback takes the first completely
 * visible position. Only when that position already has a player item does it record the start
 * times and remember its bean. reportPlayDuration later turns the elapsed time into a tracking
 * event for that bean.
 */
package com.dalritro.pipi.wallpaper.functions.mix_video_img

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.adapter.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.EventTracker2 as EventTracker
import com.bumptech.glide.Glide
import unnamed.MaterialReporter
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.VideoItemData

class MixVideoImgDetailAdapter(
    var act: MixVideoImgDetailAct,
    var scene: FunctionScene
) : BaseDetailAdapter(act, R.layout.item_detail_mix_video_img_list), MaterialReporter {

    /**
     * Set by recordStartTime; zero means no start was recorded, and the view-duration report is
     * then skipped.
     */
    private var lastPlayTimeMillis: Long = 0
    /**
     * Set only by startPlayback; zero likewise suppresses the play-duration report.
     */
    private var playStartTimeMillis: Long = 0
    /**
     * Bean captured when playback timing starts, not re-read at report time, so a report after
     * scrolling still describes the item that started playing.
     */
    private var currentBean: MaterialBean? = null

    /**
     * Every event also carries the category name from EffectsDetailAct's list bean (empty when
     * absent), the current user state code and the scene's tracking name.
     */
    private fun reportEvent(
        actionType: String,
        fullScreenType: String = StringDecoder.decode(""),
        source: String = StringDecoder.decode(""),
        startSource: String = "",
        materialNo: String = "",
        duration: String = "",
        className: String = ""
    ) {
        val categoryName = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                fullScreenType,
                actionType,
                source,
                categoryName,
                startSource,
                UserSession.getUserState().code,
                materialNo,
                SceneMapper.toTrackName(scene),
                duration = duration,
                className = className
            )
        )
    }

    /**
     * Elapsed time is truncated to whole seconds, so 2,999 ms reports "2". A clock at or before
     * the start time sends nothing.
     */
    private fun reportViewDuration(bean: MaterialBean) {
        val currentTimeMillis = System.currentTimeMillis()
        if (lastPlayTimeMillis != 0L && currentTimeMillis > lastPlayTimeMillis) {
            val durationSeconds = (currentTimeMillis - lastPlayTimeMillis) / 1000
            reportEvent(
                actionType = StringDecoder.decode(""),
                startSource = bean.unlockType().des,
                materialNo = bean.videoNo ?: "",
                duration = durationSeconds.toString(),
                className = bean.name ?: ""
            )
        }
    }

    /**
     * Returns -1 without a RecyclerView and 0 for non-linear layout managers. A
     * LinearLayoutManager can also return -1 when no item is fully visible.
     */
    fun findFirstVisiblePosition(): Int {
        val rv = recyclerViewOrNull ?: return -1
        val layoutManager = rv.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
    }

    /**
     * The start time is not cleared here, so a second call reports the total time since the same
     * start. Unlike the view report, no className is sent.
     */
    fun reportPlayDuration() {
        val bean = this.currentBean ?: return
        val currentTimeMillis = System.currentTimeMillis()
        if (playStartTimeMillis != 0L && currentTimeMillis > playStartTimeMillis) {
            val durationSeconds = (currentTimeMillis - playStartTimeMillis) / 1000
            reportEvent(
                actionType = StringDecoder.decode(""),
                startSource = bean.unlockType().des,
                materialNo = bean.videoNo ?: "",
                duration = durationSeconds.toString()
            )
        }
    }

    /**
     * Both overrides only forward to MaterialReporter's own implementations.
     */
    override fun onMaterialPlay(activity: Activity, bean: MaterialBean, scene: FunctionScene, showSeconds: Int) {
        super<MaterialReporter>.onMaterialPlay(activity, bean, scene, showSeconds)
    }

    override fun onMaterialShow(activity: Activity, bean: MaterialBean, scene: FunctionScene) {
        super<MaterialReporter>.onMaterialShow(activity, bean, scene)
    }

    /**
     * Passes a position of -1 straight to getItemOrNull.
     */
    fun getCurrentBean(): MaterialBean? {
        val position = findFirstVisiblePosition()
        return getItemOrNull(position)
    }

    override fun bindItem(holder: BaseViewHolder, bean: MaterialBean) {
        super.bindItem(holder, bean)
        // 加载图片
        Glide.with(act).load(bean.mixImgUrl).into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
        // 播放器显示比例：填满（裁剪，无黑边）
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).setResizeMode(com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        // 禁用原生控制器
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).setUseController(false)
        // Debounced, so a burst of taps triggers pickMedia once.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            act.presenter.pickMedia(bean)
        }
    }

    /**
     * The item plays mixVideoUrl under a key derived from the context and bean.
     */
    override fun createPlayerItem(holder: BaseViewHolder, bean: MaterialBean): VideoItemData {
        val materialTag = SpecialEffectsModuleHelper.getPlayKey(
            context,
            bean
        )
        return VideoItemData(holder, bean.mixVideoUrl, materialTag)
    }

    fun recordStartTime() {
        lastPlayTimeMillis = System.currentTimeMillis()
    }

    fun startPlayback() {
        val position = findFirstVisiblePosition()
        val playerItems = getPlayerItemMap()
        // 只有当前位置已有播放项时才开始计时
        val isCached = playerItems.containsKey(position) && playerItems[position] != null
        // Returning here leaves the earlier start times and bean in place.
        if (!isCached) return
        val bean = getCurrentBean() ?: return
        recordStartTime()
        playStartTimeMillis = System.currentTimeMillis()
        currentBean = bean
    }

    fun onRelease() {

    }
}
