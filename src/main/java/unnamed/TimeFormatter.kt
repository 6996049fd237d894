/*
 * Formats an elapsed millisecond count as minutes and seconds, for example 125000 ms as 02:05.
 */
package unnamed

import java.util.Locale

/**
 * 耗时格式化：毫秒 -> mm:ss
 */
object TimeFormatter {
    fun format(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
