/*
 * Binds each HomeItem to one list row, loading its cover into an image view with Glide and writing
 * its title into a text view.
 */
package com.dalritro.pipi.wallpaper.nature

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import unnamed.HomeItem
import com.bumptech.glide.Glide

internal class HomeListAdapter : BaseQuickAdapter<HomeItem, BaseViewHolder>(R.layout.item_nature_home_list_1) {

    override fun convert(holder: BaseViewHolder, item: HomeItem) {
        // If either view is missing from the row, binding returns early and neither view is
        // updated for this item.
        val ivCover = holder.getViewOrNull<ImageView>(com.norvetra.shoot.R.id.ivCover) ?: return
        val tvTitle = holder.getViewOrNull<TextView>(com.norvetra.shoot.R.id.tvTitle) ?: return

        Glide.with(context)
            .load(item.cover)
            .into(ivCover)

        tvTitle.text = item.title
    }
}
