/*
 * Binds each item of a mixed media list by loading its cover thumbnail into the item's cover image
 * view. Only items that are a MaterialBean get an image, and the same placeholder is used while
 * loading and on error.
 */
package com.dalritro.pipi.wallpaper.nature

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdapterModule
import unnamed.ImageLoadUtil
import unnamed.MixListItem

class MixVideoImgListAdapter : BaseQuickAdapter<MixListItem, BaseViewHolder>(R.layout.nature_item_mix_list), AdapterModule {
    override fun convert(holder: BaseViewHolder, item: MixListItem) {
        // If the item layout has no cover view, binding stops here and nothing is loaded.
        val imgCover = holder.getViewOrNull<ImageView>(com.norvetra.shoot.R.id.ivCover) ?: return
        (item as? MaterialBean)?.let { materialBean ->
            ImageLoadUtil.loadUrl(imgCover, materialBean.thumbUrl ?: "", R.mipmap.img_defalut_item_placeholder, R.mipmap.img_defalut_item_placeholder)
        }
    }
}
