/*
 * Walks the top activity's fragment tree and reloads each home fragment that has a view.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment

/**
 * 重新加载正在显示的首页数据
 */
object HomeRefresher {
    fun refresh() {
        // Does nothing if the top activity is not a FragmentActivity.
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
        refresh(activity.supportFragmentManager.fragments)
    }

    private fun refresh(fragments: List<Fragment>) {
        fragments.forEach {
            // Home fragments without a view are skipped, and the recursion covers nested child
            // fragments at any depth.
            if (it is HomeFragment && it.view != null) it.loadData()
            refresh(it.childFragmentManager.fragments)
        }
    }
}
