/*
 * Event carrying a refresh flag, false by default, read through needRefresh.
 */
package unnamed

/**
 * 我的图片列表发生变化的事件
 */
class MinePictureEvent(private val refresh: Boolean = false) {
    fun needRefresh(): Boolean = refresh
}
