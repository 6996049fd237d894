/*
 * Wraps a Baidu full-screen video ad as a bidding ad loader. loadAd builds the SDK ad object with
 * a callback listener, sets the request parameters and app sid, then starts the load. SDK events
 * are forwarded to the shared listener. Failures call notifyFailed and then retryLoad. Success is
 * reported only once the video download finishes, with the ECPM reported first when bidding is
 * complete. show, getAdObject and loadAdObject all rely on fullScreenAd, which is assigned only by
 * loadAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 百度全屏视频广告源
 */
public class FullScreenVideoSource extends BiddingAdLoader {

    /**
     * Null until loadAd runs, and replaced on every loadAd call, so show must come after a load.
     */
    private FullScreenVideoAd fullScreenAd;

    public FullScreenVideoSource(Context context, AdRequest request, PositionConfigBean.PositionConfigItem sourceConfig, AdListener2 listener, AdContainer2 adContainer, String dspCode) {
        super(context, request, sourceConfig, listener, adContainer, dspCode);
    }

    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    @Override
    public void loadAd() {
        // A new SDK ad and listener are created on each load, so callbacks from an earlier ad
        // still reach the same listener field.
        fullScreenAd = new FullScreenVideoAd(applicationContext, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                AppLogger.info(adId, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdExposure();
                }
            }

            @Override
            public void onAdClick() {
                AppLogger.info(adId, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                AppLogger.info(adId, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                AppLogger.error(adId, StringDecoder.decode("") + errorMsg);
                // Both the load failure here and the download failure below take the same path:
                // notifyFailed, then retryLoad.
                notifyFailed(errorMsg);
                retryLoad();
            }

            @Override
            public void playCompletion() {
                AppLogger.info(adId, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdComplete();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                AppLogger.info(adId, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void onAdLoaded() {
                // Only logs; the loaded event is held back until the video file has downloaded.
                AppLogger.info(adId, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(adId, StringDecoder.decode(""));
                // The SDK's ECPM level is parsed and sent to notifyEcpm before listener.onAdLoaded
                // fires.
                if (isBidComplete()) {
                    double ecpm = parsePrice(fullScreenAd.getECPMLevel());
                    notifyEcpm(ecpm);
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogger.error(adId, StringDecoder.decode(""));
                notifyFailed(StringDecoder.decode(""));
                retryLoad();
            }
        }, false);

        // Parameters and app sid must be set before load(), or that request goes out without them.
        fullScreenAd.setRequestParameters(buildRequestParameters().build());
        fullScreenAd.setAppSid(AppSdk.getConfig().getAppSid());
        fullScreenAd.load();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public void show(Activity activity) {
        fullScreenAd.show();
    }

    @Override
    public Object getAdObject() {
        return fullScreenAd;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        // 通过两层反射取出 SDK 内部持有的对象
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenAd)
                .field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
    }
}
