/*
 * Color-string helpers over Color.parseColor; ValueHelper also checks whether a resource URL is
 * set.
 */
package unnamed

import android.graphics.Color

/**
 * 颜色字符串解析
 */
object ColorParser {
    fun parse(color: String): Int = Color.parseColor(color)
}

/**
 * 素材配置的取值
 */
object ValueHelper {
    /**
     * 颜色字符串，空或不合法时为透明
     */
    fun parseColor(color: String?): Int = try {
        Color.parseColor(color)
    } catch (e: Exception) {
        // Null or malformed input makes parseColor throw, so it falls back to transparent.
        Color.TRANSPARENT
    }

    /**
     * 是否配置了资源地址
     */
    fun hasResourceUrl(url: String?): Boolean = !url.isNullOrBlank()
}
