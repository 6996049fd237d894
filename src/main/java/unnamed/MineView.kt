/*
 * Screen contract for MinePresenter: loaded works, state codes, and delete success.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

/**
 * 我的发型页面
 */
interface MineView {
    fun showWorks(list: ArrayList<MineWorkBeanWrapper>)

    /** 100: 加载失败（空页面）；200: 删除失败 */
    fun showState(state: Int)

    fun onDeleteSuccess()
}
