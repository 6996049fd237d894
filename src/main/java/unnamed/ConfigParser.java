/*
 * Reads parsed JSON into config, list-bundle and ad-detail objects through opt accessors, so
 * missing keys fall back to defaults instead of throwing. parseDetails fills the shared config
 * fields with populateConfig before setting its own. parseConfig returns a new object even for
 * null input. When debug mode is on, the parsers that build a result log it serialized with
 * fastjson. Each method compares its own elapsed time against a fixed threshold before printing
 * it.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {


    /**
     * A null or empty array gives an empty list, never null. Empty entries are skipped, so the
     * list can be shorter than the array.
     */
    private static List<String> parseStringList(JSONArray array) {
        long startTime = System.currentTimeMillis();
        List<String> r = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                String s = array.optString(i);
                if (!TextUtils.isEmpty(s)) {
                    r.add(s);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944554L) {
            System.out.println(elapsed + "");
        }
        return r;
    }

    /**
     * Returns null for a missing object; otherwise missing keys give a disabled flag with
     * timestamp 0.
     */
    private static StampedFlag parseQuota(JSONObject o) {
        long startTime = System.currentTimeMillis();

        if (o == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944554L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        StampedFlag f = new StampedFlag();
        f.enabled = o.optBoolean(StringDecoder.decode(""), false);
        f.timestamp = o.optLong(StringDecoder.decode(""), 0);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944554L) {
            System.out.println(elapsed + "");
        }
        return f;
    }

    /**
     * Null input leaves every field of c unchanged. Missing keys give an empty string for the
     * string fields, enabled true, retryCount 0, pollInterval 1, expireTime 0 and false for the
     * other flags. quota becomes null when its object is absent, and keywords becomes an empty
     * list when its array is absent.
     */
    private static void populateConfig(ConfigInfo c, JSONObject o) {
        long startTime = System.currentTimeMillis();
        if (o == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944554L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        c.serverUrl = o.optString(StringDecoder.decode(""));
        c.enabled = o.optBoolean(StringDecoder.decode(""), true);
        c.retryCount = o.optInt(StringDecoder.decode(""), 0);
        c.pollInterval = o.optInt(StringDecoder.decode(""), 1);
        c.quota = parseQuota(o.optJSONObject(StringDecoder.decode("")));

        c.debugMode = o.optBoolean(StringDecoder.decode(""), false);
        c.region = o.optString(StringDecoder.decode(""));
        c.verified = o.optBoolean(StringDecoder.decode(""), false);
        c.keywords = parseStringList(o.optJSONArray(StringDecoder.decode("")));

        c.expireTime = o.optLong(StringDecoder.decode(""), 0);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944554L) {
            System.out.println(elapsed + "");
        }
    }

    public static ConfigInfo parseConfig(JSONObject j) {
        long startTime = System.currentTimeMillis();
        ConfigInfo c = new ConfigInfo();
        populateConfig(c, j);
        if (AppSdk.isDebugMode()) {
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(c));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944554L) {
            System.out.println(elapsed + "");
        }
        return c;
    }

    /**
     * Returns null for null or empty text. Malformed JSON prints a stack trace and still returns a
     * bundle with none of its lists assigned, since only the JSONObject constructor can throw
     * here.
     */
    public static ListBundle parseListBundle(String jsonContent) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(jsonContent)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944554L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        ListBundle l = new ListBundle();
        try {
            JSONObject o = new JSONObject(jsonContent);

            l.ids = parseStringList(o.optJSONArray(StringDecoder.decode("")));
            l.names = parseStringList(o.optJSONArray(StringDecoder.decode("")));
            l.tags = parseStringList(o.optJSONArray(StringDecoder.decode("")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppSdk.isDebugMode()) {
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(l));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944554L) {
            System.out.println(elapsed + "");
        }
        return l;
    }

    /**
     * Accepts null and then returns a response with no field filled from JSON. AdResponse can be
     * passed to populateConfig, so it is a ConfigInfo and receives the shared fields first.
     */
    public static AdResponse parseDetails(JSONObject o) {
        long startTime = System.currentTimeMillis();

        AdResponse c = new AdResponse();

        if (o != null) {
            populateConfig(c, o);

            c.closable = o.optBoolean(StringDecoder.decode(""), false);
            c.title = o.optString(StringDecoder.decode(""));
            c.message = o.optString(StringDecoder.decode(""));
            c.buttonText = o.optString(StringDecoder.decode(""));
            c.linkUrl = o.optString(StringDecoder.decode(""));
            c.skippable = o.optBoolean(StringDecoder.decode(""), false);
            c.autoPlay = o.optBoolean(StringDecoder.decode(""), false);
            // delayMillis is set only when the key exists, so an absent key keeps the response's
            // initial value instead of forcing 0.
            if (o.has(StringDecoder.decode(""))) {
                c.delayMillis = o.optLong(StringDecoder.decode(""), 0);
            }
            c.muted = o.optBoolean(StringDecoder.decode(""), false);
            c.adTag = o.optString(StringDecoder.decode(""));
            c.imageUrl = o.optString(StringDecoder.decode(""));

            c.trackingUrls = parseStringList(o.optJSONArray(StringDecoder.decode("")));

            c.campaignId = o.optString(StringDecoder.decode(""));
            c.creativeId = o.optString(StringDecoder.decode(""));


        }
        if (AppSdk.isDebugMode()) {
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(c));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944554L) {
            System.out.println(elapsed + "");
        }
        return c;
    }
}
