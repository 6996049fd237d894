/*
 * Shows four fixed HomeItem entries in a two-column grid and opens ArtFilterExecAct with the
 * tapped entry's title. The RecyclerView gets its layout manager and adapter in initListener, and
 * init hands the list and a click handler to the adapter. onItemClick reads the same items list
 * the adapter was given, so a click position maps straight back to an entry.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct

import kotlinx.android.synthetic.main.layout_fragment_home_nature.*

import unnamed.HomeItem
import unnamed.StringDecoder

class NatureHomeFragment : BaseFragment() {
    /**
     * Each entry pairs a mipmap resource with a title from StringDecoder, and its index here is
     * the position a click reports.
     */
    private val items = arrayListOf(
        HomeItem(R.mipmap.img_nature_home_list_item_1, StringDecoder.decode("")),
        HomeItem(R.mipmap.img_nature_home_list_item_2, StringDecoder.decode("")),
        HomeItem(R.mipmap.img_nature_home_list_item_3, StringDecoder.decode("")),
        HomeItem(R.mipmap.img_nature_home_list_item_4, StringDecoder.decode(""))
    )

    private val adapter = HomeListAdapter()

    override fun getLayoutId(): Int = R.layout.layout_fragment_home_nature

    override fun initListener() {
        super.initListener()

        // With two spans, positions 0 and 1 fill the first row and positions 2 and 3 fill the
        // second.
        rvList.layoutManager = GridLayoutManager(context, 2)
        rvList.adapter = adapter
    }

    override fun init() {
        super.init()

        adapter.`曓垜渆渆垜`(items)
        adapter.`嚫曓垜曓曓垜` { clickedAdapter, view, position -> onItemClick(clickedAdapter, view, position) }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes items directly, so it has to stay within the four entries held
        // there.
        ArtFilterExecAct.start(requireContext(), items[position].title)
    }
}
