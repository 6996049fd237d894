/*
 * Screen contract for MineWorkPresenter: loaded works, result codes, and reset after deletion.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

/**
 * 我的作品页面
 */
interface MineWorkView {
    fun onWorksLoaded(list: ArrayList<MineWorkBeanWrapper>)

    /** 100: 加载失败（空页面）；200: 删除失败 */
    fun onDeleteResult(result: Int)

    fun resetAfterDelete()
}
