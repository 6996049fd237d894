/*
 * Loads one Baidu feed ad, sized to the app screen width at a 16:9 ratio, through a
 * BaiduNativeManager built for this instance, and hands the result to the bidding loader base
 * class. requestFeedAd registers a listener. On success it stores the first NativeResponse, sets
 * the eCPM once bidding is complete, wraps the response in a BaiduNativeAd as loadedAd, preloads
 * video and calls onAdLoaded. On failure it logs, calls notifyError and then load(). The static
 * helpers read or write instance fields for the listener, each inside the same timing check.
 * showAd needs a container with a view, renders loadedAd, then calls release().
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告
 *
 */
public class BaiduFeedAd4 extends BiddingAdLoader {

    /** 百度信息流广告管理 */
    private final BaiduNativeManager nativeManager;

    /** 百度信息流响应 */
    private NativeResponse nativeResponse;

    /**
     * 构造
     *
     * @param context 上下文
     * @param request 广告请求
     * @param config 广告配置
     * @param callback 外部广告回调
     */
    public BaiduFeedAd4(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config,
                        AdListener2 callback, AdContainer2 adContainer, String positionId) {
        super(context, request, config, callback, adContainer, positionId);
        // adPlacementId is inherited from the base class and is read here after the super
        // constructor has run; the true flag goes straight to the Baidu SDK.
        nativeManager = new BaiduNativeManager(context, adPlacementId, true);
    }

    /**
     * Calls load() and times it; the result and side effects are those of load() alone.
     */
    public static void invokeLoad(BaiduFeedAd4 ad) {
        long timestamp = System.currentTimeMillis();
        ad.load();
        long elapsed = System.currentTimeMillis() - timestamp;
        // The elapsed time is printed only when it exceeds this fixed threshold; every helper
        // repeats this check, and it never changes what the helper returns or does.
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns positionId, as do getSlotId, getUnitId, getAdUnitId, getPlacementId and getCodeId;
     * the listener uses a different one of these in each log call, but they all read the same
     * field.
     */
    public static String getPositionId(BaiduFeedAd4 ad) {
        long timestamp = System.currentTimeMillis();
        String result = ad.positionId;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Used by onNativeFail; like invokeLoad and invokeReportNoAd, it calls load() and nothing
     * else.
     */
    public static void invokeRefresh(BaiduFeedAd4 ad) {
        long timestamp = System.currentTimeMillis();
        ad.load();
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns adListener, as do getAdListener and getAdCallback, so the null check in onNativeLoad
     * and the call after it see the same object.
     */
    public static AdListener2 getListener(BaiduFeedAd4 ad) {
        long timestamp = System.currentTimeMillis();
        AdListener2 result = ad.adListener;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getSlotId(BaiduFeedAd4 ad) {
        long timestamp = System.currentTimeMillis();
        String result = ad.positionId;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Used when the SDK reports success with a null or empty list.
     */
    public static void invokeNotifyError(BaiduFeedAd4 ad, String message) {
        long timestamp = System.currentTimeMillis();
        ad.notifyError(message);
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener2 getAdListener(BaiduFeedAd4 ad) {
        long timestamp = System.currentTimeMillis();
        AdListener2 result = ad.adListener;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Used by onNoAd; it calls load() after the error has been reported.
     */
    public static void invokeReportNoAd(BaiduFeedAd4 ad) {
        long timestamp = System.currentTimeMillis();
        ad.load();
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
    }

    public static Context getContext(BaiduFeedAd4 ad) {
        long timestamp = System.currentTimeMillis();
        Context result = ad.context;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getUnitId(BaiduFeedAd4 ad) {
        long timestamp = System.currentTimeMillis();
        String result = ad.positionId;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns its argument, so a caller can store the response and use it in one expression.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd4 ad, NativeResponse response) {
        long timestamp = System.currentTimeMillis();
        ad.nativeResponse = response;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    /**
     * Used by onNoAd with the message built from the SDK code and text.
     */
    public static void invokeNotifyNoAdError(BaiduFeedAd4 ad, String message) {
        long timestamp = System.currentTimeMillis();
        ad.notifyError(message);
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Replaces any earlier loadedAd; the base class's showAd and release work on this field.
     */
    public static NativeAd setLoadedAd(BaiduFeedAd4 ad, NativeAd loaded) {
        long timestamp = System.currentTimeMillis();
        ad.loadedAd = loaded;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return loaded;
    }

    public static String getAdUnitId(BaiduFeedAd4 ad) {
        long timestamp = System.currentTimeMillis();
        String result = ad.positionId;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPlacementId(BaiduFeedAd4 ad) {
        long timestamp = System.currentTimeMillis();
        String result = ad.positionId;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * The primitive double from parsePrice is autoboxed into this Double parameter.
     */
    public static void invokeSetEcpm(BaiduFeedAd4 ad, Double ecpm) {
        long timestamp = System.currentTimeMillis();
        ad.setEcpm(ecpm);
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getCodeId(BaiduFeedAd4 ad) {
        long timestamp = System.currentTimeMillis();
        String result = ad.positionId;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Used by onNativeFail with the message built from the SDK code and text.
     */
    public static void invokeNotifyNativeFail(BaiduFeedAd4 ad, String message) {
        long timestamp = System.currentTimeMillis();
        ad.notifyError(message);
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener2 getAdCallback(BaiduFeedAd4 ad) {
        long timestamp = System.currentTimeMillis();
        AdListener2 result = ad.adListener;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Stays null until onNativeLoad has stored a response.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd4 ad) {
        long timestamp = System.currentTimeMillis();
        NativeResponse result = ad.nativeResponse;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Delegates to the base class with no change; only the timing check is added.
     */
    @Override
    public boolean supportsBidding() {
        long timestamp = System.currentTimeMillis();
        boolean result = super.supportsBidding();
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void requestFeedAd() {
        long timestamp = System.currentTimeMillis();
        int displayWidth = ScreenUtils.getAppScreenWidth();
        // Height is width divided by 16/9. For example, a width of 1080 gives 607.49…, and the int
        // cast truncates it to 607.
        int displayHeight = (int) (displayWidth / (16f / 9f));
        // Builds on the base class's request builder so that only the width and height are set
        // here.
        RequestParameters params = buildRequestParameters().setWidth(displayWidth).setHeight(displayHeight).build();
        // The app sid is read from AppSdk config on every request and must be set before
        // loadFeedAd.
        nativeManager.setAppSid(AppSdk.getConfig().getAppSid());
        // The outcome arrives only through this listener's callbacks, not through a return value.
        nativeManager.loadFeedAd(params, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long timestamp = System.currentTimeMillis();
                AppLogger.info(getUnitId(BaiduFeedAd4.this), StringDecoder.decode(""));
                // A null or empty list counts as a failure: the error is reported and load() is
                // called, and no response is stored.
                if (list == null || list.size() == 0) {
                    invokeNotifyError(BaiduFeedAd4.this, StringDecoder.decode(""));
                    invokeLoad(BaiduFeedAd4.this);
                    long elapsed = System.currentTimeMillis() - timestamp;
                    if (elapsed > 1734084939391L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // Only the first response is kept; any others in the list are ignored.
                setNativeResponse(BaiduFeedAd4.this, list.get(0));
                // eCPM is set only once bidding is complete; parsePrice turns the SDK's ECPM level
                // string into a double.
                if (isBidComplete()) {
                    double ecpm =
                            parsePrice(getNativeResponse(BaiduFeedAd4.this).getECPMLevel());
                    invokeSetEcpm(BaiduFeedAd4.this, ecpm);
                }
                // loadedAd is set before onAdLoaded fires, so the listener sees an ad ready to
                // show.
                setLoadedAd(BaiduFeedAd4.this, new BaiduNativeAd(getContext(BaiduFeedAd4.this), getNativeResponse(BaiduFeedAd4.this), getAdListener(BaiduFeedAd4.this)));
                ((XAdNativeResponse) getNativeResponse(BaiduFeedAd4.this)).preloadVideoMaterial();
                // onAdLoaded is skipped when there is no listener; the ad stays stored either way.
                if (getListener(BaiduFeedAd4.this) != null) {
                    getAdCallback(BaiduFeedAd4.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - timestamp;
                if (elapsed > 1734084939391L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                long timestamp = System.currentTimeMillis();
                // The message joins the SDK error code and text around a decoded separator, and is
                // used for both the log line and notifyError.
                String message = i + StringDecoder.decode("") + s;
                AppLogger.error(getPlacementId(BaiduFeedAd4.this), StringDecoder.decode("") + message);
                invokeNotifyNativeFail(BaiduFeedAd4.this, message);
                invokeRefresh(BaiduFeedAd4.this);
                long elapsed = System.currentTimeMillis() - timestamp;
                if (elapsed > 1734084939391L) {
                    System.out.println(elapsed + "");
                }
            }

            // Video download results are only logged and do not change the load state.
            @Override
            public void onVideoDownloadSuccess() {
                long timestamp = System.currentTimeMillis();
                AppLogger.info(getCodeId(BaiduFeedAd4.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - timestamp;
                if (elapsed > 1734084939391L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long timestamp = System.currentTimeMillis();
                AppLogger.info(getAdUnitId(BaiduFeedAd4.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - timestamp;
                if (elapsed > 1734084939391L) {
                    System.out.println(elapsed + "");
                }
            }

            // Closing the landing page is only logged.
            @Override
            public void onLpClosed() {
                long timestamp = System.currentTimeMillis();
                AppLogger.info(getSlotId(BaiduFeedAd4.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - timestamp;
                if (elapsed > 1734084939391L) {
                    System.out.println(elapsed + "");
                }
            }

            // Handled the same way as onNativeFail, through separate helper names.
            @Override
            public void onNoAd(int i, String s) {
                long timestamp = System.currentTimeMillis();
                String message = i + StringDecoder.decode("") + s;
                AppLogger.error(getPositionId(BaiduFeedAd4.this), StringDecoder.decode("") + message);
                invokeNotifyNoAdError(BaiduFeedAd4.this, message);
                invokeReportNoAd(BaiduFeedAd4.this);
                long elapsed = System.currentTimeMillis() - timestamp;
                if (elapsed > 1734084939391L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Always reports preload support.
     */
    @Override
    public boolean supportsPreload() {
        long timestamp = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long timestamp = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * Precondition: adContainer and its view must exist; without them nothing is shown and
     * release() is not reached.
     */
    @Override
    public void showAd(Activity activity) {
        long timestamp = System.currentTimeMillis();
        if (adContainer == null || adContainer.getView() == null) {
            String message = StringDecoder.decode("");
            AppLogger.error(positionId, message);
            // The error is reported first, then load() is called before returning.
            notifyError(message);
            load();
            long elapsed = System.currentTimeMillis() - timestamp;
            if (elapsed > 1734084939392L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // When no ad is loaded, nothing is shown but release() still runs.
        if (loadedAd != null) {
            // Only a BaiduNativeAd is rendered with the activity; any other NativeAd only gets the
            // callback below.
            if (loadedAd instanceof BaiduNativeAd) {
                ((BaiduNativeAd) loadedAd).show(activity);
            }
            // The callback is attached after show; its getView override only calls super, so the
            // timing check is all it adds.
            loadedAd.setCallback(new AdCallbackHolder(adListener, null) {
                @Override
                public void getView() {
                    long timestamp = System.currentTimeMillis();
                    super.getView();
                    long elapsed = System.currentTimeMillis() - timestamp;
                    if (elapsed > 1734084939391L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
        // Runs on both the loaded and the not-loaded path after the container check has passed.
        release();
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the raw SDK response, which is null before any successful load.
     */
    @Override
    public Object getAdObject() {
        long timestamp = System.currentTimeMillis();
        NativeResponse response = nativeResponse;
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        long timestamp = System.currentTimeMillis();
        // Reads a field by decoded name from the response through reflection; any reflection
        // failure is thrown to the caller.
        Object result = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed > 1734084939392L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
