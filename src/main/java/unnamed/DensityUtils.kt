/*
 * dp converts to whole pixels by rounding dpF; 10 dp at density 2.75 gives 27.5, plus 0.5, which
 * truncates to 28.
 */
package unnamed

import android.content.Context

/**
 * dp to px.
 */
object DensityUtils {
    @JvmStatic
    fun dp(dp: Int, context: Context): Int = (dpF(dp, context) + 0.5f).toInt()

    @JvmStatic
    fun dpF(dp: Int, context: Context): Float = dp * context.resources.displayMetrics.density
}
