/*
 * Callbacks to show sticker categories or to report a load error code.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 图+ 分类首页
 */
interface ImgStickerCategoryView {
    fun showCategories(categories: List<CategoryBean>)

    fun onLoadError(code: Int)
}
