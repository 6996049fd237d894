package unnamed

/**
 * 广告事件回调
 */
open class AdEventListener : AdListener()
