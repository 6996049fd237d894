/*
 * Shows a picked photo next to a horizontal strip of art filters grouped under category tabs, and
 * lets the user preview and save a filtered result. Launcher.start first runs a media picker and
 * opens this screen only after a pick, passing the media and a category name as extras. The lazily
 * attached presenter feeds the screen through showTabs, showFilters and onFilterSelected. A filter
 * tap goes to presenter.selectFilter, whose answer comes back through onFilterSelected to swap the
 * preview and move the adapter highlight. Saving is left to the presenter, which is detached in
 * onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.pphappy.show.shelf.widget.tablayoutmediator2.TabLayoutMediator2
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.act_art_filter.*
import unnamed.ArtFilterItem
import unnamed.ArtFilterView
import unnamed.FaceMediaPicker
import unnamed.FilterLevel
import com.bumptech.glide.Glide
import unnamed.MediaPickListener
import unnamed.StringDecoder

class ArtFilterExecAct : BaseActivity(), ArtFilterView {

    companion object Launcher {

        /**
         * Returns silently unless context is an Activity, because the picker takes it as its
         * activity; cancelling the picker opens nothing.
         */
        fun start(context: Context, outCategoryName: String) {
            if (context !is Activity) {
                return
            }
            FaceMediaPicker.pickMediaWithPermission(
                activity = context,
                params = FaceMediaPicker.PickRequest(
                    fromPage = PageTag(StringDecoder.decode(""))
                ),
                listener = object : MediaPickListener {

                    override fun cancel() = Unit

                    override fun onPicked(media: LocalMedia) {
                        // The media and category name are stored under the keys that localMedia
                        // and showTabs read back.
                        val intent = Intent(context, ArtFilterExecAct::class.java)
                        intent.putExtra(StringDecoder.decode(""), media)
                        intent.putExtra(StringDecoder.decode(""), outCategoryName)
                        context.startActivity(intent)
                    }

                }
            )
        }

    }

    private val adapter = ArtFilterListAdapter()
    private val presenter by lazy { ArtFilterPresenter().also { it.attachView(this@ArtFilterExecAct) } }

    /**
     * This is null when the extra is absent, and loadPreview and the item click handler both
     * tolerate that.
     */
    private val localMedia by lazy { intent.getParcelableExtra<LocalMedia>(StringDecoder.decode("")) }

    override fun getLayoutId() = R.layout.act_art_filter

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun initListener() {
        super.initListener()
        presenter.refreshView()
    }

    override fun initData() {
        super.initData()
        rvFilter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvFilter.adapter = adapter

        // Shows the untouched photo until a filter result replaces it.
        loadPreview()
    }

    override fun initObservers() {
        super.initObservers()

        // Taps are ignored when no media was passed; otherwise the adapter position goes to the
        // presenter as the filter index.
        adapter.setOnItemClickListener { _, _, position ->
            val model = localMedia?:return@setOnItemClickListener
            presenter.selectFilter(this, model, position)
        }

        // Highlighting is done by hand because the tabs use custom views, which the TabLayout does
        // not restyle itself.
        tlCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                setTabState(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                setTabState(tab, true)
            }

        })

        ivClose.setOnClickListener {

            finish()

        }

        btSave.setOnClickListener {

            presenter.saveSelectedResult(this)

        }

    }

    override fun showFilters(list: List<ArtFilterItem>) {
        // The list is copied into a new ArrayList so the adapter holds its own mutable list rather
        // than the caller's.
        adapter.setList(ArrayList<ArtFilterItem>().apply { addAll(list) })
    }

    override fun showTabs(list: List<FilterLevel>) {
        // Links tlCategory to rvFilter with one tab per level, and each tab carries that level's
        // typeId in its returned array.
        TabLayoutMediator2(
            tlCategory,
            rvFilter,
            list.size,
            tabOffset = 0,
            autoRefresh = false,
            tabConfigurationStrategy = object : TabLayoutMediator2.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray {
                    val filterLevel = list[position]
                    tab.customView = LayoutInflater.from(this@ArtFilterExecAct).inflate(R.layout.layout_art_filter_tab, null, false)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.text = filterLevel.categoryName()
                    // Only tab 0 starts highlighted; later selection changes go through the
                    // listener in initObservers.
                    setTabState(tab, position == 0)
                    return intArrayOf(filterLevel.typeId())
                }
            }
        ).attach()

        // Looks for the tab named by the launch extra; if none matches, indexOfFirst gives -1. The
        // post runs selection after the tabs have just been attached.
        val position = list.indexOfFirst { it.categoryName() == intent.getStringExtra(StringDecoder.decode("")) }
        tlCategory.post { selectTabAt(position) }
    }

    override fun onFilterSelected(selected: ArtFilterPresenter.SelectedFilter) {
        // A locked filter shows the original photo instead of a result; an unlocked one without a
        // result loads an empty URL.
        if (selected.isLocked) {
            loadPreview()
        } else {
            Glide.with(this@ArtFilterExecAct)
                .load(selected.filter.resultBean()?.resultUrl?:"")
                .into(imgPreView)
        }
        // The highlight moves even for locked filters, and notifyDataSetChanged rebinds every row
        // so the old highlight is cleared.
        adapter.setSelectedPosition(selected.position)
        adapter.notifyDataSetChanged()
    }

    private fun selectTabAt(index: Int) {
        // A negative index falls back to the first tab, so -1 from a missing category selects tab
        // 0.
        tlCategory.selectTab(tlCategory.getTabAt(if (index < 0) 0 else index))
    }

    private fun setTabState(tab: TabLayout.Tab, isHighlight: Boolean) {
        val view = tab.customView ?: return
        val tv = view.findViewById<TextView>(R.id.tvTabItem)
        tv?.setTextColor(Color.parseColor(StringDecoder.decode(if (isHighlight) "" else "")))

        val vTabItem = view.findViewById<View>(R.id.vTabItem)
        // The indicator view appears only on the highlighted tab.
        vTabItem?.visibility = if (isHighlight) View.VISIBLE else View.GONE
    }

    private fun loadPreview() {
        try {
            val model = localMedia
            // A null path makes Uri.parse throw, and the catch only logs it, leaving the preview
            // as it was.
            val uri = Uri.parse(model?.path)
            Glide.with(this@ArtFilterExecAct).load(uri).into(imgPreView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
