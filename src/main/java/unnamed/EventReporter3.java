/*
 * Sends tracking events through EventTracker.track. Each method builds a JSONObject of integer
 * fields; reportCount also adds an identifier from AppSdk when that identifier is non-empty. Every
 * method times its own work with System.currentTimeMillis and prints the elapsed milliseconds only
 * when they exceed a fixed threshold constant. Nested interfaces hold key names, all produced by
 * StringDecoder.decode, and groups of integer codes, while the methods themselves take codes as
 * plain int arguments.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter3 {
    public static void reportPair(int taskId, int code) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        // A JSONException from put is printed and swallowed, so the event is still tracked with
        // whichever fields were added before the failure.
        try {
            params.put(StringDecoder.decode(""), code);
            params.put(StringDecoder.decode(""), taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.track(StringDecoder.decode(""), params);
        long endTime = System.currentTimeMillis();
        long spend = endTime - startTime;
        if (spend > 1734084944669L) {
            System.out.println(spend + "");
        }
    }

    /**
     * Performs the same steps as reportPair, passing the same arguments to each call.
     */
    public static void reportPairDup(int taskId, int code) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), code);
            params.put(StringDecoder.decode(""), taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.track(StringDecoder.decode(""), params);
        long endTime = System.currentTimeMillis();
        long spend = endTime - startTime;
        if (spend > 1734084944669L) {
            System.out.println(spend + "");
        }
    }

    public static void reportCount(int count) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), count);
            // The identifier is fetched from AppSdk.getInstance() twice. It is added only when
            // TextUtils.isEmpty reports it non-null and non-empty; otherwise the event carries
            // just the count.
            if (!TextUtils.isEmpty(AppSdk.getInstance().getIdentifier())) {
                params.put(StringDecoder.decode(""), AppSdk.getInstance().getIdentifier());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.track(StringDecoder.decode(""), params);
        long endTime = System.currentTimeMillis();
        long spend = endTime - startTime;
        if (spend > 1734084944669L) {
            System.out.println(spend + "");
        }
    }

    public interface ReportKeysA {
        String EVENT_NAME = StringDecoder.decode("");
        String EVENT_ID = StringDecoder.decode("");
        String EVENT_PARAM = StringDecoder.decode("");
        String EVENT_TYPE = StringDecoder.decode("");
    }

    public interface ReportKeysB {
        String USER_KEY = StringDecoder.decode("");
        String SESSION_KEY = StringDecoder.decode("");
    }

    public interface ReportCodesA {
        int CODE_OK = 1;
        int CODE_FAIL = 2;
    }

    /**
     * Reuses the values 1 and 2 from ReportCodesA under the same names and adds codes 3 to 6.
     */
    public interface ReportCodesC {
        int CODE_ABORT = 4;
        int CODE_HOLD = 5;
        int CODE_PENDING = 6;
        int CODE_OK = 1;
        int CODE_FAIL = 2;
        int CODE_SKIP = 3;
    }

    public interface ReportCodesB {
        int CODE_RETRY = 1;
        int CODE_DONE = 2;
        int CODE_TIMEOUT = 3;
        int CODE_CANCEL = 4;
    }
}
