/*
 * Wraps the TT ad SDK's interaction express ad in the BaseBiddingAd lifecycle. loadAd builds an
 * AdSlot and requests the ad asynchronously. The load callback keeps the first returned ad in
 * nativeExpressAd, attaches download and interaction listeners, and renders it. Render results
 * drive the loaded or failed notifications. showAd, getAdJson and destroy all work on that shared
 * nativeExpressAd field, so they only have an effect after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

@Deprecated
public class NativeExpressAd extends BaseBiddingAd {

    /**
     * Assigned only in the load callback and cleared by destroy, so it is null before loading and
     * after destruction.
     */
    private TTNativeExpressAd nativeExpressAd;
    /**
     * Kept as a field so showAd can reattach the same listener that was built during loading.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;

    /**
     * Read once from the position config; computeExpressHeight uses it to pick the express view
     * height.
     */
    private int adStyle;

    public NativeExpressAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, AdContainer2 adContainer, String orientation) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, orientation);
        adStyle = positionConfigItem.getAdStyle();
    }

    @Override
    public Object getJsonResult() throws Throwable {
        return getAdJson();
    }

    public JSONObject getAdJson() throws Throwable {
        // Reads whatever the load callback stored, so calling this before loading finishes passes
        // null.
        return parseExtraJson(nativeExpressAd);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
            nativeExpressAd = null;
        }
    }

    @Override
    public String getPosId() {
        // Builds a complete slot only to request a bidding token, so the current posId, bidAdm and
        // bid params at call time shape the token.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 2);
    }

    @Override
    public void loadAd() {

        AdSlot adSlot = createAdSlot();
        TTAdNative adNative = getAdNative();

        // The result arrives through callbacks. The ad is reported as loaded only after rendering
        // succeeds, not when the templates arrive.
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLogger.error(adId, EncodedStrings.decode("") + code + EncodedStrings.decode("") + message);
                showError(code + EncodedStrings.decode("") + message);
                notifyLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> templates) {
                // A null or empty result counts as a load failure. Only the first entry is used,
                // which matches the slot's ad count of 1.
                if (templates == null || templates.size() == 0) {
                    notifyLoadFailed();
                    return;
                }

                nativeExpressAd = templates.get(0);
                applyExtras(nativeExpressAd.getMediaExtraInfo());
                // Listeners are attached before render() so that the render callbacks below reach
                // the ad listener.
                nativeExpressAd.setDownloadListener(new AdDownloadListener(NativeExpressAd.this));
                interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AppLogger.info(adId, EncodedStrings.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        AppLogger.info(adId, EncodedStrings.decode(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AppLogger.info(adId, EncodedStrings.decode(""));
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // Rendering fails before onAdLoaded has fired, so the failure is reported
                        // as a load failure.
                        AppLogger.error(adId, EncodedStrings.decode("") + msg);
                        notifyLoadFailed();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                };

                nativeExpressAd.setExpressInteractionListener(interactionListener);
                nativeExpressAd.render();
            }
        });
    }

    private AdSlot createAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, computeExpressHeight(350))
                .setImageAcceptedSize(640, 320);
        // A bid payload is attached only when a bid response string is present, so non-bidding
        // loads use the plain code id.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        this.applyBidParams(builder);
        return builder.build();
    }

    // Height for the express view depends on the configured ad style; unknown styles get 0.
    private int computeExpressHeight(int width) {
        if (adStyle == 52) {
            return width;
        }
        if (adStyle == 53) {
            return width / 2 * 3;
        }
        if (adStyle == 54) {
            return width / 3 * 2;
        }
        return 0;
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing when no ad has loaded or no activity is given.
        if (nativeExpressAd != null && activity != null) {
            // Binds a fresh download listener to this instance and reattaches the interaction
            // listener on every show.
            nativeExpressAd.setDownloadListener(new AdDownloadListener(this));
            nativeExpressAd.setExpressInteractionListener(interactionListener);
            nativeExpressAd.showInteractionExpressAd(activity);
        }
    }

}
