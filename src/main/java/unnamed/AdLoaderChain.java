/*
 * Runs the showing of one ad slot through a chain of AdLoader objects held in the inherited
 * loaders list. canShow and showAd both start from getReadyLoader. When that loader is expired or
 * flagged by AdLoaderEntry.checkAvailable, they swap in a replacement and call themselves again on
 * the updated chain. showAd then either fails the request through notifyError or the callback, or
 * picks a final loader and shows one made by createNext. The final loader is picked by price
 * comparison in serial mode or by findLoaders in parallel mode. onAdLoaderReplaced lets one loader
 * take another's place, moving the old one into the cache under cacheKey.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;
import java.util.List;

public class AdLoaderChain extends BaseAdChain {

    public AdLoaderChain(ArticleRecord record) {
        super(record);
        // logTag is built once, after super(record), from adSlotId, the record label and loadType.
        // It takes whatever values the base constructor left, and later changes to those fields do
        // not update it.
        logTag = StringDecoder.decode("")
                + adSlotId + StringDecoder.decode("") + record.getLabel()
                + StringDecoder.decode("") + loadType + StringDecoder.decode("");
    }

    /**
     * Walks loaders from the head and drops each loader that is expired or flagged by
     * checkAvailable. It returns the first loader that passes and leaves that one in the list. For
     * example, with [expired A, B, C] it removes A, returns B, and the list becomes [B, C]. It
     * returns null for a null or empty list, or when every entry is dropped.
     */
    private AdLoader pollValidLoader() {
        // Elapsed time is measured on every exit and printed only above a fixed threshold; the
        // returned value never depends on it.
        long start = System.currentTimeMillis();
        List<AdLoader> list = loaders;
        if (list == null || list.size() == 0) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944378L) {
                System.out.println(cost + "");
            }
            return null;
        }
        AdLoader resut = null;
        Iterator<AdLoader> iterator = loaders.iterator();
        try {
            while (iterator.hasNext()) {
                AdLoader loader = iterator.next();

                if (loader.isExpired() || AdLoaderEntry.checkAvailable(loader)) {
                    // Removing through the iterator keeps the walk valid; the loader is only taken
                    // out of the list here, not released.
                    iterator.remove();
                    continue;
                }
                resut = loader;
                break;
            }
        } catch (Exception ignored) {
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944379L) {
            System.out.println(cost + "");
        }
        return resut;
    }

    @Override
    public boolean canShow() {
        long start = System.currentTimeMillis();
        AdLoader loader = getReadyLoader();
        if (loader == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944379L) {
                System.out.println(cost + "");
            }
            // With no ready loader there is nothing to show, so no replacement is attempted.
            return false;
        }

        // The ready loader is replaced only when one of the three state checks holds and it is
        // also expired or flagged; in every other case it is reported as showable.
        if ((loader.isReleased()
                || loader.isLoaded()
                || loader.getSlotId())
                && (loader.isExpired()
                || AdLoaderEntry.checkAvailable(loader))) {
            AdLoader nextLoader = findLoaderBySlot(loader.getSlotId());
            if (nextLoader != null) {
                AppLogger.infoWithFile(logSource, logTag + StringDecoder.decode("") + nextLoader.getLoaderId(), logCategory);
                logBuilder.append(StringDecoder.decode(""));
                // The stale loader is removed and released before the replacement is inserted, and
                // canShow then runs again so the replacement faces the same checks. The recursion
                // ends once the head passes or no replacement is found for the slot.
                removeLoaderAndRelease(loader);
                insertLoader(nextLoader);
                boolean result = canShow();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944379L) {
                    System.out.println(cost + "");
                }
                return result;
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944379L) {
                System.out.println(cost + "");
            }
            return false;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944379L) {
            System.out.println(cost + "");
        }
        return true;
    }

    @Override
    public void showAd(Activity activity, int priority) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLogger.infoWithFile(logSource, logTag + StringDecoder.decode(""), logCategory);
        AdLoader readyLoader = getReadyLoader();
        // When the chain holds no ready loader, the first candidate from AdLoaderSelector for this
        // slot is inserted and loading is set.
        if (readyLoader == null) {
            AdLoader[] loaders = AdLoaderSelector.selectLoaders(adSlotId, filter, null, true, false);
            if (loaders.length > 0) {
                readyLoader = loaders[0];
            }
            if (readyLoader != null) {
                loading = true;
                insertLoader(readyLoader);
            } else {
                AppLogger.log(logSource, logTag + StringDecoder.decode(""));
            }
        }
        // Runs after any insert above and may prune expired or flagged entries from loaders;
        // nestedLoader is the fallback used if readyLoader fails.
        AdLoader nestedLoader = pollValidLoader();
        if (readyLoader != null) {
            readyLoader.attachChain(this);
            AppLogger.infoWithFile(logSource, logTag + StringDecoder.decode(""), logCategory);
            boolean accessFailed = readyLoader.isExpired();
            boolean cached = AdLoaderEntry.checkAvailable(readyLoader);
            // A loader that is neither expired nor flagged is still treated as failed when its
            // position is enabled in AdCacheManager4 and isCacheable accepts it. The third
            // argument is true only for a loader with a fail count of zero.
            if (!accessFailed && !cached
                    && AdCacheManager4.isPositionEnabled(
                    readyLoader.getConfig().getPositionKey(),
                    readyLoader.getPosition(),
                    readyLoader.getFailCount() == 0)
                    && isCacheable(readyLoader)) {
                accessFailed = true;
            }
            if (accessFailed || cached) {
                AdError2 reason = createError(readyLoader, accessFailed, cached);
                AppLogger.infoWithFile(logSource, logTag + reason.getMessage() + StringDecoder.decode("") + readyLoader.getLoaderId(), logCategory);
                // The fallback is nestedLoader if one exists. Otherwise the ready loader is
                // released and a loader is polled by its slot id, and a poll that hands back the
                // same object counts as no replacement.
                if (nestedLoader != null) {
                    AppLogger.infoWithFile(logSource, logTag + StringDecoder.decode("") + nestedLoader.getLoaderId(), logCategory);
                } else {
                    removeLoaderAndRelease(readyLoader);
                    nestedLoader = pollLoader(readyLoader.getSlotId(), true);
                    if (nestedLoader == readyLoader) {
                        nestedLoader = null;
                    }
                    if (nestedLoader != null) {
                        AppLogger.infoWithFile(logSource, logTag + StringDecoder.decode("") + nestedLoader.getLoaderId(), logCategory);
                    }
                }
                if (nestedLoader == null) {
                    AppLogger.infoWithFile(logSource, logTag + StringDecoder.decode(""), logCategory);
                    // With no replacement, the ready loader is marked failed with the reason's
                    // code and message joined, and the chain reports error 503 carrying the same
                    // message.
                    String errMsg = reason.getCode() + StringDecoder.decode("") + reason.getMessage();
                    readyLoader.markFailed(getSession(), errMsg);
                    notifyError(new AdError2(503, reason.getMessage()));
                    long cost = System.currentTimeMillis() - currentTimeMillis;
                    if (cost > 1734084944378L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
                logBuilder.append(StringDecoder.decode(""));
                // The failed loader is taken out without release, the replacement is inserted, and
                // showAd runs again from the start on the new head.
                removeLoader(readyLoader, false);
                insertLoader(nestedLoader);
                showAd(activity, priority);
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1734084944378L) {
                    System.out.println(cost + "");
                }
                return;
            } else {
                AppLogger.debugChunked(logSource, logTag + StringDecoder.decode("") + readyLoader.getLoaderId());
                AdLoader comparedLoader2;
                AdLoader finalLoader;
                AdLoader copyLoader = null;
                // shouldRetry is passed to findLoader or findLoaders to steer the search for a
                // better loader.
                boolean shouldRetry = LoaderFilter.shouldCache(readyLoader);
                if (!parallelMode) {
                    // In serial mode a negative comparePrice result makes nestedLoader replace the
                    // ready loader in the chain before the search below.
                    if (comparePrice(readyLoader, nestedLoader) < 0) {
                        logBuilder.append(StringDecoder.decode(""));
                        removeLoaderAndRelease(readyLoader);
                        insertLoader(nestedLoader);
                        comparedLoader2 = nestedLoader;
                    } else {
                        comparedLoader2 = readyLoader;
                    }
                    // When findLoader returns a loader, it replaces comparedLoader2. If
                    // comparedLoader2 is not released, it is cached under cacheKey and the
                    // session's cache entry for that key is removed.
                    AdLoader loaderA = findLoader(comparedLoader2, shouldRetry);
                    if (loaderA != null) {
                        finalLoader = loaderA;
                        logBuilder.append(StringDecoder.decode(""));
                        removeLoaderAndRelease(comparedLoader2);
                        insertLoader(loaderA);
                        if (!comparedLoader2.isReleased()) {
                            cacheLoader(cacheKey, comparedLoader2);
                            getSession().removeFromCache(cacheKey);
                        }
                        AppLogger.debugChunked(logSource, logTag + StringDecoder.decode("") + loaderA.getName() + StringDecoder.decode("") + comparedLoader2.getName() + StringDecoder.decode(""));
                    } else if (LoaderFilter.isExhausted(comparedLoader2)) {
                        StringDecoder.decode("");
                        AppLogger.warn(logSource, logTag + StringDecoder.decode(""));
                        loading = false;
                        EventTracker.reportAdRecordWithIndex(comparedLoader2.getRecord(), 1);
                        if (!comparedLoader2.isReleased()) {
                            cacheLoader(cacheKey, comparedLoader2);
                            getSession().removeFromCache(cacheKey);
                        } else {
                            AppLogger.debugChunked(logSource, logTag + StringDecoder.decode(""));
                            comparedLoader2.release();
                        }
                        if (callback != null) {
                            callback.onFailure(new AdError2(-500, StringDecoder.decode("")));
                        }
                        long cost = System.currentTimeMillis() - currentTimeMillis;
                        if (cost > 1734084944378L) {
                            System.out.println(cost + "");
                        }
                        return;
                    } else {
                        AppLogger.debugChunked(logSource, logTag + StringDecoder.decode(""));
                        // Otherwise the compared loader itself goes on to be shown.
                        finalLoader = comparedLoader2;
                    }
                } else {
                    // findLoaders returns two slots: index 0 is the loader to show, or null, and
                    // index 1 is a copy loader used only by the merge below.
                    AdLoader[] matchLoaders = findLoaders(readyLoader, shouldRetry);
                    finalLoader = matchLoaders[0];
                    copyLoader = matchLoaders[1];
                    if (finalLoader != null) {
                        if (readyLoader.isReleased()) {
                            readyLoader.release();
                        }
                        logBuilder.append(StringDecoder.decode(""));
                        removeLoaderAndRelease(readyLoader);
                        insertLoader(finalLoader);
                        if (!readyLoader.isReleased()) {
                            cacheLoader(cacheKey, readyLoader);
                            getSession().removeFromCache(cacheKey);
                        }

                        // In parallel mode exhaustion is reported even when a better loader was
                        // found, unlike the serial branch.
                        if (LoaderFilter.isExhausted(readyLoader)) {
                            EventTracker.reportAdRecordWithIndex(readyLoader.getRecord(), 1);
                        }
                        AppLogger.debugChunked(logSource, logTag + StringDecoder.decode("") + finalLoader.getName() + StringDecoder.decode("") + readyLoader.getName() + StringDecoder.decode(""));
                    } else if (LoaderFilter.isExhausted(readyLoader)) {
                        StringDecoder.decode("");
                        AppLogger.warn(logSource, logTag + StringDecoder.decode(""));
                        loading = false;
                        EventTracker.reportAdRecordWithIndex(readyLoader.getRecord(), 1);
                        if (!readyLoader.isReleased()) {
                            cacheLoader(cacheKey, readyLoader);
                            getSession().removeFromCache(cacheKey);
                        } else {
                            AppLogger.debugChunked(logSource, logTag + StringDecoder.decode(""));
                            readyLoader.release();
                        }
                        if (callback != null) {
                            callback.onFailure(new AdError2(-500, StringDecoder.decode("")));
                        }
                        long cost = System.currentTimeMillis() - currentTimeMillis;
                        if (cost > 1734084944378L) {
                            System.out.println(cost + "");
                        }
                        return;
                    } else {
                        AppLogger.debugChunked(logSource, logTag + StringDecoder.decode(""));
                        finalLoader = readyLoader;
                    }
                    // The merge runs only in parallel mode, when a filter exists and the final
                    // loader's price is not below its limit.
                    if (filter != null && !filter.isPriceBelowLimit(null, finalLoader)) {
                        AdLoaderMerger.merge(finalLoader, readyLoader, copyLoader);
                    }
                }

                // The final loader is never shown directly. A fresh loader is made by createNext
                // with this chain's timeout, session, price floor, params and callback, attached
                // here and shown. Without a filter, or when the price is below the limit,
                // reportLoadFailure is called instead.
                if (filter != null && !filter.isPriceBelowLimit(null, finalLoader)) {
                    AdLoader nextLoader = finalLoader.createNext(timeout, getSession(), priceFloor, requestParams, callback);
                    nextLoader.attachChain(this);
                    nextLoader.show(activity, priority);

                } else {
                    reportLoadFailure(finalLoader);
                }
            }
        } else {
            AppLogger.infoWithFile(logSource, logTag + StringDecoder.decode(""), logCategory);
            // No loader was found at all. The error code is 509 when the session's checkParams
            // accepts requestParams, otherwise 500.
            loading = false;
            if (getSession().checkParams(requestParams)) {
                notifyError(new AdError2(509, StringDecoder.decode("")));
            } else {
                notifyError(new AdError2(500, StringDecoder.decode("")));
            }
        }
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1734084944378L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void onAdLoaderReplaced(AdLoader newLoader, AdLoader oldLoader) {
        long now = System.currentTimeMillis();
        if (oldLoader != null) {
            // The old loader is removed from whichever chain it is attached to, which need not be
            // this one, and is cached only if isReleased is false.
            if (oldLoader.getChain() != null) {
                logBuilder.append(StringDecoder.decode(""));
                oldLoader.getChain().removeLoaderAndRelease(oldLoader);
            }
            if (!oldLoader.isReleased()) {
                cacheLoader(cacheKey, oldLoader);
            }
        }
        if (!newLoader.isReleased()) {
            // A new loader whose isReleased is false is removed, cached under cacheKey and then
            // inserted again, so it stays in this chain while also being cached; a released new
            // loader is left untouched.
            logBuilder.append(StringDecoder.decode(""));
            removeLoaderAndRelease(newLoader);
            cacheLoader(cacheKey, newLoader);
            insertLoader(newLoader);
        }

        long cost = System.currentTimeMillis() - now;
        if (cost > 1734084944378L) {
            System.out.println(cost + "");
        }
    }
}
