/*
 * Turns an ad position's configuration into a linked structure of ad loaders. loadAds is the entry
 * point. It first turns the bid items into loaders that share one chain, which is an
 * AltAdLoaderChain in bid mode and an AdLoaderChain otherwise. It then walks the main items,
 * grouping consecutive items with the same priority into chain nodes, and links each node to the
 * next through setParent. loadItem vets a single main item, and createAdLoader and buildAdLoader
 * turn an item into a loader through a series of factory fallbacks. The result is the shared chain
 * with the node list attached, or the first node when no shared chain was built.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

public class AdLoadHelper {

    /**
     * Mutable holder for the inputs of loadAds and loadItem, read field by field with no
     * validation. request is dereferenced at once by both methods, so it must be set. config is
     * also read directly by loadAds, so it must be set there too.
     */
    public static final class LoadParams {
        /**
         * Chooses the bid chain over the plain chain in loadAds and turns on the availability
         * check for each loader.
         */
        public boolean bidMode;
        public Context context;
        public PositionConfigBean config;
        public String scene;
        /**
         * Supplies the slot id, the failure listener and the listener that every loader and node
         * receives.
         */
        public AdPositionLoader request;
        /**
         * Only loadAds reads this; it is stored as the author of each ArticleRecord node.
         */
        public String extra;
        /**
         * Given to each loader through setAdId and used as the key of the shared sequence token.
         */
        public AdId callback;
        /**
         * Given to each loader through setTimeoutMillis and used as the timestamp of the shared
         * sequence token.
         */
        public long timeoutMillis;
    }

    /**
     * Outcome of loadItem. loader is non-null only when every check passes. message is set on
     * every early return and stays null on success. skipped is true only when the caller's skip
     * filter rejected the item, so the caller can show its tip.
     */
    public static final class LoadResult {
        public AdLoader loader;
        public boolean skipped;
        public String message;
    }

    /**
     * Runs the checks for one item in a fixed order and returns at the first one that fails: the
     * skip filter, then the eCPM comparison, then loader creation, then the bid availability
     * check, then the three ItemFilter checks, and finally the show-count cap. Only the
     * loader-creation, availability and ItemFilter steps report on the loader or its report. On
     * success the loader's report category is set to the type's maxRetry value and the loader is
     * returned.
     */
    public static LoadResult loadItem(LoadParams params, PositionConfigBean.PositionConfigItem item,
                                      AdConfigData.RemoteTypeShowCounts positionConfig, @Nullable ItemSkipFilter skipFilter) {
    	var t0 = System.currentTimeMillis();
        var result = new LoadResult();

        String msg = params.scene;
        boolean bidEnabled = params.bidMode;
        Context appCtx = params.context;
        PositionConfigBean config = params.config;
        var pLoader = params.request;
        String positionId = pLoader.getSlotId();
        AdFailureListener failureListener = pLoader.getFailureListener();
        AdContainer2 cb = pLoader.getListener();
        AdId cachePosIdEntity = params.callback;
        long cacheId = params.timeoutMillis;
        // Both values come from the per-type show-count config; the priority goes to each loader
        // and maxRetry becomes the report category on success.
        int priorityConfig = positionConfig.priority;
        int performanceLimit = positionConfig.maxRetry;

        // The filter is non-null only in debug builds when the caller is loadAds. A rejection
        // creates no loader and reports nothing.
        if (skipFilter != null && skipFilter.isRejectedItem(item)) {
            result.skipped = true;
            result.message = StringDecoder.decode("");
            long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944383L) System.out.println(d1 + "");
            return result;
        }
        Double thirdEcpm = item.getThirdEcpm();
        // Rejects the item when the position already holds an eCPM at least as high as the item's
        // third eCPM. For example, a held 5.0 against 4.0 rejects, and equal values also reject.
        // If either value is null, or hasEcpm is false, the check is skipped.
        if (pLoader.hasEcpm() && pLoader.getEcpm() != null && thirdEcpm != null
                && pLoader.getEcpm() >= thirdEcpm) {
            result.message = StringDecoder.decode("") + item.getAdId() + StringDecoder.decode("") + thirdEcpm
                    + StringDecoder.decode("") + pLoader.getEcpm() + StringDecoder.decode("");
            long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944383L) System.out.println(d1 + "");
            return result;
        }
        // A null result means the platform had no registered source or only the generic fallback
        // loader could be built. createAdLoader has already reported both cases, with 501 or 502.
        AdLoader loader = createAdLoader(msg, appCtx, item, failureListener, cb, cachePosIdEntity, cacheId, positionId, pLoader, priorityConfig);
        if (loader == null) {
            AppLogger.error(null, result.message = StringDecoder.decode("") + item.getAdPlatform());
            long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944383L) System.out.println(d1 + "");
            return result;
        }
        // The config is bound before the availability check and the filters, so it is in place on
        // the loader before any of the report calls below.
        loader.bindConfig(config);
        // Availability is checked only in bid mode. An unavailable loader is marked unavailable,
        // reported with code 508 and dropped.
        if (bidEnabled && !loader.isAvailable()) {
            loader.setAvailable(false);
            EventTracker.reportAdRecordInternal(loader.getReport(), 508, StringDecoder.decode(""));
            AppLogger.error(null, result.message = StringDecoder.decode("") + item.getAdPlatform());
            long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944383L) System.out.println(d1 + "");
            return result;
        }
        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.info(StringDecoder.decode(""), item.getAdId());
        
        // The three checks are exclusive and run in order. The first that matches records code 1,
        // 2 or 3 on the loader's report and ends the call.
        ItemFilter filterArgs = new ItemFilter();
        if (filterArgs.isEmptyPlatform(item)) {
            EventTracker.reportAdRecordCode(loader.getReport(), 0x01);
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            result.message = StringDecoder.decode("");
            long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944383L) System.out.println(d1 + "");
            return result;
        } else if (filterArgs.isRejectedItem(item)) {
            EventTracker.reportAdRecordCode(loader.getReport(), 0x02);
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            result.message = StringDecoder.decode("");
            long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944383L) System.out.println(d1 + "");
            return result;
        } else if (filterArgs.shouldSkipItem(item)) {
            EventTracker.reportAdRecordCode(loader.getReport(), 0x03);
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            result.message = StringDecoder.decode("");
            long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944383L) System.out.println(d1 + "");
            return result;
        }
        // The loader is marked show-counted only when the show-count check below actually runs. It
        // stays marked even if that check then rejects the item.
        loader.setShowCounted(false);
        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // With no key, the item is never capped by show count.
        String recordShowCountKey = item.getRecordShowCountKey();
        if (recordShowCountKey == null) {
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + recordShowCountKey);
            int ecpmLimit = config.getEcpmLimit();
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + ecpmLimit);
            // A limit of Integer.MAX_VALUE turns capping off for the whole position.
            if (ecpmLimit == Integer.MAX_VALUE) {
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + thirdEcpm);
                // Capping applies only to items whose third eCPM reaches the limit. With a limit
                // of 10, an item at 12 is checked and an item at 8 or with a null eCPM passes.
                if (thirdEcpm == null) {
                    AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (thirdEcpm >= ecpmLimit) {
                    AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    int maxShowCount = item.getMaxShowCount();
                    AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + maxShowCount);
                    // The current count for the key is read from the AdStats singleton.
                    int showCount = AdStats.getInstance().getCount(recordShowCountKey);
                    AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + showCount);
                    loader.setShowCounted(true);
                    // Reaching the maximum rejects the item with code 4. For example, a maximum of
                    // 3 with 3 recorded shows rejects, while 2 shows pass.
                    if (showCount >= maxShowCount) {
                        EventTracker.reportAdRecordCode(loader.getReport(), 0x04);
                        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        result.message = StringDecoder.decode("");
                        long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944383L) System.out.println(d1 + "");
                        return result;
                    }
                } else {
                    AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }
        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // On success the report category holds the type's maxRetry value, unlike loadAds, which
        // sets it to the chain id for bid items.
        loader.getReport().setCategory(performanceLimit);
        result.loader = loader;
        long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944383L) System.out.println(d1 + "");
        return result;
    }

    /**
     * Picks the scheduling callback for a shared chain, with autoMode taking precedence. loadAds
     * passes useBidConfigs as cfgMode, so TimedAdLoader is chosen only when bid configs are in use
     * and auto mode is off; otherwise DirectAdLoader is chosen.
     */
    private static AdLoadCallback createStrategy(AdLoadScheduler scheduler, boolean autoMode, boolean cfgMode) {
    	var t0 = System.currentTimeMillis();
        AdLoadCallback callback;
        if (autoMode) {
            callback = new QueuedAdLoader(scheduler);
        } else if (cfgMode) {
            callback = new TimedAdLoader(scheduler);
        } else {
            callback = new DirectAdLoader(scheduler);
        }
        long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944383L) System.out.println(d1 + "");
        return callback;
    }


    /**
     * Resolves the item's platform to a source and builds a configured loader. It returns null in
     * two cases, each reported first. If no source is registered, a placeholder loader is built
     * only to carry the 501 report. If buildAdLoader could fall back only to the generic
     * PositionAdLoader, the case is reported with 502. Scene, priority, id and timeout are applied
     * before the type check, so the 502 report already carries the scene name.
     */
    private static AdLoader createAdLoader(String msg, Context appCtx, PositionConfigBean.PositionConfigItem item, AdFailureListener failureListener, AdContainer2 cb, AdId cachePosIdEntity, long cacheId, String positionId, AdPositionLoader pLoader, int priorityConfig) {
    	var t0 = System.currentTimeMillis();
        String adPlatform = item.getAdPlatform();
        // The platform string is the lookup key; a platform with no registered source gets the 501
        // path.
        AdRequest request = AdSourceManager.getInstance().getSource(adPlatform);
        if (request == null) {
            AppLogger.error(null, StringDecoder.decode("") + adPlatform);
            PlaceholderAdSource placeholderAd = new PlaceholderAdSource(adPlatform);
            PositionAdLoader placeholderLoader = new PositionAdLoader(appCtx, placeholderAd, item, failureListener, cb, positionId);
            EventTracker.reportAdRecordInternal(placeholderLoader.getReport(), 501, StringDecoder.decode(""));
            long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944383L) System.out.println(d1 + "");
            return null;
        } else {
            AdLoader loader = buildAdLoader(appCtx, request, item, failureListener, cb, positionId);
            loader.setAdId(cachePosIdEntity);
            loader.setTimeoutMillis(cacheId);
            loader.setLoadContext(pLoader, msg);
            loader.setScene(msg);
            loader.setPriority(priorityConfig);
            loader.getReport().setSceneName(msg);
            // The generic fallback loader means no platform-specific loader exists
            if (loader instanceof PositionAdLoader) {
                EventTracker.reportAdRecordInternal(loader.getReport(), 502, StringDecoder.decode(""));
                long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944383L) System.out.println(d1 + "");
                return null;
            } else {
                long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944383L) System.out.println(d1 + "");
                return loader;
            }
        }
    }
    /**
     * Tries AdLoaderFactory, then AdSourceProvider, then falls back to a generic PositionAdLoader.
     * Because of that final fallback, a non-null loader is always returned. Callers that must
     * reject the fallback do so by checking its type, as createAdLoader does.
     */
    public static AdLoader buildAdLoader(Context context, AdRequest sdk, PositionConfigBean.PositionConfigItem item, AdListener2 failureListener, AdContainer2 cb, String positionId) {
    	var t0 = System.currentTimeMillis();
        AdLoader loader = AdLoaderFactory.create(context, sdk, item, failureListener, cb, positionId);
        if (loader != null) {
            long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944382L) System.out.println(d1 + "");
            return loader;
        }
        loader = AdSourceProvider.create(context, sdk, item, failureListener, cb, positionId);
        if (loader != null) {
            long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944382L) System.out.println(d1 + "");
            return loader;
        }
        loader = new PositionAdLoader(context, sdk, item, failureListener, cb, positionId);
        long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944382L) System.out.println(d1 + "");
        return loader;
    }

    /**
     * Builds the full loader structure for one position in two passes. The first pass puts the
     * usable bid-item loaders into one shared chain, choosing the bid or plain chain by bid mode.
     * The second pass turns the main items into priority-grouped nodes that observe that chain.
     * All nodes and chains share a single sequence token built from the callback key and the
     * timeout.
     */
    public static AdLoaderChain2 loadAds(LoadParams params) {
    	var t0 = System.currentTimeMillis();
        String scene = params.scene;
        boolean bidEnabled = params.bidMode;
        Context appCtx = params.context;
        PositionConfigBean config = params.config;
        AdPositionLoader pLoader = params.request;
        String positionId = pLoader.getSlotId();
        String reqToString = params.extra;
        AdFailureListener failureListener = pLoader.getFailureListener();
        AdContainer2 cb = pLoader.getListener();
        AdId cachePosIdEntity = params.callback;
        long cacheId = params.timeoutMillis;
        int autoStrategyType = config.getAutoStrategyType();
        boolean autoMode = config.isAutoStrategy();
        boolean cfgMode = config.isBidStrategy();
        // Bid configs are used only when the bid strategy is on, the bid list is non-empty and the
        // config was not loaded from cache. A cached config therefore falls back to the ordinary
        // waterfall.
        boolean useBidConfigs = cfgMode && config.getBidConfigs() != null && config.getBidConfigs().size() > 0 && !config.isConfigFromCache();
        // Only when logging is on, explains why a bid-strategy position is not using bid configs,
        // giving a cached config and an empty list separate messages.
        if (AppLogger.isEnabled() && cfgMode && !useBidConfigs) {
            if (config.isConfigFromCache()) {
                AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
            } else {
                AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
            }
        }
        String autoStrategyId = config.getAutoStrategyId();
        AdLoaderSequence adLoaderSequence = new AdLoaderSequence(positionId);
        int adPositionType = config.getAdPositionType();
        // Show counts are looked up by position type; the priority and maxRetry values read from
        // them feed every loader and node.
        AdConfigData.RemoteTypeShowCounts positionConfig = AdConfig3.getInstance().getShowCounts(adPositionType);
        int priorityConfig = positionConfig.priority;
        int performanceLimit = positionConfig.maxRetry;
        // A null bid list becomes empty, so the first loop does nothing. The loop still runs over
        // a non-empty list when useBidConfigs is false, for example with a cached config.
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = config.getBidConfigs() != null ? config.getBidConfigs() : new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = config.getAdConfig();
        
        // Bid mode runs the waterfall with a single placeholder item
        if (useBidConfigs) {
            // This placeholder never reaches loadItem, because strategy mode is on whenever this
            // runs. It only makes the second loop create exactly one node.
            adConfigs = new ArrayList<>();
            adConfigs.add(new PositionConfigBean.PositionConfigItem());
        }
        // Debug builds get a skip filter; elsewhere it stays null and no item is skipped through
        // it.
        ItemSkipFilter skipFilter = AppSdk.isDebugMode() ? new DefaultItemSkipFilter() : null;
        boolean shouldTip = false;
        AdLoaderChain autoLoaderChain = null;
        AltAdLoaderChain bidLoaderChain = null;
        // One token is shared by every node built in this call, so all of them carry the same key
        // and timestamp.
        ArticleRecord.SequenceToken sequenceToken = new ArticleRecord.SequenceToken();
        sequenceToken.setKey(cachePosIdEntity);
        sequenceToken.setTimestamp(cacheId);
        // Each bid item must yield a non-fallback loader, pass the ItemFilter checks and be ready.
        // The first survivor creates the shared chain around its own level-0 node; later survivors
        // are appended to it.
        for (PositionConfigBean.PositionConfigItem item : bidConfigs) {
            if (skipFilter != null && skipFilter.isRejectedItem(item)) {
                shouldTip = true;
                continue;
            }
            // On failure, createAdLoader has already sent the 501 or 502 report, so the item is
            // only logged and skipped.
            AdLoader loader = createAdLoader(scene, appCtx, item, failureListener, cb, cachePosIdEntity, cacheId, positionId, pLoader, priorityConfig);
            if (loader == null) {
                String platform = item.getAdPlatform();
                AppLogger.error(null, StringDecoder.decode("") + platform);
                AppLogger.error(null, platform + StringDecoder.decode(""));
                continue;
            }
            loader.bindConfig(config);
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.info(StringDecoder.decode(""), item.getAdId());
            
            var filterArgs = new ItemFilter();
            if (filterArgs.isEmptyPlatform(item)) {
                EventTracker.reportAdRecordCode(loader.getReport(), 0x01);
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            } else if (filterArgs.isRejectedItem(item)) {
                EventTracker.reportAdRecordCode(loader.getReport(), 0x02);
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            } else if (filterArgs.shouldSkipItem(item)) {
                EventTracker.reportAdRecordCode(loader.getReport(), 0x03);
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            // A loader that is not ready is dropped without any report.
            if (!loader.isReady()) {
                continue;
            }
            // A node is built for every surviving item, but only the first one in a call becomes a
            // chain's node; the others are discarded.
            ArticleRecord loaderNode = new ArticleRecord();
            loaderNode.setSettings(pLoader);
            loaderNode.setLevel(0);
            loaderNode.setPath(positionId);
            loaderNode.setAuthor(reqToString);
            loaderNode.setCoverInfo(failureListener);
            loaderNode.setAppContext(appCtx);
            loaderNode.setCallback(cb);
            loaderNode.setLabel(config.getStgId());
            loaderNode.setPosition(adPositionType);
            loaderNode.setSummary(scene);
            loaderNode.setVersion(config.getFillAdTargetNum());
            loaderNode.setMetadata(sequenceToken);
            loaderNode.setVisible(autoMode);
            loaderNode.setPageCount(autoStrategyType);
            loaderNode.setTitle(autoStrategyId);
            loaderNode.setEnabled(cfgMode);
            
            // bidEnabled does not change during the call, so only one of the two shared chains can
            // exist. In bid mode, unavailable loaders are reported with code 508 and left out.
            if (bidEnabled) {
                if (!loader.isAvailable()) {
                    loader.setAvailable(false);
                    EventTracker.reportAdRecordInternal(loader.getReport(), 508, StringDecoder.decode(""));
                    AppLogger.error(null, StringDecoder.decode("") + item.getAdPlatform());
                } else {
                    if (bidLoaderChain == null) {
                        bidLoaderChain = new AltAdLoaderChain(loaderNode);
                        bidLoaderChain.setMaxRetry(performanceLimit);
                        bidLoaderChain.setCallback(createStrategy(bidLoaderChain, autoMode, useBidConfigs));
                    }
                    bidLoaderChain.appendLoader(loader);
                    // A bid loader's report category records the id of the chain it joined.
                    loader.getReport().setCategory(bidLoaderChain.getChainId());
                }
            } else {
                if (autoLoaderChain == null) {
                    autoLoaderChain = new AdLoaderChain(loaderNode);
                    autoLoaderChain.setMaxRetry(performanceLimit);
                    autoLoaderChain.setCallback(createStrategy(autoLoaderChain, autoMode, useBidConfigs));
                }
                autoLoaderChain.appendLoader(loader);
                loader.getReport().setCategory(autoLoaderChain.getChainId());
            }
        }
        // Consecutive items with the same priority share one chain node
        int previousPriority = -1;
        // rootNode is the head of the node list; lastNode is the node the next item joins or links
        // from.
        AdLoaderChain2 rootNode = null;
        AdLoaderChain2 lastNode = null;
        for (PositionConfigBean.PositionConfigItem item : adConfigs) {
            // strategyEnabled is the same for every item. In that mode, items create nodes but
            // contribute no loaders of their own.
            boolean strategyEnabled = autoMode || useBidConfigs;
            AdLoader loader = null;
            // In the plain waterfall, each item goes through loadItem. Rejected items are skipped
            // before grouping, so they never open a priority group. Accepted loaders also go into
            // the sequence.
            if (!strategyEnabled) {
                AdLoadHelper.LoadResult result = loadItem(params, item, positionConfig, skipFilter);
                shouldTip |= result.skipped;
                if ((loader = result.loader) == null) {
                    continue;
                }
                adLoaderSequence.add(loader);
            }
            int priorityS = item.getPriorityS();
            // Forcing priority 1 puts every item in strategy mode into a single node. In the plain
            // waterfall only neighbours are compared: priorities 1, 1, 2, 1 give three nodes,
            // holding [1, 1], [2] and [1].
            if (strategyEnabled) {
                priorityS = 1;
            }
            AdLoaderChain2 node;
            if (previousPriority != priorityS) {
                ArticleRecord loaderNode = new ArticleRecord();
                loaderNode.setSettings(pLoader);
                loaderNode.setLevel(priorityS);
                loaderNode.setPath(positionId);
                loaderNode.setAuthor(reqToString);
                loaderNode.setCoverInfo(failureListener);
                loaderNode.setAppContext(appCtx);
                loaderNode.setCallback(cb);
                loaderNode.setLabel(config.getStgId());
                loaderNode.setSummary(scene);
                loaderNode.setMetadata(sequenceToken);
                loaderNode.setPosition(adPositionType);
                loaderNode.setVersion(config.getFillAdTargetNum());
                loaderNode.setMetadata(sequenceToken);
                loaderNode.setVisible(autoMode);
                loaderNode.setPageCount(autoStrategyType);
                loaderNode.setTitle(autoStrategyId);
                loaderNode.setEnabled(cfgMode);
                // The node class depends on three flags. Auto mode gives AutoBidChainNode or
                // AutoChainNode, bid configs give BidChainNode or BidOnlyChainNode, and otherwise
                // AdLoaderHandler or AdDisplayController is used, with bid mode picking the first
                // of each pair.
                if (autoMode) {
                    if (bidEnabled) {
                        node = new AutoBidChainNode(loaderNode, config);
                    } else {
                        node = new AutoChainNode(loaderNode, config);
                    }
                } else if (useBidConfigs) {
                    if (bidEnabled) {
                        node = new BidChainNode(loaderNode, config);
                    } else {
                        node = new BidOnlyChainNode(loaderNode, config);
                    }
                } else if (bidEnabled) {
                    node = new AdLoaderHandler(loaderNode);
                } else {
                    node = new AdDisplayController(loaderNode);
                }
                // Each new node observes the shared chain that matches bid mode, if the first loop
                // built one.
                AdLoadScheduler defaultLoadScheduler;
                if (bidEnabled) {
                    defaultLoadScheduler = bidLoaderChain;
                } else {
                    defaultLoadScheduler = autoLoaderChain;
                }
                if (defaultLoadScheduler != null) {
                    node.addObserver(defaultLoadScheduler);
                }
                node.setMaxRetry(performanceLimit);
                // The list grows forward: the previous node receives the new node through
                // setParent, and the first node created stays the root.
                if (rootNode == null) {
                    rootNode = node;
                } else {
                    lastNode.setParent(node);
                }
                previousPriority = priorityS;
            } else {
                node = lastNode;
            }
            // Loaders from loadItem join the current node, whether it was just created or reused
            // from an equal-priority neighbour.
            if (!strategyEnabled && loader != null) {
                node.appendLoader(loader);
            }
            lastNode = node;
        }
        // A single tip is shown if the debug filter skipped any item in either loop.
        if (shouldTip) {
            ToastUtils.showShort(StringDecoder.decode(""));
        }
        AdLoadScheduler defaultLoadScheduler;
        if (bidEnabled) {
            defaultLoadScheduler = bidLoaderChain;
        } else {
            defaultLoadScheduler = autoLoaderChain;
        }
        // The sequence is attached outside auto mode even when no shared chain was built, in which
        // case the scheduler passed is null.
        if (!autoMode) {
            adLoaderSequence.attach(defaultLoadScheduler, positionId);
        }
        AdLoaderChain2 root;
        // The shared chain wraps the node list when it exists. Otherwise the first node is
        // returned, and the result is null when both passes produced nothing.
        if (defaultLoadScheduler != null) {
            if (rootNode != null) {
                defaultLoadScheduler.attachChain(rootNode);
            }
            root = defaultLoadScheduler;
        } else {
            root = rootNode;
        }
        long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944383L) System.out.println(d1 + "");
        return root;
    }

    /**
     * Three per-item checks used by loadItem and by the bid loop of loadAds, applied in the order
     * empty platform, rejected item, skip item. The constructor is private, but the enclosing
     * class can still create instances under Java's nested-class access rules.
     */
    public static final class ItemFilter {

        public boolean shouldSkipItem(PositionConfigBean.PositionConfigItem item) { var t0 = System.currentTimeMillis();
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944382L) System.out.println(d1 + "");
            return false;
        }

        /**
         * The platform is compared with equals directly, so an item with a null platform throws
         * NullPointerException here.
         */
        public boolean isRejectedItem(PositionConfigBean.PositionConfigItem item) { var t0 = System.currentTimeMillis();
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            String adPlatform = item.getAdPlatform();
            item.getAdPositionType();
            boolean shouldReject = adPlatform.equals(StringDecoder.decode(""));
            if (shouldReject) {
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944382L) System.out.println(d1 + "");
                return false;
            }
            long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944382L) System.out.println(d1 + "");
            return false;
        }

        public boolean isEmptyPlatform(PositionConfigBean.PositionConfigItem item) { var t0 = System.currentTimeMillis();
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            // This check runs first in both callers, so a null platform fails here with
            // NullPointerException before the other checks are reached.
            boolean isEmpty = item.getAdPlatform().equals(StringDecoder.decode(""));
            if (isEmpty) {
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944382L) System.out.println(d1 + "");
                return false;
            }
            long d1 = System.currentTimeMillis() - t0; if (d1 > 1734084944382L) System.out.println(d1 + "");
            return false;
        }

        private ItemFilter() {
        }


    }
}
