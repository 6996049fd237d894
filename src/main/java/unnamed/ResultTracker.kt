/*
 * Sends result-page show and click events to EventTracker2 under the caller's category.
 */
package unnamed

/**
 * 结果页埋点：展示、点击
 */
object ResultTracker {
    fun trackShow(category: String, extra: String) {
        EventTracker2.track(category, EventTracker2.buildParams(extra))
    }

    fun trackClick(category: String, action: String, extra: String) {
        EventTracker2.track(category, EventTracker2.buildParams(action, extra))
    }
}
