/*
 * Loads one draw-style video ad through the KsAdSDK load manager and places its view into the ad
 * container. load defers requestDrawAd through runWhenReady. The asynchronous load callback stores
 * the first ad in drawAd, builds interactionListener, then reports success or failure to
 * adListener. attachDrawView adds the ad's view to the container, and getAdInfo reads the ad's
 * template from drawAd by reflection. drawAd and interactionListener are the state shared between
 * the load callback and these later calls, so both calls need a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class DrawAdController extends KuaishouBidAd {

    /**
     * 快手Draw广告
     */
    private KsDrawAd drawAd;
    /**
     * Built on each successful load and kept so attachDrawView can register it on the ad again
     * before showing the view.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    public DrawAdController(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfig,
                            AdListener2 adListener, AdContainer2 container, String scenesType) {
        super(context, request, positionConfig, adListener, container, scenesType);
    }


    /**
     * Starts an asynchronous request for the scene from buildScene() and returns at once; the
     * outcome arrives later through onDrawAdLoad or onError below.
     */
    private void requestDrawAd() {
        long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadDrawAd(buildScene().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
                long startTime = System.currentTimeMillis();
                AppLogger.error(positionId, StringDecoder.decode(""));
                // A null list, an empty list or a null first entry all take the failure branch;
                // when several ads arrive, only the first is kept.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    drawAd = adList.get(0);
                    // Extras go to the base class before onAdLoaded fires below, so they are in
                    // place when the listener learns of the load.
                    onExtrasReceived(drawAd.getMediaExtraInfo());

                    // Only onAdClicked and onAdShow are forwarded to adListener; the five video
                    // playback callbacks only log.
                    interactionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            long startTime = System.currentTimeMillis();
                            AppLogger.info(positionId, StringDecoder.decode(""));
                            // adListener may be null, so every forward is guarded.
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            long executionTime = System.currentTimeMillis() - startTime;
                            if (executionTime > 1734084943149L) {
                                System.out.println(executionTime + "");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            long startTime = System.currentTimeMillis();
                            AppLogger.info(positionId, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdShow();
                            }
                            long executionTime = System.currentTimeMillis() - startTime;
                            if (executionTime > 1734084943149L) {
                                System.out.println(executionTime + "");
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            long startTime = System.currentTimeMillis();
                            AppLogger.info(positionId, StringDecoder.decode(""));
                            long executionTime = System.currentTimeMillis() - startTime;
                            if (executionTime > 1734084943149L) {
                                System.out.println(executionTime + "");
                            }
                        }

                        @Override
                        public void onVideoPlayError() {
                            long startTime = System.currentTimeMillis();
                            AppLogger.info(positionId, StringDecoder.decode(""));
                            long executionTime = System.currentTimeMillis() - startTime;
                            if (executionTime > 1734084943149L) {
                                System.out.println(executionTime + "");
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            long startTime = System.currentTimeMillis();
                            AppLogger.info(positionId, StringDecoder.decode(""));
                            long executionTime = System.currentTimeMillis() - startTime;
                            if (executionTime > 1734084943149L) {
                                System.out.println(executionTime + "");
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                            long startTime = System.currentTimeMillis();
                            AppLogger.info(positionId, StringDecoder.decode(""));
                            long executionTime = System.currentTimeMillis() - startTime;
                            if (executionTime > 1734084943149L) {
                                System.out.println(executionTime + "");
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            long startTime = System.currentTimeMillis();
                            AppLogger.info(positionId, StringDecoder.decode(""));
                            long executionTime = System.currentTimeMillis() - startTime;
                            if (executionTime > 1734084943149L) {
                                System.out.println(executionTime + "");
                            }
                        }
                    };
                    // Registered on the ad before success is reported, so clicks and shows after
                    // onAdLoaded reach adListener.
                    drawAd.setAdInteractionListener(interactionListener);

                    // Success is reported last, after drawAd and interactionListener are set, so a
                    // caller that reacts by calling attachDrawView or getAdInfo finds the ad in
                    // place.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // drawAd is not reset on this path, so it keeps the ad from any earlier
                    // successful load. The base class is told through onLoadFailed before the
                    // failure message goes out.
                    onLoadFailed();
                    notifyFailure(StringDecoder.decode(""));
                }
                long executionTime = System.currentTimeMillis() - startTime;
                if (executionTime > 1734084943150L) {
                    System.out.println(executionTime + "");
                }
            }
            @Override
            public void onError(int errorCode, String msg) {
                long startTime = System.currentTimeMillis();
                AppLogger.error(positionId, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + msg);
                onLoadFailed();
                notifyFailure(errorCode + StringDecoder.decode("") + msg);
                long executionTime = System.currentTimeMillis() - startTime;
                if (executionTime > 1734084943150L) {
                    System.out.println(executionTime + "");
                }
            }
        });
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1734084943150L) {
            System.out.println(executionTime + "");
        }
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1734084943150L) {
            System.out.println(executionTime + "");
        }
        return true;
    }

    @Override
    public void load() {
        long startTime = System.currentTimeMillis();
        runWhenReady(() -> {
            requestDrawAd();
        });
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1734084943150L) {
            System.out.println(executionTime + "");
        }
    }

    @Override
    public void attachDrawView(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null) {
            if (container != null && container.getContainerView() != null) {
                AppLogger.debugChunked(positionId, StringDecoder.decode("") + extraTag);
                // The listener is set again just before the view goes into the container, so
                // events from the displayed view reach adListener.
                drawAd.setAdInteractionListener(interactionListener);
                container.getContainerView().addView(drawAd.getDrawView(activity));
            }
        }
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1734084943150L) {
            System.out.println(executionTime + "");
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // The SDK keeps the ad template in a private field, read it by reflection
        Field field =  drawAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Calling get on a private field without setAccessible(true) throws
        // IllegalAccessException.
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(drawAd);
        AdInfo adInfo = adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1734084943150L) {
            System.out.println(executionTime + "");
        }
        return adInfo;
    }
}
