/*
 * Global switch that gates Android logging; it is off until setDebug(true).
 */
package unnamed

import android.util.Log

/**
 * 调试日志：仅在 setDebug(true) 后输出。
 */
object DebugLog {
    private var debug = false

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun isDebug(): Boolean = debug

    fun log(tag: String, msg: String) {
        // log writes at info level, while debug writes at debug level.
        if (debug) Log.i(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        if (debug) Log.d(tag, msg)
    }
}
