/*
 * Exposes SDK state through the AppConfig methods, on top of BaseAuthHandler: most getters read
 * one value from AppSdk, its config or preferences, LoginSession or PositionCacheStore, a few
 * return constants, and the action methods forward to AppInitializer, EventTracker or the
 * superclass. Every method is wrapped the same way: it takes System.currentTimeMillis() before the
 * work, subtracts it afterwards, and prints the elapsed milliseconds only when they exceed a fixed
 * constant, without changing the result. Many getters call AppSdk.getConfig() or getPreferences()
 * with no null check, so the SDK must be set up before they run. isConfigNull lets callers test
 * for a missing config first.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public class DeviceInfoProvider extends BaseAuthHandler implements AppConfig {

    /**
     * Builds one string for log output: decoded text, then each element followed by more decoded
     * text, then closing decoded text. StringBuilder.append(Object) writes a null element as
     * "null". A null or empty list gives just the opening and closing parts. Its only caller is
     * getPositionIds.
     */
    private String joinList(List<?> list) {
        long start = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        if (list != null && list.size() > 0) {
            for (Object item : list) {
                sb.append(item).append(StringDecoder.decode(""));
            }
        }
        String result = sb.append(StringDecoder.decode("")).toString();
        // Elapsed time is only printed when it is larger than the constant. The value is returned
        // either way, and the same check ends every method in this class.
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public String getSessionToken() {
        long start = System.currentTimeMillis();
        String result = AppSdk.getSessionId();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public String getAppKey() {
        long start = System.currentTimeMillis();
        String result = AppSdk.getAppKey();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public String getAppId() {
        long start = System.currentTimeMillis();
        String result = AppSdk.getAppId();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public String getChannel() {
        long start = System.currentTimeMillis();
        String result = AppSdk.getChannel();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    /**
     * Reads the cached user id using the SDK's application context, not the device hardware, so it
     * depends on what AppSdk has stored.
     */
    @Override
    public String getDeviceId() {
        long start = System.currentTimeMillis();
        String result = AppSdk.getCachedUserId(AppSdk.getApplicationContext());
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    /**
     * Returns decoded text built in this class rather than a value read from AppSdk.
     */
    @Override
    public String getSdkName() {
        long start = System.currentTimeMillis();
        String result = StringDecoder.decode("");
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public int getPlatformType() {
        long start = System.currentTimeMillis();
        int result = AppSdk.getPlatformType();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    /**
     * Throws NullPointerException when the SDK config has not been created, because getConfig() is
     * dereferenced directly.
     */
    @Override
    public int getConfigCode() {
        long start = System.currentTimeMillis();
        int result = AppSdk.getConfig().getCode();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    /**
     * A fixed constant compiled into this class. It is not read from the build or the package
     * manager.
     */
    @Override
    public int getSDKVersionCode() {
        long start = System.currentTimeMillis();
        int result = 30310;
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public int getAppVersionCode() {
        long start = System.currentTimeMillis();
        Context context = AppSdk.getApplicationContext();
        // In debug mode, a string from ReflectionBridge can override the version code. It is used
        // only when it is non-null and parses to a value above zero: "12" returns 12, while "0" or
        // "-3" fall through to the installed package's code. A non-numeric string makes
        // Integer.parseInt throw NumberFormatException, which is not caught here.
        if (isDebug()) {
            String debugVersionCode = ReflectionBridge.getDefaultString();
            if (debugVersionCode != null && Integer.parseInt(debugVersionCode) > 0) {
                int result = Integer.parseInt(debugVersionCode);
                long usedTime = System.currentTimeMillis() - start;
                if (usedTime > 1734084944620L) {
                    System.out.println(usedTime + "");
                }
                return result;
            }
        }
        // Normal path: looks up the version code of the app's own package through AppHelper.
        int result = AppHelper.getVersionCode(context, context.getPackageName());
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    /**
     * Always returns the empty string literal.
     */
    @Override
    public String getDefaultValue() {
        long start = System.currentTimeMillis();
        String result = "";
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public String getConfigValue() {
        long start = System.currentTimeMillis();
        // Guarded against a missing config and returns null in that case. getConfigValue and
        // getSecretKey are the only config getters with this guard.
        String result = AppSdk.getConfig() != null ? AppSdk.getConfig().getConfigValue() : null;
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    /**
     * getPreferences() is dereferenced without a check, so this, getPreferenceValue and
     * getPreferenceName need preferences to exist.
     */
    @Override
    public String getPreferencesValue() {
        long start = System.currentTimeMillis();
        String result = AppSdk.getPreferences().getPreferenceKeyValue();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public String getSecretKey() {
        long start = System.currentTimeMillis();
        String result = AppSdk.getConfig() != null ? AppSdk.getConfig().getSecretKeyValue() : null;
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public String getAdConfigValue() {
        long start = System.currentTimeMillis();
        // Unguarded, like getConfigName, isVip and getConfigClass; with no config these throw
        // instead of returning null.
        String result = AppSdk.getConfig().getAdConfigValue();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public String getConfigName() {
        long start = System.currentTimeMillis();
        String result = AppSdk.getConfig().getConfigName();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public String getPreferenceValue() {
        long start = System.currentTimeMillis();
        String result = AppSdk.getPreferences().getValue();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public String getPreferenceName() {
        long start = System.currentTimeMillis();
        String result = AppSdk.getPreferences().getName();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public boolean isDebug() {
        long start = System.currentTimeMillis();
        boolean result = AppSdk.isDebugMode();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public boolean isProductionMode() {
        long start = System.currentTimeMillis();
        boolean result = AppSdk.isProductionMode();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public boolean isLoggingOut() {
        long start = System.currentTimeMillis();
        boolean result = AppSdk.isLoggingOut();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public boolean isLoggedIn() {
        long start = System.currentTimeMillis();
        // Login state comes from the LoginSession singleton rather than AppSdk.
        boolean result = LoginSession.getInstance().isLoggedIn();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public boolean isConfigNull() {
        long start = System.currentTimeMillis();
        // True when AppSdk has no config yet. Check this before calling the unguarded config
        // getters.
        boolean result = AppSdk.getConfig() == null;
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public boolean isFirstLaunch() {
        long start = System.currentTimeMillis();
        boolean result = AppSdk.isFirstLaunch();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public boolean isVip() {
        long start = System.currentTimeMillis();
        boolean result = AppSdk.getConfig().isVipActive();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public boolean isRewardEnabled() {
        long start = System.currentTimeMillis();
        // Uses loadAdConfig, while getPositionIds uses loadAdConfigCached, so the two methods may
        // read the ad config by different paths.
        AdConfigData config = PositionCacheStore.loadAdConfig();
        if (config == null) {
            AppLogger.debugChunked(null, StringDecoder.decode(""));
        } else {
            // The choice of decoded text only affects the log message; it has no effect on the
            // returned flag.
            String flag = StringDecoder.decode(config.rewardFlag == 1 ? "" : "");
            AppLogger.debugChunked(null, StringDecoder.decode("") + flag);
        }
        // Enabled only when a config exists and rewardFlag equals exactly 1. A flag of 0 or 2, or
        // no config, gives false.
        boolean isActive = config != null && config.rewardFlag == 1;
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return isActive;
    }

    @Override
    public Class<? extends AdTemplate2> getConfigClass() {
        long start = System.currentTimeMillis();
        Class<? extends AdTemplate2> result = AppSdk.getConfig().getConfigClass();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public void initWithContext(Context context, String adConfigValue) {
        long start = System.currentTimeMillis();
        // Passes both arguments straight to AppInitializer; no state is kept in this class.
        AppInitializer.initWithContext(context, adConfigValue);
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
    }

    @Override
    public JSONObject getUserJson() {
        long start = System.currentTimeMillis();
        JSONObject result = AppSdk.buildUserJson();
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    @Override
    public void sendEvent(String eventName, JSONObject params) {
        long start = System.currentTimeMillis();
        // Forwards to EventTracker's static sender unchanged.
        EventTracker.sendEventStatic(eventName, params);
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
    }

    @Override
    public void reportEventBean(JSONObject event) {
        long start = System.currentTimeMillis();
        // Builds a TrackEvent with a fixed decoded type and copies two fields from the JSON into
        // key and value. optString returns "" for a missing field, so absent keys give empty
        // strings. A null event throws NullPointerException.
        TrackEvent bean = new TrackEvent();
        bean.type = StringDecoder.decode("");
        String key = event.optString(StringDecoder.decode(""));
        String value = event.optString(StringDecoder.decode(""));
        bean.key = key;
        bean.value = value;
        EventTracker.reportBean(bean);
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
    }

    @Override
    public void init(Application application) {
        long start = System.currentTimeMillis();
        // Only delegates to BaseAuthHandler.init, wrapped in the timing check.
        super.init(application);
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
    }

    @Override
    public List<String> getPositionIds() {
        long start = System.currentTimeMillis();
        // Returns the config's positionIds field as is. When no cached config exists, it logs the
        // miss and returns null, so callers must handle null as well as an empty list.
        AdConfigData config = PositionCacheStore.loadAdConfigCached();
        List<String> result = null;
        if (config == null) {
            AppLogger.debugChunked(null, StringDecoder.decode(""));
        } else {
            result = config.positionIds;
            // The list is joined only for the debug log; the returned value is the unmodified
            // field.
            AppLogger.debugChunked(null, StringDecoder.decode("") + joinList(result));
        }
        long usedTime = System.currentTimeMillis() - start;
        if (usedTime > 1734084944620L) {
            System.out.println(usedTime + "");
        }
        return result;
    }
}
