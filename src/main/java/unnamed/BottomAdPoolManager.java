/*
 * Keeps a minimum number of cached ads per ad position type by loading configured ad pools one at
 * a time, retrying later when counts stay short. Configuration arrives through updateConfig or
 * updateHighEcpmConfig, which also rebuild the set of enabled position types. fetchHighEcpmConfig
 * or loadPools then starts a sequential chain in which startLoading and loadPool pass the
 * shrinking item list back and forth through each ad callback. When the list empties,
 * checkPositionTypes compares cached counts with each type's minimum and either resets the retry
 * counter or schedules a 30-second delayed retry that re-enters fetchHighEcpmConfig. The loading
 * and retryScheduled flags stop a second chain from starting while one runs or waits, and a
 * read-write lock guards the per-type in-flight request counts.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 底部广告池管理器类，负责管理底部广告池的加载、缓存和重试机制。
 * <p>
 * 该类为单例模式，提供对底部广告池的统一管理。
 */
public class BottomAdPoolManager {
    public static final int DEFAULT_POOL_COUNT = 2;
    /** 默认的重试限制 */
    private static final int DEFAULT_RETRY_LIMIT = 2;
    /** 重试间隔时间（毫秒） */
    private static final int RETRY_INTERVAL_MS = 30000;

    /** 标签常量，用于日志输出 */
    private static final String TAG = StringDecoder.decode("");
    /** 单例实例 */
    private static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();

    /** 底部广告池配置信息 */
    private BottomAdPoolConfig config;
    /** 是否已经安排重试 */
    private boolean retryScheduled = false;
    /** 重试次数计数器 */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /** 读写锁，用于同步访问共享数据 */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /** 启用的位置类型集合 */
    private final Set<Integer> enabledPositionTypes = new HashSet<>();
    /** 最大重试次数 */
    private int maxRetryCount = DEFAULT_RETRY_LIMIT;
    /** 各个广告位类型的请求计数 */
    private final Map<String, Integer> requestCounts = new HashMap<>();
    /** 加载状态标记 */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Private, so the eagerly created INSTANCE returned by getInstance is the only one, and every
     * caller shares the state above.
     */
    private BottomAdPoolManager() {}

    /**
     * 获取单例实例
     */
    public static BottomAdPoolManager getInstance() {

        return INSTANCE;
    }

    /**
     * 更新高 eCPM 配置
     *
     * @param result 高 eCPM 配置结果
     */
    public void updateHighEcpmConfig(HighEcpmPositionConfigBean result) {

        // Null leaves the previous config, position types and retry limit unchanged.
        if (result == null) {

            return;
        }

        config = new BottomAdPoolConfig(result.bottomAdPoolConfigs, result.errorBottomAdPoolConfigs);

        AppLogger.debugChunked(TAG, StringDecoder.decode(""));

        updatePositionTypes(config);

        // maxRetryCount only ever grows here: each enabled type raises it to its minimum cache
        // count plus 2 if that is larger. For example, minimums 1 and 3 with a current limit of 2
        // give max(2,3)=3, then max(3,5)=5. This loop must run after updatePositionTypes so that
        // both the set and getMinCacheCount read the new config.
        for (int positionType : enabledPositionTypes) {
            int defaultMinCacheCount = getMinCacheCount(positionType);
            int dynamicRetryLimit = defaultMinCacheCount + DEFAULT_RETRY_LIMIT;
            maxRetryCount = Math.max(maxRetryCount, dynamicRetryLimit);
        }

    }

    /**
     * Replaces the config and the enabled types but leaves maxRetryCount alone, unlike
     * updateHighEcpmConfig; null input is ignored.
     */
    public void updateConfig(BottomAdPoolConfig result) {
        if (result == null) {
            return;
        }
        this.config = result;

        AppLogger.debugChunked(TAG, StringDecoder.decode(""));

        updatePositionTypes(config);
    }

    /**
     * 加载最高eCPM配置
     */
    public void fetchHighEcpmConfig() {
        // True when the stored high-eCPM config is reported expired; the config is then reloaded
        // first. Success and failure both continue into loadPools, so a failed reload still loads
        // pools with the current config.
        if (isHighEcpmEnabled()) {

            AppLogger.warn(TAG,StringDecoder.decode(""));

            HighEcpmPreloader.getInstance().loadConfig(new BidCallback() {
                @Override
                public void onSuccess(Object result) {

                    onHighEcpmLoaded((List) result);
                }

                @Override
                public void onFail(String errorMessage) {

                    loadPools();
                }

                // The loaded list is not used here; this only continues into loadPools.
                public void onHighEcpmLoaded(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result) {
                    loadPools();
                }
            });

        } else {

            loadPools();

        }

    }

    /**
     * 加载各个池的广告
     */
    public void loadPools() {

        // Each guard returns without loading: no config yet, a chain already running, or a delayed
        // retry pending. onRetryTimeout clears retryScheduled before calling back in, so its own
        // call passes the third check.
        if (config == null) {

            AppLogger.warn(TAG, StringDecoder.decode(""));

            return;
        }

        if (isLoading()) {

            AppLogger.warn(TAG, StringDecoder.decode(""));

            return;
        }

        if (isRetryScheduled()) {

            AppLogger.warn(TAG, StringDecoder.decode(""));

            return;
        }


        // Normal pool items come before error pool items, so they are requested first.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> configItems = collectConfigItems(config);

        if (!configItems.isEmpty()) {

            startLoading(configItems);

        } else {

            AppLogger.warn(TAG, StringDecoder.decode(""));
        }

    }

    /**
     * 从配置中收集所有有效的配置项。
     *
     * @param config 配置对象
     * @return 收集到的配置项列表
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> collectConfigItems(BottomAdPoolConfig config) {

        // A new list, so the removals loadPool makes as items are consumed never reach the
        // config's own lists.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = new LinkedList<>();

        // 添加正常池配置项
        if (config.poolConfigs != null && !config.poolConfigs.isEmpty()) {
            items.addAll(config.poolConfigs);
        }

        // 添加错误池配置项
        if (config.errorPoolConfigs != null && !config.errorPoolConfigs.isEmpty()) {
            items.addAll(config.errorPoolConfigs);
        }

        return items;
    }

    /**
     * 检查各广告位是否仍需补充广告，需要则安排重试。
     */
    private void checkPositionTypes() {

        AppLogger.debugChunked(TAG,StringDecoder.decode(""));

        boolean needRetry = false;

        // needsRefill runs for every enabled type rather than stopping at the first hit, so each
        // type's counts get logged. Only types from the normal pool configs are in this set.
        for (int positionType : enabledPositionTypes) {

            if (needsRefill(positionType)) {

                needRetry = true;
            }
        }

        if (needRetry) {

            retryLoad();
        } else {

            AppLogger.info(TAG,StringDecoder.decode(""));

            // A pass with no shortfall resets the counter, so the next shortfall gets the full
            // retry budget again.
            retryCount.set(0);
        }

    }

    /**
     * 依次加载列表中的广告池；列表为空时检查是否需要重试。
     *
     * @param configItems 广告池配置项列表
     */
    private void startLoading(List<BottomAdPoolConfig.BottomAdPoolConfigItem> configItems) {
        // An empty list ends the chain. loading is cleared before checkPositionTypes so that the
        // retry it may schedule, or a later loadPools, is not rejected as already loading.
        if (configItems == null || configItems.isEmpty()) {

            loading.set(false);

            AppLogger.debugChunked(TAG, StringDecoder.decode(""));

            checkPositionTypes();

            return;
        }

        // Stays true between steps and is cleared only when the list empties.
        loading.set(true);
        loadPool(configItems);
    }

    /**
     * 加载单个池的广告。
     *
     * @param items 广告池配置项列表
     */
    private void loadPool(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        // Always works on the head of the list; startLoading calls this only with a non-empty
        // list.
        BottomAdPoolConfig.BottomAdPoolConfigItem item = items.get(0);
        int positionType = item.getAdPositionType();
        String adPoolId = item.getAdPoolId();

        AppLogger.debugChunked(TAG, StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + positionType);

        String positionTypeStr = String.valueOf(positionType);
        boolean needRefill = needsRefill(positionType);

        // Skips the pool when the cache already holds the type's minimum, or when the requests in
        // flight for the type already reach that minimum. For example, a minimum of 2 with 2
        // pending requests counts as full. A skipped item is removed and the chain continues at
        // once.
        if (!needRefill || isPoolFull(positionTypeStr, positionType)) {

            AppLogger.info(TAG, StringDecoder.decode("") + StringDecoder.decode(!needRefill ? "" : "") + StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + positionType);
            items.remove(item);
            startLoading(items);

            return;
        }

        // Counted before the request starts so isPoolFull sees it; each callback below undoes it
        // once.
        incrementRequestCount(positionTypeStr);

        AdId adId = new AdId(adPoolId);

        // 注册广告回调
        AdCallback adCallback = new AdCallback() {
            @Override
            public void onAdLoaded() {

                super.onAdLoaded();

                // Success and failure both release the in-flight slot and move on to the remaining
                // items, so one failed pool does not stall the chain.
                decrementRequestCount(positionTypeStr);

                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + positionType);

                startLoading(items);
            }

            @Override
            public void onAdFailed(String errorMsg) {

                super.onAdFailed(errorMsg);

                decrementRequestCount(positionTypeStr);

                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + positionType);

                startLoading(items);
            }
        };

        // 初始化 AdPositionLoader 并设置配置
        AdPositionLoader loader = new AdPositionLoader(AppSdk.getApplicationContext(), adId, new AdContainer(), adCallback);

        AdPoolItemWrapper itemWrapper = new AdPoolItemWrapper(item);

        loader.setConfig(itemWrapper);

        // The item leaves the list after the loader is configured; the callbacks hold this same
        // list and continue with whatever remains.
        items.remove(item);

        AppLogger.info(TAG, StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + positionType);
    }


    /**
     * 更新启用的位置类型。
     *
     * @param result 配置对象
     */
    private void updatePositionTypes(BottomAdPoolConfig result) {
        // Only normal pool types become enabled, so error pool types are never checked for refill.
        // The set is cleared first, so a null list leaves it empty.
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = result.poolConfigs;

        enabledPositionTypes.clear();
        if (poolConfigs == null) {
            return;
        }
        for (PositionConfigBean config : poolConfigs) {
            int adPositionType = config.getAdPositionType();
            enabledPositionTypes.add(adPositionType);
            AppLogger.debugChunked(TAG, StringDecoder.decode("") + adPositionType);
        }
    }

    /**
     * 累加重试次数，未达上限时延迟重试，达到上限则重置计数。
     */
    private void retryLoad() {
        // Example with maxRetryCount 2: the first shortfall gives attempt 1 and schedules a retry.
        // If that retry still falls short, attempt 2 reaches the limit, nothing is scheduled and
        // the counter resets to 0.
        int attempt = retryCount.incrementAndGet();
        if (attempt >= maxRetryCount) {
            AppLogger.warn(TAG, StringDecoder.decode("") + maxRetryCount + StringDecoder.decode(""));
            retryCount.set(0);
        } else {
            scheduleRetry(RETRY_INTERVAL_MS);
            AppLogger.debugChunked(TAG, StringDecoder.decode("") + attempt + StringDecoder.decode("") + maxRetryCount);
        }
    }

    /**
     * 安排重试
     *
     * @param delay 延迟时间（毫秒）
     */
    private void scheduleRetry(long delay) {

        // Set before posting, so loadPools rejects any other start until onRetryTimeout runs.
        retryScheduled = true;

        TaskRunner.postDelayed(this::onRetryTimeout, delay);

        AppLogger.debugChunked(TAG, StringDecoder.decode("") + (delay / 1000) + StringDecoder.decode(""));
    }

    /**
     * 重试超时回调。
     */
    private void onRetryTimeout() {

        // Cleared before fetchHighEcpmConfig; otherwise loadPools would reject this retry as
        // already scheduled.
        retryScheduled = false;

        AppLogger.debugChunked(TAG,StringDecoder.decode(""));

        fetchHighEcpmConfig();

    }

    /**
     * 检查给定的位置类型是否需要重试加载广告。
     *
     * @param positionType 位置类型
     * @return 如果需要重试加载广告返回 true，否则返回 false
     */
    private boolean needsRefill(int positionType) {
        int adCount = queryAdCount(positionType);
        int minCacheAdCount = getMinCacheCount(positionType);
        // True only when the cache holds fewer ads than the minimum. With a minimum of 0
        // (error-only or unconfigured types), any count of zero or more needs no refill.
        boolean needRetry = adCount < minCacheAdCount;

        AppLogger.debugChunked(TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + adCount + StringDecoder.decode("") + minCacheAdCount + StringDecoder.decode("") + needRetry);

        return needRetry;
    }

    /**
     * 检查池是否已满。
     *
     * @param key           位置类型的字符串键
     * @param positionType  位置类型
     * @return 如果池已满返回 true，否则返回 false
     */
    private boolean isPoolFull(String key, int positionType) {

        lock.readLock().lock();

        try {

            // Counts requests started but not yet answered, not ads in the cache; an absent key
            // means none are in flight.
            Integer total = requestCounts.get(key);

            int count = total != null ? total : 0;
            int minCacheAdCount = getMinCacheCount(positionType);

            return count >= minCacheAdCount;
        } finally {

            lock.readLock().unlock();
        }
    }

    /**
     * 获取指定位置类型的最小缓存广告数量。
     *
     * @param positionType 位置类型
     * @return 最小缓存广告数量
     */
    private int getMinCacheCount(int positionType) {

        // 先在正常池配置中查找对应的位置类型
        if (config != null && config.poolConfigs != null) {

            // The first matching normal config wins, so a type listed in both lists uses its
            // normal minimum.
            for (BottomAdPoolConfig.SuccessPositionConfigItem positionConfig : config.poolConfigs) {

                if (positionType == positionConfig.getAdPositionType()) {

                    int minCacheCount = positionConfig.minCacheAdCount;

                    AppLogger.debugChunked(TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + minCacheCount);

                    return minCacheCount;
                }
            }
        }

        // 检查错误配置
        if (config != null && config.errorPoolConfigs != null) {

            for (BottomAdPoolConfig.ErrorPositionConfigItem errorPositionConfig : config.errorPoolConfigs) {

                if (positionType == errorPositionConfig.getAdPositionType()) {

                    AppLogger.warn(TAG, StringDecoder.decode("") + errorPositionConfig.getAdPoolId()  +StringDecoder.decode("") + errorPositionConfig.errorMsg +StringDecoder.decode(""));

                    // A type found only among error configs gets minimum 0, so needsRefill is
                    // false for it and isPoolFull treats it as full from a count of 0.
                    return 0;
                }
            }
        }

        // 如果在两个配置中都没有找到，返回 0
        AppLogger.debugChunked(TAG, StringDecoder.decode("") + positionType + StringDecoder.decode(""));

        return 0;
    }

    /**
     * 查询广告数量。
     *
     * @param positionType 位置类型
     * @return 广告数量
     */
    private int queryAdCount(int positionType) {

        // Keyed by the type as a string, the same key format requestCounts uses.
        return AdLoaderCache.getDefaultLogger().getCachedAdCount(String.valueOf(positionType), false);
    }

    /**
     * 判断是否已经安排重试。
     *
     * @return 如果已经安排重试返回 true，否则返回 false
     */
    private boolean isRetryScheduled() {

        return retryScheduled;
    }

    /**
     * 判断是否正在加载广告。
     *
     * @return 如果正在加载广告返回 true，否则返回 false
     */
    private boolean isLoading() {

        return loading.get();
    }


    /**
     * 增加请求计数。
     *
     * @param key 请求的键
     */
    private void incrementRequestCount(String key) {
        lock.writeLock().lock();
        try {
            Integer total = requestCounts.get(key);
            int count = total != null ? total : 0;
            requestCounts.put(key, count + 1);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 减少请求计数。
     *
     * @param key 请求的键
     */
    private void decrementRequestCount(String key) {
        lock.writeLock().lock();

        try {

            // The key is present because this runs only from callbacks registered after
            // incrementRequestCount on the same key; Math.max keeps the count from dropping below
            // 0.
            int newCount = Math.max(0, requestCounts.get(key) - 1);

            requestCounts.put(key, newCount);

        } finally {

            lock.writeLock().unlock();

        }
    }

    /**
     * 判断广告池是否可用于该广告位：命中配置的广告池列表则跳过当前池
     */
    public boolean isPoolAllowed(String adPoolId, PositionConfigBean adPositionConfig) {

        AdConfig adConfig = PositionCacheStore.loadAdConfig();

        // Missing position config or an empty stored ad config allows every pool.
        if (adPositionConfig == null || adConfig == null || adConfig.positionItems == null || adConfig.positionItems.size() == 0) {

            AppLogger.warn(TAG, StringDecoder.decode(""));

            return true;
        }

        // The dump of every stored type and its pool ids is built only in debug mode.
        if (AppSdk.isDebugMode()) {
            StringBuilder str = new StringBuilder();
            str.append(StringDecoder.decode(""));

            for (AdConfig.AdPositionItem nxsData : adConfig.positionItems) {
                str.append(StringDecoder.decode(""))
                        .append(nxsData.adPositionType)
                        .append(StringDecoder.decode(""));

                List<String> nxsIds = nxsData.adPoolIds;
                if (nxsIds != null) {
                    for (String nxsId : nxsIds) {
                        str.append(nxsId)
                                .append(StringDecoder.decode(""));
                    }
                }

                str.append(StringDecoder.decode(""));
            }

            AppLogger.debugChunked(TAG, str.toString());
        }

        int adPositionType = adPositionConfig.getAdPositionType();

        // Only the first item whose type matches decides. An empty id list there, or no matching
        // item at all, allows the pool.
        for (AdConfig.AdPositionItem nxsData : adConfig.positionItems) {
            if (adPositionType == nxsData.adPositionType) {
                List<String> nxsIds = nxsData.adPoolIds;

                if (nxsIds == null || nxsIds.isEmpty()) {

                    AppLogger.debugChunked(TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
                    return true;
                }

                boolean result = !nxsData.adPoolIds.contains(adPoolId); // 命中列表时跳过当前广告池（返回false）

                AppLogger.debugChunked(TAG, StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + result);

                return result;
            }
        }

        AppLogger.debugChunked(TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));

        return true;
    }

    /**
     * 判断高eCPM配置是否无效。
     *
     * @return 如果高eCPM配置无效返回 true，否则返回 false
     */
    private boolean isHighEcpmEnabled() {
        // Returns the preloader's expiry check on the stored high-eCPM config, so true means that
        // config should be reloaded before pools load.
        return HighEcpmPreloader.getInstance().isConfigExpired(PositionCacheStore.loadHighEcpmConfig());
    }
}
