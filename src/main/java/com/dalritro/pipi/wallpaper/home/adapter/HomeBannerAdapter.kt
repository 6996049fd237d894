/*
 * Binds each banner row's thumbnail either as a Lottie animation loaded from its URL or as a
 * static image through Glide, so that one of the two views is visible. The choice depends on
 * whether the lowercased URL ends with a decoded suffix.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.bumptech.glide.Glide
import unnamed.StringDecoder

class HomeBannerAdapter: BaseQuickAdapter<HomeBannerBean, BaseViewHolder>(R.layout.item_home_top_banner_list) {

    override fun convert(helper: BaseViewHolder, item: HomeBannerBean) {

        // Lowercasing makes the suffix match case-insensitive, while loading still uses the URL as
        // given.
        val localLow = item.thumbUrl.lowercase()

        val dynamicCondition = StringDecoder.decode("")

        if (localLow.endsWith(dynamicCondition)) {
            helper.getView<LottieAnimationView>(R.id.animCover).apply {
                setAnimationFromUrl(item.thumbUrl)
                visibility = View.VISIBLE
                helper.getView<ImageView>(com.norvetra.shoot.R.id.ivCover).visibility = View.GONE
            }
        } else {
            helper.getView<LottieAnimationView>(R.id.animCover).apply {
                // Stops any animation left in a recycled holder that showed an animated banner.
                cancelAnimation()
                visibility = View.GONE
                val coverView = helper.getView<ImageView>(com.norvetra.shoot.R.id.ivCover)
                coverView.visibility = View.VISIBLE
                // Inside apply, context is the LottieAnimationView's context.
                Glide.with(context).load(item.thumbUrl).into(coverView)
            }
        }
    }
}
