/*
 * Page contract that receives the filter tabs, the filter items and the chosen filter.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter

/**
 * 艺术滤镜页面
 */
interface ArtFilterView {
    fun showTabs(levels: List<FilterLevel>)

    fun showFilters(filters: List<ArtFilterItem>)

    fun onFilterSelected(selected: ArtFilterPresenter.SelectedFilter)
}
