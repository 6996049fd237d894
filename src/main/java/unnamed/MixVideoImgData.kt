/*
 * MaterialListSource with a fixed category, material list and index, all given at construction.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * 混剪详情的素材来源：分类、素材列表和选中的位置
 */
class MixVideoImgData(
    override val category: CategoryBean?,
    private val list: List<MaterialBean>,
    private val index: Int
) : MaterialListSource {

    /**
     * Returns the constructor's list object itself.
     */
    override fun getMaterialList(): List<MaterialBean> = list

    override fun getCurrentIndex(): Int = index
}
