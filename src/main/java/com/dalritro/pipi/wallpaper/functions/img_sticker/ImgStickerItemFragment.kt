/*
 * Shows one category's stickers in a two-column grid and opens the detail screen when one is
 * tapped. Its own presenter is created on first use and has this fragment set as its view. Paging
 * works the same way as the horizontal list: loadData resets to page 1, load-more requests the
 * current page, and onDataLoaded replaces the rows on page 1, appends them otherwise, and advances
 * the page only after a full page. The presenter is released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.recyclerview.widget.GridLayoutManager
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_item_img_sticker.*
import unnamed.ImgStickerItemPresenter
import unnamed.ImgStickerItemView

/**
 * 图片表情包列表 Fragment
 */
class ImgStickerItemFragment : BaseFragment(), ImgStickerItemView {
    private val presenter by lazy { ImgStickerItemPresenter().apply { setView(this@ImgStickerItemFragment) } }
    var category: CategoryBean? = null

    private val adapter = ImgStickerListAdapter()
    private var page = 1
    private val pageSize = 10

    override fun getLayoutId(): Int = R.layout.fragment_item_img_sticker

    override fun initView() {
        super.initView()
        rvList.layoutManager = GridLayoutManager(requireContext(), 2)
        rvList.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener { a, v, p ->
                val item = a.getItemOrNull(p) as? ImgStickerBean ?: return@setOnItemClickListener
                ImgStickerDetailAct.start(requireContext(), item)
            }
        adapter.loadMoreModule.setOnLoadMoreListener { loadPage() }
    }

    override fun loadData() {
        super.loadData()
        page = 1
        loadPage()
    }

    private fun loadPage() {
        // category must be set before loadData; otherwise nothing loads.
        val cat = category ?: return
        presenter.loadStickers(cat, page, pageSize)
    }

    override fun onDataLoaded(stickers: ArrayList<ImgStickerBean>) {
        // Results that arrive after the view is destroyed are discarded; there is no category
        // check here.
        if (view == null) return
        if (page == 1) {
            adapter.setNewInstance(stickers)
        } else {
            adapter.addData(stickers)
        }
        // A full page of 10 means more may exist, so page moves on; a shorter page ends paging.
        if (stickers.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.release()
    }


    override fun onPageChanged(position: Int) {
    }
}
