/*
 * Shows a tab strip and a pager of category pages with pull-to-refresh. loadData detaches the tab
 * mediator and asks the presenter for categories. The presenter calls back showCategories with the
 * list, or onLoadError on failure. showCategories stores the list, builds one
 * ImgStickerItemFragment per category, hands them to the adapter, re-attaches the mediator so the
 * tabs are rebuilt, and returns to the first page. A tab-selection listener restyles the tab being
 * selected or unselected.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_img_sticker.*
import unnamed.ImgStickerCategoryView
import unnamed.ImgStickerItemPresenter
import unnamed.StringDecoder

/**
 * 图+ 分类首页
 */
class ImgStickerFragment : BaseFragment(), ImgStickerCategoryView {

    /**
     * Built on first use and attached to this fragment as its view; onDestroy detaches it.
     */
    private val presenter by lazy {
        ImgStickerItemPresenter().apply { attachView(this@ImgStickerFragment) }
    }
    private val adapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * The tab configuration lambda reads this list by position, so it must be filled before the
     * mediator is attached.
     */
    private val categories = mutableListOf<CategoryBean>()
    private var tabMediator: TabLayoutMediator? = null

    override fun getLayoutId(): Int = R.layout.fragment_img_sticker

    override fun initData() {
    }

    override fun initView() {
        srlImgSticker.setRefreshHeader(ClassicsHeader(context))
        vpCategory.adapter = adapter
        vpCategory.offscreenPageLimit = 2
        // The mediator is only created here; attach happens in showCategories, once categories and
        // fragments exist.
        tabMediator = TabLayoutMediator(tbCategory, vpCategory) { tab, position ->
            if (position >= categories.size || context == null) {
                return@TabLayoutMediator
            }
            val tabView = LayoutInflater.from(context).inflate(R.layout.layout_img_sticker_category_tab, null)?.apply {
                categories[position].let { category ->
                    findViewById<TextView>(R.id.tvTabItem)?.text = category.categoryName
                }
                // The tab's position is stored as the view tag.
                tag = position
            }
            tab.customView = tabView
            // 初始化设置第一个tab为选中状态
            updateTabStyle(tab, position == 0)
        }
    }

    override fun initListener() {
        super.initListener()
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, true)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, false)
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Pulling to refresh runs the same load path as the first load.
        srlImgSticker.setOnRefreshListener { loadData() }
        ivBanner.setOnClickListener {
            ImgStickerDetailAct.start(requireContext())
        }
    }

    override fun loadData() {
        super.loadData()
        // Detaching first lets showCategories attach again; attaching a mediator that is already
        // attached throws IllegalStateException.
        tabMediator?.detach()
        presenter.requestCategories()
    }

    override fun showCategories(categories: List<CategoryBean>) {
        // The incoming list replaces the old one, so repeated loads do not pile up duplicate
        // categories.
        srlImgSticker.finishRefresh()
        this.categories.clear()
        this.categories.addAll(categories)
        val fragments = mutableListOf<Fragment>()
        this.categories.forEach {
            fragments.add(ImgStickerItemFragment().also { f ->
                f.category = it
            })
        }
        adapter.setFragments(fragments).notifyDataSetChanged()
        // The page reset is posted so that it runs after the adapter change has been applied.
        tabMediator?.attach()
        // 刷新接口重置tab为第一页
        vpCategory.post { vpCategory.setCurrentItem(0, false) }
    }

    override fun onLoadError(code: Int) {
        // On failure only the refresh spinner is stopped.
        srlImgSticker.finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Does nothing for a tab without a custom view, such as one skipped by the guard in initView.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        tab.customView?.let { view ->
            view.findViewById<TextView>(R.id.tvTabItem).setTextColor(
                if (selected) Color.parseColor(StringDecoder.decode(""))
                else Color.parseColor(StringDecoder.decode(""))
            )
            // INVISIBLE keeps the indicator's space, so the tab does not change size when its
            // selection changes.
            view.findViewById<View>(R.id.vTabItem).visibility =
                if (selected) View.VISIBLE else View.INVISIBLE
        }
    }
}
