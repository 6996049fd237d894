/*
 * Binds a RecyclerView that mixes material cards with ad slots by item type. The init block
 * registers three layouts: type 0 uses a layout picked from scene, and types 1 and 2 share one ad
 * layout. convert sends type 0 to a cover-and-VIP binder and the two ad types to a container
 * binder with their own ad tag. Ad loading is posted to the container view, so it happens after
 * binding, using the holder position at that later moment.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdCacheManager2
import unnamed.AdController
import unnamed.ExecFeature
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.loadImage

class EffectListAdapter(private var activity: Activity, var scene: FunctionScene = FunctionScene.UNKNOWN) :
    BaseMultiItemQuickAdapter<ExecFeature, BaseViewHolder>(null), LoadMoreModule {
    init {
        // scene is read only here, so changing it after construction does not change the type 0
        // layout.
        when (scene) {
            FunctionScene.PORTRAIT_DRIVER -> {
                addItemType(
                    0,
                    R.layout.item_home_tab_list_for_portrait_driver
                )
            }
            else -> {
                addItemType(
                    0,
                    R.layout.item_home_tab_list
                )
            }
        }
        addItemType(
            1,
            R.layout.item_home_tab_list_type_ad
        )
        addItemType(
            2,
            R.layout.item_home_tab_list_type_ad
        )
    }

    override fun convert(helper: BaseViewHolder, item: ExecFeature) {
        // Type 0 items must be MaterialBean or the cast throws, and any unregistered type binds
        // nothing, which leaves the recycled row as it was.
        when (item.itemType) {
            0 -> bindMaterialItem(
                helper,
                item as MaterialBean
            )
            1 -> bindAdContainer(helper, AdTag.AD_33002)
            2 -> bindAdContainer(helper, AdTag.AD_33003)
        }
    }

    private fun bindMaterialItem(
        helper: BaseViewHolder,
        item: MaterialBean
    ) {
        val ivCover = helper.getView<ImageView>(com.norvetra.shoot.R.id.ivCover)
        ivCover.loadImage(
            item.thumbUrl ?: "",
            R.mipmap.img_defalut_item_placeholder,
            R.mipmap.img_defalut_item_placeholder
        )

        // A vipStatus of 1 shows the tag, and any other value hides it.
        helper.itemView.findViewById<ImageView>(R.id.imgVipTag).visibility =
            if(item.vipStatus == 1) View.VISIBLE else View.GONE

    }


    private fun bindAdContainer(helper: BaseViewHolder, adTag: AdTag) {
        val adContainer = helper.itemView.findViewById<FrameLayout>(R.id.adContainer)
        // Holders are recycled, so the previous row's ad is cleared before a new one is requested.
        adContainer.removeAllViews()
        // The request runs in a later main-thread message, after the current bind, and
        // helper.layoutPosition is read only at that point.
        adContainer.post {
            AdController.AdControllerBuilder(adTag)
                .extra(helper.layoutPosition)
                .container(AdCacheManager2.wrapContainer(adContainer))
                .showOnLoad()
                .build()
                .showAd(activity)
        }
    }

}
