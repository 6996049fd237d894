/*
 * Obtains the device OAID, caches it in preferences and sends a one-time event describing how the
 * first read went. getOaid is the entry point: a cached value is delivered at once and a
 * background refresh starts; a persisted retry flag set by an earlier 500 failure only schedules
 * ScreenController and refreshes; otherwise one real fetch starts, guarded by the static
 * startTime. fetchOaid uses OaidFetcher when the config supplies an app key, else MiitHelper
 * unless the manufacturer is on a skip list. Real fetches report through reportResult and deliver
 * through onOaidReady, while fake refresh fetches only store the value.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidManager {

    /**
     * -1 means no real fetch is in flight; it is set when one starts, read to compute deltaTime
     * and reset in reportResult. It is static, so the guard is shared process-wide.
     */
    public static long startTime = -1;
    private static volatile OaidManager instance;

    private PrefsStore storage;

    private String oaid;
    /**
     * Both flags are persisted, so the event is sent at most once and the retry path survives
     * restarts until storage is cleared.
     */
    private boolean reported;
    private boolean needsRetry;
    /**
     * In-memory only, so loadOaid starts at most one background refresh per instance.
     */
    private boolean requested = false;

    public OaidManager(Context context) {
        this.storage = new PrefsStore(context, StringDecoder.decode(""));
        this.oaid = storage.getString(StringDecoder.decode(""));
        this.reported = storage.getBoolean(StringDecoder.decode(""), false);
        this.needsRetry = storage.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Only the context passed on the first call is used to build the instance.
     */
    public static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }

    private boolean shouldSkip() {
        return false;
    }


    /**
     * On the cached path the runnable runs before the refresh starts. On the retry path it is
     * never run. While a fetch is in flight, a later caller's runnable is dropped and only the
     * first caller's runnable runs on completion.
     */
    public void getOaid(Context context, Runnable runnable) {
        if (!TextUtils.isEmpty(oaid)) {
            Logger.warn(StringDecoder.decode(""), StringDecoder.decode("") + oaid);
            
            onOaidReady(oaid, runnable);
            loadOaid(context);

            return;
        }

        if (needsRetry) {
            Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            
            ScreenController.getInstance().fetchWithDelay(4);
            loadOaid(context);
            return;
        }

        // if oaid is empty, try to fetch it
        if (startTime != -1) {
            // already fetching
            return;
        }

        // Recorded before the fetch so that deltaTime covers the whole read.
        startTime = SystemClock.elapsedRealtime();
        fetchOaid(context, false, runnable);
    }

    private void reportResult(Context context, int code, String oaid) {
        long deltaTime = SystemClock.elapsedRealtime() - startTime;
        Logger.warn(StringDecoder.decode(""), StringDecoder.decode("") + deltaTime + StringDecoder.decode("") + code + StringDecoder.decode("") + oaid);
        // reset startTime
        startTime = -1;

        if (reported) {
            return;
        }

        // report the oaid reading result
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), deltaTime);
            jsonObject.put(StringDecoder.decode(""), code == 200);
            if (code == 200) {
                jsonObject.put(StringDecoder.decode(""), oaid);
            } else {
                String error;
                // Each known failure code maps to its own error string, and any other code falls
                // to the default branch.
                switch (code) {
                    case 500:
                        error = StringDecoder.decode("");
                        break;
                    case 1008615:
                        error = StringDecoder.decode("");
                        break;
                    case 1008611:
                        error = StringDecoder.decode("");
                        break;
                    case 1008612:
                        error = StringDecoder.decode("");
                        break;
                    case 1008613:
                        error = StringDecoder.decode("");
                        break;
                    default:
                        // other error
                        error = StringDecoder.decode("");
                        break;
                }
                jsonObject.put(StringDecoder.decode(""), error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventReporter.getInstance().report(StringDecoder.decode(""), jsonObject);

        storage.putBoolean(StringDecoder.decode(""), true);
        reported = true;

        // Only a 500 while the network is connected sets needsRetry, so later getOaid calls take
        // the retry path instead of a fresh read.
        if (code == 500 && NetworkUtils2.isNetworkConnected(context)) {
            needsRetry = true;
            storage.putBoolean(StringDecoder.decode(""), true);
        }
    }

    private void loadOaid(Context context) {
        if (requested) {
            return;
        }
        requested = true;
        fetchOaid(context, true, null);
    }

    /**
     * fake is true for background refreshes, which never report or run a runnable and only cache a
     * value on success; when fake is false, the outcome is reported and onOaidReady runs.
     */
    private void fetchOaid(Context context, boolean fake, Runnable runnable) {
        OaidInfo oaidInfo = AdSdkCore.getConfig();
        if (shouldSkip() || oaidInfo == null || TextUtils.isEmpty(oaidInfo.getAppKey())) {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer != null) {
                manufacturer = manufacturer.trim();
            } else {
                manufacturer = StringDecoder.decode("");
            }
            // For these manufacturers no read is made: a real fetch reports code 1008611 and
            // schedules ScreenController with 4, and a fake fetch does nothing.
            if (StringDecoder.decode("").equalsIgnoreCase(manufacturer) || StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                // these manufacturers are not read, only reported as failed
                if (!fake) {
                    reportResult(context, 1008611, "");
                    ScreenController.getInstance().fetchWithDelay(4);
                }
            } else {
                new MiitHelper(new MiitHelper.Callback() {
                    @Override
                    public void onSuccess(@NonNull String oaid) {
                        if (fake) {
                            AdSdkCore.storePreference(oaid);
                            OaidManager.this.oaid = oaid;
                            storage.putString(StringDecoder.decode(""), oaid);
                        } else {
                            reportResult(context, 200, oaid);
                            onOaidReady(oaid, runnable);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        // Errors from fake fetches are dropped silently on both paths.
                        if (!fake) {
                            reportResult(context, code, "");
                            ScreenController.getInstance().fetchWithDelay(4);
                        }
                    }
                }).fetch(context);
            }

            return;
        }

        new OaidFetcher(new OaidFetcher.Callback() {
            @Override
            public void onSuccess(@NonNull String oaid) {
                if (fake) {
                    // No report for fake fetching
                    AdSdkCore.storePreference(oaid);
                    OaidManager.this.oaid = oaid;
                    // persist the oaid
                    storage.putString(StringDecoder.decode(""), oaid);
                } else {
                    reportResult(context, 200, oaid);
                    onOaidReady(oaid, runnable);
                }
            }

            @Override
            public void onError(int code) {
                if (!fake) {
                    reportResult(context, code, "");
                    ScreenController.getInstance().fetchWithDelay(4);
                }
            }
        }).fetch(context, oaidInfo.getAppKey());
    }

    /**
     * Stores the value in AdSdkCore, runs the runnable, persists the value, then schedules
     * ScreenController with 3, in that order.
     */
    private void onOaidReady(String oaid, Runnable runnable) {
        AdSdkCore.storePreference(oaid);

        if (runnable != null) {
            runnable.run();
        }

        // persist the oaid
        storage.putString(StringDecoder.decode(""), oaid);

        ScreenController.getInstance().fetchWithDelay(3);
    }
}
