package unnamed

/**
 * 弹窗动画类型
 */
enum class AnimType {
    /** 从中心缩放淡入/淡出 */
    CENTER_SCALE,
}
