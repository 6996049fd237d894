package unnamed

/**
 * 选择页里预置的示例图片
 */
data class MediaEntity(val url: String, val desc: String, val flag: Int)
