/*
 * Binds sticker thumbnails into a load-more list with one highlighted item. convert compares each
 * row's layout position with selectedPosition. selectPosition changes that index and rebinds every
 * row.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.loadImage

/**
 * 图+pic图片列表適配器
 */
class ImgStickerImageAdapter :
    BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_img_sticker_detail_image),
    LoadMoreModule {

    /**
     * Starts at 0, so the first row is highlighted; it is not checked against the item count.
     */
    var selectedPosition = 0

    override fun convert(
        holder: BaseViewHolder,
        item: ImgStickerBean,
    ) {
        if (holder.layoutPosition == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_img_sticker_select)
        } else {
            // Holders are recycled, so unselected rows must clear any earlier highlight.
            holder.itemView.setBackgroundResource(R.color.transparent)
        }
        // A null thumbUrl is passed to loadImage as an empty string.
        holder.itemView.findViewById<ImageView>(R.id.ivCover).loadImage(item.thumbUrl ?: "")
    }

    fun selectPosition(position: Int) {
        selectedPosition = position
        // A full rebind updates both the previous row and the new row.
        notifyDataSetChanged()
    }
}
