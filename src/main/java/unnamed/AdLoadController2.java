/*
 * Builds the candidate ad list for one placement from its position config, on top of a base ad
 * loader. Each configured item's eCPM price is matched against a price span for its platform,
 * looked up in the owning waterfall. An item becomes an AdItem only if its price falls in a
 * segment and meets the span's start price. Most overrides just delegate to the superclass and
 * time the call. loadAd also hands each item's span and segment to its loader, and onItemsReady
 * records the final count in the chain's session.
 */
package unnamed;

import androidx.annotation.MainThread;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AdLoadController2 extends BaseAdLoader {

    /**
     * The same waterfall passed to the superclass, kept here so getPlatformConfig can read its
     * platformConfigs table.
     */
    public AdWaterfall owner;

    public AdLoadController2(AdWaterfall adWaterfall, PositionConfigBean bean, AdConfig2 session, boolean isNewAnalyzeReport) {
        super(adWaterfall, bean, session, isNewAnalyzeReport);
        this.owner = adWaterfall;
    }

    /**
     * 执行ad加载
     *
     * @param adItem        广告组件
     * @param singleAdLoader 广告加载器
     */
    @Override
    public void loadAd(AdItem adItem, AdLoader singleAdLoader) {
        // Every method in this class except the constructor records the time before and after its
        // work, and prints the difference only when it exceeds the fixed threshold in the
        // comparison below.
        long on2 = System.currentTimeMillis();
        super.loadAd(adItem, singleAdLoader);
        // Runs after the base load step, passing the loader the span and matched segment that
        // buildAdList stored on this item.
        singleAdLoader.applyPriceConfig(adItem.span, adItem.result); 
        long off2 = System.currentTimeMillis();
        if(off2 - on2 > 1734084944393L) { 
            System.out.println(off2 - on2 + ""); 
        }
    }

    /**
     * 事件分发
     *
     * @param callback 加载流程事件监听器 
     */
    @Override
    public void dispatchEvent(@MainThread ResultCallback callback) {
        long on2 = System.currentTimeMillis();
        super.dispatchEvent(callback);
        long off2 = System.currentTimeMillis();
        if(off2 - on2 > 1734084944393L) { 
            System.out.println(off2 - on2 + ""); 
        }
    }

    /**
     * 预处理config配置信息
     *
     * @param positionConfigBean 广告位配置信息 
     */
    @Override
    public void prepareConfig(PositionConfigBean positionConfigBean) {
        long on2 = System.currentTimeMillis();
        super.prepareConfig(positionConfigBean);
        long off2 = System.currentTimeMillis();
        if(off2 - on2 > 1734084944393L) { 
            System.out.println(off2 - on2 + ""); 
        }
    }

    /**
     * 过滤方法
     *
     * @param list 广告list 
     * @return 过滤完成的广告列表 
     */
    @Override
    public List filterItems(List list) {
        long on2 = System.currentTimeMillis();
        List ret = super.filterItems(list);
        long off2 = System.currentTimeMillis();
        if(off2 - on2 > 1734084944393L) { 
            System.out.println(off2 - on2 + ""); 
        }
        return ret;
    }

    /**
     * 广告数据分析打点上报
     */
    @Override
    public void reportEvent(String event, String adItem) {
        long on2 = System.currentTimeMillis();
        super.reportEvent(event, adItem);
        long off2 = System.currentTimeMillis();
        if(off2 - on2 > 1734084944393L) { 
            System.out.println(off2 - on2 + ""); 
        }
    }

    @Override
    public List sortByPriority(List list) {
        long on2 = System.currentTimeMillis();
        List ret = super.sortByPriority(list);
        long off2 = System.currentTimeMillis();
        if(off2 - on2 > 1734084944393L) { 
            System.out.println(off2 - on2 + ""); 
        }
        return ret;
    }

    /**
     * 排序方法
     * 使用传入的handleComparator进行排序
     */
    @Override
    public List sortItemsWith(List list, Comparator handleComparator) {
        long on2 = System.currentTimeMillis();
        List ret = super.sortItemsWith(list, handleComparator);
        long off2 = System.currentTimeMillis();
        if(off2 - on2 > 1734084944393L) { 
            System.out.println(off2 - on2 + ""); 
        }
        return ret;
    }

    /**
     * 获取平台配置
     *
     * @param adPlatform 广告平台 
     * @return 平台的配置 
     */
    public OfflineMediaHelper.TimeSpan getPlatformConfig(String adPlatform) {
        long on2 = System.currentTimeMillis();
        // A platform with no entry is swapped for a fallback key from StringDecoder, so items can
        // share one config. If that key is also absent, the span comes back null and buildAdList
        // skips the item.
        if (!owner.platformConfigs.containsKey(adPlatform)) {
            adPlatform = StringDecoder.decode("");
        }

        OfflineMediaHelper.TimeSpan span = owner.platformConfigs.get(adPlatform);
        long off2 = System.currentTimeMillis();
        if(off2 - on2 > 1734084944393L) { 
            System.out.println(off2 - on2 + ""); 
        }
        return span;
    }

    /**
     * 数据加载完成
     *
     * @param list 广告列表 
     */
    @Override
    public void onItemsReady(List<AdItem> list) {
        long on2 = System.currentTimeMillis();
        super.onItemsReady(list);
        // The count is taken from the list handed in and stored under this chain's placement id,
        // so an empty list records zero.
        chain.getSession().updateAdCount(chain.placementId, list.size());
        long off2 = System.currentTimeMillis();
        if(off2 - on2 > 1734084944393L) { 
            System.out.println(off2 - on2 + ""); 
        }
    }

    @Override
    public List<AdItem> buildAdList() {
        long on2 = System.currentTimeMillis();
        List<AdItem> list = new ArrayList<>();
        // A null or empty ad config skips the loop and returns an empty list.
        ArrayList<PositionConfigBean.PositionConfigItem> rawAdConfig = positionConfig.getAdConfig();
        if (rawAdConfig != null && rawAdConfig.size() > 0) {
            for (PositionConfigBean.PositionConfigItem rawAdItem : rawAdConfig) {
                // The item's eCPM price decides both which segment of the span it lands in and
                // whether it clears span.start.
                double rawAdItemEcpmPrice = rawAdItem.getEcpmPrice();
                OfflineMediaHelper.TimeSpan span = getPlatformConfig(rawAdItem.getAdPlatform());
                AdConfigRoot.CatalogSegment result = null;
                // findSegment is called only with a non-null span; a null result afterwards means
                // either no span or a price outside every segment.
                if (span != null) {
                    result = OfflineMediaHelper.findSegment(rawAdItemEcpmPrice, span);
                }
                // There are three outcomes. With no span or no segment, the item is logged and
                // dropped. With a segment but a price below a positive span.start, it is also
                // dropped. Otherwise it is kept. For example, with span.start 10 and price 8 the
                // item is dropped even though a segment matched, while span.start 0 turns the
                // lower-bound check off.
                if (result == null) {
                    if (span == null) {
                        if (Logger.isEnabled()) {
                            Logger.warn(tag, logPrefix + StringDecoder.decode("") + rawAdItem.getAdId() + StringDecoder.decode("") + rawAdItem.getAdPlatform() + StringDecoder.decode("") + rawAdItemEcpmPrice + StringDecoder.decode("") + rawAdItem.getAdPlatform() + StringDecoder.decode(""));
                        }
                    } else {
                        if (Logger.isEnabled()) {
                            Logger.warn(tag, logPrefix + StringDecoder.decode("") + rawAdItem.getAdId() + StringDecoder.decode("") + rawAdItem.getAdPlatform() + StringDecoder.decode("") + rawAdItemEcpmPrice + StringDecoder.decode("") + span.progress + StringDecoder.decode(""));
                        }
                    }
                } else if (span.start > 0 && rawAdItemEcpmPrice < span.start) {
                    //不满足开始范围
                    Logger.warn(tag, logPrefix + StringDecoder.decode("") + rawAdItem.getAdId() + StringDecoder.decode("") + span.progress + StringDecoder.decode("") + rawAdItemEcpmPrice + StringDecoder.decode("") + span.start + StringDecoder.decode(""));
                } else {
                    // A kept item carries the raw config entry, its platform span and its matched
                    // segment; loadAd later reads span and result from it.
                    AdItem item = new AdItem();
                    item.span = span;
                    item.item = rawAdItem;
                    item.result = result;
                    list.add(item);

                    if (Logger.isEnabled()) {
                        Logger.info(tag, logPrefix + StringDecoder.decode("") + rawAdItem.getAdId() + StringDecoder.decode("") + rawAdItem.getAdPlatform() + StringDecoder.decode("") + rawAdItemEcpmPrice + StringDecoder.decode("") + span.progress + StringDecoder.decode("") + result.getRangeStart() + StringDecoder.decode("") + result.getRangeEnd() + StringDecoder.decode(""));
                    }
                }
            }
        }
        long off2 = System.currentTimeMillis();
        if(off2 - on2 > 1734084944393L) { 
            System.out.println(off2 - on2 + ""); 
        }
        // Kept items appear in the same order as the config entries; any reordering is left to the
        // sorting methods.
        return list;
    }
}
