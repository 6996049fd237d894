/*
 * Loads and shows a Kuaishou interstitial ad for one ad position, and reports each outcome to the
 * AdListener2 given to the constructor. startLoad defers the SDK request through runWhenReady. On
 * a non-empty result, the load callback keeps the first ad in ksAd, builds an interaction listener
 * that forwards click, show, page-dismiss and skip events, and only then signals onAdLoaded.
 * showAd and getAdInfo rely on that stored ad, so they only make sense after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * @describe 快手插屏广告
 */
public class KsInterstitialPresenter extends KuaishouBidAd {

    /**
     * Prefix added to every log message written by this class.
     */
    public String logTag = StringFog.decrypt("");

    @Nullable
    private KsInterstitialAd ksAd;
    /**
     * A new listener is created in every successful load callback and kept here so showAd can
     * attach it again before showing.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;


    public KsInterstitialPresenter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem adPositionInfoBean,
                                   AdListener2 listener, AdContainer2 adContainer,
                                   String posId) {
        // The listener, posId, adTag and videoSoundMode fields read below are not declared here,
        // so they come from KuaishouBidAd.
        super(context, adRequest, adPositionInfoBean, listener, adContainer, posId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public boolean isReady() {
        // Returns true unconditionally, whether or not an ad has been loaded.
        return true;
    }

    @Override
    public void startLoad() {
        // The SDK request starts only when the superclass runs this callback, not when startLoad
        // is called.
        runWhenReady(this::loadAd);
    }

    private void loadAd() {
        // The scene comes from the superclass's buildScene, and the SDK calls the listener back
        // asynchronously.
        KsAdSDK.getLoadManager().loadInterstitialAd(buildScene().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Error path: logs the code and message, signals the load failure, then reports
                // the code and message joined into one string.
                AppLogger.error(getPosIdOnError(), logTag + StringFog.decrypt("") + code + StringFog.decrypt("") + msg);
                notifyLoadFailed();
                reportLoadError(code + StringFog.decrypt("") + msg);
            }

            @Override
            public void onRequestResult(int adPrice) {
                // The price is only logged; nothing here acts on it.
                AppLogger.info(getPosIdOnRequest(), logTag + StringFog.decrypt("") + adPrice);
            }


            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                AppLogger.info(getPosId(), logTag + StringFog.decrypt("") + adList);
                // A null or empty list takes the failure path. Otherwise only index 0 is used, so
                // a list of three ads keeps the first and drops the other two.
                if (adList != null && adList.size() != 0) {
                    setKsAd(adList.get(0));
                    // The ad's media extra info is handed on before any listener hears about the
                    // load.
                    onExtrasReceived(ksAd.getMediaExtraInfo());

                    setInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {

                            AppLogger.info(getPosIdOnClick(), logTag + StringFog.decrypt(""));
                            // The null check and the call read the same listener field, so the
                            // click is forwarded only when a listener exists.
                            if (getClickListenerRef() != null) {
                                getClickListener().onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AppLogger.info(getPosIdOnShow(), logTag + StringFog.decrypt(""));

                            if (getListener() != null) {
                                getShowListener().onAdShowed();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            // Closing is only logged here; the listener's onAdClosed fires from
                            // onPageDismiss instead.
                            AppLogger.info(getPosIdOnAdClosed(), logTag + StringFog.decrypt(""));
                        }

                        @Override
                        public void onPageDismiss() {
                            AppLogger.info(getPosIdOnPageDismiss(), logTag + StringFog.decrypt(""));

                            if (getAdListener() != null) {
                                getCloseListener().onAdClosed();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            // Video errors, play start and play end are only logged and never
                            // reach the listener.
                            AppLogger.info(getPosIdOnVideoError(), logTag + StringFog.decrypt("") + code + StringFog.decrypt("") + extra);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            AppLogger.info(getPosIdOnVideoEnd(), logTag + StringFog.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayStart() {
                            AppLogger.info(getPosIdOnVideoStart(), logTag + StringFog.decrypt(""));
                        }

                        @Override
                        public void onSkippedAd() {
                            AppLogger.info(getPosIdOnSkip(), logTag + StringFog.decrypt(""));
                            if (getSkipListenerOrNull() != null) {
                                getSkipListener().onSkippedVideo();
                            }
                        }
                    });
                    // The same listener is attached again in showAd.
                    ksAd.setAdInteractionListener(getInteractionListener());
                    if (getLoadListenerRef() != null) {
                        // Fires only after ksAd and its listener are set, so a showAd call made
                        // from onAdLoaded finds both.
                        getLoadListener().onAdLoaded();
                    }
                } else {
                    // An empty result calls the same onLoadFailed as an SDK error, but reports a
                    // different message.
                    notifyLoadFailedEmpty();
                    reportEmptyLoad(StringFog.decrypt(""));
                }

            }
        });

    }

    private void setInteractionListener(KsInterstitialAd.AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    private KsInterstitialAd.AdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    /**
     * Each of these listener getters returns the same listener field; they differ only in name.
     */
    private AdListener2 getLoadListenerRef() {
        return listener;
    }

    private AdListener2 getClickListener() {
        return listener;
    }

    private AdListener2 getClickListenerRef() {
        return listener;
    }

    private AdListener2 getLoadListener() {
        return listener;
    }

    private AdListener2 getAdListener() {
        return listener;
    }

    private AdListener2 getSkipListener() {
        return listener;
    }

    private AdListener2 getSkipListenerOrNull() {
        return listener;
    }

    private AdListener2 getListener() {
        return listener;
    }

    private AdListener2 getShowListener() {
        return getListener();
    }

    private AdListener2 getCloseListener() {
        return getListener();
    }

    private void setKsAd(KsInterstitialAd ksAd) {
        this.ksAd = ksAd;
    }

    /**
     * Each posId getter returns the same posId; the name only marks which event is being logged.
     */
    private String getPosId() {
        return posId;
    }


    private String getPosIdOnClick() {
        return posId;
    }

    private String getPosIdOnShow() {
        return posId;
    }

    private String getPosIdOnAdClosed() {
        return posId;
    }

    private String getPosIdOnPageDismiss() {
        return posId;
    }

    private String getPosIdOnVideoError() {
        return posId;
    }

    private String getPosIdOnVideoEnd() {
        return posId;
    }

    private String getPosIdOnVideoStart() {
        return posId;
    }

    private String getPosIdOnRequest() {
        return posId;
    }

    private String getPosIdOnError() {
        return posId;
    }

    private String getPosIdOnSkip() {
        return posId;
    }


    /**
     * Both failure helpers call onLoadFailed, and both report helpers call reportError.
     */
    private void notifyLoadFailed() {
        onLoadFailed();
    }

    private void notifyLoadFailedEmpty() {
        onLoadFailed();
    }

    private void reportLoadError(String msg) {
        reportError(msg);
    }

    private void reportEmptyLoad(String msg) {
        reportError(msg);
    }

    @Override
    public void showAd(Activity activity) {
        // Returns without calling any listener when no ad has loaded or no activity was passed.
        if (ksAd == null || activity == null) {
            return;
        }
        AppLogger.debugChunked(posId, StringFog.decrypt("") + adTag);
        KsVideoPlayConfig.Builder configBuild = new KsVideoPlayConfig.Builder();
        // The config is built with the SDK defaults; sound is changed on the built object
        // afterwards.
        KsVideoPlayConfig playConfig = configBuild.build();
        ksAd.setAdInteractionListener(interactionListener);
        // 设置声音 0-默认，1-关声音，其他-开声音
        if (videoSoundMode != 0) {
            // For example, a mode of 1 gives setVideoSoundEnable(false) and a mode of 2 gives
            // true, while 0 skips the call and keeps the SDK default.
            playConfig.setVideoSoundEnable(videoSoundMode != 1);
        }
        ksAd.showInterstitialAd(activity, playConfig);
    }


    @Override
    public Object getAdInfo() throws Throwable {
        // Reads a field of the ad object by reflection. getDeclaredField only finds fields
        // declared on the runtime class itself, and any reflection failure is thrown to the
        // caller.
        Class<?> objClass = ksAd.getClass();
        Field field = objClass.getDeclaredField(StringFog.decrypt(""));
        field.setAccessible(true);
        // get value
        AdTemplate obj = (AdTemplate) field.get(ksAd);
        // Returns null when the template is null or its adInfoList is empty; otherwise returns the
        // first entry of that list.
        if (obj == null || obj.adInfoList.size() <= 0) {
            return null;
        }
        return obj.adInfoList.get(0);
    }
}
