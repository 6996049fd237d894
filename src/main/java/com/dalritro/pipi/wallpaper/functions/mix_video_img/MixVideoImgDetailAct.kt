/*
 * Shows a vertical feed of mixed video and image items where each swipe snaps to one full-screen
 * item and starts that item's playback. The presenter owns the item list and the current index,
 * and the adapter plays whichever item that index points to. The scene read from the intent is
 * passed to the adapter, and the activity's start, stop, back and destroy events are forwarded to
 * the adapter.
 */
package com.dalritro.pipi.wallpaper.functions.mix_video_img

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.mix_video_img.p.MixVideoImgPresenter
import kotlinx.android.synthetic.main.act_mix_video_img_detail_layout.*
import unnamed.StringDecoder

/**
 * 视频、图片混合界面的内容详情
 */
class MixVideoImgDetailAct : BaseActivity(){
    private lateinit var adapter: MixVideoImgDetailAdapter
    val presenter by lazy { MixVideoImgPresenter(this) }

    /**
     * Stays UNKNOWN when the intent has no scene extra or holds a value of another type.
     */
    private var scene: FunctionScene = FunctionScene.UNKNOWN

    override fun initView() {
        super.initView()
        // The adapter gets the scene as it stands at this point, so initData must already have run
        // for the intent's scene to reach it.
        adapter = MixVideoImgDetailAdapter(this, scene)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvDetail.layoutManager = layoutManager
        rvDetail.adapter = adapter
        // Snapping makes each fling settle on exactly one item, which updateCurrentItem relies on
        // to find a fully visible position.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(rvDetail)

        // The hint animation is shown only while the stored flag is unset, and the flag is set at
        // once, so it appears a single time per install until preferences are cleared.
        if (!SPUtils.getInstance().getBoolean(StringDecoder.decode(""))) {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
            lottieAnim.visibility = View.VISIBLE
            lottieAnim.postDelayed({
                // Checks that the view is still there before hiding it, since the activity may be
                // gone when the 5000 ms delay ends.
                if (null != lottieAnim) {
                    lottieAnim.visibility = View.GONE
                }
            }, 1000 * 5)
        }
    }

    /**
     * Loads the presenter's list, jumps to its stored index, then starts playback after 300 ms so
     * the jump has time to be laid out.
     */
    fun scrollToCurrentItem() {
        adapter.setList(presenter.materials)
       rvDetail.scrollToPosition(presenter.index)
        rvDetail.postDelayed({
            adapter.playCurrentItem()
        }, 300)
    }


    override fun initEvent() {
        super.initEvent()
        presenter.reload()
    }

    override fun initData() {
        super.initData()
        scene = intent?.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene
            ?: FunctionScene.UNKNOWN
    }

    override fun initListener() {
        super.initListener()
        ivClose.setOnClickListener {
            onBackPressed()
        }

        rvDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reacts only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateCurrentItem()
                }
            }
        })
        lottieAnim.setOnClickListener {
            lottieAnim.visibility = View.GONE
        }
    }


    private fun updateCurrentItem() {
        //找到当前显示的item位置
        val currentPosition =
            (rvDetail.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        // -1 means no item is fully visible yet, so nothing is played.
        if (currentPosition == -1) return
        // Settling back on the same item, e.g. a short drag that snaps back to position 2, skips
        // replaying it; moving from 2 to 3 sets the index to 3 and plays item 3.
        if (presenter.index == currentPosition) return
        presenter.index = currentPosition
        Tag.log(StringDecoder.decode("") + currentPosition)
        adapter.playCurrentItem()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        adapter.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        adapter.onStart()
    }

    override fun onStop() {
        super.onStop()
        adapter.onStop()
    }

    override fun getLayoutId() = R.layout.act_mix_video_img_detail_layout

}
