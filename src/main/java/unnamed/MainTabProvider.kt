/*
 * Builds the main screen's bottom tabs. When UserSession.isVerified(), it first asks the routed
 * INatureTabHelper for tabs and uses them if any exist. Otherwise it creates a home tab and a mine
 * tab, storing the selected icon in count and the unselected icon in index. getDefaultIndex then
 * picks the home tab.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.dalritro.pipi.route.service.INatureTabHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment

/**
 * 主界面底部标签：title 为标题，count 为选中图标，index 为未选中图标
 */
object MainTabProvider {

    fun createTabList(): List<FragmentState> {
        // 审核（自然）模式下使用拍摄模块提供的标签
        if (UserSession.isVerified()) {
            // navigation() may return null or another type, and in either case the code falls
            // through to the default tabs.
            val helper = ARouter.getInstance().build("/app/NatureTabHelper").navigation() as? INatureTabHelper
            val tabs = helper?.getTabs()
            if (!tabs.isNullOrEmpty()) return tabs
        }
        val list = ArrayList<FragmentState>()
        list.add(FragmentState().apply {
            title = StringUtils.getString(R.string.main_tab_home)
            fragment = MainFragment()
            count = R.mipmap.ic_main_tab_home_sel
            index = R.mipmap.ic_main_tab_home_un
        })
        list.add(FragmentState().apply {
            title = StringUtils.getString(R.string.main_tab_mine)
            fragment = MineFragment()
            count = R.mipmap.ic_main_tab_mine_sel
            index = R.mipmap.ic_main_tab_mine_un
        })
        return list
    }

    /** 默认选中首页所在的标签 */
    fun getDefaultIndex(list: List<FragmentState>): Int {
        // indexOfFirst gives -1 when there is no MainFragment, so 0 is chosen; with the default
        // list the result is 0.
        return list.indexOfFirst { it.fragment is MainFragment }.coerceAtLeast(0)
    }
}
