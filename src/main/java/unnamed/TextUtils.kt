package unnamed

/**
 * 字符串判断
 */
object TextUtils {
    /**
     * 非空且不只是空白
     */
    fun isValid(text: String?): Boolean = !text.isNullOrBlank()
}
