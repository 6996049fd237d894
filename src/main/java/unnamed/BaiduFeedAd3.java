/*
 * Loads one Baidu native feed ad through BaiduNativeManager and prepares it for display. loadAd
 * builds the request, sets the global app SID and registers a FeedAdListener. On success that
 * listener keeps the first NativeResponse, prices it once bidding is complete, wraps it as
 * adDisplay and notifies the listener; failure, no-ad and empty results store an error message and
 * call handleLoadFailure. showAd then points the wrapper at the Activity and a callback before
 * afterShowAd runs. The static helpers below let the anonymous listener read and write the
 * loader's inherited fields; every method except the constructor times its body and prints the
 * elapsed milliseconds only above a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * A feed-type bidding loader; nativeResponse is null until onNativeLoad receives a non-empty list,
 * then holds the first ad of the latest successful load.
 */
public class BaiduFeedAd3 extends BiddingAdLoader {
    /**
     * Built once per loader and reused by every loadAd call, so each call issues a new request on
     * the same manager.
     */
    private final BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    public BaiduFeedAd3(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 iAdListener, AdContainer2 adContainer, String codeId) {
        super(context, adRequest, positionConfigItem, iAdListener, adContainer, codeId);
        // placementId is an inherited field, read here after the super constructor has run.
        nativeManager = new BaiduNativeManager(context, placementId);
    }

    @Override
    public boolean supportsBidding() {
        long startTime = System.currentTimeMillis();
        // Bidding support is exactly what the superclass reports; this override adds only timing.
        boolean result = super.supportsBidding();
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // Request parameters come from the inherited builder, so any targeting set there applies
        // to this request.
        RequestParameters adRequest = this.buildRequestParameters().build();
        //全域appsid，开发者使用
        nativeManager.setAppSid(AppSdk.getConfig().getBaiduAppSid());
        // Results are not returned; they reach the loader only through the callbacks below, so
        // loadAd finishes without any ad state having changed.
        this.nativeManager.loadFeedAd(adRequest, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                long timeCost = System.currentTimeMillis() - startTime;
                if (timeCost > 1734084939386L) {
                    System.out.println(timeCost + "");
                }
            }

            @Override
            public void onNativeFail(int reason, String message) {
                long startTime = System.currentTimeMillis();
                // The error text is the numeric reason, then a decoded separator, then the SDK
                // message; the same string is logged and stored before the failure path runs.
                String errorMsg = reason + StringDecoder.decode("") + message;
                AppLogger.error(getSlotId(BaiduFeedAd3.this), StringDecoder.decode("") + errorMsg);
                setFailMessage(BaiduFeedAd3.this, errorMsg);
                // Despite its name, this helper only calls handleLoadFailure, the same step the
                // no-ad and empty-list paths take.
                invokeRequestAd(BaiduFeedAd3.this);
                long timeCost = System.currentTimeMillis() - startTime;
                if (timeCost > 1734084939386L) {
                    System.out.println(timeCost + "");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                AppLogger.info(getPosIdForLog(BaiduFeedAd3.this), StringDecoder.decode(""));
                // A null list and an empty list both take the else branch, so either counts as a
                // failed load rather than a success.
                if (list != null && list.size() != 0) {
                    // Only the first response is kept; any further entries in the list are
                    // ignored.
                    setNativeResponse(BaiduFeedAd3.this, list.get(0));
                    // The price is set only once bidding is complete; otherwise the eCPM is left
                    // as the superclass holds it.
                    if (isBidComplete()) {
                        // The SDK's eCPM level string is converted by the inherited parsePrice,
                        // and the double is boxed to Double when it reaches setEcpm.
                        double price = parsePrice(getNativeResponse(BaiduFeedAd3.this).getECPMLevel());
                        setEcpm(BaiduFeedAd3.this, price);
                    }
                    // The wrapper is built with the load-time context and the current listener;
                    // showAd later swaps in the Activity.
                    setAdDisplay(BaiduFeedAd3.this, new NativeAdWrapper(getContext(BaiduFeedAd3.this), getNativeResponse(BaiduFeedAd3.this), getRequestListener(BaiduFeedAd3.this)));
                    // getAdListener and getListener both read the same listener field, so the null
                    // check guards the call that follows.
                    if (getAdListener(BaiduFeedAd3.this) != null) {
                        getListener(BaiduFeedAd3.this).onAdLoaded();
                    }

                } else {
                    // The empty-result path records an error and calls handleLoadFailure, matching
                    // the onNativeFail path apart from the message text.
                    setErrorMessage(BaiduFeedAd3.this, StringDecoder.decode(""));
                    invokeDestroy(BaiduFeedAd3.this);
                }
                long timeCost = System.currentTimeMillis() - startTime;
                if (timeCost > 1734084939386L) {
                    System.out.println(timeCost + "");
                }
            }

            @Override
            public void onNoAd(int reason, String message) {
                long startTime = System.currentTimeMillis();
                String errorMsg = reason + StringDecoder.decode("") + message;
                // No-ad follows the same sequence as onNativeFail: build the message, log it
                // against posId, store it, then call handleLoadFailure.
                AppLogger.error(getPosIdForNoAd(BaiduFeedAd3.this), StringDecoder.decode("") + errorMsg);
                setNoAdMessage(BaiduFeedAd3.this, errorMsg);
                invokeFailHandler(BaiduFeedAd3.this);
                long timeCost = System.currentTimeMillis() - startTime;
                if (timeCost > 1734084939386L) {
                    System.out.println(timeCost + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                // A video download failure is only logged; the loaded ad and the listener are left
                // untouched.
                AppLogger.error(getCodeId(BaiduFeedAd3.this), StringDecoder.decode(""));
                long timeCost = System.currentTimeMillis() - startTime;
                if (timeCost > 1734084939386L) {
                    System.out.println(timeCost + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                // A video download success is likewise only logged, with no state change.
                AppLogger.info(getAdId(BaiduFeedAd3.this), StringDecoder.decode(""));
                long timeCost = System.currentTimeMillis() - startTime;
                if (timeCost > 1734084939386L) {
                    System.out.println(timeCost + "");
                }
            }
        });
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // This loader always reports the FEED source type.
        AdSourceType type = AdSourceType.FEED;
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return type;
    }

    @Override
    public void showAd(Activity context) {
        long startTime = System.currentTimeMillis();
        // Before a successful load adDisplay is null and the whole block is skipped, but
        // afterShowAd below still runs.
        if (adDisplay != null) {
            // The Activity replaces the context the wrapper got at load time; only NativeAdWrapper
            // instances receive it.
            if (adDisplay instanceof NativeAdWrapper) {
                ((NativeAdWrapper) adDisplay).setContext(context);
            }
            // Callbacks are routed to the loader's listener, with null as the holder's second
            // argument.
            adDisplay.setAdCallback(new AdCallbackHolder(listener, null) {
                @Override
                public void onAdClosed() {
                    long startTime = System.currentTimeMillis();
                    // onAdClosed adds nothing beyond the holder's own handling, which it calls
                    // through super.
                    super.onAdClosed();
                    long timeCost = System.currentTimeMillis() - startTime;
                    if (timeCost > 1734084939386L) {
                        System.out.println(timeCost + "");
                    }
                }
            });
        }
        // Runs whether or not an ad was available to show.
        afterShowAd();
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
    }

    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        // Returns the raw SDK response, which is null before any successful load.
        NativeResponse result = nativeResponse;
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a field, named by a decoded string, from nativeResponse by reflection; any failure
        // in that lookup is not caught here and leaves through the throws clause.
        Object result = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    /**
     * Static accessor used by the anonymous listener; returns the same field as getAdObject.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        NativeResponse result = ad.nativeResponse;
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    /**
     * Returns posId, as do getPosIdForLog, getCodeId, getSlotId and getAdId; the callbacks only
     * differ in which of them they call.
     */
    public static String getPosIdForNoAd(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.posId;
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    /**
     * Calls handleLoadFailure, the same as invokeDestroy and invokeFailHandler.
     */
    public static void invokeRequestAd(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        ad.handleLoadFailure();
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
    }

    /**
     * Returns listener; getAdListener and getRequestListener return that same field.
     */
    public static AdListener2 getListener(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = ad.listener;
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    /**
     * Used on the empty-list path; it calls handleLoadFailure and does no other cleanup.
     */
    public static void invokeDestroy(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        ad.handleLoadFailure();
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
    }

    /**
     * Stores the message through recordLoadError, as setNoAdMessage and setFailMessage also do.
     */
    public static void setErrorMessage(BaiduFeedAd3 ad, String message) {
        long startTime = System.currentTimeMillis();
        ad.recordLoadError(message);
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
    }

    public static AdListener2 getAdListener(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = ad.listener;
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    /**
     * Used by onNoAd; it calls handleLoadFailure like the other failure helpers.
     */
    public static void invokeFailHandler(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        ad.handleLoadFailure();
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
    }

    /**
     * The listener handed to NativeAdWrapper at construction time.
     */
    public static AdListener2 getRequestListener(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = ad.listener;
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    public static String getPosIdForLog(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.posId;
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    /**
     * Takes a boxed Double and passes it through to updateEcpm unchanged.
     */
    public static void setEcpm(BaiduFeedAd3 ad, Double ecpm) {
        long startTime = System.currentTimeMillis();
        ad.updateEcpm(ecpm);
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
    }

    public static void setNoAdMessage(BaiduFeedAd3 ad, String message) {
        long startTime = System.currentTimeMillis();
        ad.recordLoadError(message);
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
    }

    /**
     * Returns the load-time context, not the Activity that showAd passes in later.
     */
    public static Context getContext(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        Context result = ad.context;
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    public static String getCodeId(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.posId;
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    public static String getSlotId(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.posId;
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    /**
     * Replaces adDisplay on the loader and returns the same object, so a call can be chained into
     * an expression.
     */
    public static AdData setAdDisplay(BaiduFeedAd3 ad, AdData adData) {
        long startTime = System.currentTimeMillis();
        ad.adDisplay = adData;
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return adData;
    }

    public static String getAdId(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String result = ad.posId;
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

    /**
     * Used by onNativeFail; a later load error overwrites whatever recordLoadError stored before.
     */
    public static void setFailMessage(BaiduFeedAd3 ad, String message) {
        long startTime = System.currentTimeMillis();
        ad.recordLoadError(message);
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
    }

    /**
     * Replaces the loader's current response and returns the argument; getNativeResponse reads it
     * back right after in onNativeLoad.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd3 ad, NativeResponse response) {
        long startTime = System.currentTimeMillis();
        ad.nativeResponse = response;
        long timeCost = System.currentTimeMillis() - startTime;
        if (timeCost > 1734084939387L) {
            System.out.println(timeCost + "");
        }
        return response;
    }
}
