/*
 * Callback a page implements to show its empty state.
 */
package unnamed

/**
 * 页面的通用回调
 */
interface BaseView {
    fun showEmpty()
}
