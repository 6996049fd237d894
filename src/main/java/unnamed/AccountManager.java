/*
 * Singleton that decides whether ad requests may go ahead, using cached flags for blocked, logged
 * out and queueing that the constructor reads from ConfigStore. requestAd answers a CacheListener
 * at once when a cached flag or a local condition decides the result; otherwise it parks the
 * listener in listeners. handleResponse later persists the online result, may show a notice
 * activity, and answers and empties listeners. bindActivity and reset work as a pair: bindActivity
 * stores an Activity and AdContainer while queueing is on, and reset either resumes login with
 * them or notifies the queued pendingListeners, then clears everything.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.pack.activity.AppUnusableNoticeActivity;
import com.yao.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @module:广告管理类
 */
public class AccountManager {
    private static final String LOG_TAG = StringDecoder.decode("");
    private static AccountManager instance;

    private List<CacheListener> listeners;
    private List<CacheListener> pendingListeners;
    private AdContainer callback;
    private Activity activity;
    private AdResponse lastResponse;

    private boolean blocked = false;      // 缓存的广告功能禁用状态
    private boolean loggedOut;            // 缓存的注销状态
    private boolean queueEnabled;         // 缓存的注销排队状态
    private boolean noticeShown = false;  // 是否已显示提示


    /**
     * blocked comes from the first store, while loggedOut and queueEnabled come from a second
     * store; each defaults to false when its key is absent, so a fresh install starts unblocked.
     */
    private AccountManager() {
        // 初始化缓存状态
        ConfigStore cache = new ConfigStore(AppSdk.getApplicationContext(), StringDecoder.decode(""));

        // 读取缓存状态
        this.blocked = cache.getBoolean(StringDecoder.decode(""), false);

        // 初始化缓存状态
        cache = new ConfigStore(AppSdk.getApplicationContext(), StringDecoder.decode(""));

        this.loggedOut = cache.getBoolean(StringDecoder.decode(""), false);
        this.queueEnabled = cache.getBoolean(StringDecoder.decode(""), false);

        // The lists are wrapped as synchronized lists so that single add and clear calls are
        // atomic across threads.
        listeners = Collections.synchronizedList(new ArrayList<>());
        pendingListeners = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Sets noticeShown before starting AppUnusableNoticeActivity with the application context, so
     * isNoticeShown reports true from this point on.
     */
    private void showUnusableNotice() {
        long start = System.currentTimeMillis();

        AppLogger.info(LOG_TAG, StringDecoder.decode(""));
        noticeShown = true;

        AppUnusableNoticeActivity.start(AppSdk.getApplicationContext());

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944577L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Uses double-checked creation under the class lock, so at most one instance is built even
     * when several threads call this first.
     */
    public static AccountManager getInstance() {
        long start = System.currentTimeMillis();

        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }

        AccountManager manager = instance;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944577L) {
            System.out.println(elapsed + "");
        }
        return manager;
    }

    /**
     * Each waiting listener is answered once, and the list is then emptied, so a later dispatch
     * never reaches the same listener again.
     */
    private void dispatchResults(boolean enabled) {
        long start = System.currentTimeMillis();

        for (CacheListener listener : listeners) {
            listener.onEnabledChanged(enabled);
        }
        listeners.clear();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944577L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The parameter is stored into blocked and persisted together with the token and extra of
     * lastResponse, so lastResponse must be set before this is called.
     */
    private void updateAdState(boolean enabled) {
        long start = System.currentTimeMillis();

        this.blocked = enabled;

        ConfigStore cache = new ConfigStore(AppSdk.getApplicationContext(), StringDecoder.decode(""));
        cache.putBoolean(StringDecoder.decode(""), enabled);
        cache.put(StringDecoder.decode(""), lastResponse.token);
        cache.put(StringDecoder.decode(""), lastResponse.extra);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944577L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A null delayMillis is passed on as 0. The response's blocked value feeds the queueEnabled
     * parameter of updateFlags.
     */
    private void applyConfig(AdResponse response) {
        long start = System.currentTimeMillis();

        updateFlags(response.logout,
                response.blocked,
                response.delayMillis != null ? response.delayMillis : 0L);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944577L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Works like showUnusableNotice but starts LogoutTipActivity instead.
     */
    private void showLogoutTip() {
        long start = System.currentTimeMillis();

        AppLogger.info(LOG_TAG, StringDecoder.decode(""));
        noticeShown = true;

        LogoutTipActivity.start(AppSdk.getApplicationContext());

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944577L) {
            System.out.println(elapsed + "");
        }
    }

    public void setNoticeShown(boolean shown) {
        long start = System.currentTimeMillis();

        noticeShown = shown;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944577L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Example: with success true and an activity bound by bindActivity, login restarts with that
     * activity and callback; with no activity bound, every pending listener gets onChanged. In all
     * cases the pending list and the binding are cleared afterwards, so each one is used at most
     * once.
     */
    public void reset(boolean success) {
        long start = System.currentTimeMillis();

        if (success) {
            if (activity != null) {
                LoginSession.getInstance().start(activity, callback);
            } else {
                for (CacheListener listener : pendingListeners) {
                    listener.onChanged();
                }
            }
        }

        pendingListeners.clear();
        activity = null;
        callback = null;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944577L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isNoticeShown() {
        long start = System.currentTimeMillis();

        boolean shown = noticeShown;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944577L) {
            System.out.println(elapsed + "");
        }
        return shown;
    }

    /**
     * 更新缓存的状态标志位
     *
     * @param logout       注销状态
     * @param queueEnabled 注销排队状态
     * @param delayMillis  延迟时长
     */
    public void updateFlags(boolean logout, boolean queueEnabled, long delayMillis) {
        // Keeps the in-memory flags and the copy saved by ConfigManager2 the same, which is what
        // the constructor reads back on the next start.
        long start = System.currentTimeMillis();

        this.loggedOut = logout;
        this.queueEnabled = queueEnabled;
        ConfigManager2.getInstance(AppSdk.getApplicationContext()).saveConfig(logout, queueEnabled, delayMillis);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944577L) {
            System.out.println(elapsed + "");
        }
    }

    public void handleResponse(AdResponse response) {
        long start = System.currentTimeMillis();

        AppLogger.info(LOG_TAG, StringDecoder.decode(""));

        // A missing response or any code other than 200 answers every waiting listener with false,
        // and the cached flags stay as they were.
        if (response == null || response.code != 200) {
            dispatchResults(false);
            AppLogger.info(LOG_TAG, StringDecoder.decode("") + (response != null ? response.code : null));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944577L) {
                System.out.println(elapsed + "");
            }
            return;
        }


        // Assigned first because updateAdState reads its token and extra.
        lastResponse = response;
        updateAdState(response.unusable);
        applyConfig(response);

        // When no one is waiting, the flags are still saved, but no notice is shown.
        if (listeners == null || listeners.size() <= 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944577L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // An unusable response takes precedence over logout, so only one notice activity is
        // started.
        if (response.unusable) {
            showUnusableNotice();
        } else if (response.logout) {
            // queueEnabled was just set from response.blocked by applyConfig, so queueing follows
            // this response and not the earlier cached state.
            if (queueEnabled) {
                for (CacheListener listener : listeners) {
                    pendingListeners.add(listener);
                }
            }
            showLogoutTip();
        }

        // Example: unusable=false and logout=true give listeners true, while both false gives
        // false.
        dispatchResults(response.unusable || response.logout);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944577L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The checks run in order: blocked, then logged out, then AppConfigManager enabled, then
     * offline, an already received response, or an existing login; the first one that matches
     * answers the listener. Only when none match is the listener kept to wait for handleResponse.
     */
    public void requestAd(CacheListener listener) {
        long start = System.currentTimeMillis();

        AppLogger.info(LOG_TAG, StringDecoder.decode("") + blocked);

        if (blocked) {
            showUnusableNotice();
            listener.onEnabledChanged(true);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944577L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // When queueing is on, the listener is also kept in pendingListeners, so reset can later
        // send it onChanged.
        if (loggedOut) {
            if (queueEnabled) {
                pendingListeners.add(listener);
            }
            showLogoutTip();
            listener.onEnabledChanged(true);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944577L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        if (AppConfigManager.getInstance().isEnabled()) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(""));
            listener.onEnabledChanged(false);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944577L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Once lastResponse is set, its flags are already applied to the fields checked above, so
        // there is no later response left to wait for.
        if (!DeviceInfo3.isNetworkConnected(AppSdk.getApplicationContext().getApplicationContext()) ||
                lastResponse != null ||
                LoginSession.getInstance().isLoggedIn()) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(""));
            listener.onEnabledChanged(false);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944577L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 等待在线配置返回后再回调
        listeners.add(listener);
        AppLogger.info(LOG_TAG, StringDecoder.decode(""));

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944577L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The activity and callback are stored only when the app is not blocked and queueing is on;
     * otherwise any earlier binding stays as it was.
     */
    public void bindActivity(Activity activity, AdContainer callback) {
        long start = System.currentTimeMillis();

        if (blocked) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944577L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        if (!queueEnabled) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944577L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        this.activity = activity;
        this.callback = callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944577L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logged out counts as blocked here, although the blocked field alone does not include it.
     */
    public boolean isBlocked() {
        long start = System.currentTimeMillis();

        boolean status = blocked || loggedOut;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944577L) {
            System.out.println(elapsed + "");
        }
        return status;
    }
}
