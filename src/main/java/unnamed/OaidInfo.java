/*
 * Holds one ad-loading configuration as a large set of values, built through the nested Builder,
 * which records which values were set explicitly so that build() can use the static defaultX()
 * methods for the rest. The public defaultX() methods delegate to private defaultXValue() methods
 * that return a fixed constant, a decoded string, null or a fresh empty map. Several string
 * getters pass their field through resolveAppValue, which reads the shared AdSourceConfigCenter
 * map and returns a non-empty override for the matching source when there is one. getMaxDuration
 * clamps its field and writes the result back on each read. toBuilder copies the raw fields into a
 * new Builder, so a changed copy can be built.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;
import com.yao.guang.base.log.LogConfigE;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * After construction, an instance changes only through setUrl, setPlaceName, setEventListener,
 * setAdListener, setFullAd and setMaxDuration, and through the write that getMaxDuration makes.
 * Lists, maps, arrays and listeners are held by reference, so changes to those objects made
 * elsewhere also show up here.
 */
public class OaidInfo {

    /**
     * defaultModeValue() returns 1, the same number as MODE_PRIMARY, so a Builder that never calls
     * mode() builds a config whose getMode() equals MODE_PRIMARY.
     */
    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;
    public static final int DEFAULT_MODE_A = 1;
    public static final int DEFAULT_MODE_B = 0;
    /**
     * Comes from Builder.mode() or, if that was never called, from defaultMode(). No check ties it
     * to the MODE_ constants, so any int set on the Builder is kept.
     */
    private int mode;
    /**
     * Has no default hook in build(). A Builder that never calls enabled() produces false, the
     * Java default for its field.
     */
    private boolean enabled;
    private String appTag;
    /**
     * Raw value. getChannel() returns it only when the shared source config has no non-empty appId
     * override for its key.
     */
    private String channel;
    /**
     * Raw value. getPageTitle() may replace it with a source-config appId override, while
     * toBuilder() copies this unresolved value.
     */
    private String pageTitle;
    private String adName;
    private String adDesc;
    private String iconUrl;
    /**
     * Read back unchanged by getAppKey(). It is a different value from getSdkAppKey(), which asks
     * AppSdk on each call.
     */
    private String appKey;
    private String name;
    /**
     * One of the values that can be replaced after construction, through setUrl().
     */
    private String url;
    private String placeName;
    private String posId;
    private String slotId;
    private String deepLink;
    /**
     * Has no default hook, so an unset Builder value becomes 0.
     */
    private int sceneCode;
    /**
     * Separate from retryLimit: retryCount has no set flag and builds as 0 when unset, while
     * retryLimit goes through defaultRetryLimit().
     */
    private int retryCount;
    private String tagList;
    private String pkgName;
    private AppSdk.Callback2 cfgVersion;
    private String extraParam;
    private String bannerUrl;
    private String splashUrl;
    private String videoUrl;
    private String landingField;
    private String closeText;
    private String fallbackUrl;
    /**
     * Raw value. getSecondAppKey() looks up the override with type 1, the config entry's appKey,
     * while getSecondAppId() uses type 0.
     */
    private String secondAppKey;
    private String secondAppId;
    private String thirdAppId;
    private String thirdAppKey;
    private String extraInfo;
    /**
     * Defaults to true when the Builder never sets it. Only this flag and isSplashCached have a
     * true default.
     */
    private boolean showSplash;
    private String adTag;
    /**
     * Defaults to a decoded constant. An explicit cacheKey(null) on the Builder keeps null,
     * because the set flag skips the default.
     */
    private String cacheKey;
    /**
     * The list given to the Builder is the same object that getKeywordList() returns, so edits
     * made to it later are visible through this config.
     */
    private List<String> keywordList;
    private boolean isClickable;
    private boolean isVisible;
    private String hintText;
    private String imageUrl;
    private String iconText;
    private String titleText;
    private String cfgNote;
    private String buttonText;
    private String errorMsg;
    private String reportUrl;
    private boolean isFullScreen;
    private boolean isRewardOn;
    /**
     * Still carried through the constructor, toBuilder() and its getter. It builds as false unless
     * testMode() is called.
     */
    @Deprecated
    private boolean isTestMode;
    /**
     * Stored as given, even when empty. getRewardName() applies its own fallback only when the
     * value is read.
     */
    private String rewardName;
    private String wrapperUrl;
    private String trackId;
    private String sourceName;
    private String sourceDesc;
    private boolean isAutoPlay;
    private boolean isMuted;
    /**
     * Defaults to -1 when the Builder never sets it. This is the only negative default among the
     * defaultX() methods.
     */
    private int timeout;
    private boolean debugOn;
    private boolean isCacheOn;
    private String bidTag;
    private boolean isDownloadOn;
    private Class<? extends AdExtension> extensionClass;
    private Class<? extends AdProvider> providerClass;
    /**
     * Replaceable after construction through setAdListener(), so getAdListener() can differ from
     * the value given to the Builder.
     */
    private AdListener adListener;
    private AdEventListener eventListener;
    private Class<? extends Activity> activityClass;
    private AdCallback callback;
    private String openAdTitle;
    private String sourceName2;
    private boolean showLogo;
    /**
     * Defaults to null, not an empty array. Readers of getLogConfigs() must handle null.
     */
    private LogConfigE[] logConfigs;
    private boolean isPreload;
    private int retryLimit;
    private List<String> extraTags;
    private int adCount;
    private AdOptions options;
    /**
     * Defaults to true, so only an explicit splashCached(false) on the Builder turns it off.
     */
    private boolean isSplashCached;
    private boolean isFullAd;
    private boolean isMuteDefault;
    /**
     * May hold any int as stored. getMaxDuration() clamps it and writes the clamped value back
     * into this field.
     */
    private int maxDuration;
    /**
     * Defaults to a new empty HashMap for each built instance. An explicit null given to
     * Builder.paramMap() is stored as null.
     */
    private Map<String, List<String>> paramMap;

    /**
     * Stores each argument as given, without copying collections or arrays and without applying
     * defaults; the Builder is what fills in defaults. Many neighbouring parameters share the type
     * String or boolean, so arguments passed in the wrong order still compile and only show up as
     * wrong values.
     */
    public OaidInfo(int mode, boolean enabled, String appTag, String channel, String pageTitle, String adName,
            String adDesc, String iconUrl, String appKey, String name, String url, String placeName, String posId,
            String slotId, String deepLink, int sceneCode, int retryCount, String tagList, String pkgName,
            AppSdk.Callback2 cfgVersion, String extraParam, String bannerUrl, String splashUrl, String videoUrl,
            String landingField, String closeText, String fallbackUrl, String secondAppKey, String secondAppId,
            String thirdAppId, String thirdAppKey, String extraInfo, boolean showSplash, String adTag,
            String cacheKey, List<String> keywordList, boolean isClickable, boolean isVisible, String hintText,
            String imageUrl, String iconText, String titleText, String cfgNote, String buttonText, String errorMsg,
            String reportUrl, boolean isFullScreen, boolean isRewardOn, boolean isTestMode, String rewardName,
            String wrapperUrl, String trackId, String sourceName, String sourceDesc, boolean isAutoPlay,
            boolean isMuted, int timeout, boolean debugOn, boolean isCacheOn, String bidTag, boolean isDownloadOn,
            Class<? extends AdExtension> extensionClass, Class<? extends AdProvider> providerClass,
            AdListener adListener, AdEventListener eventListener, Class<? extends Activity> activityClass,
            AdCallback callback, String openAdTitle, String sourceName2, boolean showLogo, LogConfigE[] logConfigs,
            boolean isPreload, int retryLimit, List<String> extraTags, int adCount, AdOptions options,
            boolean isSplashCached, boolean isFullAd, boolean isMuteDefault, int maxDuration,
            Map<String, List<String>> paramMap) {
        this.mode = mode;
        this.enabled = enabled;
        this.appTag = appTag;
        this.channel = channel;
        this.pageTitle = pageTitle;
        this.adName = adName;
        this.adDesc = adDesc;
        this.iconUrl = iconUrl;
        this.appKey = appKey;
        this.name = name;
        this.url = url;
        this.placeName = placeName;
        this.posId = posId;
        this.slotId = slotId;
        this.deepLink = deepLink;
        this.sceneCode = sceneCode;
        this.retryCount = retryCount;
        this.tagList = tagList;
        this.pkgName = pkgName;
        this.cfgVersion = cfgVersion;
        this.extraParam = extraParam;
        this.bannerUrl = bannerUrl;
        this.splashUrl = splashUrl;
        this.videoUrl = videoUrl;
        this.landingField = landingField;
        this.closeText = closeText;
        this.fallbackUrl = fallbackUrl;
        this.secondAppKey = secondAppKey;
        this.secondAppId = secondAppId;
        this.thirdAppId = thirdAppId;
        this.thirdAppKey = thirdAppKey;
        this.extraInfo = extraInfo;
        this.showSplash = showSplash;
        this.adTag = adTag;
        this.cacheKey = cacheKey;
        this.keywordList = keywordList;
        this.isClickable = isClickable;
        this.isVisible = isVisible;
        this.hintText = hintText;
        this.imageUrl = imageUrl;
        this.iconText = iconText;
        this.titleText = titleText;
        this.cfgNote = cfgNote;
        this.buttonText = buttonText;
        this.errorMsg = errorMsg;
        this.reportUrl = reportUrl;
        this.isFullScreen = isFullScreen;
        this.isRewardOn = isRewardOn;
        this.isTestMode = isTestMode;
        this.rewardName = rewardName;
        this.wrapperUrl = wrapperUrl;
        this.trackId = trackId;
        this.sourceName = sourceName;
        this.sourceDesc = sourceDesc;
        this.isAutoPlay = isAutoPlay;
        this.isMuted = isMuted;
        this.timeout = timeout;
        this.debugOn = debugOn;
        this.isCacheOn = isCacheOn;
        this.bidTag = bidTag;
        this.isDownloadOn = isDownloadOn;
        this.extensionClass = extensionClass;
        this.providerClass = providerClass;
        this.adListener = adListener;
        this.eventListener = eventListener;
        this.activityClass = activityClass;
        this.callback = callback;
        this.openAdTitle = openAdTitle;
        this.sourceName2 = sourceName2;
        this.showLogo = showLogo;
        this.logConfigs = logConfigs;
        this.isPreload = isPreload;
        this.retryLimit = retryLimit;
        this.extraTags = extraTags;
        this.adCount = adCount;
        this.options = options;
        this.isSplashCached = isSplashCached;
        this.isFullAd = isFullAd;
        this.isMuteDefault = isMuteDefault;
        this.maxDuration = maxDuration;
        this.paramMap = paramMap;
    }

    /**
     * Looks up an override for the given ad source in the shared source config.
     * type 0 reads appId, 1 appKey, 2 appSecret; -1 skips the lookup.
     * Falls back to the configured value when no non-empty override exists.
     */
    private String resolveAppValue(String appKey, String appId, int type) {
        long t0 = System.currentTimeMillis();
        // Type -1 returns the caller's value before the shared config is touched, so no config
        // center is needed for that case.
        if (type == -1) {
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944503L) {
                System.out.println(dur + "");
            }
            return appKey;
        }
        // The map is fetched from the singleton on each call, so an override added to the config
        // center later is picked up by the next getter call without rebuilding this object.
        Map<String, AdSourceIDConfig> configs = AdSourceConfigCenter.getInstance().getConfigs();
        // Lookup is by the upper-cased source key, so entries must be stored under upper-case keys
        // to match. For example, a key "abc" is looked up as "ABC". toUpperCase() without an
        // argument uses the default locale.
        String key = appId.toUpperCase();
        // A key that is present but mapped to null gets past containsKey but fails the null check
        // below, so it is handled like a missing key.
        if (configs.containsKey(key)) {
            AdSourceIDConfig config = configs.get(key);
            if (config != null) {
                String val = null;
                // Selects which field of the entry supplies the override. A type other than 0, 1
                // or 2 leaves val null, which leads to the fallback path.
                switch (type) {
                    case 0:
                        val = config.appId;
                        break;
                    case 1:
                        val = config.appKey;
                        break;
                    case 2:
                        val = config.appSecret;
                        break;
                }
                // TextUtils.isEmpty treats null and "" alike, so a config entry that exists with
                // an empty field does not hide the caller's value.
                if (!TextUtils.isEmpty(val)) {
                    // Logs the source key and the chosen override in chunked debug output before
                    // that override is returned.
                    AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + appId + StringDecoder.decode("") + val);
                    long dur = System.currentTimeMillis() - t0;
                    if (dur > 1734084944503L) {
                        System.out.println(dur + "");
                    }
                    return val;
                }
            }
        }
        // Reached when there is no entry, the entry is null, or the selected field is empty. It
        // logs and returns the caller's own value, which may itself be null or empty.
        AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + appId + StringDecoder.decode("") + appKey);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return appKey;
    }

    /**
     * Supplies 0, the adCount that build() uses when Builder.adCount() was never called. It is
     * reached through defaultAdCount().
     */
    private static int defaultAdCountValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return 0;
    }

    /**
     * build() calls this for isMuted when Builder.muted() was never called, and it gives false
     * through defaultMutedValue(). It is separate from defaultMuteDefault(), which fills
     * isMuteDefault.
     */
    public static boolean defaultMuted() {
        long t0 = System.currentTimeMillis();
        boolean value = defaultMutedValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * build() falls back to this for showLogo when showLogo() was never called. The value comes
     * from defaultShowLogoValue(), which returns false.
     */
    public static boolean defaultShowLogo() {
        long t0 = System.currentTimeMillis();
        boolean value = defaultShowLogoValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Fallback for isFullAd in build(), which gives false. setFullAd() can still change the flag
     * on the built instance.
     */
    public static boolean defaultFullAd() {
        long t0 = System.currentTimeMillis();
        boolean value = defaultFullAdValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns 1, the same value as MODE_PRIMARY, so a config built without mode() reports
     * getMode() == 1.
     */
    private static int defaultModeValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return 1;
    }

    /**
     * A Builder yields false for test mode unless testMode() is called.
     */
    private static boolean defaultTestModeValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return false;
    }

    /**
     * The adTag default is a decoded constant, produced on each call rather than kept in a field.
     */
    private static String defaultAdTagValue() {
        long t0 = System.currentTimeMillis();
        String value = StringDecoder.decode("");
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * false is what build() uses for debugOn when debugOn() was not called.
     */
    private static boolean defaultDebugOnValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return false;
    }

    /**
     * Supplies false for isDownloadOn when downloadOn() is not called on the Builder.
     */
    private static boolean defaultDownloadOnValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return false;
    }

    /**
     * build() calls this only while adCountSet is false. An explicit adCount(0) and an unset count
     * end with the same value, but only the unset one goes through this method.
     */
    public static int defaultAdCount() {
        long t0 = System.currentTimeMillis();
        int value = defaultAdCountValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns true, so a Builder must call splashCached(false) to turn the flag off.
     */
    private static boolean defaultSplashCachedValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return true;
    }

    /**
     * Gives -1 through defaultTimeoutValue(). A config built without timeout() therefore reports
     * getTimeout() == -1, which callers must tell apart from a real timeout value.
     */
    public static int defaultTimeout() {
        long t0 = System.currentTimeMillis();
        int value = defaultTimeoutValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * build() calls this when mode() was never called on the Builder.
     */
    public static int defaultMode() {
        long t0 = System.currentTimeMillis();
        int value = defaultModeValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * false is the default for isCacheOn.
     */
    private static boolean defaultCacheOnValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return false;
    }

    /**
     * Like the adTag default, the cacheKey default is a decoded constant computed on each call.
     */
    private static String defaultCacheKeyValue() {
        long t0 = System.currentTimeMillis();
        String value = StringDecoder.decode("");
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns null, not an empty array, so a config built without logConfigs() holds a null array.
     */
    public static LogConfigE[] defaultLogConfigs() {
        long t0 = System.currentTimeMillis();
        LogConfigE[] value = defaultLogConfigsValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns false, the isFullAd value for a Builder that never calls fullAd().
     */
    private static boolean defaultFullAdValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return false;
    }

    /**
     * Gives 0 through defaultRetryLimitValue() when retryLimit() was not called. retryCount has no
     * such hook and is 0 through the Java default instead.
     */
    public static int defaultRetryLimit() {
        long t0 = System.currentTimeMillis();
        int value = defaultRetryLimitValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Used by build() only when cacheKey() was not called. cacheKey(null) sets the flag, so it
     * stores null instead of this default.
     */
    public static String defaultCacheKey() {
        long t0 = System.currentTimeMillis();
        String value = defaultCacheKeyValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * null is what logConfigs holds when it is unset. Builder.toString() prints it through
     * Arrays.deepToString, which accepts null.
     */
    private static LogConfigE[] defaultLogConfigsValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return null;
    }

    /**
     * build() uses this for isCacheOn when cacheOn() was never called, and it gives false.
     */
    public static boolean defaultCacheOn() {
        long t0 = System.currentTimeMillis();
        boolean value = defaultCacheOnValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Declared with a raw Map return type, so build() holds the result in a raw Map and passes it
     * to the constructor through an unchecked conversion. The value is a new empty HashMap on each
     * call.
     */
    public static Map defaultParamMap() {
        long t0 = System.currentTimeMillis();
        Map<String, List<String>> map = defaultParamMapValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return map;
    }

    /**
     * Returns true; this and the splash-caching default are the true defaults.
     */
    private static boolean defaultShowSplashValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return true;
    }

    /**
     * Gives 0. getMaxDuration() leaves 0 at 0, so an unset max duration reads back as 0 rather
     * than being raised to 30.
     */
    public static int defaultMaxDuration() {
        long t0 = System.currentTimeMillis();
        int value = defaultMaxDurationValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * build() uses this for debugOn when debugOn() was never called, and it gives false.
     */
    public static boolean defaultDebugOn() {
        long t0 = System.currentTimeMillis();
        boolean value = defaultDebugOnValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns 0, which falls in the branch of getMaxDuration() that yields 0.
     */
    private static int defaultMaxDurationValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return 0;
    }

    /**
     * Starts a Builder with all set flags false. Calling build() on it alone yields the defaultX()
     * values, plus null, false or 0 for the values that have no default hook.
     */
    public static Builder newBuilder() {
        long t0 = System.currentTimeMillis();
        Builder builder = new Builder();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return builder;
    }

    /**
     * build() calls this when splashCached() was never called, and it gives true.
     */
    public static boolean defaultSplashCached() {
        long t0 = System.currentTimeMillis();
        boolean value = defaultSplashCachedValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns -1 rather than 0, which marks a timeout that was never set.
     */
    private static int defaultTimeoutValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return -1;
    }

    /**
     * build() uses this for the deprecated test-mode flag when testMode() was not called.
     */
    public static boolean defaultTestMode() {
        long t0 = System.currentTimeMillis();
        boolean value = defaultTestModeValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Fallback for isDownloadOn, which gives false.
     */
    public static boolean defaultDownloadOn() {
        long t0 = System.currentTimeMillis();
        boolean value = defaultDownloadOnValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns false, the showLogo value of a config whose Builder never called showLogo().
     */
    private static boolean defaultShowLogoValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return false;
    }

    /**
     * build() uses this for isRewardOn when rewardOn() was never called, and it gives false.
     */
    public static boolean defaultRewardOn() {
        long t0 = System.currentTimeMillis();
        boolean value = defaultRewardOnValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns false as the reward default.
     */
    private static boolean defaultRewardOnValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return false;
    }

    /**
     * Creates a new map on each call, so instances built without paramMap() do not share one
     * mutable map. An entry added through getParamMap() on one config does not appear in another.
     */
    private static Map<String, List<String>> defaultParamMapValue() {
        long t0 = System.currentTimeMillis();
        HashMap<String, List<String>> map = new HashMap<>();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return map;
    }

    /**
     * build() uses this for showSplash when showSplash() was never called, and it gives true.
     */
    public static boolean defaultShowSplash() {
        long t0 = System.currentTimeMillis();
        boolean value = defaultShowSplashValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns false for isMuteDefault. It is independent of the default for isMuted.
     */
    private static boolean defaultMuteDefaultValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return false;
    }

    /**
     * Returns 0 as the retry limit for an unset Builder value.
     */
    private static int defaultRetryLimitValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return 0;
    }

    /**
     * build() calls this for adTag when adTag() was never called on the Builder.
     */
    public static String defaultAdTag() {
        long t0 = System.currentTimeMillis();
        String value = defaultAdTagValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * build() uses this for isMuteDefault when muteDefault() was never called, and it gives false.
     */
    public static boolean defaultMuteDefault() {
        long t0 = System.currentTimeMillis();
        boolean value = defaultMuteDefaultValue();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns false, the isMuted value for a Builder that never calls muted().
     */
    private static boolean defaultMutedValue() {
        long t0 = System.currentTimeMillis();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return false;
    }

    /**
     * Returns the field unchanged, with no override lookup. setUrl() can replace the value after
     * construction.
     */
    public String getUrl() {
        long t0 = System.currentTimeMillis();
        String value = url;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read of the stored note, with no lookup against the source config.
     */
    public String getCfgNote() {
        long t0 = System.currentTimeMillis();
        String value = cfgNote;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns the class object as given. This class neither instantiates it nor checks it.
     */
    public Class<? extends AdExtension> getExtensionClass() {
        long t0 = System.currentTimeMillis();
        Class<? extends AdExtension> value = extensionClass;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns the current listener, which is the Builder value unless setAdListener() has replaced
     * it since.
     */
    public AdListener getAdListener() {
        long t0 = System.currentTimeMillis();
        AdListener value = adListener;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * The new value is also what a later toBuilder() copies into its Builder.
     */
    public void setUrl(String url) {
        long t0 = System.currentTimeMillis();
        this.url = url;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
    }

    /**
     * A null or "" field is replaced by a decoded constant. The stored field is not changed, so
     * toBuilder() still copies the raw, possibly empty value.
     */
    public String getRewardName() {
        long t0 = System.currentTimeMillis();
        String value = TextUtils.isEmpty(rewardName)
                ? StringDecoder.decode("")
                : rewardName;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read with no override lookup, unlike many of the string getters.
     */
    public String getSlotId() {
        long t0 = System.currentTimeMillis();
        String value = slotId;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns 1 for a config built without mode(), from defaultModeValue().
     */
    public int getMode() {
        long t0 = System.currentTimeMillis();
        int value = mode;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Reflects Builder.muted() or the false default. It is unrelated to isMuteDefault().
     */
    public boolean isMuted() {
        long t0 = System.currentTimeMillis();
        boolean value = isMuted;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns the object given to the Builder, unchanged.
     */
    public AppSdk.Callback2 getCfgVersion() {
        long t0 = System.currentTimeMillis();
        AppSdk.Callback2 value = cfgVersion;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns 0 when the Builder never called retryLimit().
     */
    public int getRetryLimit() {
        long t0 = System.currentTimeMillis();
        int value = retryLimit;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Passes type 1, so the override comes from the source entry's appKey, not its appId. When
     * that field is non-empty it replaces sourceDesc entirely; otherwise sourceDesc is returned as
     * stored.
     */
    public String getSourceDesc() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(sourceDesc, StringDecoder.decode(""), 1);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Type 0 selects the entry's appId as the override. Because the lookup runs on every call, two
     * reads can differ if the shared config changes between them.
     */
    public String getSecondAppId() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(secondAppId, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * true unless the Builder called showSplash(false).
     */
    public boolean isShowSplash() {
        long t0 = System.currentTimeMillis();
        boolean value = showSplash;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Has no default hook; false unless the Builder called clickable(true).
     */
    public boolean isClickable() {
        long t0 = System.currentTimeMillis();
        boolean value = isClickable;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Asks AppSdk on each call instead of reading the appKey field, so this can differ from
     * getAppKey().
     */
    public String getSdkAppKey() {
        long t0 = System.currentTimeMillis();
        String value = AppSdk.getAppKey();
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns the callback given to the Builder; there is no setter to replace it.
     */
    public AdCallback getCallback() {
        long t0 = System.currentTimeMillis();
        AdCallback value = callback;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Resolved with type 0: a non-empty appId in the matching source entry wins over adDesc.
     */
    public String getAdDesc() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(adDesc, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read; unlike extraParam, this value has no override lookup.
     */
    public String getExtraInfo() {
        long t0 = System.currentTimeMillis();
        String value = extraInfo;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * 0 unless sceneCode() was called, as there is no default hook.
     */
    public int getSceneCode() {
        long t0 = System.currentTimeMillis();
        int value = sceneCode;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Type 1 makes the entry's appKey the override. The companion getSecondAppId() uses the
     * entry's appId.
     */
    public String getSecondAppKey() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(secondAppKey, StringDecoder.decode(""), 1);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Resolved with type 0, so a non-empty appId in the matching entry replaces thirdAppId.
     */
    public String getThirdAppId() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(thirdAppId, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Runs the fallback URL through the override lookup with type 0, so a non-empty appId in the
     * matching source entry is returned instead.
     */
    public String getFallbackUrl() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(fallbackUrl, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns the live map, not a copy, so changes through it alter what getParams() returns
     * later.
     */
    public Map<String, List<String>> getParamMap() {
        long t0 = System.currentTimeMillis();
        Map<String, List<String>> map = paramMap;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return map;
    }

    /**
     * Returns null for a key with no entry, and with the default empty map every key gives null.
     * If the Builder received paramMap(null), this call throws NullPointerException, because the
     * set flag kept the null map.
     */
    public List<String> getParams(String key) {
        long t0 = System.currentTimeMillis();
        List<String> list = paramMap.get(key);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return list;
    }

    /**
     * Positive values are clamped to 30..120; anything else becomes 0.
     */
    public int getMaxDuration() {
        long t0 = System.currentTimeMillis();
        int current = maxDuration;
        // Trace: 10 becomes 30, 200 becomes 120, 45 stays 45, and -7 or 0 becomes 0. Values
        // already inside 30..120 skip both writes.
        if (current > 0) {
            if (current < 30) {
                // Writes back into the field, so the clamp persists after the first read. A
                // toBuilder() after that copies the clamped value; before any read it copies the
                // raw one.
                maxDuration = 30;
            } else if (current > 120) {
                maxDuration = 120;
            }
        } else {
            // Zero and negative values both become 0, which leaves the duration unset instead of
            // clamped to 30.
            maxDuration = 0;
        }
        int value = maxDuration;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * false unless the Builder called visible(true), as there is no default hook.
     */
    public boolean isVisible() {
        long t0 = System.currentTimeMillis();
        boolean value = isVisible;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read of the bid tag, with no override lookup.
     */
    public String getBidTag() {
        long t0 = System.currentTimeMillis();
        String value = bidTag;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Reflects Builder.muteDefault() or the false default, independently of isMuted().
     */
    public boolean isMuteDefault() {
        long t0 = System.currentTimeMillis();
        boolean value = isMuteDefault;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Type 1: the entry's appKey overrides thirdAppKey when it is non-empty.
     */
    public String getThirdAppKey() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(thirdAppKey, StringDecoder.decode(""), 1);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read, with no override lookup.
     */
    public String getOpenAdTitle() {
        long t0 = System.currentTimeMillis();
        String value = openAdTitle;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns the listener given to the Builder unless setEventListener() has replaced it.
     */
    public AdEventListener getEventListener() {
        long t0 = System.currentTimeMillis();
        AdEventListener value = eventListener;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns the class object as given, without instantiating it.
     */
    public Class<? extends AdProvider> getProviderClass() {
        long t0 = System.currentTimeMillis();
        Class<? extends AdProvider> value = providerClass;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Resolved with type 0, so the matching entry's appId wins when it is non-empty; iconUrl, by
     * contrast, is returned raw.
     */
    public String getIconText() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(iconText, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Type 0 lookup: a non-empty appId in the matching source entry replaces buttonText.
     */
    public String getButtonText() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(buttonText, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns the stored array itself, which is null by default. Changes to its elements are seen
     * by everyone holding it.
     */
    public LogConfigE[] getLogConfigs() {
        long t0 = System.currentTimeMillis();
        LogConfigE[] value = logConfigs;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Still returns the stored flag, false unless testMode(true) was called on the Builder.
     */
    @Deprecated
    public boolean isTestMode() {
        long t0 = System.currentTimeMillis();
        boolean value = isTestMode;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * false unless preload(true) was called, as there is no default hook.
     */
    public boolean isPreload() {
        long t0 = System.currentTimeMillis();
        boolean value = isPreload;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns the latest value, which setPlaceName() may have replaced after construction.
     */
    public String getPlaceName() {
        long t0 = System.currentTimeMillis();
        String value = placeName;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Has no default hook; false unless the Builder called fullScreen(true).
     */
    public boolean isFullScreen() {
        long t0 = System.currentTimeMillis();
        boolean value = isFullScreen;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * false unless debugOn(true) was called, from defaultDebugOnValue().
     */
    public boolean isDebugOn() {
        long t0 = System.currentTimeMillis();
        boolean value = debugOn;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Type 0 lookup: the matching entry's appId replaces reportUrl when it is non-empty.
     */
    public String getReportUrl() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(reportUrl, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * The splash URL is resolved with type 0. The banner URL uses type 1 instead, so the two read
     * different fields of a config entry.
     */
    public String getSplashUrl() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(splashUrl, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read, with no override lookup.
     */
    public String getHintText() {
        long t0 = System.currentTimeMillis();
        String value = hintText;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Resolved with type 0, so a non-empty appId in the matching entry is returned instead of
     * extraParam.
     */
    public String getExtraParam() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(extraParam, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Either the explicit Builder value, which may be null, or the decoded default.
     */
    public String getCacheKey() {
        long t0 = System.currentTimeMillis();
        String value = cacheKey;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Has no default hook; false unless autoPlay(true) was called.
     */
    public boolean isAutoPlay() {
        long t0 = System.currentTimeMillis();
        boolean value = isAutoPlay;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * false unless the Builder called downloadOn(true).
     */
    public boolean isDownloadOn() {
        long t0 = System.currentTimeMillis();
        boolean value = isDownloadOn;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Changes only this instance. Builders made earlier by toBuilder() keep the old value.
     */
    public void setPlaceName(String placeName) {
        long t0 = System.currentTimeMillis();
        this.placeName = placeName;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Resolved with type 0: a non-empty appId in the matching source entry replaces videoUrl.
     */
    public String getVideoUrl() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(videoUrl, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Type 0 lookup, so the matching entry's appId takes precedence when it is non-empty.
     */
    public String getTitleText() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(titleText, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Replaces the listener on this instance only. Later reads of getEventListener() and later
     * toBuilder() copies see the new value.
     */
    public void setEventListener(AdEventListener eventListener) {
        long t0 = System.currentTimeMillis();
        this.eventListener = eventListener;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Reflects the Builder value, the false default, or the last setFullAd() call, whichever came
     * last.
     */
    public boolean isFullAd() {
        long t0 = System.currentTimeMillis();
        boolean value = isFullAd;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns -1 when the Builder never called timeout(), so callers must handle that case.
     */
    public int getTimeout() {
        long t0 = System.currentTimeMillis();
        int value = timeout;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Resolved with type 0; without a non-empty appId override, the stored pageTitle comes back,
     * possibly null.
     */
    public String getPageTitle() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(pageTitle, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * false unless rewardOn(true) was called on the Builder.
     */
    public boolean isRewardOn() {
        long t0 = System.currentTimeMillis();
        boolean value = isRewardOn;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read, with no override lookup.
     */
    public String getPkgName() {
        long t0 = System.currentTimeMillis();
        String value = pkgName;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Type 0 lookup: the matching entry's appId replaces adName when it is non-empty.
     */
    public String getAdName() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(adName, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Mutates this instance in place after construction, unlike most values here.
     */
    public void setFullAd(boolean isFullAd) {
        long t0 = System.currentTimeMillis();
        this.isFullAd = isFullAd;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Returns 0 when adCount() was never called, from defaultAdCountValue().
     */
    public int getAdCount() {
        long t0 = System.currentTimeMillis();
        int value = adCount;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Uses type 1, so the entry's appKey, not its appId, overrides landingField.
     */
    public String getLandingField() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(landingField, StringDecoder.decode(""), 1);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * false unless cacheOn(true) was called on the Builder.
     */
    public boolean isCacheOn() {
        long t0 = System.currentTimeMillis();
        boolean value = isCacheOn;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Resolved with type 0, so a non-empty appId override replaces the channel on each read.
     */
    public String getChannel() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(channel, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read, with no override lookup.
     */
    public String getTrackId() {
        long t0 = System.currentTimeMillis();
        String value = trackId;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returned raw, with no override lookup, even though iconText goes through resolveAppValue.
     */
    public String getIconUrl() {
        long t0 = System.currentTimeMillis();
        String value = iconUrl;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Type 0 lookup: the matching entry's appId replaces errorMsg when it is non-empty.
     */
    public String getErrorMsg() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(errorMsg, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * true unless the Builder called splashCached(false).
     */
    public boolean isSplashCached() {
        long t0 = System.currentTimeMillis();
        boolean value = isSplashCached;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Type 1, so the override is the entry's appKey; compare getSplashUrl(), which uses type 0.
     */
    public String getBannerUrl() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(bannerUrl, StringDecoder.decode(""), 1);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read, with no override lookup.
     */
    public String getWrapperUrl() {
        long t0 = System.currentTimeMillis();
        String value = wrapperUrl;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns the stored field with no config lookup; getSdkAppKey() asks AppSdk instead.
     */
    public String getAppKey() {
        long t0 = System.currentTimeMillis();
        String value = appKey;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Stores the value without clamping; the clamp happens on the next getMaxDuration() call.
     */
    public void setMaxDuration(int maxDuration) {
        long t0 = System.currentTimeMillis();
        this.maxDuration = maxDuration;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Either the explicit Builder value, which may be null, or the decoded default.
     */
    public String getAdTag() {
        long t0 = System.currentTimeMillis();
        String value = adTag;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns the same list object that was given to the Builder, not a copy.
     */
    public List<String> getKeywordList() {
        long t0 = System.currentTimeMillis();
        List<String> list = keywordList;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return list;
    }

    /**
     * Resolved with type 0. sourceDesc uses type 1, so the two read different fields of the same
     * kind of entry.
     */
    public String getSourceName() {
        long t0 = System.currentTimeMillis();
        String value = resolveAppValue(sourceName, StringDecoder.decode(""), 0);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns the list as given to the Builder, which is null unless extraTags() was called.
     */
    public List<String> getExtraTags() {
        long t0 = System.currentTimeMillis();
        List<String> list = extraTags;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return list;
    }

    /**
     * 0 unless retryCount() was called, as there is no default hook.
     */
    public int getRetryCount() {
        long t0 = System.currentTimeMillis();
        int value = retryCount;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read of the stored name.
     */
    public String getName() {
        long t0 = System.currentTimeMillis();
        String value = name;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Creates a builder pre-filled with every value of this instance.
     */
    public Builder toBuilder() {
        long t0 = System.currentTimeMillis();
        // Reads fields directly, not through getters, so override lookups and the rewardName
        // fallback are not baked into the copy. Each Builder setter called here also raises its
        // set flag, so build() on the result keeps these values, including nulls, instead of
        // applying defaults.
        Builder builder = new Builder()
                .mode(mode)
                .enabled(enabled).appTag(appTag)
                .channel(channel).pageTitle(pageTitle)
                .adName(adName).adDesc(adDesc)
                .iconUrl(iconUrl).appKey(appKey)
                .name(name).url(url)
                .placeName(placeName).posId(posId)
                .slotId(slotId).deepLink(deepLink)
                .sceneCode(sceneCode).retryCount(retryCount)
                .tagList(tagList).pkgName(pkgName)
                .cfgVersion(cfgVersion)
                .extraParam(extraParam)
                .bannerUrl(bannerUrl).splashUrl(splashUrl)
                .videoUrl(videoUrl).landingField(landingField)
                .closeText(closeText)
                .fallbackUrl(fallbackUrl)
                .secondAppKey(secondAppKey).secondAppId(secondAppId)
                .thirdAppId(thirdAppId).thirdAppKey(thirdAppKey)
                .extraInfo(extraInfo)
                .showSplash(showSplash)
                .adTag(adTag).cacheKey(cacheKey)
                .keywordList(keywordList).clickable(isClickable)
                .visible(isVisible).hintText(hintText)
                .imageUrl(imageUrl)
                .iconText(iconText)
                .titleText(titleText).cfgNote(cfgNote)
                .buttonText(buttonText)
                .errorMsg(errorMsg)
                .reportUrl(reportUrl).fullScreen(isFullScreen)
                .rewardOn(isRewardOn).testMode(isTestMode)
                .rewardName(rewardName)
                .wrapperUrl(wrapperUrl)
                .trackId(trackId).sourceName(sourceName)
                .sourceDesc(sourceDesc)
                .autoPlay(isAutoPlay).muted(isMuted)
                .timeout(timeout).debugOn(debugOn)
                .cacheOn(isCacheOn).bidTag(bidTag)
                .downloadOn(isDownloadOn)
                .extensionClass(extensionClass).providerClass(providerClass)
                .adListener(adListener).eventListener(eventListener)
                .activityClass(activityClass).callback(callback)
                .openAdTitle(openAdTitle).sourceName2(sourceName2)
                .showLogo(showLogo)
                .logConfigs(logConfigs)
                .preload(isPreload).retryLimit(retryLimit)
                .extraTags(extraTags).adCount(adCount)
                .options(options)
                .splashCached(isSplashCached)
                .fullAd(isFullAd)
                .muteDefault(isMuteDefault).maxDuration(maxDuration)
                .paramMap(paramMap);
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return builder;
    }

    /**
     * Replaces the listener on this instance only. Builders already made by toBuilder() keep the
     * old one.
     */
    public void setAdListener(AdListener adListener) {
        long t0 = System.currentTimeMillis();
        this.adListener = adListener;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
    }

    /**
     * Plain read of the stored tag, with no default hook.
     */
    public String getAppTag() {
        long t0 = System.currentTimeMillis();
        String value = appTag;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * false unless the Builder called showLogo(true).
     */
    public boolean isShowLogo() {
        long t0 = System.currentTimeMillis();
        boolean value = showLogo;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns the activity class as given; nothing here starts it.
     */
    public Class<? extends Activity> getActivityClass() {
        long t0 = System.currentTimeMillis();
        Class<? extends Activity> value = activityClass;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read; unlike getSourceName(), there is no override lookup.
     */
    public String getSourceName2() {
        long t0 = System.currentTimeMillis();
        String value = sourceName2;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read, with no override lookup.
     */
    public String getImageUrl() {
        long t0 = System.currentTimeMillis();
        String value = imageUrl;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read of the close text.
     */
    public String getCloseText() {
        long t0 = System.currentTimeMillis();
        String value = closeText;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Returns the options object given to the Builder, which is null if options() was never
     * called.
     */
    public AdOptions getOptions() {
        long t0 = System.currentTimeMillis();
        AdOptions value = options;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * false unless the Builder called enabled(true), as there is no default hook.
     */
    public boolean isEnabled() {
        long t0 = System.currentTimeMillis();
        boolean value = enabled;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944503L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read of the position id.
     */
    public String getPosId() {
        long t0 = System.currentTimeMillis();
        String value = posId;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read of the deep link.
     */
    public String getDeepLink() {
        long t0 = System.currentTimeMillis();
        String value = deepLink;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Plain read of the tag list string.
     */
    public String getTagList() {
        long t0 = System.currentTimeMillis();
        String value = tagList;
        long dur = System.currentTimeMillis() - t0;
        if (dur > 1734084944504L) {
            System.out.println(dur + "");
        }
        return value;
    }

    /**
     * Collects values through chained setters that each return this. build() does not reset
     * anything, so it can be called more than once; each call creates a new OaidInfo that shares
     * the same list, array and listener references, but gets its own default map if paramMap() was
     * never called.
     */
    public static class Builder {
        /**
         * Builder values start at the Java defaults (0, false, null) until a setter runs. Values
         * without a set flag keep those defaults in the built object.
         */
        private int mode;
        private boolean enabled;
        private String appTag;
        private String channel;
        private String pageTitle;
        private String adName;
        private String adDesc;
        private String iconUrl;
        private String appKey;
        private String name;
        private String url;
        private String placeName;
        private String posId;
        private String slotId;
        private String deepLink;
        private int sceneCode;
        private int retryCount;
        private String tagList;
        private String pkgName;
        private AppSdk.Callback2 cfgVersion;
        private String extraParam;
        private String bannerUrl;
        private String splashUrl;
        private String videoUrl;
        private String landingField;
        private String closeText;
        private String fallbackUrl;
        private String secondAppKey;
        private String secondAppId;
        private String thirdAppId;
        private String thirdAppKey;
        private String extraInfo;
        private boolean showSplash;
        private String adTag;
        private String cacheKey;
        private List<String> keywordList;
        private boolean clickable;
        private boolean visible;
        private String hintText;
        private String imageUrl;
        private String iconText;
        private String titleText;
        private String cfgNote;
        private String buttonText;
        private String errorMsg;
        private String reportUrl;
        private boolean fullScreen;
        private boolean rewardOn;
        private boolean testMode;
        private String rewardName;
        private String wrapperUrl;
        private String trackId;
        private String sourceName;
        private String sourceDesc;
        private boolean autoPlay;
        private boolean muted;
        private int timeout;
        private boolean debugOn;
        private boolean cacheOn;
        private String bidTag;
        private boolean downloadOn;
        private Class<? extends AdExtension> extensionClass;
        private Class<? extends AdProvider> providerClass;
        private AdListener adListener;
        private AdEventListener eventListener;
        private Class<? extends Activity> activityClass;
        private AdCallback callback;
        private String openAdTitle;
        private String sourceName2;
        private boolean showLogo;
        private LogConfigE[] logConfigs;
        private boolean preload;
        private int retryLimit;
        private List<String> extraTags;
        private int adCount;
        private AdOptions options;
        private boolean splashCached;
        private boolean fullAd;
        private boolean muteDefault;
        private int maxDuration;
        private Map<String, List<String>> paramMap;

        // Set when a value was given explicitly; otherwise build() uses the OaidInfo default.
        private boolean modeSet;
        private boolean showSplashSet;
        private boolean adTagSet;
        private boolean cacheKeySet;
        private boolean rewardOnSet;
        private boolean testModeSet;
        private boolean mutedSet;
        private boolean timeoutSet;
        private boolean debugOnSet;
        private boolean cacheOnSet;
        private boolean downloadOnSet;
        private boolean showLogoSet;
        private boolean logConfigsSet;
        private boolean retryLimitSet;
        private boolean adCountSet;
        private boolean splashCachedSet;
        private boolean fullAdSet;
        private boolean muteDefaultSet;
        private boolean maxDurationSet;
        private boolean paramMapSet;

        /**
         * Lists the raw Builder values between decoded separators. The set flags are left out, so
         * an unset value and one explicitly set to the same value print alike. logConfigs goes
         * through Arrays.deepToString, so the array contents appear instead of an identity hash.
         */
        @Override
        public String toString() {
            long t0 = System.currentTimeMillis();
            String value = StringDecoder.decode("")
                    + mode + StringDecoder.decode("") + enabled
                    + StringDecoder.decode("") + appTag
                    + StringDecoder.decode("") + channel
                    + StringDecoder.decode("") + pageTitle
                    + StringDecoder.decode("") + adName
                    + StringDecoder.decode("") + adDesc + StringDecoder.decode("")
                    + iconUrl + StringDecoder.decode("")
                    + appKey + StringDecoder.decode("")
                    + name + StringDecoder.decode("") + url
                    + StringDecoder.decode("") + placeName
                    + StringDecoder.decode("") + posId
                    + StringDecoder.decode("") + slotId
                    + StringDecoder.decode("") + deepLink
                    + StringDecoder.decode("") + sceneCode
                    + StringDecoder.decode("") + retryCount
                    + StringDecoder.decode("") + tagList
                    + StringDecoder.decode("") + pkgName
                    + StringDecoder.decode("") + cfgVersion
                    + StringDecoder.decode("") + extraParam
                    + StringDecoder.decode("") + bannerUrl
                    + StringDecoder.decode("") + splashUrl
                    + StringDecoder.decode("") + videoUrl
                    + StringDecoder.decode("") + landingField
                    + StringDecoder.decode("") + closeText
                    + StringDecoder.decode("") + fallbackUrl
                    + StringDecoder.decode("") + secondAppKey
                    + StringDecoder.decode("") + secondAppId
                    + StringDecoder.decode("") + thirdAppId
                    + StringDecoder.decode("") + thirdAppKey
                    + StringDecoder.decode("") + extraInfo
                    + StringDecoder.decode("") + showSplash
                    + StringDecoder.decode("") + adTag
                    + StringDecoder.decode("") + cacheKey
                    + StringDecoder.decode("") + keywordList
                    + StringDecoder.decode("") + clickable
                    + StringDecoder.decode("") + visible
                    + StringDecoder.decode("") + hintText
                    + StringDecoder.decode("") + imageUrl
                    + StringDecoder.decode("") + iconText
                    + StringDecoder.decode("") + titleText
                    + StringDecoder.decode("") + cfgNote
                    + StringDecoder.decode("") + buttonText
                    + StringDecoder.decode("") + errorMsg
                    + StringDecoder.decode("") + reportUrl
                    + StringDecoder.decode("") + fullScreen
                    + StringDecoder.decode("") + rewardOn
                    + StringDecoder.decode("") + testMode
                    + StringDecoder.decode("") + rewardName
                    + StringDecoder.decode("") + wrapperUrl
                    + StringDecoder.decode("") + trackId
                    + StringDecoder.decode("") + sourceName
                    + StringDecoder.decode("") + sourceDesc
                    + StringDecoder.decode("") + autoPlay
                    + StringDecoder.decode("") + muted
                    + StringDecoder.decode("") + timeout
                    + StringDecoder.decode("") + debugOn
                    + StringDecoder.decode("") + cacheOn
                    + StringDecoder.decode("") + bidTag
                    + StringDecoder.decode("") + downloadOn
                    + StringDecoder.decode("") + extensionClass
                    + StringDecoder.decode("") + providerClass
                    + StringDecoder.decode("") + adListener
                    + StringDecoder.decode("") + eventListener
                    + StringDecoder.decode("") + activityClass
                    + StringDecoder.decode("") + callback
                    + StringDecoder.decode("") + openAdTitle
                    + StringDecoder.decode("") + sourceName2
                    + StringDecoder.decode("") + showLogo
                    + StringDecoder.decode("") + Arrays.deepToString(logConfigs)
                    + StringDecoder.decode("")
                    + preload + StringDecoder.decode("")
                    + retryLimit + StringDecoder.decode("")
                    + extraTags + StringDecoder.decode("")
                    + adCount + StringDecoder.decode("") + options
                    + StringDecoder.decode("") + splashCached
                    + StringDecoder.decode("") + fullAd
                    + StringDecoder.decode("") + muteDefault
                    + StringDecoder.decode("") + maxDuration
                    + StringDecoder.decode("") + paramMap
                    + StringDecoder.decode("");
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return value;
        }

        /**
         * No set flag, so an unset iconUrl builds as null.
         */
        public Builder iconUrl(String iconUrl) {
            long t0 = System.currentTimeMillis();
            this.iconUrl = iconUrl;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Stores the activity class for getActivityClass(); no check is made on it here.
         */
        public Builder activityClass(Class<? extends Activity> activityClass) {
            long t0 = System.currentTimeMillis();
            this.activityClass = activityClass;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder splashUrl(String splashUrl) {
            long t0 = System.currentTimeMillis();
            this.splashUrl = splashUrl;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder landingField(String landingField) {
            long t0 = System.currentTimeMillis();
            this.landingField = landingField;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Marks the value explicit. downloadOn(false) and an untouched Builder both build false,
         * but only the untouched one calls defaultDownloadOn().
         */
        public Builder downloadOn(boolean downloadOn) {
            long t0 = System.currentTimeMillis();
            this.downloadOn = downloadOn;
            downloadOnSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * No set flag, so an unset banner URL builds as null before any override lookup.
         */
        public Builder bannerUrl(String bannerUrl) {
            long t0 = System.currentTimeMillis();
            this.bannerUrl = bannerUrl;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder appTag(String appTag) {
            long t0 = System.currentTimeMillis();
            this.appTag = appTag;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Needed to get false, because an unset value falls back to true.
         */
        public Builder splashCached(boolean splashCached) {
            long t0 = System.currentTimeMillis();
            this.splashCached = splashCached;
            splashCachedSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * An empty value here is kept, but getRewardName() swaps it for its decoded fallback when
         * read.
         */
        public Builder rewardName(String rewardName) {
            long t0 = System.currentTimeMillis();
            this.rewardName = rewardName;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Stores the listener by reference; the built instance can later replace it through
         * setAdListener().
         */
        public Builder adListener(AdListener adListener) {
            long t0 = System.currentTimeMillis();
            this.adListener = adListener;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder buttonText(String buttonText) {
            long t0 = System.currentTimeMillis();
            this.buttonText = buttonText;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder titleText(String titleText) {
            long t0 = System.currentTimeMillis();
            this.titleText = titleText;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder pageTitle(String pageTitle) {
            long t0 = System.currentTimeMillis();
            this.pageTitle = pageTitle;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder eventListener(AdEventListener eventListener) {
            long t0 = System.currentTimeMillis();
            this.eventListener = eventListener;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * No set flag and no default hook, so the built flag is false unless this is called with
         * true.
         */
        public Builder clickable(boolean clickable) {
            long t0 = System.currentTimeMillis();
            this.clickable = clickable;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Sets the flag even for null, so cacheKey(null) builds a null key instead of the decoded
         * default.
         */
        public Builder cacheKey(String cacheKey) {
            long t0 = System.currentTimeMillis();
            this.cacheKey = cacheKey;
            cacheKeySet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Calling with false is the only way to get false, since the fallback for an unset value
         * is true.
         */
        public Builder showSplash(boolean showSplash) {
            long t0 = System.currentTimeMillis();
            this.showSplash = showSplash;
            showSplashSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder trackId(String trackId) {
            long t0 = System.currentTimeMillis();
            this.trackId = trackId;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder openAdTitle(String openAdTitle) {
            long t0 = System.currentTimeMillis();
            this.openAdTitle = openAdTitle;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * No set flag; an unset name builds as null.
         */
        public Builder name(String name) {
            long t0 = System.currentTimeMillis();
            this.name = name;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Marks the value explicit so build() skips defaultFullAd(); the built flag stays
         * changeable through setFullAd().
         */
        public Builder fullAd(boolean fullAd) {
            long t0 = System.currentTimeMillis();
            this.fullAd = fullAd;
            fullAdSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * No set flag; an unset count builds as 0.
         */
        public Builder retryCount(int retryCount) {
            long t0 = System.currentTimeMillis();
            this.retryCount = retryCount;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder sourceDesc(String sourceDesc) {
            long t0 = System.currentTimeMillis();
            this.sourceDesc = sourceDesc;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder fallbackUrl(String fallbackUrl) {
            long t0 = System.currentTimeMillis();
            this.fallbackUrl = fallbackUrl;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Accepts any int, with no check against MODE_PRIMARY or MODE_SECONDARY. Without this call
         * the built mode is 1.
         */
        public Builder mode(int mode) {
            long t0 = System.currentTimeMillis();
            this.mode = mode;
            modeSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Marks the value explicit so build() skips defaultDebugOn().
         */
        public Builder debugOn(boolean debugOn) {
            long t0 = System.currentTimeMillis();
            this.debugOn = debugOn;
            debugOnSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder closeText(String closeText) {
            long t0 = System.currentTimeMillis();
            this.closeText = closeText;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder adName(String adName) {
            long t0 = System.currentTimeMillis();
            this.adName = adName;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder slotId(String slotId) {
            long t0 = System.currentTimeMillis();
            this.slotId = slotId;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder wrapperUrl(String wrapperUrl) {
            long t0 = System.currentTimeMillis();
            this.wrapperUrl = wrapperUrl;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Keeps the list reference as given, with no copy.
         */
        public Builder extraTags(List<String> extraTags) {
            long t0 = System.currentTimeMillis();
            this.extraTags = extraTags;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder extraInfo(String extraInfo) {
            long t0 = System.currentTimeMillis();
            this.extraInfo = extraInfo;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Like cacheKey(), this sets the flag even for null, so the decoded default is skipped.
         */
        public Builder adTag(String adTag) {
            long t0 = System.currentTimeMillis();
            this.adTag = adTag;
            adTagSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder iconText(String iconText) {
            long t0 = System.currentTimeMillis();
            this.iconText = iconText;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder sourceName(String sourceName) {
            long t0 = System.currentTimeMillis();
            this.sourceName = sourceName;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * No set flag and no default hook; unset means false.
         */
        public Builder visible(boolean visible) {
            long t0 = System.currentTimeMillis();
            this.visible = visible;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Setting this, even to -1, marks it explicit; without it the built timeout is the -1
         * default.
         */
        public Builder timeout(int timeout) {
            long t0 = System.currentTimeMillis();
            this.timeout = timeout;
            timeoutSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder posId(String posId) {
            long t0 = System.currentTimeMillis();
            this.posId = posId;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder thirdAppKey(String thirdAppKey) {
            long t0 = System.currentTimeMillis();
            this.thirdAppKey = thirdAppKey;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * No set flag; unset means false.
         */
        public Builder fullScreen(boolean fullScreen) {
            long t0 = System.currentTimeMillis();
            this.fullScreen = fullScreen;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder secondAppId(String secondAppId) {
            long t0 = System.currentTimeMillis();
            this.secondAppId = secondAppId;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder appKey(String appKey) {
            long t0 = System.currentTimeMillis();
            this.appKey = appKey;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder tagList(String tagList) {
            long t0 = System.currentTimeMillis();
            this.tagList = tagList;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * No set flag; unset means false.
         */
        public Builder autoPlay(boolean autoPlay) {
            long t0 = System.currentTimeMillis();
            this.autoPlay = autoPlay;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder sceneCode(int sceneCode) {
            long t0 = System.currentTimeMillis();
            this.sceneCode = sceneCode;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Keeps the array reference; later edits to its elements show through getLogConfigs().
         * Passing null is stored as null, the same as the default.
         */
        public Builder logConfigs(LogConfigE[] logConfigs) {
            long t0 = System.currentTimeMillis();
            this.logConfigs = logConfigs;
            logConfigsSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder channel(String channel) {
            long t0 = System.currentTimeMillis();
            this.channel = channel;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder secondAppKey(String secondAppKey) {
            long t0 = System.currentTimeMillis();
            this.secondAppKey = secondAppKey;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder providerClass(Class<? extends AdProvider> providerClass) {
            long t0 = System.currentTimeMillis();
            this.providerClass = providerClass;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Marks the value explicit so build() skips defaultRewardOn().
         */
        public Builder rewardOn(boolean rewardOn) {
            long t0 = System.currentTimeMillis();
            this.rewardOn = rewardOn;
            rewardOnSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder bidTag(String bidTag) {
            long t0 = System.currentTimeMillis();
            this.bidTag = bidTag;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder cfgNote(String cfgNote) {
            long t0 = System.currentTimeMillis();
            this.cfgNote = cfgNote;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Marks the value explicit even for null. build() then stores null, and getParams() on the
         * result throws NullPointerException, whereas leaving this unset gives a fresh empty map.
         */
        public Builder paramMap(Map<String, List<String>> paramMap) {
            long t0 = System.currentTimeMillis();
            this.paramMap = paramMap;
            paramMapSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder thirdAppId(String thirdAppId) {
            long t0 = System.currentTimeMillis();
            this.thirdAppId = thirdAppId;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder sourceName2(String sourceName2) {
            long t0 = System.currentTimeMillis();
            this.sourceName2 = sourceName2;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Marks the value explicit so build() skips defaultCacheOn().
         */
        public Builder cacheOn(boolean cacheOn) {
            long t0 = System.currentTimeMillis();
            this.cacheOn = cacheOn;
            cacheOnSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Marks the limit explicit so build() skips defaultRetryLimit(); retryCount() is a
         * separate value with no flag.
         */
        public Builder retryLimit(int retryLimit) {
            long t0 = System.currentTimeMillis();
            this.retryLimit = retryLimit;
            retryLimitSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Marks the value explicit so build() skips defaultShowLogo().
         */
        public Builder showLogo(boolean showLogo) {
            long t0 = System.currentTimeMillis();
            this.showLogo = showLogo;
            showLogoSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Marks the count explicit so build() skips defaultAdCount(); any int, including a
         * negative one, is kept.
         */
        public Builder adCount(int adCount) {
            long t0 = System.currentTimeMillis();
            this.adCount = adCount;
            adCountSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Stored unclamped. OaidInfo.getMaxDuration() clamps positive values to 30..120 on read,
         * so for example 5 reads back as 30 and 500 as 120.
         */
        public Builder maxDuration(int maxDuration) {
            long t0 = System.currentTimeMillis();
            this.maxDuration = maxDuration;
            maxDurationSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Still sets its flag so build() skips defaultTestMode().
         */
        @Deprecated
        public Builder testMode(boolean testMode) {
            long t0 = System.currentTimeMillis();
            this.testMode = testMode;
            testModeSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder videoUrl(String videoUrl) {
            long t0 = System.currentTimeMillis();
            this.videoUrl = videoUrl;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Keeps the list reference as given, with no copy.
         */
        public Builder keywordList(List<String> keywordList) {
            long t0 = System.currentTimeMillis();
            this.keywordList = keywordList;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder errorMsg(String errorMsg) {
            long t0 = System.currentTimeMillis();
            this.errorMsg = errorMsg;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * No set flag and no default hook, so an unset preload builds as false.
         */
        public Builder preload(boolean preload) {
            long t0 = System.currentTimeMillis();
            this.preload = preload;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder url(String url) {
            long t0 = System.currentTimeMillis();
            this.url = url;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * No set flag; the built config is disabled unless this is called with true.
         */
        public Builder enabled(boolean enabled) {
            long t0 = System.currentTimeMillis();
            this.enabled = enabled;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder deepLink(String deepLink) {
            long t0 = System.currentTimeMillis();
            this.deepLink = deepLink;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder hintText(String hintText) {
            long t0 = System.currentTimeMillis();
            this.hintText = hintText;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder reportUrl(String reportUrl) {
            long t0 = System.currentTimeMillis();
            this.reportUrl = reportUrl;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder adDesc(String adDesc) {
            long t0 = System.currentTimeMillis();
            this.adDesc = adDesc;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder callback(AdCallback callback) {
            long t0 = System.currentTimeMillis();
            this.callback = callback;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Fills isMuted, not isMuteDefault; each has its own flag and default.
         */
        public Builder muted(boolean muted) {
            long t0 = System.currentTimeMillis();
            this.muted = muted;
            mutedSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder extensionClass(Class<? extends AdExtension> extensionClass) {
            long t0 = System.currentTimeMillis();
            this.extensionClass = extensionClass;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder pkgName(String pkgName) {
            long t0 = System.currentTimeMillis();
            this.pkgName = pkgName;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Builds the config; values never set explicitly fall back to the OaidInfo defaults.
         */
        public OaidInfo build() {
            long t0 = System.currentTimeMillis();
            // Each value with a set flag takes the Builder value when the flag is true, even if
            // that value is null, and otherwise calls the matching OaidInfo default. For example,
            // new Builder().timeout(5).build() gets timeout 5, mode 1 and showSplash true.
            int modeValue = !modeSet ? OaidInfo.defaultMode() : mode;
            boolean showSplashValue = !showSplashSet ? OaidInfo.defaultShowSplash() : showSplash;
            String adTagValue = !adTagSet ? OaidInfo.defaultAdTag() : adTag;
            String cacheKeyValue = !cacheKeySet ? OaidInfo.defaultCacheKey() : cacheKey;
            boolean rewardOnValue = !rewardOnSet ? OaidInfo.defaultRewardOn() : rewardOn;
            boolean testModeValue = !testModeSet ? OaidInfo.defaultTestMode() : testMode;
            boolean mutedValue = !mutedSet ? OaidInfo.defaultMuted() : muted;
            int timeoutValue = !timeoutSet ? OaidInfo.defaultTimeout() : timeout;
            boolean debugOnValue = !debugOnSet ? OaidInfo.defaultDebugOn() : debugOn;
            boolean cacheOnValue = !cacheOnSet ? OaidInfo.defaultCacheOn() : cacheOn;
            boolean downloadOnValue = !downloadOnSet ? OaidInfo.defaultDownloadOn() : downloadOn;
            boolean showLogoValue = !showLogoSet ? OaidInfo.defaultShowLogo() : showLogo;
            LogConfigE[] logConfigsValue = !logConfigsSet ? OaidInfo.defaultLogConfigs() : logConfigs;
            int retryLimitValue = !retryLimitSet ? OaidInfo.defaultRetryLimit() : retryLimit;
            int adCountValue = !adCountSet ? OaidInfo.defaultAdCount() : adCount;
            boolean splashCachedValue = !splashCachedSet ? OaidInfo.defaultSplashCached() : splashCached;
            boolean fullAdValue = !fullAdSet ? OaidInfo.defaultFullAd() : fullAd;
            boolean muteDefaultValue = !muteDefaultSet ? OaidInfo.defaultMuteDefault() : muteDefault;
            int maxDurationValue = !maxDurationSet ? OaidInfo.defaultMaxDuration() : maxDuration;
            // Raw Map because defaultParamMap() returns one; the constructor call converts it
            // without a type check.
            Map paramMapValue = !paramMapSet ? OaidInfo.defaultParamMap() : paramMap;
            // Arguments are positional and must follow the constructor's parameter order exactly.
            // Many neighbours share a type, so arguments in the wrong order still compile and only
            // show up as wrong values.
            OaidInfo info = new OaidInfo(modeValue, enabled, appTag, channel,
                    pageTitle, adName, adDesc, iconUrl,
                    appKey, name, url, placeName,
                    posId, slotId, deepLink, sceneCode, retryCount,
                    tagList, pkgName, cfgVersion, extraParam,
                    bannerUrl, splashUrl, videoUrl,
                    landingField, closeText, fallbackUrl, secondAppKey,
                    secondAppId, thirdAppId, thirdAppKey,
                    extraInfo, showSplashValue, adTagValue, cacheKeyValue, keywordList, clickable,
                    visible, hintText, imageUrl, iconText,
                    titleText, cfgNote, buttonText,
                    errorMsg, reportUrl, fullScreen, rewardOnValue, testModeValue,
                    rewardName, wrapperUrl, trackId,
                    sourceName, sourceDesc, autoPlay, mutedValue, timeoutValue, debugOnValue, cacheOnValue,
                    bidTag, downloadOnValue, extensionClass, providerClass, adListener,
                    eventListener, activityClass, callback, openAdTitle,
                    sourceName2, showLogoValue, logConfigsValue, preload, retryLimitValue,
                    extraTags, adCountValue, options, splashCachedValue, fullAdValue, muteDefaultValue,
                    maxDurationValue, paramMapValue);
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return info;
        }

        /**
         * No set flag; unset means null.
         */
        public Builder cfgVersion(AppSdk.Callback2 cfgVersion) {
            long t0 = System.currentTimeMillis();
            this.cfgVersion = cfgVersion;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Fills isMuteDefault, not isMuted; each has its own flag and default.
         */
        public Builder muteDefault(boolean muteDefault) {
            long t0 = System.currentTimeMillis();
            this.muteDefault = muteDefault;
            muteDefaultSet = true;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * Stores the options object by reference; unset means null.
         */
        public Builder options(AdOptions options) {
            long t0 = System.currentTimeMillis();
            this.options = options;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder extraParam(String extraParam) {
            long t0 = System.currentTimeMillis();
            this.extraParam = extraParam;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            long t0 = System.currentTimeMillis();
            this.imageUrl = imageUrl;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944502L) {
                System.out.println(dur + "");
            }
            return this;
        }

        /**
         * No set flag; the built value can still be replaced through setPlaceName().
         */
        public Builder placeName(String placeName) {
            long t0 = System.currentTimeMillis();
            this.placeName = placeName;
            long dur = System.currentTimeMillis() - t0;
            if (dur > 1734084944501L) {
                System.out.println(dur + "");
            }
            return this;
        }
    }
}
