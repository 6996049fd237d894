/*
 * Decides whether to show a logout tip screen, using locally stored flags and a remote config
 * request. checkLogoutTip asks AdGateManager for its gate state. When the listener reports the
 * gate disabled, loadConfig either answers true at once from a stored boolean or fetches config
 * through the singleton's ConfigStore2. The JSON reply goes to applyConfig, which saves three
 * values and reports the switch value, and a true result opens LogoutTipActivity for the given
 * activity. Local flags are read and written through short-lived ConfigStore objects on the
 * application context, while remote calls go through the one shared store.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

public class ConfigManager2 {

    private static final String prefKey = StringDecoder.decode("");

    /**
     * Lazily created singleton, volatile so the double-checked lock in getInstance publishes a
     * fully constructed object to other threads.
     */
    private static volatile ConfigManager2 instance;
    private final ConfigStore2 store;

    /**
     * Keeps the application context rather than the one passed in, so the singleton does not hold
     * on to an Activity for the life of the process.
     */
    private ConfigManager2(Context context) {
        store = new ConfigStore2(context.getApplicationContext());
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * the argument.
     */
    public static ConfigManager2 getInstance(Context context) {
        long __start__ = System.currentTimeMillis();
        if (instance == null) {
            synchronized (ConfigManager2.class) {
                if (instance == null) {
                    instance = new ConfigManager2(context);
                }
            }
        }
        long __duration__ = System.currentTimeMillis() - __start__;
        if (__duration__ > 1734084944155L) {
            System.out.println(__duration__ + "");
        }
        return instance;
    }

    /**
     * Receives loadConfig's answer, true when the stored flag is already set or the fetched switch
     * is on.
     */
    public interface ConfigCallback {
        void onResult(boolean isLogout);
    }

    /**
     * Reads a stored boolean and falls back to false when nothing has been saved under that key.
     */
    public boolean isSwitchOn() {
        long __start__ = System.currentTimeMillis();
        boolean isSwitchOn = new ConfigStore(AppSdk.getApplicationContext(), StringDecoder.decode(""))
                .getBoolean(StringDecoder.decode(""), false);
        long __duration__ = System.currentTimeMillis() - __start__;
        if (__duration__ > 1734084944155L) {
            System.out.println(__duration__ + "");
        }
        return isSwitchOn;
    }

    /**
     * Writes the switch, the tip flag and the check time as three separate entries; checkTime
     * arrives as 0 whenever applyConfig saw the switch off.
     */
    public void saveConfig(boolean switchOn, boolean logoutTips, long checkTime) {
        long __start__ = System.currentTimeMillis();
        ConfigStore configStore = new ConfigStore(AppSdk.getApplicationContext(), StringDecoder.decode(""));
        configStore.putBoolean(StringDecoder.decode(""), switchOn);
        configStore.putBoolean(StringDecoder.decode(""), logoutTips);
        configStore.putLong(StringDecoder.decode(""), checkTime);
        long __duration__ = System.currentTimeMillis() - __start__;
        if (__duration__ > 1734084944155L) {
            System.out.println(__duration__ + "");
        }
    }

    public void checkLogoutTip(Activity activity) {
        long __start__ = System.currentTimeMillis();
        AdGateManager.getInstance().requestAd(new CacheListener() {

            @Override
            public void onChanged() {
                long __start__1 = System.currentTimeMillis();
                long __duration__1 = System.currentTimeMillis() - __start__1;
                if (__duration__1 > 1734084944154L) {
                    System.out.println(__duration__1 + "");
                }
            }

            @Override
            public void onEnabledChanged(boolean enabled) {
                long __start__1 = System.currentTimeMillis();
                // 未开启时才检查是否需要展示退出提示
                if (!enabled) {
                    // The outer instance is named explicitly because this runs inside the
                    // anonymous listener; the lambda may run later, when the config load
                    // completes, and still uses the captured activity.
                    ConfigManager2.this.loadConfig(result -> {
                        long __start__2 = System.currentTimeMillis();
                        if (result) {
                            LogoutTipActivity.show(activity);
                        }
                        long __duration__2 = System.currentTimeMillis() - __start__2;
                        if (__duration__2 > 1734084944154L) {
                            System.out.println(__duration__2 + "");
                        }
                    });
                }
                long __duration__1 = System.currentTimeMillis() - __start__1;
                if (__duration__1 > 1734084944154L) {
                    System.out.println(__duration__1 + "");
                }
            }
        });
        long __duration__ = System.currentTimeMillis() - __start__;
        if (__duration__ > 1734084944155L) {
            System.out.println(__duration__ + "");
        }
    }

    /**
     * Passes both listeners straight to the shared store's request; unlike loadConfig it neither
     * reads nor writes the stored flags.
     */
    public void fetchConfig(ApiCallbacks.JsonListener<JSONObject> listener, ApiCallbacks.ErrorListener error) {
        long __start__ = System.currentTimeMillis();
        store.request(listener, error);
        long __duration__ = System.currentTimeMillis() - __start__;
        if (__duration__ > 1734084944155L) {
            System.out.println(__duration__ + "");
        }
    }

    public void loadConfig(final ConfigCallback callback) {
        long __start__ = System.currentTimeMillis();
        // 本地已有标记时直接回调，否则请求配置
        ConfigStore configStore = new ConfigStore(AppSdk.getApplicationContext(), StringDecoder.decode(""));
        // A stored true skips the request and calls back synchronously on the caller's thread.
        if (configStore.getBoolean(StringDecoder.decode(""), false)) {
            callback.onResult(true);
        } else {
            // applyConfig runs from the store's success listener; the error listener passed is
            // null.
            store.load(jsonObject -> {
                        applyConfig(callback, jsonObject);
                    },
                    null);
        }
        long __duration__ = System.currentTimeMillis() - __start__;
        if (__duration__ > 1734084944155L) {
            System.out.println(__duration__ + "");
        }
    }

    private void applyConfig(ConfigCallback callback, JSONObject jsonObject) {
        long __start__ = System.currentTimeMillis();
        boolean switchOn = jsonObject.optBoolean(StringDecoder.decode(""), false);
        boolean logoutTips = jsonObject.optBoolean(StringDecoder.decode(""), false);
        // The check time is kept only when the switch is on; for example a reply with the switch
        // false and a time of 500 saves 0.
        long lastCheck = switchOn ? jsonObject.optLong(StringDecoder.decode(""), 0) : 0;
        saveConfig(switchOn, logoutTips, lastCheck);
        // The callback gets the switch value, not the tip flag, so a true switch is what makes
        // checkLogoutTip show the tip.
        callback.onResult(switchOn);
        long __duration__ = System.currentTimeMillis() - __start__;
        if (__duration__ > 1734084944155L) {
            System.out.println(__duration__ + "");
        }
    }
}
