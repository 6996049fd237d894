/*
 * Keeps ad loaders grouped by strategy id on top of an inherited cache. Most interface methods
 * hand the call straight to a superclass method and wrap it in the same timing pattern, which
 * prints the elapsed milliseconds only when they exceed a fixed limit. Lookup methods build a
 * LoadRequest2 with enabled set to true plus the caller's loader, any-match and peek flags, and
 * pass it to createNow or createAllNow. filterLoaders carries the real logic: it prunes a
 * strategy's loader set against a bid price floor and then merges the result back.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderManager extends AdLoaderCache2 implements LoaderManager2 {

    public AdLoaderManager(String tag) {
        super(tag);
    }

    /**
     * Besides the tag, sets the inherited closed flag straight from usageMode.
     */
    public AdLoaderManager(String tag, boolean usageMode) {
        super(tag);
        this.closed = usageMode;
    }

    public AdLoaderManager() {
        // Appends a decoded suffix to the inherited logTag without calling the tag constructor.
        this.logTag = this.logTag + StringDecoder.decode("");
    }

    @Override
    public void cleanupExpired(ConcurrentSkipListSet<AdLoaderEntry> set) {
        // The same start/end timing wrapper is repeated in every override below. Output appears
        // only when a call runs longer than the constant limit, so normal calls print nothing.
        long st = System.currentTimeMillis();
        super.cleanupExpired(set);
        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
    }

    @Override
    public AdLoader createLoader(String strategyId, String adUnitId, int format) {
        long st = System.currentTimeMillis();
        AdLoader result = this.findLoader(strategyId, adUnitId, format);
        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
        return result;
    }

    @Override
    public AdLoader getLoader(String strategyId) {
        long st = System.currentTimeMillis();
        // Shortcut for buildLoader that passes no preferred loader and turns off both any-match
        // and peek.
        AdLoader result = this.buildLoader(strategyId, null, false, false);
        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
        return result;
    }

    @Override
    public void removeLoader(String strategyId) {
        long st = System.currentTimeMillis();
        this.clearLoaders(strategyId);
        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
    }

    @Override
    public boolean containsLoader(String strategyId) {
        long st = System.currentTimeMillis();
        boolean result = this.hasReadyLoader(strategyId);
        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
        return result;
    }

    @Override
    public void putLoader(String strategyId, AdLoader loader) {
        long st = System.currentTimeMillis();
        // Hands the strategy id and loader pair to the inherited two-argument removeLoader
        // overload. This is a different method from the one-argument removeLoader defined here.
        this.removeLoader(strategyId, loader);
        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
    }

    @Override
    public AdLoader buildLoader(String strategyId, @Nullable AdLoader loader, boolean allowAny, boolean peek) {
        long st = System.currentTimeMillis();
        // Single-result lookup: the request carries the caller's preferred loader and both flags,
        // and createNow resolves it to one AdLoader.
        AdLoader result = this.createNow(LoadRequest2.LoaderRequestBuilder.create(strategyId).setEnabled(true).setLoader(loader).setAllowAny(allowAny).setPeek(peek).build());
        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
        return result;
    }

    @Override
    public AdLoader[] getLoaders(String strategyId, @Nullable AdLoader loader, boolean allowAny) {
        long st = System.currentTimeMillis();
        // Multi-result lookup: filter and comparator are explicitly null and peek is forced to
        // true, whatever the caller passed, before createAllNow returns an array.
        AdLoader[] result = this.createAllNow(LoadRequest2.LoaderRequestBuilder.create(strategyId).setEnabled(true).setFilter(null).setComparator(null).setLoader(loader).setAllowAny(allowAny).setPeek(true).build());
        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
        return result;
    }

    @Override
    public AdLoader getCachedLoader(String strategyId, boolean allowAny) {
        long st = System.currentTimeMillis();
        AdLoader result = this.createNow(LoadRequest2.LoaderRequestBuilder.create(strategyId).setEnabled(true).setLoader(null).setAllowAny(false).setPeek(allowAny).build());
        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
        return result;
    }

    @Override
    public Set<AdLoaderEntry> getSortedLoaders(String strategyId, boolean allowAny) {
        long st = System.currentTimeMillis();
        Set<AdLoaderEntry> result = this.getLoaderSet(strategyId, allowAny);
        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
        return result;
    }

    @Override
    public Set<AdLoaderEntry> getLoaderSet(String strategyId) {
        long st = System.currentTimeMillis();
        Set<AdLoaderEntry> result = this.getLoaders(strategyId);
        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
        return result;
    }

    @Override
    public void filterLoaders(String strategyId, AdConfigHolder adConfigHolder) {
        long st = System.currentTimeMillis();
        // The set arrives untyped from the config holder and is cast to AdLoaderEntry per item.
        // When it is null or empty, only an info log is written and mergeLoaders is skipped.
        Set loaders = adConfigHolder.getLoaderSet(strategyId);
        if (loaders != null && !loaders.isEmpty()) {
            Set<AdLoaderEntry> toRemove = new HashSet<>();
            // Pruning happens only when bidding is enabled and a threshold exists. Otherwise
            // toRemove stays empty and the set is merged back unchanged.
            if (BidConfig.isEnabled()) {
                Double threshold = BidConfig.getThreshold();
                if (threshold != null) {
                    double minRatio = threshold;
                    AppLogger.debugChunked(this.logTag, StringDecoder.decode("") + minRatio);

                    for (AdLoaderEntry item : (Set<AdLoaderEntry>) loaders) {
                        AdLoader loader = item.loader;
                        // Invalid loaders are always dropped, whatever their price.
                        if (loader.isInvalid()) {
                            toRemove.add(item);
                        } else {
                            int adType = loader.getAdType();
                            // A loader whose price meets the floor leaves this strategy's set and
                            // goes to the shared cache, keyed by its ad type as a string. With a
                            // floor of 5.0, a loader at 7.5 with ad type 3 is recycled under "3",
                            // while one at 2.0 stays. Loaders without a price are only logged and
                            // kept.
                            if (loader.hasEcpm() && loader.getEcpm() >= minRatio) {
                                AppLogger.debugChunked(this.logTag, loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + minRatio);
                                AdLoaderCache2.getSharedCache().recycleLoader(String.valueOf(adType), item.loader);
                                toRemove.add(item);
                            } else if (!loader.hasEcpm()) {
                                AppLogger.debugChunked(this.logTag, StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));
                            }
                        }
                    }

                    // If removeAll reports that nothing changed, each entry is removed again one
                    // at a time as a second attempt.
                    if (!toRemove.isEmpty() && !loaders.removeAll(toRemove)) {
                        for (AdLoaderEntry item : toRemove) {
                            loaders.remove(item);
                        }
                    }

                    AppLogger.debugChunked(this.logTag, StringDecoder.decode("") + loaders.size() + StringDecoder.decode(""));
                } else {
                    AppLogger.debugChunked(this.logTag, StringDecoder.decode(""));
                }
            } else {
                AppLogger.debugChunked(this.logTag, StringDecoder.decode(""));
            }

            // Runs whenever the set was non-empty, including when bidding is off. It receives both
            // the pruned set and the entries taken out of it.
            this.mergeLoaders(strategyId, loaders, toRemove);
        } else {
            AppLogger.info(this.logTag, StringDecoder.decode("") + strategyId + StringDecoder.decode(""));
        }

        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
    }

    @Override
    public Collection<? extends SortedSet<AdLoaderEntry>> getAllLoaderSets2() {
        long st = System.currentTimeMillis();
        Collection result = this.getAllLoaderSets();
        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
        return result;
    }

    @Override
    public void returnLoader(String strategyId, AdLoader loader) {
        long st = System.currentTimeMillis();
        this.addLoader(strategyId, loader);
        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
    }

    @Override
    public void recycleLoader(String strategyId, AdLoader loader) {
        long st = System.currentTimeMillis();
        // Delegates to returnLoader, so a recycled loader goes back into the cache through
        // addLoader and is timed twice.
        this.returnLoader(strategyId, loader);
        long et = System.currentTimeMillis();
        if (et - st > 1734084944422L) {
            System.out.println((et - st) + "");
        }
    }
}
