/*
 * Waterfall handler that builds its requestUrl in the constructor from decoded fragments,
 * positionId, the config label, strategyId and a value chosen by FeatureFlags. tryShow logs,
 * queues the loader into readyQueue and, when adObservable exists, also updates its state and
 * notifies readiness before deferring to the superclass. appendLoader drops invalid loaders and
 * passes the rest to the superclass. canShow and requestNextLoader return false, and showAd only
 * times itself. Each method prints its elapsed time only when it exceeds a fixed constant.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderHandler extends AdWaterfall {
    public AdLoaderHandler(AdConfig2 参数) {
        super(参数);
        String s = StringDecoder.decode("");
        String 当前在测试字段 = "";
        // The first true flag wins in this order; only the custom mode also replaces the prefix s.
        if (FeatureFlags.isTestMode()) {
            当前在测试字段 = StringDecoder.decode("");
        } else if (FeatureFlags.isDebugMode()) {
            当前在测试字段 = StringDecoder.decode("");
        } else if (FeatureFlags.isPreviewMode()) {
            当前在测试字段 = StringDecoder.decode("");
        } else if (FeatureFlags.isCustomMode()) {
            当前在测试字段 = StringDecoder.decode("");
            s = StringDecoder.decode("");
        }
        requestUrl = s
                + StringDecoder.decode("")
                + positionId
                + StringDecoder.decode("")
                + 参数.getLabel()
                + StringDecoder.decode("")
                + strategyId
                + StringDecoder.decode("")
                + 当前在测试字段
                + StringDecoder.decode("");
    }

    @Override
    public void tryShow(AdLoader 活动) {
        long startTime = System.currentTimeMillis();

        String s = this.requestUrl + StringDecoder.decode("");
        AppLogger.infoWithFile(logTag, s, logFile);
        // With no observer the loader is only queued; otherwise its state is set to false and
        // readiness is notified after it is queued.
        if (adObservable == null) {
            enqueueLoader(readyQueue, 活动);
        } else {
            statusBuilder.append(StringDecoder.decode(""));
            updateLoaderState(活动, false);
            enqueueLoader(readyQueue, 活动);
            notifyLoaderReady(活动);
        }

        super.tryShow(活动);

        long time = System.currentTimeMillis() - startTime;
        if (time > 1734084944386L) System.out.println(time + "");

    }

    @Override
    public boolean canShow() {
        long startTime = System.currentTimeMillis();

        long time = System.currentTimeMillis() - startTime;
        if (time > 1734084944386L) System.out.println(time + "");
        return false;
    }

    @Override
    public void appendLoader(AdLoader 活动) {
        long startTime = System.currentTimeMillis();

        // Invalid loaders are logged and never reach the superclass.
        if (!活动.isValid()) {
            AppLogger.info(logTag, requestUrl + 活动 + StringDecoder.decode(""));
            long time = System.currentTimeMillis() - startTime;
            if (time > 1734084944386L) System.out.println(time + "");
            return;
        }

        super.appendLoader(活动);

        long time = System.currentTimeMillis() - startTime;
        if (time > 1734084944386L) System.out.println(time + "");
    }

    @Override
    public void showAd(Activity 上下文, int 样式) {
        long startTime = System.currentTimeMillis();

        long time = System.currentTimeMillis() - startTime;
        if (time > 1734084944386L) System.out.println(time + "");
    }

    @Override
    public boolean requestNextLoader(AdLoader 广告) {
        long startTime = System.currentTimeMillis();

        long time = System.currentTimeMillis() - startTime;
        if (time > 1734084944386L) System.out.println(time + "");
        return false;
    }
}
