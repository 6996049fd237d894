/*
 * Binds ExecFeature items to cover images in a list, with paging support added by LoadMoreModule.
 */
package com.norvetra.shoot.nature

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvetra.shoot.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.ExecFeature
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.loadImage

class MixVideoImgListAdapter : BaseQuickAdapter<ExecFeature, BaseViewHolder>(R.layout.shanpai_item_mix_list),
    LoadMoreModule {

    /**
     * Only items that are MaterialBean get an image loaded. A null thumbUrl becomes an empty
     * string, and the same mipmap is passed as both of loadImage's last two arguments.
     */
    override fun convert(holder: BaseViewHolder, item: ExecFeature) {
        holder.getViewOrNull<ImageView>(R.id.ivCover)?.let { iv ->
            (item as? MaterialBean)?.let { wallResult ->
                iv.loadImage(wallResult.thumbUrl ?: "", R.mipmap.fcez, R.mipmap.fcez)
            }
        }
    }
}
