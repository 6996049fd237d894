// Stand-in for the SensorsData Android SDK (com.sensorsdata.analytics.android.sdk), not served by Maven Central.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/** Properties computed at each track call and added to the event. */
public interface SensorsDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
