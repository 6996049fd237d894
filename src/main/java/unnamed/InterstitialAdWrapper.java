/*
 * Wraps a full-screen unified interstitial ad from the com.qq.e SDK behind the adapter contract of
 * BaseRewardVideoAdapter. loadAd builds a listener, creates the SDK ad on the current activity
 * with posId and the optional extraParam, applies the mute option, and then starts a full-screen
 * load. SDK callbacks report the price, mark the wrapper loaded, and relay click, exposure, close
 * and video-complete events to adListener. Win and loss notices go back to the SDK through
 * onAdReady and onResultReady. showAd, destroy and the notices act only on an ad object that
 * loadAd has created, so before that they do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class InterstitialAdWrapper extends BaseRewardVideoAdapter {
    /**
     * Replaced by each loadAd call that finds an activity, and null until the first such call;
     * every other method reads this field rather than a local copy.
     */
    private UnifiedInterstitialAD interstitialAD;

    public InterstitialAdWrapper(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener2, AdContainer2 adContainer2, String sceneId) {
        super(context, adRequest, positionConfigItem, adListener2, adContainer2, sceneId);
    }

    /**
     * Turns muteMode into a VideoOption. It must run after the ad object exists and before
     * loadFullScreenAD so the option applies to the loaded video. For example, muteMode 1 mutes
     * both autoplay and the detail page, while muteMode 2 leaves both unmuted.
     */
    private void applyVideoOption() {
        if (this.interstitialAD != null) {
            int i = this.muteMode;
            // 0 leaves the SDK default; 1 mutes, any other value plays with sound
            if (i != 0) {
                this.interstitialAD.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(i == 1).setDetailPageMuted(i == 1).build());
            }
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean canShow() {
        return true;
    }

    @Override
    public void onAdReady() {
        LiteAbstractAD liteAbstractAD = this.interstitialAD;
        if (liteAbstractAD != null) {
            liteAbstractAD.sendWinNotification(this.price);
        }
    }

    @Override
    public void onResultReady(String str, int i) {
        if (this.interstitialAD != null) {
            AppLogger.debugChunked(this.logTag, StringDecoder.decode("") + getAdRequest().getRequestId() + StringDecoder.decode("") + this.posId + StringDecoder.decode("") + str + StringDecoder.decode("") + i);
            this.interstitialAD.sendLossNotification(i, 1, str);
        }
    }

    @Override
    public void loadAd() {
        // Without an activity the load fails at once: state is cleared and the failure reported,
        // and in debug builds a short toast (duration 0 is LENGTH_SHORT) shows adName with the
        // message. Both branches return, so no SDK object is created.
        if (getActivity() == null) {
            String errorMessage = StringDecoder.decode("");
            AppLogger.info(this.logTag, errorMessage);
            clearState();
            notifyLoadFailed(errorMessage);
            if (AppSdk.getConfig().isDebug()) {
                Toast.makeText(this.context, StringDecoder.decode("") + this.adName + " " + errorMessage, 0).show();
                return;
            }
            return;
        }
        // The listener is built before the ad object and reaches interstitialAD through the outer
        // instance, so each callback reads whichever ad loadAd assigned most recently.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                AppLogger.info((String) null, StringDecoder.decode(""));
                if (InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                AppLogger.info((String) null, StringDecoder.decode(""));
                if (InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onDismiss();
                    InterstitialAdWrapper.this.adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                AppLogger.info((String) null, StringDecoder.decode(""));
                if (InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdExposed();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                AppLogger.info((String) null, StringDecoder.decode(""));
            }

            @Override
            public void onADReceive() {
                AppLogger.info((String) null, StringDecoder.decode(""));
                InterstitialAdWrapper interstitialAdWrapper = InterstitialAdWrapper.this;
                interstitialAdWrapper.notifyPrice(interstitialAdWrapper.interstitialAD.getECPM(), InterstitialAdWrapper.this.interstitialAD.getECPMLevel());
                InterstitialAdWrapper interstitialAdWrapper2 = InterstitialAdWrapper.this;
                interstitialAdWrapper2.applyServerData(interstitialAdWrapper2.interstitialAD.getExtraInfo());
                InterstitialAdWrapper.this.loaded = true;
                if (InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdLoaded();
                }
                // The media listener is attached only after a successful receive, so video events
                // are relayed only for an ad that actually loaded; of these, only onVideoComplete
                // reaches adListener.
                InterstitialAdWrapper.this.interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoComplete() {
                        AppLogger.info((String) null, StringDecoder.decode(""));
                        if (InterstitialAdWrapper.this.adListener != null) {
                            InterstitialAdWrapper.this.adListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // Video errors are only logged, never passed to adListener; with a null
                        // adError just the prefix is logged.
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(""));
                        String str = "";
                        sb.append(adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : str);
                        AppLogger.info((String) null, sb.toString());
                    }

                    @Override
                    public void onVideoInit() {
                        AppLogger.info((String) null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        AppLogger.info((String) null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AppLogger.info((String) null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AppLogger.info((String) null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        AppLogger.info((String) null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        AppLogger.info((String) null, StringDecoder.decode("") + videoDuration);
                    }

                    @Override
                    public void onVideoStart() {
                        AppLogger.info((String) null, StringDecoder.decode(""));
                    }
                });
            }

            @Override
            public void onNoAD(AdError adError) {
                // On no fill, a bid request with an empty string, 0 and 3 is sent first, then
                // state is cleared and the failure is reported as the error code joined to the
                // error message.
                InterstitialAdWrapper.this.sendBidRequest("", 0, 3);
                AppLogger.info((String) null, StringDecoder.decode("") + adError.getErrorMsg());
                InterstitialAdWrapper.this.clearState();
                InterstitialAdWrapper.this.notifyLoadFailed(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onVideoCached() {
                AppLogger.info((String) null, StringDecoder.decode(""));
            }
        };
        Activity activity = getActivity();
        // An empty or null extraParam selects the three-argument constructor; otherwise null and
        // extraParam are passed as the two extra arguments.
        if (TextUtils.isEmpty(this.extraParam)) {
            this.interstitialAD = new UnifiedInterstitialAD(activity, this.posId, listener);
        } else {
            this.interstitialAD = new UnifiedInterstitialAD(activity, this.posId, listener, null, this.extraParam);
        }
        applyVideoOption();
        // Loading starts only after the listener and video option are in place, so every load
        // callback has somewhere to go.
        this.interstitialAD.loadFullScreenAD();
    }

    @Override
    public void showAd(Activity activity) {
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAD;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
    }

    public JSONObject buildJson() throws Throwable {
        // Hands the current ad object, which is still null if loadAd never created one, to
        // parseJsonResult; getAdInfo returns this result.
        return parseJsonResult(this.interstitialAD);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return buildJson();
    }

    @Override
    public void destroy() {
        // Base-class teardown runs first, then the SDK ad is destroyed; the field keeps its
        // reference afterwards.
        super.destroy();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAD;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
    }
}
