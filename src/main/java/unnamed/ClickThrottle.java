/*
 * Tells whether a click falls within 600 ms of the last accepted one, on the monotonic
 * elapsed-realtime clock; rejected clicks leave the shared static timestamp unchanged.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 点击节流工具
 */
public class ClickThrottle {

    private static final long CLICK_INTERVAL_MS = 600;
    private static long lastClickTime;

    /**
     * 距上次记录的点击不足 600ms 时视为快速点击
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
