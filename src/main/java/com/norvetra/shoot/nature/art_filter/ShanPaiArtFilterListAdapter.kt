/*
 * Binds art filter items to a horizontal list, choosing each row's layout by the item's type and
 * highlighting the row at selectedPosition. The activity sets selectedPosition and then redraws
 * the whole list.
 */
package com.norvetra.shoot.nature.art_filter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvetra.shoot.R

import unnamed.ArtFilterItem
import unnamed.StringDecoder

class ShanPaiArtFilterListAdapter :
    BaseMultiItemQuickAdapter<ArtFilterItem, BaseViewHolder>(null) {

    /**
     * Compared with each holder's layout position during binding, so changing it has no visible
     * effect until rows are rebound.
     */
    var selectedPosition = 0

    init {
        // Type 0 has its own layout, and types 1 to 4 share the other one; any other itemType is
        // not registered here.
        addItemType(0, R.layout.shanpai_item_art_filter_0)
        addItemType(1, R.layout.shanpai_item_art_filter_1)
        addItemType(2, R.layout.shanpai_item_art_filter_1)
        addItemType(3, R.layout.shanpai_item_art_filter_1)
        addItemType(4, R.layout.shanpai_item_art_filter_1)
    }

    override fun convert(holder: BaseViewHolder, item: ArtFilterItem) {
        val position = holder.layoutPosition
        // Rows of type 0 get no image, title or selection styling.
        if (item.itemType==0){
            return
        }
        holder.itemView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.imgPhoto).setImageResource(item.imageRes())
        holder.itemView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvInfo).text = item.title()
        // The selected row gets the highlight text and background colors and a visible check
        // image. Every other row gets the plain colors and a hidden check image, so a recycled
        // view never keeps a stale highlight.
        if (position == selectedPosition) {
            holder.itemView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvInfo).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvInfo).setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.imgSelect).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvInfo).setTextColor(Color.parseColor(StringDecoder.decode("")) )
            holder.itemView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvInfo).setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.imgSelect).visibility = View.GONE
        }
    }
}
