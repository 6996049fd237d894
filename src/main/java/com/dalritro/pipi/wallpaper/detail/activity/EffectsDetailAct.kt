/*
 * Shows the materials of one category as a vertical list that snaps one item per page. It uses the
 * image adapter for IMG_FACE_CHANGE and the video adapter for every other scene. The material list
 * does not travel in the intent: start puts it in a companion field that initView reads, so a page
 * opened without start finds nothing and finishes. In video mode, scroll state drives playback:
 * idle plays the snapped item, and any other state shows neighbouring covers. Lifecycle callbacks
 * go only to the adapter that exists.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.adapter.EffectsDetailAdapter
import com.dalritro.pipi.wallpaper.detail.adapter.ImgChangeFaceDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import java.io.Serializable
import unnamed.StringDecoder

/**
 * 特效详情页：上下滑动浏览一个分类下的素材（视频换脸播放视频，图片换脸展示图片），点击设置开始制作
 */
class EffectsDetailAct : BaseActivity() {

    private var scene = FunctionScene.VIDEO_FACE_CHANGE

    private var videoAdapter: EffectsDetailAdapter? = null
    private var imgAdapter: ImgChangeFaceDetailAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_detail

    override fun initView() {
        super.initView()
        // Read from the companion field that start sets. With no list there is nothing to show, so
        // the page closes.
        val bean = materialListBean
        if (bean == null) {
            finish()
            return
        }
        // A missing extra, or one that is not Params, falls back to VIDEO_FACE_CHANGE, which
        // selects the video adapter below.
        scene = (intent.getSerializableExtra(StringDecoder.decode("")) as? Params)?.scene ?: FunctionScene.VIDEO_FACE_CHANGE

        val rvDetail = findViewById<RecyclerView>(R.id.rvDetail)
        rvDetail.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The snap helper settles every scroll on a single item, so the "current item" the adapter
        // plays is one full page.
        PagerSnapHelper().attachToRecyclerView(rvDetail)
        if (scene == FunctionScene.IMG_FACE_CHANGE) {
            val adapter = ImgChangeFaceDetailAdapter(this)
            rvDetail.adapter = adapter
            adapter.setList(bean.dataList)
            imgAdapter = adapter
        } else {
            val adapter = EffectsDetailAdapter(this, scene)
            rvDetail.adapter = adapter
            adapter.setList(bean.dataList)
            videoAdapter = adapter
            // Only video mode listens to scrolls. While dragging or settling, the neighbours show
            // covers; once idle, playCurrent plays the snapped item.
            rvDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) playCurrent()
                    else adapter.showAdjacentCovers()
                }
            })
        }
        // bean.pos chooses the starting item, the one the user opened.
        rvDetail.scrollToPosition(bean.pos)
        // Posting defers the first playback until the list has laid out the position set by
        // scrollToPosition, so the adapter plays the item actually on screen.
        rvDetail.post { playCurrent() }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
    }

    private fun playCurrent() {
        // In image mode videoAdapter is null, so this does nothing.
        videoAdapter?.let {
            it.playCurrentItem()
            it.startCurrentPlayback()
        }
    }

    override fun onStart() {
        super.onStart()
        videoAdapter?.onStart()
        videoAdapter?.markShown()
    }

    override fun onStop() {
        super.onStop()
        // Both calls are null-safe, so each mode's adapter only receives its own pause hook.
        videoAdapter?.onStop()
        imgAdapter?.recordPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoAdapter?.onDestroy()
    }

    /**
     * @param scene 详情的功能场景
     */
    data class Params(val scene: FunctionScene) : Serializable

    /**
     * The companion is named launcher. Its materialListBean field lives for the whole process and
     * is replaced on every start call.
     */
    companion object launcher {

        /**
         * 桌面组件打开素材时携带素材id的key
         */
        val materialId = StringDecoder.decode("")

        /**
         * 当前浏览的分类和素材列表
         */
        private var materialListBean: MaterialListBean? = null

        fun getMaterialListBean(): MaterialListBean? = materialListBean

        fun start(context: Context, bean: MaterialListBean, params: Params) {
            // Stored before startActivity so initView finds it. A later start overwrites the list
            // that any detail page reads from here.
            materialListBean = bean
            context.startActivity(Intent(context, EffectsDetailAct::class.java).apply {
                putExtra(StringDecoder.decode(""), params)
            })
        }
    }
}
