/*
 * Adapts full-screen video ads from KsAdSDK to the load, show and callback flow of its base class.
 * load passes loadAd to runWhenReady. The SDK callback keeps the first ad returned, records its
 * media extra info and eCPM, and signals onAdLoaded, or else reports a load failure and an error.
 * show only works after a successful load: it attaches an interaction listener that passes
 * playback and click events on to adListener, builds a portrait play config with the sound mode
 * applied, and opens the ad on the given activity. getAdInfo reads internal data from the same
 * stored ad through reflection.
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
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdapter extends KuaishouBidAd {

    /**
     * Set only in the load callback. Until then show returns without doing anything, and getAdInfo
     * throws a NullPointerException from getClass.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;


    public KsFullScreenVideoAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, AdContainer2 adContainer, String requestId) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, requestId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void load() {
        // The request is handed over as a method reference, so runWhenReady in the base class
        // decides when loadAd runs.
        runWhenReady(this::loadAd);
    }

    private void loadAd() {
        // Results arrive asynchronously through this listener. The request scene comes from the
        // inherited buildScene builder.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLogger.error(logTag, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // An SDK error reports both a load failure and an error text made from the code
                // and message. Any ad kept from an earlier load stays in fullScreenVideoAd.
                reportLoadFailure();
                reportError(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                AppLogger.error(logTag, StringDecoder.decode(""));
                // Only the first ad is used. A null list, an empty list or a null first element
                // all take the failure branch.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    fullScreenVideoAd = adList.get(0);
                    setAdInfo(fullScreenVideoAd.getMediaExtraInfo());
                    // The SDK value is divided by 100, so 1500 becomes 15.0. Zero or a negative
                    // value leaves the previously set ecpm unchanged.
                    if (fullScreenVideoAd.getECPM() > 0) {
                        setEcpm(fullScreenVideoAd.getECPM() / 100.0);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    reportLoadFailure();
                    reportError(StringDecoder.decode(""));
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {

            }
        });
    }


    @Override
    public boolean isReady() {
        return true;
    }


    @Override
    public void show(Activity activity) {
        // If no ad is loaded, the SDK reports the ad as not enabled, or the activity is null, show
        // returns without notifying adListener.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
            if (activity != null) {
                // Each call to show replaces the listener that was attached to the ad before.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AppLogger.info(logTag, StringDecoder.decode(""));

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        AppLogger.info(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            // Dismissal fires onPageDismissed and then onAdClosed, in that order.
                            adListener.onPageDismissed();
                            adListener.onAdClosed();
                        }
                    }


                    @Override
                    public void onSkippedVideo() {
                        AppLogger.info(logTag, StringDecoder.decode(""));

                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }


                    @Override
                    public void onVideoPlayEnd() {
                        AppLogger.info(logTag, StringDecoder.decode(""));

                        if (adListener != null) {
                            adListener.onVideoEnd();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        // Playback errors are only logged. adListener is not told about them.
                        AppLogger.info(logTag, StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AppLogger.info(logTag, StringDecoder.decode(""));

                        if (adListener != null) {
                            adListener.onVideoStart();
                        }
                    }
                });


                // showLandscape(false) requests portrait playback.
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                // 0 keeps the SDK's default sound setting, 1 mutes the video
                if (soundMode != 0) {
                    // For example, soundMode 1 gives setVideoSoundEnable(false), while 2 or any
                    // other nonzero value turns sound on.
                    config.setVideoSoundEnable(soundMode != 1);
                }
                AppLogger.debugChunked(logTag, StringDecoder.decode("") + extraTag);
                fullScreenVideoAd.showFullScreenVideoAd(activity, config);
            }
        }
    }


    @Override
    public Object getAdInfo() throws Throwable {
        // Reads the SDK's internal ad info through reflection
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // getDeclaredField searches only the runtime class and not its superclasses. A missing
        // field throws NoSuchFieldException, and a field of another type fails the cast on the
        // next line; both propagate to the caller.
        field.setAccessible(true);
        AdInfo adInfo = (AdInfo) field.get(this.fullScreenVideoAd);
        return adInfo;
    }

}
