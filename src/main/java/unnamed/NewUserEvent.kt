package unnamed

/**
 * 新用户礼包事件，type 为 1 时使用另一个广告位
 */
class NewUserEvent(val type: Int = 0)
