/*
 * Tracks a page-open event with the activity's simple class name as the page.
 */
package unnamed

import android.app.Activity

/**
 * 页面进入埋点：记录打开的页面
 */
object PageStat {
    fun record(activity: Activity) {
        EventTracker2.track(StringDecoder.decode(""), EventTracker2.buildParams(page = activity.javaClass.simpleName))
    }
}
