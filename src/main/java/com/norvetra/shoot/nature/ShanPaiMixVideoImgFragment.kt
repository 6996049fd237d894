/*
 * Shows a two-column, paged list of materials for one fixed category and opens
 * MixVideoImgPresenter when a material is tapped. loadData asks MaterialRepository for the current
 * page, and the view callbacks onListData and onLoadFailed fill the adapter and stop the refresh
 * and load-more indicators. The shared page counter is reset to 1 by pull-to-refresh and advanced
 * only after a full page arrives. A tap copies the tapped item, builds a MixVideoImgData snapshot
 * of the type-0 materials in the adapter with that item marked, and passes it to
 * MixVideoImgPresenter.launch.
 */
package com.norvetra.shoot.nature

import androidx.recyclerview.widget.GridLayoutManager
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.functions.mix_video_img.p.MixVideoImgPresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.norvetra.shoot.R
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import kotlinx.android.synthetic.main.shanpai_layout_fragment_mix_video_img.*
import unnamed.MaterialListView
import unnamed.MaterialRepository
import unnamed.ExecFeature
import unnamed.MixVideoImgData
import unnamed.StringDecoder
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean as HomeCategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean as HomeMaterialBean

/**
 * 混剪图片素材列表 Fragment
 * 展示当前 category 下的素材列表，支持下拉刷新、上拉加载更多，点击素材交给 [MixVideoImgPresenter] 处理
 */
class ShanPaiMixVideoImgFragment : BaseFragment(), MaterialListView {
    // region fields
    private var page = 1
    /**
     * Size sent with each request and the threshold in onListData: a page with fewer items than
     * this ends load-more.
     */
    private val pageSize = 10
    /**
     * Fixed category with codes set once from StringDecoder; loadData copies it into a fresh home
     * CategoryBean for each request, and buildMaterialState passes it on unchanged.
     */
    private val category: CategoryBean = CategoryBean().apply {
        categoryCode = StringDecoder.decode("")
        modelCode = StringDecoder.decode("")
    }
    /**
     * Created on first access, so the repository receives this fragment as its MaterialListView
     * only when loadData first runs.
     */
    private val presenter by lazy { MaterialRepository(this) }
    private val adapter = MixVideoImgListAdapter()
    // endregion

    // region private functions
    /**
     * 拼装传给 [MixVideoImgPresenter] 的 [MixVideoImgData]
     *
     * 逻辑：
     * 1. 把传入 bean 的选中状态置为 true；
     * 2. 从 adapter 中拿出全部数据，过滤出 itemType 为 0 的素材；
     * 3. 把这些素材转成 mix-video 业务类型，与传入 bean 相同 materialId 的项取传入 bean 的 click 状态；
     * 4. 找到选中项在列表里的下标，恢复传入 bean 的选中状态，组装成 MixVideoImgData 返回。
     */
    private fun buildMaterialState(bean: MaterialBean): MixVideoImgData {
        // Marks the passed bean so the copy below with the same materialId comes out selected.
        bean.isClick = true
        val list = arrayListOf<MaterialBean>()
        // Only type-0 rows that are material beans are kept, so indices in the result can differ
        // from adapter positions.
        val list2 = adapter.data.filter { it.itemType == 0 && it is HomeMaterialBean }
        list.addAll(list2.map { it as HomeMaterialBean }.map {
            MaterialBean(
                gender = it.gender,
                materialId = it.materialId,
                name = it.name,
                thumbUrl = it.thumbUrl,
                videoNo = it.videoNo,
                videoUrl = it.videoUrl,
                vipStatus = it.vipStatus,
                isClick = if (it.materialId == bean.materialId) bean.isClick else it.isClick,
                layoutInfos = it.layoutInfos.map { layout ->
                    ImgStickerLayout(
                        layout.index,
                        layout.type,
                        layout.url,
                        layout.bitmap
                    )
                }
            )
        })

        // The first selected entry wins: if the tapped item sits at index 3 and no earlier entry
        // is marked, this is 3; if no materialId matches and none is marked, it is -1.
        val currentIndex = list.indexOfFirst { it.isClick }
        // Clears the flag on the passed bean after the copies have taken its value.
        bean.isClick = false
        return MixVideoImgData(
            category, list, currentIndex
        )
    }
    // endregion

    // region override functions
    override fun onBannerData(list: MutableList<HomeBannerBean>?) {

    }

    override fun initListener() {
        super.initListener()
        rvList.layoutManager = GridLayoutManager(context, 2)
        rvList.adapter = adapter
    }

    override fun loadData() {
        super.loadData()
        val bean = HomeCategoryBean().apply {
            categoryCode = category.categoryCode
            modelCode = category.modelCode
            categoryName = category.categoryName
            sort = category.sort
        }
        // Requests the current page; results come back through onListData or onLoadFailed.
        presenter.loadCategoryMaterials(bean, page, pageSize)
    }

    /**
     * The page argument is not used and page is not advanced, so the next load-more asks for the
     * same page again.
     */
    override fun onLoadFailed(page: Int) {
        srlHomeTab.finishRefresh()
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun onListData(list: MutableList<ExecFeature>) {
        // Page 1 replaces the whole list, so a refresh drops earlier pages; later pages are
        // appended.
        if (page == 1) {
            srlHomeTab.finishRefresh()
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }

        // With pageSize 10, a page of 10 items completes loading and moves page from 1 to 2; a
        // later page of 7 items ends load-more and leaves page at 2.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initView() {
        super.initView()
        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        // Load-more starts once the list is within pageSize items of its end.
        adapter.loadMoreModule.preLoadNumber = pageSize
    }

    override fun lazyInit() {
        super.lazyInit()
        imgBack.setOnClickListener {
            requireActivity().finish()
        }
        srlHomeTab.setOnRefreshListener {
            // Reset before loading so onListData treats the result as page 1 and replaces the
            // list.
            page = 1
            loadData()
        }

        adapter.setOnItemClickListener { _, _, position ->
            val bean = (adapter.getItemOrNull(position) as? HomeMaterialBean) ?: return@setOnItemClickListener
            // Only type-0 materials are passed to MixVideoImgPresenter; taps on other item types
            // do nothing.
            if (bean.itemType == 0) {
                //把点击的素材转成 mix-video 业务类型后交给 MixVideoImgPresenter
                context?.let { context ->
                    val material = MaterialBean(
                        gender = bean.gender,
                        materialId = bean.materialId,
                        name = bean.name,
                        thumbUrl = bean.thumbUrl,
                        videoNo = bean.videoNo,
                        videoUrl = bean.videoUrl,
                        vipStatus = bean.vipStatus,
                        isClick = bean.isClick,
                        layoutInfos = bean.layoutInfos.map { layout ->
                            ImgStickerLayout(
                                layout.index,
                                layout.type,
                                layout.url,
                                layout.bitmap
                            )
                        }
                    )
                    // The state is built from a fresh copy, so the isClick flag of the tapped
                    // adapter item is not changed.
                    val state = buildMaterialState(material)
                    MixVideoImgPresenter.launch(
                        context,
                        state,
                        MixVideoImgPresenter.Params(
                            FunctionScene.MIX_VIDEO_IMG
                        )
                    )

                }
            }
        }


        // Requests the page that the last full page advanced to.
        adapter.loadMoreModule.setOnLoadMoreListener {
          loadData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.shanpai_layout_fragment_mix_video_img
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // endregion
}
