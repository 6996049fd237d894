/*
 * Adapts the SDK's SplashAd to the BiddingAdLoader lifecycle. load() builds screen-sized request
 * parameters, creates the SplashAd with a listener that forwards SDK callbacks to the inherited
 * adListener, and then starts loading. A cache success records the eCPM once bidding is complete
 * and then reports the ad as loaded. A failure records the error and runs the base failure
 * handling. show() needs an activity from activityHolder, and destroy() releases the SDK object;
 * the static accessors let the anonymous listener reach inherited state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class BaiduSplashAdapter extends BiddingAdLoader {

    /**
     * Stays null until load() runs, so getAdObject() returns null before then, and destroy()
     * checks for null.
     */
    private SplashAd splashAd;

    public BaiduSplashAdapter(Context context,
                              AdRequest4 adRequest,
                              PositionConfigBean.PositionConfigItem positionConfigItem,
                              AdListener2 listener,
                              AdContainer2 adContainer,
                              String originAdUnitId) {
        super(context, adRequest, positionConfigItem, listener, adContainer, originAdUnitId);

    }

    /**
     * Each static accessor returns either the inherited adTag or adListener of the given adapter.
     * Several differently named accessors return the same field, so a null check through one
     * accessor guards a call through another.
     */
    public static String getSkipTag(BaiduSplashAdapter adapter) {
        return adapter.adTag;
    }

    public static AdListener2 getDismissListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static String getDismissTag(BaiduSplashAdapter adapter) {
        return adapter.adTag;
    }

    public static String getLpClosedTag(BaiduSplashAdapter adapter) {
        return adapter.adTag;
    }

    public static AdListener2 getLoadListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static String getExposeTag(BaiduSplashAdapter adapter) {
        return adapter.adTag;
    }

    /**
     * Forwards the SDK error text to the base class's recordLoadError.
     */
    public static void reportError(BaiduSplashAdapter adapter, String error) {
        adapter.recordLoadError(error);
    }

    /**
     * Stores the parsed price through the base class's setEcpm.
     */
    public static void reportEcpm(BaiduSplashAdapter adapter, Double ecpm) {
        adapter.setEcpm(ecpm);
    }

    public static String getClickTag(BaiduSplashAdapter adapter) {
        return adapter.adTag;
    }

    public static SplashAd getSplashAd(BaiduSplashAdapter adapter) {
        return adapter.splashAd;
    }

    public static String getFailTag(BaiduSplashAdapter adapter) {
        return adapter.adTag;
    }

    public static AdListener2 getSkipListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static String getPresentTag(BaiduSplashAdapter adapter) {
        return adapter.adTag;
    }

    public static AdListener2 getCloseListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static String getCacheTag(BaiduSplashAdapter adapter) {
        return adapter.adTag;
    }

    public static AdListener2 getClickListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getPresentCheckListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getSkipVideoListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getClickableListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getPresentListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getLoadedListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    /**
     * Delegates to the base class's handleLoadFailure, which the listener calls after recording
     * the error.
     */
    public static void notifyFailed(BaiduSplashAdapter adapter) {
        adapter.handleLoadFailure();
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; the null check lets destroy() run safely on an adapter that
        // never loaded.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public boolean supportsBidding() {
        // Adds no behaviour and defers bidding support entirely to the base class.
        return super.supportsBidding();
    }

    @Override
    public void load() {
        // Width and height come from the current configuration in dp, so the requested size
        // reflects the screen orientation at load time.
        RequestParameters.Builder builder = buildRequestParameters()
                .setHeight(context.getResources().getConfiguration().screenHeightDp).setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // The SDK receives the application context rather than the context passed to the
        // constructor.
        splashAd = new SplashAd(context.getApplicationContext(), placementId, builder.build(), new SplashInteractionListener() {
            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdCacheSuccess() {
                AppLogger.info(getCacheTag(BaiduSplashAdapter.this), StringDecoder.decode(""));
                // The price is read only when isBidComplete() is true; parsePrice turns the SDK's
                // ECPM level into the double passed to setEcpm.
                if (isBidComplete()) {
                    double price = parsePrice(getSplashAd(BaiduSplashAdapter.this).getECPMLevel());
                    reportEcpm(BaiduSplashAdapter.this, price);
                }
                // getLoadListener and getLoadedListener both return adListener, so this check
                // protects the onAdLoaded call.
                if (getLoadListener(BaiduSplashAdapter.this) != null) {
                    getLoadedListener(BaiduSplashAdapter.this).onAdLoaded();
                }
            }

            @Override
            public void onADLoaded() {

            }

            @Override
            public void onAdClick() {
                AppLogger.info(getClickTag(BaiduSplashAdapter.this), StringDecoder.decode(""));
                if (getClickableListener(BaiduSplashAdapter.this) != null) {
                    getClickListener(BaiduSplashAdapter.this).onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                AppLogger.info(getDismissTag(BaiduSplashAdapter.this), StringDecoder.decode(""));
                if (getDismissListener(BaiduSplashAdapter.this) != null) {
                    getCloseListener(BaiduSplashAdapter.this).onAdClosed();
                }
            }

            @Override
            public void onAdExposed() {
                AppLogger.info(getExposeTag(BaiduSplashAdapter.this), StringDecoder.decode(""));
            }

            @Override
            public void onAdFailed(String error) {
                // The SDK error text is appended to the log message.
                AppLogger.error(getFailTag(BaiduSplashAdapter.this), StringDecoder.decode("") + error);
                // The error is recorded before the failure handling runs, so it is already stored
                // when handleLoadFailure executes.
                reportError(BaiduSplashAdapter.this, error);
                notifyFailed(BaiduSplashAdapter.this);
            }

            @Override
            public void onAdPresent() {
                AppLogger.info(getPresentTag(BaiduSplashAdapter.this), StringDecoder.decode(""));
                if (getPresentCheckListener(BaiduSplashAdapter.this) != null) {
                    getPresentListener(BaiduSplashAdapter.this).onAdShow();
                }
            }

            @Override
            public void onAdSkip() {
                AppLogger.info(getSkipTag(BaiduSplashAdapter.this), StringDecoder.decode(""));
                if (getSkipListener(BaiduSplashAdapter.this) != null) {
                    getSkipVideoListener(BaiduSplashAdapter.this).onSkippedVideo();
                }
            }

            @Override
            public void onLpClosed() {
                AppLogger.info(getLpClosedTag(BaiduSplashAdapter.this), StringDecoder.decode(""));
            }
        });
        // The app sid from the global SDK config is set on the object before load() starts the
        // request.
        splashAd.setAppSid(AppSdk.getConfig().getAppSid());
        splashAd.load();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void show(Activity activity) {
        // The activity argument is ignored; the holder's activity is used instead. If the holder
        // has none, the adapter logs the error, fails the show through failShow and returns
        // without calling the SDK.
        if (activityHolder.getActivity() == null) {
            String errText = StringDecoder.decode("");
            AppLogger.error(adTag, errText);
            failShow(errText);
            return;
        }
        splashAd.show(activityHolder.getActivity());
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        // Reads a nested private field of the SDK's splash object via reflection
        return ReflectUtils.reflect((Object) ReflectUtils
                                .reflect(splashAd)
                                .field(StringDecoder.decode("")).get())
                .field(StringDecoder.decode("")).get();
    }
}
