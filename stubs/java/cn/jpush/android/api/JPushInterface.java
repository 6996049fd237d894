// Stand-in for the JPush SDK (cn.jpush.android), a vendor SDK not served by Maven Central.
// There is no push service here: init() records the state, the device gets no registration id.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean geofenceEnabled = true;
    private static boolean initialized;
    private static int badgeNumber;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setGeofenceEnable(Context context, boolean enable) {
        geofenceEnabled = enable;
    }

    public static void init(Context context) {
        initialized = true;
    }

    /** The id the push server gives this device; empty while none was given. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }

    public static void addTags(Context context, int sequence, Set<String> newTags) {
        if (newTags != null) tags.addAll(newTags);
    }
}
