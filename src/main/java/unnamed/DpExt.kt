/*
 * Package-level dp-to-pixel conversions. Rounded ints add 0.5 before truncating, so 3 dp at
 * density 1.5 gives 4.5 + 0.5 = 5; floats only multiply by density. The remaining functions are
 * aliases of these two.
 */
package unnamed

import android.content.Context

/**
 * dp 转 px（取整）
 */
fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

/**
 * dp 转 px
 */
fun dpToPxFloat(dp: Int, context: Context): Float = dp * context.resources.displayMetrics.density

/**
 * 圆角半径：dp 转 px
 */
fun dpToRadius(dp: Int, context: Context): Float = dpToPxFloat(dp, context)

/**
 * dp 转 px（取整）
 */
@JvmName("intDpToPx")
fun Int.dpToPx(context: Context): Int = dpToPx(this, context)

@JvmName("intDpToPxFloat")
fun Int.dpToPxFloat(context: Context): Float = dpToPxFloat(this, context)

/**
 * 小数 dp 转 px
 */
fun Float.fractionalDpToPx(context: Context): Float = this * context.resources.displayMetrics.density

/**
 * dp and dpFloat repeat dpToPx and dpToPxFloat under shorter names.
 */
fun dp(value: Int, context: Context): Int = dpToPx(value, context)

fun dpFloat(value: Int, context: Context): Float = dpToPxFloat(value, context)

@JvmName("intDp")
fun Int.dp(context: Context): Int = dpToPx(this, context)

@JvmName("intDpFloat")
fun Int.dpFloat(context: Context): Float = dpToPxFloat(this, context)
