/*
 * Binds the filter strip as a multi-type list. Type 0 has its own layout and binds no image or
 * title, while types 1 to 4 share a layout showing an image and title. A single selectedPosition
 * marks one row, set by the activity, which must then refresh the list.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ArtFilterItem

class ArtFilterListAdapter : BaseMultiItemQuickAdapter<ArtFilterItem, BaseViewHolder>(null) {

    /**
     * This starts at 0, so the first row is marked before any tap.
     */
    private var selectedPosition = 0

    init {
        addItemType(0, R.layout.item_art_filter_0)
        addItemType(1, R.layout.item_art_filter_1)
        addItemType(2, R.layout.item_art_filter_1)
        addItemType(3, R.layout.item_art_filter_1)
        addItemType(4, R.layout.item_art_filter_1)
    }

    override fun convert(holder: BaseViewHolder, item: ArtFilterItem) {
        // Both branches below set visibility because recycled views keep the state of the row they
        // last showed.
        val position = holder.layoutPosition
        if (item.itemType != 0) {
            holder.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.imageRes())
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text = item.title()
        }

        if (position == selectedPosition) {
            holder.itemView.findViewById<View>(R.id.imgSelect).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.imgSelect2).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.imgSelect).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.imgSelect2).visibility = View.GONE
        }
    }

    /**
     * This does not notify the adapter, so callers must refresh for the highlight to move.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

}
