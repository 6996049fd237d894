// Stand-in for the JiGuang core SDK (cn.jiguang), a vendor SDK not served by Maven Central.
// Records whether the user allowed data collection and auto wake-up.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth = true;
    private static boolean autoWakeup = true;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }
}
