/*
 * Renders sticker images in a list and marks one row as selected by swapping that row's background
 * drawable.
 */
package com.norvetra.shoot.nature

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvetra.shoot.R
import unnamed.StickerBean

class NatureStickerImgListAdapter(var mContext: Context) :
    BaseQuickAdapter<StickerBean, BaseViewHolder>(R.layout.shanpai_item_sticker_list) {
    /**
     * Adapter position of the highlighted row, so the first row starts out selected. Changing it
     * does not redraw rows by itself; the old and new rows only change once they are bound again.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: StickerBean) {
        // imageRes is set as the ImageView's background, not as its image source.
        holder.itemView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.imgSticker)
            .setBackgroundResource(item.imageRes)

        // Both branches set a background, so a recycled row never keeps a highlight from its
        // earlier position. With selectedPosition 2, row 2 gets the selected drawable and rows 0,
        // 1 and 3 get the unselected one.
        if (holder.layoutPosition == selectedPosition) {
            holder.itemView.findViewById<RelativeLayout>(com.dalritro.pipi.wallpaper.R.id.root)
                .setBackgroundResource(R.drawable.shanpai_sel_sticker_list_item)
        } else {
            holder.itemView.findViewById<RelativeLayout>(com.dalritro.pipi.wallpaper.R.id.root)
                .setBackgroundResource(R.drawable.shanpai_no_sel_sticker_list_item)
        }
    }
}
