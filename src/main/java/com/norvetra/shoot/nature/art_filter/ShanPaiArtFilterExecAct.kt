/*
 * Lets the user pick a photo, then shows it with a horizontal list of art filters grouped under
 * category tabs and previews the chosen filter's result. The companion start() runs the media
 * picker and launches this activity with the picked media, and sometimes an initial selection
 * index, in the intent. The presenter is bound to this activity as its ArtFilterView callback. It
 * supplies the filters and tabs through showFilters and showTabs and reports each selection
 * through onFilterSelected. Item taps and the auto-selection both go through
 * presenter.selectFilter, and the list highlight changes only when onFilterSelected answers.
 */
package com.norvetra.shoot.nature.art_filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvetra.shoot.R
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.pphappy.show.shelf.widget.tablayoutmediator2.TabLayoutMediator2
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter

import unnamed.ArtFilterItem
import unnamed.ArtFilterView
import unnamed.FaceMediaPicker
import unnamed.FilterLevel
import com.bumptech.glide.Glide
import unnamed.MediaPickListener
import unnamed.StringDecoder

class ShanPaiArtFilterExecAct : BaseActivity(), ArtFilterView {
    override fun getLayoutId(): Int {
        return R.layout.shanpai_act_art_filter
    }

    companion object {
        /**
         * Does nothing unless context is an Activity. When a photo is picked, the media goes into
         * the launch intent. A matching fromPage also adds the int extra 1, which defaultSelPos
         * later reads, so the filter at index 1 is selected automatically once the filters arrive.
         * Cancelling the picker does nothing.
         */
        fun start(
            context: Context,
            source: String,
            fromPage:String=StringDecoder.decode(""),
        ){
            if (context is Activity){
                val request = FaceMediaPicker.PickRequest(
                    fromPage = PageTag(StringDecoder.decode(""))
                )
                val listener = object :MediaPickListener{
                    override fun onPicked(media: LocalMedia) {
                        val intent = Intent(context, ShanPaiArtFilterExecAct::class.java)
                        intent.putExtra(StringDecoder.decode(""),media)
                        if (fromPage == StringDecoder.decode("")){
                            intent.putExtra(StringDecoder.decode(""),1)
                        }
                        context.startActivity(intent)
                    }
                    override fun cancel() {

                    }
                }
                FaceMediaPicker.pickMediaWithPermission(context, request,listener)
            }
        }
    }
    private val adapter = ShanPaiArtFilterListAdapter()

    /**
     * Created on first use and registered as this activity's callback; onDestroy detaches it so it
     * stops calling back into a destroyed activity.
     */
    private val presenter: ShanPaiArtFilterPresenter by lazy {
        ShanPaiArtFilterPresenter().apply {
            setCallback(this@ShanPaiArtFilterExecAct)
        }
    }

    /**
     * Null when the intent carries no media; item clicks then return early and auto-selection is
     * skipped.
     */
    private val localMedia: LocalMedia? by lazy {
        intent.getParcelableExtra(StringDecoder.decode(""))
    }
    /**
     * Defaults to 0, and showFilters auto-selects only for values above 0, so index 0 is never
     * selected through this path.
     */
    private val defaultSelPos: Int by lazy {
        intent.getIntExtra(StringDecoder.decode(""), 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachCallback()
    }

    override fun initData() {
        super.initData()
        findViewById<RecyclerView>(com.dalritro.pipi.wallpaper.R.id.rvFilter).apply {
            layoutManager = LinearLayoutManager(this@ShanPaiArtFilterExecAct, RecyclerView.HORIZONTAL, false)
            adapter = this@ShanPaiArtFilterExecAct.adapter
        }

        loadPreview()
    }

    override fun initListener() {
        super.initListener()
        // Asks the presenter to publish its current state to this view.
        presenter.refreshView()
    }

    /**
     * Shows the untouched picked photo. The try/catch only logs a failure in parsing the path or
     * starting the load, so the screen stays open without a preview.
     */
    private fun loadPreview() {
        try {
            val uri = Uri.parse(localMedia?.path)
            Glide.with(this@ShanPaiArtFilterExecAct)
                .load(uri)
                .into(findViewById(com.dalritro.pipi.wallpaper.R.id.imgPreView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initObservers() {
        super.initObservers()
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClicked(adapter, view, position)
        }
        // Restyles each tab as it gains or loses selection; a null tab is ignored and reselecting
        // changes nothing.
        findViewById<TabLayout>(com.dalritro.pipi.wallpaper.R.id.tlCategory).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTab(tab?: return, true)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTab(tab?: return, false)
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivClose).setOnClickListener {
            onCloseClicked(it)
        }
        findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.btSave).setOnClickListener {
            onSaveClicked(it)
        }
    }

    /**
     * Passes the tapped adapter position to the presenter without changing the highlight; the
     * highlight changes only when onFilterSelected comes back.
     */
    private fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val localMedia = localMedia ?: return
        presenter.selectFilter(this, localMedia, position)
    }

    private fun onSaveClicked(it: View) {
        presenter.saveResult(this)
    }

    private fun onCloseClicked(it: View) {
        finish()
    }

    override fun showFilters(filters: List<ArtFilterItem>) {
        // Copies the filters into a new ArrayList, so the adapter holds its own list rather than
        // the one the presenter passed in.
        val list = ArrayList<ArtFilterItem>()
        list.addAll(filters)
        adapter.setNewInstance(list)

        // Done here rather than in initData because the index is only meaningful once the list has
        // been filled.
        if (defaultSelPos > 0){
            localMedia?.let {
                presenter.selectFilter(this, it, defaultSelPos)
            }
        }

    }

    override fun showTabs(levels: List<FilterLevel>) {
        // Links the category tabs to the filter list. Each tab gets an inflated custom view titled
        // with the category name, and only position 0 starts in the selected style. The lambda
        // hands the category's type id back to the mediator in an int array.
        TabLayoutMediator2(
            findViewById(com.dalritro.pipi.wallpaper.R.id.tlCategory),
            findViewById(com.dalritro.pipi.wallpaper.R.id.rvFilter),
            levels.size,
            tabOffset = 0,
            smoothScroll = false,
        ) { tab, position ->
            val item = levels[position]
            tab.customView =
                LayoutInflater.from(this).inflate(R.layout.shanpai_layout_art_filter_tab, null, false)
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.text = item.categoryName()
            updateTab(tab, position == 0)
            intArrayOf(item.typeId())
        }.attach()
    }

    override fun onFilterSelected(selected: ArtFilterPresenter.SelectedFilter) {
        // A locked filter reverts the preview to the original photo. Otherwise the preview loads
        // the filter's result URL, or an empty string when the filter has no result bean. Either
        // way the list then marks the reported position and redraws every row.
        if (selected.isLocked) {
            loadPreview()
        } else {
            Glide.with(this)
                .load(selected.filter.resultBean()?.resultUrl ?: "")
                .into(findViewById(com.dalritro.pipi.wallpaper.R.id.imgPreView))
        }
        adapter.selectedPosition = selected.position
        adapter.notifyDataSetChanged()
    }

    /**
     * Does nothing for a tab without a custom view. Otherwise it swaps the title's text color and
     * background drawable between the selected and unselected styles.
     */
    private fun updateTab(tab: TabLayout.Tab, isSelected: Boolean) {
        val view = tab.customView ?: return
        
        
        view.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoder.decode(if (isSelected) "" else "")))
        
        view.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(if (isSelected) R.drawable.nature_bg_sel_art_filter_tab_1 else R.drawable.nature_bg_sel_art_filter_tab_0)
    }


}
