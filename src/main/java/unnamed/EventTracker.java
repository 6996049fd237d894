/*
 * Builds JSON analytics events about ad loading and display, then hands them to EventManager and,
 * for some event names, also to EventManager2. Static report methods gather fields from a
 * RecordState or AdInfo2 through shared helpers (putBasicFields, putAdRecordFields,
 * putOptionalFields, putExtraLists, appendExtras). They then call sendAndLog or sendEvent on the
 * single instance from getInstance. That instance holds a device-info map built once at
 * construction, and buildPayload copies it into each outgoing event together with the device id,
 * city, timestamp and the event's own properties. reportAdRecordInternal uses the errorCodes table
 * through matchesErrorCode to decide which records are sent.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
    /**
     * Snapshot of device, app and screen properties. collectDeviceInfo builds it once in the
     * private constructor and wraps it as unmodifiable, so every payload from buildPayload starts
     * from the same base values.
     */
    private final Map<String, Object> deviceInfo;
    /**
     * Tag for the debug dumps of whole payloads in buildPayload and of held-back records in
     * reportAdRecordInternal.
     */
    public static String logTag = StringDecoder.decode("");
    /**
     * Maps an error code to a message pattern that matchesErrorCode checks. It is filled only in
     * the static block below and is read by reportAdRecordInternal when deciding whether a failed
     * record is still reported.
     */
    private static final Map<Integer,String> errorCodes;

    static{
        // A pattern may hold several alternatives joined by a decoded separator; matchesErrorCode
        // splits it and compares each part with the message.
        errorCodes=new HashMap<>();
        errorCodes.put(310001, StringDecoder.decode(""));
        errorCodes.put(40021, StringDecoder.decode(""));
        errorCodes.put(40006, StringDecoder.decode(""));
        errorCodes.put(40004, StringDecoder.decode(""));

        errorCodes.put(40003, StringDecoder.decode(""));
        errorCodes.put(20001, StringDecoder.decode(""));
        errorCodes.put(6000, StringDecoder.decode(""));
        errorCodes.put(5004, StringDecoder.decode(""));
        errorCodes.put(200,"");
    }

    /**
     * Ignores marker and delegates to the private constructor; InstanceHolder passes null here, so
     * the argument carries no data.
     */
    public EventTracker(EventTrackerMarker marker) {
        this();
    }

    /**
     * Puts four strings under four decoded keys and sends them through sendEvent, which tracks the
     * event without the extra dispatch that sendAndLog can do. A JSONException only prints a stack
     * trace, and the possibly partial object is still sent.
     */
    public static  void reportQuad(String a,String b, String c,String d){
        // The same measurement appears in every method: the elapsed milliseconds are printed to
        // standard output only when they exceed the literal bound compared below, and the value
        // never affects the event.
        long abes_start_time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), a);
            jsonObject.put(StringDecoder.decode(""), b);
            jsonObject.put(StringDecoder.decode(""), c);
            jsonObject.put(StringDecoder.decode(""), d);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(StringDecoder.decode(""), jsonObject);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }



    /**
     * A null record is dropped with no log. Otherwise the shared record fields plus any extra
     * payload are sent; putAdRecordFields catches its own JSONException, so no try block is needed
     * here.
     */
    public static  void reportAdRecord(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();
        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putAdRecordFields(recordState, jsonObject);
        appendExtras(jsonObject, recordState);
        getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Unlike most senders here, the send happens inside the try. If either put throws, the event
     * is skipped and the exception is swallowed without even a stack trace.
     */
    public static  void reportCodeAndMessage(int i,String s){
        long abes_start_time = System.currentTimeMillis();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""),i);
            jsonObject.put(StringDecoder.decode(""),s);
            sendEventStatic(StringDecoder.decode(""),jsonObject);
        } catch (JSONException e) {
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }

    /**
     * Writes the AdInfo2 fields shared by reportAdInfo and reportAdInfoFull. It throws
     * JSONException to the caller instead of catching it, so a failure also skips the caller's
     * later puts in the same try.
     */
    private static void putAdInfo(AdInfo2 ad, JSONObject jsonObject) throws JSONException {
        long abes_start_time = System.currentTimeMillis();
        jsonObject.put(StringDecoder.decode(""), ad.getPositionId());
        jsonObject.put(StringDecoder.decode(""), ad.getSourceName());
        jsonObject.put(StringDecoder.decode(""), ad.getSourceId());
        jsonObject.put(StringDecoder.decode(""), ad.getSourceType());
        jsonObject.put(StringDecoder.decode(""), ad.getAdType());
        jsonObject.put(StringDecoder.decode(""), ad.getAdCode());
        // With no sub-source, the two sub-source slots repeat the position id and the source type;
        // otherwise they carry the sub-source and the sub-type, so both slots are written either
        // way.
        if(TextUtils.isEmpty(ad.getSubSource())){
            jsonObject.put(StringDecoder.decode(""), ad.getPositionId());
            jsonObject.put(StringDecoder.decode(""), ad.getSourceType());
        }else {
            jsonObject.put(StringDecoder.decode(""), ad.getSubSource());
            jsonObject.put(StringDecoder.decode(""), ad.getSubType());
        }

        jsonObject.put(StringDecoder.decode(""),ad.getPrice());
        jsonObject.put(StringDecoder.decode(""),ad.getCost());
        jsonObject.put(StringDecoder.decode(""),ad.getScore());
        jsonObject.put(StringDecoder.decode(""), ad.getStatus());
        jsonObject.put(StringDecoder.decode(""),ad.getMessage());
        jsonObject.put(StringDecoder.decode(""), ad.getCount());
        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }

    /**
     * Sends ad-level timing and channel data without a RecordState. ad must be non-null because it
     * is dereferenced inside a try that catches only JSONException.
     */
    public static void reportAdInfo(AdInfo2 ad) {
        long abes_start_time = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {

            putAdInfo(ad, jsonObject);
            jsonObject.put(StringDecoder.decode(""),ad.getSessionTime());
            jsonObject.put(StringDecoder.decode(""),ad.getRecordId());
            jsonObject.put(StringDecoder.decode(""),ad.getTrackId());

            jsonObject.put(StringDecoder.decode(""), ad.getSlot());
            // Load time is included only when positive: 0 or -5 leaves the key out, while 350 is
            // written as 350.
            long loadTime = ad.getDurationMillis();
            if(loadTime>0)
                jsonObject.put(StringDecoder.decode(""),loadTime);
            jsonObject.put(StringDecoder.decode(""), ad.getChannel());
            jsonObject.put(StringDecoder.decode(""), ad.getChannelName());
            int code = ad.getLoadCode();
            // The key holds the label that getErrorLabel returns for the load code, not the raw
            // code; the raw code appears only in the debug summary below.
            jsonObject.put(StringDecoder.decode(""), ad.getErrorLabel(code));
            int count = ad.getCountValue();
            // Non-positive counts are normalised to -1: 0 is sent as -1 and 3 is sent as 3.
            jsonObject.put(StringDecoder.decode(""),count>0?count:-1);

            // Three debug lines frame a summary of load time, channel, channel name, raw load code
            // and count, assembled from decoded fragments.
            Logger.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.debugChunked(StringDecoder.decode(""),  StringDecoder.decode("")+loadTime+
                    StringDecoder.decode("")+ StringDecoder.decode("")+ StringDecoder.decode("")+ad.getChannel()+StringDecoder.decode("")+
                    StringDecoder.decode("")+ StringDecoder.decode("")+ad.getChannelName()+StringDecoder.decode("")+
                    StringDecoder.decode("")+ StringDecoder.decode("")+code+StringDecoder.decode("")+StringDecoder.decode("")+ StringDecoder.decode("")+
                    count+ StringDecoder.decode(""));
            Logger.debugChunked(StringDecoder.decode(""),StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(StringDecoder.decode(""), jsonObject);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }

    /**
     * Builds the same fields as reportAdRecord; the event name comes from its own decode call.
     */
    public static  void reportAdRecordDetailed(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();
        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putAdRecordFields(recordState, jsonObject);
        appendExtras(jsonObject, recordState);
        getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }


    /**
     * Unlike the other null guards, a missing record is logged as a warning before the return. The
     * code argument is sent as a string, so 7 becomes "7".
     */
    public static void reportAdRecordWithIndex(RecordState recordState, int code) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }

        // The debug line names the record by getPrimaryName2 before any field is built.
        Logger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("")+recordState.getPrimaryName2()+StringDecoder.decode(""));
        JSONObject jsonObject = new JSONObject();
        try {
            putAdRecordFields(recordState, jsonObject);
            jsonObject.put(StringDecoder.decode(""), recordState.getRank());
            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());

            jsonObject.put(StringDecoder.decode(""), recordState.getFlags());
            jsonObject.put(StringDecoder.decode(""), String.valueOf(code));
            appendExtras(jsonObject, recordState);

            getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }


    /**
     * Queues reportAdRecordInternal on TaskRunner and returns at once. The record is read later on
     * the worker, so changes the caller makes to it after this call can show up in the event. A
     * null record is passed through and then rejected by reportAdRecordInternal.
     */
    public static void reportAdRecordAsync(RecordState recordState, int code, String reason) {
        long abes_start_time = System.currentTimeMillis();

        TaskRunner.execute(() -> {
            long abes_start_time1 = System.currentTimeMillis();
            reportAdRecordInternal(recordState, code, reason);
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time1;
            if(abes_time>1734084944464L) System.out.println(abes_time+"");
        });

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }


    /**
     * Adds count, glyph, rank, timestamp and elapsed time to the shared fields. The subtitle key
     * is written only when the subtitle is non-null.
     */
    public static void reportAdRecordExtended(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdRecordFields(recordState, jsonObject);

            jsonObject.put(StringDecoder.decode(""), recordState.getCount());
            jsonObject.put(StringDecoder.decode(""), recordState.getGlyph());


            jsonObject.put(StringDecoder.decode(""), recordState.getRank());
            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());
            jsonObject.put(StringDecoder.decode(""), recordState.getElapsedTime());

            if (recordState.getSubtitle() != null) {
                jsonObject.put(StringDecoder.decode(""), recordState.getSubtitle());
            }

            appendExtras(jsonObject, recordState);

            getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * ecpm is written in every case. The code, total and ratio strings are written only when
     * non-empty, and the record's own ratio only when it is not -1. reportAdSimple passes a null
     * ratio, which TextUtils.isEmpty treats as empty, so that key is then left out.
     */
    public static void reportAdFull(RecordState recordState,String total,int ecpm,String code,String ratio) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdRecordFields(recordState, jsonObject);

            jsonObject.put(StringDecoder.decode(""), ecpm);
            if (!TextUtils.isEmpty(code)) {
                jsonObject.put(StringDecoder.decode(""), code);
            }
            if (!TextUtils.isEmpty(total)) {
                jsonObject.put(StringDecoder.decode(""), total);
            }
            if (!TextUtils.isEmpty(recordState.getDisplayName())) {
                jsonObject.put(StringDecoder.decode(""),recordState.getDisplayName() );
            }
            jsonObject.put(StringDecoder.decode(""), recordState.getScale());

            jsonObject.put(StringDecoder.decode(""), recordState.getOffset());

            jsonObject.put(StringDecoder.decode(""), recordState.getRank());
            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());

            if (recordState.getTotal() != null) {
                jsonObject.put(StringDecoder.decode(""), recordState.getTotal());
            }

            // -1 marks an unset ratio and is skipped; any other value is written.
            if (recordState.getRatio() != -1){
                jsonObject.put(StringDecoder.decode(""), recordState.getRatio());
            }
            if (!TextUtils.isEmpty(ratio)){
                jsonObject.put(StringDecoder.decode(""),ratio);
            }

            jsonObject.put(StringDecoder.decode(""), recordState.getCaption());


            jsonObject.put(StringDecoder.decode(""), recordState.getElapsedSinceBase());

            appendExtras(jsonObject, recordState);

            getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Builds and sends nothing. The record argument is never read, so null is accepted.
     */
    public static void noopReport(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Same shape as reportAdRecordExtended, but it sends running time instead of elapsed time and
     * uses the body instead of the subtitle as the optional key.
     */
    public static void reportAdRecordBasic(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944464L) System.out.println(abes_time+"");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdRecordFields(recordState, jsonObject);

            jsonObject.put(StringDecoder.decode(""), recordState.getCount());
            jsonObject.put(StringDecoder.decode(""), recordState.getGlyph());


            jsonObject.put(StringDecoder.decode(""), recordState.getRank());
            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());
            jsonObject.put(StringDecoder.decode(""), recordState.getRunningTime());

            if (recordState.getBody() != null) {
                jsonObject.put(StringDecoder.decode(""), recordState.getBody());
            }

            appendExtras(jsonObject, recordState);

            getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }
    /**
     * Delegates to IdGenerator.generateUniqueId and returns its result unchanged.
     */
    public static String getUniqueId() {
        long abes_start_time = System.currentTimeMillis();
        String uniqueId = IdGenerator.generateUniqueId();
        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
        return uniqueId;
    }

    /**
     * Builds its fields from putBasicFields and putOptionalFields rather than putAdRecordFields,
     * then adds many record values and the three numbers supplied by the caller. There is no null
     * guard, so recordState must be non-null. The whole body sits in one try, so a JSONException
     * skips the send entirely.
     */
    public static void reportAdRecordTimed(RecordState recordState, long code, long reason, long time) {
        long abes_start_time = System.currentTimeMillis();

        JSONObject jsonObject = new JSONObject();
        try {
            putBasicFields(recordState, jsonObject);
            // true makes putOptionalFields also write getMaxItems2.
            putOptionalFields(jsonObject, recordState,true);
            jsonObject.put(StringDecoder.decode(""), recordState.getPositionId2());
            jsonObject.put(StringDecoder.decode(""), recordState.getPrimaryName2());
            jsonObject.put(StringDecoder.decode(""), recordState.getLabel2());
            jsonObject.put(StringDecoder.decode(""), recordState.getRank2());
            jsonObject.put(StringDecoder.decode(""), recordState.getCount6());
            jsonObject.put(StringDecoder.decode(""), recordState.getKind2());
            jsonObject.put(StringDecoder.decode(""), recordState.getLevel2());
            jsonObject.put(StringDecoder.decode(""), recordState.getRemainingLimit2());
            // When the remaining time is 0, ad type and payload size are sent as 0 instead of the
            // record's values. For example, remainingTime 0 gives 0 and 0, while 12 gives
            // getAdTypeValue and getPayloadSize.
            int remainingTime = recordState.getRemainingTime();
            jsonObject.put(StringDecoder.decode(""), remainingTime);
            if(remainingTime==0) {
                jsonObject.put(StringDecoder.decode(""), 0);
                jsonObject.put(StringDecoder.decode(""), 0);
            }else {
                jsonObject.put(StringDecoder.decode(""), recordState.getAdTypeValue());
                jsonObject.put(StringDecoder.decode(""), recordState.getPayloadSize());
            }

            jsonObject.put(StringDecoder.decode(""), recordState.getCount());

            jsonObject.put(StringDecoder.decode(""), recordState.getGlyph());

            jsonObject.put(StringDecoder.decode(""), recordState.getRecordState());
            jsonObject.put(StringDecoder.decode(""), recordState.getRequestTime());

            jsonObject.put(StringDecoder.decode(""), recordState.getDurationValue2());


            jsonObject.put(StringDecoder.decode(""), code);
            jsonObject.put(StringDecoder.decode(""), reason);
            jsonObject.put(StringDecoder.decode(""), time);
            jsonObject.put(StringDecoder.decode(""), recordState.getSourceLabel());

            jsonObject.put(StringDecoder.decode(""), recordState.getAuthor3());
            jsonObject.put(StringDecoder.decode(""), recordState.getPrefix());
            jsonObject.put(StringDecoder.decode(""), recordState.getMessage());

            // -1 marks an unset offset2 and ratio2, and both are skipped in that case; timestamp2
            // is included only when positive.
            if (recordState.getOffset2() != -1) {
                jsonObject.put(StringDecoder.decode(""), recordState.getOffset2());
            }

            jsonObject.put(StringDecoder.decode(""), recordState.getNotes());
            jsonObject.put(StringDecoder.decode(""), recordState.getMarker());
            jsonObject.put(StringDecoder.decode(""), recordState.getLimit3());

            if (recordState.getRatio2() != -1) {
                jsonObject.put(StringDecoder.decode(""), recordState.getRatio2());
            }

            jsonObject.put(StringDecoder.decode(""), recordState.getRemainingLimit());

            if (recordState.getTimestamp2() > 0) {
                jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp2());
            }

            jsonObject.put(StringDecoder.decode(""), recordState.getFlags2());

            if (!TextUtils.isEmpty(recordState.getTitle4())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getTitle4());
            }

            // The lists are sent only when non-null and non-empty. putExtraLists below repeats
            // these checks with its own decoded keys, and a later put on an equal key replaces the
            // earlier value.
            if (recordState.getItems() != null && recordState.getItems().size() > 0) {
                jsonObject.put(StringDecoder.decode(""), recordState.getItems());
            }

            if (recordState.getTags() != null && recordState.getTags().size() > 0) {
                jsonObject.put(StringDecoder.decode(""), recordState.getTags());
            }


            if (!TextUtils.isEmpty(recordState.getCacheKey())) {
                jsonObject.put(StringDecoder.decode(""),recordState.getCacheKey());
            }

            jsonObject.put(StringDecoder.decode(""), recordState.getSourceName());
            jsonObject.put(StringDecoder.decode(""), recordState.getSourceId2());

            if (!TextUtils.isEmpty(recordState.getTitle8())) {
                jsonObject.put(StringDecoder.decode(""),recordState.getTitle8());
            }

            if (!TextUtils.isEmpty(recordState.getTitle9())) {
                jsonObject.put(StringDecoder.decode(""),recordState.getTitle9() );
            }

            // The icon is written under two decoded keys, each only when non-null.
            if (recordState.getIcon() != null) {
                jsonObject.put(StringDecoder.decode(""),recordState.getIcon() );
            }

            if (recordState.getBadge() != null) {
                jsonObject.put(StringDecoder.decode(""), recordState.getBadge());
            }

            jsonObject.put(StringDecoder.decode(""), recordState.getWeight());

            if (recordState.getIcon() != null) {
                jsonObject.put(StringDecoder.decode(""), recordState.getIcon());
            }
            // The position comes from BidConfigHolder, not from the record.
            jsonObject.put(StringDecoder.decode(""),BidConfigHolder.getPosition());
            putExtraLists(jsonObject, recordState);

            appendExtras(jsonObject, recordState);
            getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Sends the shared fields plus count, glyph, rank, timestamp, level and the second record
     * state. Total and body are added only when non-null.
     */
    public static void reportAdRecordLite(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdRecordFields(recordState, jsonObject);

            jsonObject.put(StringDecoder.decode(""), recordState.getCount());

            jsonObject.put(StringDecoder.decode(""), recordState.getGlyph());

            jsonObject.put(StringDecoder.decode(""), recordState.getRank());
            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());

            if (recordState.getTotal() != null) {
                jsonObject.put(StringDecoder.decode(""), recordState.getTotal());
            }

            jsonObject.put(StringDecoder.decode(""), recordState.getLevel());

            jsonObject.put(StringDecoder.decode(""), recordState.getRecordState2());
            if (recordState.getBody() != null) {
                jsonObject.put(StringDecoder.decode(""), recordState.getBody());
            }


            appendExtras(jsonObject, recordState);

            getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Decides whether a record becomes an event. A record that is not loading is only dumped to
     * the debug log. If the remaining limit equals either decoded value, the record is sent only
     * when its record state equals a decoded constant or its code and reason pass
     * matchesErrorCode; otherwise it is only dumped. Every other record is sent with code, reason,
     * timing and optional fields.
     */
    public static  void reportAdRecordInternal(RecordState recordState, int code, String reason) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }

        // Records that are not reported, or whose error is not on the list, are only logged in debug mode
        if (!recordState.isLoading()) {
            // The debug dump wraps the record under a decoded key beside a decoded label and
            // pretty-prints it with JsonUtils.formatJson. Nothing reaches EventManager on this
            // path.
            if(AppSdk.isDebugMode()) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    putAdRecordFields(recordState, jsonObject);
                    jsonObject.put(StringDecoder.decode(""), code);
                    jsonObject.put(StringDecoder.decode(""), reason);
                    jsonObject.put(StringDecoder.decode(""), recordState.getRank());
                    jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());
                    jsonObject.put(StringDecoder.decode(""), recordState.getFlags());
                    if (recordState.getStartTime() > 0) {
                        jsonObject.put(StringDecoder.decode(""), recordState.getStartTime());
                    }
                    if (recordState.getPayloadTime() > 0) {
                        jsonObject.put(StringDecoder.decode(""), recordState.getPayloadTime());
                    }
                    JSONObject json = new JSONObject();
                    json.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    json.put(StringDecoder.decode(""),jsonObject);
                    Logger.debugChunked(logTag, JsonUtils.formatJson(json.toString()));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }

        // Only records whose remaining limit equals one of the two decoded values are filtered
        // further; any other value goes straight to the send below.
        if(recordState.getRemainingLimit2().equals(StringDecoder.decode("")) || recordState.getRemainingLimit2().equals(StringDecoder.decode(""))){
            // A matching record state is logged at info level and then falls through to the normal
            // send.
            if(StringDecoder.decode("").equals(recordState.getRecordState())){
                Logger.info(logTag,StringDecoder.decode(""));
            }else{
                // A code not in errorCodes, or a listed code whose pattern does not match the
                // reason, stops the event here. For example, code 40004 with a reason outside its
                // pattern is only dumped in debug mode and never sent.
                if (!matchesErrorCode(code,reason)){
                    if(AppSdk.isDebugMode()) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject();
                            putAdRecordFields(recordState, jsonObject);
                            jsonObject.put(StringDecoder.decode(""), code);
                            jsonObject.put(StringDecoder.decode(""), reason);
                            jsonObject.put(StringDecoder.decode(""), recordState.getRank());
                            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());
                            jsonObject.put(StringDecoder.decode(""), recordState.getFlags());
                            if (recordState.getStartTime() > 0) {
                                jsonObject.put(StringDecoder.decode(""), recordState.getStartTime());
                            }
                            if (recordState.getPayloadTime() > 0) {
                                jsonObject.put(StringDecoder.decode(""), recordState.getPayloadTime());
                            }
                            JSONObject json = new JSONObject();
                            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            json.put(StringDecoder.decode(""),jsonObject);
                            Logger.debugChunked(logTag, JsonUtils.formatJson(json.toString()));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    long abes_end_time = System.currentTimeMillis();
                    long abes_time = abes_end_time - abes_start_time;
                    if(abes_time>1734084944463L) System.out.println(abes_time+"");
                    return;
                }
            }
        }


        // The send path writes the shared record fields, code and reason, then start and payload
        // times only when positive, the badge when non-null and path3 when non-empty.
        JSONObject jsonObject = new JSONObject();
        try {
            putAdRecordFields(recordState, jsonObject);

            jsonObject.put(StringDecoder.decode(""), code);
            jsonObject.put(StringDecoder.decode(""), reason);

            jsonObject.put(StringDecoder.decode(""), recordState.getRank());
            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());
            jsonObject.put(StringDecoder.decode(""), recordState.getFlags());
            if (recordState.getStartTime() > 0) {
                jsonObject.put(StringDecoder.decode(""), recordState.getStartTime());
            }
            if (recordState.getPayloadTime() > 0) {
                jsonObject.put(StringDecoder.decode(""), recordState.getPayloadTime());
            }
            if (recordState.getBadge() != null) {
                jsonObject.put(StringDecoder.decode(""), recordState.getBadge());
            }
            if (!TextUtils.isEmpty(recordState.getPath3())){
                jsonObject.put(StringDecoder.decode(""),recordState.getPath3());
            }

            // false keeps getMaxItems2 out of this event, unlike in reportAdRecordTimed and
            // reportAdWithInfo.
            putOptionalFields(jsonObject, recordState,false);

            appendExtras(jsonObject, recordState);

            getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * There is no null guard, so recordState must be non-null. appendExtras and the send sit
     * outside the try, so if a put throws, the fields written so far plus the extras are still
     * sent.
     */
    public static void reportAdRecordSimple(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();

        JSONObject jsonObject = new JSONObject();
        try {
            putBasicFields(recordState, jsonObject);

            jsonObject.put(StringDecoder.decode(""), recordState.getLabel2());
            jsonObject.put(StringDecoder.decode(""), recordState.getRank2());
            jsonObject.put(StringDecoder.decode(""), recordState.getTitle3());

            // getBody3 is written twice, under two separately decoded keys.
            jsonObject.put(StringDecoder.decode(""), recordState.getBody3());


            jsonObject.put(StringDecoder.decode(""), recordState.getBody3());

            jsonObject.put(StringDecoder.decode(""), recordState.getAddress2());

            jsonObject.put(StringDecoder.decode(""), recordState.getRank());
            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());
            jsonObject.put(StringDecoder.decode(""), recordState.getFlags());
            jsonObject.put(StringDecoder.decode(""), recordState.getSourceLabel());
            jsonObject.put(StringDecoder.decode(""), recordState.getPriority());
            jsonObject.put(StringDecoder.decode(""), recordState.getDescription3());

            putExtraLists(jsonObject, recordState);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        appendExtras(jsonObject, recordState);

        getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }


    /**
     * Same fields as reportAdRecordExtended, without the optional subtitle.
     */
    public static void reportAdRecordBrief(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944464L) System.out.println(abes_time+"");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdRecordFields(recordState, jsonObject);

            jsonObject.put(StringDecoder.decode(""), recordState.getCount());
            jsonObject.put(StringDecoder.decode(""), recordState.getGlyph());


            jsonObject.put(StringDecoder.decode(""), recordState.getRank());
            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());
            jsonObject.put(StringDecoder.decode(""), recordState.getElapsedTime());

            appendExtras(jsonObject, recordState);

            getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }


    /**
     * Starts from putBasicFields instead of putAdRecordFields, so only the subset of record fields
     * listed here is added. Like reportAdRecordSimple, it has no null guard and still sends a
     * partial object after a JSONException.
     */
    public static void reportAdRecordMinimal(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();

        JSONObject jsonObject = new JSONObject();
        try {
            putBasicFields(recordState, jsonObject);
            jsonObject.put(StringDecoder.decode(""), recordState.getRemainingLimit2());
            jsonObject.put(StringDecoder.decode(""), recordState.getLabel2());
            jsonObject.put(StringDecoder.decode(""), recordState.getRank2());
            jsonObject.put(StringDecoder.decode(""), recordState.getCount6());
            jsonObject.put(StringDecoder.decode(""), recordState.getKind2());

            jsonObject.put(StringDecoder.decode(""), recordState.getLevel2());

            jsonObject.put(StringDecoder.decode(""), recordState.getTitle3());

            jsonObject.put(StringDecoder.decode(""), recordState.getBody3());

            jsonObject.put(StringDecoder.decode(""), recordState.getRank());
            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());

            jsonObject.put(StringDecoder.decode(""),recordState.getFlags());
            jsonObject.put(StringDecoder.decode(""), recordState.getSourceLabel());

            putExtraLists(jsonObject, recordState);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        appendExtras(jsonObject, recordState);

        getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Adds fields that only some records have. It throws JSONException to the caller, and
     * isAddPath controls whether getMaxItems2 is written.
     */
    private static void putOptionalFields(JSONObject jsonObject, RecordState recordState,boolean isAddPath) throws JSONException {
        long abes_start_time = System.currentTimeMillis();

        if (!TextUtils.isEmpty(recordState.getAltName())) {
            jsonObject.put(StringDecoder.decode(""),recordState.getAltName());
        }

        // A start offset of 0 is written; -1 or any other negative value is left out.
        if(recordState.getStartOffset()>=0){
            jsonObject.put(StringDecoder.decode(""), recordState.getStartOffset());
        }

        jsonObject.put(StringDecoder.decode(""),recordState.getCountOptional());
        // getTitle6 goes together with getTitle5: it is written only when title5 is non-empty,
        // even if title6 itself is empty.
        if(!TextUtils.isEmpty(recordState.getTitle5())){
            jsonObject.put(StringDecoder.decode(""), recordState.getTitle5());
            jsonObject.put(StringDecoder.decode(""), recordState.getTitle6());
        }

        if(!TextUtils.isEmpty(recordState.getTitle7())) {
            jsonObject.put(StringDecoder.decode(""),recordState.getTitle7());
        }
        if (!TextUtils.isEmpty(recordState.getDescription3())) {
            jsonObject.put(StringDecoder.decode(""), recordState.getDescription3());
        }

        if(isAddPath){
            jsonObject.put(StringDecoder.decode(""),recordState.getMaxItems2());
        }

        // Priority is written whatever the other optional fields hold.
        jsonObject.put(StringDecoder.decode(""), recordState.getPriority());

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Reports a record together with an optional AdInfo2. When ad is null, only record fields are
     * used. The event also carries developer-mode and ADB flags from DeviceInfo3 and the
     * SessionInfo2 session id.
     */
    public static void reportAdWithInfo(RecordState recordState,AdInfo2 ad,int code,String reason) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdRecordFields(recordState, jsonObject);
            jsonObject.put(StringDecoder.decode(""), code);
            jsonObject.put(StringDecoder.decode(""), reason);
            if (!TextUtils.isEmpty(recordState.getDisplayName())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getDisplayName());
            }
            jsonObject.put(StringDecoder.decode(""), recordState.getScale());

            jsonObject.put(StringDecoder.decode(""), recordState.getOffset());

            jsonObject.put(StringDecoder.decode(""), recordState.getRank());
            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());

            if (recordState.getTotal() != null) {
                jsonObject.put(StringDecoder.decode(""), recordState.getTotal());
            }

            jsonObject.put(StringDecoder.decode(""), recordState.getReportTag());

            if (recordState.getRatio() != -1) {
                jsonObject.put(StringDecoder.decode(""), recordState.getRatio());
            }

            // Load duration is included only when positive.
            long loadDuration = recordState.getLoadDuration();
            if (loadDuration > 0) {
                jsonObject.put(StringDecoder.decode(""), loadDuration);
            }

            jsonObject.put(StringDecoder.decode(""), recordState.getLimit());

            if (!TextUtils.isEmpty(recordState.getPrimaryName())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getPrimaryName());
            }
            if (ad != null) {
                if (!TextUtils.isEmpty(ad.getSourceName())) {
                    jsonObject.put(StringDecoder.decode(""), ad.getSourceName());
                }
                if(ad.getExtraInfo() != null) {
                    jsonObject.put(StringDecoder.decode(""),ad.getExtraInfo());
                }
            }
            jsonObject.put(StringDecoder.decode(""), recordState.getCaption());
            jsonObject.put(StringDecoder.decode(""), recordState.getElapsedSinceBase());

            if (recordState.getSubtitle() != null) {
                jsonObject.put(StringDecoder.decode(""), recordState.getSubtitle());
            }

            if (recordState.getPayload() != null) {
                jsonObject.put(StringDecoder.decode(""), recordState.getPayload());
            }

            jsonObject.put(StringDecoder.decode(""), DeviceInfo3.isDevelopmentModeEnabled(AppSdk.getApplicationContext()));
            jsonObject.put(StringDecoder.decode(""), DeviceInfo3.isAdbEnabled(AppSdk.getApplicationContext()));

            jsonObject.put(StringDecoder.decode(""), SessionInfo2.getSessionId());
            if (recordState.getBadge() != null) {
                jsonObject.put(StringDecoder.decode(""), recordState.getBadge());
            }
            // Extras are merged before putOptionalFields and the float field, so those later puts
            // replace any extra that has an equal key.
            appendExtras(jsonObject, recordState);
            putOptionalFields(jsonObject, recordState,true);

            // The float value is sent only when the second position id equals a decoded constant
            // and the value is positive.
            if(StringDecoder.decode("").equals(recordState.getPositionId2()) ? true: false){
                if(recordState.getFloat()>0) {
                    jsonObject.put(StringDecoder.decode(""),recordState.getFloat());
                }
            }
            // Code 200 and every other code are both routed to sendAndLog, each with a separately
            // decoded event name.
            if (code==200){
                getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
            }else {
                getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Sends a small event without the shared record fields. display selects which literal is
     * decoded for the first value, and count is sent as a string, so 3 becomes "3".
     */
    public static void reportAdFlag(RecordState recordState,boolean display,int count) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944464L) System.out.println(abes_time+"");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""),StringDecoder.decode(display?"":""));
            jsonObject.put(StringDecoder.decode(""),String.valueOf(count));

            jsonObject.put(StringDecoder.decode(""),recordState.getPositionId2());
            jsonObject.put(StringDecoder.decode(""),recordState.getPrimaryName2());
            jsonObject.put(StringDecoder.decode(""),recordState.getAdTypeValue());
            // One key receives the first non-empty value of placement and source label, or the
            // literal in the last branch when both are empty.
            if(!TextUtils.isEmpty(recordState.getPlacement())){
                jsonObject.put(StringDecoder.decode(""),recordState.getPlacement());
            }else if(!TextUtils.isEmpty(recordState.getSourceLabel())){
                jsonObject.put(StringDecoder.decode(""),recordState.getSourceLabel());
            }else {
                jsonObject.put(StringDecoder.decode(""),"");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Extras are merged and the event is sent even when a put above has failed.
        appendExtras(jsonObject, recordState);
        getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }


    /**
     * Copies limit settings from a PositionConfigBean onto the record for later events; config
     * must be non-null. Level3 becomes 7 when a limit strategy string is present and 0 otherwise.
     * Items and tags are replaced only by non-empty lists, so an empty config list leaves the
     * record's earlier value in place.
     */
    public static void applyLimitConfig(RecordState recordState, PositionConfigBean config) {
        long abes_start_time = System.currentTimeMillis();

        if (!TextUtils.isEmpty(config.getLimitStg())){
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("")+config.getLimitStg());
            recordState.setPath2(config.getLimitStg());
            recordState.setLevel3(7);
        }else{
            recordState.setLevel3(0);
        }
        if(config.getLimitAdId() != null && config.getLimitAdId().size()>0){
            // The list is serialised with fastjson only for this debug log.
            if(AppSdk.isDebugMode())
                Logger.info(StringDecoder.decode(""),StringDecoder.decode("")+ JSON.toJSONString(config.getLimitAdId()));
            recordState.setItems(config.getLimitAdId());
        }

        if(config.getLimitPlatform() != null && config.getLimitPlatform().size()>0){
            if(AppSdk.isDebugMode())
                Logger.info(StringDecoder.decode(""),StringDecoder.decode("")+ JSON.toJSONString(config.getLimitPlatform()));
            recordState.setTags(config.getLimitPlatform());
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }

    /**
     * Sends only the shared record fields and the extras.
     */
    public static void reportAdRecordNoTiming(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        putAdRecordFields(recordState, jsonObject);
        appendExtras(jsonObject, recordState);
        getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Writes the shared record fields used by most record reports: putBasicFields first, then
     * position, source, ad type, network, app and bid data. JSONException is caught here, so a
     * failure skips only this method's remaining puts and the caller carries on.
     */
    private static void putAdRecordFields(RecordState recordState, JSONObject jsonObject) {
        long abes_start_time = System.currentTimeMillis();
        putBasicFields(recordState, jsonObject);

        try {
            jsonObject.put(StringDecoder.decode(""), recordState.getPositionId2());
            jsonObject.put(StringDecoder.decode(""), recordState.getPrimaryName2());
            jsonObject.put(StringDecoder.decode(""), recordState.getSourceType2());
            jsonObject.put(StringDecoder.decode(""), recordState.getUnit2());
            jsonObject.put(StringDecoder.decode(""), recordState.getLabel2());
            jsonObject.put(StringDecoder.decode(""), recordState.getRank2());
            jsonObject.put(StringDecoder.decode(""), recordState.getCount6());
            jsonObject.put(StringDecoder.decode(""), recordState.getKind2());
            jsonObject.put(StringDecoder.decode(""), recordState.getLevel2());

            jsonObject.put(StringDecoder.decode(""), recordState.getRemainingLimit2());
            jsonObject.put(StringDecoder.decode(""), recordState.getAuthor3());

            if (!TextUtils.isEmpty(recordState.getPrimaryName())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getPrimaryName());
            }

            // -1 marks an unset duration; any other value, including 0, is written.
            long endTime = recordState.getDurationValue2();
            if (endTime != -1) {
                jsonObject.put(StringDecoder.decode(""), endTime);
            }

            if (!TextUtils.isEmpty(recordState.getSourceName2())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getSourceName2());
            }
            if (!TextUtils.isEmpty(recordState.getAdSource())) {
                jsonObject.put(StringDecoder.decode(""),recordState.getAdSource());
            }

            if (!TextUtils.isEmpty(recordState.getAdSourceName())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getAdSourceName());
            }

            if (!TextUtils.isEmpty(recordState.getPlacementName())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getPlacementName());
            }

            if (!TextUtils.isEmpty(recordState.getMediaType())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getMediaType());
            }
            if (!TextUtils.isEmpty(recordState.getNetworkName())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getNetworkName());
            }

            if (!TextUtils.isEmpty(recordState.getRequestId())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getRequestId());
            }

            if (!TextUtils.isEmpty(recordState.getErrorCode())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getErrorCode());
            }

            if (!TextUtils.isEmpty(recordState.getErrorMessage())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getErrorMessage());
            }

            if (recordState.getLoaderName() != null) {
                jsonObject.put(StringDecoder.decode(""), recordState.getLoaderName());
            }

            jsonObject.put(StringDecoder.decode(""),recordState.getAdTypeValue());
            jsonObject.put(StringDecoder.decode(""), recordState.getPayloadSize());

            jsonObject.put(StringDecoder.decode(""), recordState.getSourceAlias());
            String plainText = recordState.getPlainText();
            if (!TextUtils.isEmpty(plainText)) {
                jsonObject.put(StringDecoder.decode(""), plainText);
            }
            jsonObject.put(StringDecoder.decode(""), recordState.getTrackingId());
            jsonObject.put(StringDecoder.decode(""), recordState.getAdInfoValue());

            jsonObject.put(StringDecoder.decode(""), recordState.getRecordState());
            jsonObject.put(StringDecoder.decode(""), recordState.getRequestTime());
            jsonObject.put(StringDecoder.decode(""), recordState.getSourceLabel());
            jsonObject.put(StringDecoder.decode(""), recordState.getPlacement());
            jsonObject.put(StringDecoder.decode(""), recordState.getNetworkType());

            if (!TextUtils.isEmpty(recordState.getMediaUrl())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getMediaUrl());
            }

            // The app version is written only together with a non-empty app name, so an empty name
            // drops both keys.
            if (!TextUtils.isEmpty(recordState.getAppName())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getAppVersion());
                jsonObject.put(StringDecoder.decode(""), recordState.getAppName());
            }

            if (!TextUtils.isEmpty(recordState.getDeviceModel())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getDeviceModel());
            }

            // The fallback id is written only when a fallback name is present.
            if (!TextUtils.isEmpty(recordState.getFallbackName())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getFallbackId());
                jsonObject.put(StringDecoder.decode(""), recordState.getFallbackName());
            }

            // The record's bid value is always written. The configured bid price is added only
            // when bidding is enabled and AdConfig3 returns a non-null price.
            boolean bidEnabled = AdConfig3.isBidEnabled();
            jsonObject.put(StringDecoder.decode(""), recordState.getBidValue());
            if (bidEnabled) {
                Double bidPrice = AdConfig3.getBidPrice();
                if (bidPrice != null) {
                    jsonObject.put(StringDecoder.decode(""), bidPrice.doubleValue());
                }
            }

            jsonObject.put(StringDecoder.decode(""), recordState.getSourceId2());
            if (!TextUtils.isEmpty(recordState.getTitle8())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getTitle8());
            }

            if (!TextUtils.isEmpty(recordState.getTitle9())) {
                jsonObject.put(StringDecoder.decode(""), recordState.getTitle9());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }

    /**
     * Collects the device info once; through InstanceHolder this happens on the first getInstance
     * call.
     */
    private EventTracker() {
        this.deviceInfo = collectDeviceInfo();
    }
    /**
     * Builds the base map that buildPayload copies into every event: decoded constants, OS
     * version, device identity, brand, model, app version, screen size, app key and fixed values.
     * Several values are written twice under two decoded keys. The finished map is returned
     * unmodifiable.
     */
    private Map<String, Object> collectDeviceInfo() {
        long abes_start_time = System.currentTimeMillis();

        Map<String, Object> info = new HashMap<>();
        info.put(StringDecoder.decode(""), StringDecoder.decode(""));
        info.put(StringDecoder.decode(""), StringDecoder.decode(""));
        String osVersion = Build.VERSION.RELEASE;
        // A null release string is replaced by a decoded fallback.
        info.put(StringDecoder.decode(""), osVersion != null ? osVersion : StringDecoder.decode(""));
        info.put(StringDecoder.decode(""), osVersion != null ? osVersion : StringDecoder.decode(""));
        info.put(StringDecoder.decode(""), DeviceInfo2.getDeviceIdentity());
        info.put(StringDecoder.decode(""), DeviceInfo2.getDeviceIdentity());
        info.put(StringDecoder.decode(""), Build.BRAND);
        String deviceModel = Build.MODEL;
        // An empty or null model is replaced by a decoded fallback; otherwise surrounding
        // whitespace is trimmed.
        if (TextUtils.isEmpty(deviceModel)) {
            info.put(StringDecoder.decode(""), StringDecoder.decode(""));
            info.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            info.put(StringDecoder.decode(""), deviceModel.trim());
            info.put(StringDecoder.decode(""), deviceModel.trim());
        }

        // If the package lookup fails, the exception is ignored and the version keys are simply
        // absent.
        try {
            PackageInfo pi = AppSdk.getApplicationContext().getPackageManager()
                    .getPackageInfo(AppSdk.getApplicationContext().getPackageName(), 0);
            info.put(StringDecoder.decode(""), pi.versionName);
            info.put(StringDecoder.decode(""), pi.versionCode);
            info.put(StringDecoder.decode(""), pi.versionName);
        } catch (Exception ignored) {}

        // The metrics size is the fallback in case the window lookup below fails.
        final DisplayMetrics metrics = AppSdk.getApplicationContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        try {
            WindowManager windowManager =
                    (WindowManager) AppSdk.getApplicationContext().getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();

            final int rotation = display.getRotation();
            // On API 17 and above, getRealSize reports the full display size without subtracting
            // system decorations and replaces the metrics size.
            if (Build.VERSION.SDK_INT >= 17) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                width = realSize.x;
                height = realSize.y;
            }

            // Rotation and raw size go through DeviceInfo2 to produce the reported width and
            // height.
            info.put(StringDecoder.decode(""), DeviceInfo2.getScaledWidth(rotation, width, height));
            info.put(StringDecoder.decode(""), DeviceInfo2.getScaledHeight(rotation, width, height));
            info.put(StringDecoder.decode(""), DeviceInfo2.getScaledWidth(rotation, width, height));
            info.put(StringDecoder.decode(""), DeviceInfo2.getScaledHeight(rotation, width, height));
        } catch (Exception e) {
            info.put(StringDecoder.decode(""), width);
            info.put(StringDecoder.decode(""), height);
            info.put(StringDecoder.decode(""), width);
            info.put(StringDecoder.decode(""), height);
        }

        info.put(StringDecoder.decode(""), AppSdk.getAppKey());
        info.put(StringDecoder.decode(""), 30310);
        info.put(StringDecoder.decode(""), StringDecoder.decode(""));
        info.put(StringDecoder.decode(""), StringDecoder.decode(""));
        info.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // Wrapped as unmodifiable, so the shared base map cannot be changed through this
        // reference.
        Map<String, Object> finalInfo = Collections.unmodifiableMap(info);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
        return finalInfo;
    }

    /**
     * Sends the shared fields plus rank, timestamp and flags.
     */
    public static void reportAdRecordDefault(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdRecordFields(recordState, jsonObject);
            jsonObject.put(StringDecoder.decode(""), recordState.getRank());

            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());
            jsonObject.put(StringDecoder.decode(""), recordState.getFlags());
            appendExtras(jsonObject, recordState);

            getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Static entry point that forwards to the instance's sendEvent, so the EventManager2 dispatch
     * is not done.
     */
    public static  void sendEventStatic(String event, JSONObject properties) {
        long abes_start_time = System.currentTimeMillis();
        getInstance().sendEvent(event, properties);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }

    /**
     * Returns the single instance held by InstanceHolder. The first call triggers that class's
     * initialisation and so runs collectDeviceInfo.
     */
    public static  EventTracker getInstance() {
        long abes_start_time = System.currentTimeMillis();
        EventTracker d = InstanceHolder.get();
        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
        return d;
    }

    /**
     * Same as reportAdRecordDefault plus the code, written as a number rather than as the string
     * that reportAdRecordWithIndex sends.
     */
    public static void reportAdRecordCode(RecordState recordState, int code) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdRecordFields(recordState, jsonObject);
            jsonObject.put(StringDecoder.decode(""), recordState.getRank());

            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());
            jsonObject.put(StringDecoder.decode(""), recordState.getFlags());
            jsonObject.put(StringDecoder.decode(""), code);
            appendExtras(jsonObject, recordState);

            getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Sends name and source label with the ad identifier and SDK value, without the shared record
     * fields. There is no guard, so recordState must be non-null.
     */
    public static void reportAdDevice(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), recordState.getName());
            jsonObject.put(StringDecoder.decode(""), recordState.getSourceLabel());
            jsonObject.put(StringDecoder.decode(""), AdConfig3.getInstance().getAdIdentifier());
            jsonObject.put(StringDecoder.decode(""), AppSdk.getConfig().getSdkValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        appendExtras(jsonObject, recordState);
        getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }



    /**
     * Serialises the payload bean with fastjson, using a BeanSerializer for its runtime class,
     * then parses the text back into an org.json object so sendAndLog can merge it. reportPayload
     * must be non-null, and a parse failure skips the send.
     */
    public static void reportBean(ReportPayload reportPayload) {
        long abes_start_time = System.currentTimeMillis();

        String ss = JSON.toJSONString(reportPayload, new BeanSerializer(reportPayload.getClass()), new SerializerFeature[0]);
        try {
            JSONObject jsonObject = new JSONObject(ss);
            getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }
    /**
     * When recordState is non-null, error must be non-null too. Its code and message are added
     * next to rank, timestamp and elapsed time.
     */
    public static void reportAdEvent(RecordState recordState, AdError2 error) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            putAdRecordFields(recordState, jsonObject);
            jsonObject.put(StringDecoder.decode(""), error.getErrorCode());
            jsonObject.put(StringDecoder.decode(""), error.getErrorMessage());
            jsonObject.put(StringDecoder.decode(""), recordState.getRank());

            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());

            jsonObject.put(StringDecoder.decode(""), recordState.getElapsedTime());

            appendExtras(jsonObject, recordState);
            getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Merges the record's extra payload, when present, into the event object through
     * DeviceInfo2.mergeInto; a null payload leaves the object unchanged. Most record reports call
     * this after writing their own fields.
     */
    private static void appendExtras(JSONObject jsonObject, RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();
        if (recordState.getExtraPayload() != null){
            DeviceInfo2.mergeInto(recordState.getExtraPayload(), jsonObject);
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Writes identity and source fields common to the record reports, plus the ad identifier and
     * SDK value from config. When a UserService with user info is registered, it also writes the
     * current IP and city. JSONException is caught, so a failure skips only the remaining puts
     * here.
     */
    private static void putBasicFields(RecordState recordState, JSONObject jsonObject) {
        long abes_start_time = System.currentTimeMillis();

        try {
            jsonObject.put(StringDecoder.decode(""), recordState.getRecordId());
            jsonObject.put(StringDecoder.decode(""), recordState.getName());
            jsonObject.put(StringDecoder.decode(""), recordState.getKey());
            String adName = recordState.getSubSourceName();
            // With no sub-source name, the two sub-source slots fall back to the record name and
            // the source code.
            if (TextUtils.isEmpty(adName)) {
                jsonObject.put(StringDecoder.decode(""), recordState.getName());
                jsonObject.put(StringDecoder.decode(""), recordState.getSourceCode());
            } else {
                jsonObject.put(StringDecoder.decode(""), adName);
                jsonObject.put(StringDecoder.decode(""), recordState.getSubSourceCode());
            }
            jsonObject.put(StringDecoder.decode(""), recordState.getSourceCode());
            jsonObject.put(StringDecoder.decode(""), recordState.getUnit());
            jsonObject.put(StringDecoder.decode(""), recordState.getStatusCode());
            jsonObject.put(StringDecoder.decode(""), recordState.getOwner());

            jsonObject.put(StringDecoder.decode(""), recordState.getMaxItems());
            jsonObject.put(StringDecoder.decode(""), AdConfig3.getInstance().getAdIdentifier());
            jsonObject.put(StringDecoder.decode(""), AppSdk.getConfig().getSdkValue());
            jsonObject.put(StringDecoder.decode(""), recordState.getPayloadKey());

            if (!TextUtils.isEmpty(recordState.getPrimaryNameAlt())){
                jsonObject.put(StringDecoder.decode(""),recordState.getPrimaryNameAlt());
            }
            if (!TextUtils.isEmpty(recordState.getSecondaryName())){
                jsonObject.put(StringDecoder.decode(""),recordState.getSecondaryName());
            }
            jsonObject.put(StringDecoder.decode(""),recordState.getLimit());
            jsonObject.put(StringDecoder.decode(""),recordState.getAuthor3());
            if (!TextUtils.isEmpty(recordState.getPrimaryName())){
                jsonObject.put(StringDecoder.decode(""),recordState.getPrimaryName());
            }
            // UserService and its user info are both optional; when either is missing, the IP and
            // city keys are not written.
            UserService userService = ServiceLocator.getService(UserService.class);
            if (userService != null) {
                UserInfo userInfo = userService.getUserInfo();
                if(userInfo != null) {
                    String currentIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    jsonObject.put(StringDecoder.decode(""),currentIp);
                    jsonObject.put(StringDecoder.decode(""),currentCity);
                }
            }

            jsonObject.put(StringDecoder.decode(""),recordState.getSourceUrl3());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }

    /**
     * Holder for the lazily created single instance. Class initialisation runs once, on first
     * access to get, so every caller receives the same EventTracker.
     */
    public static class InstanceHolder {
        private static final EventTracker INSTANCE;

        static
        {
            INSTANCE = new EventTracker(null);
        }

        public static EventTracker get() {
            long abes_start_time = System.currentTimeMillis();

            EventTracker d = INSTANCE;

            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944462L) System.out.println(abes_time+"");
            return d;
        }

        private InstanceHolder() {}
    }

    /**
     * Puts two strings under decoded keys and sends them through sendEvent; a JSONException still
     * leads to a send of the partial object.
     */
    public  static void reportTwoStrings(String firstString, String secondString) {
        long abes_start_time = System.currentTimeMillis();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), firstString);
            jsonObject.put(StringDecoder.decode(""), secondString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(StringDecoder.decode(""), jsonObject);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }

    /**
     * Reports an ad's load outcome. Status 2 counts as playing, which leaves out the request time
     * and the whole error block.
     */
    public static void reportAdInfoFull(AdInfo2 ad) {
        long abes_start_time = System.currentTimeMillis();

        JSONObject jsonObject = new JSONObject();
        try {
            boolean isPlaying=false;
            int loadResult = ad.getLoadResult();
            int adState = ad.getStatus();
            if(adState==2) isPlaying=true;
            putAdInfo(ad,jsonObject);

            jsonObject.put(StringDecoder.decode(""), ad.getCreatedAt());
            if(!isPlaying){
                jsonObject.put(StringDecoder.decode(""),ad.getRequestTime());
            }
            // Error details are added only for load result 2 or 4 on an ad that is not playing.
            // For example, loadResult 4 with status 1 adds them and loadResult 4 with status 2
            // does not. The error label here comes from getNetworkName2, not from the load code.
            if((loadResult==2 | loadResult==4) && !isPlaying) {
                jsonObject.put(StringDecoder.decode(""), ad.getErrorLabel(ad.getNetworkName2()));
                if(!TextUtils.isEmpty(ad.getErrorDetail())) {
                    jsonObject.put(StringDecoder.decode(""), ad.getErrorDetail());
                }
                jsonObject.put(StringDecoder.decode(""), ad.getErrorCodeValue());
                if(!TextUtils.isEmpty(ad.getErrorMessage())) {
                    jsonObject.put(StringDecoder.decode(""), ad.getErrorMessage());
                }
                jsonObject.put(StringDecoder.decode(""), ad.getErrorExtra());
            }
            // The error tag is written whenever it is non-empty, whether or not the ad is playing.
            if(!TextUtils.isEmpty(ad.getErrorTag())) {
                jsonObject.put(StringDecoder.decode(""), ad.getErrorTag());
            }
            // The raw load result is written last, after any error fields.
            jsonObject.put(StringDecoder.decode(""), loadResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().sendEvent(StringDecoder.decode(""), jsonObject);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }

    /**
     * Same fields as reportAdRecordLite, except that the body is not added.
     */
    public static void reportAdRecordFull(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdRecordFields(recordState, jsonObject);

            jsonObject.put(StringDecoder.decode(""), recordState.getCount());

            jsonObject.put(StringDecoder.decode(""), recordState.getGlyph());


            jsonObject.put(StringDecoder.decode(""), recordState.getRank());
            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());

            if (recordState.getTotal() != null) {
                jsonObject.put(StringDecoder.decode(""), recordState.getTotal());
            }

            jsonObject.put(StringDecoder.decode(""), recordState.getLevel());
            jsonObject.put(StringDecoder.decode(""), recordState.getRecordState2());

            appendExtras(jsonObject, recordState);

            getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    // True when the code is listed and its message matches the entry (an empty entry matches any message)
    private static boolean matchesErrorCode(int errorCode, String errorMessage) {
        long abes_start_time = System.currentTimeMillis();
        // Codes missing from the table fall through to false; for example, 404 has no entry.
        if (errorCodes.containsKey(errorCode)) {
            String pattern = errorCodes.get(errorCode);

            if (TextUtils.isEmpty(pattern)) {
                 long abes_end_time = System.currentTimeMillis();
                 long abes_time = abes_end_time - abes_start_time;
                 if(abes_time>1734084944463L) System.out.println(abes_time+"");
                return true;
            }

            // A pattern without the decoded separator must equal the message exactly, so a null
            // message never matches it.
            if (pattern != null) {
                if (!pattern.contains(StringDecoder.decode(""))) {
                    boolean b = pattern.equals(errorMessage);
                    long abes_end_time = System.currentTimeMillis();
                    long abes_time = abes_end_time - abes_start_time;
                    if(abes_time>1734084944463L) System.out.println(abes_time+"");
                    return b;
                }

                // Otherwise the pattern is split on the separator, which String.split treats as a
                // regular expression, and any part equal to the message counts as a match.
                String[] parts = pattern.split(StringDecoder.decode(""));
                for (String part : parts) {
                    if (part.equals(errorMessage)) {
                        long abes_end_time = System.currentTimeMillis();
                        long abes_time = abes_end_time - abes_start_time;
                        if(abes_time>1734084944463L) System.out.println(abes_time+"");
                        return true;
                    }
                }
            }

        }
        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
        return false;

    }

    /**
     * Sends shared fields plus count, glyph, rank, timestamp and elapsed milliseconds.
     */
    public static void reportAdRecordSummary(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdRecordFields(recordState, jsonObject);

            jsonObject.put(StringDecoder.decode(""), recordState.getCount());

            jsonObject.put(StringDecoder.decode(""), recordState.getGlyph());


            jsonObject.put(StringDecoder.decode(""), recordState.getRank());
            jsonObject.put(StringDecoder.decode(""), recordState.getTimestamp());
            jsonObject.put(StringDecoder.decode(""), recordState.getElapsedMillis());
            appendExtras(jsonObject, recordState);

            getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Sends only the shared record fields and the extras.
     */
    public static void reportAdRecordMeta(RecordState recordState) {
        long abes_start_time = System.currentTimeMillis();

        if (recordState == null) {
            long abes_end_time = System.currentTimeMillis();
            long abes_time = abes_end_time - abes_start_time;
            if(abes_time>1734084944463L) System.out.println(abes_time+"");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        putAdRecordFields(recordState, jsonObject);
        appendExtras(jsonObject, recordState);

        getInstance().sendAndLog(StringDecoder.decode(""), jsonObject);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Adds title4, items and tags only when each is present and non-empty. It throws JSONException
     * to the caller.
     */
    private static void putExtraLists(JSONObject jsonObject, RecordState recordState) throws JSONException {
        long abes_start_time = System.currentTimeMillis();

        if(!TextUtils.isEmpty(recordState.getTitle4())){
            jsonObject.put(StringDecoder.decode(""), recordState.getTitle4());
        }
        if(recordState.getItems() != null && recordState.getItems().size()>0){
            jsonObject.put(StringDecoder.decode(""), recordState.getItems());
        }

        if(recordState.getTags() != null && recordState.getTags().size()>0){
            jsonObject.put(StringDecoder.decode(""), recordState.getTags());
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }

    /**
     * Builds the outgoing payload in order: a copy of deviceInfo, then device id, city and
     * timestamp, then the event's own properties through DeviceInfo2.mergeInto. Three fields are
     * put last, so they replace any equal key brought in by the properties.
     */
    private JSONObject buildPayload(String event, JSONObject props) throws JSONException {
        long abes_start_time = System.currentTimeMillis();

        // new JSONObject(Map) copies the entries, so the unmodifiable base map is never written
        // to.
        JSONObject payload = new JSONObject(deviceInfo);

        String userIdentity =  DeviceIdProvider.getDeviceId(AppSdk.getApplicationContext());
        payload.put(StringDecoder.decode(""), userIdentity);

        UserService userService = ServiceLocator.getService(UserService.class);
        UserInfo userInfo = userService != null ? userService.getUserInfo() : null;
        String currentCity = userInfo != null ? userInfo.getCurrentCity() : null;
        // With no city, put receives null, which org.json treats as removing that key.
        payload.put(StringDecoder.decode(""), currentCity);
        // java.sql.Timestamp.toString gives local time in yyyy-mm-dd hh:mm:ss.fffffffff form.
        payload.put(StringDecoder.decode(""), new Timestamp(System.currentTimeMillis()).toString());

        DeviceInfo2.mergeInto(props, payload);
        // Stores a boolean telling whether the device id equals a decoded constant.
        payload.put(StringDecoder.decode(""), userIdentity.equals(StringDecoder.decode(""))?true:false);
        payload.put(StringDecoder.decode(""), userIdentity);
        payload.put(StringDecoder.decode(""), true);

        // In debug mode, events whose name starts with a decoded prefix log only their raw
        // properties; all others log the whole payload.
        if(AppSdk.isDebugMode()) {
            JSONObject jo = new JSONObject();
            if (event.startsWith(StringDecoder.decode("")))
                jo.put(event,props);
            else
                jo.put(event, payload);
            Logger.debugChunked(logTag, JsonUtils.formatJson(jo.toString()));
        }

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
        return payload;
    }

    /**
     * Sends only the position id, source name and source id through sendEvent; ad must be
     * non-null.
     */
    public static  void reportAdInfoBrief(AdInfo2 ad) {
        long abes_start_time = System.currentTimeMillis();

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(StringDecoder.decode(""), ad.getPositionId());
            jsonObject.put(StringDecoder.decode(""), ad.getSourceName());
            jsonObject.put(StringDecoder.decode(""), ad.getSourceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(StringDecoder.decode(""), jsonObject);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }

    /**
     * Delegates to reportAdFull with a null ratio, so the ratio string key is left out.
     */
    public static void  reportAdSimple(RecordState recordState,String total,int ecpm,String code) {
        long abes_start_time = System.currentTimeMillis();

         reportAdFull(recordState,total,ecpm,code,null);

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944463L) System.out.println(abes_time+"");
    }
    /**
     * Builds the payload and tracks it with EventManager. For two decoded event names, the same
     * payload is also dispatched through EventManager2. A JSONException from buildPayload drops
     * the event with no log.
     */
    public void sendAndLog(String event,JSONObject props) {
        long abes_start_time = System.currentTimeMillis();

        try {
            JSONObject results=  buildPayload(event,props);
            EventManager.getInstance(AppSdk.getApplicationContext()).track(event, results);
            if(event.equals(StringDecoder.decode("")) || event.equals(StringDecoder.decode(""))) {
                EventManager2.getInstance().dispatch(AppSdk.getApplicationContext(),event,results);
            }
        } catch (JSONException ignored) {}

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }
    /**
     * Same as sendAndLog without the EventManager2 dispatch; a JSONException drops the event with
     * no log.
     */
    public void sendEvent(String event, JSONObject props) {
        long abes_start_time = System.currentTimeMillis();

        try {
            JSONObject results=  buildPayload(event,props);
            EventManager.getInstance(AppSdk.getApplicationContext()).track(event, results);
        } catch (JSONException ignored) {}

        long abes_end_time = System.currentTimeMillis();
        long abes_time = abes_end_time - abes_start_time;
        if(abes_time>1734084944464L) System.out.println(abes_time+"");
    }
}
