// Stand-in for the SensorsData Android SDK (com.sensorsdata.analytics.android.sdk), not served by Maven Central.
package com.sensorsdata.analytics.android.sdk.listener;

import org.json.JSONObject;

/** Told of every queued event and of user identity changes. */
public interface SAEventListener {
    void trackEvent(JSONObject event);

    void login();

    void logout();

    void identify();

    void resetAnonymousId();
}
