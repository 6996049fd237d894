/*
 * Wraps the SDK's full-screen video ad for the bidding ad pipeline. loadAd builds an AdSlot and
 * asks the SDK to load it. On success, the returned ad is stored and its extras are applied. An
 * interaction listener is then attached that forwards show, click, close, completion and skip
 * events to adListener and AdEventDispatcher. getPosId returns a bidding token built from the same
 * slot settings. showAd and buildJsonInfo depend on a load having succeeded first, because both
 * use the stored ad.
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

/**
 * 穿山甲全屏视频广告适配器
 */
public class FullScreenVideoAdapter extends BaseBiddingAd {

    /**
     * Set only in the load success callback; it stays null until then, so showAd does nothing
     * before a successful load.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Created on each successful load and reused by showAd when it reattaches listeners before
     * playing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdapter(Context context,
                                  AdRequest adRequests,
                                  PositionConfigBean.PositionConfigItem positionConfigItem,
                                  AdListener2 adListener2,
                                  AdContainer2 adContainer,
                                  String name) {
        super(context, adRequests, positionConfigItem, adListener2, adContainer, name);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public Object getJsonResult() throws Throwable {
        return buildJsonInfo();
    }

    public JSONObject buildJsonInfo() throws Throwable {
        // Passes the currently stored ad, which is null if no load has succeeded yet.
        return parseExtraJson(fullScreenAd);
    }

    // 返回竞价 token
    @Override
    public String getPosId() {
        // The position id here is the SDK bidding token for this slot, not the plain code id; the
        // slot also carries bidAdm when it is already set.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot();
        // The SDK reports the outcome asynchronously through this listener, so loadAd returns
        // before any result is known.
        getAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLogger.error(logTag, toString() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + codeId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // Marks this adapter as failed, then reports the error code and message joined
                // into one string.
                markLoadFailed();
                reportLoadError(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoCached() {
                AppLogger.info(logTag, toString() + StringDecoder.decode(""));
            }

            // This overload does nothing because the ad was already kept in
            // onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AppLogger.info(logTag, toString() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + codeId);
                fullScreenAd = ad;
                // Extras and the download listener are applied before onAdLoaded fires, so they
                // are in place when callers react to the load.
                applyExtras(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter.this));
                //设置全屏视频广告的交互监听回调
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        AppLogger.info(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode("") + codeId);
                        if (adListener != null) {
                            adListener.notifyShow();
                        }
                        // Uses the container's tag, or a blank tag when there is no container.
                        AdEventDispatcher.getInstance(application).dispatchShow(adContainer != null ? adContainer.getTag() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppLogger.info(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AppLogger.info(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            // Sends both close notifications, in this order.
                            adListener.notifyClose();
                            adListener.onAdClosed();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        AppLogger.info(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.notifyComplete();
                        }
                        AdEventDispatcher.getInstance(application).dispatchComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        AppLogger.info(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    // Fires only after the ad and its listeners are stored, so a caller can call
                    // showAd straight away.
                    adListener.onAdLoaded();
                }

            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (fullScreenAd != null && activity != null) {
            // Sets a fresh download listener and the stored interaction listener before every
            // show.
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Plays with the GAME_GIFT_BONUS scene and no extra scene argument.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    private AdSlot buildAdSlot() {
        // The slot is vertical, allows deep links and requests an express size of 500 by 500.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)

                .setExpressViewAcceptedSize(500, 500)

                .setSupportDeepLink(true)

                .setOrientation(TTAdConstant.VERTICAL);
        //有竞价数据时附带
        if (!TextUtils.isEmpty(bidAdm)) {
            // Attaches bid data only when bidAdm is non-empty, so the loaded ad is the one that
            // won the bid; otherwise a normal slot is built.
            builder.withBid(bidAdm);
        }
        // Runs last on the same builder, just before build, so it applies the bid parameters on
        // top of the settings above.
        applyBidParams(builder);
        return builder.build();
    }
}
