/*
 * Manages a store of ad cache entries and a pass that restarts cached ad loaders for one ad
 * position. storeAndRefresh and hasEntry hand off to the AdCacheStore singleton, and
 * storeAndRefresh also calls initialize, which refreshes that store on a background thread, once
 * lastSyncTime falls outside TimeUtil's interval. loadAds first checks the position against the
 * pool policies loaded by PositionCacheStore. It then takes a static flag so that only one pass
 * runs at a time, collects matching loaders from four AdLoaderCache2 caches into one map, filters
 * them through isLoaderValid, and starts a new AdPositionLoader for each one that passes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdCacheManager4 {

    public static String cacheKeyPrefix = "";
    public static String cacheKeySuffix = "";

    /**
     * Log tag passed to every AppLogger call in this class.
     */
    public static final String TAG = StringDecoder.decode("");

    /**
     * Set by the compareAndSet in loadAds and cleared in its finally block, so a pass that throws
     * still releases it for the next caller.
     */
    private static final AtomicBoolean loading = new AtomicBoolean();
    /**
     * Written only inside the background task started by initialize and read by refreshIfExpired
     * on the caller's thread. It is volatile so that the caller's thread sees the write.
     */
    private static volatile long lastSyncTime = 0;

    /**
     * Saves the entry first and then checks whether the store is due for a refresh, so an entry
     * added after a long idle period also starts a background refresh of the whole store.
     */
    public static void storeAndRefresh(String ext, String token, String position) {
        long startTime = System.currentTimeMillis();
        AdCacheStore.getInstance().store(ext, token, position);
        refreshIfExpired();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if( elapsedTime > 1734084944454L){
            System.out.println(elapsedTime +"");
        }
    }

    /**
     * Looks up the entry in the AdCacheStore singleton and returns the answer unchanged; it never
     * triggers a refresh.
     */
    public static boolean hasEntry(String ext, String position) {
        long startTime = System.currentTimeMillis();
        boolean  result =  AdCacheStore.getInstance().contains(ext, position);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if( elapsedTime > 1734084944454L){
            System.out.println(elapsedTime +"");
        }
        return result;
    }

    /**
     * Returns at once. The timestamp, count log and store refresh all run later through
     * Background.execute.
     */
    public static void initialize() {
        long startTime = System.currentTimeMillis();
        AppLogger.debugChunked(TAG, StringDecoder.decode(""));
        Background.execute(() -> {
            long startTime2 = System.currentTimeMillis();
            // The sync time is recorded before refresh runs, so a refreshIfExpired call made while
            // the refresh is in progress already sees the new time. Calls made before the task
            // starts still see the old time and can each call initialize again.
            lastSyncTime = TimeUtil.now();
            logCachedCount();
            AdCacheStore.getInstance().refresh();
            long elapsedTime2 = System.currentTimeMillis() - startTime2;
            if( elapsedTime2 > 1734084944454L){
                System.out.println(elapsedTime2 +"");
            }
        });
        long elapsedTime = System.currentTimeMillis() - startTime;
        if( elapsedTime > 1734084944454L){
            System.out.println(elapsedTime +"");
        }
    }

    private static void logCachedCount() {
        long startTime = System.currentTimeMillis();
        int count = AdCacheStore.getInstance().count();
        AppLogger.debugChunked(TAG, StringDecoder.decode("") + count + StringDecoder.decode(""));
        long elapsedTime = System.currentTimeMillis() - startTime;
        if( elapsedTime > 1734084944454L){
            System.out.println(elapsedTime +"");
        }
    }

    /**
     * Only a non-empty token and a position that isPositionEnabled accepts get past the first
     * check. The position argument is passed to fillLoaders as the value compared with each
     * loader's SDK name, and token is compared with its ad source id. Example: with posType "a",
     * pos 2 and debug false, a policy named "a" whose ids contain 2 lets the call go on to the
     * lookup.
     */
    public static void loadAds(Context context, String posType, String token, String position, int pos,
                               boolean debug) {
        long startTime = System.currentTimeMillis();
        boolean poolEnabled = isPositionEnabled(posType, pos, debug);
        if (!poolEnabled || TextUtils.isEmpty(token)) {
            // A non-empty token here means the position check failed, so the log records posType,
            // pos and the debug flag. An empty token returns without logging.
            if (!TextUtils.isEmpty(token)) {
                AppLogger.debugChunked(TAG, new StringBuilder()
                        .append(StringDecoder.decode(""))
                        .append(posType)
                        .append(StringDecoder.decode(""))
                        .append(pos)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(debug ? "" : ""))
                        .append(StringDecoder.decode(""))
                        .toString());
            }
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return;
        }
        AppLogger.debugChunked(TAG, StringDecoder.decode("") + position + StringDecoder.decode("") + token);

        // only one lookup runs at a time; concurrent calls are dropped
        if (loading.compareAndSet(false, true)) {
            try {
                // One map is shared by all four caches and keyed by display name, or by ad id when
                // the display name is empty. A loader found in a later cache under the same key
                // replaces the earlier one.
                ArrayMap<String, AdLoader> pendingLoaders = new ArrayMap<>();
                AppLogger.debugChunked(TAG, StringDecoder.decode(""));
                fillLoaders(AdLoaderCache2.getRequestFactory().getLoaderSets(), posType, token, position, pendingLoaders,
                        StringDecoder.decode(""));

                AppLogger.debugChunked(TAG, StringDecoder.decode(""));
                fillLoaders(AdLoaderCache2.getBannerCache().getLoaderSets(), posType, token, position, pendingLoaders,
                        StringDecoder.decode(""));

                AppLogger.debugChunked(TAG, StringDecoder.decode(""));
                fillLoaders(AdLoaderCache2.getFullCache().getLoaderSets(), posType, token, position, pendingLoaders,
                        StringDecoder.decode(""));

                AppLogger.debugChunked(TAG, StringDecoder.decode(""));
                fillLoaders(AdLoaderCache2.getSplashCache().getLoaderSets(), posType, token, position, pendingLoaders,
                        StringDecoder.decode(""));

                // Runs while the flag is still held, so showing the loaders is part of the single
                // pass that other callers are kept out of.
                showLoaders(context, pendingLoaders);
            } finally {
                loading.set(false);
            }
            AppLogger.debugChunked(TAG, StringDecoder.decode(""));
        } else {
            AppLogger.debugChunked(TAG, StringDecoder.decode(""));
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if( elapsedTime > 1734084944454L){
            System.out.println(elapsedTime +"");
        }
    }

    /**
     * Rejects a loader if any one check holds, tested in order: no position loader, still loading,
     * ad showing, retryable, a request-factory entry with the same display name, a banner-cache
     * entry for its position whose listener is not done, a full-cache match on slot, request id
     * and slot key, or a splash-cache entry for its state code. Each rejection is logged with the
     * ad id and SDK name, and true comes back only when every check passes.
     */
    private static boolean isLoaderValid(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null || loader.getPositionLoader() == null) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return false;
        }

        AdPositionLoader positionLoader = loader.getPositionLoader();

        if (positionLoader.isLoading()) {
            AppLogger.infoBanner(TAG, StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSdkName() + StringDecoder.decode(""));
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return false;
        }

        if (positionLoader.isAdShowing()) {
            AppLogger.infoBanner(TAG, StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSdkName() + StringDecoder.decode(""));
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return false;
        }

        if (positionLoader.isRetryable()) {
            AppLogger.infoBanner(TAG, StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSdkName() + StringDecoder.decode(""));
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return false;
        }

        if (AdLoaderCache2.getRequestFactory().findByName(positionLoader.getDisplayName()) != null) {
            AppLogger.infoBanner(TAG, StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSdkName() + StringDecoder.decode(""));
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return false;
        }

        // A listener that reports done skips the banner-cache check. A missing listener counts as
        // not done, so the banner check then applies.
        boolean done = positionLoader.getListener() != null && positionLoader.getListener().isDone();
        if (!done && AdLoaderCache2.getBannerCache().countLoaders(positionLoader.getPositionId(), true) != null) {
            AppLogger.infoBanner(TAG, StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSdkName() + StringDecoder.decode(""));
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return false;
        }

        if (AdLoaderCache2.getFullCache().findLoader(positionLoader.getSlotId(),
                positionLoader.getRequestId(), positionLoader.getSlotKey(), true) != null) {
            AppLogger.infoBanner(TAG, StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSdkName() + StringDecoder.decode(""));
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return false;
        }

        if (AdLoaderCache2.getSplashCache().findByKey(positionLoader.getStateCode()) != null) {
            AppLogger.infoBanner(TAG, StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSdkName() + StringDecoder.decode(""));
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return false;
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if( elapsedTime > 1734084944454L){
            System.out.println(elapsedTime +"");
        }
        return true;
    }

    /**
     * Null or empty maps return before anything is logged. Loaders are checked and started one by
     * one, so a map can start several loaders.
     */
    private static void showLoaders(Context context, ArrayMap<String, AdLoader> loaders) {
        long startTime = System.currentTimeMillis();
        if (loaders == null || loaders.isEmpty()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return;
        }

        // Set by any loader that passes, so the closing log fires only when every entry was null
        // or rejected.
        boolean shown = false;
        for (String key : loaders.keySet()) {
            AdLoader loader = loaders.get(key);
            if (loader == null) {
                continue;
            }
            if (isLoaderValid(loader)) {
                shown = true;
                runLoader(context, loader);
            }
        }

        if (!shown) {
            AppLogger.debugChunked(TAG, StringDecoder.decode(""));
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if( elapsedTime > 1734084944454L){
            System.out.println(elapsedTime +"");
        }
    }

    /**
     * Scans every set from one cache and puts each loader whose position type, SDK name and ad
     * source id all match into the shared map. A null set, entry or loader is skipped. A missing
     * or empty collection is logged with the cache title and adds nothing.
     */
    private static void fillLoaders(Collection<? extends SortedSet<AdLoaderEntry>> loaderSets,
                                    String posType, String token, String source,
                                    ArrayMap<String, AdLoader> loaders, String title) {
        long startTime = System.currentTimeMillis();
        if (loaderSets == null || loaderSets.isEmpty()) {
            AppLogger.infoBanner(TAG, StringDecoder.decode("") + title + StringDecoder.decode(""));
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return;
        }

        boolean found = false;
        for (SortedSet<AdLoaderEntry> entries : loaderSets) {
            if (entries == null) {
                continue;
            }

            for (AdLoaderEntry entry : entries) {
                if (entry == null) {
                    continue;
                }
                AdLoader loader = entry.loader;
                if (loader == null) {
                    continue;
                }

                String loaderSdkName = loader.getSdkName();
                String loaderSource = loader.getAdSource().getSourceId();

                if (posType.equals(loader.getAdPosition().getPositionType()) && source.equals(loaderSdkName)
                        && token.equals(loaderSource)) {
                    // The same key rule applies across all four caches, so two loaders with one
                    // display name keep only the last one matched.
                    String key = TextUtils.isEmpty(loader.getDisplayName()) ? loader.getAdId() : loader.getDisplayName();
                    AppLogger.info(TAG, StringDecoder.decode("") + title + StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getSdkName() + StringDecoder.decode("") + loaderSource);
                    // Matched loaders are marked used and given the new state before isLoaderValid
                    // runs. A loader that the filter later rejects, or that a same-key match
                    // replaces, keeps these changes.
                    loader.setUsed(true);
                    loader.setState(8);
                    loaders.put(key, loader);
                    found = true;
                }
            }
        }

        if (!found) {
            AppLogger.debugChunked(TAG, StringDecoder.decode("") + title + StringDecoder.decode("") + token + StringDecoder.decode(""));
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if( elapsedTime > 1734084944454L){
            System.out.println(elapsedTime +"");
        }
    }

    /**
     * Only the ad id is taken from the cached loader. A new AdPositionLoader is built from the
     * context and that id, and its buffers are prepared. A null context or loader starts nothing.
     */
    private static void runLoader(Context context, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (context == null || loader == null) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return;
        }

        AppLogger.infoBanner(TAG, StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
        AdId adId = new AdId(loader.getAdId());
        AdPositionLoader request = new AdPositionLoader(context, adId);
        request.prepareLargeBuffers();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if( elapsedTime > 1734084944454L){
            System.out.println(elapsedTime +"");
        }
    }

    /**
     * Returns false for an empty type, a position of zero or less, a missing config, or a pool
     * with no policies. Otherwise the first policy whose name and position list both match decides
     * the result, and later policies with the same name are never read. Example: policies [{name
     * "a", ids [1,2], enabled false}]: ("a", 2, false) returns true, ("a", 2, true) returns false,
     * ("a", 3, false) returns false.
     */
    public static boolean isPositionEnabled(String posType, int pos, boolean debug) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(posType) || pos <= 0) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return false;
        }

        AdConfig4 config = PositionCacheStore.loadAdConfig();
        if (config == null) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return false;
        }

        AdConfig4.PoolConfig pool = config.pool;
        List<AdConfig4.AdPolicyItem> list = pool != null ? pool.policies : null;
        if (list == null || list.size() <= 0) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return false;
        }

        for (AdConfig4.AdPolicyItem item : list) {
            if (!posType.equals(item.name)) {
                continue;
            }

            List<Integer> positionIds = item.positionIds;
            // contains receives pos autoboxed to Integer, so the lookup compares values rather
            // than references.
            if ( positionIds == null || !positionIds.contains(pos)) {
                continue;
            }

            // outside debug mode any listed position counts; in debug mode the item's flag decides
            if (!debug) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                if( elapsedTime > 1734084944454L){
                    System.out.println(elapsedTime +"");
                }
                return true;
            }

            boolean result = item.enabled;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if( elapsedTime > 1734084944454L){
                System.out.println(elapsedTime +"");
            }
            return result;
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if( elapsedTime > 1734084944454L){
            System.out.println(elapsedTime +"");
        }
        return false;
    }

    /**
     * Reads lastSyncTime, the time the last background refresh task started, and compares it with
     * the current time. When TimeUtil reports it outside the interval, initialize is called to
     * schedule another refresh.
     */
    private static void refreshIfExpired() {
        long startTime = System.currentTimeMillis();
        if (!TimeUtil.isWithinInterval(lastSyncTime, TimeUtil.now())) {
            AppLogger.debugChunked(TAG, StringDecoder.decode(""));
            initialize();
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if( elapsedTime > 1734084944454L){
            System.out.println(elapsedTime +"");
        }
    }
}
