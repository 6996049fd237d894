/*
 * Shows image-sticker categories as tabs over a pager, one NatureImgStickerItemFragment per
 * category. reloadFromStart detaches the TabLayoutMediator and asks the presenter for categories.
 * The presenter answers through showCategories, which rebuilds the pages and attaches the mediator
 * again so the tabs are recreated with custom views. The categories list is shared by
 * showCategories and the mediator callback, which skips positions past its end. Tab look is
 * switched by updateTabStyle from the selection listener, and pull-to-refresh runs the same reload
 * path.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.view.isVisible

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import kotlinx.android.synthetic.main.nature_fragment_img_sticker.*
import kotlinx.android.synthetic.main.nature_tab_item_home_category.view.*

import unnamed.ImgStickerCategoryView
import unnamed.ImgStickerPresenter
import unnamed.StringDecoder

class NatureImgStickerFragment : BaseFragment(), ImgStickerCategoryView {

    /**
     * Created in initViews and null before that; it is detached and attached around each reload so
     * tabs always mirror the current pages.
     */
    private var mediator: TabLayoutMediator? = null
    private val pagerAdapter by lazy { ViewPagerFragmentAdapter(this@NatureImgStickerFragment) }
    private val categories = mutableListOf<CategoryBean>()
    private val presenter by lazy { ImgStickerPresenter().apply { setCategoryView(this@NatureImgStickerFragment) } }

    override fun getLayoutId() = R.layout.nature_fragment_img_sticker
    override fun onInitData() {  }

    override fun initViews() {
        srlImgSticker.setRefreshHeader(ClassicsHeader(context))

        vpCategory.adapter = pagerAdapter
        // Keeps two pages on each side of the current one alive, so nearby categories keep their
        // loaded lists when swiped.
        vpCategory.offscreenPageLimit = 2
        mediator = TabLayoutMediator(tbCategory, vpCategory) { tab, position ->
            if (position < categories.size) {
                // With no context the tab keeps no custom view, and updateTabStyle then returns
                // without doing anything for it.
                context?.let { context ->
                    val view = LayoutInflater.from(context).inflate(R.layout.nature_tab_item_home_category, null)
                    view?.let { view1 ->
                        val item = categories[position]
                        view1.findViewById<TextView?>(R.id.tvTabItem)?.text = item.categoryName
                        view1.tag = position
                    }
                    tab.customView = view
                    // The first tab starts styled as selected and every other tab as unselected,
                    // matching the pager being reset to item 0.
                    tab.updateTabStyle(position == 0)
                }
            }
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        //切换分类
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.updateTabStyle(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.updateTabStyle(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // The spinner is stopped in showCategories or onLoadError, whichever the presenter calls.
        srlImgSticker.setOnRefreshListener {
            reloadFromStart()
        }

        ivBanner1.setOnClickListener {
            ArtFilterExecAct.start(requireContext(), "", StringDecoder.decode(""))
        }

        ivBanner2.setOnClickListener {
            ArtFilterExecAct.start(requireContext(), "", StringDecoder.decode(""))
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.release()
    }

    /**
     * Selected tabs get 18 text size and a visible viewSel marker; unselected tabs get 16 and a
     * hidden marker.
     */
    private fun TabLayout.Tab.updateTabStyle(selected: Boolean) {
        val view = customView ?: return
        val page = view.tvTabItem
        page.textSize = if (selected) 18f else 16f
        page.setTextColor(Color.parseColor(StringDecoder.decode(if (selected) "" else "")))
        view.viewSel.isVisible = selected
    }

    override fun reloadFromStart() {
        super.reloadFromStart()
        // Detaching first stops the old tabs from tracking the pager while the category list is
        // being replaced.
        mediator?.detach()
        presenter.loadCategories()
    }

    override fun showCategories(list: MutableList<CategoryBean>) {
        srlImgSticker.finishRefresh()
        categories.clear()
        categories.addAll(list)
        // Each new page gets its category before the adapter is notified, so the page can request
        // its own list when it loads.
        pagerAdapter.setFragments(categories.map {
            NatureImgStickerItemFragment().apply {
                setCategory(it)
            }
        }).notifyDataSetChanged()
        // Attaching after the adapter change makes the mediator build one tab per new page,
        // calling the tab callback for each position.
        mediator?.attach()
        // Posted so the jump to the first page runs after the pager has handled the data change.
        vpCategory.post {
            vpCategory.setCurrentItem(0, false)
        }

    }

    /**
     * Only ends the refresh; the categories and pages stay as they were.
     */
    override fun onLoadError(errorType: Int) {
        srlImgSticker.finishRefresh()
    }


}
