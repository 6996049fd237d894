/*
 * Preloads ad positions from a remote preload configuration, keeping at most a configured number
 * of position loads running and starting the next queued one whenever a load finishes or fails.
 * fetchPreloadConfig requests the configuration once (guarded by the loading flag) and passes it
 * to handlePreLoad. handlePreLoad seeds the first loads through loadConfig, which moves each
 * config from the shared list into pendingConfigs and records its key in loadingPosIds until the
 * loader callback fires. When pendingConfigs drains and the caller asked to fill, startPreloadTask
 * starts the HighEcpmPreloader refresh, at most once. loadAd and loadAutoBidding serve single
 * positions outside the queue; loadAd uses the same loadingPosIds set to skip duplicate loads.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 预加载管理器
 *
 * 核心功能：
 * 1. 预加载配置拉取
 * 2. 广告位预加载队列管理
 * 3. 自动竞价功能
 */
public class AdPreloadManager {

    private static final String TAG = StringDecoder.decode("");
    /**
     * Keys of loads currently in flight: the queue uses vAdPosId when non-empty and adPosId
     * otherwise, and loadAd uses the session key. Keys are added before a load starts and removed
     * in its callbacks. A plain HashSet is not thread-safe, so every access goes through the lock
     * below.
     */
    private final Set<String> loadingPosIds = new HashSet<>();
    /**
     * Configs whose load has started but not yet called back. Callbacks on other threads remove
     * entries and print the list, which CopyOnWriteArrayList allows without locking.
     * tryStartPreload treats an empty list as the signal that no queued load is outstanding.
     */
    private final List<PreLoadBean.AdConfigBean> pendingConfigs = new CopyOnWriteArrayList<>();
    /**
     * Guards loadingPosIds only. Lookups take the read lock so several can run together; add and
     * remove take the write lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Flipped by compareAndSet in startPreloadTask, so the refresh is started at most once per
     * instance.
     */
    private final AtomicBoolean preloadStarted = new AtomicBoolean(false);
    /**
     * Set when the config request is issued and cleared only in the failure callback, so after a
     * successful fetch any further fetchPreloadConfig call takes the warning branch.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Makes release run its body only on the first call.
     */
    private final AtomicBoolean released = new AtomicBoolean(false);
    /**
     * Starts at 3 and is replaced by the configured queue size. It caps how many loads
     * handlePreLoad starts and is passed to startRefresh.
     */
    private int maxLoadCount = 3;

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialised, and JVM class
     * initialisation makes that creation happen once even under concurrent first calls.
     */
    public static class SingletonHolder {
        private static final AdPreloadManager INSTANCE = new AdPreloadManager();

        private SingletonHolder() {}

        public static AdPreloadManager getInstance() {
            final long start = System.currentTimeMillis();
            // Each method's start/finally pair measures wall-clock milliseconds and prints them
            // only above a fixed constant; return values and exceptions pass through unchanged.
            try {
                return INSTANCE;
            } finally {
                final long end = System.currentTimeMillis();
                final long elapsed = end - start;
                if (elapsed > 1734084944387L) {
                    System.out.println(elapsed + "");
                }
            }
        }
    }

    /**
     * The first call triggers initialisation of the holder class, and with it creation of the
     * single instance.
     */
    public static AdPreloadManager getInstance() {
        final long start = System.currentTimeMillis();
        try {
            return SingletonHolder.getInstance();
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Passes needFill as true, so once every queued load has called back, tryStartPreload may
     * start the refresh task.
     */
    public void preloadAll() {
        final long start = System.currentTimeMillis();
        fetchPreloadConfig(true);
        final long end = System.currentTimeMillis();
        final long elapsed = end - start;
        if (elapsed > 1734084944388L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isPreloadStarted() {
        final long start = System.currentTimeMillis();
        try {
            return preloadStarted.get();
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * True from the moment the config request is issued until it fails; a successful fetch leaves
     * it true.
     */
    public boolean isLoading() {
        final long start = System.currentTimeMillis();
        try {
            return loading.get();
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    public void release() {
        final long start = System.currentTimeMillis();
        try {
            // Only the call that flips released from false to true gets past this check; later
            // calls return without logging or triggering BottomAdPoolManager again.
            if (!released.compareAndSet(false, true)) {
                return;
            }
            AppLogger.info(TAG, StringDecoder.decode(""));
            BottomAdPoolManager.getInstance().loadPools();
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * needFill travels unchanged into handlePreLoad, where loadConfig and tryStartPreload receive
     * it as tabClick and changeChannel.
     */
    public void fetchPreloadConfig(final boolean needFill) {
        final long start = System.currentTimeMillis();
        try {
            // Only one config request can be outstanding: a call made while loading is still true
            // goes to the else branch.
            if (loading.compareAndSet(false, true)) {
                DebugLogger.logStart();
                AdConfigLoader.getInstance(AppSdk.getApplicationContext()).loadPreLoadConfig(new BidCallback() {
                    @Override
                    public void onFail(String message) {
                        final long callbackStart = System.currentTimeMillis();
                        try {
                            // Clearing the flag on failure lets a later fetchPreloadConfig call
                            // retry the request.
                            loading.set(false);
                        } finally {
                            final long callbackEnd = System.currentTimeMillis();
                            final long callbackElapsed = callbackEnd - callbackStart;
                            if (callbackElapsed > 1734084944386L) {
                                System.out.println(callbackElapsed + "");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        final long callbackStart = System.currentTimeMillis();
                        try {
                            // The cast assumes the config loader delivers a PreLoadBean; any other
                            // type throws ClassCastException here.
                            handleBean((PreLoadBean) result);
                        } finally {
                            final long callbackEnd = System.currentTimeMillis();
                            final long callbackElapsed = callbackEnd - callbackStart;
                            if (callbackElapsed > 1734084944386L) {
                                System.out.println(callbackElapsed + "");
                            }
                        }
                    }

                    // Forwards to the outer handlePreLoad with the needFill value captured from
                    // the enclosing call.
                    public void handleBean(PreLoadBean bean) {
                        final long callbackStart = System.currentTimeMillis();
                        try {
                            handlePreLoad(bean, needFill);
                        } finally {
                            final long callbackEnd = System.currentTimeMillis();
                            final long callbackElapsed = callbackEnd - callbackStart;
                            if (callbackElapsed > 1734084944386L) {
                                System.out.println(callbackElapsed + "");
                            }
                        }
                    }
                });
            } else {
                // A call made while a fetch is in flight, or after a successful one, only logs a
                // warning.
                AppLogger.warn(TAG, StringDecoder.decode(""));
            }
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    private void handlePreLoad(PreLoadBean bean, final boolean needFill) {
        final long start = System.currentTimeMillis();
        try {
            // If the SDK is not initialised, the whole configuration is dropped and maxLoadCount
            // keeps its previous value.
            if (!AppSdk.isInitialized()) {
                AppLogger.warn(null, StringDecoder.decode(""));
                return;
            }
            // The configured size replaces the default even when it is 0; in that case the loop
            // below starts nothing.
            maxLoadCount = bean.adLoadQueueSize;
            AppLogger.info(TAG, StringDecoder.decode("") + maxLoadCount);
            List<PreLoadBean.AdConfigBean> positionList = bean.positionList;
            // positionList is dereferenced here, so a null list throws NullPointerException before
            // the empty check.
            AppLogger.info(TAG, StringDecoder.decode("") + positionList.toString());
            // With no positions there is no load to wait for, so the preload task is tried right
            // away.
            if (positionList.isEmpty()) {
                AppLogger.info(TAG, StringDecoder.decode(""));
                tryStartPreload(needFill);
                return;
            }
            // Clamps to the list size: queue size 3 with 5 positions starts 3 loads, and with 2
            // positions starts 2.
            int loadCount = maxLoadCount;
            if (positionList.size() < loadCount) {
                loadCount = positionList.size();
            }
            // Each pass takes index 0 because loadConfig removes the config it handles. A skipped
            // config makes loadConfig recurse onto the next head, so one pass can use up several
            // entries. Example: [A,B,C] with loadCount 3 and A already cached: pass 1 drops A and
            // loads B, pass 2 loads C, and pass 3 finds the list empty and returns.
            for (int i = 0; i < loadCount; i++) {
                if (positionList.isEmpty()) {
                    return;
                }
                loadConfig(positionList, positionList.get(0), needFill);
            }
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * configs is the shared queue list from handlePreLoad. tabClick is the needFill flag and is
     * only passed on to loadFirstConfig and tryStartPreload.
     */
    private void loadConfig(final List<PreLoadBean.AdConfigBean> configs, final PreLoadBean.AdConfigBean config, final boolean tabClick) {
        final long start = System.currentTimeMillis();
        try {
            final String adPosId = config.adPosId;
            final String vAdPosId = config.vAdPosId;
            // The cache and in-flight checks use the virtual id when present, but the loader
            // itself is built from adPosId.
            final String posKey = TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId;
            // 已有缓存或正在加载的广告位跳过，继续加载队列中的下一个
            if (AdLoaderCache2.getInstance().hasPosition(posKey)) {
                AppLogger.info(TAG, StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
                // The config is removed before recursing, so the same entry is never picked again
                // and the recursion ends once the list is exhausted.
                configs.remove(config);
                loadFirstConfig(configs, tabClick);
                return;
            }
            // Two configs that resolve to the same key would otherwise start two loads; the later
            // one is dropped and the next head is tried instead.
            if (isLoadingPos(posKey)) {
                AppLogger.info(TAG, StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
                configs.remove(config);
                loadFirstConfig(configs, tabClick);
                return;
            }
            // The key is marked before the loader is built, so another config with the same key
            // reaching this method while this load is in flight takes the skip branch above.
            addLoadingPos(posKey);
            AdId adId = new AdId(adPosId);
            // Success and failure do the same bookkeeping: release the key, drop the config from
            // pendingConfigs, start the next head of the same configs list, then try the preload
            // task. Each completion therefore starts at most one new load, keeping the number in
            // flight at or below the initial count.
            AdPositionLoader positionLoader = new AdPositionLoader(AppSdk.getApplicationContext(), adId, new AdContainer2(), new AdCallback2() {
                @Override
                public void onAdFailed(String message) {
                    final long callbackStart = System.currentTimeMillis();
                    try {
                        super.onAdFailed(message);
                        AdPreloadManager.removePosFrom(AdPreloadManager.this, posKey);
                        getPendingConfigs(AdPreloadManager.this).remove(config);
                        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
                        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + getPendingConfigs(AdPreloadManager.this).size() + StringDecoder.decode("") + getPendingConfigs(AdPreloadManager.this).toString());
                        loadFirstConfigOf(AdPreloadManager.this, configs, tabClick);
                        // Starts the refresh only when tabClick is true and this was the last
                        // pending load; otherwise it just logs.
                        tryStartPreloadOf(AdPreloadManager.this, tabClick);
                    } finally {
                        final long callbackEnd = System.currentTimeMillis();
                        final long callbackElapsed = callbackEnd - callbackStart;
                        if (callbackElapsed > 1734084944386L) {
                            System.out.println(callbackElapsed + "");
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    final long callbackStart = System.currentTimeMillis();
                    try {
                        super.onAdLoaded();
                        AdPreloadManager.removePosFrom(AdPreloadManager.this, posKey);
                        getPendingConfigs(AdPreloadManager.this).remove(config);
                        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
                        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + getPendingConfigs(AdPreloadManager.this).size() + StringDecoder.decode("") + getPendingConfigs(AdPreloadManager.this).toString());
                        loadFirstConfigOf(AdPreloadManager.this, configs, tabClick);
                        tryStartPreloadOf(AdPreloadManager.this, tabClick);
                    } finally {
                        final long callbackEnd = System.currentTimeMillis();
                        final long callbackElapsed = callbackEnd - callbackStart;
                        if (callbackElapsed > 1734084944386L) {
                            System.out.println(callbackElapsed + "");
                        }
                    }
                }
            });
            // Both list updates happen before initCacheSizes or prepareCache is called, so a
            // callback raised during those calls already finds the config in pendingConfigs.
            configs.remove(config);
            pendingConfigs.add(config);
            // A non-empty virtual id selects initCacheSizes; otherwise prepareCache is called.
            if (!TextUtils.isEmpty(vAdPosId)) {
                positionLoader.initCacheSizes();
            } else {
                positionLoader.prepareCache();
            }
            AppLogger.info(TAG, StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
            AppLogger.info(TAG, StringDecoder.decode("") + pendingConfigs.size() + StringDecoder.decode("") + pendingConfigs.toString());
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns the live field, not a copy, so removals made through it change the queue state.
     */
    public static List getPendingConfigs(final AdPreloadManager manager) {
        final long start = System.currentTimeMillis();
        try {
            return manager.pendingConfigs;
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Static bridge the anonymous callbacks use to reach the private loadFirstConfig.
     */
    public static void loadFirstConfigOf(final AdPreloadManager manager, final List configs, final boolean tabClick) {
        final long start = System.currentTimeMillis();
        try {
            manager.loadFirstConfig(configs, tabClick);
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * An empty list is a no-op, which is what ends the chain of loads started from callbacks.
     * changeChannel carries the same needFill flag.
     */
    private void loadFirstConfig(List<PreLoadBean.AdConfigBean> configs, final boolean changeChannel) {
        final long start = System.currentTimeMillis();
        try {
            if (!configs.isEmpty()) {
                loadConfig(configs, configs.get(0), changeChannel);
            }
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Public entry that skips the pending-empty check in tryStartPreload; the compareAndSet inside
     * startPreloadTask still limits the refresh to one start.
     */
    public void startPreload() {
        final long start = System.currentTimeMillis();
        try {
            startPreloadTask();
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Takes the read lock, so concurrent lookups do not block each other; the finally block
     * releases it on every path.
     */
    private boolean isLoadingPos(final String posId) {
        final long start = System.currentTimeMillis();
        try {
            lock.readLock().lock();
            return loadingPosIds.contains(posId);
        } finally {
            lock.readLock().unlock();
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Takes the write lock; adding a key that is already present leaves the set unchanged.
     */
    private void addLoadingPos(final String posId) {
        final long start = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            loadingPosIds.add(posId);
        } finally {
            lock.writeLock().unlock();
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Static bridge to the private handlePreLoad.
     */
    public static void handlePreLoadOf(final AdPreloadManager manager, final PreLoadBean bean, final boolean needFill) {
        final long start = System.currentTimeMillis();
        try {
            manager.handlePreLoad(bean, needFill);
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Static bridge the callbacks use to release an in-flight key.
     */
    public static void removePosFrom(final AdPreloadManager manager, final String posId) {
        final long start = System.currentTimeMillis();
        try {
            manager.removeLoadingPos(posId);
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Static bridge the queue callbacks use to reach tryStartPreload.
     */
    public static void tryStartPreloadOf(final AdPreloadManager manager, final boolean needFill) {
        final long start = System.currentTimeMillis();
        try {
            manager.tryStartPreload(needFill);
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Removing a key that is not present leaves the set unchanged, so a duplicate callback does no
     * harm here.
     */
    private void removeLoadingPos(final String posId) {
        final long start = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            loadingPosIds.remove(posId);
        } finally {
            lock.writeLock().unlock();
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Three outcomes: flag true with nothing pending starts the task; flag false only logs; flag
     * true with loads still pending logs and waits for a later callback to call again.
     */
    private void tryStartPreload(final boolean changeChannel) {
        final long start = System.currentTimeMillis();
        try {
            if (changeChannel && pendingConfigs.isEmpty()) {
                startPreloadTask();
            } else if (!changeChannel) {
                AppLogger.debugChunked(TAG, StringDecoder.decode(""));
            } else {
                AppLogger.debugChunked(TAG, StringDecoder.decode(""));
            }
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    private void startPreloadTask() {
        final long start = System.currentTimeMillis();
        try {
            // Only the first caller gets past here. It passes maxLoadCount as it stands at that
            // moment, which is 3 if no configuration has been applied.
            if (preloadStarted.compareAndSet(false, true)) {
                AppLogger.info(TAG, StringDecoder.decode(""));
                HighEcpmPreloader.getInstance().startRefresh(maxLoadCount);
            }
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * With autoEnqueue (the requestAd path), the position's config is consulted first. Without it
     * those checks are skipped and only the in-flight check applies.
     */
    public void loadAd(AdLoaderChain2 position, final boolean autoEnqueue) {
        final long start = System.currentTimeMillis();
        try {
            if (position == null) {
                AppLogger.warn(TAG, StringDecoder.decode(""));
                return;
            }
            final String sourceName = position.getSourceName();
            final String sessionKey = position.sessionKey;
            if (autoEnqueue) {
                AppLogger.info(StringDecoder.decode("") + sessionKey, position.logTag + StringDecoder.decode(""));
                // Config present with auto push off stops here. Auto push on still requires
                // checkNoCycle to pass. No config at all lets the load go ahead.
                final PositionConfigBean positionConfig = PositionCacheStore.getPositionConfig(sourceName);
                if (positionConfig != null) {
                    if (!positionConfig.isCacheEmptyAutoPush()) {
                        AppLogger.info(StringDecoder.decode("") + sessionKey, position.logTag + StringDecoder.decode(""));
                        return;
                    } else {
                        AppLogger.info(StringDecoder.decode("") + sessionKey, position.logTag + StringDecoder.decode(""));
                        if (!position.checkNoCycle()) {
                            AppLogger.info(StringDecoder.decode("") + sessionKey, position.logTag + StringDecoder.decode(""));
                            return;
                        }
                    }
                } else {
                    AppLogger.info(StringDecoder.decode("") + sessionKey, position.logTag + StringDecoder.decode(""));
                }
            } else {
                AppLogger.info(StringDecoder.decode("") + sessionKey, position.logTag + StringDecoder.decode(""));
            }
            // Shares loadingPosIds with the queue, so a session key already in flight from either
            // path is not loaded twice.
            if (isLoadingPos(sessionKey)) {
                AppLogger.info(StringDecoder.decode("") + sessionKey, position.logTag + StringDecoder.decode(""));
            } else {
                addLoadingPos(sessionKey);
                AppLogger.info(StringDecoder.decode("") + sessionKey, StringDecoder.decode("") + position.logTag + StringDecoder.decode(""));
                AdPositionLoader session = position.getSession();
                // The callback is attached to a copy of the session.
                AdPositionLoader sessionCopy = AdPositionLoader.copyOf(session);
                // These callbacks only release the session key; unlike the queue callbacks, they
                // start no further loads.
                sessionCopy.addCallback(new AdCallback2() {
                    @Override
                    public void onAdFailed(String message) {
                        final long callbackStart = System.currentTimeMillis();
                        try {
                            super.onAdFailed(message);
                            AdPreloadManager.removePosFrom(AdPreloadManager.this, sessionKey);
                        } finally {
                            final long callbackEnd = System.currentTimeMillis();
                            final long callbackElapsed = callbackEnd - callbackStart;
                            if (callbackElapsed > 1734084944387L) {
                                System.out.println(callbackElapsed + "");
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        final long callbackStart = System.currentTimeMillis();
                        try {
                            super.onAdLoaded();
                            AdPreloadManager.removePosFrom(AdPreloadManager.this, sessionKey);
                        } finally {
                            final long callbackEnd = System.currentTimeMillis();
                            final long callbackElapsed = callbackEnd - callbackStart;
                            if (callbackElapsed > 1734084944387L) {
                                System.out.println(callbackElapsed + "");
                            }
                        }
                    }
                });
                // Four cases: flag set with autoEnqueue calls markLoadingAbort, flag set without
                // it calls markFailed, no flag with autoEnqueue calls initPool, and otherwise
                // loadPlain is called.
                if (session.hasFlag8()) {
                    if (autoEnqueue) {
                        sessionCopy.markLoadingAbort();
                    } else {
                        sessionCopy.markFailed();
                    }
                } else if (autoEnqueue) {
                    sessionCopy.initPool();
                } else {
                    sessionCopy.loadPlain();
                }
            }
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns the live AtomicBoolean, so a caller can read or set the config-fetch flag directly.
     */
    public static AtomicBoolean getLoadingFlag(final AdPreloadManager manager) {
        final long start = System.currentTimeMillis();
        try {
            return manager.loading;
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Always goes through the autoEnqueue checks in loadAd.
     */
    public void requestAd(AdLoaderChain2 position) {
        final long start = System.currentTimeMillis();
        try {
            loadAd(position, true);
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Does nothing for a null slot or when no position config exists for its slot id; returns
     * early when the config disables auto bidding.
     */
    public void loadAutoBidding(AdPositionLoader slotId) {
        final long start = System.currentTimeMillis();
        try {
            if (slotId == null) {
                return;
            }
            final String slotKey = slotId.getSlotId();
            PositionConfigBean positionConfig = PositionCacheStore.getPositionConfig(slotKey);
            if (positionConfig != null) {
                if (!positionConfig.isCacheNotEmptyAutoBidding()) {
                    AppLogger.debugChunked(TAG, StringDecoder.decode(""));
                    return;
                }
                AdLoader loader = null;
                // 先从请求工厂查找
                AdLoader requestLoader = AdLoaderCache2.getRequestFactory().findLoader(slotId.getAdPosKey(), slotId.getSlotId(), slotId.getRequestId(), false);
                if (requestLoader != null) {
                    AppLogger.debugChunked(TAG, StringDecoder.decode(""));
                    loader = requestLoader;
                } else {
                    AppLogger.debugChunked(TAG, StringDecoder.decode(""));
                    // 再按名称从单实例缓存查找
                    AdLoader singleLoader = AdLoaderCache2.getInstance().findSingleLoader(slotId.getDisplayName());
                    if (singleLoader != null) {
                        AppLogger.debugChunked(TAG, StringDecoder.decode(""));
                        loader = singleLoader;
                    } else {
                        AppLogger.debugChunked(TAG, StringDecoder.decode(""));
                    }
                }
                if (loader == null) {
                    return;
                }
                AppLogger.info(StringDecoder.decode("") + slotKey, StringDecoder.decode("") + loader.getPositionInfo().getPosId() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getAdId());
                // 在副本上设置监听，不改动原始实例
                AdPositionLoader loaderCopy = AdPositionLoader.copyOf(slotId);
                // The listener takes source name, position id, ad id, source type and priority
                // from the loader found above.
                AdListener listener = new AdListener();
                listener.setSourceName(loader.getSourceName());
                listener.setPosId(loader.getPositionInfo().getPosId());
                listener.setAdId(loader.getAdId());
                listener.setSourceType(loader.getSourceInfo().getSourceType());
                listener.setPriority(loader.getPriority());
                AppLogger.debugChunked(TAG, StringDecoder.decode("") + loader.getAdId());
                // Only attaches the listener to the copy; nothing in this method starts a load on
                // it.
                loaderCopy.setAdListener(listener);
            }
        } finally {
            final long end = System.currentTimeMillis();
            final long elapsed = end - start;
            if (elapsed > 1734084944388L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
