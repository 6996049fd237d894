/*
 * Loads one express-template feed ad through the Baidu SDK and shows it in the supplied container.
 * loadAd sets the app SID, requests ads and keeps only the first response. It then attaches an
 * interaction listener and renders that response, so onAdLoaded reaches the listener only after a
 * successful render, not on fetch. Every failure path (empty fill, fetch failure, no ad, render
 * failure) records a message and then calls handleLoadFailure. showAd needs the response stored by
 * an earlier load; without it, it reports error -100.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流
 */
public class BaiduFeedAdSource extends BiddingAdLoader {

    /**
     * When a response's style type equals this value, showAd sizes the ad to three quarters of the
     * screen width instead of the full parent width.
     */
    private static final int FEED_STYLE_TYPE = 41;

    private final BaiduNativeManager nativeManager;
    /**
     * Starts null; each successful load overwrites it, and showAd, getAdObject and loadAdObject
     * all read it.
     */
    private ExpressResponse expressResponse;

    public BaiduFeedAdSource(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem,
                             AdListener2 adListener, AdContainer2 adContainer, String adConfigId) {
        super(context, adRequest, configItem, adListener, adContainer, adConfigId);
        // The manager is built once per instance with the inherited appId, while the app SID is
        // applied again on every load.
        nativeManager = new BaiduNativeManager(context, appId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    @Override
    public void loadAd() {
        //创建RequestParameters
        RequestParameters.Builder builder = buildRequestParameters();
        RequestParameters requestParameters = builder.build();

        nativeManager.setAppSid(AppSdk.getConfig().getAppSid());
        //加载信息流模板广告
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                AppLogger.info(positionId, StringDecoder.decode(""));
                // A null or empty list counts as no fill and goes down the same failure path as an
                // SDK error.
                if (list == null || list.size() == 0) {
                    //广告填充为0
                    setLoadFailMessage(StringDecoder.decode(""));
                    handleLoadFailure();
                    return;
                }
                // Only the first response is used; any further ones in the list are ignored.
                expressResponse = list.get(0);
                // The price is updated only if isBidComplete() is already true when the ad
                // arrives. The response's ECPM level goes through parsePrice before it is passed
                // to updateEcpm.
                if (isBidComplete()) {
                    updateEcpm(parsePrice(expressResponse.getECPMLevel()));
                }
                // The listener is attached before render() is called, so render success or failure
                // reaches this object.
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdExposed() {
                        AppLogger.error(positionId, StringDecoder.decode(""));
                        // With no listener set, exposure and click events are only logged.
                        if (listener != null) {
                            listener.onAdExposure();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        AppLogger.error(positionId, StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        // Union clicks are logged but not forwarded to the listener.
                        AppLogger.error(positionId, StringDecoder.decode(""));
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float v, float v1) {
                        AppLogger.error(positionId, StringDecoder.decode("") + v
                                + StringDecoder.decode("") + v1);
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String s, int i) {
                        // Combines the SDK's numeric render error code with its text, so the
                        // stored failure message carries both.
                        String message = i + StringDecoder.decode("") + s;
                        AppLogger.error(positionId, StringDecoder.decode("") + message);
                        setLoadFailMessage(message);
                        handleLoadFailure();
                    }
                });
                expressResponse.render();
            }

            @Override
            public void onNativeFail(int code, String message) {
                // Reuses the parameter to build the code-plus-text message that is stored as the
                // failure reason.
                message = code + StringDecoder.decode("") + message;
                AppLogger.error(positionId, StringDecoder.decode("") + message);
                setLoadFailMessage(message);
                handleLoadFailure();
            }

            @Override
            public void onNoAd(int code, String message) {
                message = code + StringDecoder.decode("") + message;
                AppLogger.error(positionId, StringDecoder.decode("") + message);
                setLoadFailMessage(message);
                handleLoadFailure();
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(positionId, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogger.info(positionId, StringDecoder.decode(""));
            }

            @Override
            public void onLpClosed() {
                AppLogger.info(positionId, StringDecoder.decode(""));
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Showing requires both a loaded response and the SDK reporting it still available.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            if (adContainer.getContainerView() != null && expressAdView != null) {
                ViewGroup.LayoutParams params;
                if (expressResponse.getStyleType() == FEED_STYLE_TYPE) {
                    // For example, a 1080 px wide screen gives a width of 1080 * 3 / 4 = 810 px,
                    // with the height left to wrap content.
                    params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Binds the showing activity before the view is added to the container.
                expressResponse.bindInteractionActivity(activity);
                adContainer.getContainerView().addView(expressAdView, params);
            } else {
                // A missing container view or missing ad view is reported with the same -100 code
                // as an unavailable ad.
                notifyError(-100, StringDecoder.decode(""));
            }
        } else {
            notifyError(-100, StringDecoder.decode(""));
        }
    }

    @Override
    public Object getAdObject() {
        // Returns the raw SDK response, which is null until a load has delivered at least one ad.
        return expressResponse;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        // Reads a named field out of the SDK response by reflection, and any reflection failure
        // propagates as the declared Throwable.
        return ReflectUtils.reflect(expressResponse).field(StringDecoder.decode("")).get();
    }

}
