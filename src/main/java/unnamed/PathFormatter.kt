/*
 * Formats the current time with the given pattern in the default locale.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 按日期格式生成上传目录名
 */
object PathFormatter {
    fun format(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
}
