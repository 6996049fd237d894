/*
 * Builds analytics events as JSON objects and sends them through one reporter instance shared by
 * the whole process. Most report methods put values under decoded keys into a new JSONObject and
 * pass it to sendEvent. sendEvent either appends the event to an in-memory buffer, when the app
 * config enables buffering, or hands it to the LogReporter queue for asynchronous logging.
 * Buffered events stay in memory until flushBuffer(false) sends them again in insertion order and
 * empties the list. The forward methods build no JSON and pass their arguments straight to the
 * EventReporter singleton, while a static pending value set by setPendingValue is attached to at
 * most one later event.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.yao.guang.base.beans.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报器
 */
public class EventReporter2 {
    /**
     * Created lazily by getInstance and then returned to every caller.
     */
    private static EventReporter2 instance;
    /**
     * Holds the application context rather than the caller's, so a long-lived singleton does not
     * keep an Activity reachable.
     */
    private Context appContext;
    /**
     * Receives each event when buffering is off, and also sends the URLs built by
     * reportUrlWithTimestamp.
     */
    private LogReporter eventQueue;
    /**
     * Stays null until the first buffered event; addToBuffer creates it and flushBuffer drains it.
     */
    private List<CachedEvent> eventBuffer;
    /**
     * Volatile so that a value written on one thread is visible to reportPendingValue on another;
     * it is reset to null once an event has consumed it.
     */
    private static volatile String pendingValue;

    /**
     * Stores the value for the next reportPendingValue call; a second call made before that
     * overwrites the first value, which is then never sent.
     */
    public static void setPendingValue(String value){
        long start=System.currentTimeMillis();
        pendingValue = value;
        long end=System.currentTimeMillis();
        if((end-start)>1734084939584L){
            System.out.println((end - start)+"");
        }

    }

    /**
     * Pairs an event type with its payload while buffering is on; the payload may be null, as it
     * is for reportEmpty or for reportMap with a null map.
     */
    public class CachedEvent {
        public String name;
        public JSONObject data;

        public CachedEvent(String name, JSONObject data) {
            this.name = name;
            this.data = data;
        }
    }

    /**
     * Private, so instances come only from getInstance; the LogReporter is built with the
     * application context.
     */
    private EventReporter2(Context context) {
        appContext = context.getApplicationContext();
        eventQueue = new LogReporter(appContext);
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops a thread that waited on the lock from building a second instance. The
     * context is used only on the first successful call and is ignored afterwards. If the
     * constructor throws, instance stays null and a later call tries again.
     */
    public static EventReporter2 getInstance(Context context) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (EventReporter2.class) {
                try {
                    if (instance == null) {
                        instance = new EventReporter2(context);
                    }
                } catch (Throwable e) {
                    long end = System.currentTimeMillis();
                    if ((end- start) > 1734084939583L) {
                        System.out.println((end - start)+"");
                    }
                    throw e;
                }
            }
        }
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939583L) {
            System.out.println((end - start)+"");
        }
        return instance;
    }

    /**
     * Returns without sending when extraData is null or empty; eventType and logTag are added only
     * when non-empty, so the payload holds one to three entries. For example, (null, "x", "")
     * sends a payload holding only extraData.
     */
    public void reportEvent(String eventType, String extraData, String logTag) {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(extraData)) {
            long end = System.currentTimeMillis();
            if ((end- start) > 1734084939584L) {
                System.out.println((end - start)+"");
            }
            return;
        }
        try {
            JSONObject reportData = new JSONObject();
            reportData.put(StringDecoder.decode(""), extraData);
            if (!TextUtils.isEmpty(logTag)) {
                reportData.put(StringDecoder.decode(""), logTag);
            }

            if (!TextUtils.isEmpty(eventType)) {
                reportData.put(StringDecoder.decode(""), eventType);
            }

            sendEvent(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * sendEvent sits outside the try, so the event is still sent if a put fails, carrying whatever
     * entries were added before the failure. A null value makes org.json's put drop that key
     * instead of storing it.
     */
    public void reportKeyValue(String key, String value) {
        long start = System.currentTimeMillis();
        JSONObject reportData = new JSONObject();
        try {
            reportData.put(StringDecoder.decode(""), key);
            reportData.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendEvent(StringDecoder.decode(""), reportData);
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Sends a null payload; when buffering is on, addToBuffer stores it unchanged in a
     * CachedEvent.
     */
    public void reportEmpty() {
        long start = System.currentTimeMillis();
        sendEvent(StringDecoder.decode(""), null);
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * The same JSONObject instance goes both to sendEvent and to EventManager2. With buffering on,
     * the dispatch still happens at once while the send waits for flushBuffer. value is added only
     * when non-empty.
     */
    public void reportAndForward(String key, String value) {
        long start = System.currentTimeMillis();
        JSONObject data;
        try {
            data = new JSONObject();
            data.put(StringDecoder.decode(""), key);
            if(!TextUtils.isEmpty(value)){
                data.put(StringDecoder.decode(""), value);
            }
            sendEvent(StringDecoder.decode(""), data);
            EventManager2.getInstance().dispatch(appContext, StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Sends a payload holding a single entry, the event name.
     */
    public void reportSingle(String eventName) {
        long start = System.currentTimeMillis();
        try {
            JSONObject reportData = new JSONObject();
            reportData.put(StringDecoder.decode(""), eventName);
            sendEvent(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Worked case: after setPendingValue("a"), reportPendingValue("t") sends t together with a and
     * clears the pending value, so a second reportPendingValue("t") sends t alone. Like
     * reportAndForward, the payload is also dispatched to EventManager2 right after sendEvent.
     */
    public void reportPendingValue(String eventType) {
        long start = System.currentTimeMillis();
        JSONObject reportData;
        try {
            reportData = new JSONObject();
            reportData.put(StringDecoder.decode(""), eventType);
            if (!TextUtils.isEmpty(pendingValue)) {
                reportData.put(StringDecoder.decode(""), pendingValue);
                // Cleared right after being copied so that the same value is not attached to a
                // later event.
                pendingValue = null;
            }

            sendEvent(StringDecoder.decode(""), reportData);
            EventManager2.getInstance().dispatch(appContext, StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    private UROIAdEnum.ADN toAdNetwork(String type) {
        long start = System.currentTimeMillis();
        if (StringDecoder.decode("").equals(type)) {
            UROIAdEnum.ADN bytedance_pangle = UROIAdEnum.ADN.bytedance_pangle;
            long end = System.currentTimeMillis();
            if ((end- start) > 1734084939584L) {
                System.out.println((end - start)+"");
            }
            return bytedance_pangle;
        } else if (StringDecoder.decode("").equals(type)) {
            UROIAdEnum.ADN gdt = UROIAdEnum.ADN.gdt;
            long end = System.currentTimeMillis();
            if ((end- start) > 1734084939584L) {
                System.out.println((end - start)+"");
            }
            return gdt;
        } else if (StringDecoder.decode("").equals(type)) {
            UROIAdEnum.ADN baidu = UROIAdEnum.ADN.baidu;
            long end = System.currentTimeMillis();
            if ((end- start) > 1734084939584L) {
                System.out.println((end - start)+"");
            }
            return baidu;
        } else {
            UROIAdEnum.ADN  other = UROIAdEnum.ADN.other;
            long end = System.currentTimeMillis();
            if ((end- start) > 1734084939584L) {
                System.out.println((end - start)+"");
            }
            return other;
        }
    }

    /**
     * With isClear true the method does nothing at all. With false it sends every buffered event
     * again in insertion order through sendEvent, empties the list and then flushes EventStorage.
     * Because the events go back through sendEvent, they reach LogReporter only if buffering is
     * off at that moment.
     */
    public void flushBuffer(boolean isClear) {
        long start = System.currentTimeMillis();
        if (!isClear) {
            if (eventBuffer != null) {
                for (CachedEvent item : eventBuffer) {
                    sendEvent(item.name, item.data);
                }
                // Emptied after the loop so that the next flush does not send the same events a
                // second time.
                eventBuffer.clear();
            }
            // 刷新存储器缓存
            EventStorage.getInstance(appContext).flush();
        }
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Leaves eventBuffer untouched; it builds a session record with SessionInfo3.create and saves
     * it in EventStorage.
     */
    public void flushCachedEvents() {
        long start = System.currentTimeMillis();
        EventStorage storage = EventStorage.getInstance(appContext);
        SessionInfo3 session = new SessionInfo3().create();
        storage.saveSession(session);
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Passes all five arguments unchanged to EventReporter.sendWithCallbacks; neither the buffer
     * nor the LogReporter queue is involved.
     */
    public void forwardEvent(int scenario, String eventType, String metadata, String event, String logTag) {
        long start = System.currentTimeMillis();
        EventReporter reporter = EventReporter.getInstance(appContext);
        reporter.sendWithCallbacks(scenario, eventType, metadata, event, logTag);
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
            }
    }

    /**
     * Sends a single-entry payload holding the trace id.
     */
    public void reportTrace(String traceId) {
        long start = System.currentTimeMillis();
        try {
            JSONObject traceData = new JSONObject();
            traceData.put(StringDecoder.decode(""), traceId);
            sendEvent(StringDecoder.decode(""), traceData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Passes its arguments unchanged to EventReporter.reportRequestWithExtras; params may be null,
     * as the annotation marks.
     */
    public void reportAd(AdId adId, String platform, String slotType, int adType, @Nullable Map<String, Object> params, Map<String, Object> metrics) {
        long start = System.currentTimeMillis();
        EventReporter reporter = EventReporter.getInstance(appContext);
        reporter.reportRequestWithExtras(adId, platform, slotType, adType, params, metrics);
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * A null data is replaced by a new object. A non-null data is changed in place, so the
     * caller's object also gains the event-name entry.
     */
    public void reportJsonEvent(String eventName, JSONObject data) {
        long start = System.currentTimeMillis();
        try {
            if (data == null) {
                data = new JSONObject();
            }

            data.put(StringDecoder.decode(""), eventName);
            sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Passes its arguments unchanged to EventReporter.reportLoad; this class neither buffers nor
     * sends anything here.
     */
    public void forwardAd(AdId adId, String adPosition, String adType, int eventType, @Nullable Map<String, Object> errorInfo) {
        long start = System.currentTimeMillis();
        EventReporter reporter = EventReporter.getInstance(appContext);
        reporter.reportLoad(adId, adPosition, adType, eventType, errorInfo);
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * adId must not be null, because its id is read without a check. percentage is written only
     * when it is above zero, so 0 or a negative value leaves it out. Entries of errorInfo are
     * copied last, so any key they share with an earlier entry replaces that entry's value.
     */
    public void reportAdDetail(int scenario, AdId adId, String adAction, String failReason, long percentage, Map<String, Object> errorInfo) {
        long start = System.currentTimeMillis();
        try {
            JSONObject reportData = new JSONObject();
            reportData.put(StringDecoder.decode(""), scenario);
            reportData.put(StringDecoder.decode(""), adId.getId());
            reportData.put(StringDecoder.decode(""), adAction);
            reportData.put(StringDecoder.decode(""), failReason);
            // Looks up the current user through ServiceLocator. A null user leaves city null, and
            // org.json's put then leaves the city key out.
            UserInfo userInfo = ServiceLocator.get(UserService.class).getUserInfo();
            String city = null;
            if(userInfo!=null) {
               city =  userInfo.getCurrentCity();
            }
            reportData.put(StringDecoder.decode(""), city);

            if (percentage > 0) {
                reportData.put(StringDecoder.decode(""), percentage);
            }
            if (errorInfo != null) {
                for (Map.Entry<String, Object> entry : errorInfo.entrySet()) {
                    reportData.put(entry.getKey(), entry.getValue());
                }
            }
            sendEvent(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Passes its arguments unchanged to EventReporter.reportKindThree; metadata may be null.
     */
    public void forwardAdExposure(String eventType, String adNetwork, String adUnitId, int revenueAmount, @Nullable Map<String, Object> metadata) {
        long start = System.currentTimeMillis();
        EventReporter reporter = EventReporter.getInstance(appContext);
        reporter.reportKindThree(eventType, adNetwork, adUnitId, revenueAmount, metadata);
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    public void reportNothing() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Passes its arguments unchanged to EventReporter.forwardWithExtras; requestData may be null.
     */
    public void forwardAdWithExtras(AdId adId, String adPosition, String adType, int adStatus, @Nullable Map<String, Object> requestData, Map<String, Object> responseData) {
        long start = System.currentTimeMillis();
        EventReporter reporter = EventReporter.getInstance(appContext);
        reporter.forwardWithExtras(adId, adPosition, adType, adStatus, requestData, responseData);
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Every send method in this class that builds JSON passes through here. The buffer flag is
     * read from AppConfig on each call, so changing it affects only later events and never
     * reroutes events already buffered.
     */
    public void sendEvent(String eventType, JSONObject data) {
        long start = System.currentTimeMillis();
        if (ServiceLocator.get(AppConfig.class).isBufferEnabled()) {
            addToBuffer(eventType, data);
            long end = System.currentTimeMillis();
            if ((end- start) > 1734084939584L) {
                System.out.println((end - start)+"");
            }
            return;
        }
        eventQueue.logAsync(eventType, data);
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Creates the list on first use and appends in call order, which is the order flushBuffer
     * later sends in.
     */
    private void addToBuffer(String eventType, JSONObject data) {
        long start = System.currentTimeMillis();
        if (eventBuffer == null) {
            eventBuffer = new ArrayList<>();
        }
        eventBuffer.add(new CachedEvent(eventType, data));
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Sends the event type together with a long value; a value of zero is still sent.
     */
    public void reportLongValue(String eventType, long eventValue) {
        long start = System.currentTimeMillis();
        try {
            JSONObject reportData = new JSONObject();
            reportData.put(StringDecoder.decode(""), eventType);
            reportData.put(StringDecoder.decode(""), eventValue);
            sendEvent(StringDecoder.decode(""), reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * code, adTypeStr and rule are always put, though a null among them drops its key; optional is
     * added only when non-empty.
     */
    public void reportWithOptional(int code, String adTypeStr, String rule, String optional) {
        long start = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), code);
            json.put(StringDecoder.decode(""), adTypeStr);
            json.put(StringDecoder.decode(""), rule);

            if (!TextUtils.isEmpty(optional)) {
                json.put(StringDecoder.decode(""), optional);
            }

            sendEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Passes its arguments unchanged to EventReporter.reportRequestBasic; params may be null.
     */
    public void forwardAdLoad(AdId adId, String adPosition, String adType, int adStatus, @Nullable Map<String, Object> params) {
        long start = System.currentTimeMillis();
        EventReporter reporter = EventReporter.getInstance(appContext);
        reporter.reportRequestBasic(adId, adPosition, adType, adStatus, params);
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Unlike the other report methods, eventName is used directly as the event type. A null map
     * sends a null payload. The broad catch also covers errors the JSONObject(Map) constructor can
     * throw, such as a null key; in that case nothing is sent.
     */
    public void reportMap(String eventName, Map<?, ?> eventData) {
        long start = System.currentTimeMillis();
        try {
            JSONObject jsonData = eventData == null ? null : new JSONObject(eventData);
            sendEvent(eventName, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Works the same way as reportJsonEvent: a null data becomes a new object, and a caller's
     * non-null object is changed in place.
     */
    public void reportObject(String eventName, JSONObject data) {
        long start = System.currentTimeMillis();
        try {
            if (data == null) {
                data = new JSONObject();
            }

            data.put(StringDecoder.decode(""), eventName);
            sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Skips sendEvent and hands the payload to AppConfig.reportDefaultEvent, so buffering never
     * applies here. The payload is still sent if a put fails.
     */
    public void reportDefaults() {
        long start = System.currentTimeMillis();
        JSONObject extraData = new JSONObject();
        try {
            extraData.put(StringDecoder.decode(""), StringDecoder.decode(""));
            extraData.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String eventName = StringDecoder.decode("");
        ServiceLocator.get(AppConfig.class).reportDefaultEvent(eventName, extraData);
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * Stops with a warning when the URL is empty, when the timestamp is zero or negative, or when
     * isSameDay rejects it. Otherwise it appends two query parameters, logs the final URL and
     * sends it through LogReporter.sendAndNotify, which skips the buffer.
     */
    public void reportUrlWithTimestamp(String url, long timestamp) {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(url) || timestamp <= 0) {
            AppLogger.warn(null,
                    StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if ((end- start) > 1734084939584L) {
                System.out.println((end - start)+"");
            }
            return;
        }

        if (!isSameDay(timestamp)) {
            AppLogger.warn(null, StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if ((end- start) > 1734084939584L) {
                System.out.println((end - start)+"");
            }
            return;
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""));
        // Uses the time of sending, not the timestamp argument; that argument only decides whether
        // the URL is sent.
        builder.appendQueryParameter(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));

        String finalUrl = builder.build().toString();
        AppLogger.info(null, StringDecoder.decode("") + finalUrl);
        eventQueue.sendAndNotify(finalUrl);
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
    }

    /**
     * 检查传入的时间戳与当前时间是否处于一年中的同一天（使用系统时区）
     *
     * @param timestamp 要检查的时间戳（毫秒）
     * @return 一年中的第几天相同时返回true，否则返回false
     */
    private boolean isSameDay(long timestamp) {
        long start = System.currentTimeMillis();
        // 获取当前时间的Calendar实例，使用系统默认时区
        Calendar todayCalendar = Calendar.getInstance();
        // Both calendars use the default time zone, so a timestamp from 23:30 on the previous day
        // fails the check even when it is only an hour old.
        Calendar targetCalendar = Calendar.getInstance();

        // 设置目标时间为传入的时间戳
        targetCalendar.setTimeInMillis(timestamp);

        // 只比较一年中的第几天是否相同
        boolean result = (todayCalendar.get(Calendar.DAY_OF_YEAR) ==
                targetCalendar.get(Calendar.DAY_OF_YEAR));
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
        return result;
    }

    /**
     * A static helper that needs no instance. It returns the input string unchanged on any
     * failure, including null or malformed JSON. Worked case: "{}" becomes an object holding one
     * nested object with two entries, value and metrics; a null value or metrics leaves its key
     * out.
     */
    public static String putNestedValue(String jsonString, String value, String metrics) {
        long start = System.currentTimeMillis();
        String result;
        try {
            // 解析JSON字符串
            JSONObject jsonObject = new JSONObject(jsonString);

            // 获取或创建嵌套对象
            JSONObject extraInfo = jsonObject.optJSONObject(StringDecoder.decode(""));
            // optJSONObject also returns null when the key holds something other than an object,
            // so such a value is replaced by a new empty object.
            if (extraInfo == null) {
                extraInfo = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), extraInfo);
            }

            // 添加键值对到嵌套对象中
            extraInfo.put(StringDecoder.decode(""), value);
            extraInfo.put(StringDecoder.decode(""), metrics);

            // 将修改后的JSONObject转换回字符串
            result = jsonObject.toString();
        } catch (Exception e) {
            // 如果解析失败，记录错误并返回原始字符串
            e.printStackTrace();
            long end = System.currentTimeMillis();
            if ((end- start) > 1734084939584L) {
                System.out.println((end - start)+"");
            }
            // Returns the original string so the caller always gets usable text, even when no
            // change was made.
            return jsonString;
        }
        long end = System.currentTimeMillis();
        if ((end- start) > 1734084939584L) {
            System.out.println((end - start)+"");
        }
        return result;
    }
}
