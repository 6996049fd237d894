/*
 * Shows surname-avatar categories that the view model loads, either as swipeable pages with
 * pill-shaped tabs or as a single embedded list. The category LiveData drives the choice:
 * initWindow asks the view model to load data, and initView's observer builds the UI once a
 * non-empty list arrives. Each page or the single list is a LastNameAvatarListFragment made from a
 * category's code and name. Tab backgrounds are rebuilt on every selection change, so the selected
 * tab gets a gradient fill and the others an outline.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.ColorParser
import unnamed.DpConverter
import unnamed.StringDecoder

/**
 * 百家姓头像列表页面。
 */
class LastNameAvatarListActivity :
    BaseNatureActivity<ActivityLastNameAvatarListBinding, LastNameAvatarListActVM>() {

    /**
     * Set only on the multi-category path; it stays null when a single category is shown directly.
     */
    private var adapter: LastNameAvatarListAdapter? = null

    override fun isStatusBarLightMode(): Boolean = false

    override fun initWindow() {
        // Starts the category load; the result reaches the UI only through the categories observer
        // registered in initView.
        viewModel.initData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener { finish() }
        // An empty list leaves the screen unchanged, so nothing is shown until a later emission
        // has at least one category.
        viewModel.categories.observe(this) { categories ->
            if (categories.isEmpty()) return@observe
            if (categories.size > 1) {
                setupTabsAndPager(categories)
            } else {
                // 只有一个分类时不显示标签栏，直接显示对应列表
                showFragment(categories.first())
            }
        }
    }

    /**
     * Adapter and mediator get the same list, so tab position N and page position N always refer
     * to the same category.
     */
    private fun setupTabsAndPager(categories: List<CategoryBean>) {
        adapter = LastNameAvatarListAdapter(this, categories)
        binding.viewPager.adapter = adapter
        // The listener swaps whole backgrounds instead of toggling state, because each tab's
        // drawable is built for one selected state.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let { (it as? BLTextView)?.background = createTabBackground(this@LastNameAvatarListActivity, true) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let { (it as? BLTextView)?.background = createTabBackground(this@LastNameAvatarListActivity, false) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Only the first tab starts with the selected style, matching the tab that is selected
        // when the mediator fills the layout; a null category name shows as blank text.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.customView = createTabView(this, categories[position].categoryName ?: "", position == 0)
        }.attach()
    }

    private fun showFragment(category: CategoryBean) {
        // The single-category path hides the placeholder and reveals the container that the
        // fragment is added to.
        binding.placeholderView.visibility = View.GONE
        binding.fragmentContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .add(
                binding.fragmentContainer.id,
                LastNameAvatarListFragment.newInstance(
                    category.categoryCode ?: "",
                    category.categoryName ?: ""
                )
            )
            .commit()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LastNameAvatarListActivity::class.java))
        }

        /**
         * Builds a fixed-height tab label with white centered text; font padding is turned off so
         * the text sits centered within the 26-unit height.
         */
        private fun createTabView(context: Context, text: String, selected: Boolean): BLTextView {
            return BLTextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DpConverter.toPx(26, context)
                )
                setPadding(
                    DpConverter.toPx(16, context),
                    DpConverter.toPx(5, context),
                    DpConverter.toPx(16, context),
                    DpConverter.toPx(5, context)
                )
                includeFontPadding = false
                gravity = android.view.Gravity.CENTER
                textSize = 14f
                setTextColor(Color.WHITE)
                this.text = text
                background = createTabBackground(context, selected)
            }
        }

        private fun createTabBackground(context: Context, selected: Boolean): Drawable {
            val builder = DrawableCreator.Builder()
                .setCornersRadius(DpConverter.toPxFloat(100, context))
            // Selected tabs get a 45-degree two-color gradient fill; unselected tabs get only a
            // 2-unit outline and no fill.
            if (selected) {
                builder
                    .setGradientColor(
                        ColorParser.parse(StringDecoder.decode("")),
                        ColorParser.parse(StringDecoder.decode(""))
                    )
                    .setGradientAngle(45)
            } else {
                builder
                    .setStrokeColor(ColorParser.parse(StringDecoder.decode("")))
                    .setStrokeWidth(DpConverter.toPxFloat(2, context))
            }
            return builder.build()
        }
    }
}
