/*
 * Shows one category's stickers in a two-column grid with page-by-page loading. reloadFromStart
 * resets to page 1 and requests it, the load-more listener requests the current page, and
 * onImagesLoaded replaces or appends the results. Only a full page advances the counter.
 * setCategory must run before loading, because both request paths return early while category is
 * null. For example, with pageSize 10, a reply of 10 items moves page from 1 to 2 and keeps
 * load-more open, while 7 items end it and leave page unchanged.
 */
package com.dalritro.pipi.wallpaper.nature

import androidx.recyclerview.widget.GridLayoutManager

import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerDetailAct
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import kotlinx.android.synthetic.main.nature_fragment_item_img_sticker.*

import unnamed.ImgStickerListView
import unnamed.ImgStickerPresenter

class NatureImgStickerItemFragment: BaseFragment(), ImgStickerListView {

    private val adapter = NatureImgStickerListAdapter()
    private val presenter by lazy {
        ImgStickerPresenter().apply {
            setListView(this@NatureImgStickerItemFragment)
        }
    }

    private var category: CategoryBean? = null
    /**
     * Next page to request, 1-based; it decides in onImagesLoaded whether results replace or
     * extend the list.
     */
    private var page = 1
    private val pageSize = 10

    override fun getLayoutId() = R.layout.nature_fragment_item_img_sticker

    override fun onDestroy() {
        super.onDestroy()
        presenter.release()
    }

    override fun reloadFromStart() {
        super.reloadFromStart()

        page = 1
        presenter.loadImgStickers(category?: return, page, pageSize)
    }

    fun setCategory(category: CategoryBean?) {
        this.category = category
    }

    fun getCategory() = category

    override fun bindListeners() {
        super.bindListeners()

        // A tap opens the detail screen only when the entry that 比比比比拉卜 returns for that position
        // is an ImgStickerBean; anything else is ignored.
        adapter.比比卜比拉卜卜卜拉 { adpt, _, position ->
            when(val item = adpt.比比比比拉卜(position)) {
                is ImgStickerBean -> {
                    ImgStickerDetailAct.start(requireContext(), item)
                }
            }
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            presenter.loadImgStickers(category?: return@setOnLoadMoreListener, page, pageSize)
        }

    }

    override fun initViews() {
        super.initViews()

        rvList.layoutManager = GridLayoutManager(requireContext(), 2)
        rvList.adapter = adapter
    }

    override fun onImagesLoaded(imgs: ArrayList<ImgStickerBean>) {
        // Results that arrive after the view is gone are dropped.
        view ?: return
        if ( page == 1)
            adapter.拉卜卜卜拉卜(imgs)
        else
            adapter.addData(imgs)

        if (imgs.size >= pageSize){
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else
            adapter.loadMoreModule.loadMoreEnd()
    }

    override fun onLoadError(errorType: Int) {
    }

}
