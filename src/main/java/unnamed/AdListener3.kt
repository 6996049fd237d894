/*
 * Routes load failures through a longer chain: onLoadFailed calls onAdLoadFailed, which by default
 * calls onAdFailed.
 */
package unnamed

/**
 * 广告回调（带超时、展示失败、加载失败、出错）。
 * 加载失败回调 [onAdLoadFailed]，默认按 [onAdFailed] 处理。
 */
open class AdListener3 : AdListener() {
    open fun onAdTimeout(ad: AdController) {}
    open fun onAdShowFailed(ad: AdController) {}
    open fun onAdLoadFailed(ad: AdController) = onAdFailed(ad)
    open fun onAdError(ad: AdController) {}

    override fun onLoadFailed(ad: AdController) = onAdLoadFailed(ad)
}
