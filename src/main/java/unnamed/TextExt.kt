package unnamed

/** 文本为空或只有空白 */
fun isBlankText(text: String?): Boolean = text.isNullOrBlank()

@JvmName("isBlankTextExt")
fun String?.isBlankText(): Boolean = isNullOrBlank()

/** 文本以给定内容结尾 */
fun String.matchesText(text: String): Boolean = endsWith(text)
