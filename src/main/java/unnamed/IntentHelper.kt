/*
 * Reads the from-main flag; a null intent or a missing extra counts as false.
 */
package unnamed

import android.content.Intent

/**
 * 读取页面来源
 */
object IntentHelper {

    private const val KEY_FROM_MAIN = "extra_from_main"

    /** 页面是否由主界面打开 */
    fun isFromMain(intent: Intent?): Boolean = intent?.getBooleanExtra(KEY_FROM_MAIN, false) ?: false
}
