package unnamed

/**
 * 弹窗滑动方向：从底部滑入 / 滑出到底部
 */
enum class SlideConfig {
    SLIDE_IN,
    SLIDE_OUT,
}
