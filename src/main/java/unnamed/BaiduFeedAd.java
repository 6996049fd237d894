/*
 * Requests one Baidu native feed ad through BaiduNativeManager, keeps the first returned
 * NativeResponse, wraps it in a display object and exposes it for showing and bidding. loadAd
 * sends the request, and the SDK callback takes one of two paths. On failure it stores an error
 * message and calls handleLoadFailure. On success it stores the response, reports eCPM once
 * bidding is complete, picks BaiduNativeAd or NativeFeedAd by style type and notifies the
 * listener. The static helpers let the anonymous callback reach this instance's fields and
 * inherited methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd extends BiddingAdLoader {
    private BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad gets a non-empty list; getAdObject and loadAdObject both read
     * it.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem adPositionItem, AdListener2 adListener, AdContainer2 adContainer, String sourceType) {
        super(context, adRequest, adPositionItem, adListener, adContainer, sourceType);
        // Built once per instance from the context and the inherited appKey, so every loadAd call
        // reuses the same manager.
        nativeManager = new BaiduNativeManager(context, appKey);
    }

    @Override
    public void loadAd() {
        RequestParameters param;
        param = buildRequestParameters().build();

        // The app sid is read from global config before each request, so a config change takes
        // effect on the next load.
        nativeManager.setAppSid(AppSdk.getConfig().getAppSid());
        nativeManager.loadFeedAd(param, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int reason, String message) {
                // Joins the reason code and SDK message into one string. It is stored with
                // setErrorMessage before handleLoadFailure runs, so the message is already set
                // when failure handling starts.
                String errorMessage = reason + StringDecoder.decode("") + message;
                AppLogger.error(getErrorMessageOnFail(BaiduFeedAd.this), StringDecoder.decode("") + errorMessage);
                recordNativeError(BaiduFeedAd.this, errorMessage);
                reportNativeFail(BaiduFeedAd.this);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                AppLogger.info(getErrorMessageOnLoad(BaiduFeedAd.this), StringDecoder.decode(""));
                // A null or empty list counts as a failure, handled like onNativeFail but with its
                // own stored message.
                if (nativeResponses == null || nativeResponses.size() == 0) {
                    recordEmptyLoadError(BaiduFeedAd.this, StringDecoder.decode(""));
                    reportEmptyLoad(BaiduFeedAd.this);
                } else {
                    // Only the first response is kept; any further ones in the list are dropped.
                    NativeResponse response = nativeResponses.get(0);
                    setNativeResponse(BaiduFeedAd.this, response);
                    // eCPM is reported only when isBidComplete is true; parsePrice turns the
                    // ECPMLevel string into a double, which is boxed to Double for setEcpm.
                    if (isBidComplete()) {
                        double price = parsePrice(getNativeResponse(BaiduFeedAd.this).getECPMLevel());
                        setEcpm(BaiduFeedAd.this, price);
                    }
                    if (getNativeResponse(BaiduFeedAd.this).getStyleType() == 37) {//37 样式：使用 BaiduNativeAd 并预加载视频素材
                        AppLogger.info(getErrorMessageOnVideoAd(BaiduFeedAd.this), StringDecoder.decode(""));
                        NativeResponse finalResponse = getNativeResponse(BaiduFeedAd.this);
                        // The cast on the next line relies on a style-37 response being an
                        // XAdNativeResponse; any other runtime type would throw ClassCastException
                        // there.
                        setDisplayAd(BaiduFeedAd.this, new BaiduNativeAd(getContext(BaiduFeedAd.this), finalResponse, getListenerForClick(BaiduFeedAd.this)));
                        ((XAdNativeResponse) getNativeResponse(BaiduFeedAd.this)).preloadVideoMaterial();
                    } else {
                        AppLogger.info(getErrorMessageOnFeedAd(BaiduFeedAd.this), StringDecoder.decode(""));
                        NativeResponse finalResponse = getNativeResponse(BaiduFeedAd.this);
                        // Other styles are wrapped in NativeFeedAd, which gets no context, only
                        // the response and listener.
                        setDisplayAdCopy(BaiduFeedAd.this, new NativeFeedAd(finalResponse, getListenerForShow(BaiduFeedAd.this)));
                    }
                    // Both helpers return the same adListener field, so this is a null check.
                    // onAdLoaded fires only after adData is set, so a listener can show right
                    // away.
                    if (getFeedListener(BaiduFeedAd.this) != null) {
                        getAdListener(BaiduFeedAd.this).onAdLoaded();
                    }
                }
            }

            @Override
            public void onLpClosed() {
                // Landing-page close, video download failure and video download success only log;
                // none changes state or reports to the listener.
                AppLogger.info(getErrorMessageOnLpClosed(BaiduFeedAd.this), StringDecoder.decode(""));
            }

            @Override
            public void onNoAd(int reason, String message) {
                String errorMessage = reason + StringDecoder.decode("") + message;
                AppLogger.error(getErrorMessageOnNoAd(BaiduFeedAd.this), StringDecoder.decode("") + errorMessage);
                recordNoAdError(BaiduFeedAd.this, errorMessage);
                reportNoAd(BaiduFeedAd.this);
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogger.info(getErrorMessageOnVideoFailed(BaiduFeedAd.this), StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(getErrorMessageOnVideoSuccess(BaiduFeedAd.this), StringDecoder.decode(""));
            }
        });

    }

    @Override
    public void showAd(Activity activity) {

        // With null adData, for example before a successful load, showAd skips straight to marking
        // the show as started.
        if (adData != null) {

            // Only BaiduNativeAd has its own showAd called; a NativeFeedAd just receives the
            // callback below.
            if (adData instanceof BaiduNativeAd) {
                BaiduNativeAd ad = (BaiduNativeAd) adData;
                ad.showAd(activity);
            }

            // Wraps adListener with a null second argument; the onFinished override only delegates
            // to super.
            AdCallbackHolder callback = new AdCallbackHolder(adListener, null) {
                @Override
                public void onFinished() {
                    super.onFinished();
                }
            };
            adData.setCallback(callback);

        }

        // showState becomes 2 and onShowStarted runs whether or not adData existed.
        showState = 2;
        onShowStarted();
    }

    @Override
    public Object getAdObject() {
        // Returns the raw SDK response, or null before a successful load.
        return nativeResponse;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        // Reads a field of the stored response by reflection through ReflectUtils, with the field
        // name from StringDecoder; any reflection error propagates through throws Throwable.
        Object value = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        return value;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    /**
     * reportNoAd, reportNativeFail and reportEmptyLoad all call handleLoadFailure; the three
     * failure paths differ only in the message stored before it.
     */
    public static void reportNoAd(BaiduFeedAd baiduFeedAd) {
        baiduFeedAd.handleLoadFailure();
    }

    public static AdListener2 getAdListener(BaiduFeedAd baiduFeedAd) {
        return baiduFeedAd.adListener;
    }

    public static AdListener2 getFeedListener(BaiduFeedAd baiduFeedAd) {
        return baiduFeedAd.adListener;
    }

    /**
     * setDisplayAd and setDisplayAdCopy both assign adData and return their argument, so the last
     * one called wins.
     */
    public static AdData setDisplayAd(BaiduFeedAd baiduFeedAd, AdData baiduNativeAd) {
        baiduFeedAd.adData = baiduNativeAd;
        return baiduNativeAd;
    }

    /**
     * Forwards to the inherited reportEcpm without changing the price.
     */
    public static void setEcpm(BaiduFeedAd baiduFeedAd, Double price) {
        baiduFeedAd.reportEcpm(price);
    }

    public static void recordNoAdError(BaiduFeedAd baiduFeedAd, String errorMessage) {
        baiduFeedAd.setErrorMessage(errorMessage);
    }

    public static void recordEmptyLoadError(BaiduFeedAd baiduFeedAd, String string) {
        baiduFeedAd.setErrorMessage(string);
    }

    /**
     * Stores and returns the response, so later getNativeResponse calls in the callback see it.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd baiduFeedAd, NativeResponse response) {
        baiduFeedAd.nativeResponse = response;
        return response;
    }

    public static void recordNativeError(BaiduFeedAd baiduFeedAd, String errorMessage) {
        baiduFeedAd.setErrorMessage(errorMessage);
    }

    public static NativeResponse getNativeResponse(BaiduFeedAd baiduFeedAd) {
        return baiduFeedAd.nativeResponse;
    }

    /**
     * Every getErrorMessageOn helper returns the current errorMessage field, which the callback
     * passes as the first AppLogger argument.
     */
    public static String getErrorMessageOnLoad(BaiduFeedAd baiduFeedAd) {
        return baiduFeedAd.errorMessage;
    }

    public static String getErrorMessageOnVideoSuccess(BaiduFeedAd baiduFeedAd) {
        return baiduFeedAd.errorMessage;
    }

    public static Context getContext(BaiduFeedAd baiduFeedAd) {
        return baiduFeedAd.context;
    }

    public static String getErrorMessageOnFail(BaiduFeedAd baiduFeedAd) {
        return baiduFeedAd.errorMessage;
    }

    public static String getErrorMessageOnLpClosed(BaiduFeedAd baiduFeedAd) {
        return baiduFeedAd.errorMessage;
    }

    public static String getErrorMessageOnNoAd(BaiduFeedAd baiduFeedAd) {
        return baiduFeedAd.errorMessage;
    }

    public static AdData setDisplayAdCopy(BaiduFeedAd baiduFeedAd, AdData nativeFeedAd) {
        baiduFeedAd.adData = nativeFeedAd;
        return nativeFeedAd;
    }

    public static String getErrorMessageOnVideoFailed(BaiduFeedAd baiduFeedAd) {
        return baiduFeedAd.errorMessage;
    }

    public static AdListener2 getListenerForClick(BaiduFeedAd baiduFeedAd) {
        return baiduFeedAd.adListener;
    }

    public static void reportNativeFail(BaiduFeedAd baiduFeedAd) {
        baiduFeedAd.handleLoadFailure();
    }

    public static String getErrorMessageOnFeedAd(BaiduFeedAd baiduFeedAd) {
        return baiduFeedAd.errorMessage;
    }

    public static AdListener2 getListenerForShow(BaiduFeedAd baiduFeedAd) {
        return baiduFeedAd.adListener;
    }

    public static String getErrorMessageOnVideoAd(BaiduFeedAd baiduFeedAd) {
        return baiduFeedAd.errorMessage;
    }

    public static void reportEmptyLoad(BaiduFeedAd baiduFeedAd) {
        baiduFeedAd.handleLoadFailure();
    }

    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }
}
