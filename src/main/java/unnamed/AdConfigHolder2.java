/*
 * Collects SDK setup values in one mutable holder filled through a fluent builder. builder() makes
 * a Builder that creates its AdConfigHolder2 up front. Each setter writes one field of that object
 * and returns the same Builder, and build() hands back that object. Any field whose setter is
 * never called keeps the Java default: null for strings, the Runnable and the Class, false for
 * booleans and 0 for ints.
 */
package unnamed;

/**
 * SDK 初始化参数，由 {@link #builder()} 组装后交给 AppSdk。
 */
public class AdConfigHolder2 {

    private String wrapperUrl;
    private String token;
    private boolean clickable;
    private int platformType;
    private String placeName;
    private String appName;
    private String slotId;
    private String posId;
    private String deepLink;
    private String sceneCode;
    private String isMuted;
    private String showBanner;
    private boolean landingField;
    private boolean dialogTitle;
    /**
     * wfClass holds a Class object, while wfClassName below holds a name string. Each has its own
     * setter, and setting one leaves the other untouched.
     */
    private Class<?> wfClass;
    /**
     * An int, separate from the boolean clickable above; the two are set independently and nothing
     * here keeps them in step.
     */
    private int isClickable;
    /**
     * The Runnable is stored as passed; the builder never runs it.
     */
    private Runnable rewardDesc;
    private boolean logConfigs;
    private String adHeight;
    private String iconText;
    private String titleText;
    private String wfClassName;
    private String rewardName;
    private String appKey;
    private String pageTitle;
    private String showSplash;
    private String isSplashCached;
    private String mode;
    private String skipText;
    private String isVisible;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * Created with the Builder rather than in build(), so setters called after build() still
         * change the object already returned, and one Builder always yields the same instance.
         */
        private final AdConfigHolder2 config = new AdConfigHolder2();

        public Builder wrapperUrl(String v) { config.wrapperUrl = v; return this; }

        public Builder token(String v) { config.token = v; return this; }

        public Builder clickable(boolean v) { config.clickable = v; return this; }

        public Builder platformType(int v) { config.platformType = v; return this; }

        public Builder placeName(String v) { config.placeName = v; return this; }

        public Builder appName(String v) { config.appName = v; return this; }

        public Builder slotId(String v) { config.slotId = v; return this; }

        public Builder posId(String v) { config.posId = v; return this; }

        public Builder deepLink(String v) { config.deepLink = v; return this; }

        public Builder sceneCode(String v) { config.sceneCode = v; return this; }

        public Builder isMuted(String v) { config.isMuted = v; return this; }

        public Builder showBanner(String v) { config.showBanner = v; return this; }

        public Builder landingField(boolean v) { config.landingField = v; return this; }

        public Builder dialogTitle(boolean v) { config.dialogTitle = v; return this; }

        public Builder wfClass(Class<?> v) { config.wfClass = v; return this; }

        public Builder isClickable(int v) { config.isClickable = v; return this; }

        public Builder rewardDesc(Runnable v) { config.rewardDesc = v; return this; }

        public Builder logConfigs(boolean v) { config.logConfigs = v; return this; }

        public Builder adHeight(String v) { config.adHeight = v; return this; }

        public Builder iconText(String v) { config.iconText = v; return this; }

        public Builder titleText(String v) { config.titleText = v; return this; }

        public Builder wfClassName(String v) { config.wfClassName = v; return this; }

        public Builder rewardName(String v) { config.rewardName = v; return this; }

        public Builder appKey(String v) { config.appKey = v; return this; }

        public Builder pageTitle(String v) { config.pageTitle = v; return this; }

        public Builder showSplash(String v) { config.showSplash = v; return this; }

        public Builder isSplashCached(String v) { config.isSplashCached = v; return this; }

        public Builder mode(String v) { config.mode = v; return this; }

        public Builder skipText(String v) { config.skipText = v; return this; }

        public Builder isVisible(String v) { config.isVisible = v; return this; }

        /**
         * Returns the builder's own config object without copying it or checking for required
         * fields.
         */
        public AdConfigHolder2 build() {
            return config;
        }
    }
}
