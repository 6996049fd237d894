/*
 * All callbacks are empty except onLoadFailed, which forwards to onAdFailed. Overriding onAdFailed
 * alone therefore also catches load failures. Overriding onLoadFailed without calling super stops
 * them from reaching onAdFailed.
 */
package unnamed

/**
 * 广告回调，按需重写。
 * 加载失败先回调 [onLoadFailed]，默认按 [onAdFailed] 处理。
 */
open class AdListener {
    open fun onAdReady(ad: AdController) {}
    open fun onAdLoaded(ad: AdController) {}
    open fun onAdFailed(ad: AdController) {}
    open fun onLoadFailed(ad: AdController) = onAdFailed(ad)
    open fun onShowFailed(ad: AdController) {}
    open fun onAdShown(ad: AdController) {}
    open fun onAdShowed(ad: AdController) {}
    open fun onAdClicked(ad: AdController) {}
    open fun onAdClosed(ad: AdController) {}
    open fun onAdDismissed(ad: AdController) {}
    open fun onAdRewarded(ad: AdController) {}
    open fun onRewardVerified(ad: AdController) {}
    open fun onVideoFinished(ad: AdController) {}
}
