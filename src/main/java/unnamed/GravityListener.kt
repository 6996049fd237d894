package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/**
 * 创建一个接口叫GravityListener
 */
interface GravityListener : BaseView {
    /**
     * 重力数据加载完成
     * @param gravities 重力数据列表
     */
    fun onGravitiesLoaded(gravities: ArrayList<GravityBean>)
}
