/*
 * Chooses which ad loader should replace the loader currently held for a position, and builds a
 * sorted list of every cached loader for a position. Each selection method queries up to four
 * sources (preload, request, cache and bottom pool), and each source is used only when its own
 * gate passes for the position config. A winning candidate replaces the current loader only if it
 * costs more. On an equal price it must also rank strictly higher by state. A filtered current
 * loader skips the price check altogether. A winner is activated unless the caller asks to skip
 * activation. All methods are static and keep no state between calls.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 广告实例选择器
 * <p>
 * 负责从不同来源（预加载、请求加载、缓存、底部广告池）
 * 中选择最优的广告加载器，执行价格比较和优先级判断。
 *
 */
public class AdLoaderSelector {

    /**
     * 获取广告加载器优先级
     */
    private static int getLoaderPriority(@Nullable AdLoader loader) {
        long start = System.currentTimeMillis();
        // A null loader ranks -1, below the lowest real rank of 0, so in a price tie a missing
        // current loader never beats a candidate.
        if (loader == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944406L) {
                System.out.println(cost + "");
            }
            return -1;
        }

        boolean isShowing = loader.isShowing();
        boolean isLoading = loader.isLoading();
        boolean isFailed = loader.isFailed();
        boolean isAvailable = loader.isAvailable();
        // Fresh means available and idle: not showing, not loading and not failed.
        boolean isFresh = isAvailable && !isShowing && !isLoading && !isFailed;

        int priority;
        // Ranks are checked in order: unavailable 0, fresh 9, showing 8, loading 7, failed 6. A
        // loader that is available and both showing and loading gets 8, because the showing test
        // comes first.
        if (!loader.isAvailable()) {
            priority = 0;
        } else if (isFresh) {
            priority = 9;
        } else if (isShowing) {
            priority = 8;
        } else if (isLoading) {
            priority = 7;
        } else if (isFailed) {
            priority = 6;
        } else {
            priority = 0;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944406L) {
            System.out.println(cost + "");
        }
        return priority;
    }

    /**
     * 返回最优解和次优解
     */
    public static AdLoader[] selectLoaders(String id, AdPositionLoader helper, AdLoader loaderA, boolean anchor, boolean skipActivate) {
        long start = System.currentTimeMillis();
        // A missing current loader gets price -1, so a candidate with any price of 0 or more
        // passes the lower-price test against it.
        double priceA = loaderA != null ? loaderA.getPrice() : -1;

        // The config may be null. It is passed to the preload and pool gates as is, and the cache
        // gate below treats null as disabled.
        PositionConfigBean config = PositionCacheStore.getPositionConfig(id);
        String displayKeyA = helper.getSlotKey();
        String requestKeyA = helper.getPoolKey();
        String positionIdA = helper.getRequestId();
        String cacheKeyA = helper.getSceneKey();
        String LOG_TAG = helper.getLogTag();

        //预加载实例
        AdLoader[] preloadLoaders = null;
        // Each source is queried only when its gate allows it; otherwise its candidate array stays
        // null and addLoaders skips it.
        if (HighEcpmPreloader.getInstance().canShowAd(id, config)) {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            preloadLoaders = AdLoaderCache2.getPreloadFactory().pickPreloadLoaders(requestKeyA, loaderA, anchor);
            // Only element 0 of the returned array is logged as the source's top candidate.
            if (preloadLoaders != null && preloadLoaders[0] != null) {
                AdLoader top = preloadLoaders[0];
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + top.getLoaderId());
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + top.getPrice());
            } else {
                AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            }
        } else {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
        }

        //请求加载实例
        AdLoader[] requestLoaders = null;
        // Request candidates depend only on the global bid switch, not on the position config.
        if (AdConfig3.isBidEnabled()) {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            requestLoaders = AdLoaderCache2.getRequestFactory().pickRequestLoaders(positionIdA, id, helper.getRequestParams(), loaderA, anchor);
            if (requestLoaders != null && requestLoaders[0] != null) {
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + requestLoaders[0].getLoaderId());
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + requestLoaders[0].getPrice());
            } else {
                AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            }
        } else {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
        }

        //缓存实例
        AdLoader[] cacheLoaders = null;
        // Cache candidates need a non-null config with caching enabled.
        if (config != null && config.isEnableCache()) {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            cacheLoaders = AdLoaderCache2.getCacheFactory().pickCacheLoaders(displayKeyA, loaderA, anchor);
            if (cacheLoaders != null && cacheLoaders[0] != null) {
                AdLoader top = cacheLoaders[0];
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + top.getLoaderId());
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + top.getPrice());
            } else {
                AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            }
        } else {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));

        }

        //底部广告池实例
        AdLoader[] poolLoaders = null;
        // The pool manager decides from the position id and config together.
        boolean allowed = BottomAdPoolManager.getInstance().isPoolAllowed(id, config);
        if (allowed) {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            poolLoaders = AdLoaderCache2.getPoolFactory().pickPoolLoaders(cacheKeyA, loaderA, anchor);
            if (poolLoaders != null && poolLoaders[0] != null) {
                AdLoader top = poolLoaders[0];
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + top.getLoaderId());
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + top.getPrice());
            } else {
                AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            }
        } else {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
        }


        // The TreeSet orders candidates by SortableLoader's comparison, and first() is the winner.
        // Two entries that compare as equal are kept once, and the one added first stays.
        NavigableSet<SortableLoader> set = new TreeSet<>();
        // Because of that rule, the add order (cache, preload, pool, request) decides which
        // source's entry survives when two entries compare equal.
        addLoaders(set, cacheLoaders);//加入缓存候选
        addLoaders(set, preloadLoaders);//加入预加载候选
        addLoaders(set, poolLoaders);//加入底部广告池候选
        addLoaders(set, requestLoaders);//加入请求候选


        // 集合中排在首位的候选为最优解
        SortableLoader best = (!set.isEmpty() ? set.first() : null);
        AdLoader bestLoader = (best != null ? best.loader : null);

        // The current loader is added only after the best is chosen. It can therefore never be
        // picked as best unless a source returned it itself, but it can still become the
        // runner-up.
        addLoaders(set, loaderA);//最后加入当前实例


        //取次优解
        SortableLoader next = best != null && !set.isEmpty() ? set.higher(best) : null;
        // set.higher(best) gives the next entry after the winner, which may now be the current
        // loader.
        AdLoader nextLoader = next != null ? next.loader : null;
        // Slot 0 holds the replacement to use and stays null when the current loader is kept. Slot
        // 1 holds the runner-up, or the rejected winner when its price is lower.
        AdLoader[] loaders = new AdLoader[2];
        loaders[0] = null;
        loaders[1] = nextLoader;
        if (bestLoader != null) {
            // The winner is the current loader itself, so nothing is replaced and only the
            // runner-up is returned.
            if (bestLoader == loaderA) {
                // 最优解依然是当前实例，无需替换
                AppLogger.d(LOG_TAG, StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944406L) {
                    System.out.println(cost + "");
                }
                return loaders;
            }

            // 检查该实例的候选资格
            double newPrice = bestLoader.getPrice();
            AppLogger.d(LOG_TAG, StringDecoder.decode("") + bestLoader.getPlatformName() + StringDecoder.decode("") + bestLoader.getLoaderId() + StringDecoder.decode("") + newPrice);

            // 当前实例被过滤时跳过价格比较
            if (anchor && loaderA != null && LoaderFilter.isFiltered(loaderA)) {
                // A filtered current loader in anchor mode is always replaced by the winner, with
                // no price or rank check.
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + newPrice);
            } else {
                // Example: the current loader at 5.0 and the winner at 3.0 keep the current
                // loader. The winner goes to slot 1 in place of the runner-up.
                if (newPrice < priceA) {
                    AppLogger.d(LOG_TAG, StringDecoder.decode("") + newPrice + StringDecoder.decode("") + priceA + StringDecoder.decode(""));
                    loaders[1] = bestLoader;
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1734084944406L) {
                        System.out.println(cost + "");
                    }
                    return loaders;
                }
                // On an exact price tie, state rank decides, and the current loader wins ties in
                // rank too.
                if (newPrice == priceA) {
                    int newPriority = getLoaderPriority(bestLoader);
                    int priorityA = getLoaderPriority(loaderA);
                    // Example: both priced 4.0, the current loader fresh (9) and the winner
                    // showing (8), so the current loader is kept and slot 0 stays null.
                    if (priorityA >= newPriority) {
                        AppLogger.d(LOG_TAG, StringDecoder.decode("") + newPrice + StringDecoder.decode("") + bestLoader.getLoaderId() + StringDecoder.decode("") + loaderA.getLoaderId() + StringDecoder.decode(""));
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1734084944406L) {
                            System.out.println(cost + "");
                        }
                        return loaders;
                    }
                }
            }

            // Activation happens only here, after the winner has passed every check, so rejected
            // candidates are never activated.
            if (!skipActivate) {
                bestLoader.activate();
            }
            // Reached when the winner costs more, wins a price tie on rank, or the current loader
            // was filtered.
            loaders[0] = bestLoader;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944406L) {
            System.out.println(cost + "");
        }
        return loaders;
    }

    /**
     * 选取一个最优的实例
     */
    public static AdLoader selectBestLoader(String id, AdPositionLoader helper, AdLoader loaderA, boolean anchor, boolean skipActivate) {
        long start = System.currentTimeMillis();
        // Same rule as in selectLoaders: a missing current loader counts as price -1.
        double priceA = loaderA != null ? loaderA.getPrice() : -1;

        PositionConfigBean config = PositionCacheStore.getPositionConfig(id);
        String displayKeyA = helper.getSlotKey();
        String requestKeyA = helper.getPoolKey();
        String positionIdA = helper.getRequestId();
        String cacheKeyA = helper.getSceneKey();
        String LOG_TAG = helper.getLogTag();

        //预加载实例
        AdLoader preloadLoader = null;
        if (HighEcpmPreloader.getInstance().canShowAd(id, config)) {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            // The single-loader pick methods take one more boolean argument than their array
            // forms, and this method always passes true.
            preloadLoader = AdLoaderCache2.getPreloadFactory().pickPreloadLoader(requestKeyA, loaderA, anchor, true);
            if (preloadLoader != null) {
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + preloadLoader.getLoaderId());
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + preloadLoader.getPrice());
            } else {
                AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            }
        } else {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
        }

        //请求加载实例
        AdLoader requestLoader = null;
        if (AdConfig3.isBidEnabled()) {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            requestLoader = AdLoaderCache2.getRequestFactory().pickRequestLoader(positionIdA, id, helper.getRequestParams(), loaderA, anchor, true);
            if (requestLoader != null) {
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + requestLoader.getLoaderId());
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + requestLoader.getPrice());
            } else {
                AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            }
        } else {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
        }

        //缓存实例
        AdLoader cacheLoader = null;
        if (config != null && config.isEnableCache()) {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            cacheLoader = AdLoaderCache2.getCacheFactory().pickCacheLoader(displayKeyA, loaderA, anchor, true);
            if (cacheLoader != null) {
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + cacheLoader.getLoaderId());
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + cacheLoader.getPrice());
            } else {
                AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            }
        } else {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
        }

        //底部广告池实例
        AdLoader poolLoader = null;
        boolean allowed = BottomAdPoolManager.getInstance().isPoolAllowed(id, config);
        if (allowed) {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            poolLoader = AdLoaderCache2.getPoolFactory().pickPoolLoader(cacheKeyA, loaderA, anchor);
            if (poolLoader != null) {
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + poolLoader.getLoaderId());
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + poolLoader.getPrice());
            } else {
                AppLogger.d(LOG_TAG, StringDecoder.decode(""));
            }
        } else {
            AppLogger.d(LOG_TAG, StringDecoder.decode(""));
        }

        // pickHigherPrice keeps its first argument on a tie, so among equal prices cache beats
        // preload, preload beats pool, and pool beats request. Example: pool 2.0 and request 2.0
        // give pool; preload 2.0 then beats pool; cache 1.5 then loses to preload.
        AdLoader bestLoader = pickHigherPrice(cacheLoader, pickHigherPrice(preloadLoader, pickHigherPrice(poolLoader, requestLoader)));
        if (bestLoader != null) {
            // Unlike selectLoaders, the current loader is not itself a candidate here. A null
            // return means keep the current loader, whatever the reason.
            if (bestLoader == loaderA) {
                AppLogger.d(LOG_TAG, StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944406L) {
                    System.out.println(cost + "");
                }
                return null;
            }
            // 检查该实例的候选资格
            double newPrice = bestLoader.getPrice();
            AppLogger.d(LOG_TAG, StringDecoder.decode("") + bestLoader.getPlatformName() + StringDecoder.decode("") + bestLoader.getLoaderId() + StringDecoder.decode("") + newPrice);

            // 当前实例被过滤时跳过价格比较
            if (anchor && loaderA != null && LoaderFilter.isFiltered(loaderA)) {
                // As in selectLoaders, a filtered current loader in anchor mode is replaced
                // without any price check.
                AppLogger.d(LOG_TAG, StringDecoder.decode("") + newPrice);
            } else {
                // A cheaper winner is dropped, and no runner-up is reported by this method.
                if (newPrice < priceA) {
                    AppLogger.d(LOG_TAG, StringDecoder.decode("") + newPrice + StringDecoder.decode("") + priceA + StringDecoder.decode(""));
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1734084944406L) {
                        System.out.println(cost + "");
                    }
                    return null;
                }
                // The tie rule is the same as in selectLoaders: the current loader keeps its place
                // unless the winner ranks strictly higher.
                if (newPrice == priceA) {
                    int newPriority = getLoaderPriority(bestLoader);
                    int priorityA = getLoaderPriority(loaderA);
                    if (priorityA >= newPriority) {
                        AppLogger.d(LOG_TAG, StringDecoder.decode("") + newPrice + StringDecoder.decode("") + bestLoader.getLoaderId() + StringDecoder.decode("") + loaderA.getLoaderId() + StringDecoder.decode(""));
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1734084944406L) {
                            System.out.println(cost + "");
                        }
                        return null;
                    }
                }
            }

            // The winner is activated before it is returned, unless the caller sets skipActivate.
            if (!skipActivate) {
                bestLoader.activate();
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944406L) {
                System.out.println(cost + "");
            }
            // Only this path returns a loader, and the caller should use it in place of the
            // current one.
            return bestLoader;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944406L) {
            System.out.println(cost + "");
        }
        // No source gave any candidate, so null is returned here as well, the same as a rejection.
        return null;
    }

    /**
     * 选取一个最优的实例，选中后将其激活
     */
    public static AdLoader selectLoader(String id, AdPositionLoader helper, AdLoader loaderA, boolean anchor) {
        long start = System.currentTimeMillis();
        // Passes skipActivate as false, so any loader returned has already been activated.
        AdLoader bestLoader = selectBestLoader(id, helper, loaderA, anchor, false);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944405L) {
            System.out.println(cost + "");
        }
        return bestLoader;
    }


    /**
     * 构建广告列表
     * <p>
     * 根据配置构造一个 AdItem2 列表。
     * 列表包含以下元素：
     * - 缓存中由 Cache 管理的加载器
     * - 缓存中由 Preload 管理的加载器
     * - 缓存中由 Pool 管理的加载器
     * - 由 Request 管理的加载器
     * <p>
     * 构建完成后，列表经过排序。
     */
    public static List<AdItem2> buildAdList(@NonNull String id, int cpKey) {
        long start = System.currentTimeMillis();
        PositionConfigBean poxBean = PositionCacheStore.getPositionConfig(id);
        // A missing config or an empty virtual position id falls back to the real position id.
        String _vAdPosIdA = poxBean != null ? poxBean.getVAdPosId() : null;

        //如果没配置虚拟位置，用当前位置
        if (TextUtils.isEmpty(_vAdPosIdA)) {
            _vAdPosIdA = id;
        }

        // All three keys hold the same string, the decimal form of cpKey. The preload, pool and
        // request sources get the key built from cpKey, while the cache source uses the virtual
        // position id.
        String displayKey = String.valueOf(cpKey);
        String requestKey = String.valueOf(cpKey);
        String cacheKey = String.valueOf(cpKey);
        List<AdItem2> result = new ArrayList<>();

        boolean preloadEnabled = HighEcpmPreloader.getInstance().canShowAd(id, poxBean);
        boolean bidEnabled = AdConfig3.isBidEnabled();
        boolean cacheEnabled = poxBean != null && poxBean.isEnableCache();
        boolean allowed = BottomAdPoolManager.getInstance().isPoolAllowed(id, poxBean);
        // Items are appended source by source, in the order cache, preload, pool, request.
        // Disabled sources add nothing.
        if (cacheEnabled) {
            Set<AdLoaderEntry> set = AdLoaderCache2.getCacheFactory().getItems(_vAdPosIdA, true);
            addAdItems(result, set);
        }
        if (preloadEnabled) {
            Set<AdLoaderEntry> set = AdLoaderCache2.getPreloadFactory().getItems(requestKey, true);
            addAdItems(result, set);
        }
        if (allowed) {
            Set<AdLoaderEntry> set = AdLoaderCache2.getPoolFactory().getItems(cacheKey, true);
            addAdItems(result, set);
        }
        if (bidEnabled) {
            Set<AdLoaderEntry> set = AdLoaderCache2.getRequestFactory().getItems(displayKey, true);
            addAdItems(result, set);
        }


        // Collections.sort is stable, so items that the comparator finds equal keep the source
        // order they were appended in.
        Collections.sort(result, new AdItemComparator());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944406L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 将广告加载器添加到可排序集合中
     */
    private static void addLoaders(Collection<SortableLoader> set, AdLoader... loaders) {
        long start = System.currentTimeMillis();
        // The varargs form lets a single loader be passed. A null single loader arrives as a
        // one-element array holding null and is skipped, as is a null array.
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    set.add(new SortableLoader(loader));
                }
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944406L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 将缓存实例集合转换为列表项，并加入结果列表
     */
    private static void addAdItems(List<AdItem2> result, Set<AdLoaderEntry> set) {
        long start = System.currentTimeMillis();
        // A null or empty set adds nothing to the result.
        if (set == null || set.size() == 0) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944406L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Each entry's loader is wrapped in a new item in the set's iteration order. The entry
        // itself is not kept.
        for (AdLoaderEntry en : set) {
            result.add(new AdItem2(en.loader));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944406L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 比较两个广告实例的价格，返回价格更高的
     */
    private static AdLoader pickHigherPrice(AdLoader loaderA, AdLoader loaderB) {
        long start = System.currentTimeMillis();
        // A null on either side returns the other argument, so the result is null only when both
        // are null.
        if (loaderB == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944406L) {
                System.out.println(cost + "");
            }
            return loaderA;
        }
        if (loaderA == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944406L) {
                System.out.println(cost + "");
            }
            return loaderB;
        }
        // The comparison uses >=, so an equal price keeps the first argument. The nesting in
        // selectBestLoader relies on this for its source order.
        if (loaderA.getPrice() >= loaderB.getPrice()) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944406L) {
                System.out.println(cost + "");
            }
            return loaderA;
        } else {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944406L) {
                System.out.println(cost + "");
            }
            return loaderB;
        }
    }




}
