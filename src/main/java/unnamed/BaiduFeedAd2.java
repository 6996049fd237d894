/*
 * Loads one native feed ad through Baidu's BaiduNativeManager, keeps the first response, and
 * reports the outcome to the base loader and the listener. The manager is built in the constructor
 * from the context and the inherited adSlotId. loadAd must therefore finish successfully before
 * show, getAdObject or loadAdObject have a response to use. Both SDK failure callbacks, and an
 * empty result, go through reportLoadError and then notifyLoadFailed. show attaches the Activity
 * and a callback to the wrapper, then sets state 2.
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

public class BaiduFeedAd2 extends BiddingAdLoader {
    public BaiduFeedAd2(Context ctx, AdRequest request, PositionConfigBean.PositionConfigItem configItem, AdListener2 listener, AdContainer2 container, String placementId) {
        super(ctx, request, configItem, listener, container, placementId);
        nativeManager = new BaiduNativeManager(ctx, adSlotId);
    }

    private final BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    @Override
    public void loadAd() {
        final RequestParameters parameters = buildRequestParameters().build();
        // The app SID is read from global config and set again on every load, before the request
        // is sent.
        nativeManager.setAppSid(AppSdk.getConfig().getAppSid());
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNoAd(int i, String s) {
                // The message is the error code, a decoded separator, then the SDK text, e.g. code
                // 3 with text s.
                final String message = i + StringDecoder.decode("") + s;
                AppLogger.error(placementId, StringDecoder.decode("") + message);
                reportLoadError(message);
                notifyLoadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(placementId, StringDecoder.decode(""));
            }

            @Override
            public void onLpClosed() {
                AppLogger.info(placementId, StringDecoder.decode(""));
                // Closing the landing page is forwarded to the listener as an ad close.
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogger.error(placementId, StringDecoder.decode(""));
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AppLogger.info(placementId, StringDecoder.decode(""));
                // A null or empty list counts as a load failure, and the early return keeps
                // list.get(0) from throwing.
                if (list == null || list.size() == 0) {
                    reportLoadError(StringDecoder.decode(""));
                    notifyLoadFailed();
                    return;
                }
                // Only the first response is kept; any others in the list are dropped.
                nativeResponse = list.get(0);
                // The price is parsed from the ECPM level string and reported only when
                // isBidComplete is true.
                if (isBidComplete()) {
                    final double price = parsePrice(nativeResponse.getECPMLevel());
                    reportEcpm(price);
                }
                // The wrapper is built before onAdLoaded fires, so the listener can call show
                // right away.
                adWrapper = new NativeAdWrapper(context, nativeResponse, listener);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                final String message = i + StringDecoder.decode("") + s;
                AppLogger.error(placementId, StringDecoder.decode("") + message);
                reportLoadError(message);
                notifyLoadFailed();
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void show(Activity ctx) {
        // With no wrapper, state still becomes 2 and notifyShown still fires.
        if (adWrapper != null) {
            if (adWrapper instanceof NativeAdWrapper) {
                ((NativeAdWrapper) adWrapper).setContext(ctx);
            }
            adWrapper.setCallback(new AdCallbackHolder(super.listener, null) {
                @Override
                public void onFinished() {
                    super.onFinished();
                }
            });
        }
        this.state = 2;
        this.notifyShown();
    }

    @Override
    public Object getAdObject() {
        // This stays null until onNativeLoad has stored a response.
        return nativeResponse;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        // Reads a field of the response by reflection, and any reflection failure propagates to
        // the caller.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }
}
