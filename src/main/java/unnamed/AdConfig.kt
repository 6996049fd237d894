/*
 * Holds one process-wide ad switch that starts enabled and is flipped by enableAd and disableAd;
 * the remaining calls do nothing.
 */
package unnamed

/**
 * 广告开关与广告配置
 */
object AdConfig {

    private var adEnabled = true

    fun enableAd() {
        adEnabled = true
    }

    fun disableAd() {
        adEnabled = false
    }

    fun isAdEnabled(): Boolean = adEnabled

    /** 拉取广告位配置（未接入广告平台，无配置可拉） */
    fun loadConfig() {}

    /** 广告展示上报（无广告平台，不上报） */
    fun reportShown() {}

    /** 广告关闭记录（无广告平台，不记录） */
    fun markAdClosed() {}

    /** 广告失败记录（无广告平台，不记录） */
    fun recordAdFailure() {}
}
