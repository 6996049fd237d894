/*
 * Singleton that gates one runtime permission request behind a one-day cooldown after a denial.
 * Request and denial times are stored in a ConfigStore and mirrored in fields. requestPermission
 * checks the current grant, then the cooldown, then asks through PermissionUtils. On some denials
 * it shows a tip dialog whose confirm action opens an intent for this app's package. A
 * PermissionCache is trimmed before each request and cleared on each result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.yao.guang.standard.PermissionTipDialog;

import java.util.List;

public class PermissionHelper2 {

    private static final String permissionName = StringDecoder.decode("");

    private PermissionCache cache;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an int.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    private long lastDenyTime;
    private long lastRequestTime;

    private static PermissionHelper2 instance;

    /**
     * Loads the last request and denial times once from storage; a denial time of zero skips the
     * cooldown check in requestPermission.
     */
    private PermissionHelper2() {
        ConfigStore configStore = new ConfigStore(AppSdk.getContext(), StringDecoder.decode(""));
        lastRequestTime = configStore.getLong(StringDecoder.decode(""));
        lastDenyTime = configStore.getLong(StringDecoder.decode(""));
        cache = new PermissionCache();
    }

    /**
     * Confirm shows a toast and starts an intent whose data URI carries this app's package name,
     * with NEW_TASK added. Cancel does nothing.
     */
    private void showPermissionTipDialog(Activity activity, String tipText) {
        PermissionTipDialog permissionTipDialog = new PermissionTipDialog(activity);
        permissionTipDialog.showDialog(StringDecoder.decode(""), tipText, new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLong(StringDecoder.decode(""));
                Intent intent = new Intent(StringDecoder.decode(""));
                Uri uri = Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null);
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Double null check, so the synchronized block is entered only while the instance is still
     * unset.
     */
    public static PermissionHelper2 getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper2.class) {
                if (instance == null) {
                    instance = new PermissionHelper2();
                }
            }
        }
        return instance;
    }

    /**
     * Reads a stored time under any key from the same store, without updating the mirrored fields.
     */
    public long readTimestamp(String key) {
        return new ConfigStore(AppSdk.getContext(), StringDecoder.decode("")).getLong(key);
    }

    public void requestPermission(Activity activity, String tipText, Runnable grantAction, Runnable denyAction) {
        // If the permission is already granted, only grantAction runs, skipping the cooldown,
        // cache and dialog.
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            grantAction.run();
            return;
        }
        if (TextUtils.isEmpty(tipText)) {
            tipText = StringDecoder.decode("");
        }
        // Within a day of the last denial the system is not asked again. For example, a denial 3
        // hours ago gives 10,800,000 ms, under 86,400,000, so denyAction runs and the tip dialog
        // appears.
        if (lastDenyTime != 0) {
            long timeSinceLastDeny = System.currentTimeMillis() - lastDenyTime;
            if (timeSinceLastDeny < ONE_DAY_MILLIS) {
                AppLogger.error(permissionName, StringDecoder.decode(""));
                denyAction.run();
                showPermissionTipDialog(activity, tipText);
                return;
            }
        }
        // The request time is saved before asking, and the cache entry keyed by the tip text is
        // dropped.
        saveTimestamp(StringDecoder.decode(""));
        removeCacheEntry(tipText);
        final String finalTipText = tipText;
        final long startTime = System.currentTimeMillis();
        PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.decode("")))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        // After any rationale, the request always goes on to the system prompt.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        clearCache();
                        grantAction.run();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        clearCache();
                        // The dialog is shown again only when both lists are non-empty and the
                        // result arrived within 500 ms of the request, such as after 200 ms.
                        // denyAction runs in every denied case.
                        boolean isDeniedForever = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                        boolean isDenied = permissionsDenied != null && permissionsDenied.size() > 0;
                        if (isDeniedForever && isDenied) {
                            long requestDuration = System.currentTimeMillis() - startTime;
                            if (requestDuration < 500) {
                                showTipDialogAgain(PermissionHelper2.this, activity, finalTipText);
                            }
                        }
                        denyAction.run();
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }

    /**
     * Below Android 6.0 (API 23) it logs and sets mode 1; otherwise it sets mode 2.
     */
    public void applyScreenSetting(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AppLogger.error(permissionName, StringDecoder.decode(""));
            AppConfigManager.getInstance().setMode(1);
            return;
        }
        AppConfigManager.getInstance().setMode(2);
    }

    public void clearCache() {
        cache.clear();
    }

    /**
     * Persists the current time under key. When key equals the matching decoded key, it also
     * updates lastRequestTime or lastDenyTime, so the cooldown check sees the new time without
     * reloading.
     */
    public void saveTimestamp(String key) {
        long currentTime = System.currentTimeMillis();
        new ConfigStore(AppSdk.getContext(), StringDecoder.decode("")).putLong(key, currentTime);
        if (StringDecoder.decode("").equals(key)) {
            lastRequestTime = currentTime;
        } else if (StringDecoder.decode("").equals(key)) {
            lastDenyTime = currentTime;
        }
    }

    public void removeCacheEntry(String key) {
        cache.remove(key);
    }

    /**
     * Static route into the private dialog method, called from the denial callback.
     */
    public static void showTipDialogAgain(PermissionHelper2 permissionHelper, Activity activity, String tipText) {
        permissionHelper.showPermissionTipDialog(activity,tipText);
    }
}
