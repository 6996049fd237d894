/*
 * Converts dp to unrounded pixels by multiplying by the screen density.
 */
package unnamed

import android.content.Context

/**
 * dp to px.
 */
object DimensUtil {
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float = dp * context.resources.displayMetrics.density
}
