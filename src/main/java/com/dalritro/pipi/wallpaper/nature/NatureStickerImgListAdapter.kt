/*
 * Binds sticker entries to a list row by row, setting each entry's icon as the image background.
 * The row at selectedPosition gets the selected background and every other row gets the unselected
 * one.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.StickerItem

class NatureStickerImgListAdapter(mContext: Context) :
    BaseQuickAdapter<StickerItem, BaseViewHolder>(R.layout.nature_item_sticker_list) {

    var mContext: Context = mContext
    //选中位置
    var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: StickerItem) {

        helper.itemView.findViewById<ImageView>(R.id.imgSticker)
            .setBackgroundResource(item.iconRes)

        // The selection is checked only when a row is bound, so a caller that changes
        // selectedPosition must rebind the old and new rows. The else branch is needed because
        // recycled holders would otherwise keep a stale highlight.
        if (helper.layoutPosition == selectedPosition) {
            helper.itemView.findViewById<RelativeLayout>(R.id.root)
                .setBackgroundResource(R.drawable.nature_sel_sticker_list_item)
        } else
            helper.itemView.findViewById<RelativeLayout>(R.id.root)
                .setBackgroundResource(R.drawable.nature_no_sel_sticker_list_item)

    }
}
