/*
 * Binds CartoonChangeBean rows to one of two layouts chosen by itemType. The imgSelect marker is
 * shown only on the row at selectedPosition.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class CartoonListAdapter : BaseMultiItemQuickAdapter<CartoonChangeBean, BaseViewHolder>(null) {
    /**
     * Only read inside convert, so changing it has no effect until rows are rebound.
     */
    var selectedPosition = 0

    init {
        addItemType(0, R.layout.item_cartoon_list_adapter_0)
        addItemType(1, R.layout.item_cartoon_list_adapter)
    }

    override fun convert(holder: BaseViewHolder, item: CartoonChangeBean) {
        val pos = holder.layoutPosition
        when (item.itemType) {
            1 -> {
                // Only type-1 rows set an image from the bean's icon. Type 0 uses its layout as it
                // is.
                holder.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.icon)
            }
            else -> {

            }
        }
        if (pos == selectedPosition) {
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }
    }
}
