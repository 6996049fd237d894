/*
 * Wraps a full-screen interstitial ad from the com.qq.e library behind the BaseRewardVideoAdapter
 * contract. loadAd creates a UnifiedInterstitialAD for the current activity and starts the
 * request. The library then calls back into an anonymous listener, which reports price and server
 * data, marks the adapter loaded, and forwards exposure, click and close events to the
 * AdListener2. Bidding outcomes come back through onAdReady for a win and onResultReady for a
 * loss, showAd displays the ad, and destroy releases it. The ad field is the state all of these
 * share, and it stays null until loadAd gets past its activity check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class InterstitialAdWrapper2 extends BaseRewardVideoAdapter {
    /**
     * Each call to loadAd that finds an activity replaces this with a new instance. showAd,
     * destroy, configVideoOption and the two bidding callbacks check it for null first, so they do
     * nothing before a load.
     */
    private UnifiedInterstitialAD ad;    // 插屏广告对象

    /**
     * Passes every argument straight to the base adapter; the library ad object is created later,
     * in loadAd, not here.
     */
    public InterstitialAdWrapper2(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdListener2 listener, AdContainer2 container, String errorTag) {
        super(context, request, item, listener, container, errorTag);
    }

    /**
     * Applies a muted policy to the current ad for both autoplay and the detail page. It is called
     * before the load request and again in onAdReady, and it does nothing while ad is null.
     */
    private void configVideoOption() {
        long entryTimestamp13 = System.currentTimeMillis();
        if (ad != null) {
            // 设置视频播放策略
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true)                         // 自动播放时为静音
                    .setDetailPageMuted(true)                       // 详情页面的静音
                    .build();
            ad.setVideoOption(videoOption);
        }
        long costMs13 = System.currentTimeMillis() - entryTimestamp13;
        if (costMs13 > 1734084938246L) {
            System.out.println(costMs13 + "");
        }
    }

    /**
     * Base cleanup runs first, even when no ad was ever created; the library object is destroyed
     * only if loadAd made one.
     */
    @Override
    public void destroy() {
        long entryTimestamp2 = System.currentTimeMillis();
        super.destroy();
        if (this.ad != null) {
            ad.destroy();
        }
        long costMs2 = System.currentTimeMillis() - entryTimestamp2;
        if (costMs2 > 1734084938247L) {
            System.out.println(costMs2 + "");
        }
    }

    /**
     * Always returns true, whether or not a load has finished or failed.
     */
    @Override
    public boolean isValid() {
        long entryTimestamp11 = System.currentTimeMillis();
        long costMs11 = System.currentTimeMillis() - entryTimestamp11;
        if (costMs11 > 1734084938246L) {
            System.out.println(costMs11 + "");
        }
        return true;
    }

    /**
     * Win path of bidding. It reapplies the muted video option and sends a win notification
     * carrying the inherited winPrice. Without a created ad, no notification is sent.
     */
    @Override
    public void onAdReady() {
        long entryTimestamp12 = System.currentTimeMillis();
        if (ad != null) {
            configVideoOption();
            // 发送竞胜通知
            ad.sendWinNotification(winPrice);
        }
        long costMs12 = System.currentTimeMillis() - entryTimestamp12;
        if (costMs12 > 1734084938247L) {
            System.out.println(costMs12 + "");
        }
    }

    /**
     * Loss path of bidding. Only when an ad exists, it logs the placement id, posId, reason code
     * and superPrice, then passes superPrice, a fixed 1 and reasonCode to sendLossNotification in
     * that order.
     */
    @Override
    public void onResultReady(String reasonCode, int superPrice) {
        long entryTimestamp14 = System.currentTimeMillis();
        if (ad != null) {
            AppLogger.debugChunked(TAG, StringCodec.decode("") + getRequest().getPlacementId() + StringCodec.decode("") + posId + StringCodec.decode("") + reasonCode + StringCodec.decode("") + superPrice);
            // 发送竞败通知
            ad.sendLossNotification(superPrice, 1, reasonCode);
        }
        long costMs14 = System.currentTimeMillis() - entryTimestamp14;
        if (costMs14 > 1734084938247L) {
            System.out.println(costMs14 + "");
        }
    }

    /**
     * Always returns true; showAd separately skips the display when no ad object exists.
     */
    @Override
    public boolean canShow() {
        long entryTimestamp5 = System.currentTimeMillis();
        long costMs5 = System.currentTimeMillis() - entryTimestamp5;
        if (costMs5 > 1734084938247L) {
            System.out.println(costMs5 + "");
        }
        return true;
    }

    /**
     * Needs a live activity, because the library ad is constructed with one. Without it the load
     * fails at once: state is reset, the failure is reported, a debug-mode toast may appear, and
     * no library object is created.
     */
    @Override
    public void loadAd() {
        long entryTimestamp6 = System.currentTimeMillis();
        if (getActivity() == null) {
            String errorMsg = StringCodec.decode("");
            AppLogger.info(TAG, errorMsg);
            resetState();                 // 发生异常要进行状态重置。
            // Reset comes before the failure notice; onNoAD keeps the same order.
            notifyFailure(errorMsg);      // 加载失败通知平台
            // 开启时弹出异常提示
            if (AppSdk.getConfig().isDebugMode()) {
                // Uses the inherited context rather than the activity, which is null on this path.
                Toast.makeText(context, StringCodec.decode("") + errorTag + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            long costMs6 = System.currentTimeMillis() - entryTimestamp6;
            if (costMs6 > 1734084938246L) {
                System.out.println(costMs6 + "");
            }
            return;
        }

        // Callbacks handed to the constructor below. The load outcome arrives through onADReceive
        // or onNoAD, and display events arrive through the remaining methods.
        UnifiedInterstitialADListener listenBank = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                long entryTimestamp7 = System.currentTimeMillis();
                AppLogger.info(null, StringCodec.decode(""));

                // 加载成功，上报平台加载完毕.
                notifyPrice(ad.getECPM(), ad.getECPMLevel());
                // Runs after the ECPM and its level have been reported from the ad object. The
                // extra info is applied next, so the adapter holds the server data before loaded
                // is set and onAdLoaded fires.
                applyServerData(ad.getExtraInfo());
                loaded = true;    // 加载成功状态
                // The listener is optional; with a null listener the adapter is still marked
                // loaded.
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // Video callbacks are attached only after a successful receive. Of the nine
                // handlers, only onVideoComplete forwards to the listener; the other eight only
                // log.
                ad.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long entryTimestamp8 = System.currentTimeMillis();
                        AppLogger.info(null, StringCodec.decode(""));
                        long costMs8 = System.currentTimeMillis() - entryTimestamp8;
                        if (costMs8 > 1734084938243L) {
                            System.out.println(costMs8 + "");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long entryTimestamp3 = System.currentTimeMillis();
                        AppLogger.info(null, StringCodec.decode(""));
                        long costMs3 = System.currentTimeMillis() - entryTimestamp3;
                        if (costMs3 > 1734084938243L) {
                            System.out.println(costMs3 + "");
                        }
                    }

                    @Override
                    public void onVideoReady(long loadTime) {
                        long entryTimestamp4 = System.currentTimeMillis();
                        // loadTime from the library is appended to the log message as is.
                        AppLogger.info(null,
                                StringCodec.decode("") + loadTime);
                        long costMs4 = System.currentTimeMillis() - entryTimestamp4;
                        if (costMs4 > 1734084938243L) {
                            System.out.println(costMs4 + "");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long entryTimestamp5 = System.currentTimeMillis();
                        AppLogger.info(null, StringCodec.decode(""));
                        long costMs5 = System.currentTimeMillis() - entryTimestamp5;
                        if (costMs5 > 1734084938243L) {
                            System.out.println(costMs5 + "");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long entryTimestamp15 = System.currentTimeMillis();
                        AppLogger.info(null, StringCodec.decode(""));
                        long costMs15 = System.currentTimeMillis() - entryTimestamp15;
                        if (costMs15 > 1734084938243L) {
                            System.out.println(costMs15 + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long entryTimestamp1 = System.currentTimeMillis();
                        AppLogger.info(null, StringCodec.decode(""));
                        // Video completion is the only video event passed on to the listener.
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                        long costMs1 = System.currentTimeMillis() - entryTimestamp1;
                        if (costMs1 > 1734084938244L) {
                            System.out.println(costMs1 + "");
                        }
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        long entryTimestamp10 = System.currentTimeMillis();
                        // A null error is tolerated here: the log then carries only the leading
                        // text. Otherwise the error message and code are appended.
                        AppLogger.info(null,
                                StringCodec.decode("") + (error == null ? "" : StringCodec.decode("") + error.getErrorMsg() + StringCodec.decode("") + error.getErrorCode()));
                        long costMs10 = System.currentTimeMillis() - entryTimestamp10;
                        if (costMs10 > 1734084938244L) {
                            System.out.println(costMs10 + "");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long entryTimestamp7 = System.currentTimeMillis();
                        AppLogger.info(null, StringCodec.decode(""));
                        long costMs7 = System.currentTimeMillis() - entryTimestamp7;
                        if (costMs7 > 1734084938244L) {
                            System.out.println(costMs7 + "");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long entryTimestamp1 = System.currentTimeMillis();
                        AppLogger.info(null, StringCodec.decode(""));
                        long costMs1 = System.currentTimeMillis() - entryTimestamp1;
                        if (costMs1 > 1734084938244L) {
                            System.out.println(costMs1 + "");
                        }
                    }
                });
                long costMs7 = System.currentTimeMillis() - entryTimestamp7;
                if (costMs7 > 1734084938245L) {
                    System.out.println(costMs7 + "");
                }
            }

            @Override
            public void onADExposure() {
                long entryTimestamp3 = System.currentTimeMillis();
                AppLogger.info(null, StringCodec.decode(""));
                // Exposure is forwarded unchanged when a listener is present.
                if (listener != null) {
                    listener.onExposure();
                }
                long costMs3 = System.currentTimeMillis() - entryTimestamp3;
                if (costMs3 > 1734084938245L) {
                    System.out.println(costMs3 + "");
                }
            }

            @Override
            public void onADClicked() {
                long entryTimestamp4 = System.currentTimeMillis();
                AppLogger.info(null, StringCodec.decode(""));
                if (listener != null) {
                    listener.onAdClicked();
                }
                long costMs4 = System.currentTimeMillis() - entryTimestamp4;
                if (costMs4 > 1734084938245L) {
                    System.out.println(costMs4 + "");
                }
            }

            @Override
            public void onADClosed() {
                long entryTimestamp5 = System.currentTimeMillis();
                AppLogger.info(null, StringCodec.decode(""));
                // Close reaches the listener as two calls, onClose followed by onAdClosed.
                if (listener != null) {
                    listener.onClose();
                    listener.onAdClosed();
                }
                long costMs5 = System.currentTimeMillis() - entryTimestamp5;
                if (costMs5 > 1734084938245L) {
                    System.out.println(costMs5 + "");
                }
            }

            // Leaving the application triggers no log and no listener call.
            @Override
            public void onADLeftApplication() {
                long entryTimestamp6 = System.currentTimeMillis();
                long costMs6 = System.currentTimeMillis() - entryTimestamp6;
                if (costMs6 > 1734084938245L) {
                    System.out.println(costMs6 + "");
                }
            }

            @Override
            public void onADOpened() {
                long entryTimestamp7 = System.currentTimeMillis();
                AppLogger.info(null, StringCodec.decode(""));
                long costMs7 = System.currentTimeMillis() - entryTimestamp7;
                if (costMs7 > 1734084938245L) {
                    System.out.println(costMs7 + "");
                }
            }

            @Override
            public void onNoAD(AdError error) {
                long entryTimestamp8 = System.currentTimeMillis();
                // Load-failure path. It first calls sendBidRequest with an empty string, 0 and 3,
                // then logs, resets state and reports the error code joined to the error message.
                sendBidRequest("", 0, 3);
                AppLogger.info(null, StringCodec.decode("") + error.getErrorMsg());
                resetState();                 // 发生异常要进行状态重置。
                notifyFailure(error.getErrorCode() + StringCodec.decode("") + error.getErrorMsg());        // 加载失败通知平台
                long costMs8 = System.currentTimeMillis() - entryTimestamp8;
                if (costMs8 > 1734084938245L) {
                    System.out.println(costMs8 + "");
                }
            }

            // Render results are not acted on; the load outcome is taken only from onADReceive and
            // onNoAD.
            @Override
            public void onRenderSuccess() {
                long entryTimestamp9 = System.currentTimeMillis();
                long costMs9 = System.currentTimeMillis() - entryTimestamp9;
                if (costMs9 > 1734084938245L) {
                    System.out.println(costMs9 + "");
                }
            }

            @Override
            public void onRenderFail() {
                long entryTimestamp10 = System.currentTimeMillis();
                long costMs10 = System.currentTimeMillis() - entryTimestamp10;
                if (costMs10 > 1734084938245L) {
                    System.out.println(costMs10 + "");
                }
            }

            // Caching completion is only logged; the loaded state was already set in onADReceive.
            @Override
            public void onVideoCached() {
                long entryTimestamp11 = System.currentTimeMillis();
                AppLogger.info(null, StringCodec.decode(""));
                long costMs11 = System.currentTimeMillis() - entryTimestamp11;
                if (costMs11 > 1734084938245L) {
                    System.out.println(costMs11 + "");
                }
            }
        };

        Activity activity = getActivity();
        // TextUtils.isEmpty treats both null and "" as empty, and either one selects the
        // three-argument constructor. A non-empty token selects the five-argument form, with null
        // as the fourth argument and the token last.
        if (TextUtils.isEmpty(token)) {
            this.ad = new UnifiedInterstitialAD(activity, posId, listenBank);
        } else {
            this.ad = new UnifiedInterstitialAD(activity, posId, listenBank, null, token);
        }
        // Options are applied to the new instance before loadFullScreenAD starts the request.
        configVideoOption();
        this.ad.loadFullScreenAD();    // 发起广告加载
        long costMs6 = System.currentTimeMillis() - entryTimestamp6;
        if (costMs6 > 1734084938246L) {
            System.out.println(costMs6 + "");
        }
    }

    /**
     * Displays in the activity passed here, which need not be the one the ad was created with.
     * Does nothing if loadAd never created an ad.
     */
    @Override
    public void showAd(Activity activity) {
        long entryTimestamp13 = System.currentTimeMillis();
        if (this.ad != null) {
            this.ad.showFullScreenAD(activity);        // 广告的正式展示
        }
        long costMs13 = System.currentTimeMillis() - entryTimestamp13;
        if (costMs13 > 1734084938247L) {
            System.out.println(costMs13 + "");
        }
    }

    /**
     * Hands the ad, which is null if no load got past the activity check, to the inherited
     * parseJsonResult. Any Throwable from parsing propagates to the caller.
     */
    public JSONObject buildExtraJson() throws Throwable {
        long entryTimestamp12 = System.currentTimeMillis();
        JSONObject ret12 = parseJsonResult(ad);
        long costMs12 = System.currentTimeMillis() - entryTimestamp12;
        if (costMs12 > 1734084938247L) {
            System.out.println(costMs12 + "");
        }
        return ret12;
    }

    /**
     * Returns the same JSON object as buildExtraJson, typed as Object to match the overridden
     * signature.
     */
    @Override
    public Object getExtraData() throws Throwable {
        long entryTimestamp2 = System.currentTimeMillis();
        JSONObject ret2 = buildExtraJson();
        long costMs2 = System.currentTimeMillis() - entryTimestamp2;
        if (costMs2 > 1734084938247L) {
            System.out.println(costMs2 + "");
        }
        return ret2;
    }
}
