/*
 * Material list screen callbacks: page data, banners, which may be null, and the page number that
 * failed; showEmpty defaults to no-op.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean

/**
 * 素材列表页面：接收素材分页、横幅数据和加载失败的回调
 */
interface MaterialListView : BaseView {
    fun onListData(list: MutableList<ExecFeature>)
    fun onBannerData(list: MutableList<HomeBannerBean>?)
    fun onLoadFailed(page: Int)
    override fun showEmpty() {}
}
