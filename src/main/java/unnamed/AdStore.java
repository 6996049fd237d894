/*
 * Declares a store of ad loaders keyed by string, with operations to add, remove, test, peek,
 * obtain, count and resolve loaders, on top of the configuration access inherited from
 * AdConfigHolder.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdStore extends AdConfigHolder {

    String TAG = StringDecoder.decode("");

    void removeAd(String key);

    void putAd(String key, AdLoader adLoader);

    boolean containsAd(String key);

    AdLoader obtainAd(String key, boolean strict);

    AdLoader peekAd(String key);

    int countAds(String key, boolean includeLoaded);

    AdLoader[] getAdLoaders(String key, @Nullable AdLoader holder, boolean strict);

    void addAdLoader(String key, AdLoader adLoader);

    AdLoader resolveAd(String key, @Nullable AdLoader current, boolean strict, boolean fallback);
}
