/*
 * Lets the user place stickers on a picked photo and save the result to the gallery. The companion
 * start runs a permission-gated media picker and only opens the screen once a photo is chosen,
 * passing the LocalMedia as an intent extra. On creation the photo is loaded as the background and
 * the presenter is asked for stickers; its callback fills a horizontal list and shows the first
 * sticker. Tapping an item adds that sticker to the matting view, and confirm renders the sticker
 * container into a bitmap and saves it.
 */
package com.norvetra.shoot.nature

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
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog

import kotlinx.android.synthetic.main.shanpai_act_img_sticker_detail.*

import unnamed.AppConfig
import unnamed.FaceMediaPicker
import com.bumptech.glide.Glide
import unnamed.MediaPickListener
import unnamed.MattingElement
import unnamed.MediaSaver2
import unnamed.PageSetupHelper
import unnamed.StickerBean
import unnamed.StickerListCallback
import unnamed.StickerListPresenter
import unnamed.StringDecoder
import unnamed.UserSession

class ShanPaiImgStickerDetailAct : BaseActivity(), StickerListCallback {

    companion object {

        /**
         * Nothing happens when the context is not an Activity, and cancelling the picker does
         * nothing, so the screen opens only after a successful pick.
         */
        fun start(context: Context) {
            if (context is Activity) {
                FaceMediaPicker.pickMediaWithPermission(
                    context,
                    FaceMediaPicker.PickRequest(
                        fromPage = PageTag(StringDecoder.decode(""))
                    ),
                    object : MediaPickListener {
                        override fun onPicked(media: LocalMedia) {
                            Intent(context, ShanPaiImgStickerDetailAct::class.java).apply {
                                putExtra(StringDecoder.decode(""), media)
                                context.startActivity(this)
                            }
                        }

                        override fun cancel() {
                        }
                    }
                )
            }
        }
    }

    /**
     * The presenter is given this screen as its StickerListCallback, so results come back through
     * onStickerListLoaded.
     */
    private val presenter by lazy { StickerListPresenter(this) }

    private val adapter by lazy { NatureStickerImgListAdapter(this) }

    private val localMedia by lazy {
        intent.getParcelableExtra<LocalMedia>(StringDecoder.decode(""))
    }

    override fun getLayoutId(): Int {
        return com.norvetra.shoot.R.layout.shanpai_act_img_sticker_detail
    }

    override fun initData() {
        super.initData()
        imgMattingView.needAutoUnSelect = false

        rcvList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rcvList.adapter = adapter

        loadBackground()
    }

    override fun initListener() {
        super.initListener()
        // The request starts here, and the list stays empty until the presenter answers.
        presenter.loadStickerList()
    }

    override fun initObservers() {
        super.initObservers()

        imgBack.setOnClickListener {
            finish()
        }

        tvConfirm.setOnClickListener {
            saveSticker()
        }

        adapter.setOnItemClickListener { _, _, position ->
            showStickerAt(position)
        }
    }

    override fun initView() {
        super.initView()
        PageSetupHelper.setup(this, AppConfig.current())
    }

    /**
     * The full notifyDataSetChanged lets the adapter redraw both the new selection and the old
     * one; then the chosen resource is turned into a bitmap, existing elements are deselected, and
     * the new element is added to the matting view.
     */
    private fun showStickerAt(position: Int) {
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()

        val entity = adapter.data[position]
        val imgBm = ConvertUtils.drawable2Bitmap(getDrawable(entity.imageRes))
        val imageMatting = MattingElement(this@ShanPaiImgStickerDetailAct, imgBm, 175f, 175f, true)
        imgMattingView.checkUnSelectAll()
        imgMattingView.addElement(imageMatting, true)
    }

    private fun loadBackground() {
        // Any exception from parsing the path or starting the Glide load is caught and only
        // printed, leaving the background empty.
        try {
            val uri = Uri.parse(localMedia?.path)
            Glide.with(this)
                .load(uri)
                .into(imgBgView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveSticker() {
        // Deselecting first means the capture of flStickerRoot is drawn with every element in its
        // unselected state.
        imgMattingView.checkUnSelectAll()
        val bmp = ConvertUtils.view2Bitmap(flStickerRoot)
        val saved = MediaSaver2.saveBitmapToGallery(this, bmp)
        // On success, verified users get NatureSaveSuccessDialog and others get SaveSuccessDialog;
        // a failed save shows only a short toast.
        if (saved) {
            if (UserSession.isVerified()) {
                NatureSaveSuccessDialog.show(this)
            } else {
                SaveSuccessDialog.show(this)
            }
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    override fun onStickerListLoaded(list: MutableList<StickerBean>) {
        adapter.setList(list)
        // Selecting index 0 right away puts the first sticker on the photo as soon as the list
        // arrives.
        showStickerAt(0)
    }

}
