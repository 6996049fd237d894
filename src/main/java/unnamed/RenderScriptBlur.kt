package unnamed

import android.content.Context
import android.graphics.Bitmap
import jp.wasabeef.glide.transformations.internal.RSBlur

/**
 * 应用对 glide-transformations RSBlur (RenderScript 模糊) 的改名入口
 */
object RenderScriptBlur {
    fun blur(context: Context, bitmap: Bitmap, radius: Int): Bitmap = RSBlur.blur(context, bitmap, radius)
}
