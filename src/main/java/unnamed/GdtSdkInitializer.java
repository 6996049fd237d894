/*
 * Starts the GDTAdSdk ad library and reports the outcome to callers. initWithListener claims
 * initStarted with compareAndSet. The winning call resolves appId from the config, applies
 * GlobalSetting flags, then calls initWithoutStart and start. Calls made while that attempt is
 * running are either answered at once, when isAppIdReady() is true, or queued in pendingListeners.
 * The start listener runs its result inline on the main looper or hands it to
 * TaskRunner.runOnMainThread, then completeInit clears the flag, answers the starting callback and
 * drains the queue. onActivityStarted asks for missing runtime permissions on API 23 and up.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GdtSdkInitializer extends AdRequest {
    /**
     * Null until the first initWithListener resolves it; read by the loggers and both getters, so
     * they return null before then.
     */
    private String appId;
    /**
     * True from the call that wins compareAndSet until completeInit resets it, so overlapping
     * calls cannot start the SDK twice; a call made after completion starts a fresh attempt.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Callbacks from calls that arrived mid-start; as a HashSet, the same instance added twice is
     * answered once. Every access synchronizes on the set itself.
     */
    private final Set<AdRequest.AdInitCallback> pendingListeners = new HashSet<>();

    @TargetApi(Build.VERSION_CODES.M)
    private void requestRequiredPermissions(Activity activity) {
        final List<String> permissions = new ArrayList<>();
        if (activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
            permissions.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
            permissions.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
            permissions.add(StringDecoder.decode(""));
        }
        if (permissions.size() > 0) {
            String[] array = new String[permissions.size()];
            permissions.toArray(array);
            activity.requestPermissions(array, 1024);
        }
    }

    /**
     * Static bridge the anonymous start listener uses to reach the private completeInit.
     */
    public static void notifyCallback(GdtSdkInitializer sdk, boolean success, String msg, AdRequest.AdInitCallback callback) {
        sdk.completeInit(success, msg, callback);
    }

    /**
     * Clears initStarted before any callback runs, so a callback that calls initWithListener again
     * starts a new attempt instead of being queued; the direct callback is answered first, then
     * every queued listener, and the queue is emptied under its lock.
     */
    private void completeInit(boolean success, String msg, AdRequest.AdInitCallback callback) {
        if (AppSdk.isDebugMode()) {
            // True only on the main looper's thread; the null check guards getMainLooper.
            boolean onMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
            AppLogger.info(null, getSdkTag() + StringDecoder.decode("") + appId + StringDecoder.decode("") + onMainThread);
        }
        initStarted.set(false);
        if (callback != null) {
            callback.onInitResult(success, msg);
        }
        synchronized (pendingListeners) {
            if (pendingListeners.size() > 0) {
                for (AdRequest.AdInitCallback listener : pendingListeners) {
                    listener.onInitResult(success, msg);
                }
                pendingListeners.clear();
            }
        }
    }

    /**
     * Static accessor for appId, used by the start listener's log messages.
     */
    public static String getAppId(GdtSdkInitializer sdk) {
        return sdk.appId;
    }

    @Override
    public boolean isSpecialCode(int code) {
        // 6 is accepted here and by isFailureCode; 12 only here.
        return code == 6 || code == 12;
    }

    /**
     * Logs, then returns appId, which is null before initialization.
     */
    public String getAppIdChecked() {
        AppLogger.info(null, getSdkTag() + StringDecoder.decode("") + appId);
        return appId;
    }

    @Override
    public String getSdkTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void initSdk(Context context, AdConfigHolder2 config) {
        AppLogger.debug(null, StringDecoder.decode(""));
        // Passes no callback, so the outcome reaches only queued listeners.
        initWithListener(context, config, null);
    }

    @Override
    public String getSdkAlias() {
        return StringDecoder.decode("");
    }

    @Override
    public int getSdkVersionCode() {
        return 30210;
    }

    @Override
    public boolean isFailureCode(int code) {
        return code == 6;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // super runs first; the permission check then repeats on every start, and the version
        // guard satisfies the TargetApi requirement.
        super.onActivityStarted(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRequiredPermissions(activity);
        }
    }

    @Override
    public void initWithListener(final Context context, AdConfigHolder2 config, final AdRequest.AdInitCallback callback) {
        if (!initStarted.compareAndSet(false, true)) {
            // Start already in progress: answer at once if ready, otherwise queue the callback
            if (callback != null) {
                // A null callback in this branch is dropped without any answer.
                if (!isAppIdReady()) {
                    synchronized (pendingListeners) {
                        pendingListeners.add(callback);
                    }
                    AppLogger.debug(null, StringDecoder.decode(""));
                } else {
                    callback.onInitResult(true, null);
                    AppLogger.debug(null, StringDecoder.decode(""));
                }
            }
            return;
        }
        final String sdkTag = StringDecoder.decode("");
        // appId comes from config.isFullScreen(); if that is null or empty, the first entry of
        // getAppIds(sdkTag) is used, e.g. null with a list of [x, y] gives x.
        appId = config.isFullScreen();
        if (TextUtils.isEmpty(appId)) {
            List<String> ids = config.getAppIds(sdkTag);
            if (ids != null && ids.size() > 0) {
                appId = ids.get(0);
            }
        }
        // With no id, completeInit reports false to the callback and to any queued listeners and
        // resets initStarted, so a later call can retry.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            AppLogger.error(null, StringDecoder.decode(""));
            completeInit(false, StringDecoder.decode(""), callback);
            return;
        }
        // The maps hold only false values; the settings are applied before initWithoutStart and
        // start, so they are in place when the SDK starts.
        Map<String, Boolean> convOptimizeInfo = new HashMap<>();
        convOptimizeInfo.put(StringDecoder.decode(""), false);
        GlobalSetting.setConvOptimizeInfo(convOptimizeInfo);
        Map<String, Boolean> agreeReadPrivacyInfo = new HashMap<>();
        agreeReadPrivacyInfo.put(StringDecoder.decode(""), false);
        agreeReadPrivacyInfo.put(StringDecoder.decode(""), false);
        // Two more entries are added only when AppSdk.isNetworkAvailable() is true.
        if (AppSdk.isNetworkAvailable()) {
            agreeReadPrivacyInfo.put(StringDecoder.decode(""), false);
            agreeReadPrivacyInfo.put(StringDecoder.decode(""), false);
        }
        if (AppSdk.isDebugMode()) {
            AppLogger.info(null, StringDecoder.decode("") + agreeReadPrivacyInfo.toString());
        }
        GlobalSetting.setAgreeReadPrivacyInfo(agreeReadPrivacyInfo);
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        MultiProcessFlag.setMultiProcess(true);
        GDTAdSdk.initWithoutStart(context, appId);
        // The listener captures the callback from this call; queued listeners are reached through
        // completeInit.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            private void handleSuccess(AdRequest.AdInitCallback callback) {
                // onSdkStarted runs before any callback, so listeners see the started state.
                GdtSdkInitializer.this.onSdkStarted();
                notifyCallback(GdtSdkInitializer.this, true, null, callback);
            }

            private void handleFailure(String error, AdRequest.AdInitCallback callback) {
                GdtSdkInitializer.notifyCallback(GdtSdkInitializer.this, false, error, callback);
            }

            @Override
            public void onStartFailed(Exception e) {
                boolean onMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                String error = GdtSdkInitializer.this.getSdkTag() + StringDecoder.decode("") + GdtSdkInitializer.getAppId(GdtSdkInitializer.this) + StringDecoder.decode("") + onMainThread;
                AppLogger.error(null, error);
                // The lambda captures error and callback so the same handling runs inline or later
                // through TaskRunner.
                Runnable onFailRunnable = () -> handleFailure(error, callback);
                if (onMainThread) {
                    onFailRunnable.run();
                } else {
                    TaskRunner.runOnMainThread(onFailRunnable);
                }
            }

            @Override
            public void onStartSuccess() {
                boolean onMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                AppLogger.info(null, GdtSdkInitializer.this.getSdkTag() + StringDecoder.decode("") + GdtSdkInitializer.getAppId(GdtSdkInitializer.this) + StringDecoder.decode("") + onMainThread);
                Runnable onSuccessRunnable = () -> handleSuccess(callback);
                if (onMainThread) {
                    onSuccessRunnable.run();
                } else {
                    TaskRunner.runOnMainThread(onSuccessRunnable);
                }
            }
        });
    }

    /**
     * Forwards the choice to GlobalSetting.setAgreePrivacyStrategy and logs it at warn level.
     */
    @Override
    public void setAgreePrivacy(boolean isAgree) {
        GlobalSetting.setAgreePrivacyStrategy(isAgree);
        AppLogger.warn(null, getSdkTag() + StringDecoder.decode("") + isAgree);
    }
}
