/*
 * Stores elapsedRealtime at start; elapsed gives milliseconds since then, or 0 before start.
 */
package unnamed

import android.os.SystemClock

/**
 * 启动记录：进程启动时刻，供计算启动耗时。
 */
object StartupManager {
    var startTime = 0L
        private set

    fun start() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun elapsed(): Long = if (startTime == 0L) 0L else SystemClock.elapsedRealtime() - startTime
}
