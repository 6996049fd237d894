/*
 * Loads one config feed ad through KsAdSDK, wires its interaction callbacks to the adapter's
 * AdListener2, and adds its view to the ad container on request. loadAd builds a scene sized to
 * the container and defers loadFeedAd through runWhenReady. The SDK's FeedAdListener then either
 * releases state and reports an error, or stores the first ad, mutes it, installs an interaction
 * listener and signals onAdLoaded. attachAdView later puts the stored ad's view into the
 * container, and getAdInfo reads the ad's AdInfo by reflection. The static accessors let the
 * anonymous listeners reach the adapter's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsFeedAdAdapter extends KuaishouBidAd {
    /**
     * First ad of the last successful load. It stays null until onFeedAdLoad stores one, and
     * attachAdView and getAdInfo rely on it.
     */
    private KsFeedAd feedAd;
    /**
     * Built in onFeedAdLoad and kept so attachAdView can set it on the ad again before adding the
     * view.
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public KsFeedAdAdapter(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, AdContainer2 adContainer, String adapterSimpleName) {
        super(context, request, positionConfigItem, adListener, adContainer, adapterSimpleName);
    }

    /**
     * Asks the KsAdSDK load manager for a config feed ad with the built scene. The result arrives
     * later in one of the two callbacks below, not in this method.
     */
    private void loadFeedAd(KsScene.Builder sceneBuilder) {
        long currentTimeMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadConfigFeedAd(sceneBuilder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String str) {
                long currentTimeMillis = System.currentTimeMillis();
                // Logs the code and message under tagName, releases ad state, then reports the
                // same code and message as the failure text.
                AppLogger.error(KsFeedAdAdapter.getTagId(KsFeedAdAdapter.this), StringDecoder.decode("") + code + StringDecoder.decode("") + str);
                KsFeedAdAdapter.notifyLoadFailed(KsFeedAdAdapter.this);
                KsFeedAdAdapter.reportFailure(KsFeedAdAdapter.this, code + StringDecoder.decode("") + str);
                long currentTimeMillis2 = System.currentTimeMillis();
                long elapsed = currentTimeMillis2 - currentTimeMillis;
                if (elapsed > 1734084943148L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.error(KsFeedAdAdapter.getTagValue(KsFeedAdAdapter.this), StringDecoder.decode(""));
                // A null list, an empty list or a null first element all count as no ad: state is
                // released, an error is reported, and onAdLoaded is not called. Only element 0 is
                // used, even when the list holds more.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    KsFeedAdAdapter.notifyNoAd(KsFeedAdAdapter.this);
                    KsFeedAdAdapter.reportErrorMessage(KsFeedAdAdapter.this, StringDecoder.decode(""));
                } else {
                    KsFeedAdAdapter.setFeedAd(KsFeedAdAdapter.this, list.get(0));
                    KsFeedAdAdapter ksFeedAdAdapter = KsFeedAdAdapter.this;
                    // Media extra info is applied before the listener is installed and before
                    // onAdLoaded is signalled.
                    ksFeedAdAdapter.applyMediaExtra(KsFeedAdAdapter.getFeedAd(ksFeedAdAdapter).getMediaExtraInfo());
                    // Video sound is turned off on every ad this path stores.
                    KsFeedAdAdapter.getFeedAd(KsFeedAdAdapter.this).setVideoSoundEnable(false);
                    KsFeedAdAdapter.setInteractionListener(KsFeedAdAdapter.this, new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLogger.info(KsFeedAdAdapter.getTagLabel(KsFeedAdAdapter.this), StringDecoder.decode(""));
                            // The null check and the call both read the same adListener field, so
                            // the click is forwarded only when a listener was supplied.
                            if (KsFeedAdAdapter.getAdCloseListener(KsFeedAdAdapter.this) != null) {
                                KsFeedAdAdapter.getAdLoadListener(KsFeedAdAdapter.this).onAdClicked();
                            }
                            long currentTimeMillis2 = System.currentTimeMillis();
                            long elapsed = currentTimeMillis2 - currentTimeMillis;
                            if (elapsed > 1734084943147L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLogger.info(KsFeedAdAdapter.getTagKey(KsFeedAdAdapter.this), StringDecoder.decode(""));
                            // Same pattern: a show is forwarded as onAdShowed only when adListener
                            // is not null.
                            if (KsFeedAdAdapter.getAdEventListener(KsFeedAdAdapter.this) != null) {
                                KsFeedAdAdapter.getAdCallback(KsFeedAdAdapter.this).onAdShowed();
                            }
                            long currentTimeMillis2 = System.currentTimeMillis();
                            long elapsed = currentTimeMillis2 - currentTimeMillis;
                            if (elapsed > 1734084943147L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLogger.info(KsFeedAdAdapter.getTagName(KsFeedAdAdapter.this), StringDecoder.decode(""));
                            // A dislike is forwarded to the listener as onAdClosed.
                            if (KsFeedAdAdapter.getAdReportListener(KsFeedAdAdapter.this) != null) {
                                KsFeedAdAdapter.getAdListener(KsFeedAdAdapter.this).onAdClosed();
                            }
                            long currentTimeMillis2 = System.currentTimeMillis();
                            long elapsed = currentTimeMillis2 - currentTimeMillis;
                            if (elapsed > 1734084943147L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        // The download tips dialog events are received but not forwarded to
                        // adListener.
                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            long currentTimeMillis = System.currentTimeMillis();
                            long currentTimeMillis2 = System.currentTimeMillis();
                            long elapsed = currentTimeMillis2 - currentTimeMillis;
                            if (elapsed > 1734084943147L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            long currentTimeMillis = System.currentTimeMillis();
                            long currentTimeMillis2 = System.currentTimeMillis();
                            long elapsed = currentTimeMillis2 - currentTimeMillis;
                            if (elapsed > 1734084943147L) {
                                System.out.println(elapsed + "");
                            }
                        }
                    });
                    // The listener is attached here right after load and again in attachAdView
                    // before the view is added.
                    KsFeedAdAdapter.getFeedAd(KsFeedAdAdapter.this).setAdInteractionListener(KsFeedAdAdapter.getInteractionListener(KsFeedAdAdapter.this));
                    // onAdLoaded is the last step, after the ad is stored, muted and wired.
                    if (KsFeedAdAdapter.getAdStateListener(KsFeedAdAdapter.this) != null) {
                        KsFeedAdAdapter.getAdShowListener(KsFeedAdAdapter.this).onAdLoaded();
                    }
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                long elapsed = currentTimeMillis2 - currentTimeMillis;
                if (elapsed > 1734084943148L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943148L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static accessor for the private feedAd field, used by the anonymous listeners through an
     * explicit adapter argument.
     */
    public static KsFeedAd getFeedAd(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        KsFeedAd ksFeedAd = ksFeedAdAdapter.feedAd;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return ksFeedAd;
    }

    /**
     * Returns the stored interaction listener, which is null before a successful load.
     */
    public static KsFeedAd.AdInteractionListener getInteractionListener(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        KsFeedAd.AdInteractionListener adInteractionListener = ksFeedAdAdapter.interactionListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return adInteractionListener;
    }

    /**
     * getAdListener, getAdCallback, getAdEventListener, getAdStateListener, getAdLoadListener,
     * getAdShowListener, getAdCloseListener and getAdReportListener all return the same adListener
     * field. A null check through one and a call through another therefore reach the same object.
     */
    public static AdListener2 getAdListener(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = ksFeedAdAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    /**
     * getTagName, getTagLabel, getTagId, getTagKey and getTagValue all return tagName, the log tag
     * used throughout.
     */
    public static String getTagName(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFeedAdAdapter.tagName;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getTagLabel(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFeedAdAdapter.tagName;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Passes the message to reportError; reportFailure does exactly the same.
     */
    public static void reportErrorMessage(KsFeedAdAdapter ksFeedAdAdapter, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFeedAdAdapter.reportError(str);
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener2 getAdCallback(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = ksFeedAdAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static AdListener2 getAdEventListener(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = ksFeedAdAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static AdListener2 getAdStateListener(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = ksFeedAdAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static AdListener2 getAdLoadListener(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = ksFeedAdAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    /**
     * Calls releaseAdState, as notifyNoAd does, so a load error and an empty result leave the
     * adapter in the same state.
     */
    public static void notifyLoadFailed(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFeedAdAdapter.releaseAdState();
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943148L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stores the listener and returns it, so it can be assigned and used in one expression.
     */
    public static KsFeedAd.AdInteractionListener setInteractionListener(KsFeedAdAdapter ksFeedAdAdapter, KsFeedAd.AdInteractionListener adInteractionListener) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFeedAdAdapter.interactionListener = adInteractionListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return adInteractionListener;
    }

    public static String getTagId(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFeedAdAdapter.tagName;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943148L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener2 getAdShowListener(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = ksFeedAdAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static void notifyNoAd(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFeedAdAdapter.releaseAdState();
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener2 getAdCloseListener(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = ksFeedAdAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static void reportFailure(KsFeedAdAdapter ksFeedAdAdapter, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFeedAdAdapter.reportError(str);
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943148L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getTagKey(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFeedAdAdapter.tagName;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Stores the ad and returns it, in the same way as setInteractionListener.
     */
    public static KsFeedAd setFeedAd(KsFeedAdAdapter ksFeedAdAdapter, KsFeedAd ksFeedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFeedAdAdapter.feedAd = ksFeedAd;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return ksFeedAd;
    }

    public static AdListener2 getAdReportListener(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = ksFeedAdAdapter.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static String getTagValue(KsFeedAdAdapter ksFeedAdAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFeedAdAdapter.tagName;
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943149L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Always reports ready, without checking whether feedAd has been loaded.
     */
    @Override
    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943148L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The scene comes from buildScene and asks for exactly one ad.
        KsScene.Builder sceneBuilder = buildScene();
        sceneBuilder.adNum(1);
        // Width is set only when the container exists and reports a nonzero width, for example
        // once it has been laid out. Otherwise no width is set on the scene.
        if (adContainer != null && adContainer.getContainer() != null) {
            int width = adContainer.getContainer().getWidth();
            if (width != 0) {
                sceneBuilder.width(width);
            }
        }
        // The load is deferred through runWhenReady with the configured builder, so the width
        // chosen above is the one sent.
        runWhenReady(() -> loadFeedAd(sceneBuilder));
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943148L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Adds the ad's view only when an ad is loaded, an activity is given, a container is present
     * and the view has no parent. Android's addView rejects a child that already has a parent. The
     * interaction listener is set again first.
     */
    @Override
    public void attachAdView(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null && adContainer != null && adContainer.getContainer() != null) {
            AppLogger.debugChunked(tagName, StringDecoder.decode("") + adPosition);
            feedAd.setAdInteractionListener(interactionListener);
            adContainer.getContainer().addView(feedAd.getFeedView(activity));
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943148L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads a field declared on feedAd's runtime class by reflection and casts it to AdInfo.
     * getDeclaredField searches only that class, not its superclasses, so an absent field throws
     * NoSuchFieldException. A null feedAd throws NullPointerException and a field of another type
     * throws ClassCastException; all of these propagate to the caller.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Field declaredField = feedAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        AdInfo adInfo = (AdInfo) declaredField.get(feedAd);
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084943148L) {
            System.out.println(elapsed + "");
        }
        return adInfo;
    }
}
