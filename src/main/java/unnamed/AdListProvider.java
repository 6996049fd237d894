/*
 * Declares an ad list source: a fetch answered through a callback, position config, tracking
 * parameters, filtering, sorting and reading the current ads.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

public interface AdListProvider {
    void fetchAds(ResultCallback<List<AdItem>> callback);

    void applyPositionConfig(PositionConfigBean config);

    List<AdItem> filterAds(List<AdItem> ads);

    void setTrackingParam(String key, String value);

    List<AdItem> sortAds(List<AdItem> ads);

    List<AdItem> sortAdsWith(List<AdItem> ads, Comparator<AdItem> comparator);

    List<AdItem> getAds();
}
