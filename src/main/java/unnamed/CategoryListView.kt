/*
 * Callback a view implements to receive the loaded category list.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

interface CategoryListView : BaseView {
    fun onCategoriesLoaded(categories: ArrayList<CategoryBean>)
}
