/*
 * Loads and shows a Kuaishou SDK full-screen video ad and relays SDK events to the shared
 * AdListener2. load defers loadFullScreenAd through runWhenReady. On success the load callback
 * keeps the first ad in fullScreenAd, passes its media extra info to onExtrasReceived and calls
 * onAdLoaded. On failure it calls callBaseLoadFail and then callBaseFail. showAd and getAdInfo
 * depend on that stored ad: showAd does nothing until it is set and enabled, then attaches an
 * interaction listener and shows the ad in portrait, while getAdInfo reads the SDK's AdInfo from
 * it by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * # 全屏广告
 */
public class KsFullScreenAdAdapter extends KuaishouBidAd {

    /**
     * Set only by a successful load callback. While it is null, showAd returns without doing
     * anything and getAdInfo throws a NullPointerException.
     */
    private KsFullScreenVideoAd fullScreenAd;

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenAdAdapter(Context context,
                                 AdRequest adRequest,
                                 PositionConfigBean.PositionConfigItem positionConfigItem,
                                 AdListener2 adListener,
                                 AdContainer2 adContainer,
                                 String tag) {
        super(context,
                adRequest,
                positionConfigItem,
                adListener,
                adContainer,
                tag);
    }

    /**
     * Returns true regardless of load state; showAd makes its own null and isAdEnable checks
     * instead.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isLoadable() {
        return true;
    }

    @Override
    public void load() {
        // Loading is not started directly but handed to the base class's runWhenReady.
        runWhenReady(this::loadFullScreenAd);
    }

    /**
     * Builds the request from buildScene() and registers a single load listener. Every failure
     * path calls callBaseLoadFail first and then callBaseFail with a message.
     */
    private void loadFullScreenAd() {

        // 加载快手SDK全屏广告
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK error code and message are joined into both the log line and the failure
                // text passed to callBaseFail.
                AppLogger.error(tag, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                callBaseLoadFail();
                callBaseFail(code + StringDecoder.decode("") + msg);
            }

            // Left empty, so this callback never stores an ad; only onFullScreenVideoAdLoad does.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                AppLogger.error(tag, StringDecoder.decode(""));
                // Only the first element is used. A null list, an empty list or a null first
                // element is treated as a load failure.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    fullScreenAd = adList.get(0);
                    // Extras are passed to the base class before the listener hears onAdLoaded.
                    onExtrasReceived(fullScreenAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    callBaseLoadFail();
                    callBaseFail(StringDecoder.decode(""));
                }
            }
        });
    }


    /**
     * Does nothing if no ad is loaded, the ad reports itself disabled, or activity is null.
     */
    @Override
    public void showAd(Activity activity) {
        // 显示广告
        if (fullScreenAd != null && fullScreenAd.isAdEnable() && activity != null) {
            // showLandscape(false) requests portrait playback.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            AppLogger.debug(tag, StringDecoder.decode("") + posId);
            // A fresh interaction listener is set on every showAd call, before
            // showFullScreenVideoAd, so this showing's events reach adListener. Each relay is
            // skipped when adListener is null.
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AppLogger.info(tag, StringDecoder.decode(""));
                    if(adListener != null){
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AppLogger.info(tag, StringDecoder.decode(""));
                    // A dismiss reports two events to the listener, onDismiss and then onAdClosed.
                    if (adListener != null) {
                        adListener.onDismiss();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Play errors are only logged and are not forwarded to adListener.
                    AppLogger.info(tag, StringDecoder.decode("") + i + StringDecoder.decode("") + i1);
                }

                @Override
                public void onVideoPlayEnd() {
                    AppLogger.info(tag, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onVideoEnd();
                    }

                }

                @Override
                public void onVideoPlayStart() {
                    AppLogger.info(tag, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onVideoStart();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AppLogger.info(tag, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity, config);
        }
    }

    /**
     * Throws if no ad is loaded, if the ad's runtime class does not itself declare the named
     * field, or if the stored value is not an AdInfo.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        // 通过反射读取广告对象中的 AdInfo
        Class<?> aClass = fullScreenAd.getClass();
        Field field = aClass.getDeclaredField(StringDecoder.decode(""));
        // Allows the read even when the field is not public.
        field.setAccessible(true);
        return (AdInfo) field.get(fullScreenAd);
    }
}
