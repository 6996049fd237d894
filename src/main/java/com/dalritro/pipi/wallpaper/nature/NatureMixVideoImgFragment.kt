/*
 * Shows a paged two-column grid of materials for one fixed category, with pull-to-refresh and
 * load-more. loadData sends the category, current page and page size to the presenter. The results
 * come back through the view callbacks onDataLoaded and onLoadFailed, which update the adapter and
 * advance page. Tapping an item of type 0 builds a preview bundle of every type 0 item loaded so
 * far and opens the mix video and image screen at the tapped one.
 */
package com.dalritro.pipi.wallpaper.nature

import androidx.recyclerview.widget.GridLayoutManager
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.mix_video_img.p.MixVideoImgPresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.nature_layout_fragment_mix_video_img.*
import unnamed.ListItem
import unnamed.MixVideoImgView
import unnamed.NaturePresenter
import unnamed.PreviewBundle
import unnamed.StringDecoder

class NatureMixVideoImgFragment : BaseFragment(), MixVideoImgView {

    /**
     * Holds the next page to request; it is reset to 1 on refresh and raised only after a full
     * page arrives.
     */
    private var page = 1
    private val pageSize = 10
    private val category = CategoryBean().apply {
        categoryCode = StringDecoder.decode("")
        modelCode = StringDecoder.decode("")
    }

    private val presenter by lazy { NaturePresenter(this) }
    private val adapter = MixVideoImgListAdapter()

    override fun initView() {
        super.initView()

        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        // Load-more is asked to start once the list is within one page size (10 items) of its end.
        adapter.loadMoreModule.preLoadNumber = pageSize
    }

    override fun initRecyclerView() {
        super.initRecyclerView()

        rvList.layoutManager = GridLayoutManager(context, 2)
        rvList.adapter = adapter
    }

    override fun initListener() {
        super.initListener()

        imgBack.setOnClickListener { requireActivity().finish() }

        srlHomeTab.setOnRefreshListener {
            page = 1
            loadData()
        }

        // Only items of type 0 open the preview; taps on other item types are ignored.
        adapter.setOnItemClickListener { _, _, position ->
            val materialBean = adapter.getItem(position) as? MaterialBean ?: return@setOnItemClickListener
            if (materialBean.itemType != 0) {
                return@setOnItemClickListener
            }

            val context = context ?: return@setOnItemClickListener
            MixVideoImgPresenter.start(
                context,
                buildPreviewBundle(materialBean),
                MixVideoImgPresenter.Params(
                    scene = FunctionScene.MIX_VIDEO_IMG,
                )
            )
        }

        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
    }

    private fun buildPreviewBundle(targetItem: MaterialBean): PreviewBundle {
        // The flag temporarily marks the tapped item, so its index can be found in the filtered
        // list, where it differs from the adapter position. For example, in data [A(0), X(1),
        // B(0)], tapping B at position 2 gives the list [A, B] and targetPosition 1.
        targetItem.isClick = true
        val videoImgItems = mutableListOf<MaterialBean>()
        videoImgItems.addAll(adapter.data.filter { it.itemType == 0 && it is MaterialBean }
            .map { it as MaterialBean })
        val targetPosition = videoImgItems.indexOfFirst { it.isClick }
        // Clearing the flag afterwards stops a later tap from matching this item instead of its
        // own.
        targetItem.isClick = false

        return PreviewBundle(
            category = category,
            materials = videoImgItems,
            targetPosition = targetPosition,
        )
    }

    override fun loadData() {
        super.loadData()
        presenter.loadMaterials(category, page, pageSize)
    }

    override fun onDataLoaded(materials: List<ListItem>) {
        // The first page replaces the list and ends the refresh animation, and later pages are
        // appended.
        if (page == 1) {
            srlHomeTab.finishRefresh()
            adapter.setNewData(materials)
        } else {
            adapter.addData(materials)
        }

        // A full page means more may follow. With pageSize 10, a reply of 10 items moves page from
        // 1 to 2, while a reply of 4 ends load-more.
        if (materials.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            ++page
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Load-more is marked complete rather than ended, and page stays unchanged, so the next scroll
     * retries the same page.
     */
    override fun onLoadFailed(message: Int) {
        srlHomeTab.finishRefresh()
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun getLayoutId(): Int {
        return R.layout.nature_layout_fragment_mix_video_img
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
