/*
 * Shows one template, received as a parcelable extra, and plays its preview video. On the make tap
 * it opens a picker sized to the template. The picked images become raw material through I2VHelper
 * and are handed to I2VMakingActivity. A missing template closes the page at once.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import unnamed.FaceMediaPicker
import unnamed.MediaEntity
import unnamed.MediaSelectCallback

/**
 * 图生视频模板详情：播放模板视频，点击制作后选图进入制作页
 */
class I2VDetailActivity : BaseActivity() {

    private var item: I2VListItem? = null

    override fun getLayoutId(): Int = R.layout.activity_i2v_detail

    override fun initView() {
        super.initView()
        // Without a template nothing can be shown or made, so the page finishes before any view
        // setup.
        val item = intent.getParcelableExtra<I2VListItem>(EXTRA_ITEM) ?: run {
            finish()
            return
        }
        this.item = item
        findViewById<TextView>(R.id.tvTitle).text = item.materialName
        val playerView = findViewById<StyledPlayerView>(R.id.playerView)
        // Controls are hidden, and the video zoom-fills the view, cropping rather than
        // letterboxing.
        playerView.useController = false
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // The player manager receives the activity lifecycle. Templates with an empty video URL
        // play nothing.
        if (item.videoUrl.isNotEmpty()) I2VPlayerMgr(this, lifecycle).playVideo(playerView, item.videoUrl)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvMake).setOnClickListener { pickImages() }
    }

    /**
     * 按模板要求选 1 或 2 张图，选好后进入制作页
     */
    private fun pickImages() {
        val item = item ?: return
        // GROUP (type 0) asks for one image, and any other type asks for two.
        val count = if (item.imgType == I2VUploadImgType.GROUP.type) 1 else 2
        // Only samples whose flag fits the template are offered: flag 0 for imgType 0, otherwise
        // flag 1. A PAIR template therefore shows only flag-1 samples.
        val samples = item.phToVodGraphDtos
            .filter { it.flag == if (item.imgType == 0) 0 else 1 }
            .map { MediaEntity(it.url, it.desc, it.flag) }
        FaceMediaPicker.pickImagesToVideo(
            activity = this,
            maxSelectNum = count,
            checkFace = item.checkFace == 1,
            phToVodGraphDto = samples,
            listener = object : MediaSelectCallback {
                override fun onSelected(list: List<LocalMedia>) {
                    // The picked list and the template are combined into one parcelable material
                    // for the making page.
                    I2VMakingActivity.start(this@I2VDetailActivity, I2VHelper.buildRawMaterial(list, item))
                }

                // A cancel leaves the user on this detail page.
                override fun cancel() {}
            })
    }

    companion object {
        private const val EXTRA_ITEM = "item"

        fun start(context: Context, item: I2VListItem) {
            context.startActivity(Intent(context, I2VDetailActivity::class.java).putExtra(EXTRA_ITEM, item))
        }
    }
}
