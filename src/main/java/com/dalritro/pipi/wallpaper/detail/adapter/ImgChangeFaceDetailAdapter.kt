/*
 * Binds face-change materials into cards with a cover image and a set button, and reports
 * analytics when the button is tapped. A tap first reports the time since the last recorded pause,
 * then passes the item to the FaceChangeListener start flow for the image face-change scene.
 * recordPause writes the shared timestamp that the tap handler reads, so a duration is reported
 * only after recordPause has run. getCurrentItem finds the current material from the first fully
 * visible row.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker2 as EventTracker
import unnamed.FaceChangeListener
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.loadImage

class ImgChangeFaceDetailAdapter(mActivity: AppCompatActivity) :
    BaseQuickAdapter<MaterialBean, BaseViewHolder>(
        R.layout.item_detail_face_change_video,
        null,
    ),
    FaceChangeListener {
    var activity: AppCompatActivity = mActivity

    override fun convert(helper: BaseViewHolder, item: MaterialBean) {

        // The placeholder colour is set before loading so a recycled view drops the previous
        // item's cover; a null thumbUrl loads an empty string and falls back to the same colour.
        helper.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        helper.itemView.findViewById<ImageView>(R.id.imgCover).loadImage(
            item.thumbUrl ?: "",
            R.color.color_888888,
            R.color.color_888888
        )

        // Debounced so a burst of taps starts the flow once.
        ClickUtils.applySingleDebouncing(helper.itemView.findViewById<TextView>(R.id.tvSet)) {

            reportUnlockDuration(item)

            onFaceChangeStart(activity, item, FunctionScene.IMG_FACE_CHANGE)
        }
    }

    override fun onFaceChangeSet(activity: Activity, item: MaterialBean, scene: FunctionScene, currentPosition: Int) {
        super.onFaceChangeSet(activity, item, scene, currentPosition)
    }

    override fun getCurrentItem(): MaterialBean? {
        // Yields null when no position resolves, since getItemOrNull returns null for out-of-range
        // indices such as -1.
        return getItemOrNull(findFirstVisiblePosition())
    }

    //找到第一个可见的item
    private fun findFirstVisiblePosition(): Int {
        // Returns -1 when not attached to a RecyclerView and 0 for a non-linear layout manager;
        // otherwise the first completely visible position, which is itself -1 when no row is fully
        // on screen.
        val recyclerView = getRecyclerViewOrNull() ?: return -1
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return 0
        var firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        return firstVisibleItem
    }

    /**
     * Epoch millis of the last recordPause call, with 0 meaning none. It is not cleared after
     * reporting, so later taps measure from the same pause.
     */
    private var pauseTime = 0L
    override fun recordPause() {
        pauseTime = System.currentTimeMillis()
    }

    private fun reportUnlockDuration(item: MaterialBean) {
        val nowTime = System.currentTimeMillis()
        if (pauseTime != 0L && nowTime > pauseTime) {
            // Whole seconds, truncated: a pause at 10,000 ms and a tap at 13,750 ms give 3.
            val duration = (nowTime - pauseTime) / 1000
            reportFaceChangeEvent(
                StringDecoder.decode(""),
                expand2 = (item.unlockType().des),
                expand3 = (item.videoNo ?: ""),
                expand4 = (duration.toString()),
                expand5 = (item.name ?: "")
            )
        }
    }

    private fun reportFaceChangeEvent(
        behaviorType: String,
        behaviorDes: String = StringDecoder.decode(""),
        expand1: String = StringDecoder.decode(""),
        expand2: String = "",
        expand3: String = "",
        expand4: String = "",
        expand5: String = ""
    ) {
        // Empty when the detail activity has no current material list or category.
        val categoryName = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        EventTracker.trackEvent(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                behaviorCategory = StringDecoder.decode(""),
                behaviorDes = behaviorDes,
                behaviorType = behaviorType,
                expand1 = expand1,
                params = categoryName,
                videoNo = expand2,
                isVip = UserSession.getGender().code,
                vipsource = expand3,
                scene = SceneMapper.getSceneName(FunctionScene.IMG_FACE_CHANGE),
                expand3 = expand4,
                expand4 = expand5,
                sceneId = SceneMapper.getSceneId(FunctionScene.IMG_FACE_CHANGE)
            )
        )
    }
}
