// Stand-in for the SensorsData Android SDK (com.sensorsdata.analytics.android.sdk), not served by Maven Central.
package com.sensorsdata.analytics.android.sdk;

/** Start options: server URL, heat map, auto-track event types, log switch. */
public class SAConfigOptions {
    final String serverUrl;
    boolean heatMap;
    int autoTrackEventType;
    boolean log;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions enableHeatMap(boolean enable) {
        heatMap = enable;
        return this;
    }

    public SAConfigOptions setAutoTrackEventType(int type) {
        autoTrackEventType = type;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        log = enable;
        return this;
    }
}
