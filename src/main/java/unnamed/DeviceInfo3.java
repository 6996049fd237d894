/*
 * Collects device, network, SIM, screen, location and app-package facts for the rest of the app,
 * and keeps some of them in static fields so later calls skip the platform lookups. The IMEI, MAC
 * address, Android ID, location, first install time, large-screen flag and the two agent strings
 * each live in one static field, filled lazily by their getters or, for the agents, by a
 * background task. An AppConfig obtained from ServiceLocator decides whether the IMEI and Android
 * ID may be read and can supply a fixed key ahead of the device ID. Most lookups catch their own
 * failures and return an empty string, null, zero, false or true instead of throwing, so callers
 * must handle those fallback values.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * 기기, 네트워크, 앱 정보를 조회하고 일부 값은 캐시한다.
 */
public class DeviceInfo3 {
    /**
     * Computed once when the class loads: true on API 19 and above, false below.
     */
    public static final boolean sdkAtLeastKitKat=(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT);

    
    /**
     * Null means the IMEI has not been resolved yet; any non-null value, including an empty
     * string, is returned as is by later getImei calls.
     */
    private static String imei= null;
    
    /**
     * Cache for getMacAddress; stays null until a lookup returns a non-null address.
     */
    private static String macAddress= null;

    /**
     * Resolves the IMEI once and caches it. API 29 and above always yields an empty string. Older
     * devices read it from TelephonyManager only when the config allows it and the checked
     * permission is granted; otherwise the result is null.
     */
    @SuppressLint("HardwareIds")
    
    public static String getImei(Context context) {
        long startTime = System.currentTimeMillis();
        // Cache hit. The value is logged only when it is non-empty, so a cached empty string
        // returns silently.
        if (imei != null) {
            if (!TextUtils.isEmpty(imei)){
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + imei);
            }
            // Elapsed milliseconds are compared against a fixed literal, and printing depends on
            // that alone; the same check closes each exit path in this class without affecting any
            // return value.
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return imei;
        }
        String result = null;
        AppConfig config = ServiceLocator.getSafe(AppConfig.class);
        int sdkVersion = Build.VERSION.SDK_INT;

        // On API 29 and above this branch wins before the config or permission is checked, and the
        // empty string it stores is kept by the cache.
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            result = "";
        } else if (!config.isImeiDisabled() && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) ==
                PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getSystemService(StringDecoder.decode(""));
            // getImei exists from API 26; below that the older getDeviceId call supplies the
            // value.
            if (sdkVersion >= Build.VERSION_CODES.O) {
                result = telephonyManager.getImei();
            } else {
                result = telephonyManager.getDeviceId();
            }
            if (result == null) {
                    AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
                imei = "";
            } else {
                    AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") +  result);
            }
        } else {
                AppLogger.warn(StringDecoder.decode(""),
                        StringDecoder.decode(""));
        }
        // Whatever ends up in result is cached here, so a null result leaves the field null and
        // the next call tries the lookup again, while an empty string is kept.
        imei = result;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    
    /**
     * Returns the SIM country code when the telephony service provides a non-empty one, otherwise
     * the default locale's country in lower case. Any Throwable from the telephony lookup is
     * swallowed and the locale fallback is used.
     */
    public static String getCountryCode(Context context) {
        long startTime = System.currentTimeMillis();
        String countryCode = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                // returns the ISO 3166-1 alpha-2 country code of the SIM provider.
                countryCode = tm.getSimCountryIso();
            }
        } catch (Throwable ignore) {
        }

        // Example: no SIM and a default locale of Locale.KOREA gives "kr". A default locale with
        // no country gives an empty string, not null.
        if (countryCode == null || countryCode.equals("")) {
            countryCode = Locale.getDefault().getCountry().toLowerCase();
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return countryCode;
    }

    /**
     * Builds a code from the default locale's language plus a country, preferring the SIM country
     * over the locale country. Both parts are lower-cased before formatting.
     */
    public static String getLocaleCode(Context context) {
        long startTime = System.currentTimeMillis();
        Locale locale = Locale.getDefault();
        String localeCode = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                localeCode = tm.getSimCountryIso();
                // The SIM country replaces the raw ISO value only when it is non-empty. An empty
                // value is left as is and caught by the fallback below.
                if (localeCode != null && !localeCode.equals("")) {
                    localeCode = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(),
                            localeCode.toLowerCase());
                }
            }
        } catch (Throwable ignore) {
        }

        // Reached when there is no telephony service, an exception was swallowed or the SIM
        // country was empty; the locale's own country is used instead.
        if (localeCode == null || localeCode.equals("")) {
            localeCode = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(),
                    locale.getCountry().toLowerCase());
        }
        if (localeCode == null) {
            localeCode = StringDecoder.decode("");
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return localeCode;
    }

    /**
     * Becomes true once a background lookup has been scheduled, so requestUserAgent queues at most
     * one task.
     */
    private  static boolean userAgentRequested;

    /**
     * Schedules a one-time background read of the HTTP agent system property and the WebView
     * default user agent. Nothing is scheduled when a request was already made or when either
     * agent is already set. Results appear later through getUserAgent and getHttpAgent, which
     * return null until the task has run.
     */
    public  static void requestUserAgent(final Context context) {
        long startTime = System.currentTimeMillis();
        if (userAgentRequested) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The task is queued only while both agents are still unset; once either is set, calls
        // return without scheduling, and the flag stays false.
        if (userAgent == null && httpAgent == null) {
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    long taskStart = System.currentTimeMillis();
                    try {
                        // The system property is stored first, so if
                        // WebSettings.getDefaultUserAgent throws, the HTTP agent is still kept and
                        // only the WebView agent stays null.
                        setHttpAgent(System.getProperty(StringDecoder.decode("")));
                        // Extract webkit user agent
                        setUserAgent(WebSettings.getDefaultUserAgent(context));
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                    }
                    long taskEnd = System.currentTimeMillis();
                    long taskElapsed = taskEnd - taskStart;
                    if (taskElapsed > 1734084943091l) {
                        System.out.println(taskElapsed + "");
                    }
                }
            });
            // Set right after scheduling, not after the task finishes. A second call made while
            // the task is still running therefore also returns without queuing another.
            userAgentRequested = true;
        } 
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
    }

    
    /**
     * Reads an integer secure setting with a default of 0 and reports whether it is non-zero. Any
     * Throwable, such as a missing content resolver, yields false.
     */
    public  static boolean isAdbEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        boolean adbEnabled=false;
        try {

            // The default 0 means a setting that is absent reads as disabled.
            adbEnabled = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""),0)!=0;
        } catch (Throwable e) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return adbEnabled;
    }

    /**
     * Same pattern as isAdbEnabled, applied to the setting named by its own decoded key: non-zero
     * means true; a missing setting or any Throwable means false.
     */
    public  static boolean isSecureSettingEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        boolean enabled=false;
        try {

            enabled = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""),0)!=0;
        } catch (Throwable e) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return enabled;
    }

    
    /**
     * Width in pixels of the default display, read from a fresh DisplayMetrics filled by the
     * window manager. Nothing is cached, so a rotation between calls changes the answer.
     */
    public  static int getScreenWidth(Context context){
        long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(dm);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return dm.widthPixels;
    }

    
    /**
     * Runs an external command and returns the trimmed first line of its standard output, or null
     * when it prints nothing. An IOException is printed and also gives null.
     */
    private  static String readSerialFromShell(){
        long startTime = System.currentTimeMillis();
        String serial = null;
        try {
            Process p = Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            LineNumberReader inputStream  = new LineNumberReader(ir);
            String line = "";
            // Stops at the first line read; a null from readLine means end of output and leaves
            // serial null.
            while(line!= null) {
                line = inputStream.readLine();
                if (line != null) {
                    serial = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return serial;
    }





    
    /**
     * Scans the network interfaces for one whose name matches the decoded name, ignoring case, and
     * renders its hardware address as text. A matching interface without a hardware address gives
     * an empty string.
     */
    private  static String readMacFromInterface() {
        long startTime = System.currentTimeMillis();
        try {
            Enumeration< NetworkInterface > interfaces = NetworkInterface.getNetworkInterfaces();
            while (true) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface == null) {
                    break;
                }
                // The first matching interface decides the result; later interfaces are never
                // looked at.
                if (networkInterface.getName().equalsIgnoreCase(StringDecoder.decode(""))) {
                    byte[] bytes = networkInterface.getHardwareAddress();
                    if (bytes == null) {
                        long endTime = System.currentTimeMillis();
                        long elapsed = endTime - startTime;
                        if (elapsed > 1734084943092l) {
                            System.out.println(elapsed + "");
                        }
                        return "";
                    }
                    StringBuilder addrStr = new StringBuilder();
                    // Each byte is formatted with the same decoded pattern and appended. The last
                    // character is then removed, which assumes each formatted byte ends with one
                    // separator character.
                    for (byte b : bytes) {
                        addrStr.append(String.format(StringDecoder.decode(""), b));
                    }
                    if (!TextUtils.isEmpty(addrStr)) {
                        // 去除最后一个分隔符
                        addrStr.deleteCharAt(addrStr.length() - 1);
                    }
                    long endTime = System.currentTimeMillis();
                    long elapsed = endTime - startTime;
                    if (elapsed > 1734084943092l) {
                        System.out.println(elapsed + "");
                    }
                    return addrStr.toString();
                }
            }
        } catch (Exception e) {
            // Any exception during the scan, including one raised by the enumeration itself, is
            // printed and turned into an empty string.
            e.printStackTrace();
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return "";
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return "";
    }


    
    /**
     * Reads the MAC address once and caches it, choosing the source by API level.
     */
    public  static String getMacAddress(Context context) {
        long startTime = System.currentTimeMillis();
        // if there is already a MAC address, don't read it again
        if (macAddress != null) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return macAddress;
        }
        String address=null;
        // Below API 23 the Wi-Fi manager is asked. On API 23 alone (M up to but not including N)
        // the shell command reader is used. On API 24 and above the network interface scan is
        // used.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            address = readWifiMacAddress(context);
        } else if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
            address = readSerialFromShell();
        } else {
            address = readMacFromInterface();
        }
        // Any non-null result is cached, including an empty string, so an empty answer is never
        // retried. A null from the Wi-Fi path leaves the cache unset for another attempt.
        if(address!=null){
            macAddress= address;
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return address;
    }


    
    /**
     * Maps the active network to a decoded label: one for Wi-Fi, one for any non-mobile, non-Wi-Fi
     * type, and several for mobile depending on the subtype. No active network or any exception
     * gives an empty string.
     */
    public  static String getNetworkType(Context context) {
        long startTime = System.currentTimeMillis();
        String netType = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, which ends the lookup
            // with an empty string.
            if (networkInfo == null) {
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1734084943092l) {
                    System.out.println(elapsed + "");
                }
                return "";
            }
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = StringDecoder.decode("");
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes fall into four groups: GPRS and EDGE share one label; the UMTS,
                // CDMA, EVDO, 1xRTT, HSPA-family, iDEN, eHRPD and TD-SCDMA subtypes share a
                // second; LTE has a third; any other subtype, including newer ones, takes the
                // default label.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netType = StringDecoder.decode("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netType = StringDecoder.decode("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = StringDecoder.decode("");
                        break;
                    default:
                        netType = StringDecoder.decode("");
                        break;
                }
            } else {
                // Covers active networks that are neither Wi-Fi nor mobile.
                netType = StringDecoder.decode("");
            }
        } catch (Exception e) {
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return netType;
    }

    
    /**
     * True only when a context is given, a ConnectivityManager exists and its active network
     * reports isConnected. A null context or any exception gives false.
     */
    public  static boolean isNetworkConnected(Context context) {
        long startTime = System.currentTimeMillis();
        boolean connected = false;
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                if (cm != null) {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) connected = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return connected;
    }


    /**
     * Shared by getUniqueId and getAndroidId. getUniqueId stores only non-empty IDs, but
     * getAndroidId stores whatever Settings.Secure returned.
     */
    private static String androidId;

    /**
     * Picks an identifier in a fixed order. First comes a non-empty hardcoded key from AppConfig.
     * In debug mode it then tries the configured key through getValueForKey, then through
     * ConfigValues.getApiKey. After that it returns the cached Android ID, or an empty string when
     * Android ID reading is disabled. Finally it reads the Android ID.
     */
    public static String getUniqueId(Context context) {
        long startTime = System.currentTimeMillis();
        AppConfig appConfig = ServiceLocator.getSafe(AppConfig.class);
        if (appConfig != null) {
            // A non-empty hardcoded key wins over everything else, in debug and release alike.
            String keyHardcoded = appConfig.getHardcodedKey();
            if (!TextUtils.isEmpty(keyHardcoded)) {
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1734084943092l) {
                    System.out.println(elapsed + "");
                }
                return keyHardcoded;
            }
        }

        // These lookups run only in debug mode, and each is used only when non-empty. Example: a
        // debug config whose key name resolves to nothing in either lookup falls through to the
        // Android ID.
        if (appConfig != null && appConfig.isDebug()) {
                    String customKey = getValueForKey(context, appConfig.getKeyName());
                    if (!TextUtils.isEmpty(customKey)) {
                        long endTime = System.currentTimeMillis();
                        long elapsed = endTime - startTime;
                        if (elapsed > 1734084943092l) {
                            System.out.println(elapsed + "");
                        }
                        return customKey;
                    }

                    String apiKey = ConfigValues.getApiKey(context, appConfig.getKeyName());
                    if (!TextUtils.isEmpty(apiKey)) {
                        long endTime = System.currentTimeMillis();
                        long elapsed = endTime - startTime;
                        if (elapsed > 1734084943092l) {
                            System.out.println(elapsed + "");
                        }
                        return apiKey;
                    }
            }

            // A cached ID is returned before the disabled flag is checked, so disabling Android ID
            // after it was cached has no effect here.
            if (androidId != null) {
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1734084943092l) {
                    System.out.println(elapsed + "");
                }
                return androidId;
            }

            // Without an AppConfig this check is skipped and the ID is read.
            if (appConfig != null && appConfig.isAndroidIdDisabled()) {
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1734084943092l) {
                    System.out.println(elapsed + "");
                }
                return "";
            }

            String id = getAndroidId(context);

            // Only a non-empty ID is cached here; an empty or null ID is still returned to the
            // caller.
            if (!TextUtils.isEmpty(id)) {
                androidId = id;
            }
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return id;
    }


    /**
     * Passes true to checkSignatureParity, so the result is true when the signature's last
     * character has an odd character code, and false when it is even or when no signature is
     * available.
     */
    public  static boolean isSignatureValid() {
        long startTime = System.currentTimeMillis();
        boolean is=checkSignatureParity(true);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return is;
    }

    /**
     * The processor count the runtime currently reports; it is read fresh on each call.
     */
    public  static int getCpuCount() {
        long startTime = System.currentTimeMillis();
        int nprocessor = Runtime.getRuntime().availableProcessors();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return nprocessor;
    }

    
    /**
     * Version code of this app's own package, or 0 when the package lookup throws.
     */
    public  static int getVersionCode(Context context) {
        long startTime = System.currentTimeMillis();
        int code=0;
        try {
            code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return code;
    }



    /**
     * Asks the Wi-Fi manager for the current connection's MAC address. A null context gives an
     * empty string, while a missing connection info gives null, which getMacAddress does not
     * cache.
     */
    private  static String readWifiMacAddress(Context context) {
        long startTime = System.currentTimeMillis();
        if (context == null) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return "";
        }


        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A thrown exception from getConnectionInfo also leaves wifiInfo null and ends here with
        // null.
        if (wifiInfo == null) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        String mac = wifiInfo.getMacAddress();
        // Upper-casing uses English rules so the result does not depend on the device locale;
        // empty or null addresses are returned unchanged.
        if (!TextUtils.isEmpty(mac)) mac = mac.toUpperCase(Locale.ENGLISH);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return mac;
    }

    


    
    /**
     * True when the trimmed manufacturer string equals the decoded name, ignoring case. A null
     * manufacturer is replaced by a decoded default before the comparison.
     */
    public  static boolean isVendorManufacturer() {
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        manufacturer = manufacturer == null ? StringDecoder.decode("") : manufacturer.trim();
        boolean isVendor = StringDecoder.decode("").equalsIgnoreCase(manufacturer);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943093l) {
            System.out.println(elapsed + "");
        }
        return isVendor;
    }

    
    /**
     * Same steps as isVendorManufacturer, comparing against its own decoded name.
     */
    public  static boolean isVendorManufacturerAlt() {
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        manufacturer = manufacturer == null ? StringDecoder.decode("") : manufacturer.trim();
        boolean isVendor = StringDecoder.decode("").equalsIgnoreCase(manufacturer);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943093l) {
            System.out.println(elapsed + "");
        }
        return isVendor;
    }


    /**
     * Version name of this app's own package, or an empty string when the package lookup throws.
     */
    public  static String getVersionName(Context context) {
        long startTime = System.currentTimeMillis();
        String versionName=null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return versionName;
    }


    

    /**
     * Cached result of getLocation as {longitude, latitude}; set only when a last-known location
     * was found.
     */
    private  static double[] location;
    
    /**
     * 위치정보를 받아온다. 결과는 {경도, 위도}이다.
     */
    public static double[] getLocation(Context context) {
        // A cached location is returned without rechecking permissions or provider state.
        long startTime = System.currentTimeMillis();
        if (location != null) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return location;
        }
        // The runtime permission check applies only from API 23, and the method gives up only when
        // both checked permissions are denied; either one being granted is enough to continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return null;
        } else if (!isLocationEnabled(context)) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(""));
        // getting all the providers name
        final List<String> providers = locationManager.getProviders(true);

        Location bestLocation = null;
        // Keeps the last-known fix with the smallest accuracy radius across all enabled providers.
        // Example: a provider reporting 20 m and another reporting 5 m gives the 5 m fix.
        // Providers with no last-known location are skipped.
        for (int i = 0, size = providers.size(); i < size; i++) {
            final String provider = providers.get(i);
            final Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) continue;
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        if (bestLocation != null) {
            // Only a found location is cached; when every provider returns null, later calls retry
            // the whole lookup.
            location = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943093l) {
                System.out.println(elapsed + "");
            }
            return location;
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943093l) {
            System.out.println(elapsed + "");
        }
        return null;
    }
    
    /**
     * True when at least one of the two decoded providers is enabled.
     */
    private  static boolean isLocationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(""));
        boolean providerEnabled = locationManager.isProviderEnabled(StringDecoder.decode(""));
        boolean otherProviderEnabled = locationManager.isProviderEnabled(StringDecoder.decode(""));

        boolean result = providerEnabled || otherProviderEnabled;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943093l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the SIM operator value from TelephonyManager, or a decoded default when the context
     * is null or any Throwable occurs.
     */
    public static String getSimOperator2(Context context) {
        long startTime = System.currentTimeMillis();
        String simCountryIso=StringDecoder.decode("");
        if (context != null) {
            try {
                simCountryIso = ((TelephonyManager) context.getSystemService(StringDecoder.decode(""))).getSimOperator();
            } catch (Throwable ignored) {
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return simCountryIso;
    }

    /**
     * Checks an app operation for this app's own uid and package. The result is true when the op
     * mode is 0, which is AppOpsManager.MODE_ALLOWED. Exceptions such as a missing package give
     * false.
     */
    public static boolean hasAppOpPermission(Context context) {
        long startTime = System.currentTimeMillis();
        // Below API 19 the check is skipped and access is assumed.
        if (Build.VERSION.SDK_INT < 19) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return true;
        }

        int opCheckResult = 0;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);

            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
            appOpsManager.checkOpNoThrow(StringDecoder.decode(""), info.uid, info.packageName);

            opCheckResult = appOpsManager.checkOpNoThrow(StringDecoder.decode(""), info.uid, info.packageName);
        } catch (Exception e) {

            e.printStackTrace();
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        // Any non-zero mode counts as not permitted, such as ignored, errored or default.
        return opCheckResult == 0;
    }

    /**
     * Height in pixels of the default display, read the same way as getScreenWidth.
     */
    public  static int getScreenHeight(Context context){
        long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(dm);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return dm.heightPixels;
    }

    /**
     * Joins width and height with a decoded separator, width first. For example, 1080 by 2340
     * gives 1080, the separator, then 2340.
     */
    public  static String getScreenResolution(Context context){
        long startTime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(dm);
        String resolution = dm.widthPixels + StringDecoder.decode("") + dm.heightPixels;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return resolution;
    }

    /**
     * Delegates to PhoneUtils. If that call throws, the SIM is reported as ready.
     */
    public  static boolean isSimCardReady() {
        long startTime = System.currentTimeMillis();
        boolean is;
        try {
            is = PhoneUtils.isSimCardReady();
        } catch (Throwable ignore) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943093l) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943093l) {
            System.out.println(elapsed + "");
        }
        return is;
    }

    /**
     * Returns debugValue unchanged when the last character of the app signature has an odd
     * character code, and its inverse when the code is even. An empty signature, including when no
     * Application is available, returns false whatever debugValue is.
     */
    public  static boolean checkSignatureParity(boolean debugValue) {
        long startTime = System.currentTimeMillis();
        Application app = ServiceLocator.getSafe(AppConfig.class).getApplication();
        final String signature = app == null ? "" : DeviceInfoHelper.getSignature(app);

        if (TextUtils.isEmpty(signature)) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        // Only the final character matters. Example: a signature ending in 'b' (code 98, even)
        // flips true to false; one ending in '7' (code 55, odd) keeps true.
        char parityChar = signature.charAt(signature.length() - 1);

        boolean isOddNumber = parityChar % 2 == 1;
        if(!isOddNumber){
            debugValue=!debugValue;
        }
        // Logs the parity character between two decoded strings, with a null tag.
        AppLogger.debugChunked(null, StringDecoder.decode("") + parityChar + StringDecoder.decode(""));
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return debugValue;
    }

    /**
     * WebView default user agent. It is written by the task from requestUserAgent or by
     * setUserAgent, and is null until then.
     */
    private  static String userAgent;
    
    public  static String getUserAgent() {
        long startTime = System.currentTimeMillis();
        String userAgent = DeviceInfo3.userAgent;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return userAgent;
    }

    
    /**
     * Stores the value as is, null included, and returns the same argument.
     */
    public  static String setUserAgent(String userAgent) {
        long startTime = System.currentTimeMillis();
        DeviceInfo3.userAgent = userAgent;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943093l) {
            System.out.println(elapsed + "");
        }
        return userAgent;
    }

    
    /**
     * Value of the system property read by requestUserAgent's task, or whatever setHttpAgent was
     * last given.
     */
    private  static String httpAgent;
    
    public  static String setHttpAgent(String httpAgent) {
        long startTime = System.currentTimeMillis();
        DeviceInfo3.httpAgent = httpAgent;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943093l) {
            System.out.println(elapsed + "");
        }
        return httpAgent;
    }
    
    /**
     * Returns null until requestUserAgent's task or a direct setHttpAgent call has stored a value.
     */
    public  static String getHttpAgent() {
        long startTime = System.currentTimeMillis();
        String httpAgent = DeviceInfo3.httpAgent;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return httpAgent;
    }

    /**
     * Install time in epoch milliseconds; 0 means not yet read or the lookup failed.
     */
    private static long firstInstallTime;
    
    public  static long getFirstInstallTime(Context context) {
        long startTime = System.currentTimeMillis();
        // Only a positive value counts as cached, so a failed lookup is retried on the next call.
        if (firstInstallTime > 0) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return firstInstallTime;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package stores 0, which the positive check above treats as uncached.
        firstInstallTime = (packageInfo == null) ? 0 : packageInfo.firstInstallTime;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return firstInstallTime;
    }

    /**
     * Returns the subscriber ID when the app targets an SDK below API 29 and the checked
     * permission is granted. Otherwise it returns a decoded default.
     */
    public  static String getSubscriberId2(Context context) {
        long startTime = System.currentTimeMillis();
        String id = StringDecoder.decode("");
        // This checks the app's targetSdkVersion, not the device's API level, so an app targeting
        // below 29 still attempts the read on newer devices.
        if ( context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (ContextCompat.checkSelfPermission(
                context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            String subscriberId = tm.getSubscriberId();
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return subscriberId;
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    
    /**
     * largeScreenChecked records that largeScreen already holds the answer from the first isTablet
     * call.
     */
    private static boolean largeScreenChecked;
    private static boolean largeScreen;
    
    /**
     * Computes the large-screen result once and caches it for the life of the process. Later calls
     * ignore their context, so a configuration change does not update the answer.
     */
    public  static boolean isTablet(Context context) {
        long startTime = System.currentTimeMillis();
        if (largeScreenChecked) {
            boolean cached = largeScreen;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return cached;
        } else {
            // The checked flag is set before the computation, so if isLargeScreen throws, the
            // cache still reads as filled and later calls return false.
            largeScreenChecked = true;
            largeScreen = isLargeScreen(context);
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return largeScreen;
        }
    }

    
    /**
     * Masks the screen layout size bits and compares them with SCREENLAYOUT_SIZE_LARGE. Large (3)
     * and xlarge (4) give true; small (1) and normal (2) give false.
     */
    private  static boolean isLargeScreen(Context context) {
        long startTime = System.currentTimeMillis();
        boolean is=(context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return is;
    }

    
    /**
     * True only when the active network is connected and of type Wi-Fi. A null context, no
     * ConnectivityManager or any exception gives false.
     */
    public  static boolean isWifiConnected(Context context) {
        long startTime = System.currentTimeMillis();
        boolean connected=false;
        if (context != null) {
            try {
                final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                if (cm != null) {
                    final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    connected = networkInfo != null && networkInfo.isConnected() &&
                            networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return connected;
    }

    /**
     * 값을 가져온다.
     */
    
    public static String getValueForKey(Context context, String key) {
        // Tries ConfigValues.getValue first and returns it when non-empty.
        long startTime = System.currentTimeMillis();
        String keyValue = ConfigValues.getValue(context, key);
        if (!TextUtils.isEmpty(keyValue)) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return keyValue;
        }

        // The fallback source is asked only after the primary one came back null or empty; when
        // both are empty, an empty string is returned, never null.
        keyValue = ConfigValues.getFallbackValue(context, key);
        if (!TextUtils.isEmpty(keyValue)) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return keyValue;
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return "";
    }

    
    /**
     * Reads the secure-settings Android ID and caches it in the shared field.
     */
    public  static String getAndroidId(Context context) {
        long startTime = System.currentTimeMillis();
        // Any non-null cached value, including an empty string from getString, short-circuits
        // here.
        if (androidId != null) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return androidId;
        }

        // The disabled check runs after the cache check, so an ID cached earlier is still returned
        // after disabling.
        if (ServiceLocator.getSafe(AppConfig.class).isAndroidIdDisabled()) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1734084943092l) {
                System.out.println(elapsed + "");
            }
            return "";
        }
        String androidId = null;
        if (context != null) {
            androidId = android.provider.Settings.Secure
                    .getString(context.getContentResolver(),
                            StringDecoder.decode(""));

            // Written whenever a context was given, even if getString returned null. A null keeps
            // the cache empty, so the next call reads again.
            DeviceInfo3.androidId = androidId;
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734084943092l) {
            System.out.println(elapsed + "");
        }
        return androidId;
    }
}
