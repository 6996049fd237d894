/*
 * Binds a list of AgeChangeBean rows of two view types and marks one row as selected. Type 1 rows
 * get their icon and description filled in, and type 0 rows keep their layout's content. For every
 * row, convert compares the holder's layout position with selectedPosition to show or hide
 * imgSelect and set the tvInfo background. Assigning selectedPosition does not redraw anything;
 * rows change only when they are bound again.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

class AgeListAdapter() : BaseMultiItemQuickAdapter<AgeChangeBean, BaseViewHolder>(null) {
    /**
     * Starts at 0, so the first row shows as selected until this is changed.
     */
    var selectedPosition: Int = 0//选中的位置
    init {
        // Both layouts need tvInfo and imgSelect, because convert looks them up for every row, not
        // only for type 1.
        addItemType(0, R.layout.item_age_list_adapter_0)
        addItemType(1, R.layout.item_age_list_adapter)
    }

    override fun convert(
        holder: BaseViewHolder,
        bean: AgeChangeBean
    ) {
        // layoutPosition is where the row is laid out now, so it is compared directly with
        // selectedPosition.
        val position = holder.layoutPosition
        if (bean.itemType == 1) {
            holder.itemView.findViewById<ImageView>(R.id.imgPhoto)
                .setImageResource(bean.icon)
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text = bean.des
        }
        // 更新UI
        if (position == selectedPosition) {
            holder.itemView.findViewById<TextView>(R.id.tvInfo)
                .setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvInfo)
                .setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }
    }
}
