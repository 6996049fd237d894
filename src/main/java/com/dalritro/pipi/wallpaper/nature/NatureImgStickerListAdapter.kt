/*
 * Binds each ImgStickerBean to a grid cell by loading its thumbnail into ivCover. LoadMoreModule
 * supplies the loadMoreModule that the item fragment uses for paging.
 */
package com.dalritro.pipi.wallpaper.nature

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean

import unnamed.LoadMoreModule
import unnamed.loadImage

class NatureImgStickerListAdapter :
    BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.nature_item_list_img_sticker),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
        // A null thumbUrl is passed to loadImage as an empty string rather than as null.
        holder.itemView.findViewById<ImageView>(R.id.ivCover).loadImage(item.thumbUrl?: "")
    }

}
