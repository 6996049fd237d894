/*
 * Adapts the Baidu SDK reward video ad to the BiddingAdLoader framework. loadAd builds a listener,
 * creates the ad with the app sid, user id, extra info and request parameters, then starts the
 * load. SDK callbacks are logged and forwarded to adListener, while load failures record a message
 * and call retryLoad. The rewardVideoAd field is assigned only inside loadAd, so showAd,
 * getAdObject and loadAdObject depend on loadAd having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 激励视频广告加载器
 *
 */
public class RewardVideoAdAdapter extends BiddingAdLoader {

    // 百度激励视频广告实例
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdAdapter(Context context, AdRequest adRequest,
                                PositionConfigBean.PositionConfigItem positionConfigItem,
                                AdListener2 adListener, AdContainer2 adContainer,
                                String logTag) {
        // 调用父类构造函数，完成基础初始化
        super(context, adRequest, positionConfigItem, adListener, adContainer, logTag);
    }

    @Override
    public boolean supportsBidding() {
        // Adds nothing of its own; bidding support is whatever BiddingAdLoader decides.
        return super.supportsBidding();
    }

    @Override
    public void loadAd() {
        // 创建广告监听器
        RewardVideoAd.RewardVideoAdListener adInteractionListener = new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                AppLogger.info(logTag, StringDecoder.decode(""));
                // 通知上层广告展示事件
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClick() {
                AppLogger.info(logTag, StringDecoder.decode(""));
                // 通知上层广告点击事件
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                AppLogger.info(logTag, StringDecoder.decode(""));
                // 通知上层广告关闭事件
                if (adListener != null) {
                    // The listener is released before onAdClosed is delivered, keeping this order
                    // on every close.
                    adListener.release();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                AppLogger.error(logTag, StringDecoder.decode("") + reason);
                // Failure handling stores the SDK's reason through setErrorMessage before
                // retryLoad, so the retry path can see why the load failed.
                setErrorMessage(reason);
                retryLoad();
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogger.error(logTag, StringDecoder.decode(""));
                // A download failure has no SDK reason, so a fixed message is stored instead and
                // the same retry path follows.
                String errorMessage = StringDecoder.decode("");
                setErrorMessage(errorMessage);
                retryLoad();
            }

            @Override
            public void playCompletion() {
                AppLogger.info(logTag, StringDecoder.decode(""));
                // 通知上层广告播放完成事件
                if (adListener != null) {
                    adListener.onPlayCompleted();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                AppLogger.info(logTag, StringDecoder.decode("") + rewardVerify);
                // 通知上层奖励事件
                if (adListener != null) {
                    // A true verification result grants the reward. A false one reports error code
                    // -500, which requires adListener to also implement AdFailureListener for the
                    // cast to succeed.
                    if (rewardVerify) {
                        AppLogger.info(logTag, StringDecoder.decode(""));
                        adListener.onRewarded();
                    } else {
                        ((AdFailureListener) adListener).onFailed(new AdError2(-500,
                                StringDecoder.decode("")));
                    }
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                AppLogger.info(logTag, StringDecoder.decode(""));
                // 通知上层跳过事件
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onAdLoaded() {
                AppLogger.info(logTag, StringDecoder.decode(""));
                // The price is read and reported only once isBidComplete holds. The ECPM level
                // arrives as a string and parsePrice turns it into a double before reportPrice.
                // Either way, onAdLoaded is then sent to the listener.
                if (isBidComplete()) {
                    // 获取价格分级信息（ECPM Level）
                    String ecpmLevel = rewardVideoAd.getECPMLevel();
                    // 解析价格（百度的ECPM Level是字符串，需要转换为double）
                    double price = parsePrice(ecpmLevel);
                    // 上报广告平台返回的价格
                    reportPrice(price);
                }
                // 通知上层广告加载完成事件
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        };

        // 创建百度激励视频广告实例
        rewardVideoAd = new RewardVideoAd(context, positionId, adInteractionListener, false);
        // The app sid comes from the global SDK config, not from this request.
        rewardVideoAd.setAppSid(AppSdk.getConfig().getAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The SDK receives the user id and extra info before load, so they must be set here rather
        // than after loading.
        rewardVideoAd.setUserId(getUserId());
        // 设置扩展信息
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));

        // 设置请求参数
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());

        // 加载广告
        rewardVideoAd.load();
    }

    @Override
    public boolean hasCache() {
        // Always reports a cache, with no check of load state.
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void showAd(Activity activity) {
        // The activity argument is unused, and show is called on the instance created by the
        // latest loadAd.
        rewardVideoAd.show();
    }

    @Override
    public Object getAdObject() {
        return rewardVideoAd;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        // Reads one field of rewardVideoAd by reflection, then a field of that value. Any missing
        // field or access failure surfaces as the declared Throwable.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get())
                .field(StringDecoder.decode("")).get();
    }
}
