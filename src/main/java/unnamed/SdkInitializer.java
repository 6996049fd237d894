/*
 * Sets up a Baidu Mobads ad source inside the AdRequest framework and asks the MdidSdkHelper SDK
 * for the device OAID. init2 checks the configured app id and gives non-main processes their own
 * WebView data directory. It initializes Baidu only in processes whose name starts with the
 * package name, then starts the MDID SDK in every process. On the first activity start, Baidu's
 * permission flags are enabled for permissions not yet granted, and the app-list flag is enabled
 * only while a stored boolean is unset.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;

public class SdkInitializer extends AdRequest {

    /**
     * Key of the stored boolean that limits the app-list permission flag to a single enabling.
     */
    private static final String appListKey = StringDecoder.decode("");
    private static final String channel = StringDecoder.decode("");


    @Override
    public boolean isTargetType(int adType) {
        long startTime = System.currentTimeMillis();

        // Only ad types 5 and 6 match; for example 4 returns false.
        boolean sign=adType==6||adType==5;

        timeOverLog(startTime);
        return sign;
    }

    @Override
    public String getChannel() {
        long startTime = System.currentTimeMillis();

        String returnVal=channel;

        timeOverLog(startTime);
        return returnVal;
    }

    @Override
    public void init2(Context applicationContext, AdConfigHolder2 adConfig) {
        long startTime = System.currentTimeMillis();

        // reportUrl() is the value later passed to setAppsid, so without it Baidu cannot be
        // configured and the whole init is skipped, MDID included.
        if (TextUtils.isEmpty(adConfig.reportUrl())) {
            AppLogger.error(null, StringDecoder.decode(""));
            timeOverLog(startTime);
            return;
        }
        String currentProcessName = AppHelper.getCurrentProcessName(applicationContext);

        // On Android 9 and later, WebView needs a separate data directory in each process, so any
        // process other than the main one uses its own name as the suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !applicationContext.getPackageName().equals(currentProcessName)){
            WebView.setDataDirectorySuffix(currentProcessName);
        }

        // A null name, or one from a process outside this package, skips Baidu setup and
        // notifyInitialized.
        if(currentProcessName!=null&&currentProcessName.startsWith(applicationContext.getPackageName())){
            initBaiduAds(applicationContext, adConfig);
            notifyInitialized();
        }

        try {
            // This runs whatever the process name is; the callback only logs the OAID when a
            // supplier is delivered.
            int ret= MdidSdkHelper.InitSdk(AppSdk.getApplicationContext(),true,(supported, _supplier) -> {
                long lambdaStartTime = System.currentTimeMillis();

                if (_supplier != null) {
                    String oaid = _supplier.getOAID();
                    AppLogger.warn(null,StringDecoder.decode("")+oaid);
                }

                timeOverLog(lambdaStartTime);
            });
            AppLogger.info(StringDecoder.decode(""),StringDecoder.decode("")+ret);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        timeOverLog(startTime);
    }

    private void initBaiduAds(Context applicationContext, AdConfigHolder2 adConfig) {
        long startTime = System.currentTimeMillis();

        BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                .setAppName(adConfig.iconText())
                .setAppsid(adConfig.reportUrl())
                .build(applicationContext.getApplicationContext());
        bdAdConfig.init();
        // Device-ID reading is enabled for Baidu as soon as it is initialized, before any
        // permission check.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);

        timeOverLog(startTime);
    }

    @Override
    public boolean isSupported(int adType) {
        long startTime = System.currentTimeMillis();

        // Every ad type is reported as supported; filtering happens in isTargetType.
        boolean returnStatus=true;
        timeOverLog(startTime);
        return returnStatus;
    }

    private String getCurrentProcessName(Context applicationContext) {
        long startTime = System.currentTimeMillis();

        if(applicationContext == null) {
            String returnVal=null;
            timeOverLog(startTime);
            return returnVal;
        }
        // The loop compares each running process's pid with this process's pid and returns the
        // first match's name, or null when none matches.
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(StringDecoder.decode(""));

        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                String returnVal=processInfo.processName;
                timeOverLog(startTime);
                return returnVal;
            }
        }

        String returnVal=null;
        timeOverLog(startTime);
        return returnVal;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        long startTime = System.currentTimeMillis();

        super.onActivityStarted(activity);
        // The permission pass runs only on the first start and only on API 23+, where runtime
        // permissions exist.
        if (firstStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(activity);
        }
        // Cleared on every start, so later activities never repeat the pass.
        firstStart = false;

        timeOverLog(startTime);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(Activity activity) {
        long startTime = System.currentTimeMillis();

        // Each Baidu flag is enabled when the matching permission is not granted.
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionStorage(true);
        }
        // Location is enabled if either of the two location permissions is missing.
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }
        ConfigStore configStore = new ConfigStore(activity, StringDecoder.decode(""));
        // The first call finds false, stores true and enables the app-list flag; later calls find
        // true and skip it.
        if (!configStore.getBoolean(appListKey, false)) {
            configStore.putBoolean(appListKey, true);
            MobadsPermissionSettings.setPermissionAppList(true);
        }

        timeOverLog(startTime);
    }

    // Prints the elapsed time since startTime when it exceeds the threshold.
    private static void timeOverLog(long startTime) {
        long elapsed = System.currentTimeMillis() - startTime;
        // The elapsed time is printed only when it is above this fixed millisecond constant.
        if (elapsed > 1734084939402L) {
            System.out.println(elapsed + "");
        }
    }

}
