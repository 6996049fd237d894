/*
 * Wraps a unified interstitial ad from the com.qq.e SDK in the BaseRewardVideoAdapter lifecycle:
 * loadAd builds and loads the ad with a listener, showAd displays it, and destroy frees it. The
 * listener passes load, exposure, click and close events to adListener. On load it also hands the
 * ad's ECPM and extra info to the base class. Bidding results come back through onAdReady, which
 * sends a win notice, and onResultReady, which sends a loss notice. The interstitialAd field is
 * shared by all these methods and stays null until loadAd constructs it, so each later call checks
 * it first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtInterstitialAdapter extends BaseRewardVideoAdapter {

    /**
     * Created in loadAd. It stays null before that call, or if loadAd returned early because no
     * Activity was available.
     */
    private UnifiedInterstitialAD interstitialAd;


    public GdtInterstitialAdapter(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener,
                                  AdContainer2 adContainer, String adSceneId) {
        super(context, request, positionConfigItem, adListener, adContainer, adSceneId);
    }

    /**
     * Any other nonzero mode plays both autoplay and the detail page unmuted. This runs before
     * loadAD and again before show.
     */
    private void applyVideoOption() { // 视频模式为 0 时不修改视频选项，为 1 时静音播放
        if (interstitialAd != null && videoMode != 0) {
            boolean mute = videoMode == 1;
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(mute)
                    .setDetailPageMuted(mute)
                    .build();
            interstitialAd.setVideoOption(videoOption);
        }

    }

    @Override
    public void loadAd() {

        // The SDK constructor needs an Activity. Without one, the request moves on through
        // fallbackToNext and is reported as a failure, and a toast appears only when the config is
        // in debug mode.
        if (getActivity() == null) {
            String msg = StringDecoder.decode("");
            AppLogger.info(logTag, msg);
            this.fallbackToNext();
            this.reportFailure(msg);

            if (AppSdk.getConfig().isDebug()) {
                Toast.makeText(context,
                        StringDecoder.decode("") + adName + " " + msg,
                        Toast.LENGTH_SHORT).show();
            }

            return;
        }
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {

                AppLogger.info(logTag, StringDecoder.decode(""));

                // Price data and extra info are handed over before adLoaded is set and before the
                // listener learns of the load.
                notifyPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyExtraInfo(interstitialAd.getExtraInfo());

                adLoaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {

                AppLogger.info(logTag, StringDecoder.decode("") +
                        adError.getErrorMsg());

                // When there is no fill, a bid request with the trailing arguments 0 and 3 is sent
                // first. The adapter then falls back to the next source and reports the error code
                // joined with the error message.
                sendBidRequest("", 0, 3);
                fallbackToNext();
                reportFailure(adError.getErrorCode()
                        + StringDecoder.decode("") +
                        adError.getErrorMsg());

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

                AppLogger.info(logTag, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdExposure();
                }
            }

            @Override
            public void onADClicked() {

                AppLogger.info(logTag, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {

                AppLogger.info(null, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };

        Activity activity = getActivity();
        // The longer constructor, which carries extraParam, is used only when extraParam is
        // non-empty, and its fourth argument is passed as null.
        if (TextUtils.isEmpty(extraParam)) {
            interstitialAd = new UnifiedInterstitialAD(activity, posId,
                    interstitialADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, posId,
                    interstitialADListener, null, extraParam);
        }
        applyVideoOption();
        // Results arrive asynchronously through the listener above, and onADReceive is where
        // adLoaded becomes true.
        interstitialAd.loadAD();
    }

    @Override
    public void showAd(Activity activity) {

        if (interstitialAd != null) {
            applyVideoOption();
            interstitialAd.show(activity);
        }
    }

    @Override
    public void onResultReady(String winEcpm, int gapPrice) {

        if (interstitialAd != null) {
            AppLogger.debugChunked(logTag, StringDecoder
                    .decode("") +
                    getBidInfo().describe() + StringDecoder.decode("") + posId +
                    StringDecoder.decode("") +
                    winEcpm + StringDecoder.decode("") +
                    gapPrice);
            // Sends the gap price, the fixed value 1 and the winning ECPM string to the SDK.
            // Nothing is sent if no ad was built.
            interstitialAd.sendLossNotification(gapPrice, 1,
                    winEcpm);
        }
    }

    @Override
    public boolean isAdAvailable() {

        return true;
    }

    @Override
    public void destroy() {

        // Base cleanup runs first, and then the SDK ad is destroyed if it exists.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public JSONObject buildAdInfo() throws Throwable {

        return extractAdInfo(interstitialAd);
    }

    @Override
    public Object getAdInfo() throws Throwable {

        // Delegates to buildAdInfo, which reads interstitialAd as it stands, so it is null before
        // loadAd builds the ad.
        return buildAdInfo();
    }

    @Override
    public void onAdReady() {

        if (interstitialAd != null) {
            // The stored winParams are sent as the win notice, and only when an ad exists.
            interstitialAd.sendWinNotification(winParams);
        }
    }
}
