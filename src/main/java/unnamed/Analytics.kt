/*
 * Each method sends its page string as the event to EventTracker2.track, with parameters built
 * from the remaining arguments. trackScrollEnd builds them from no arguments.
 */
package unnamed

/**
 * 列表页埋点：进入、滑动停止、条目点击、条目曝光
 */
object Analytics {
    fun trackPageView(page: String, from: String) {
        EventTracker2.track(page, EventTracker2.buildParams(from))
    }

    fun trackScrollEnd(page: String) {
        EventTracker2.track(page, EventTracker2.buildParams())
    }

    fun trackItemClick(page: String, action: String, name: String) {
        EventTracker2.track(page, EventTracker2.buildParams(action, name))
    }

    fun trackItemShow(page: String, name: String) {
        EventTracker2.track(page, EventTracker2.buildParams(name))
    }
}
