/*
 * Adapts a full-screen video ad from the TT ad SDK to the bidding ad framework of BaseBiddingAd.
 * loadAd builds a slot and requests an ad. On success the callback stores the ad and its media
 * extra info, attaches a download listener and an interaction listener that forward show, click,
 * close, complete and skip events to adListener and the event dispatcher, then reports onAdLoaded.
 * On error it calls performLoad and then notifyError. showAd, getAdInfo and release work on the
 * stored ad, so they only have an ad to act on after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class FullScreenVideoAdAdapter extends BaseBiddingAd {

    /**
     * Set only in onFullScreenVideoAdLoad and cleared in release; showAd and parseAdInfo read it,
     * so it is null before a load succeeds and after release.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built in the same load callback that sets fullScreenVideoAd, so whenever that field is
     * non-null this one is too, which lets showAd re-attach it without a null check.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Passes every argument straight to BaseBiddingAd; no SDK work happens until loadAd.
     */
    public FullScreenVideoAdAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 listener, AdContainer2 statsListener, String tag) {
        super(context, adRequest, positionConfigItem, listener, statsListener, tag);
    }

    /**
     * Runs the base release first, then drops the ad reference so a later showAd returns without
     * showing.
     */
    @Override
    public void release() {
        long t = System.currentTimeMillis();
        super.release();
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
        if (System.currentTimeMillis() - t > 1734084949734L) {
            System.out.println(System.currentTimeMillis() - t + "");
        }
    }

    /**
     * Converts the stored ad into JSON through parseExtraJson; before a successful load or after
     * release the argument passed is null, and any Throwable from parsing reaches the caller.
     */
    public JSONObject parseAdInfo() throws Throwable {
        long t = System.currentTimeMillis();
        JSONObject adOriginalInfo = parseExtraJson(fullScreenVideoAd);
        if (System.currentTimeMillis() - t > 1734084949734L) {
            System.out.println(System.currentTimeMillis() - t + "");
        }
        return adOriginalInfo;
    }

    /**
     * Always reports false, so this ad is never treated as cacheable.
     */
    @Override
    public boolean isCacheable() {
        long t = System.currentTimeMillis();
        boolean isCacheable = false;
        if (System.currentTimeMillis() - t > 1734084949734L) {
            System.out.println(System.currentTimeMillis() - t + "");
        }
        return isCacheable;
    }

    /**
     * Always reports AdSourceType.INTERACTION for this full-screen video adapter.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long t = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        if (System.currentTimeMillis() - t > 1734084949734L) {
            System.out.println(System.currentTimeMillis() - t + "");
        }
        return adSourceType;
    }

    /**
     * Asks the SDK ad manager for a bidding token built from the same slot that loadAd requests,
     * passing true and 8 as the manager's flag and type arguments.
     */
    @Override
    public String getBiddingToken() {
        long t = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        if (System.currentTimeMillis() - t > 1734084949734L) {
            System.out.println(System.currentTimeMillis() - t + "");
        }
        return biddingToken;
    }

    /**
     * Starts an asynchronous request; the result arrives only through the listener below, so
     * nothing is stored when this method returns.
     */
    @Override
    public void loadAd() {
        long t = System.currentTimeMillis();
        getAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {

            // Logs the code and message, calls performLoad, then hands notifyError a string made
            // of the error code and message; the order is performLoad first, then the error
            // notice.
            @Override
            public void onError(int errCode, String message) {
                long t = System.currentTimeMillis();
                AdLog.e(adCode, toString() + StringDecryptor.decrypt("") + adSlotName + StringDecryptor.decrypt("") + adTag + StringDecryptor.decrypt("") + errCode + StringDecryptor.decrypt("") + message);
                performLoad();
                FullScreenVideoAdAdapter.this.notifyError(errCode + StringDecryptor.decrypt("") + message);
                if (System.currentTimeMillis() - t > 1734084949734L) {
                    System.out.println(System.currentTimeMillis() - t + "");
                }
            }

            // Stores the ad before anything reads it, because the next lines and the interaction
            // listener all go through the field rather than the parameter.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long t = System.currentTimeMillis();
                AdLog.i(adCode, toString() + StringDecryptor.decrypt("") + adSlotName + StringDecryptor.decrypt("") + adTag);
                fullScreenVideoAd = ad;
                setMediaExtraInfo(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdAdapter.this));
                // A new listener is created on each successful load, replacing any previous one
                // held in the field.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    // Notifies adListener if present, then dispatches a show event for the
                    // application with the stats tag, or an empty tag when statsListener is null.
                    @Override
                    public void onAdShow() {
                        long t = System.currentTimeMillis();
                        AdLog.i(adCode, StringDecryptor.decrypt("") + adSlotName + StringDecryptor.decrypt("") + adTag);
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                        AdEventDispatcher.dispatcherFor(application).dispatchShow(statsListener == null ? "" : statsListener.getStatsTag());
                        if (System.currentTimeMillis() - t > 1734084949733L) {
                            System.out.println(System.currentTimeMillis() - t + "");
                        }
                    }

                    // A click on the video bar is forwarded as a plain ad click.
                    @Override
                    public void onAdVideoBarClick() {
                        long t = System.currentTimeMillis();
                        AdLog.i(adCode, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if (System.currentTimeMillis() - t > 1734084949733L) {
                            System.out.println(System.currentTimeMillis() - t + "");
                        }
                    }

                    // A single close from the SDK fires both onAdDismiss and onAdClosed on the
                    // listener, in that order.
                    @Override
                    public void onAdClose() {
                        long t = System.currentTimeMillis();
                        AdLog.i(adCode, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdDismiss();
                            adListener.onAdClosed();
                        }
                        if (System.currentTimeMillis() - t > 1734084949733L) {
                            System.out.println(System.currentTimeMillis() - t + "");
                        }
                    }

                    // The completion event reaches the dispatcher even when adListener is null.
                    @Override
                    public void onVideoComplete() {
                        long t = System.currentTimeMillis();
                        AdLog.i(adCode, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onVideoComplete();
                        }
                        AdEventDispatcher.dispatcherFor(application).dispatchComplete();
                        if (System.currentTimeMillis() - t > 1734084949733L) {
                            System.out.println(System.currentTimeMillis() - t + "");
                        }
                    }

                    // Skips are forwarded only to adListener; nothing is dispatched.
                    @Override
                    public void onSkippedVideo() {
                        long t = System.currentTimeMillis();
                        AdLog.i(adCode, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        if (System.currentTimeMillis() - t > 1734084949733L) {
                            System.out.println(System.currentTimeMillis() - t + "");
                        }
                    }
                };
                // Attaches the listener before onAdLoaded is sent, so a caller that shows the ad
                // straight from onAdLoaded already has events wired.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (System.currentTimeMillis() - t > 1734084949734L) {
                    System.out.println(System.currentTimeMillis() - t + "");
                }
            }

            // This overload only logs; caching does not change any state.
            @Override
            public void onFullScreenVideoCached() {
                long t = System.currentTimeMillis();
                AdLog.i(adCode, toString() + StringDecryptor.decrypt(""));
                if (System.currentTimeMillis() - t > 1734084949734L) {
                    System.out.println(System.currentTimeMillis() - t + "");
                }
            }

            // The overload that receives the cached ad does nothing with it.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long t = System.currentTimeMillis();
                if (System.currentTimeMillis() - t > 1734084949734L) {
                    System.out.println(System.currentTimeMillis() - t + "");
                }
            }
        });
        if (System.currentTimeMillis() - t > 1734084949734L) {
            System.out.println(System.currentTimeMillis() - t + "");
        }
    }

    /**
     * Returns quietly, with no error callback, when no ad is loaded or the activity is null.
     * Otherwise it re-attaches a fresh download listener and the stored interaction listener, then
     * shows the ad in the GAME_GIFT_BONUS scene with no extra scene name.
     */
    @Override
    public void showAd(Activity activity) {
        long t = System.currentTimeMillis();
        if (fullScreenVideoAd == null || activity == null) {
            if (System.currentTimeMillis() - t > 1734084949734L) {
                System.out.println(System.currentTimeMillis() - t + "");
            }
            return;
        }
        fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
        fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        if (System.currentTimeMillis() - t > 1734084949734L) {
            System.out.println(System.currentTimeMillis() - t + "");
        }
    }

    /**
     * Delegates to parseAdInfo, so the result and any thrown error are the same as calling that
     * method directly.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long t = System.currentTimeMillis();
        JSONObject adInfo = parseAdInfo();
        if (System.currentTimeMillis() - t > 1734084949734L) {
            System.out.println(System.currentTimeMillis() - t + "");
        }
        return adInfo;
    }

}
