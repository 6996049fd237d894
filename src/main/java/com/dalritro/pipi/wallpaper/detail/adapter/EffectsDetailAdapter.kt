/*
 * Detail-page adapter for a playlist of MaterialBean videos. It binds each row's cover, player
 * view and set button, and reports timing and click events. The current position is the first
 * completely visible item in the bound RecyclerView. startCurrentPlayback hides that row's cover
 * and starts both the stay clock and the playback clock, while markShown restarts only the stay
 * clock. Every report goes through reportEvent, which adds the category name, the scene value and
 * the user's gender.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker2
import unnamed.MakeEffectsHandler
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.VideoItemData
import unnamed.loadImage

class EffectsDetailAdapter(mActivity: AppCompatActivity, var scene: FunctionScene) :
    BaseDetailAdapter(mActivity, R.layout.item_detail_face_change_video), MakeEffectsHandler {

    /**
     * Used for item clicks and returned by getHostActivity. setActivity replaces it, but the
     * inherited activity property keeps the constructor value.
     */
    private var activity2: AppCompatActivity = mActivity
    // 停留时长的计时起点
    private var shownSince: Long = 0L
    // 播放时长的计时起点
    private var playStartTime: Long = 0L
    /**
     * Only startCurrentPlayback sets this. Until then it is null, and reportPlaybackDuration
     * reports nothing.
     */
    private var currentBean: MaterialBean? = null

    fun getHostActivity(): AppCompatActivity = activity2

    fun setActivity(activity2: AppCompatActivity) {
        this.activity2 = activity2
    }

    override fun getCurrentItem(): MaterialBean? = getItemAt(getFirstVisibleItemPosition())

    /**
     * Shows the cover again on the neighbours of the visible row, but only if they have player
     * entries. For example, if first visible is 3, rows 2 and 4 are checked. It then reports an
     * event for the current item.
     */
    override fun showAdjacentCovers() {
        val firstVisible = getFirstVisibleItemPosition()
        val map = getPlayerItemMap()
        for (pos in listOf(firstVisible - 1, firstVisible + 1)) {
            if (map.containsKey(pos)) {
                map[pos]?.holder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility = View.VISIBLE
            }
        }
        getCurrentItem()?.let { bean ->
            reportEvent(
                eventName = StringDecoder.decode(""),
                objectName = StringDecoder.decode(""),
                unlockType = bean.unlockType().des,
                videoNo = bean.videoNo ?: "",
                materialName = bean.name ?: "",
            )
        }
    }

    // 上报埋点事件，附带当前分类名、场景和用户性别
    private fun reportEvent(
        eventName: String,
        sourceName: String = StringDecoder.decode(""),
        objectName: String = StringDecoder.decode(""),
        unlockType: String = "",
        videoNo: String = "",
        duration: String = "",
        materialName: String = "",
    ) {
        // Category comes from the activity's static material list and is empty when that list or
        // its category is missing.
        val categoryName = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        val scenes = SceneMapper.getSceneValue(scene)
        val gender = UserSession.getGender().code
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                pageId = sourceName,
                eventName = eventName,
                objectName = objectName,
                pageName = categoryName,
                unlockType = unlockType,
                userGender = gender,
                targetId = videoNo,
                algSpecial = scenes,
                duration = duration,
                materialName = materialName,
            )
        )
    }

    private fun reportStayDuration(bean: MaterialBean) {
        val now = System.currentTimeMillis()
        // A zero start means the clock never started. Requiring now to be later than the start
        // skips reports when the clock has not advanced. Duration is whole seconds, truncated, so
        // 2999 ms becomes "2".
        if (shownSince != 0L && now > shownSince) {
            val duration = ((now - shownSince) / 1000).toString()
            reportEvent(
                eventName = StringDecoder.decode(""),
                unlockType = bean.unlockType().des,
                videoNo = bean.videoNo ?: "",
                duration = duration,
                materialName = bean.name ?: "",
            )
        }
    }

    /**
     * Pairs the holder with the video URL, or an empty URL if it is null, and a play key derived
     * from the host context and the item.
     */
    override fun createPlayerItem(holder: BaseViewHolder, item: MaterialBean): VideoItemData {
        return VideoItemData(holder, item.videoUrl ?: "", SpecialEffectsModuleHelper.getPlayKey(getHostContext(), item))
    }

    override fun bindItem(holder: BaseViewHolder, bean: MaterialBean) {
        super.bindItem(holder, bean)
        // Resets the recycled row's cover to grey before loading this item's thumbnail, with grey
        // also as placeholder and error image.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        holder.itemView.findViewById<ImageView>(R.id.imgCover)
            .loadImage(bean.thumbUrl ?: "", R.color.color_888888, R.color.color_888888)
        // Zoom mode fills the view by cropping, and the player controls are hidden.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        // Debounced, so rapid repeat taps are ignored. Stay time is reported before onItemClick,
        // so it measures up to the tap.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            reportStayDuration(bean)
            onItemClick(activity2, bean, scene)
        }
    }

    /**
     * Returns -1 with no bound RecyclerView and 0 for a non-linear layout manager. It can also be
     * -1 when no item is completely visible, for example mid-scroll.
     */
    override fun getFirstVisibleItemPosition(): Int {
        val recyclerView = getBoundRecyclerView() ?: return -1
        val layoutManager = recyclerView.layoutManager
        var index = 0
        if (layoutManager is LinearLayoutManager) {
            index = layoutManager.findFirstCompletelyVisibleItemPosition()
        }
        return index
    }

    /**
     * playStartTime is not reset here, so repeated calls all measure from the same start.
     */
    fun reportPlaybackDuration() {
        val bean = currentBean ?: return
        val now = System.currentTimeMillis()
        if (playStartTime != 0L && now > playStartTime) {
            val duration = ((now - playStartTime) / 1000).toString()
            reportEvent(
                eventName = StringDecoder.decode(""),
                unlockType = bean.unlockType().des,
                videoNo = bean.videoNo ?: "",
                duration = duration,
            )
        }
    }

    override fun startCurrentPlayback() {
        val position = getFirstVisibleItemPosition()
        val map = getPlayerItemMap()
        // Acts only when the visible position has a player entry. The clocks and currentBean
        // change only if getCurrentItem returns a bean.
        if (map.containsKey(position)) {
            val playerItem = map[position]
            playerItem?.let { item ->
                item.holder.itemView.findViewById<ImageView>(R.id.imgCover)?.visibility = View.GONE
                getCurrentItem()?.let { bean ->
                    shownSince = System.currentTimeMillis()
                    playStartTime = System.currentTimeMillis()
                    currentBean = bean
                }
            }
        }
    }

    /**
     * Restarts only the stay clock. playStartTime and currentBean keep their values.
     */
    override fun markShown() {
        shownSince = System.currentTimeMillis()
    }

}
