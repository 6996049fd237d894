/*
 * Four wrapper objects converting dp to pixels by delegating to the top-level dpToPx and
 * dpToPxFloat.
 */
package unnamed

import android.content.Context

/**
 * dp 换算（各页面用的几种写法）
 */
object DpConverter {
    fun toPx(dp: Int, context: Context): Int = dpToPx(dp, context)

    fun toPxFloat(dp: Int, context: Context): Float = dpToPxFloat(dp, context)
}

object DimenUtils {
    fun dp2px(dp: Int, context: Context): Int = dpToPx(dp, context)
}

object DisplayUtils {
    /**
     * Returns Float despite the dpToPx name, through dpToPxFloat.
     */
    fun dpToPx(dp: Int, context: Context): Float = dpToPxFloat(dp, context)
}

object DimensionHelper {
    fun dpToPx(dp: Int, context: Context): Float = dpToPxFloat(dp, context)
}
