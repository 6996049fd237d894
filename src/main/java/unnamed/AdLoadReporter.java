/*
 * Checks the request's ad source and, only when it matches one expected value, asks
 * AdLoaderProvider for an AdLoader built from the same arguments. A missing request leaves the
 * source empty and a missing position leaves the ad type at -1, so both can still appear in the
 * log lines. Each outcome is logged under a tag built around logTag. The method returns null on a
 * source mismatch or when the provider yields nothing.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 校验广告来源并创建对应的广告加载器
 */
public class AdLoadReporter implements AdLoaderFactory {
    @Override
    public AdLoader createAdLoader(Context context, AdRequest param,
                                   PositionConfigBean.PositionConfigItem positionInfo,
                                   AdListener2 listener, AdContainer2 adContainer, String logTag) {
        long start = System.currentTimeMillis();
        String source = "";
        if (param != null) {
            source = param.getSource();
        }
        int adType = -1;
        if (positionInfo != null) {
            adType = positionInfo.getAdType();
        }
        String fullTag = StringDecoder.decode("") + logTag + StringDecoder.decode("");
        AppLogger.info(fullTag, StringDecoder.decode("") + source + StringDecoder.decode("") + adType);
        // The comparison ignores case; on a mismatch the provider is never called and the caller
        // receives null.
        if (!source.equalsIgnoreCase(StringDecoder.decode(""))) {
            AppLogger.error(fullTag, StringDecoder
                    .decode("") + source + StringDecoder.decode(""));
            long timeConsuming = System.currentTimeMillis() - start;
            if (timeConsuming > 1734084943136L) {
                System.out.println(timeConsuming + "");
            }
            return null;
        }
        AdLoader adLoader = AdLoaderProvider.provide(context, param, positionInfo, listener, adContainer, logTag);
        if (adLoader != null) {
            AppLogger.info(fullTag, StringDecoder.decode("") + adLoader.getClass().getSimpleName());
        }
        else {
            AppLogger.warn(fullTag, StringDecoder.decode("") + adType + StringDecoder.decode(""));
        }
        long timeConsuming = System.currentTimeMillis() - start;
        if (timeConsuming > 1734084943136L) {
            System.out.println(timeConsuming + "");
        }
        return adLoader;
    }
}
