/*
 * Keeps one process-wide configuration state: it fetches config JSON over the network, caches it
 * in a ConfigStore and hands results to waiting callers. There are two on-demand paths, chosen by
 * login state: fetchFromPrefs through LocalConfigClient yields a ConfigInfo, and fetchFromServer
 * through SyncManager yields an AdResponse. A once-a-day sync in scheduleFetch runs only while the
 * hasData, permitted and ready flags are all true. Each path parses the response, reports an
 * event, may set valid from ConfigManager's answer, may let the SDK manager compute withinPeriods,
 * then saves through saveConfig and notifies the queued callbacks or the single ConfigListener.
 * State values arriving through setForeground flip the flags and start requests parked by
 * pendingFetch.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton with a private constructor; callers reach it through getInstance.
 */
public class AppConfigManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AppConfigManager instance;

    /**
     * Holds cfg.count from the last saved config; loadLocal restores it from the store at startup.
     */
    public int sessionCode;
    private SettingsRequest apiClient;
    private boolean cacheEnabled;
    /**
     * Set when a request arrives before the manager can fetch; finishApply clears it, and
     * onStateChanged or setNetworkTimeout start the parked fetch.
     */
    private boolean pendingFetch;
    private AdResponse currentConfig;
    /**
     * Set only by setNetworkTimeout(false); afterwards guest requests and fetchOrCache answer code
     * -2 at once, and nothing in this class resets it.
     */
    private boolean fetchFailed;
    /**
     * Together with lastRequestTime this is a per-day limit armed by markRequested and checked
     * through isSameDay.
     */
    private boolean requestSent;
    /**
     * The one listener from fetchOrCache; each notify site calls it once and then sets it to null,
     * so a later fetchOrCache replaces rather than adds.
     */
    private ConfigListener listener;
    /**
     * A value of 0 means not yet computed; a hash that maps to 0 is simply recomputed to 0 on the
     * next call.
     */
    private int delayMinutes;
    /**
     * Re-entry guard for fetchFromServer, cleared by applyLoadedConfig on success or by setWaiting
     * on failure.
     */
    private boolean inFlight;
    private String lastJson;
    private boolean scheduled;
    private long lastRequestTime;
    /**
     * Re-entry guard for scheduleFetch, cleared by applyNewConfig on success or by setFetching on
     * failure.
     */
    private boolean fetching;
    /**
     * Re-entry guard for fetchFromPrefs, cleared by applyJsonConfig or by setLoading on failure.
     */
    private boolean loading;
    /**
     * The withinPeriods answer from the SDK manager, or null when no manager exists; isSuccess
     * prefers it over cacheEnabled.
     */
    public Boolean lastResult;
    public boolean needsUpdate;
    /**
     * Failure counters for the three request paths; each only grows, so the retry branch fires on
     * the first failure of that path within this instance.
     */
    private int retryCounter = 0;
    private int failureCount = 0;
    private int attemptCount = 0;
    /**
     * Makes loadLocal read the store only once per instance.
     */
    private boolean prefsLoaded = false;
    /**
     * Remembers that the last needsUpdate check found a logged-in user, which lets saveConfig run
     * the check again.
     */
    private boolean loginChecked = false;

    /**
     * Main-looper handler used by loadIfNeeded to post the delayed midnight fetch.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The three gates for scheduleFetch: hasData comes from setNetworkTimeout(true), permitted
     * from the constructor or states 1 and 2, ready from states 3 and 4.
     */
    private boolean hasData = false;
    private boolean permitted = false;
    private boolean ready = false;

    private ConfigStore store;
    /**
     * CopyOnWriteArrayList, so finishApply can iterate while other threads add callbacks without a
     * ConcurrentModificationException.
     */
    private List<ConfigCallback> callbacks;

    private AppConfigManager() {
        // On Android 10 and later permitted starts true; on older versions it starts true only
        // when the runtime permission check returns PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permitted = true;
        } else {
            int code = ContextCompat.checkSelfPermission(AppSdk.getApplicationContext(), StringDecoder.decode(""));
            if (code == PackageManager.PERMISSION_GRANTED) {
                permitted = true;
            }
        }
        store = new ConfigStore(AppSdk.getApplicationContext(), StringDecoder.decode(""));
        callbacks = new CopyOnWriteArrayList<>();
        // Restores the persisted state before any request, so requestConfig can answer from cache
        // right away.
        loadLocal();

    }


    /**
     * Copies the config fields into memory and pushes a non-empty json to the SDK as its token;
     * the store is written only when saveToDisk is true. applyLoadedConfig and applyJsonConfig
     * pass !valid here, while applyNewConfig passes true.
     */
    private void saveConfig(String json, boolean valid, int count, boolean needsUpdate, boolean saveToDisk, Boolean lastResult) {
        this.lastJson = json;
        this.cacheEnabled = valid;
        this.sessionCode = count;

        // The login check runs when the new needsUpdate is true and either the previous value was
        // false or an earlier check saw a login; for example false to true while logged out clears
        // AdConfig3 and resets loginChecked.
        if (needsUpdate && (!this.needsUpdate || loginChecked)) {
            if (!AppSdk.isUserLoggedIn()) {
                AdConfig3.getInstance().clear();
                loginChecked = false;
            } else {
                loginChecked = true;
            }
        }

        this.needsUpdate = needsUpdate;
        this.lastResult = lastResult;

        // An empty json leaves the SDK's previous token in place.
        if (!TextUtils.isEmpty(json) && AppSdk.getConfig() != null) {
            AppSdk.getConfig().setToken(json);
        }

        if (saveToDisk) {
            // An empty json does not overwrite the stored string, yet the flag and count values
            // below are still written.
            if (!TextUtils.isEmpty(json)) {
                store.saveString(StringDecoder.decode(""), json);
            }
            store.saveBoolean(StringDecoder.decode(""), valid);
            store.saveInt(StringDecoder.decode(""), count);
            store.saveBoolean(StringDecoder.decode(""), needsUpdate);
            // A null lastResult leaves any earlier stored value, so loadLocal can later restore
            // that older answer.
            if (lastResult != null) {
                store.saveBoolean(StringDecoder.decode(""), lastResult);
            }
        }
    }

    /**
     * Final step of the fetchFromServer path, run on a worker thread when a manager exists;
     * inFlight is cleared last, so a new guest fetch can start only after the callbacks have been
     * notified.
     */
    private void applyLoadedConfig(AdResponse cfg, Boolean lastResult) {
        AdGateManager.getInstance().handleResponse(cfg);
        saveLastFetchDay();
        saveConfig(cfg.json, cfg.valid, cfg.count, cfg.needsUpdate, !cfg.valid, lastResult);


        // The timestamp update needs both a registered UserService and a stamp on the response;
        // otherwise it is skipped.
        UserService us = ServiceLocator.get(UserService.class);
        if (us != null && cfg.stamp != null) {
            us.updateTimestamp(cfg.stamp.timestamp);
        }

        finishApply(cfg);
        inFlight = false;
    }

    /**
     * Final step of the logged-in path; the session is persisted before finishApply so callbacks
     * already see it.
     */
    private void applyJsonConfig(ConfigInfo ctResponse, Boolean lastResult) {

        saveConfig(ctResponse.json, ctResponse.valid, ctResponse.count, ctResponse.needsUpdate, !ctResponse.valid, lastResult);
        // 保存会话。
        SessionDao.saveSession(ctResponse.session);
        finishApply(ctResponse);
        loading = false;
    }


    /**
     * Two times count as the same day when their formatted strings match, so the result depends on
     * the pattern and the device's default time zone; a new formatter is built per call because
     * SimpleDateFormat is not thread-safe.
     */
    private boolean isSameDay(long t1, long t2) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        return sdf.format(t1).equals(sdf.format(t2));
    }

    /**
     * ✅ 存储今天是否已经请求过配置
     */
    private void saveLastFetchDay() {
        store.saveBoolean(StringDecoder.decode(""), true);
    }

    /**
     * Builds a six-field JSON object, logs it and sends it through EventReporter2; a JSONException
     * is only printed, and whatever was already added is still sent.
     */
    private void reportEvent(String siteId, String type, boolean ready, int count, boolean needsUpdate) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), siteId);
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // Callers pass the config json in this type slot, because reportToPrefs forwards its
            // json argument here.
            params.put(StringDecoder.decode(""), type);
            params.put(StringDecoder.decode(""), ready);
            params.put(StringDecoder.decode(""), count);
            params.put(StringDecoder.decode(""), needsUpdate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + params.toString());
        EventReporter2.getInstance(AppSdk.getApplicationContext()).sendEvent(StringDecoder.decode(""), params);
    }

    /**
     * A null type is replaced by a default string, while a null errorMsg from
     * VolleyError.getMessage drops that key, since JSONObject.put with a null value removes the
     * mapping.
     */
    private void reportError(String errorMsg, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), errorMsg);
            String s = type == null ? StringDecoder.decode("") : type;
            params.put(StringDecoder.decode(""), s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + params.toString());
        EventReporter2.getInstance(AppSdk.getApplicationContext()).sendEvent(StringDecoder.decode(""), params);
    }


    /**
     * Lazy double-checked singleton; the first call runs the constructor, which reads AppSdk's
     * application context and builds the store.
     */
    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) instance = new AppConfigManager();
            }
        }
        return instance;
    }

    /**
     * Returns only what scheduleFetch stored; it stays null until that sync succeeds, as the other
     * two paths do not set it.
     */
    public AdResponse getConfig() {
        return currentConfig;
    }

    /**
     * Guest fetch path; the inFlight check drops any call made while an earlier one has not
     * finished.
     */
    private void fetchFromServer() {
        if (inFlight) return;
        inFlight = true;
        SyncManager helper = new SyncManager(AppSdk.getApplicationContext().getApplicationContext());
        // Passes false where scheduleFetch passes true to the same SyncManager call.
        helper.syncWithCallback(false, new Callbacks.BeanConsumer() {
            public void onJson(JSONObject response) {
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + response);
                AdResponse cfg = ConfigParser.parseDetails(response);
                // Forcing code 200 lets finishApply treat the result as a success when it is not
                // empty.
                cfg.code = 200;
                String s = cfg.json;
                boolean ready = cfg.valid;

                reportToPrefs(AppConfigManager.this, StringDecoder.decode(""), s, ready, cfg.count, cfg.needsUpdate);

                // A non-empty string from ConfigManager forces valid to true; an empty or null one
                // keeps the parsed value.
                ConfigManager.getInstance().requestConfig(AppSdk.getApplicationContext().getApplicationContext(), (s1) -> {
                    if (!TextUtils.isEmpty(s1)) {
                        cfg.valid = true;
                    }
                    // With an SDK manager, its boolean becomes withinPeriods and lastResult, and
                    // the apply step is moved to a worker thread.
                    if (AppSdk.getConfig().getManager() != null) {
                        AppSdk.getConfig().getManager().load(cfg, new AdCallbackHolder.BooleanResult() {
                            @Override
                            public void onResult(boolean b) {
                                cfg.withinPeriods = b;
                                TaskRunner.runOnWorker(new Runnable() {
                                    @Override
                                    public void run() {
                                        applyStoredConfig(AppConfigManager.this, cfg, b);
                                    }
                                });
                            }
                        });
                    } else {
                        // Without a manager lastResult is null, so isSuccess falls back to
                        // cacheEnabled; this runs on ConfigManager's callback thread.
                        applyStoredConfig(AppConfigManager.this, cfg, null);
                    }
                });
            }

            @Override
            public void onSuccess(Object object) {
                onJson((JSONObject) object);
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                reportStatus(AppConfigManager.this, StringDecoder.decode(""), error.getMessage());
                // On the first failure the counter is bumped and the fetch retried once; any later
                // failure hands every queued callback a code 500 ConfigInfo.
                if (getFailureCount(AppConfigManager.this) == 0) {
                    nextFailureIndex(AppConfigManager.this);
                    AppLogger.error(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Clearing inFlight has to come before the retry, or the guard at the top
                    // would make refetchFromServer return at once.
                    setWaiting(AppConfigManager.this, false);
                    refetchFromServer(AppConfigManager.this);
                } else {
                    ConfigInfo ctResponse = new ConfigInfo();
                    ctResponse.code = 500;
                    dispatchResult(AppConfigManager.this, ctResponse);
                    setWaiting(AppConfigManager.this, false);
                }

            }
        });
    }

    /**
     * Logged-in fetch path, guarded by loading the same way fetchFromServer is guarded by
     * inFlight.
     */
    private void fetchFromPrefs() {
        if (loading) return;
        loading = true;
        LocalConfigClient helper = new LocalConfigClient(AppSdk.getApplicationContext().getApplicationContext());
        helper.fetch(new Callbacks.BeanConsumer() {
            public void onJson(JSONObject response) {
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + response);
                ConfigInfo ctResponse = ConfigParser.parseConfig(response);
                ctResponse.code = 200;
                String s = ctResponse.json;
                boolean ready = ctResponse.valid;

                reportToPrefs(AppConfigManager.this, StringDecoder.decode(""), s, ready, ctResponse.count, ctResponse.needsUpdate);

                // When FeatureSwitch.Current is enabled the ConfigManager step is skipped, so
                // valid stays as parsed.
                if (FeatureSwitch.Current.isEnabled()) {
                    handleResult(AppConfigManager.this, ctResponse);
                } else {
                    ConfigManager.getInstance().requestConfig(AppSdk.getApplicationContext().getApplicationContext(), (s1) -> {
                        if (!TextUtils.isEmpty(s1)) {
                            ctResponse.valid = true;
                        }
                        handleResult(AppConfigManager.this, ctResponse);
                    });
                }
            }

            @Override
            public void onSuccess(Object object) {
                onJson((JSONObject) object);
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                reportStatus(AppConfigManager.this, StringDecoder.decode(""), error.getMessage());
                // Same retry rule as the guest path, counted separately in retryCounter.
                if (getRetryCount(AppConfigManager.this) == 0) {
                    nextRetryIndex(AppConfigManager.this);
                    AppLogger.error(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Clearing loading before reloadFromPrefs lets the retry pass the guard.
                    setLoading(AppConfigManager.this, false);
                    reloadFromPrefs(AppConfigManager.this);
                } else {
                    ConfigInfo ctResponse = new ConfigInfo();
                    ctResponse.code = 500;
                    dispatchResult(AppConfigManager.this, ctResponse);
                    setLoading(AppConfigManager.this, false);
                }
            }
        });
    }


    /**
     * With an SDK manager its withinPeriods answer is applied on a worker thread; without one the
     * config is applied at once with lastResult null.
     */
    private void applyViaProvider(ConfigInfo ctResponse) {
        if (AppSdk.getConfig().getManager() != null) {

            AppSdk.getConfig().getManager().load(ctResponse, new AdCallbackHolder.BooleanResult() {
                @Override
                public void onResult(boolean b) {
                    ctResponse.withinPeriods = b;
                    TaskRunner.runOnWorker(new Runnable() {
                        @Override
                        public void run() {
                            applyResult(AppConfigManager.this, ctResponse, b);
                        }
                    });
                }
            });
        } else {
            applyJsonConfig(ctResponse, null);
        }
    }

    /**
     * States 1 and 2 grant permitted and try the daily sync; states 3 and 4 mark ready and start
     * any parked fetch; other values do nothing. Each pair acts only the first time because the
     * flag blocks repeats. For example, a guest request before ready parks, then state 3 calls
     * fetchFromServer if hasData is true.
     */
    private void onStateChanged(int state) {
        switch (state) {
            case 1:
            case 2: {
                if (!permitted) {
                    permitted = true;
                    scheduleFetch();
                }
            }
            break;
            case 3:
            case 4: {
                if (!ready) {
                    ready = true;
                    if (pendingFetch) {
                        // The parked fetch follows the current login state, not the state at the
                        // time it was parked; a guest without hasData stays parked.
                        if (LoginSession.getInstance().isLoggedIn()) {
                            fetchFromPrefs();
                        } else if (hasData) {
                            fetchFromServer();
                        }
                    }
                    scheduleFetch();
                }
            }
            break;
        }
    }

    /**
     * Decides between an immediate daily sync and a delayed one just after midnight; a request
     * already made today ends it early.
     */
    public void loadIfNeeded() {
        // Check if a request was already made today
        if (requestSent) {
            long now = System.currentTimeMillis();
            if (isSameDay(now, lastRequestTime)) {
                return;
            }
        }

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);

        // The window covers 00:00 through 00:10, where each device waits its own delay to spread
        // out requests.
        if (hour == 0 && minute <= 10) {
            // Already scheduled for today, do not reschedule
            if (scheduled) {
                AppLogger.error(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }

            // Use a fixed delay per device, based on hash of unique ID
            if (delayMinutes == 0) {
                String uniqueId = DeviceInfo3.getUniqueId(AppSdk.getApplicationContext());
                // Taking the remainder before Math.abs avoids the Integer.MIN_VALUE case, where
                // abs stays negative.
                int hash = uniqueId.hashCode();
                delayMinutes = Math.abs(hash % 10); // in [0, 9]
            }

            int second = Calendar.getInstance().get(Calendar.SECOND);

            // Example: at 00:03 with delayMinutes 7 the delay is (7 - 3) * 60000 = 240000 ms; at
            // 00:05 with delayMinutes 2 it is 0. The current second is only logged, so the fetch
            // lands near the same second of the target minute.
            long delayMillis = (delayMinutes < minute) ? 0 : (delayMinutes - minute) * 60L * 1000;
            if (delayMillis < 0) delayMillis = 0;

            AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + minute + StringDecoder.decode("") + second);
            AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + delayMillis);

            // scheduled blocks further posts within the window until onDelayedFetch runs.
            mainHandler.postDelayed(this::onDelayedFetch, delayMillis);
            scheduled = true;
        } else {
            scheduleFetch();
        }
    }

    /**
     * Clears scheduled before fetching, so a later loadIfNeeded can post again if this sync is
     * rejected by its gates.
     */
    private void onDelayedFetch() {
        scheduled = false;
        scheduleFetch();
    }

    public String getLastJson() {
        return lastJson;
    }

    /**
     * Moves state handling onto a worker thread; the flags it changes are plain fields.
     */
    public void setForeground(final int state) {
        TaskRunner.runOnWorker(() -> onStateChanged(state));
    }

    public void requestConfig(ConfigCallback callback, boolean forceRefresh) {
// When config already cached, return immediately.
// 配置已经准备好，直接回调当前配置。
        if (!forceRefresh && !TextUtils.isEmpty(lastJson)) {
            // The cached answer is rebuilt from in-memory fields, so it reflects the last
            // saveConfig or loadLocal and always carries code 200.
            ConfigInfo ctResponse = new ConfigInfo();
            ctResponse.code = 200;
            ctResponse.json = lastJson;
            ctResponse.valid = cacheEnabled;
            ctResponse.count = sessionCode;
            ctResponse.needsUpdate = needsUpdate;
            callback.onConfig(ctResponse);
            return;
        }
        // With no network the caller gets code -1 at once and is not queued.
        if (!DeviceInfo3.isNetworkConnected(AppSdk.getApplicationContext().getApplicationContext())) {
            ConfigInfo ctResponse = new ConfigInfo();
            ctResponse.code = -1;
            callback.onConfig(ctResponse);
            return;
        }

        // A logged-in caller is queued, but a fetch starts only while the SDK config is not ready;
        // if it is ready, the callback waits for some later finishApply.
        if (LoginSession.getInstance().isLoggedIn()) {
            addCallback(callback);
            if (!AppSdk.getConfig().isReady()) {
                // Before state 3 or 4 the fetch is parked unless FeatureSwitch.Current overrides
                // the wait.
                if (!ready && !FeatureSwitch.Current.isOverride()) {
                    pendingFetch = true;
                } else {
                    fetchFromPrefs();
                }
            }
        } else {
            // After setNetworkTimeout(false), guests get code -2 right away instead of being
            // queued.
            if (fetchFailed) {
                ConfigInfo ctResponse = new ConfigInfo();
                ctResponse.code = -2;
                callback.onConfig(ctResponse);
                return;
            }
            addCallback(callback);
            // With both data and ready the guest fetch starts now; otherwise it is parked for
            // onStateChanged or setNetworkTimeout.
            if (hasData && ready) {
                fetchFromServer();
                return;
            } else {
                pendingFetch = true;
            }
            // The user info result is ignored here; in this class hasData becomes true only
            // through setNetworkTimeout(true).
            if (!hasData) {
                ServiceLocator.get(UserService.class).loadUserInfo(new Callbacks.BeanConsumer() {
                    public void onUserInfo(UserInfo userInfo) {
                        // result is not used
                    }

                    @Override
                    public void onSuccess(Object object) {
                        onUserInfo((UserInfo) object);
                    }
                }, new Callbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        // ignore error
                    }
                });
            }

        }

    }


    /**
     * A null callback is ignored; the same callback added twice is notified twice.
     */
    private void addCallback(ConfigCallback callback) {
        if (callback == null) return;
        if (callbacks == null) {
            callbacks = new ArrayList<ConfigCallback>();
        }
        callbacks.add(callback);
    }

    /**
     * Clears pendingFetch, upgrades the login session on a real success, then notifies every
     * queued callback once and empties the queue.
     */
    private void finishApply(ConfigInfo ctResponse) {
        pendingFetch = false;
        //成功
        if (LoginSession.getInstance().isSessionValid() && ctResponse.code == 200 && !ctResponse.isEmpty()) {
            LoginSession.getInstance().updateSession(false, true);
        }
        if (callbacks != null) {
            for (ConfigCallback callback : callbacks) {
                callback.onConfig(ctResponse);
            }
            callbacks.clear();
        }
    }

    /**
     * true marks data available, starts a parked guest fetch if ready and tries the daily sync;
     * false sets fetchFailed and fails all queued callbacks and the listener with code -2.
     */
    public void setNetworkTimeout(boolean continuePolling) {
        if (continuePolling) {
            hasData = true;
            if (pendingFetch && ready) {
                fetchFromServer();
            }
            scheduleFetch();
            return;
        }

        fetchFailed = true;

        // 清除回调，通知当前等待的请求
        ConfigInfo ctResponse = new ConfigInfo();
        ctResponse.code = -2;
        finishApply(ctResponse);

        AdResponse cfg = new AdResponse();
        cfg.code = -2;
        if (listener != null) {
            listener.onConfig(cfg);
            listener = null;
        }
    }

    /**
     * Fire-and-forget; when AppSdk has no context the call does nothing.
     */
    public void reportPageOpen(int page) {
        Application context = AppSdk.getApplicationContext();
        if (context == null) return;
        LocalConfigClient helper = new LocalConfigClient(context);
        helper.savePageOpen(page);
    }

    /**
     * When currentConfig has a non-empty blockedPages list, only listed pages are saved; for
     * example with ["3"], page 5 is logged and dropped while page 3 is saved. A null or empty list
     * lets every page through.
     */
    public void reportPage(int page, String sign) {
        Application context = AppSdk.getApplicationContext();
        if (context == null) return;
        if (currentConfig != null && currentConfig.blockedPages != null && !currentConfig.blockedPages.isEmpty()) {
            if (!currentConfig.blockedPages.contains(String.valueOf(page))) {
                AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + page + StringDecoder.decode(""));
                DebugLogger.logCodeMessage(page, sign, true, false);
                return;
            }
        }
        LocalConfigClient helper = new LocalConfigClient(context);
        helper.savePage(page, sign);
    }

    /**
     * The daily sync: it stops when one is running, when one already succeeded today, or when any
     * of the three gates is closed.
     */
    public void scheduleFetch() {
        AppLogger.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (fetching) {
            return;
        }
        if (requestSent) {
            long now = System.currentTimeMillis();
            if (isSameDay(now, lastRequestTime)) {
                return;
            }
            // A request flag from an earlier day is cleared, so the next success can arm it again.
            requestSent = false;
        }
        if (!hasData || !permitted || !ready) {
            return;
        }
        // Set before the request; cleared by applyNewConfig on success or by setFetching on
        // failure.
        fetching = true;
        SyncManager helper = new SyncManager(AppSdk.getApplicationContext().getApplicationContext());
        helper.syncWithCallback(true, new Callbacks.BeanConsumer() {
            public void onJson(JSONObject response) {
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + response);
                // The parsed config is stored in currentConfig before validation, so getConfig
                // already returns it while processing goes on.
                setConfig(AppConfigManager.this, ConfigParser.parseDetails(response));
                getCurrentConfig(AppConfigManager.this).code = 200;

                reportToPrefs(AppConfigManager.this, StringDecoder.decode(""),
                        getCurrentConfig(AppConfigManager.this).json,
                        getCurrentConfig(AppConfigManager.this).valid,
                        getCurrentConfig(AppConfigManager.this).count,
                        getCurrentConfig(AppConfigManager.this).needsUpdate);

                ConfigManager.getInstance().requestConfig(AppSdk.getApplicationContext().getApplicationContext(), (s1 -> {
                    if (!TextUtils.isEmpty(s1)) {
                        getCurrentConfig(AppConfigManager.this).valid = true;
                    }
                    if (AppSdk.getConfig().getManager() != null) {
                        AppSdk.getConfig().getManager().load(getCurrentConfig(AppConfigManager.this), new AdCallbackHolder.BooleanResult() {
                            @Override
                            public void onResult(boolean b) {
                                getCurrentConfig(AppConfigManager.this).withinPeriods = b;
                                TaskRunner.runOnWorker(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppConfigManager manager = AppConfigManager.this;
                                        notifyConfig(manager, getCurrentConfig(manager), b);
                                    }
                                });
                            }
                        });

                    } else {
                        AppConfigManager manager = AppConfigManager.this;
                        notifyConfig(manager, getCurrentConfig(manager), null);
                    }
                    // Logged for both branches, before the manager's asynchronous answer arrives.
                    DebugLogger.logAdInfo(getCurrentConfig(AppConfigManager.this), s1);
                }));
            }

            @Override
            public void onSuccess(Object object) {
                onJson((JSONObject) object);
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                reportStatus(AppConfigManager.this, StringDecoder.decode(""), error.getMessage());
                // Cleared first so the retrying scheduleFetch call passes the fetching guard.
                setFetching(AppConfigManager.this, false);
                // Only the first failure retries; later ones send the listener, if set, a code 500
                // AdResponse and then drop it.
                if (getAttemptCount(AppConfigManager.this) == 0) {
                    nextSequence(AppConfigManager.this);
                    AppLogger.error(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppConfigManager.this.scheduleFetch();
                } else if (getListener(AppConfigManager.this) != null) {
                    AdResponse cfg = new AdResponse();
                    cfg.code = 500;
                    getListener(AppConfigManager.this).onConfig(cfg);
                    setListener(AppConfigManager.this, null);
                }
            }
        });
    }

    /**
     * The SettingsRequest client is created once and reused; the optional callback gets true with
     * an empty message, or false with the Volley error message.
     */
    public void submitRequest(final String sign, StatusCallback callback) {
        Application context = AppSdk.getApplicationContext();
        if (context == null) return;
        // Lazily construct for internal settings request (Volley based).
        // 内部设置请求（基于 Volley）在需要时再构造客户端。
        if (apiClient == null) apiClient = new SettingsRequest(context);
        apiClient.request(sign, new Callbacks.BeanConsumer() {
            public void onJson(JSONObject response) {
                DebugLogger.logLevelMessage(sign, true);

                if (callback != null) {
                    callback.onStatus(true, "");
                }

            }

            @Override
            public void onSuccess(Object object) {
                onJson((JSONObject) object);
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                DebugLogger.logLevelMessage(sign, false);
                if (callback != null) {
                    callback.onStatus(false, error.getMessage());
                }

            }
        });
    }

    /**
     * Reads the store once per instance, but pushes the token to the SDK on every call whenever
     * cached json exists.
     */
    public void loadLocal() {
        if (!prefsLoaded) {
            String json = store.getString(StringDecoder.decode(""));
            // A missing valid flag defaults to true, so a fresh install counts as cache-enabled.
            boolean ready = store.getBoolean(StringDecoder.decode(""), true);
            lastJson = json;
            cacheEnabled = ready;
            sessionCode = store.getInt(StringDecoder.decode(""));
            needsUpdate = store.getBoolean(StringDecoder.decode(""));

            // lastResult is restored only when its key exists, so it otherwise stays null and
            // isSuccess uses cacheEnabled.
            if (store.contains(StringDecoder.decode(""))) {
                lastResult = store.getBoolean(StringDecoder.decode(""));
            }
            prefsLoaded = true;
        }
        if (!TextUtils.isEmpty(lastJson) && AppSdk.getConfig() != null) {
            AppSdk.getConfig().setToken(lastJson);
        }
    }

    /**
     * Example: lastResult false with cacheEnabled true gives false; lastResult null gives
     * cacheEnabled.
     */
    public boolean isSuccess() {
        if (lastResult != null) return lastResult;
        return cacheEnabled;
    }

    public boolean isEnabled() {
        return store.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * After this, scheduleFetch, loadIfNeeded and fetchOrCache treat today as done until isSameDay
     * sees a new day.
     */
    public void markRequested() {
        requestSent = true;
        lastRequestTime = System.currentTimeMillis();
    }

    /**
     * Once a request is marked, the current config, which may be null, comes back at once. Offline
     * it returns the stored snapshot or code -1, and after a failed timeout code -2. Otherwise the
     * listener replaces any earlier one and page is passed as the state value to onStateChanged.
     */
    public void fetchOrCache(int page, ConfigListener listener) {
        if (requestSent) {
            listener.onConfig(currentConfig);
            return;
        }
        if (!DeviceInfo3.isNetworkConnected(AppSdk.getApplicationContext().getApplicationContext())) {
            AdResponse cfg = loadStoredConfig();
            if (cfg == null) {
                cfg = new AdResponse();
                cfg.code = -1;
            }
            listener.onConfig(cfg);
            return;
        }
        if (fetchFailed) {
            AdResponse cfg = new AdResponse();
            cfg.code = -2;
            listener.onConfig(cfg);
            return;
        }
        this.listener = listener;
        setForeground(page);
    }

    /**
     * When the last result was not a success, default sources are initialised from the SDK config;
     * nothing happens without one.
     */
    private void maybeFetchAgain() {
        if (isSuccess()) return;

        if (AppSdk.getConfig() == null) return;

        SourceLoader helper = SourceLoader.init(AppSdk.getConfig());
        helper.initDefaultSources();

    }

    /**
     * Parses a stored JSON string into an AdResponse with fastjson; an empty string or any parse
     * error yields null.
     */
    private AdResponse loadStoredConfig() {
        try {
            String json = store.getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(json)) return null;
            return JSON.parseObject(json, AdResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * End of the daily sync path; marking the request first lets any later scheduleFetch see
     * today's flag. This path always writes to disk.
     */
    private void applyNewConfig(AdResponse cfg, Boolean lastResult) {
        // Mark request sent for rate limiting
        getInstance().markRequested();

        AdGateManager.getInstance().handleResponse(cfg);
        saveConfig(cfg.json, cfg.valid, cfg.count, cfg.needsUpdate, true, lastResult);
        saveLastFetchDay();

        UserService us = ServiceLocator.get(UserService.class);
        if (us != null && cfg.stamp != null) {
            us.updateTimestamp(cfg.stamp.timestamp);
        }

        if (listener != null) {
            listener.onConfig(cfg);
            listener = null;
        }
        // fetching is cleared only after the listener has been notified, so a sync started from
        // that listener returns early.
        fetching = false;
        maybeFetchAgain();
        reportConfigAsync(cfg);

    }

    /**
     * Serialises the whole AdResponse with fastjson and writes it on a background thread, so the
     * calling worker is not blocked.
     */
    private void reportConfigAsync(AdResponse cfg) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                getStore(AppConfigManager.this).saveString(StringDecoder.decode(""), JSON.toJSONString(cfg));
            }
        });
    }

    /**
     * Static bridges used by the anonymous callbacks to reach private members of this instance.
     */
    public static void reloadFromPrefs(AppConfigManager configManager) {
        configManager.fetchFromPrefs();
    }

    public static void refetchFromServer(AppConfigManager configManager) {
        configManager.fetchFromServer();
    }

    public static boolean setWaiting(AppConfigManager configManager, boolean inFlight) {
        configManager.inFlight = inFlight;
        return inFlight;
    }

    public static boolean setLoading(AppConfigManager configManager, boolean loading) {
        configManager.loading = loading;
        return loading;
    }

    /**
     * Returns the old value, then increments; callers ignore the return.
     */
    public static int nextRetryIndex(AppConfigManager configManager) {
        return configManager.retryCounter++;
    }

    public static int getRetryCount(AppConfigManager configManager) {
        return configManager.retryCounter;
    }

    public static int nextFailureIndex(AppConfigManager configManager) {
        return configManager.failureCount++;
    }

    /**
     * Forwards json into reportEvent's type parameter.
     */
    public static void reportToPrefs(AppConfigManager configManager, String siteId, String json, boolean ready, int count, boolean needsUpdate) {
        configManager.reportEvent(siteId, json, ready, count, needsUpdate);
    }

    public static void handleResult(AppConfigManager configManager, ConfigInfo ctResponse) {
        configManager.applyViaProvider(ctResponse);
    }

    /**
     * The third argument becomes lastResult in applyJsonConfig, despite the parameter name.
     */
    public static void applyResult(AppConfigManager configManager, ConfigInfo ctResponse, Boolean needsUpdate) {
        configManager.applyJsonConfig(ctResponse, needsUpdate);
    }

    public static void reportStatus(AppConfigManager configManager, String errorMsg, String type) {
        configManager.reportError(errorMsg, type);
    }

    public static boolean setFetching(AppConfigManager configManager, boolean b) {
        configManager.fetching = b;
        return b;
    }

    public static AdResponse setConfig(AppConfigManager configManager, AdResponse cfg) {
        configManager.currentConfig = cfg;
        return cfg;
    }

    public static void dispatchResult(AppConfigManager configManager, ConfigInfo ctResponse) {
        configManager.finishApply(ctResponse);
    }

    public static ConfigStore getStore(AppConfigManager configManager) {
        return configManager.store;
    }

    public static void applyStoredConfig(AppConfigManager configManager, AdResponse cfg, Boolean lastResult) {
        configManager.applyLoadedConfig(cfg, lastResult);
    }

    /**
     * The third argument becomes lastResult, the withinPeriods answer or null.
     */
    public static void notifyConfig(AppConfigManager manager, AdResponse cfg, Boolean isWithinPeriods) {
        manager.applyNewConfig(cfg, isWithinPeriods);
    }

    public static AdResponse getCurrentConfig(AppConfigManager manager) {
        return manager.currentConfig;
    }

    /**
     * Returns the old attemptCount, then increments; a non-zero count stops further scheduleFetch
     * retries.
     */
    public static int nextSequence(AppConfigManager manager) {
        return manager.attemptCount++;
    }

    public static int getFailureCount(AppConfigManager manager) {
        return manager.failureCount;
    }

    public static int getAttemptCount(AppConfigManager manager) {
        return manager.attemptCount;
    }

    public static ConfigListener getListener(AppConfigManager manager) {
        return manager.listener;
    }

    public static ConfigListener setListener(AppConfigManager manager, ConfigListener listener) {
        manager.listener = listener;
        return listener;
    }
}
