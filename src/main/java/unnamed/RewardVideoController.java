/*
 * Loads and shows a reward video ad through the KsAdSDK load manager and forwards the SDK's events
 * to the AdListener2 held by the base class. loadAd hands loadRewardVideo to runWhenReady; a
 * successful load keeps the first returned ad in rewardVideoAd and calls onAdLoaded, while an
 * error or an empty result runs the failure handling and reports it. showRewardVideo only does
 * anything after such a load: it attaches the interaction listener, builds a portrait play config,
 * registers uniqueId and messageList with AdManager, and then plays. That AdManager session is
 * what later decides whether play start counts as the first exposure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 快手（Kuaishou） 激励广告
 */
public class RewardVideoController extends KuaishouBidAd {

    //广告对象
    private KsRewardVideoAd rewardVideoAd;
    /**
     * Joins a decoded prefix, the position type and this object's hashCode, so two controllers for
     * the same position type still get different keys; it is registered with AdManager just before
     * playing and removed on play start or play error.
     */
    private String uniqueId;
    /**
     * Holds a single decoded entry and is registered under uniqueId when the ad is shown.
     */
    private ArrayList<String> messageList;

    public RewardVideoController(Context content, AdRequest adRequest, PositionConfigBean.PositionConfigItem adPosition,
                                 AdListener2 adCallback, AdContainer2 adContainer, String ecpmId) {
        super(content, adRequest, adPosition, adCallback, adContainer, ecpmId);
        //生成唯一标识
        this.uniqueId = STRINGS.decode("") + adPosition.getAdPositionType() + this.hashCode();
        //填充消息列表
        this.messageList = new ArrayList<>();
        this.messageList.add(STRINGS.decode(""));
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    @Override
    public boolean isFullScreenAd() {
        return true;
    }

    @Override
    public void loadAd() {
        //广告加载
        runWhenReady(this::loadRewardVideo);
    }

    /**
     * 广告加载
     */
    private void loadRewardVideo() {
        // The request comes from the base class's buildScene builder, and exactly one of the
        // listener's error or load callbacks decides the outcome.
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildScene().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                //错误日志
                AppLogger.error(logTag, STRINGS.decode("") + errCode + STRINGS.decode("") + errMsg);
                //加载失败处理
                handleLoadFailure();
                //上报加载错误
                reportLoadError(errCode + STRINGS.decode("") + errMsg);
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                //成功日志
                AppLogger.error(logTag, STRINGS.decode(""));
                // A null list, an empty list and a null first element all take the failure branch;
                // with three ads returned, only index 0 is kept and the rest are ignored.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    //填充资源
                    rewardVideoAd = list.get(0);
                    //额外信息回调
                    onExtrasReceived(rewardVideoAd.getMediaExtraInfo());
                    //回调 加载完成
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    //空广告处理
                    handleLoadFailure();
                    //空广告上报
                    reportLoadError(STRINGS.decode(""));
                }
            }

        });
    }

    /**
     * 广告展示
     *
     * @param activity 展示页面
     */
    @Override
    public void showRewardVideo(Activity activity) {
        //判断是否可以展示
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            //设置广告回调
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onVideoPlayError(int errCode, int extra) {
                    // Removing the session here stops the registration made just before showing
                    // from staying behind after a failed play.
                    AdManager.getInstance().removeSession(uniqueId);
                    //日志打印
                    AppLogger.info(logTag, STRINGS.decode("") + errCode + STRINGS.decode("") + extra);
                    //错误统计
                    reportShowError(errCode + STRINGS.decode("") + extra);
                    //广告错误回调
                    onAdError(errCode, STRINGS.decode("") + extra);
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    //日志打印
                    AppLogger.info(logTag, STRINGS.decode(""));
                    //跳过回调
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    //日志打印
                    AppLogger.info(logTag, STRINGS.decode(""));
                    // The boolean returned by removeSession becomes the first-exposure flag, so
                    // only the play start that still finds the session registered is marked as
                    // first.
                    boolean isFirst = AdManager.getInstance().removeSession(uniqueId);
                    statistics.setFirstExposure(isFirst);
                    // The report check is keyed by this statistics record's id, and both flags are
                    // stored before onAdShowed so the listener already sees them.
                    boolean isSuccess = AdManager.getInstance().checkFirstReport(STRINGS.decode(""), statistics.getRecordId());
                    statistics.setFirstReport(isSuccess);
                    //视频播放回调
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    //日志打印
                    AppLogger.info(logTag, STRINGS.decode(""));
                    //视频播放完成回调
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onPageDismiss() {
                    //日志打印
                    AppLogger.info(logTag, STRINGS.decode(""));
                    //关闭回调
                    if (adListener != null) {
                        // The scene is recorded and the record marked closed only when a listener
                        // is present, and always before onAdClosed is delivered.
                        statistics.setScene(AdManager.getInstance().getCurrentScene());
                        statistics.markClosed();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int i) {
                    //日志打印
                    AppLogger.info(logTag, STRINGS.decode("") + i);
                    // Only type 1 produces an extra reward, and only when the listener also
                    // implements AdFailureListener; any other type is logged as a warning and
                    // nothing else happens.
                    if (i == 1) {
                        //额外奖励回调
                        if (adListener != null && adListener instanceof AdFailureListener) {
                            ((AdFailureListener) adListener).onExtraReward(new RewardResult2());
                        }
                    } else {
                        //日志打印
                        AppLogger.warn(logTag, STRINGS.decode("") + i + STRINGS.decode(""));
                    }
                }

                @Override
                public void onAdClicked() {
                    //日志打印
                    AppLogger.info(logTag, STRINGS.decode(""));
                    //点击回调
                    if (adListener != null) {
                        // The click records the scene current at click time, separately from the
                        // one recorded when the page is dismissed.
                        statistics.setScene(AdManager.getInstance().getCurrentScene());
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onRewardVerify() {
                    //日志打印
                    AppLogger.info(logTag, STRINGS.decode(""));
                    //激励校验回调
                    if (adListener != null) {
                        adListener.onRewardFinish();
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {

                }
            });
            //日志输出
            AppLogger.debugChunked(logTag, STRINGS.decode("") + displayMode);
            //播放设置
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            //声音开关设置
            if (soundMode != 0) {
                //模式 1 时关闭声音
                boolean openSound = soundMode != 1;
                // A soundMode of 0 leaves the SDK default untouched, 1 turns sound off, and any
                // other value, for example 2, turns it on.
                config.setVideoSoundEnable(openSound);
            }
            //填充消息
            AdManager.getInstance().register(uniqueId, messageList);
            //广告展示
            rewardVideoAd.showRewardVideoAd(activity, config);
        }
    }

    /**
     * 广告展示错误回调
     */
    public void onAdError(int errCode, String errMsg) {
        // Reading the field once into a local means the null check and the call use the same
        // reference.
        AdListener2 listener = adListener;
        if (listener != null) {
            // Listeners that implement AdFailureListener get the code and message in an
            // AdErrorInfo; all other listeners only learn that showing failed.
            if (listener instanceof AdFailureListener) {
                ((AdFailureListener) listener).onShowError(new AdErrorInfo(errCode, errMsg));
            } else {
                listener.onAdShowFailed();
            }
        }
    }

    /**
     * Before a successful load rewardVideoAd is null, so getClass throws; getDeclaredField
     * searches only the runtime class's own fields and throws NoSuchFieldException if the name is
     * not declared there.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        // 反射读取广告对象的私有字段
        Field adInfoField = rewardVideoAd.getClass().getDeclaredField(STRINGS.decode(""));
        // The field is private, so get would throw IllegalAccessException without this call.
        adInfoField.setAccessible(true); // 设置为可访问
        // The cast fails with ClassCastException if the field holds something other than an
        // AdInfo.
        AdInfo info = (AdInfo) adInfoField.get(rewardVideoAd);
        return info;
    }
}
