/*
 * Static Android helpers that wrap PackageManager, ActivityManager and Intent launching, so
 * callers get a plain result instead of handling exceptions. Most lookups catch failures and
 * return a neutral value such as null, false, 0 or an empty string. Most launches add
 * FLAG_ACTIVITY_NEW_TASK so they can start from a non-Activity context. installApk builds its
 * intent with buildInstallIntent and hands it to startActivitySafely, which the market and
 * settings launchers also use, while getProcessName tries several sources in turn and ends at
 * getStringFromReflection. The only shared state is the cached first-install time.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppHelper {
    /**
     * Cached result of getFirstInstallTime, where 0 means not yet loaded, so a failed lookup
     * leaves it at 0 and the next call queries the package manager again.
     */
    private static long firstInstallTimeCache = 0;

    // Reflective lookup, used as the last fallback of getProcessName
    public static String getStringFromReflection() {
        try {
            // The class is loaded with initialize set to false, so looking it up does not run its
            // static initializers; both the class name and the method name come from decoded
            // strings.
            Class clazz = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader());
            Method m = clazz.getDeclaredMethod(StringDecoder.decode(""));
            m.setAccessible(true);
            // A null receiver means the method is invoked as a static method; any failure,
            // including a missing class or method, falls through to the null return.
            Object result = m.invoke(null);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Throwable ignored) {}
        return null;
    }

    public static boolean isActivityResolvable(Context context, ComponentName activityComponentName) {
        if (context == null || activityComponentName == null) {
            return false;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(activityComponentName);

            // An empty list means the package manager resolved no activity for that explicit
            // component.
            List<ResolveInfo> resolveList = packageManager.queryIntentActivities(intent, 0);

            // Activity是否存在
            return resolveList != null && !resolveList.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String getProcessName(Context context) {
        // From API 28 the platform reports the process name directly; an empty result falls
        // through to the file-based lookup instead of returning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String p = Application.getProcessName();
            if (!TextUtils.isEmpty(p)) {
                return p;
            }
        }

        String processName = null;
        try {
            // The path is built from two decoded strings around this process's pid, and only the
            // file's first line is used.
            BufferedReader reader = new BufferedReader(new FileReader(new File(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode(""))));
            // An empty file makes readLine return null, so trim throws and the catch below moves
            // on to the ActivityManager lookup.
            processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        // The system service is looked up by a decoded name and cast to ActivityManager; this step
        // is not inside a try.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));

        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
            // A non-null list with no matching pid returns null here, so the reflective fallback
            // is reached only when the list itself is null.
            return null;
        }
        return getStringFromReflection();
    }

    public static void requestPermission(Context context) {
        // The checked permission is a decoded string; once it is granted a screen is opened by a
        // decoded action, otherwise the same permission is requested.
        boolean hasPermission = ContextCompat.checkSelfPermission(context,
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            Intent startIntent = new Intent(StringDecoder.decode(""));
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
        } else {
            // Requesting needs an Activity, so with any other context nothing happens; the answer
            // arrives in that Activity's onRequestPermissionsResult with request code 1001.
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions(((Activity) context), new String[]{StringDecoder.decode("")}, 1001);
            }
        }
    }

    public static boolean installApk(final Context context, File file) {
        Intent intent = buildInstallIntent(context, file);
        // Starting from the application context works because buildInstallIntent already sets
        // FLAG_ACTIVITY_NEW_TASK; false means the start threw.
        return startActivitySafely(context.getApplicationContext(), intent);
    }

    public static boolean openUri(Context context, String uri) {
        if (uri == null) {
            return false;
        }

        boolean ret = false;
        // Uri.parse does not validate its input, so a malformed URI fails only at startActivity,
        // where the catch turns it into false.
        final Uri loadUri = Uri.parse(uri);
        if (loadUri != null) {
            // The action comes from a decoded string, and setFlags replaces any existing flags
            // with just NEW_TASK.
            final Intent intent = new Intent(StringDecoder.decode(""), loadUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public static Drawable getAppIcon(Context context, ApplicationInfo appInfo) {
        if (context == null || appInfo == null) {
            return null;
        }

        return appInfo.loadIcon(context.getPackageManager());
    }

    public static boolean launchApp(Context context, String packageName) {
        boolean start = false;
        // 启动App
        try {
            // The returned launch intent already carries NEW_TASK; for a package without a
            // launcher entry it is null, startActivity then fails and the catch makes the method
            // return false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            start = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return start;
    }

    public static String getAppLabel(Context context, ApplicationInfo appInfo) {
        if (context == null || appInfo == null) {
            return "";
        }

        // loadLabel falls back to the package name when no label is set; the null check still maps
        // a null result to an empty string.
        CharSequence cs = appInfo.loadLabel(context.getPackageManager());
        return cs == null ? "" : cs.toString();
    }

    public static void openMarket(Context context) {
        // The URI is a decoded prefix followed by this app's own package name, and the intent
        // action is also decoded.
        Uri uri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // resolveActivity returns null when no installed app handles the URI, so a second,
        // differently prefixed URI is tried with the same action; if neither resolves, nothing is
        // launched and the caller is not told.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            // Only the data changes here; the flags are set again to the same value.
            intent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
    }

    public static int getAppIconResId(Context context, String packageName) {
        if (context == null || packageName == null) {
            return 0;
        }

        int icon = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            // This is a resource id inside that package's resources, not a drawable; 0 means no
            // icon or a failed lookup.
            icon = appInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError ignored) {}

        return icon;
    }

    public static void openMarketForPackage(Context context, String packageName) {
        // Same two-step lookup as openMarket, but for the given package name rather than this
        // app's own.
        Uri uri = Uri.parse(StringDecoder.decode("") + packageName);

        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode("") + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }

        try {
            // An unknown package makes getPackageInfo throw NameNotFoundException, which is caught
            // and turned into false.
            final PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (Exception e) {
            // ignore;
        }

        return false;
    }

    public static Drawable getPackageIcon(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }

        final Drawable drawable;
        try {
            final PackageManager pm = context.getPackageManager();
            final ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            drawable = appInfo.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError ignored) {
            return null;
        }
        return drawable;
    }

    public static boolean isMarketAvailable(final Context context) {
        final Uri uri = Uri.parse(StringDecoder.decode(""));
        final Intent intent = new Intent(StringDecoder.decode(""), uri);

        // True when at least one activity handles the decoded action with the decoded URI.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static String getAppName(final Context context) {
        String ret = "";
        try {
            // The utilcode library is asked first; any exception leaves ret empty so the label
            // lookup below is tried.
            ret = AppUtils.getAppName();
        } catch (Exception ignored) {}

        try {
            // Runs only when the first source gave null or an empty string.
            if (TextUtils.isEmpty(ret)) {
                ret = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception ignored) {}

        return ret;
    }

    public static Drawable getActivityIcon2(Context context, ComponentName activityName) {
        if (context == null || activityName == null) {
            return null;
        }

        final Drawable drawable;

        try {
            final PackageManager pm = context.getPackageManager();
            // An unknown activity throws NameNotFoundException; an activity without its own icon
            // gets its application's icon.
            drawable = pm.getActivityIcon(activityName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError ignored) {
            return null;
        }

        return drawable;
    }

    public static Intent buildInstallIntent(Context context, File file) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Without an existing regular file the intent is returned with only its action and flags;
        // file must be non-null because exists is called on it first.
        if (context != null && file.exists() && file.isFile()) {
            final Uri data;
            // Both the app's target and the device must be at API 24 or above for a content URI;
            // for example targetSdkVersion 23 on an API 30 device takes the else branch and uses a
            // file URI.
            final int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            // From Android N on, file:// URIs are shared through the FileProvider
            if (targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the package name plus a decoded suffix and must match a
                // FileProvider declared in the manifest, otherwise getUriForFile throws
                // IllegalArgumentException.
                data = FileProvider.getUriForFile(context,
                        context.getPackageName() + StringDecoder.decode(""), file);
            } else {
                data = Uri.fromFile(file);
            }

            // Data and type are set in one call because setData and setType each clear the other.
            intent.setDataAndType(data, StringDecoder.decode(""));
        }

        return intent;
    }

    /**
     * Returns false instead of throwing when the start fails, for example with
     * ActivityNotFoundException when no activity handles the intent or SecurityException when it
     * is refused.
     */
    public static boolean startActivitySafely(final Context context, final Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public static String getVersionName(final Context context, final String packageName) {
        String versionName = "";
        try {
            // An unknown package leaves the empty default, and versionName itself is null when the
            // manifest declares none.
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static void openSettings(final Context context) {
        final Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    public static long getFirstInstallTime(final Context context) {
        // A cache hit returns without using the context at all.
        if (firstInstallTimeCache != 0) return firstInstallTimeCache;

        final PackageManager packageManager = context.getPackageManager();
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            final long firstInstallTime = packageInfo.firstInstallTime;
            // Both the install and last-update times are logged under a decoded tag, but only the
            // first-install time is kept.
            AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + firstInstallTime + StringDecoder.decode("") + packageInfo.lastUpdateTime);
            firstInstallTimeCache = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return firstInstallTimeCache;
    }

    public static String getAppLabelForPackage(final Context context, final String packageName) {
        String label = "";

        try {
            final PackageManager pm = context.getPackageManager();
            final ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            // An unknown package leaves the label empty.
            label = pm.getApplicationLabel(appInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return label;
    }

    public static int getVersionCode(final Context context, final String packageName) {
        int versionCode = 0;

        try {
            // Reads the int versionCode field; an unknown package leaves 0.
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static void launchSystemActivity(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Not wrapped in a try, so a missing handler throws ActivityNotFoundException to the
        // caller, unlike openSettings.
        context.startActivity(intent);
    }

    public static String getExternalStoragePath() {
        String dir = null;
        // The storage state is compared case-insensitively with a decoded state name; any other
        // state yields null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(""))) {
            dir = Environment.getExternalStorageDirectory().toString();
        }
        return dir;
    }

    public static Intent getLaunchIntent(String packageName, Context context) {
        if (packageName == null || context == null) return null;
        // Null when the package is not installed or has no launcher entry.
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static List<String> getUserPackageNames(Context context) {
        if (context == null) {
            return null;
        }
        // Only packages visible to this app are listed.
        final List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        List<String> userPacknames = new ArrayList<String>();
        for (PackageInfo pak : packageInfos) {
            // A package counts as user-installed only when the FLAG_SYSTEM bit is clear; flags 0x1
            // (FLAG_SYSTEM is 1) exclude it while 0x0 keep it, and updated system apps keep
            // FLAG_SYSTEM so they are excluded too.
            if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                userPacknames.add(pak.packageName);
            }
        }
        return userPacknames;
    }
}
