/*
 * Binds each sticker's thumbnail into a list cell; implementing LoadMoreModule gives the adapter
 * the loadMoreModule the grid fragment drives for paging.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.loadImageWithDefaults

class ImgStickerListAdapter : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_list_img_sticker), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
        // A null thumbUrl is passed to the loader as an empty string.
        loadImageWithDefaults(holder.itemView.findViewById<ImageView>(R.id.ivCover), item.thumbUrl ?: "")
    }
}
