/*
 * Shows one category's material templates in a two-column grid with pull-to-refresh, paged
 * load-more, an optional horizontal banner header, ad placeholders and event tracking. The chained
 * setters configure the fragment; the lazy adapter reads scene on first access, so setScene must
 * run before the adapter is first used. refreshData resets paging and asks MaterialRepository for
 * data, and results return through the MaterialListView callbacks, which fill the adapter and
 * advance page. Item and banner clicks go through handleRedirect or openMaterial, which builds a
 * MaterialListBean from the adapter's current data and starts a detail screen for the chosen
 * scene.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.brimelor.base.helper.ListDataHelper
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.EmptyMultiItemBean
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.dialog.HomeListGuideDialog
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VListActivity
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListActivity
import com.dalritro.pipi.wallpaper.functions.portrait_driver.PortraitDriverAct
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HomeBannerAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.home.bean.RedirectInfo
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import org.greenrobot.eventbus.EventBus
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.EventTracker2
import unnamed.ExecFeature
import unnamed.MaterialListView
import unnamed.MaterialRepository
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserSession
import unnamed.AppHolder

/**
 * Implements MaterialListView so that MaterialRepository(this) can hand list, banner and failure
 * results back to this fragment.
 */
class HomeItemFragment : BaseFragment(), MaterialListView {
    var category: CategoryBean? = null
    private var showBanner = false
    private var categoryId: String? = null
    /**
     * Lazy, so scene is captured at first access; calling setScene afterwards changes reporting
     * and loading but not the adapter's scene.
     */
    private val effectAdapter: EffectListAdapter by lazy { EffectListAdapter(requireActivity(), scene) }
    private val homePresenter: MaterialRepository by lazy { MaterialRepository(this) }
    /**
     * Next page to request: reset to 1 by refreshData and advanced only in onListData when a full
     * page arrives, so a failed load retries the same page.
     */
    private var page = 1
    /**
     * Also used as the load-more preload distance and as the full-page threshold in onListData.
     */
    private val pageSize = 26
    /**
     * Reset on each first page so ad placeholder insertion starts over for the new list.
     */
    private val listDataHelper = ListDataHelper()
    /**
     * Stays null unless showBanner was set when initBannerHeader ran, which is why onBannerData
     * uses safe calls.
     */
    private var bannerRecyclerView: RecyclerView? = null
    private var bannerAdapter: HomeBannerAdapter? = null
    /**
     * Reports each list item once it counts as exposed; getExposureInfo decides which positions
     * are trackable and what id they carry.
     */
    private val exposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun onItemExposed(position: Int, itemUniqueId: String) {
            // Ad placeholders and anything else that is not a MaterialBean are not reported.
            val data = effectAdapter.getItemOrNull(position) as? MaterialBean ?: return
            sendReport(
                StringDecoder.decode(""),
                position = StringDecoder.decode(""),
                videoNo = data.videoNo ?: "",
                materialName = data.name ?: "",
                faceType = data.faceType
            )
        }

        override fun getExposureInfo(position: Int): Pair<Boolean, String?> {
            val data = effectAdapter.getItemOrNull(position) as? MaterialBean ?: return false to null
            // Only itemType 0 materials are trackable, keyed by videoNo; a null videoNo becomes an
            // empty id.
            return (data.itemType == 0) to (data.videoNo ?: "")
        }

        override fun getItemCount(): Int {
            // Counts the adapter's data list only, not header views.
            return effectAdapter.data.size
        }
    }

    /**
     * Drives the load path, banner category type, redirect scene mapping, the click flow and the
     * scene name in every report.
     */
    private var scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE
    /**
     * The setters return this so a caller can chain them while creating the fragment.
     */
    fun withCategory(category: CategoryBean?) = apply {
        this.category = category
    }

    fun setShowBanner(showBanner: Boolean) = apply {
        this.showBanner = showBanner
    }

    fun setCategoryId(categoryId: String) = apply {
        this.categoryId = categoryId
    }

    fun setScene(scene: FunctionScene) = apply {
        this.scene = scene
    }

    /**
     * Clears the exposure record first so items already reported are reported again after the
     * reload.
     */
    private fun refreshData() {
        exposureListener.reset()
        page = 1
        loadData2()
        if (showBanner) {
            homePresenter.loadBanners(getCategoryType())
        }
    }

    /**
     * Dispatches on tapType 1 to 4; any other tapType, or a missing id in the chosen branch, does
     * nothing.
     */
    private fun handleRedirect(redirect: RedirectInfo?) {
        if (redirect == null) {
            return
        }
        when (redirect.tapType) {
            1 -> {
                // Only these two model codes switch category, by posting a ModelCateSwitchMessage
                // on the default EventBus.
                if (redirect.modelCode in arrayListOf(StringDecoder.decode(""), StringDecoder.decode(""))) {
                    EventBus.getDefault().post(ModelCateSwitchMessage(redirect.modelCode, redirect.categoryCode))
                }
            }

            2 -> {
                if (!redirect.tapId.isNullOrBlank()) {
                    EffectsSubjectListAct.start(requireContext(), redirect.tapId, redirect.detailUrl)
                }
            }

            3 -> {
                if (!redirect.materialId.isNullOrBlank()) {
                    // The material arrives asynchronously; its modelCode picks the scene, and
                    // needMulti is false so the detail screen gets only this material. An unknown
                    // code yields UNKNOWN, which openMaterial turns away.
                    homePresenter.loadMaterial(redirect.materialId) { materialBean ->
                        val scene = when (materialBean.modelCode) {
                            StringDecoder.decode("") -> FunctionScene.VIDEO_FACE_CHANGE
                            StringDecoder.decode("") -> FunctionScene.IMG_FACE_CHANGE
                            else -> FunctionScene.UNKNOWN
                        }
                        openMaterial(materialBean, scene, false)
                    }
                }
            }

            4 -> {
                // Each specialType opens a different feature screen, most of them after reporting
                // the click.
                when (redirect.specialType) {
                    StringDecoder.decode("") -> {
                        sendReport(
                            StringDecoder.decode(""),
                            position = StringDecoder.decode(""),
                            categoryName = StringDecoder.decode("")
                        )
                        HairChangeDetailAct.start(requireContext(), PageTag(""))
                    }

                    StringDecoder.decode("") -> {
                        sendReport(
                            StringDecoder.decode(""),
                            position = StringDecoder.decode(""),
                            categoryName = StringDecoder.decode("")
                        )
                        EventBus.getDefault().post(ModelCateSwitchMessage(StringDecoder.decode(""), StringDecoder.decode("")))
                    }

                    StringDecoder.decode("") -> {
                        AgeChangeDetailAct.Launcher.start(requireContext(), AgeChangeExecAct.Type.CHANGE_TO_YOUNG)
                    }

                    StringDecoder.decode("") -> {
                        sendReport(
                            StringDecoder.decode(""),
                            position = StringDecoder.decode(""),
                            categoryName = StringDecoder.decode("")
                        )
                        AgeChangeDetailAct.Launcher.start(requireContext(), AgeChangeExecAct.Type.CHANGE_TO_OLD)
                    }

                    StringDecoder.decode("") -> {
                        sendReport(
                            StringDecoder.decode(""),
                            position = StringDecoder.decode(""),
                            categoryName = StringDecoder.decode("")
                        )
                        PortraitDriverAct.start(requireContext())
                    }

                    StringDecoder.decode("") -> {
                        sendReport(
                            StringDecoder.decode(""),
                            position = StringDecoder.decode(""),
                            categoryName = StringDecoder.decode("")
                        )
                        I2VListActivity.start(requireContext())
                    }

                    StringDecoder.decode("") -> {
                        sendReport(
                            StringDecoder.decode(""),
                            position = StringDecoder.decode(""),
                            categoryName = StringDecoder.decode("")
                        )
                        LastNameAvatarListActivity.start(requireContext())
                    }
                }
            }
        }
    }

    /**
     * The header is inflated against the list's parent for layout params but not attached, then
     * added to the adapter at index 0.
     */
    private fun initBannerHeader() {
        if (showBanner) {
            val headerView = LayoutInflater.from(requireContext()).inflate(
                R.layout.layout_home_header,
                requireView().findViewById<RecyclerView>(R.id.listHomeTab).parent as? ViewGroup,
                false
            ).apply {
                bannerRecyclerView = findViewById(R.id.rvTopBanner)
                bannerRecyclerView!!.layoutManager =
                    LinearLayoutManager(this@HomeItemFragment.context, LinearLayoutManager.HORIZONTAL, false)
                bannerAdapter = HomeBannerAdapter()
                bannerRecyclerView!!.adapter = bannerAdapter
                // A banner click follows only the first entry of the banner's redirectInfo; a
                // banner without one does nothing.
                bannerAdapter!!.setOnItemClickListener { adapter, _, position ->
                    val item = adapter.getItem(position) as? HomeBannerBean
                    handleRedirect(item?.redirectInfo?.firstOrNull())
                }
            }
            // As a header it scrolls with the grid and shifts adapter positions by
            // headerLayoutCount relative to data indexes.
            effectAdapter.addHeaderView(headerView, 0)
        }
    }

    override fun initListener() {
        super.initListener()
        val binding = requireView()
        // The refresh indicator is stopped later by onListData on the first page or by
        // onLoadFailed.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setOnRefreshListener {
            refreshData()
        }
        // Only itemType 0 MaterialBean items react; a material carrying redirectInfo follows that
        // redirect instead of opening.
        effectAdapter.setOnItemClickListener { _, _, position ->
            val data = effectAdapter.getItemOrNull(position) as? MaterialBean ?: return@setOnItemClickListener
            if (data.itemType == 0) {
                if (data.redirectInfo?.firstOrNull() != null) {
                    handleRedirect(data.redirectInfo?.firstOrNull())
                } else {
                    val executeScene: FunctionScene
                    val needMulti: Boolean
                    // In SUBJECT_LIST the grid can hold different models, so the scene comes from
                    // each item's modelCode and only the clicked item is passed; elsewhere the
                    // whole material list is passed so the detail screen can page through it.
                    if (scene == FunctionScene.SUBJECT_LIST) {
                        executeScene = when (data.modelCode) {
                            StringDecoder.decode("") -> FunctionScene.VIDEO_FACE_CHANGE
                            StringDecoder.decode("") -> FunctionScene.IMG_FACE_CHANGE
                            StringDecoder.decode("") -> FunctionScene.LAST_NAME_AVATAR
                            else -> FunctionScene.UNKNOWN
                        }
                        needMulti = false
                    } else {
                        executeScene = scene
                        needMulti = true
                    }
                    sendReport(
                        StringDecoder.decode(""),
                        position = StringDecoder.decode(""),
                        videoNo = data.videoNo ?: "",
                        materialName = data.name ?: "",
                        faceType = data.faceType
                    )
                    openMaterial(data, executeScene, needMulti)
                }
            }
        }
        // Requests the current value of page, which onListData already advanced after the previous
        // full page.
        effectAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData2()
        }
        // Two listeners share the list: the exposure tracker, and one that reports when scrolling
        // stops and detects the end of the list.
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(exposureListener)
        binding.findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendReport("", position = StringDecoder.decode(""))
                    // The cast relies on the GridLayoutManager installed in initView.
                    val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
                    // Fires when the last item is fully visible and loadMoreEnd was called.
                    // Example: a page returns 10 of 26 items, load-more ends, and each later stop
                    // at the bottom sends this event again.
                    if (gridLayoutManager.findLastCompletelyVisibleItemPosition() == gridLayoutManager.itemCount - 1 && effectAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        EventTracker2.track(
                            StringDecoder.decode(""),
                            EventTracker2.buildParams(
                                page = StringDecoder.decode(""),
                                module = StringDecoder.decode(""),
                                action = StringDecoder.decode(""),
                                position = StringDecoder.decode(""),
                                categoryName = category?.categoryName ?: "",
                                gender = UserSession.getGender().code,
                                scene = SceneMapper.getSceneName(scene)
                            )
                        )
                    }
                }
            }
        })
    }

    /**
     * Wraps EventTracker2.track with the fragment's shared parameters (gender, scene name,
     * category) so callers pass only what differs.
     */
    private fun sendReport(
        action: String,
        module: String = StringDecoder.decode(""),
        position: String = StringDecoder.decode(""),
        videoNo: String = "",
        categoryName: String = "",
        materialName: String = "",
        faceType: Int = -1
    ) {
        // An empty categoryName falls back to the fragment's category name, and to an empty string
        // when category is null.
        val reportCategoryName = categoryName.ifEmpty { category?.categoryName ?: "" }
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                page = StringDecoder.decode(""),
                module = module,
                action = action,
                position = position,
                categoryName = reportCategoryName,
                gender = UserSession.getGender().code,
                videoNo = videoNo,
                scene = SceneMapper.getSceneName(scene),
                materialName = materialName,
                faceType = faceType
            )
        )
    }

    /**
     * Marks data as clicked so its index can be found in the list that is built, then clears the
     * mark. Example: data [material A, ad, material B clicked] gives list [A, B] and position 1. A
     * material absent from the filtered list, such as one carrying redirectInfo, gives position
     * -1.
     */
    private fun buildMaterialList(data: MaterialBean, needMulti: Boolean = true): MaterialListBean {
        data.isClick = true
        val mCategory = category ?: CategoryBean()
        val list = if (needMulti) {
            effectAdapter.data.filter {
                // Ads and redirect materials are dropped so the detail screen pages only through
                // plain materials.
                it.itemType == 0 && it is MaterialBean && (it.redirectInfo.isNullOrEmpty())
            }.map { it as MaterialBean }.toMutableList()
        } else {
            mutableListOf(data)
        }
        val position = list.indexOfFirst { it.isClick }
        data.isClick = false
        // Passes a fresh ArrayList copy rather than the adapter's own list.
        return MaterialListBean(mCategory, ArrayList(list), position)
    }

    /**
     * Only the two face-change scenes and PORTRAIT_DRIVER reach a detail screen; LAST_NAME_AVATAR
     * opens its own list screen and every other scene returns, showing a toast only when the float
     * view is enabled.
     */
    private fun openMaterial(data: MaterialBean, executeScene: FunctionScene, needMulti: Boolean = true) {
        val list = buildMaterialList(data, needMulti)
        when (executeScene) {
            FunctionScene.LAST_NAME_AVATAR -> {
                LastNameAvatarListActivity.start(requireContext())
                return
            }

            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.IMG_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> Unit
            else -> {
                if (AppHolder.isFloatViewEnabled()) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
                return
            }
        }
        // Returns without navigating when the fragment is detached, for example when the
        // loadMaterial callback arrives late.
        val context = context ?: return
        if (data.isDualFaceType) {
            // 对双人脸类型，打开双人脸
            DualFaceDetailActivity.start(context, list, EffectsDetailAct.Params(executeScene))
        } else {
            EffectsDetailAct.launcher.start(context, list, EffectsDetailAct.Params(executeScene))
        }
    }

    /**
     * The base class's load hook starts the first refresh.
     */
    override fun loadData() {
        super.loadData()
        refreshData()
    }

    /**
     * The asset folder depends on the user's gender; the json file and image folder are resolved
     * under it.
     */
    private fun loadAnimation(lottieAnimationView: LottieAnimationView) {
        val folderPath = StringDecoder.decode("") +
            (if (UserSession.getGender() == GenderEnum.BOY) StringDecoder.decode("") else StringDecoder.decode(""))
        val jsonPath = folderPath + StringDecoder.decode("")
        val imgFolderPath = folderPath + StringDecoder.decode("")
        // The composition loads asynchronously; the view is configured and started only once it is
        // ready, with repeatCount -1 looping without end.
        LottieCompositionFactory.fromAsset(requireContext(), jsonPath).addListener { composition2 ->
            lottieAnimationView.imageAssetsFolder = imgFolderPath
            lottieAnimationView.setComposition(composition2)
            lottieAnimationView.repeatCount = -1
            lottieAnimationView.progress = 0f
            lottieAnimationView.playAnimation()
        }
    }

    override fun initData() {
        super.initData()
        // Load-more is requested once the list is within one page of its end.
        effectAdapter.loadMoreModule.preLoadNumber = pageSize
        initBannerHeader()
    }

    /**
     * Stops both loading indicators without touching page, so the next refresh or load-more
     * repeats the same request.
     */
    override fun onLoadFailed(page: Int) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
        effectAdapter.loadMoreModule.loadMoreComplete()
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setRefreshHeader(ClassicsHeader(context))
        // Two columns; the scroll listener in initListener casts to this manager.
        val gridLayoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).apply {
            layoutManager = gridLayoutManager
            adapter = effectAdapter
        }
    }

    /**
     * Sends a page-view event whose extra value depends on whether this is the first launch, then
     * rechecks which visible items count as exposed.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                position = StringDecoder.decode(""),
                categoryName = category?.categoryName ?: "",
                gender = UserSession.getGender().code,
                scene = SceneMapper.getSceneName(scene),
                extra = StringDecoder.decode(if (UserSession.getLaunchCount() == 1) "" else "")
            )
        )
        val rootView = view ?: return
        val listView = rootView.findViewById<RecyclerView>(R.id.listHomeTab) ?: return
        exposureListener.scheduleRefresh(listView)
    }

    /**
     * Only the two face-change scenes map to a banner category type; others send an empty string.
     */
    private fun getCategoryType(): String {
        return when (scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
            FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
            else -> ""
        }
    }

    /**
     * SUBJECT_LIST pages by categoryId, empty when unset. Other scenes need category and request
     * nothing when it is null; the flag is true only for the two face-change scenes.
     */
    private fun loadData2() {
        if (scene == FunctionScene.SUBJECT_LIST) {
            homePresenter.loadMaterialPage(categoryId ?: "", page, pageSize)
            return
        }
        homePresenter.loadCategoryMaterials(
            category ?: return, page, pageSize,
            scene == FunctionScene.VIDEO_FACE_CHANGE || scene == FunctionScene.IMG_FACE_CHANGE,
        )
    }

    /**
     * With banners off or an empty or null list the banner is hidden, but the list is still handed
     * to the adapter so old items are replaced.
     */
    override fun onBannerData(list: MutableList<HomeBannerBean>?) {
        if (showBanner && !list.isNullOrEmpty()) {
            bannerRecyclerView?.visibility = View.VISIBLE
            bannerAdapter?.setList(list)
        } else {
            bannerRecyclerView?.visibility = View.GONE
            bannerAdapter?.setList(list)
        }
    }

    /**
     * Ignores results that arrive after the view is gone, since every branch below needs
     * requireView().
     */
    override fun onListData(list: MutableList<ExecFeature>) {
        if (view == null) {
            return
        }
        // Page 1 replaces the data and shows the guide; later pages append. Both go through
        // listDataHelper, which inserts ad placeholders built by createAdItem.
        if (page == 1) {
            listDataHelper.reset()
            requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
            effectAdapter.setList(listDataHelper.insertAdItems(list) { createAdItem(it) })
            showListGuide()
        } else {
            effectAdapter.addData(listDataHelper.insertAdItems(list) { createAdItem(it) })
        }
        // A full page means more may exist. Example: page 1 returns 26 items, so page becomes 2;
        // page 2 returns 12, so load-more ends and page stays 2.
        if (list.size >= pageSize) {
            effectAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            effectAdapter.loadMoreModule.loadMoreEnd()
        }
        // Rechecks exposure after the data change, because no scroll may follow.
        exposureListener.scheduleRefresh(requireView().findViewById<RecyclerView>(R.id.listHomeTab))
    }

    /** 首次进入列表：引导预览第一个模板，点击预览即点击该模板 */
    private fun showListGuide() {
        // Picks the first plain material; when none exists, indexOfFirst gives -1, getItemOrNull
        // returns null and no guide is shown.
        if (HomeListGuideDialog.isShown()) return
        val position = effectAdapter.data.indexOfFirst { it is MaterialBean && it.redirectInfo.isNullOrEmpty() }
        val bean = effectAdapter.getItemOrNull(position) as? MaterialBean ?: return
        // Confirming clicks the real grid item, adding headerLayoutCount because data indexes lag
        // adapter positions by the banner header. Example: with the banner, data index 0 is
        // adapter position 1. If that row has no view holder, nothing is clicked.
        XPopup.Builder(requireContext()).asCustom(HomeListGuideDialog(requireContext(), bean, object : HomeListGuideDialog.ConfirmListener {
            override fun onConfirm() {
                view?.findViewById<RecyclerView>(R.id.listHomeTab)
                    ?.findViewHolderForAdapterPosition(position + effectAdapter.headerLayoutCount)?.itemView?.performClick()
            }
        })).show()
    }

    /**
     * Placeholders are EmptyMultiItemBean, not MaterialBean, so clicks, exposure and
     * buildMaterialList skip them.
     */
    private fun createAdItem(type: ListDataHelper.ListAdType): ExecFeature {
        return when (type) {
            ListDataHelper.ListAdType.FIXED_AD -> EmptyMultiItemBean(1)
            ListDataHelper.ListAdType.N21_AD -> EmptyMultiItemBean(2)
            else -> EmptyMultiItemBean(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The layout must contain srlHomeTab and listHomeTab, which every lookup here expects.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_item_list
    }
}
