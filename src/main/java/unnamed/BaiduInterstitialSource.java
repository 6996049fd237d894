/*
 * Adapts the Baidu express interstitial ad to the bidding loader. loadAd builds the SDK ad with
 * the configured app SID and request parameters, registers a listener, and starts the load. SDK
 * callbacks log against the position id and then either forward to the shared listener (loaded,
 * exposed, clicked, closed) or, on no-ad and failure, report the SDK's code and hand over through
 * loadNextAd. show works only after loadAd has created an ad that reports ready; otherwise it
 * reports error -100. The static accessors are what the anonymous listener calls to reach this
 * loader's inherited fields and methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class BaiduInterstitialSource extends BiddingAdLoader {
    /**
     * A new instance is created on every loadAd call, replacing any earlier one. It stays null
     * until the first call, and show checks for that.
     */
    private ExpressInterstitialAd interstitialAd;

    public BaiduInterstitialSource(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 listener, AdContainer2 container, String placementId2) {
        super(context, adRequest, positionConfigItem, listener, container, placementId2);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void loadAd() {
        // The ad is bound to this loader's placement id. The app SID is read from the global SDK
        // config, so that config must be set before loading.
        interstitialAd = new ExpressInterstitialAd(context, placementId);
        interstitialAd.setAppSid(AppSdk.getConfig().getAppSid());
        // The listener is registered before load() is called at the end of this method.
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdCacheFailed() {
                // A cache failure is only logged. It neither reports a failure nor moves on to the
                // next ad.
                AppLogger.info(getPosId3(BaiduInterstitialSource.this), StringDecoder.decode(""));
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // The listener hears of a completed load here, not in onADLoaded. When bidding is
                // complete, the SDK's ECPM level string is parsed to a double and recorded before
                // onAdLoaded is called.
                if (isBidComplete()) {
                    double ecpm = parsePrice(getAd(BaiduInterstitialSource.this).getECPMLevel());
                    reportEcpm(BaiduInterstitialSource.this, ecpm);
                }
                // onAdLoaded is called only when a listener is set; without one, the load finishes
                // silently.
                if (getListener2(BaiduInterstitialSource.this) != null) {
                    AppLogger.info(getPosId10(BaiduInterstitialSource.this), StringDecoder.decode(""));
                    getListener3(BaiduInterstitialSource.this).onAdLoaded();
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                // This is only logged. Unlike onNoAd and onAdFailed, it does not hand over to the
                // next ad.
                AppLogger.info(getPosId7(BaiduInterstitialSource.this), StringDecoder.decode(""));
            }

            @Override
            public void onNoAd(int i, String s) {
                AppLogger.info(getPosId(BaiduInterstitialSource.this), StringDecoder.decode(""));
                // The SDK's code and message go to notifyFailure before loadNextAd, so the failure
                // is recorded before the next source is tried.
                reportFailure(BaiduInterstitialSource.this, i, s);
                invokeLoadNext(BaiduInterstitialSource.this);
            }

            @Override
            public void onADExposureFailed() {
                // An exposure failure is reported through notifyError with -100, the same code
                // show uses. It does not load the next ad.
                notifyError(-100, StringDecoder.decode(""));
            }

            @Override
            public void onADLoaded() {
                // This is only logged; the listener's onAdLoaded comes from onVideoDownloadSuccess
                // instead.
                AppLogger.info(getPosId11(BaiduInterstitialSource.this), StringDecoder.decode(""));
            }

            @Override
            public void onAdCacheSuccess() {
                AppLogger.info(getPosId8(BaiduInterstitialSource.this), StringDecoder.decode(""));
            }

            @Override
            public void onAdFailed(int i, String s) {
                AppLogger.info(getPosId4(BaiduInterstitialSource.this), StringDecoder.decode(""));
                // Handled the same way as onNoAd: the failure is recorded first, then the next ad
                // is loaded.
                reportFailure2(BaiduInterstitialSource.this, i, s);
                invokeLoadNextAd(BaiduInterstitialSource.this);
            }

            @Override
            public void onADExposed() {
                AppLogger.info(getPosId6(BaiduInterstitialSource.this), StringDecoder.decode(""));
                // The null check and the call read the same listener field through two different
                // accessors.
                if (getListener6(BaiduInterstitialSource.this) != null) {
                    getListener4(BaiduInterstitialSource.this).onAdExposed();
                }
            }

            @Override
            public void onAdClick() {
                AppLogger.info(getPosId2(BaiduInterstitialSource.this), StringDecoder.decode(""));
                if (getListener8(BaiduInterstitialSource.this) != null) {
                    getListener(BaiduInterstitialSource.this).onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                // The close reaches the listener only when one is set; otherwise it is just
                // logged.
                AppLogger.info(getPosId9(BaiduInterstitialSource.this), StringDecoder.decode(""));
                if (getListener5(BaiduInterstitialSource.this) != null) {
                    getListener7(BaiduInterstitialSource.this).onAdClosed();
                }
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page is only logged; onAdClose is the callback that reaches
                // the listener.
                AppLogger.info(getPosId5(BaiduInterstitialSource.this), StringDecoder.decode(""));
            }
        });
        // The request parameters come from the base loader's builder and are set after the
        // listener, just before load.
        interstitialAd.setRequestParameters(buildRequestParameters().build());
        interstitialAd.load();
    }

    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    @Override
    public void show(Activity activity) {
        // isReady guards two cases: loadAd was never called, or the load has not finished. Both
        // fall through to error -100.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(activity);
        } else {
            notifyError(-100, StringDecoder.decode(""));
        }
    }

    @Override
    public Object getAdObject() {
        // Returns the SDK object itself, which is null before loadAd.
        return interstitialAd;
    }

    // Reads a nested field of the SDK ad object via reflection
    @Override
    public Object loadAdObject() throws Throwable {
        // Two field names from StringDecoder are read in turn. The first is read on the SDK ad,
        // the second on the object that first field holds. Any reflection failure propagates to
        // the caller.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(interstitialAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
    }

    /**
     * invokeLoadNextAd and invokeLoadNext both call loadNextAd. onAdFailed uses the first and
     * onNoAd uses the second.
     */
    public static void invokeLoadNextAd(BaiduInterstitialSource baiduInterstitialSource) {
        baiduInterstitialSource.loadNextAd();
    }

    /**
     * Every getListener variant returns the same listener field, and every getPosId variant
     * returns the same posId. Each callback uses its own accessor.
     */
    public static AdListener2 getListener3(BaiduInterstitialSource baiduInterstitialSource) {
        AdListener2 adListener2 = baiduInterstitialSource.listener;
        return adListener2;
    }

    public static String getPosId8(BaiduInterstitialSource baiduInterstitialSource) {
        String str = baiduInterstitialSource.posId;
        return str;
    }

    public static AdListener2 getListener(BaiduInterstitialSource baiduInterstitialSource) {
        AdListener2 adListener2 = baiduInterstitialSource.listener;
        return adListener2;
    }

    public static String getPosId5(BaiduInterstitialSource baiduInterstitialSource) {
        String str = baiduInterstitialSource.posId;
        return str;
    }

    /**
     * reportFailure and reportFailure2 both pass the SDK's code and message unchanged to
     * notifyFailure.
     */
    public static void reportFailure(BaiduInterstitialSource baiduInterstitialSource, int i, String str) {
        baiduInterstitialSource.notifyFailure(i, str);
    }

    /**
     * onVideoDownloadSuccess uses this to read the ECPM level from the current ad.
     */
    public static ExpressInterstitialAd getAd(BaiduInterstitialSource baiduInterstitialSource) {
        ExpressInterstitialAd expressInterstitialAd = baiduInterstitialSource.interstitialAd;
        return expressInterstitialAd;
    }

    public static void reportFailure2(BaiduInterstitialSource baiduInterstitialSource, int i, String str) {
        baiduInterstitialSource.notifyFailure(i, str);
    }

    public static String getPosId3(BaiduInterstitialSource baiduInterstitialSource) {
        String str = baiduInterstitialSource.posId;
        return str;
    }

    public static AdListener2 getListener5(BaiduInterstitialSource baiduInterstitialSource) {
        AdListener2 adListener2 = baiduInterstitialSource.listener;
        return adListener2;
    }

    public static AdListener2 getListener7(BaiduInterstitialSource baiduInterstitialSource) {
        AdListener2 adListener2 = baiduInterstitialSource.listener;
        return adListener2;
    }

    public static void invokeLoadNext(BaiduInterstitialSource baiduInterstitialSource) {
        baiduInterstitialSource.loadNextAd();
    }

    public static AdListener2 getListener8(BaiduInterstitialSource baiduInterstitialSource) {
        AdListener2 adListener2 = baiduInterstitialSource.listener;
        return adListener2;
    }

    public static String getPosId2(BaiduInterstitialSource baiduInterstitialSource) {
        String str = baiduInterstitialSource.posId;
        return str;
    }

    /**
     * This takes a boxed Double, so the primitive from parsePrice is autoboxed at the call site.
     */
    public static void reportEcpm(BaiduInterstitialSource baiduInterstitialSource, Double d) {
        baiduInterstitialSource.recordEcpm(d);
    }

    public static String getPosId9(BaiduInterstitialSource baiduInterstitialSource) {
        String str = baiduInterstitialSource.posId;
        return str;
    }

    public static String getPosId6(BaiduInterstitialSource baiduInterstitialSource) {
        String str = baiduInterstitialSource.posId;
        return str;
    }

    public static String getPosId4(BaiduInterstitialSource baiduInterstitialSource) {
        String str = baiduInterstitialSource.posId;
        return str;
    }

    public static String getPosId10(BaiduInterstitialSource baiduInterstitialSource) {
        String str = baiduInterstitialSource.posId;
        return str;
    }

    public static String getPosId7(BaiduInterstitialSource baiduInterstitialSource) {
        String str = baiduInterstitialSource.posId;
        return str;
    }

    public static String getPosId(BaiduInterstitialSource baiduInterstitialSource) {
        String str = baiduInterstitialSource.posId;
        return str;
    }

    public static String getPosId11(BaiduInterstitialSource baiduInterstitialSource) {
        String str = baiduInterstitialSource.posId;
        return str;
    }

    public static AdListener2 getListener2(BaiduInterstitialSource baiduInterstitialSource) {
        AdListener2 adListener2 = baiduInterstitialSource.listener;
        return adListener2;
    }

    public static AdListener2 getListener4(BaiduInterstitialSource baiduInterstitialSource) {
        AdListener2 adListener2 = baiduInterstitialSource.listener;
        return adListener2;
    }

    public static AdListener2 getListener6(BaiduInterstitialSource baiduInterstitialSource) {
        AdListener2 adListener2 = baiduInterstitialSource.listener;
        return adListener2;
    }
}
