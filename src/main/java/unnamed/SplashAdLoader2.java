/*
 * Wraps an SDK splash ad as an adapter that supports bidding. loadAd builds a SplashAD with a
 * listener, using the bid token when one is set, and only fetches the ad; show later places it in
 * the container view. The listener forwards click, dismiss, present and load events to the shared
 * listener and reports the price on load. onAdReady and onResultReady send win and loss notices to
 * the SDK, and both do nothing until loadAd has created the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class SplashAdLoader2 extends BaseRewardVideoAdapter {
    private SplashAD splashAd;
    /**
     * Set once onADLoaded runs; onNoAD reads it to choose between reporting an error and falling
     * back to a retry.
     */
    private boolean loaded;
    /**
     * Keeps onAdTimeout from firing more than once for this adapter, however many ticks arrive.
     */
    private boolean tickHandled;

    public SplashAdLoader2(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionItem,
                           AdListener2 listener, AdContainer2 container, String logTag) {
        super(context, adRequest, positionItem, listener, container, logTag);
    }

    @Override
    public boolean isBiddingSupported() {
        return true;
    }

    public JSONObject buildExtra() throws Throwable {
        return parseJsonResult(splashAd);
    }

    @Override
    public void onAdReady() {
        if (splashAd != null) {
            // The win notice carries the inherited price field.
            splashAd.sendWinNotification(price);
        }
    }

    @Override
    public void onResultReady(String reason, int price) {
        if (splashAd != null) {
            AppLogger.debugChunked(logTag, StringDecoder.decode("") + getBidInfo().getPrice()
                    + StringDecoder.decode("") + requestId + StringDecoder.decode("") + reason + StringDecoder.decode("") + price);
            // The loss notice passes the price and reason given by the caller, not the inherited
            // price field.
            splashAd.sendLossNotification(price, 1, reason);
        }
    }

    @Override
    public boolean isLossReportSupported() {
        return true;
    }

    @Override
    public void loadAd() {
        SplashADListener adListener = new SplashADListener() {
            @Override
            public void onADClicked() {
                AppLogger.info(logTag, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADDismissed() {
                AppLogger.info(logTag, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                AppLogger.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onADLoaded(long duration) {
                // The price is reported before the loaded flag and the listener are updated, so
                // the price is in place when onAdLoaded fires.
                notifyPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                loaded = true;
                applyServerData(splashAd.getExtraInfo());
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onADPresent() {
                AppLogger.info(logTag, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdPresent();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Only ticks at or under 900 ms count. For example, a tick of 1200 is ignored, 800
                // fires onAdTimeout, and a later 300 is skipped because the flag is now set.
                if (millisUntilFinished <= 900L && listener != null && !tickHandled) {
                    AppLogger.info(logTag, StringDecoder.decode("") + millisUntilFinished);
                    listener.onAdTimeout();
                    tickHandled = true;
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // A null error falls back to code 500 with an empty message.
                int code = error != null ? error.getErrorCode() : 500;
                String message = error != null ? error.getErrorMsg() : "";
                AppLogger.error(logTag, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                ecpmValid = false;
                // After a successful load the failure goes to the listener as an error. Before any
                // load, a zero-price bid request is sent and the load is retried.
                if (loaded) {
                    notifyError(code, message);
                    reportNoAd(code + StringDecoder.decode("") + message);
                } else {
                    sendBidRequest("", 0, 3);
                    reportFallbackFailure(code + StringDecoder.decode("") + message);
                    retryLoad();
                }
            }
        };
        // A null or empty token uses the constructor without a token; both paths pass the same
        // 5000 value.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(context, getPosId(), adListener, 5000);
        } else {
            splashAd = new SplashAD(context, getPosId(), adListener, 5000, bidToken);
        }
        // This only fetches the ad; it appears when show is called.
        splashAd.fetchAdOnly();
    }

    @Override
    public void show(Activity activity) {
        showSplashAd(activity);
    }

    private void showSplashAd(Activity activity) {
        boolean containerOk = adContainer != null && adContainer.getContainerView() != null;
        boolean activityOk = activity != null && !activity.isFinishing();
        // The ad is shown only if the container view is attached to a window and the activity is
        // present and not finishing.
        boolean restoredOk = containerOk && adContainer.getContainerView().isAttachedToWindow() && activityOk;
        AppLogger.info(logTag, StringDecoder.decode("") + restoredOk);
        if (restoredOk) {
            splashAd.showAd(adContainer.getContainerView());
        } else {
            AppLogger.error(null, StringDecoder.decode(""));
            // If the checks fail, an error with code -500 is reported instead of showing the ad.
            notifyError(-500, StringDecoder.decode(""));
            reportNoAd(StringDecoder.decode(""));
        }
    }

    @Override
    public Object getResult() throws Throwable {
        // The result is the JSON that parseJsonResult builds from the splash ad.
        return buildExtra();
    }
}
