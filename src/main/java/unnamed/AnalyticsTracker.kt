/*
 * Both methods pass the page to EventTracker2.track with parameters built from the remaining
 * arguments.
 */
package unnamed

/**
 * 页面埋点：进入、点击
 */
object AnalyticsTracker {
    fun trackEnter(page: String, label: String) {
        EventTracker2.track(page, EventTracker2.buildParams(label))
    }

    fun trackClick(page: String, action: String, label: String) {
        EventTracker2.track(page, EventTracker2.buildParams(action, label))
    }
}
