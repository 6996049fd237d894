package unnamed

import android.graphics.Bitmap
import jp.wasabeef.glide.transformations.internal.FastBlur

/**
 * 应用对 glide-transformations FastBlur (纯 Java 栈模糊) 的改名入口
 */
object StackBlur {
    fun blur(bitmap: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap? =
        FastBlur.blur(bitmap, radius, canReuseInBitmap)
}
