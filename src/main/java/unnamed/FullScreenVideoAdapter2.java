/*
 * Adapts a Pangle SDK full-screen video ad to the BaseBiddingAd contract. loadAd builds an AdSlot
 * and requests an ad. On success it keeps the ad, builds one interaction listener that forwards
 * show, click, close, complete and skip events to adListener and AdEventDispatcher, and reports
 * onAdLoaded. On error it disposes the adapter and reports onLoadFailed. showAd only works after a
 * successful load, and getBiddingToken describes the same slot that loadAd requests.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class FullScreenVideoAdapter2 extends BaseBiddingAd {

    /**
     * Stays null until onFullScreenVideoAdLoad runs; showAd does nothing while it is null.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built once per successful load and attached again by showAd, so load and show share the same
     * event forwarding.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdapter2(
            Context context, AdRequest request, PositionConfigBean.PositionConfigItem config,
            AdListener2 callback, AdContainer2 container, String token
    ) {
        super(context, request, config, callback, container, token);
    }

    @Override
    public boolean isValid() {
        // Returns true whether or not an ad has loaded yet.
        return true;
    }

    public JSONObject buildExtraJson() throws Throwable {
        // Passes the field as it is, so a call before a successful load passes null.
        return parseExtraJson(fullScreenAd);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public Object getExtraJsonObject() throws Throwable {
        return buildExtraJson();
    }

    @Override
    public String getBiddingToken() {
        // Uses buildAdSlot4, so the token is requested for the same code id, size and bid settings
        // that loadAd will use.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(), true, 8);
    }

    private AdSlot buildAdSlot4() {
        // Both getBiddingToken and loadAd call this builder, so a change here affects the token
        // request and the load alike.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500.0F, 500.0F)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // A null or empty bidToken skips withBid and requests the slot without a bid.
        if (!TextUtils.isEmpty(bidToken)) builder.withBid(bidToken);
        // Runs after the fixed settings and just before build, so whatever it sets on the builder
        // is part of the slot.
        applyBidParams(builder);
        return builder.build();
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot4();
        getAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                AppLogger.error(logTag, toString()
                        + StringDecoder.decode("")
                        + FullScreenVideoAdapter2.this.positionId
                        + StringDecoder.decode("")
                        + FullScreenVideoAdapter2.this.codeId
                        + StringDecoder.decode("") + i
                        + StringDecoder.decode("") + s);
                // Disposes before onLoadFailed, so the adapter is already released when the
                // listener hears of the failure; the reason passed on is the error code followed
                // by the SDK message.
                FullScreenVideoAdapter2.this.dispose();
                FullScreenVideoAdapter2.this.onLoadFailed(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                AppLogger.info(logTag,
                        toString()
                                + StringDecoder.decode("")
                                + FullScreenVideoAdapter2.this.positionId
                                + StringDecoder.decode("")
                                + FullScreenVideoAdapter2.this.codeId);
                // Stored first because applyExtras and every later show read this field.
                fullScreenAd = ttFullScreenVideoAd;
                FullScreenVideoAdapter2.this.applyExtras(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter2.this));
                // Each callback checks adListener for null, so events are still logged when no
                // listener is set.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AppLogger.info(FullScreenVideoAdapter2.this.logTag,
                                StringDecoder.decode("")
                                        + FullScreenVideoAdapter2.this.positionId
                                        + StringDecoder.decode("")
                                        + FullScreenVideoAdapter2.this.codeId);
                        if (FullScreenVideoAdapter2.this.adListener != null) {
                            FullScreenVideoAdapter2.this.adListener.onAdShow();
                        }
                        // Falls back to an empty title when there is no container.
                        AdEventDispatcher.getInstance(FullScreenVideoAdapter2.this.application).sendEvent(FullScreenVideoAdapter2.this.adContainer != null ? FullScreenVideoAdapter2.this.adContainer.getTitle() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppLogger.info(FullScreenVideoAdapter2.this.logTag,
                                StringDecoder.decode(""));
                        if (FullScreenVideoAdapter2.this.adListener != null) {
                            FullScreenVideoAdapter2.this.adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AppLogger.info(FullScreenVideoAdapter2.this.logTag,
                                StringDecoder.decode(""));
                        if (FullScreenVideoAdapter2.this.adListener != null) {
                            // notifyClose runs before onAdClosed on every close.
                            FullScreenVideoAdapter2.this.adListener.notifyClose();
                            FullScreenVideoAdapter2.this.adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AppLogger.info(FullScreenVideoAdapter2.this.logTag,
                                StringDecoder.decode(""));
                        if (FullScreenVideoAdapter2.this.adListener != null) {
                            FullScreenVideoAdapter2.this.adListener.onVideoComplete();
                        }
                        // Sent after the listener callback, so listeners see completion before the
                        // dispatcher does.
                        AdEventDispatcher.getInstance(FullScreenVideoAdapter2.this.application).sendComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        AppLogger.info(FullScreenVideoAdapter2.this.logTag,
                                StringDecoder.decode(""));
                        if (FullScreenVideoAdapter2.this.adListener != null) {
                            FullScreenVideoAdapter2.this.adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // Called only after the ad, download listener and interaction listener are all
                // set, so the receiver can call showAd at once.
                if (adListener != null) {
                    FullScreenVideoAdapter2.this.adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // This callback only logs; readiness is reported from onFullScreenVideoAdLoad and
                // not from caching.
                AppLogger.info(logTag,
                        toString() + StringDecoder.decode(""));
            }

            // This overload does nothing, so the cached ad it receives is not used.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }


    @Override
    public void showAd(Activity activity) {
        // If no ad has loaded or activity is null, the call returns without showing anything and
        // without notifying anyone.
        if (fullScreenAd != null && activity != null) {
            // Attaches a new download listener on each show and the stored interaction listener
            // again before showing.
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows with the GAME_GIFT_BONUS scene and no custom scene string.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }
}
