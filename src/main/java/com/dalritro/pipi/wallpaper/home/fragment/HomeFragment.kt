/*
 * Loads the categories for one scene from MaterialRepository and builds one HomeItemFragment page
 * per category. The pages sit in a ViewPager2 that is linked to a TabLayout and a pop-up category
 * picker. Set withScene and withPosition before the fragment loads. The repository, which is given
 * this fragment, reports back through onCategoriesLoaded and showEmpty. Visibility changes are
 * forwarded to the current page, and EventBus messages can jump to a given category.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.LayoutFragmentHomeBinding
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategoryListView
import unnamed.IndexListener
import unnamed.MaterialRepository

/**
 * 首页某一功能（视频换脸 / 图片换脸）的分类列表：每个分类一个 HomeItemFragment
 */
class HomeFragment : BaseFragment(), CategoryListView {

    /**
     * Defaults to the video scene when withScene is never called.
     */
    private var scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE
    /**
     * This fragment's tab index inside MainFragment. onUserVisible compares it against the
     * selected tab.
     */
    private var position = 0

    /**
     * Index i in this list matches page i in fragments and tab i in the TabLayout.
     */
    private val categories = ArrayList<CategoryBean>()
    private val fragments = mutableListOf<Fragment>()
    /**
     * Lazy, so the repository is built with this fragment the first time loadData needs it.
     */
    private val repository by lazy { MaterialRepository(this) }

    private lateinit var binding: LayoutFragmentHomeBinding
    private lateinit var pagerAdapter: ViewPagerFragmentAdapter
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Returns this so it can be chained after the constructor. The value lives only in a field.
     */
    fun withScene(scene: FunctionScene) = apply { this.scene = scene }

    fun withPosition(position: Int) = apply { this.position = position }

    fun getScene() = scene

    override fun getLayoutId(): Int = R.layout.layout_fragment_home

    override fun initData() {
        super.initData()
        // Paired with the unregister in onDestroy, so messages are delivered for the whole life of
        // the fragment, not just the life of its view.
        EventBus.getDefault().register(this)
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }

    override fun initView() {
        super.initView()
        binding = LayoutFragmentHomeBinding.bind(requireView())
        binding.vpHome.adapter = pagerAdapter
        // Tab titles are read from categories by position. getOrNull leaves a tab blank if the two
        // counts ever differ.
        tabMediator = TabLayoutMediator(binding.tbHome, binding.vpHome) { tab, position ->
            tab.text = categories.getOrNull(position)?.categoryName
        }.also { it.attach() }
    }

    override fun initListener() {
        super.initListener()
        binding.imgHomeMore.setOnClickListener {
            // Opens the picker with the current page already selected.
            binding.categoryPopLayout.selectPosition(binding.vpHome.currentItem).show()
        }
        binding.categoryPopLayout.withOnSelectListener(object : IndexListener {
            override fun onIndexChanged(index: Int) {
                // Passing false jumps to the page without a smooth scroll.
                binding.vpHome.setCurrentItem(index, false)
            }
        })
        binding.clNoNetRoot.setOnClickListener {
            // Tapping the no-network view retries the category load.
            loadData()
        }
    }

    override fun loadData() {
        super.loadData()
        repository.loadCategories(modelCode())
    }

    /**
     * The image face-change scene uses the image model code. Every other scene uses the video one.
     */
    private fun modelCode(): String =
        if (scene == FunctionScene.IMG_FACE_CHANGE) ModelCateSwitchMessage.MODEL_IMAGE else ModelCateSwitchMessage.MODEL_VIDEO

    override fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) {
        // Results can arrive after the view has been destroyed, when binding would still point at
        // the old views, so the update is dropped.
        if (view == null) return
        binding.clNoNetRoot.visibility = View.GONE
        this.categories.clear()
        this.categories.addAll(categories)
        // Pages are rebuilt from scratch on every load. Only the first category's page (index 0)
        // shows the banner.
        fragments.clear()
        categories.forEachIndexed { index, category ->
            fragments.add(HomeItemFragment().withCategory(category).setScene(scene).setShowBanner(index == 0))
        }
        pagerAdapter.setFragments(fragments)
        pagerAdapter.notifyDataSetChanged()
        binding.categoryPopLayout.setTabs(categories)
    }

    override fun showEmpty() {
        if (view == null) return
        // The no-network view appears only if nothing has ever loaded. A failed reload keeps the
        // existing pages on screen.
        if (categories.isEmpty()) binding.clNoNetRoot.visibility = View.VISIBLE
    }

    /** 回到第一个分类 */
    fun resetToHome() {
        if (view == null) return
        binding.vpHome.setCurrentItem(0, false)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Only forwards visibility when this fragment's tab is the one selected in MainFragment.
        // For example, with position 1 while tab 0 is selected, the current page is not told it is
        // visible.
        if (MainFragment.getSelectedTabPosition2() != position) return
        getCurrentFragment()?.onUserVisible()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // Invisibility is forwarded without the tab check.
        getCurrentFragment()?.onUserInvisible()
    }

    private fun getCurrentFragment(): BaseFragment? {
        if (view == null) return null
        // The pager's current item indexes fragments directly. The safe cast gives null for pages
        // that are not BaseFragment.
        return fragments.getOrNull(binding.vpHome.currentItem) as? BaseFragment
    }

    /**
     * 跳转到指定分类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategoryMessage) {
        // A null modelCode matches every scene. Otherwise only the list whose image or video code
        // matches reacts.
        if (message.modelCode != null && message.modelCode != modelCode()) return
        val index = categories.indexOfFirst { it.categoryCode == message.categoryCode }
        // Unknown category codes are ignored. Otherwise the parent is asked to select this scene
        // (when it is a MainFragment) before the page switches.
        if (index < 0) return
        (parentFragment as? MainFragment)?.selectScene(scene)
        binding.vpHome.setCurrentItem(index, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching removes the mediator's links between the old tab and pager views.
        tabMediator?.detach()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
