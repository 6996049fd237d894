/*
 * Keeps the high-ECPM ad pools topped up. It reads the pool configuration from a local cache or
 * the server, compares each position type's cached ad count with the item's minCacheCount, and
 * starts a pool load for any type that falls short. Single-position requests (preload,
 * requestStart, refreshPosition) go through requestPoolAd; a batch refresh (startRefresh) fills
 * pendingItems and drains it through loadPoolItem and advanceQueue. Both paths share
 * inProgressKeys, guarded by the read-write lock, so one position type is never loaded twice at
 * once, and their completion callbacks usually hand off to requestLoad. requestLoad schedules a
 * delayed retry whose delay grows with the per-key retry count and which re-enters preload.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean.ErrorPositionConfigItem;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean.SuccessPositionConfigItem;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean.PositionConfigItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 高 ECPM 广告池预加载器：
 * 1) 加载/缓存池配置；
 * 2) 依据配置的最小缓存数补缓存，不足则按递增延迟重试；
 * 3) 加载成功后通知监听者。
 */
public final class HighEcpmPreloader {
    private static final String logTag = StringDecoder.decode("");
    /**
     * Queue for the batch refresh, read from index 0 as its head. startRefresh replaces it with
     * the list from the config callback, and drainPendingItems and loadPoolItem shrink it in
     * place, so it must be a mutable list; collectItems always returns a fresh ArrayList.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();
    // 正在加载中的广告位类型
    private final Set<String> inProgressKeys = new HashSet<>();
    // 每个广告位的重试次数，用于计算下次延迟
    private final Map<String, Integer> retryCounts = new HashMap<>();
    // 已排定延迟补缓存的广告位，避免重复调度
    private final Set<String> requestedPositions = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Set at the start of every fetchConfig or loadConfig call and passed to each loader's
     * updateConfig together with lastRequestTime.
     */
    private long requestStartTime;
    /**
     * Updated whenever a config request finishes, whether from the server, by fallback to cache,
     * or when a fresh cache is reused in fetchConfig.
     */
    private long lastRequestTime;
    /**
     * Only set after a successful server fetch. isConfigExpired measures the 12-hour window from
     * it, so while it is still 0 every cached config counts as expired.
     */
    private long lastSuccessTime;
    /**
     * Guards inProgressKeys only. The other collections here are read and written without this
     * lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    // 广告加载成功后通知的监听器
    private final List<AdItemListener<AdItem2>> listeners = new ArrayList<>();

    /**
     * 是否正在批量刷新
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Initialization-on-demand holder. The JVM creates INSTANCE once, when this nested class is
     * first initialized, so the first getInstance call builds the preloader without explicit
     * locking.
     */
    public static class SingletonHolder {
        private static final HighEcpmPreloader INSTANCE = new HighEcpmPreloader();

        public static HighEcpmPreloader getInstance() {
            long millisForCall = System.currentTimeMillis();
            final HighEcpmPreloader result = INSTANCE;
            long millisCost = System.currentTimeMillis() - millisForCall;
            if (millisCost > 1734084944365L) {
                System.out.println(millisCost + "");
            }
            return result;
        }
    }

    /**
     * Delegates to the holder, so every caller gets the same instance whose queues, counters and
     * listeners are shared across all entry points.
     */
    public static HighEcpmPreloader getInstance() {
        long millisForCall = System.currentTimeMillis();
        final HighEcpmPreloader result = SingletonHolder.getInstance();
        long millisCost = System.currentTimeMillis() - millisForCall;
        if (millisCost > 1734084944366L) {
            System.out.println(millisCost + "");
        }
        return result;
    }

    /**
     * 对外请求预加载入口：校验开关与目标存在，检查缓存是否需要补，然后调度拉取。
     *
     * @param positionId : String
     */
    public void preload(String positionId) {
        long localMetricsStartAt = System.currentTimeMillis();
        // Nothing is loaded until the global preload manager reports that preloading has started;
        // the request is only logged and dropped.
        if (!AdPreloadManager.getInstance().isPreloadStarted()) {
            AppLogger.warn(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
            return;
        }
        AppLogger.info(logTag, StringDecoder.decode("") + positionId);
        // fetchConfig may answer synchronously from a fresh cache or later from the server
        // callback, so handleList can run before or after preload returns.
        fetchConfig(new BidCallback<List<HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigItem> items) {
                long localMetricsStartAt = System.currentTimeMillis();
                handleList(items);
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944363L) System.out.println(localMetricsDelta + "");
            }

            public void handleList(List<HighEcpmPositionConfigItem> items) {
                long localMetricsStartAt = System.currentTimeMillis();
                if (items == null || items.isEmpty()) {
                    AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                    long localMetricsEndAt = System.currentTimeMillis();
                    long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                    if (localMetricsDelta > 1734084944363L) System.out.println(localMetricsDelta + "");
                    return;
                }
                // Only the first item whose position type, as a decimal string, equals positionId
                // is handled; the method returns after it, so later duplicates of the same type
                // are ignored.
                for (HighEcpmPositionConfigItem item : items) {
                    String key = String.valueOf(item.getAdPositionType());
                    if (!positionId.equals(key)) {
                        continue;
                    }
                    // requestPoolAd itself skips the type if a load is already in progress, so a
                    // short cache here does not guarantee a new request.
                    if (!checkEnoughCacheStatic(HighEcpmPreloader.this, item)) {
                        requestPoolAdStatic(HighEcpmPreloader.this, item);
                    } else {
                        AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + item.getAdPositionType() + StringDecoder.decode(""));
                    }
                    long localMetricsEndAt = System.currentTimeMillis();
                    long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                    if (localMetricsDelta > 1734084944363L) System.out.println(localMetricsDelta + "");
                    return;
                }
                // Reached when the config is non-empty but has no item for this position type.
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944363L) System.out.println(localMetricsDelta + "");
            }

            @Override
            public void onFail(String error) {
                long localMetricsStartAt = System.currentTimeMillis();
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + error);
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944363L) System.out.println(localMetricsDelta + "");
            }
        });
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * Listeners are notified in insertion order by notifyListeners; adding the same listener twice
     * makes it receive every event twice.
     */
    public void addListener(AdItemListener<AdItem2> listener) {
        long localMetricsStartAt = System.currentTimeMillis();
        listeners.add(listener);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * Removes one occurrence by equals and reports whether one was found.
     */
    public boolean removeListener(AdItemListener<AdItem2> listener) {
        long localMetricsStartAt = System.currentTimeMillis();
        boolean removed = listeners.remove(listener);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        return removed;
    }

    /**
     * 推荐广告流调用入口：不在批量刷新且未排定补缓存时，检查缓存是否足够，不足则重新拉取配置并补缓存。
     *
     * @param position
     * @param tag      : String
     */
    public void requestStart(String position, String tag) {
        long localMetricsStartAt = System.currentTimeMillis();
        // While a batch refresh is running, single-position requests are dropped, since the batch
        // already walks every configured pool.
        if (loading.get()) {
            AppLogger.warn(logTag, StringDecoder.decode(""));
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
            return;
        }
        // A delayed retry is already scheduled for this key; requesting now would duplicate it.
        // loadAdForPosition removes the key when the delay fires.
        if (requestedPositions.contains(position)) {
            AppLogger.warn(logTag, StringDecoder.decode("") + position + StringDecoder.decode(""));
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
            return;
        }
        // findItem only searches a non-expired cached config, so when the 12-hour window has
        // passed, or no server fetch has succeeded yet, this is null and the position is treated
        // as short of cache.
        HighEcpmPositionConfigItem configItem = findItem(position);
        boolean hasEnough = configItem != null && hasEnoughCache(configItem);
        if (hasEnough) {
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        } else {
            AppLogger.debugChunked(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("") + position + StringDecoder.decode(""));
            // Unlike preload, refreshPosition always goes to the server through loadConfig and
            // does not check the preload-started flag.
            getInstance().refreshPosition(position);
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        }
    }

    /**
     * 按广告位类型的配置判断某 ID 是否可用，缺配置时默认放行。
     *
     * @param position
     * @param loader4  广告位配置
     * @return boolean
     */
    public boolean canShowAd(String position, PositionConfigBean loader4) {
        long localMetricsStartAt = System.currentTimeMillis();
        // The ad config is reloaded from the cache store on every call.
        AdConfig4 adConfig4 = PositionCacheStore.loadAdConfig();
        // Missing inputs fail open: any absent config lets the ad show, which is the same answer
        // as an unmatched type.
        if (loader4 == null || adConfig4 == null || adConfig4.positionItems == null || adConfig4.positionItems.size() == 0) {
            AppLogger.warn(logTag, StringDecoder.decode(""));
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
            return true;
        }
        // In debug mode, the full per-type id lists are dumped before deciding, to trace why an id
        // was allowed or blocked.
        if (AppSdk.isDebugMode()) {
            StringBuilder configBuilder = new StringBuilder();
            configBuilder.append(StringDecoder.decode(""));
            for (AdConfig4.AdPositionItem positionItem : adConfig4.positionItems) {
                configBuilder.append(StringDecoder.decode("")).append(positionItem.positionType).append(StringDecoder.decode(""));
                List<String> ids = positionItem.ids;
                if (ids != null) {
                    for (String id : ids) {
                        configBuilder.append(id).append(StringDecoder.decode(""));
                    }
                }
                configBuilder.append(StringDecoder.decode(""));
            }
            AppLogger.debugChunked(logTag, configBuilder.toString());
        }
        int positionType = loader4.getAdPositionType();
        // The first entry with a matching position type decides. Its ids list acts as a block
        // list: an id on it is refused, an empty or null list allows everything.
        for (AdConfig4.AdPositionItem positionItem : adConfig4.positionItems) {
            if (positionType != positionItem.positionType) {
                continue;
            }
            List<String> ids = positionItem.ids;
            if (ids == null || ids.isEmpty()) {
                AppLogger.debugChunked(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
                return true;
            }
            // For example, ids ["a","b"] with position "b" gives false, and with position "c"
            // gives true.
            boolean allowed = !positionItem.ids.contains(position);
            AppLogger.debugChunked(logTag, StringDecoder.decode("") + position + StringDecoder.decode("") + positionType + StringDecoder.decode("") + allowed);
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
            return allowed;
        }
        // No entry exists for this position type, so the ad is allowed.
        AppLogger.debugChunked(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode(""));
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        return true;
    }

    /**
     * Same matching and loading logic as preload, but the config comes straight from the server
     * and the preload-started check is skipped.
     */
    public void refreshPosition(String position) {
        long localMetricsStartAt = System.currentTimeMillis();
        AppLogger.info(logTag, StringDecoder.decode("") + position);
        loadConfig(new BidCallback<List<HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigItem> items) {
                long localMetricsStartAt = System.currentTimeMillis();
                handleList(items);
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944364L) System.out.println(localMetricsDelta + "");
            }

            // If the server call fails and no cached bean exists, onFail runs instead and nothing
            // is loaded.
            public void handleList(List<HighEcpmPositionConfigItem> items) {
                long localMetricsStartAt = System.currentTimeMillis();
                if (items == null || items.isEmpty()) {
                    AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + position + StringDecoder.decode(""));
                    long localMetricsEndAt = System.currentTimeMillis();
                    long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                    if (localMetricsDelta > 1734084944364L) System.out.println(localMetricsDelta + "");
                    return;
                }
                for (HighEcpmPositionConfigItem item : items) {
                    String key = String.valueOf(item.getAdPositionType());
                    if (!position.equals(key)) {
                        continue;
                    }
                    // Only the first item whose type string equals position is checked; loads for
                    // other types in the list are not started here.
                    if (!checkEnoughCacheStatic(HighEcpmPreloader.this, item)) {
                        requestPoolAdStatic(HighEcpmPreloader.this, item);
                    } else {
                        AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + position + StringDecoder.decode(""));
                    }
                    long localMetricsEndAt = System.currentTimeMillis();
                    long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                    if (localMetricsDelta > 1734084944364L) System.out.println(localMetricsDelta + "");
                    return;
                }
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + position + StringDecoder.decode(""));
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944364L) System.out.println(localMetricsDelta + "");
            }

            @Override
            public void onFail(String error) {
                long localMetricsStartAt = System.currentTimeMillis();
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + error);
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944364L) System.out.println(localMetricsDelta + "");
            }
        });
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * 直接从服务端拉取配置，失败时回退到缓存配置。
     */
    public void loadConfig(final BidCallback<List<HighEcpmPositionConfigItem>> callback) {
        long localMetricsStartAt = System.currentTimeMillis();
        // Recorded before the network call so loaders receive the time the config request began.
        requestStartTime = System.currentTimeMillis();
        // Read once up front. onFail falls back to this snapshot, not to anything saved while the
        // request was in flight.
        final HighEcpmPositionConfigBean cachedBean = PositionCacheStore.loadHighEcpmConfig();
        AdConfigLoader.getInstance(AppSdk.getApplicationContext()).loadHighEcpmConfig(new BidCallback<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean bean) {
                long localMetricsStartAt = System.currentTimeMillis();
                handleBean(bean);
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944365L) System.out.println(localMetricsDelta + "");
            }

            // The pool manager and the caller receive the new config before it is persisted, so a
            // failure inside callback.onSuccess would skip the save.
            public void handleBean(HighEcpmPositionConfigBean bean) {
                long localMetricsStartAt = System.currentTimeMillis();
                // Refreshing lastSuccessTime restarts the 12-hour freshness window used by
                // fetchConfig and findItem.
                lastSuccessTime = System.currentTimeMillis();
                lastRequestTime = System.currentTimeMillis();
                BottomAdPoolManager.getInstance().updateHighEcpmConfig(bean);
                callback.onSuccess(toItemListStatic(HighEcpmPreloader.this, bean));
                PositionCacheStore.saveHighEcpmConfig(bean);
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944365L) System.out.println(localMetricsDelta + "");
            }

            @Override
            public void onFail(String error) {
                long localMetricsStartAt = System.currentTimeMillis();
                lastRequestTime = System.currentTimeMillis();
                // Each server failure is reported as an event, whether or not a cached fallback
                // exists.
                ReportBean report = new ReportBean();
                report.tag = StringDecoder.decode("");
                report.message = error;
                EventTracker.reportBean(report);
                // Fallback to the cached config leaves lastSuccessTime untouched, so the config
                // stays expired and the next fetchConfig tries the server again.
                if (cachedBean != null) {
                    AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    BottomAdPoolManager.getInstance().updateHighEcpmConfig(cachedBean);
                    callback.onSuccess(toItemListStatic(HighEcpmPreloader.this, cachedBean));
                } else {
                    AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    callback.onFail(error);
                }
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944365L) System.out.println(localMetricsDelta + "");
            }
        });
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * maxAds caps how many pool loads the first drain starts; each completed load then starts one
     * more through advanceQueue.
     */
    public void startRefresh(final int maxAds) {
        long localMetricsStartAt = System.currentTimeMillis();
        AppLogger.info(logTag, StringDecoder.decode(""));
        // The result is ignored, so a call made while a refresh is already running still fetches
        // config and replaces pendingItems.
        loading.compareAndSet(false, true);
        fetchConfig(new BidCallback<List<HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigItem> items) {
                long localMetricsStartAt = System.currentTimeMillis();
                handleList(items);
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944363L) System.out.println(localMetricsDelta + "");
            }

            public void handleList(List<HighEcpmPositionConfigItem> items) {
                long localMetricsStartAt = System.currentTimeMillis();
                // The callback's list becomes the queue and is mutated from here on.
                pendingItems = items;
                drainPendingItemsStatic(HighEcpmPreloader.this, maxAds);
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944363L) System.out.println(localMetricsDelta + "");
            }

            @Override
            public void onFail(String error) {
                long localMetricsStartAt = System.currentTimeMillis();
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + error);
                // Clearing the flag lets requestStart accept single-position requests again after
                // a failed config fetch.
                loading.compareAndSet(true, false);
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944363L) System.out.println(localMetricsDelta + "");
            }
        });
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * 取配置：缓存未过期时直接使用，否则从服务端拉取，失败时回退到缓存。配置过时 12 小时再刷。
     */
    private void fetchConfig(final BidCallback<List<HighEcpmPositionConfigItem>> callback) {
        long localMetricsStartAt = System.currentTimeMillis();
        requestStartTime = System.currentTimeMillis();
        // Used both as the answer for a fresh cache and as the fallback if the server fails.
        final HighEcpmPositionConfigBean cachedBean = PositionCacheStore.loadHighEcpmConfig();
        // Example: with lastSuccessTime 0, now minus 0 is far over 43,200,000 ms, so the first
        // call always goes to the server even when a cached bean exists.
        if (!isConfigExpired(cachedBean)) {
            lastRequestTime = System.currentTimeMillis();
            BottomAdPoolManager.getInstance().updateHighEcpmConfig(cachedBean);
            // The fresh cache is answered synchronously. lastSuccessTime is not touched, so the
            // 12-hour window still counts from the last server success.
            HighEcpmPositionConfigBean bean = cachedBean;
            callback.onSuccess(collectItems(bean));
        } else {
            AdConfigLoader.getInstance(AppSdk.getApplicationContext()).loadHighEcpmConfig(new BidCallback<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean bean) {
                    long localMetricsStartAt = System.currentTimeMillis();
                    handleBean(bean);
                    long localMetricsEndAt = System.currentTimeMillis();
                    long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                    if (localMetricsDelta > 1734084944365L) System.out.println(localMetricsDelta + "");
                }

                public void handleBean(HighEcpmPositionConfigBean bean) {
                    long localMetricsStartAt = System.currentTimeMillis();
                    lastSuccessTime = System.currentTimeMillis();
                    lastRequestTime = System.currentTimeMillis();
                    BottomAdPoolManager.getInstance().updateHighEcpmConfig(bean);
                    callback.onSuccess(toItemListStatic(HighEcpmPreloader.this, bean));
                    PositionCacheStore.saveHighEcpmConfig(bean);
                    long localMetricsEndAt = System.currentTimeMillis();
                    long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                    if (localMetricsDelta > 1734084944365L) System.out.println(localMetricsDelta + "");
                }

                @Override
                public void onFail(String error) {
                    long localMetricsStartAt = System.currentTimeMillis();
                    // As in loadConfig, a failure still counts as a finished request for
                    // lastRequestTime.
                    lastRequestTime = System.currentTimeMillis();
                    ReportBean report = new ReportBean();
                    report.tag = StringDecoder.decode("");
                    report.message = error;
                    EventTracker.reportBean(report);
                    // With no cached bean to fall back on, the caller's onFail runs; for
                    // startRefresh that clears the loading flag.
                    if (cachedBean != null) {
                        BottomAdPoolManager.getInstance().updateHighEcpmConfig(cachedBean);
                        callback.onSuccess(toItemListStatic(HighEcpmPreloader.this, cachedBean));
                    } else {
                        callback.onFail(error);
                    }
                    long localMetricsEndAt = System.currentTimeMillis();
                    long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                    if (localMetricsDelta > 1734084944365L) System.out.println(localMetricsDelta + "");
                }
            });
        }
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    private void drainPendingItems(int maxAds) {
        long localMetricsStartAt = System.currentTimeMillis();
        // With an empty queue there is nothing to start, so the batch ends at once: the flag is
        // cleared and the preload manager released.
        if (pendingItems == null || pendingItems.isEmpty()) {
            AppLogger.info(logTag, StringDecoder.decode(""));
            loading.compareAndSet(true, false);
            AdPreloadManager.getInstance().release();
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
            return;
        }

        // Items that already have enough cache are collected first and removed in one step, so the
        // loop below only deals with short positions.
        List<HighEcpmPositionConfigItem> filtered = new ArrayList<>();
        for (HighEcpmPositionConfigItem item : pendingItems) {
            if (hasEnoughCache(item)) {
                filtered.add(item);
            }
        }
        pendingItems.removeAll(filtered);
        // Every configured position already has enough cache, so the batch ends without loading
        // anything.
        if (pendingItems.isEmpty()) {
            AppLogger.info(logTag, StringDecoder.decode(""));
            AdPreloadManager.getInstance().release();
            loading.compareAndSet(true, false);
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
            return;
        }

        // Example: maxAds 3 with 5 short positions starts 3 loads now; the other 2 wait in the
        // queue until advanceQueue pops them. With maxAds zero or less, nothing is started and the
        // flag stays set.
        int limit = Math.min(maxAds, pendingItems.size());
        for (int i = 0; i < limit; i++) {
            // loadPoolItem can consume more than one item per call, because when the head is in
            // progress it removes it and advanceQueue loads the next head. The queue can therefore
            // empty before limit is reached.
            if (pendingItems.isEmpty()) {
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
                return;
            }
            // Always the head: loadPoolItem removes the item it handles, so the next iteration
            // sees the next one.
            loadPoolItem(pendingItems.get(0));
        }
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * 加载队列中的单个池；该广告位已在加载中时移出队列并推进下一个。
     */
    private void loadPoolItem(final HighEcpmPositionConfigItem item) {
        long localMetricsStartAt = System.currentTimeMillis();
        final String typeKey = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();
        // Another load for this position type is running, from requestPoolAd or an earlier batch
        // item. This item is dropped, not retried, and the queue moves on.
        if (isInProgress(typeKey)) {
            AppLogger.info(logTag, StringDecoder.decode("") + typeKey + StringDecoder.decode("") + poolId);
            pendingItems.remove(item);
            advanceQueue();
        } else {
            // Unlike requestPoolAd, the batch path gives the loader its own AdContainer2.
            final AdId adId = new AdId(poolId);
            final AdContainer2 adContainer = new AdContainer2();
            final AdPositionLoader loader = new AdPositionLoader(AppSdk.getApplicationContext(), adId, adContainer);
            // Both outcomes clear the in-progress mark before advanceQueue. Otherwise
            // hasInProgressItems would keep reporting this key and the batch could never end.
            loader.setAdCallback(new AdCallback2() {
                @Override
                public void onAdLoaded() {
                    long localMetricsStartAt = System.currentTimeMillis();
                    AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + typeKey + StringDecoder.decode("") + poolId);
                    // 1. 移除该广告位的加载中标记
                    removeInProgressStatic(HighEcpmPreloader.this, typeKey);
                    // 2. 继续加载下一个待加载的池
                    advanceQueueStatic(HighEcpmPreloader.this);
                    // 3. 将生成的广告加载器发送给监听者
                    notifyListenersStatic(HighEcpmPreloader.this, loader.getCurrentLoader2(), item.getAdPositionType());
                    // 4. 重置重试次数，缓存仍不足时延迟补缓存
                    scheduleLoad(HighEcpmPreloader.this, true, typeKey, item);
                    long localMetricsEndAt = System.currentTimeMillis();
                    long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                    if (localMetricsDelta > 1734084944363L) System.out.println(localMetricsDelta + "");
                }

                @Override
                public void onAdFailed(String error) {
                    long localMetricsStartAt = System.currentTimeMillis();
                    AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode("") + typeKey + StringDecoder.decode("") + poolId);
                    removeInProgressStatic(HighEcpmPreloader.this, typeKey);
                    advanceQueueStatic(HighEcpmPreloader.this);
                    // A failed pool is retried later only if its item has an ad config or a bid
                    // config; an item with neither is simply dropped.
                    List<PositionConfigItem> adConfig = item.getAdConfig();
                    List<PositionConfigItem> bidConfig = item.getBidConfigs();
                    boolean hasAdOrBid = (adConfig != null && !adConfig.isEmpty()) || (bidConfig != null && !bidConfig.isEmpty());
                    if (hasAdOrBid) {
                        scheduleLoad(HighEcpmPreloader.this, false, typeKey, item);
                    }
                    long localMetricsEndAt = System.currentTimeMillis();
                    long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                    if (localMetricsDelta > 1734084944363L) System.out.println(localMetricsDelta + "");
                }
            });
            AppLogger.info(logTag, StringDecoder.decode("") + typeKey + StringDecoder.decode("") + poolId);
            // The position key is built from a decoded prefix plus the pool id; requestPoolAd does
            // not set one.
            loader.setPositionKey(StringDecoder.decode("") + poolId);
            // The item is removed from the queue and marked in progress only after the load is
            // started here.
            loader.updateConfig(item, requestStartTime, lastRequestTime);
            pendingItems.remove(item);
            addInProgress(typeKey);
        }
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * 在未过期的缓存配置中查找该广告位类型的配置项
     */
    private HighEcpmPositionConfigItem findItem(String position) {
        long localMetricsStartAt = System.currentTimeMillis();
        HighEcpmPositionConfigBean configBean = PositionCacheStore.loadHighEcpmConfig();
        // An expired or missing config yields null, which requestStart treats as not enough cache.
        if (!isConfigExpired(configBean)) {
            // Success and error pools are searched together, success pools first, and the first
            // item whose type string matches is returned.
            for (HighEcpmPositionConfigItem item : collectItems(configBean)) {
                String positionKey = String.valueOf(item.getAdPositionType());
                if (positionKey.equals(position)) {
                    long localMetricsEndAt = System.currentTimeMillis();
                    long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                    if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
                    return item;
                }
            }
        }
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        return null;
    }

    /**
     * 加载结束后缓存仍不足时，按重试次数延迟补缓存；next 为 true 时先重置重试次数。
     */
    private void requestLoad(final boolean next, final String typeKey, final HighEcpmPositionConfigItem item) {
        long localMetricsStartAt = System.currentTimeMillis();
        // After a successful load the retry counter restarts, so the next delay falls back to
        // minDuration.
        if (next) {
            resetRetryCount(typeKey);
        }
        // The pool load just finished may have filled the cache, in which case no retry is needed.
        if (hasEnoughCache(item)) {
            AppLogger.debugChunked(logTag, StringDecoder.decode("") + item.getAdPositionType() + StringDecoder.decode(""));
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
            return;
        }
        // Guards against stacking delayed retries when several loads for the same key finish close
        // together.
        if (requestedPositions.contains(typeKey)) {
            AppLogger.warn(logTag, StringDecoder.decode("") + typeKey + StringDecoder.decode(""));
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
            return;
        }
        // Example: after a success the count was reset to 0, so nextRetry is 1. After a failure
        // with a stored count of 2, nextRetry is 3 and the delay is longer.
        int nextRetry = getRetryCount(typeKey) + 1;
        int delay = computeDelay(nextRetry, item);
        AppLogger.info(logTag, StringDecoder.decode("") + typeKey + StringDecoder.decode("") + delay + StringDecoder.decode("") + nextRetry);
        // The retry count is only stored when the delayed task runs, in loadAdForPosition, not at
        // scheduling time.
        TaskRunner.schedule(() -> loadAdForPosition(item, typeKey, nextRetry), delay);
        // Marks the key so requestStart and requestLoad skip it until the delayed task removes the
        // mark.
        requestedPositions.add(typeKey);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * 检查缓存数量是否达到位置配置阈值。
     */
    private boolean hasEnoughCache(HighEcpmPositionConfigItem item) {
        long localMetricsStartAt = System.currentTimeMillis();
        String typeKey = String.valueOf(item.getAdPositionType());
        // The count comes from the shared loader cache, keyed by the position type as a decimal
        // string; the meaning of the true flag is defined by that store.
        int cached = AdLoaderCache2.getStore().countAds(typeKey, true);
        // A minCacheCount of 0 or less is always met, so such positions are never loaded by this
        // class.
        boolean enough = cached >= item.minCacheCount;
        AppLogger.debugChunked(logTag, StringDecoder.decode("") + typeKey + StringDecoder.decode("") + cached + StringDecoder.decode("") + item.minCacheCount);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        return enough;
    }

    /**
     * 下一次补给的延迟时间（毫秒），线性分布到 maxDuration，超限封顶。
     */
    public static int computeDelay(int attempt, HighEcpmPositionConfigItem item) {
        long localMetricsStartAt = System.currentTimeMillis();
        // stepCount is the number of distinct delays from min to max, so it has stepCount minus 1
        // gaps; the floor of 1 avoids division by zero when stepCount is 0 or 1.
        int steps = Math.max(1, item.stepCount - 1);
        int rawDelta = item.maxDuration - item.minDuration;
        // Integer division rounds down. Example: min 0, max 10, stepCount 4 gives 3 per step, so
        // delays of 0, 3, 6, 9, then 10 seconds once capped.
        int deltaPerStep = rawDelta / steps;
        // Example: min 5, max 30, stepCount 6 gives 5 per step; attempt 1 is 5 s, attempt 3 is 15
        // s, and attempt 8 would be 40 s but is capped at 30 s.
        int delaySeconds = Math.min(item.minDuration + (attempt - 1) * deltaPerStep, item.maxDuration);
        AppLogger.debugChunked(logTag, StringDecoder.decode("") + item.minDuration + StringDecoder.decode("") + item.maxDuration + StringDecoder.decode("") + item.stepCount + StringDecoder.decode("") + deltaPerStep + StringDecoder.decode("") + delaySeconds + StringDecoder.decode(""));
        // Durations in the config are in seconds; TaskRunner.schedule receives milliseconds.
        int result = delaySeconds * 1000;
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        return result;
    }

    /**
     * 合并成功池与失败池的配置项。
     */
    private List<HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean bean) {
        long localMetricsStartAt = System.currentTimeMillis();
        List<HighEcpmPositionConfigItem> items = new ArrayList<>();
        // Success pool items come first in the result, so findItem and the position matching in
        // preload prefer them over error pool items with the same type.
        List<SuccessPositionConfigItem> successPools = bean.poolConfigs;
        if (successPools != null && !successPools.isEmpty()) {
            items.addAll(successPools);
        }
        List<ErrorPositionConfigItem> errorPools = bean.errorPoolConfigs;
        if (errorPools != null && !errorPools.isEmpty()) {
            items.addAll(errorPools);
        }
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        return items;
    }

    private int getRetryCount(String key) {
        long localMetricsStartAt = System.currentTimeMillis();
        // Seeds a missing or null entry with 0 so the unboxing below cannot fail.
        initRetryCount(key);
        int result = retryCounts.get(key);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        return result;
    }

    /**
     * 距上次成功拉取超过 12 小时或没有配置时视为过期。
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean configBean) {
        long localMetricsStartAt = System.currentTimeMillis();
        // Exactly 12 hours, 43,200,000 ms, still counts as fresh; only a larger gap, or a null
        // bean, means expired.
        boolean result = (System.currentTimeMillis() - lastSuccessTime) > 12 * 60 * 60 * 1000L || configBean == null;
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        return result;
    }

    /**
     * Called after a successful load and when a delayed retry finds the cache already full.
     */
    private void resetRetryCount(String key) {
        long localMetricsStartAt = System.currentTimeMillis();
        retryCounts.put(key, 0);
        AppLogger.debugChunked(logTag, StringDecoder.decode("") + key + StringDecoder.decode(""));
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * Counts keys from both the batch path and requestPoolAd, so a batch does not end while a
     * single-position load is still running.
     */
    private boolean hasInProgressItems() {
        long localMetricsStartAt = System.currentTimeMillis();
        lock.readLock().lock();
        try {
            boolean result = inProgressKeys.size() > 0;
            return result;
        } finally {
            lock.readLock().unlock();
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        }
    }

    /**
     * 继续处理下一个待请求池；队列与加载中都为空时结束刷新。
     */
    private void advanceQueue() {
        long localMetricsStartAt = System.currentTimeMillis();
        // Called whenever a batch load finishes, and when loadPoolItem skips an in-progress head,
        // so each finished load starts at most one more.
        if (!pendingItems.isEmpty()) {
            loadPoolItem(pendingItems.get(0));
        } else if (!hasInProgressItems()) {
            AppLogger.debugChunked(logTag, StringDecoder.decode(""));
            loading.compareAndSet(true, false);
            AdPreloadManager.getInstance().release();
        }
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * Written under the write lock so isInProgress and hasInProgressItems never read the set
     * mid-update.
     */
    private void addInProgress(String key) {
        long localMetricsStartAt = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            inProgressKeys.add(key);
        } finally {
            lock.writeLock().unlock();
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        }
    }

    /**
     * Stores the attempt number reached, so the next failure continues from it in requestLoad.
     */
    private void setRetryCount(String key, int count) {
        long localMetricsStartAt = System.currentTimeMillis();
        retryCounts.put(key, count);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    private void notifyListeners(AdLoader sender, int positionType) {
        long localMetricsStartAt = System.currentTimeMillis();
        // A new AdItem2 is created for each listener around the same loader and position type.
        for (AdItemListener<AdItem2> listener : listeners) {
            listener.onEvent(new AdItem2(sender, 2, positionType));
        }
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    private void initRetryCount(String key) {
        long localMetricsStartAt = System.currentTimeMillis();
        // Covers both an absent key and a key explicitly mapped to null.
        if (retryCounts.containsKey(key)) {
            if (retryCounts.get(key) == null) {
                retryCounts.put(key, 0);
            }
        } else {
            retryCounts.put(key, 0);
        }
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    private void removeInProgress(String key) {
        long localMetricsStartAt = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            inProgressKeys.remove(key);
        } finally {
            lock.writeLock().unlock();
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        }
    }

    /**
     * Checked before starting a load in both loadPoolItem and requestPoolAd, to keep at most one
     * load per position type.
     */
    private boolean isInProgress(String key) {
        long localMetricsStartAt = System.currentTimeMillis();
        lock.readLock().lock();
        try {
            boolean result = inProgressKeys.contains(key);
            return result;
        } finally {
            lock.readLock().unlock();
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        }
    }

    /**
     * 延迟到期后再次检查缓存，仍不足则记录重试次数并重新预加载。
     */
    private void loadAdForPosition(final HighEcpmPositionConfigItem item, final String typeKey, final int retryCount) {
        long localMetricsStartAt = System.currentTimeMillis();
        AppLogger.debugChunked(logTag, StringDecoder.decode("") + item.getAdPositionType() + StringDecoder.decode(""));
        // The cache may have been filled during the delay, for example by another load, so the
        // retry chain stops and its counter is reset.
        if (hasEnoughCache(item)) {
            AppLogger.debugChunked(logTag, StringDecoder.decode("") + item.getAdPositionType() + StringDecoder.decode(""));
            resetRetryCount(typeKey);
            requestedPositions.remove(typeKey);
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
            return;
        }
        // The attempt number is persisted before preload so that, if this load fails too,
        // requestLoad computes the next, longer delay from it.
        setRetryCount(typeKey, retryCount);
        // Cleared before preload so a later requestLoad for this key can schedule again.
        requestedPositions.remove(typeKey);
        // Goes back through preload, so a disabled preload manager or a failed config fetch
        // quietly ends the retry chain.
        preload(typeKey);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * 为单个广告位请求广告池；加载结束后移除加载中标记，并按需延迟补缓存。
     */
    private void requestPoolAd(final HighEcpmPositionConfigItem item) {
        long localMetricsStartAt = System.currentTimeMillis();
        final String typeKey = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();
        final AdId adId = new AdId(poolId);
        // If the type is already loading, its own completion will run requestLoad, so this request
        // is dropped without scheduling anything.
        if (isInProgress(typeKey)) {
            AppLogger.info(logTag, StringDecoder.decode("") + typeKey + StringDecoder.decode("") + poolId);
            long localMetricsEndAt = System.currentTimeMillis();
            long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
            if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
            return;
        }
        // No container is passed here, unlike the batch path in loadPoolItem.
        final AdPositionLoader loader = new AdPositionLoader(AppSdk.getApplicationContext(), adId, null);
        loader.setAdCallback(new AdCallback2() {
            @Override
            public void onAdLoaded() {
                long localMetricsStartAt = System.currentTimeMillis();
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + poolId);
                removeInProgressStatic(HighEcpmPreloader.this, typeKey);
                notifyListenersStatic(HighEcpmPreloader.this, loader.getCurrentLoader2(), item.getAdPositionType());
                // A success resets the retry counter, so any follow-up top-up starts at
                // minDuration.
                scheduleLoad(HighEcpmPreloader.this, true, typeKey, item);
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944364L) System.out.println(localMetricsDelta + "");
            }

            @Override
            public void onAdFailed(String error) {
                long localMetricsStartAt = System.currentTimeMillis();
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + poolId);
                removeInProgressStatic(HighEcpmPreloader.this, typeKey);
                // Unlike loadPoolItem, every failure here schedules a retry, regardless of the
                // item's ad or bid configs.
                scheduleLoad(HighEcpmPreloader.this, false, typeKey, item);
                long localMetricsEndAt = System.currentTimeMillis();
                long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
                if (localMetricsDelta > 1734084944364L) System.out.println(localMetricsDelta + "");
            }
        });
        AppLogger.info(logTag, StringDecoder.decode("") + poolId);
        // The key is marked in progress after the load is started, and cleared by either callback
        // above.
        loader.updateConfig(item, requestStartTime, lastRequestTime);
        addInProgress(typeKey);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    // 供回调使用的静态访问方法

    public static void requestPoolAdStatic(HighEcpmPreloader preloader, HighEcpmPositionConfigItem item) {
        long localMetricsStartAt = System.currentTimeMillis();
        preloader.requestPoolAd(item);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * Returns the value it stored, so a caller can set and use it in one expression.
     */
    public static long setLastRequestTime(HighEcpmPreloader preloader, long time) {
        long localMetricsStartAt = System.currentTimeMillis();
        preloader.lastRequestTime = time;
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        return time;
    }

    /**
     * Exposes the shared flag itself, so a change made through it affects requestStart and the
     * batch refresh.
     */
    public static AtomicBoolean getLoadingFlag(HighEcpmPreloader preloader) {
        long localMetricsStartAt = System.currentTimeMillis();
        AtomicBoolean flag = preloader.loading;
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        return flag;
    }

    /**
     * Static bridge used by the startRefresh callback to reach the private drain.
     */
    public static void drainPendingItemsStatic(HighEcpmPreloader preloader, int maxAds) {
        long localMetricsStartAt = System.currentTimeMillis();
        preloader.drainPendingItems(maxAds);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * Returns the fresh mutable list from collectItems as a raw List so it fits the generic
     * callbacks unchecked.
     */
    public static List toItemListStatic(HighEcpmPreloader preloader, HighEcpmPositionConfigBean bean) {
        long localMetricsStartAt = System.currentTimeMillis();
        List<HighEcpmPositionConfigItem> items = preloader.collectItems(bean);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        return items;
    }

    /**
     * Static bridge used by loadPoolItem's callbacks to start the next queued pool.
     */
    public static void advanceQueueStatic(HighEcpmPreloader preloader) {
        long localMetricsStartAt = System.currentTimeMillis();
        preloader.advanceQueue();
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * Static bridge used by the config callbacks in preload and refreshPosition.
     */
    public static boolean checkEnoughCacheStatic(HighEcpmPreloader preloader, HighEcpmPositionConfigItem item) {
        long localMetricsStartAt = System.currentTimeMillis();
        boolean enough = preloader.hasEnoughCache(item);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        return enough;
    }

    /**
     * Moving this value changes the 12-hour window in isConfigExpired: for example, setting it to
     * now makes any non-null cached config fresh again.
     */
    public static long setLastSuccessTime(HighEcpmPreloader preloader, long time) {
        long localMetricsStartAt = System.currentTimeMillis();
        preloader.lastSuccessTime = time;
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        return time;
    }

    /**
     * Static bridge to requestLoad; next true resets the retry counter first.
     */
    public static void scheduleLoad(HighEcpmPreloader preloader, boolean next, String typeKey,
            HighEcpmPositionConfigItem item) {
        long localMetricsStartAt = System.currentTimeMillis();
        preloader.requestLoad(next, typeKey, item);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * Static bridge that clears the in-progress mark under the write lock.
     */
    public static void removeInProgressStatic(HighEcpmPreloader preloader, String key) {
        long localMetricsStartAt = System.currentTimeMillis();
        preloader.removeInProgress(key);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * Static bridge that runs listener delivery on the calling thread, which for load callbacks is
     * the thread the loader uses.
     */
    public static void notifyListenersStatic(HighEcpmPreloader preloader, AdLoader sender, int positionType) {
        long localMetricsStartAt = System.currentTimeMillis();
        preloader.notifyListeners(sender, positionType);
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
    }

    /**
     * Replaces the batch queue without type checks. The list must be mutable, since the drain
     * removes items from it, and it must hold HighEcpmPositionConfigItem elements.
     */
    public static List setPendingItems(HighEcpmPreloader preloader, List items) {
        long localMetricsStartAt = System.currentTimeMillis();
        preloader.pendingItems = items;
        long localMetricsEndAt = System.currentTimeMillis();
        long localMetricsDelta = localMetricsEndAt - localMetricsStartAt;
        if (localMetricsDelta > 1734084944366L) System.out.println(localMetricsDelta + "");
        return items;
    }

}
