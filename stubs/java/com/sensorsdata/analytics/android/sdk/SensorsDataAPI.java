// Stand-in for the SensorsData Android SDK (com.sensorsdata.analytics.android.sdk), not served by Maven Central.
// Events are built and queued in memory; flush() empties the queue (no analytics server is contacted).
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SAConfigOptions options;
    private boolean log;
    private String distinctId;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private SensorsDataTrackEventCallBack trackEventCallBack;
    private final List<SAEventListener> listeners = new ArrayList<>();
    private final List<JSONObject> queue = new ArrayList<>();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
        INSTANCE.log = options.log;
    }

    public void enableLog(boolean enable) {
        log = enable;
    }

    public void identify(String id) {
        distinctId = id;
        for (SAEventListener l : new ArrayList<>(listeners)) l.identify();
    }

    public void registerSuperProperties(JSONObject properties) {
        if (properties == null) return;
        merge(superProperties, properties);
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        dynamicSuperProperties = properties;
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        trackEventCallBack = callBack;
    }

    public void addEventListener(SAEventListener listener) {
        listeners.add(listener);
    }

    public void profileSetOnce(JSONObject properties) {
        if (properties == null) return;
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            if (!profile.has(k)) {
                try {
                    profile.put(k, properties.opt(k));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    public void trackInstallation(String eventName) {
        track(eventName, null);
    }

    public void trackFragmentAppViewScreen() {
        // fragment page views are tracked from here on; this stand-in has no auto-tracking of views
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject props = new JSONObject();
        merge(props, superProperties);
        if (dynamicSuperProperties != null) merge(props, dynamicSuperProperties.getDynamicSuperProperties());
        if (properties != null) merge(props, properties);
        if (trackEventCallBack != null && !trackEventCallBack.onTrackEvent(eventName, props)) return;
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("distinct_id", distinctId);
            event.put("time", System.currentTimeMillis());
            event.put("properties", props);
        } catch (JSONException ignored) {
        }
        synchronized (queue) {
            queue.add(event);
        }
        if (log) Log.i(TAG, "track: " + event);
        for (SAEventListener l : new ArrayList<>(listeners)) l.trackEvent(event);
    }

    public void flush() {
        synchronized (queue) {
            if (log) Log.i(TAG, "flush: " + queue.size() + " events");
            queue.clear();
        }
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) return;
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            try {
                into.put(k, from.opt(k));
            } catch (JSONException ignored) {
            }
        }
    }
}
