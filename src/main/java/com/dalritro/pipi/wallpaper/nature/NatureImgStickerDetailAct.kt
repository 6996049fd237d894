/*
 * Shows a picked photo as the background and lets the user place image stickers on top, then saves
 * the combined view to the gallery. The companion start method first opens an image picker and
 * launches this screen only after a photo is chosen, passing the selected LocalMedia in the
 * intent. On start-up, initView sets up the horizontal sticker strip and draws the background.
 * initData then asks the presenter for stickers, which come back through showStickers. Tapping a
 * sticker highlights it in the adapter and adds it to the matting view; confirming renders the
 * sticker area into a bitmap and saves it.
 */
package com.dalritro.pipi.wallpaper.nature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import kotlinx.android.synthetic.main.nature_act_img_sticker_detail.*
import unnamed.AppConfig
import unnamed.GalleryUtils
import com.bumptech.glide.Glide
import unnamed.ImageSticker
import com.dalritro.pipi.wallpaper.nature.MediaPickCallback
import unnamed.MediaPickHelper
import unnamed.StatusBarUtils
import unnamed.StickerBean
import unnamed.StickerListView
import unnamed.StickerPresenter
import unnamed.StringDecoder

/**
 * 图片贴纸详情页
 */
class NatureImgStickerDetailAct : BaseActivity(), StickerListView {

    private val presenter by lazy {
        StickerPresenter(this)
    }
    private val adapter by lazy {
        NatureStickerImgListAdapter(this)
    }

    /**
     * The key must match the one used by start when putting the picked media into the intent, or
     * this reads null.
     */
    private val localMedia by lazy {
        intent.getParcelableExtra<LocalMedia>(StringDecoder.decode(""))
    }

    override fun initView() {
        super.initView()
        imgMattingView.setNeedAutoUnSelect(false)
        rcvList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rcvList.adapter = adapter

        // The background depends only on the intent, so it can be drawn before any stickers
        // arrive.
        loadBackground()
    }

    override fun initData() {
        super.initData()
        // The presenter answers through showStickers, which fills the adapter and selects the
        // first sticker.
        presenter.loadStickers()
    }

    override fun setupStatusBar() {
        super.setupStatusBar()
        StatusBarUtils.setup(this)
    }

    private fun loadBackground() {
        try {
            val media: LocalMedia? = localMedia
            val filePath = media?.path
            // A missing path makes the parse throw, and the catch below leaves the background
            // empty.
            val uri = Uri.parse(filePath)
            Glide.with(this).load(uri).into(imgBgView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        imgBack.setOnClickListener {
            finish()
        }
        tvConfirm.setOnClickListener {
            saveImage()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            //选中
            selectSticker(position)
        }
    }

    private fun saveImage() {
        // Clears the active selection before the view is captured, so the saved image is taken in
        // its unselected state.
        imgMattingView.unSelect()

        // Draws the whole sticker container, background and stickers, into one bitmap and reports
        // success as a boolean.
        val saveCoverImg = GalleryUtils.saveBitmap(this, ConvertUtils.view2Bitmap(flStickerRoot))
        if (saveCoverImg) {
            //保存成功
            if (AppConfig.isNature()) {
                NatureSaveSuccessDialog.show(this)
            } else {
                SaveSuccessDialog.show(this)
            }
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * Selecting position 0 right away shows a sticker on the photo as soon as the list loads.
     */
    override fun showStickers(list: List<StickerBean>) {
        adapter.setList(list)
        selectSticker(0)
    }

    private fun selectSticker(position: Int) {
        adapter.setSelectPosition(position)
        // A full refresh is used so that both the old and the new highlighted item are redrawn.
        adapter.notifyDataSetChanged()

        val drawable = getDrawable(adapter.data[position].drawableRes())
        val bitmap = ConvertUtils.drawable2Bitmap(drawable)
        // Each sticker is created at 175 by 175 from the selected item's drawable.
        val sticker = ImageSticker(this, bitmap, 175f, 175f, true)
        imgMattingView.unSelect()
        imgMattingView.addSticker(sticker, true)
    }

    override fun getLayoutId() = R.layout.nature_act_img_sticker_detail

    companion object {
        fun start(context: Context) {
            // The picker and startActivity need an Activity, so other contexts are ignored.
            if (context !is Activity) return

            val goodsData = PageTag(StringDecoder.decode(""))
            MediaPickHelper.pickImage(
                context,
                MediaPickHelper.PickConfig(pageTag = goodsData, source = StringDecoder.decode("")),
                object : MediaPickCallback {
                    // Cancelling the picker does nothing, so this screen never opens without a
                    // photo.
                    override fun cancel() {

                    }

                    override fun onMediaSelected(filePath: LocalMedia) {
                        val intent = Intent(context, NatureImgStickerDetailAct::class.java)
                        intent.putExtra(StringDecoder.decode(""), filePath)
                        context.startActivity(intent)
                    }

                }
            )
        }
    }
}
