/*
 * Reads AdConfig on each call, so enableAd and disableAd take effect immediately.
 */
package unnamed

/**
 * 广告开关
 */
object AdSwitch {
    fun isEnabled(): Boolean = AdConfig.isAdEnabled()
}
