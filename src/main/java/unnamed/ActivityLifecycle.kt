/*
 * Counts started activities and remembers the one most recently created or resumed, once
 * registered as the application's lifecycle callbacks. isForeground is true while the count is
 * above zero: 1 after one activity starts, 0 again after it stops. The top activity is held
 * weakly.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Activity 生命周期回调：记录前台 Activity 数量与当前栈顶 Activity。
 */
object ActivityLifecycle : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0
    private var topActivity: WeakReference<Activity>? = null

    fun isForeground(): Boolean = startedCount > 0

    fun getTopActivity(): Activity? = topActivity?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        topActivity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        topActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is the one held, so a newer top activity
        // survives an older one's destruction.
        if (topActivity?.get() === activity) topActivity = null
    }
}
