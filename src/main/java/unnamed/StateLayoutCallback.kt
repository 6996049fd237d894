/*
 * Default hooks for showing or hiding a StateLayout state view.
 */
package unnamed

import android.view.View
import com.drake.statelayout.StateLayout
import com.drake.statelayout.Status

/**
 * 自定义显示或隐藏指定的状态视图。
 */
interface StateLayoutCallback {
    /**
     * 默认的回调对象
     */
    companion object DefaultStateCallback : StateLayoutCallback

    /**
     * 显示视图时会调用此函数
     */
    fun showView(container: StateLayout, state: View, status: Status, data: Any?) {
        // Adds the view on its first show; later shows only make the existing child visible again.
        if (container.indexOfChild(state) != -1) {
            state.visibility = View.VISIBLE
        } else {
            container.addView(state)
        }
    }

    /**
     * 隐藏视图时会调用此函数
     */
    fun hideView(container: StateLayout, state: View, status: Status, data: Any?) {
        // The view stays a child, so the next show reuses it.
        state.visibility = View.GONE
    }
}
