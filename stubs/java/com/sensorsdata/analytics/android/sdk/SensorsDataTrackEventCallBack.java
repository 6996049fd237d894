// Stand-in for the SensorsData Android SDK (com.sensorsdata.analytics.android.sdk), not served by Maven Central.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/** Called before an event is queued; returning false drops the event. */
public interface SensorsDataTrackEventCallBack {
    boolean onTrackEvent(String eventName, JSONObject eventProperties);
}
