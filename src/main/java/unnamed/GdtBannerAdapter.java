/*
 * Wraps a com.qq.e unified banner view behind the base adapter's load, bid-notification and
 * callback hooks. loadAd builds a listener, creates the banner view for posId, sets its refresh
 * interval from the SDK config and starts loading. The listener passes only the first receive and
 * first exposure to the callback, because refreshes fire them again. showBanner later attaches the
 * loaded view to the container, and destroy releases it. The bid result is sent back as a win or
 * loss notification, and getResult serialises the view to JSON.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class GdtBannerAdapter extends BaseRewardVideoAdapter {
    /**
     * Counts onADReceive calls across refreshes; onNoAD also reads it, to ignore failures after
     * any successful receive.
     */
    private final AtomicInteger receiveCount = new AtomicInteger(0);
    private final AtomicInteger exposureCount = new AtomicInteger(0);
    private UnifiedBannerView bannerView;
    /**
     * Makes onNoAD report a failure at most once.
     */
    private boolean loadFailed;

    public GdtBannerAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem adConfig,
                            AdListener2 callback, AdContainer2 container, String gdtAdPoId) {
        super(context, adRequest, adConfig, callback, container, gdtAdPoId);
    }

    @Override
    public void destroy() {
        super.destroy();
        AppLogger.info(null, StringDecoder.decode(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public boolean isAvailable() {
        // Returns true whatever the load state, so callers cannot use it to tell whether a banner
        // has arrived.
        return true;
    }

    @Override
    public void onAdReady() {
        if (bannerView != null) {
            // Uses the inherited price field; does nothing if loadAd never created a view.
            bannerView.sendWinNotification(price);
        }
    }

    @Override
    public void onResultReady(String extra, int price) {
        if (bannerView != null) {
            AppLogger.debugChunked(logTag, StringDecoder.decode("") + getRequest().getPosId()
                    + StringDecoder.decode("") + posId
                    + StringDecoder.decode("") + extra
                    + StringDecoder.decode("") + price);
            // Passes the competing price, a fixed 1 and extra as given to the loss notification.
            bannerView.sendLossNotification(price, 1, extra);
        }
    }

    public JSONObject createJsonResult() throws Throwable {
        return parseJsonResult(bannerView);
    }

    @Override
    public void loadAd() {
        // Without an activity the banner view cannot be built, so the load is ended and reported
        // as failed here; the toast shows only in debug mode.
        if (getActivity() == null) {
            String logMessage = StringDecoder.decode("");
            AppLogger.info(logTag, logMessage);
            completeLoad();
            notifyError(logMessage);
            if (AppSdk.getConfig().isDebugMode()) {
                Toast.makeText(context, StringDecoder.decode("") + adName + " " + logMessage, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedBannerADListener bannerADListener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                AppLogger.info(logTag,
                        StringDecoder.decode("") + error.getErrorCode());
                // A failed refresh after a good load must not fail the load. For example, after
                // one receive and then onNoAD, receiveCount is 1 and the branch is skipped.
                if (!loadFailed && receiveCount.get() == 0) {
                    sendBidRequest("", 0, 3);
                    completeLoad();
                    notifyError(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                    loadFailed = true;
                }
            }

            @Override
            public void onADReceive() {
                int count = receiveCount.incrementAndGet();
                AppLogger.info(logTag, StringDecoder.decode("") + count +
                        StringDecoder.decode("") + bannerView.getECPM() +
                        StringDecoder.decode("") + bannerView.getECPMLevel());
                // Only the first receive is reported; banner refreshes fire this again
                if (count > 1) {
                    return;
                }
                // Price and server data are applied before onAdLoaded, so the callback sees them
                // already set.
                notifyPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                applyServerData(bannerView.getExtraInfo());
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                int count = exposureCount.incrementAndGet();
                AppLogger.info(logTag, StringDecoder.decode("") + count);
                // Same pattern as receive: later exposures from refreshed banners are only logged.
                if (count > 1) {
                    return;
                }
                if (callback != null) {
                    callback.onAdExposure();
                }
            }

            @Override
            public void onADClosed() {
                AppLogger.info(logTag, StringDecoder.decode(""));
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClicked() {
                AppLogger.info(logTag, StringDecoder.decode(""));
                if (callback != null) {
                    callback.onAdClicked();
                }
            }
        };

        Activity activity = getActivity();
        // An empty extraParam picks the three-argument constructor; otherwise it goes through the
        // five-argument one, with null in the fourth slot.
        if (TextUtils.isEmpty(extraParam)) {
            bannerView = new UnifiedBannerView(activity, posId, bannerADListener);
        } else {
            bannerView = new UnifiedBannerView(activity, posId, bannerADListener, null, extraParam);
        }
        if (AppSdk.getConfig() != null) {
            int interval = AppSdk.getConfig().getRefreshInterval();
            AppLogger.info(logTag,
                    StringDecoder.decode("") + interval);
            // Negative intervals are clamped to 0, so -5 becomes 0; a null config also gives 0.
            bannerView.setRefresh(Math.max(interval, 0));
        } else {
            bannerView.setRefresh(0);
        }
        // Loading starts only after the refresh interval is set.
        bannerView.loadAD();
    }

    @Override
    public void showBanner(Activity activity) {
        if (bannerView != null) {
            // The parent check stops the view from being added twice when showBanner runs again.
            if (container != null && container.getContainer() != null && bannerView.getParent() == null) {
                container.getContainer().addView(bannerView);
                // Ties this adapter's destroy to the container's teardown.
                UiUtils.attachWithDestroy(container.getContainer(), bannerView, this::destroy);
            }
        }
    }

    @Override
    public Object getResult() throws Throwable {
        // Delegates to createJsonResult, which parses the current bannerView.
        return createJsonResult();
    }
}
