/*
 * Callbacks for the sticker detail page: show categories, load one category's stickers and react
 * to page selection.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 贴图详情页：分类、选中的贴图
 */
interface ImgStickerDetailView {
    fun showCategories(categories: List<CategoryBean>)

    /** 分类为空或加载失败 */
    fun showEmpty() {}

    fun loadStickers(category: CategoryBean, beans: ImgStickerBean)

    fun onPageSelected(position: Int)
}
