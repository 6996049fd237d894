/*
 * Gives the detail page its category, which may be null, its material list, and the starting
 * index.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * 详情页的素材来源：分类、素材列表和打开时所在的位置
 */
interface MaterialListSource {
    val category: CategoryBean?

    fun getMaterialList(): List<MaterialBean>

    fun getCurrentIndex(): Int
}
