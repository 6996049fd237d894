/*
 * Process-wide timer that decides when the home interstitial may show. start resets it, refresh
 * restarts it after a display, and isReady compares the elapsed time with the configured delay.
 */
package unnamed

import android.os.SystemClock

/**
 * 首页插屏计时：进入首页后满 popAd4FirstPageTimeByUserActive 秒可展示首个插屏，
 * 之后每次展示（refresh）后满 intervalTime4FirstPageAd 秒才可再展示（取自 AppConfigBean）。
 */
object ConfigLoader {
    private var running = false
    private var shownOnce = false
    private var startTime = 0L

    fun start() {
        running = true
        shownOnce = false
        startTime = SystemClock.elapsedRealtime()
    }

    fun stop() {
        running = false
    }

    /** 插屏已展示：重新计时 */
    fun refresh() {
        shownOnce = true
        startTime = SystemClock.elapsedRealtime()
    }

    fun isReady(): Boolean {
        if (!running) return false
        val config = UserSession.appConfig
        // Before any refresh the first delay applies, and after a refresh the interval applies; a
        // missing config gives 30, so the ad is ready after 30000 ms.
        val seconds = if (shownOnce) config?.intervalTime4FirstPageAd ?: 30 else config?.popAd4FirstPageTimeByUserActive ?: 30
        // elapsedRealtime is not affected by changes to the wall clock.
        return SystemClock.elapsedRealtime() - startTime >= seconds * 1000L
    }
}
