/*
 * Shows one category's stickers in a horizontal list, driven by a presenter that is set from
 * outside and shared with other views. The fragment registers with that presenter in initData and
 * unregisters in onDestroy. Loading is paged: loadData restarts at page 1, the load-more listener
 * asks for the current page, and onDataLoaded either replaces or appends the rows and then moves
 * the page on. A category broadcast from the presenter selects the first sticker, and a tap
 * selects the tapped one; both report the choice through notifyStickerSelected.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_img_sticker_image.*
import unnamed.ImgStickerImageView

class ImgStickerImageFragment : BaseFragment(), ImgStickerImageView {

    /** 由外部设置的 Presenter */
    var presenter: ImgStickerDetailPresenter? = null

    /** 当前分类信息 */
    var category: CategoryBean? = null

    private val adapter = ImgStickerImageAdapter()
    /**
     * The page to request next; it only moves forward after a full page arrives.
     */
    private var page = 1
    private val pageSize = 10

    /** 加载列表时一并传给 Presenter 的参数，默认 -1 */
    var sortOrder = -1

    override fun getLayoutId(): Int = R.layout.fragment_img_sticker_image

    override fun onDestroy() {
        super.onDestroy()
        presenter?.removeObserver(this)
    }

    override fun initView() {
        rvImage.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvImage.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; if presenter is
        // still null here, no observer is ever added.
        presenter?.categoryLiveData?.observe(viewLifecycleOwner) { bean ->
            if (bean.categoryCode != category?.categoryCode) return@observe
            // With an empty list there is nothing to select, so the broadcast is ignored.
            val sticker = adapter.getItemOrNull(0) ?: return@observe
            presenter?.notifyStickerSelected(bean, sticker)
            adapter.selectPosition(0)
            rvImage.scrollToPosition(0)
        }
        adapter.loadMoreModule.setOnLoadMoreListener { loadImages() }
    }

    override fun lazyInit() {
        super.lazyInit()
        adapter.setOnItemClickListener { adapter, view, position ->
            val cat = category ?: return@setOnItemClickListener
            val sticker = adapter.getItemOrNull(position)
                as? ImgStickerBean ?: return@setOnItemClickListener
            presenter?.notifyStickerSelected(cat, sticker)
            this.adapter.selectPosition(position)
        }
    }

    override fun loadData() {
        super.loadData()
        page = 1
        loadImages()
    }

    override fun initData() {
        presenter?.addObserver(this)
    }

    override fun onPageChanged(position: Int) {
    }

    override fun onCategoryBound(category: CategoryBean) {
    }

    private fun loadImages() {
        // Without a category no request is sent and the page is left unchanged.
        val cat = category ?: return
        presenter?.loadStickers(cat, page, pageSize, sortOrder)
    }

    override fun onDataLoaded(category: CategoryBean, stickers: ArrayList<ImgStickerBean>) {
        // Results that arrive after the view is gone are dropped.
        if (view == null) return
        // The presenter is shared, so results for other categories are ignored.
        if (category.categoryCode != this.category?.categoryCode) return
        if (page == 1) {
            adapter.setNewInstance(stickers)
        } else {
            adapter.addData(stickers)
        }
        // With pageSize 10, ten results move the page from 1 to 2 and allow another load; seven
        // results end loading and leave the page as it is.
        if (stickers.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }
}
