/*
 * Wraps a Baidu SDK rewarded-video ad as a bidding-capable loader. load() builds the SDK ad with a
 * listener, applies app id, download policy, user id, extra info and request parameters, then
 * starts the request. SDK callbacks are forwarded to the inherited adListener, and failures go to
 * handleError followed by performLoad. showAd, getAdObject and loadAdObject all read the
 * rewardVideoAd field, so they rely on load() having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 百度激励视频广告包装类
 */
public class RewardVideoAdWrapper extends BiddingAdLoader {

    /**
     * Assigned only in load(), so it stays null until load() is called.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * 构造函数
     */
    public RewardVideoAdWrapper(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config, AdListener2 adListener, AdContainer2 container, String slotId) {
        super(context, request, config, adListener, container, slotId);
    }

    /**
     * 触发广告加载
     */
    @Override
    public void load() {
        rewardVideoAd = new RewardVideoAd(context, codeId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(slotId, StringDecoder.decode(""));
                // When bidding has completed, the SDK's ECPM level string is parsed and stored
                // before onAdLoaded fires, so listeners already see the price.
                if (isBidComplete()) {
                    // 竞价广告
                    double ecpm = parsePrice(rewardVideoAd.getECPMLevel());
                    setEcpm(ecpm);
                }
                if (adListener != null) {
                    // Loaded is reported here, after the video download succeeds; the SDK's own
                    // onAdLoaded callback below only logs.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVerify(boolean verified) {
                // 激励广告奖励校验回调，不做处理
            }

            @Override
            public void onAdShow() {
                AppLogger.info(slotId, StringDecoder.decode(""));
                // 激励视频广告页面展示回调
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                AppLogger.info(slotId, StringDecoder.decode(""));
                // 激励视频广告点击回调
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                // The playScale value is not passed on; listeners receive only onAdClosed.
                AppLogger.info(slotId, StringDecoder.decode(""));
                // 激励视频广告关闭回调
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogger.error(slotId, StringDecoder.decode(""));
                // 激励视频广告下载失败回调
                handleError(StringDecoder.decode(""));
                // Handles this failure the same way as onAdFailed: report the error, then continue
                // with the inherited performLoad.
                performLoad();
            }

            @Override
            public void playCompletion() {
                AppLogger.info(slotId, StringDecoder.decode(""));
                // 激励视频广告播放完成回调
                if (adListener != null) {
                    adListener.onPlayCompleted();
                }
            }

            @Override
            public void onAdFailed(String message) {
                // The SDK's failure message is appended to the log text and also passed to
                // handleError.
                AppLogger.error(slotId, StringDecoder.decode("") + message);
                handleError(message);
                performLoad();
            }

            @Override
            public void onAdLoaded() {
                AppLogger.info(slotId, StringDecoder.decode(""));
            }

            @Override
            public void onAdSkip(float v) {
                // The skip value v is ignored; listeners receive only onSkippedVideo.
                AppLogger.info(slotId, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }
        }, false);

        rewardVideoAd.setAppSid(AppSdk.getConfig().getAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);

        rewardVideoAd.setUserId(getUserId());

        rewardVideoAd.setExtraInfo(buildExtraInfo(true));

        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        // The request starts only after every setter above, so it carries the app id, user id,
        // extra info and parameters.
        rewardVideoAd.load();
    }

    /**
     * 获取广告源类型
     */
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * 获取广告对象（接口方法）
     */
    @Override
    public Object getAdObject() {
        // Returns the raw SDK object, which is null before load().
        return rewardVideoAd;
    }

    /**
     * 显示广告
     */
    @Override
    public void showAd(Activity activity) {
        // 展示全屏广告
        rewardVideoAd.show();
    }

    /**
     * 通过反射取出广告内部持有的对象
     */
    @Override
    public Object loadAdObject() throws Throwable {
        // Reads a private field of rewardVideoAd by reflection, then a field of that inner object.
        // Any reflection failure, or a null ad, is thrown to the caller as a Throwable.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get())
                .field(StringDecoder.decode("")).get();
    }

    /**
     * 是否支持竞价
     */
    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }
}
