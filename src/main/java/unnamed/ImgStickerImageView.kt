/*
 * Callbacks for one category's sticker page: a page change, the bound category and the loaded
 * sticker list.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 贴图详情页里某个分类的贴图列表
 */
interface ImgStickerImageView {
    fun onPageChanged(position: Int)

    fun onCategoryBound(category: CategoryBean)

    fun onDataLoaded(category: CategoryBean, stickers: ArrayList<ImgStickerBean>)
}
