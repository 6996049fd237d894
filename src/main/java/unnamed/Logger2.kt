/*
 * Static logging facade over android.util.Log at debug, info, warn and error levels; the
 * short-named functions are aliases of those four.
 */
package unnamed

import android.util.Log

/**
 * 日志
 */
object Logger2 {

    @JvmStatic
    fun log(tag: String?, msg: Any?) = logDebug(tag, msg)

    @JvmStatic
    fun logDebug(tag: String?, msg: Any?) {
        // toString on a null msg gives the text "null" instead of throwing.
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun logInfo(tag: String?, msg: Any?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun logWarn(tag: String?, msg: Any?) {
        Log.w(tag, msg.toString())
    }

    @JvmStatic
    fun logError(tag: String?, msg: Any?) {
        // A Throwable is logged with its message and stack trace; any other value is logged as
        // text.
        if (msg is Throwable) Log.e(tag, msg.message, msg) else Log.e(tag, msg.toString())
    }

    fun logD(tag: String?, msg: Any?) = logDebug(tag, msg)
    fun debug(tag: String?, msg: Any?) = logDebug(tag, msg)
    fun i(tag: String?, msg: Any?) = logInfo(tag, msg)
    fun info(tag: String?, msg: Any?) = logInfo(tag, msg)
    fun e(tag: String?, msg: Any?) = logError(tag, msg)
    fun logE(tag: String?, msg: Any?) = logError(tag, msg)
    fun nonFatal(tag: String?, msg: Any?) = logError(tag, msg)
}
