/*
 * Object wrapper that forwards to the package-level rounding dpToPx.
 */
package unnamed

import android.content.Context

/**
 * 尺寸换算
 */
object DensityUtil {
    fun dpToPx(dp: Int, context: Context): Int = unnamed.dpToPx(dp, context)
}
