/*
 * Counts started activities once start() registers its callbacks, and stamps lastBackgroundTime
 * with SystemClock.elapsedRealtime whenever the count falls to zero. Until start runs,
 * isInBackground reports true and lastBackgroundTime stays 0.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock

/**
 * 应用前后台监听：记录最近一次进入后台的时刻。
 */
object AppLifecycleMonitor {
    private var started = false
    private var startedActivities = 0
    var lastBackgroundTime = 0L
        private set

    fun isInBackground(): Boolean = startedActivities == 0

    fun start() {
        // Guards against a second registration, which would count every start and stop twice.
        if (started) return
        started = true
        AppHolder.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityStopped(activity: Activity) {
                // Clamped at zero because a stop may arrive for an activity started before
                // registration. When the count goes from 1 to 0, the time is recorded.
                if (startedActivities > 0) startedActivities--
                if (startedActivities == 0) lastBackgroundTime = SystemClock.elapsedRealtime()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
