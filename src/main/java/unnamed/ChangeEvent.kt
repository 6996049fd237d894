package unnamed

/**
 * 结果页点击"换一个"：回到素材详情重新选择
 */
class ChangeEvent
