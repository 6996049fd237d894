/*
 * Thin wrappers over android.util.Log that skip null or empty messages. They log under a tag the
 * caller gives or under the object's TAG. TAG is decoded once when the object loads, while
 * logErrorDefaultTag decodes its tag again on every call. logErrorShort reaches logErrorWithTag
 * through logErrorMessage, so all three log the same way.
 */
package unnamed

import android.text.TextUtils
import android.util.Log

object TagLogger {
    private val TAG = StringDecoder.decode("")
    fun logError(tag: String?, msg: String?) {
        // TextUtils.isEmpty is true for both null and "". Past this check msg is non-null, and
        // toString() only turns the String? into a String.
        if (!TextUtils.isEmpty(msg)) {
            Log.e(tag, msg.toString())
        }
    }

    fun logErrorWithTag(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(TAG, msg.toString())
        }
    }

    // Delegates to logErrorWithTag
    fun logErrorMessage(msg: String?) {
        logErrorWithTag(msg)
    }

    fun logWarn(tag: String?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.w(tag, msg.toString())
        }
    }

    fun logDebug(tag: String?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.d(tag, msg.toString())
        }
    }

    fun logInfo(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.i(TAG, msg.toString())
        }
    }

    // Error log under a tag decoded on each call
    fun logErrorDefaultTag(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(StringDecoder.decode(""), msg.toString())
        }
    }

    fun logWarnDefaultTag(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.w(TAG, msg.toString())
        }
    }

    fun logInfoWithTag(tag: String?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.i(tag, msg.toString())
        }
    }

    fun logVerbose(tag: String?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.v(tag, msg.toString())
        }
    }

    // Delegates to logErrorMessage
    fun logErrorShort(msg: String?) {
        logErrorMessage(msg)
    }
}
