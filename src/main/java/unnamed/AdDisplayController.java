/*
 * Picks one ad loader from a waterfall and shows it. If nothing usable is found, it hands off to a
 * parent waterfall or reports the failure to the listener. doShowAd takes the head loader, or asks
 * AdLoaderPool when the waterfall is empty, and rejects it if it has already shown or is flagged
 * unavailable. It then may swap in a higher-value candidate, using findLoader or findLoaders
 * depending on splitMode, and wraps and shows the result unless the session reports it cached.
 * canShow runs the same validity test without showing, and showAd just routes into doShowAd.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * Subclass whose showAd and canShow work on the loader list, session and listener inherited from
 * AdWaterfall.
 */
public class AdDisplayController extends AdWaterfall {

    /**
     * sourceName and loadType are read only after super(record), so logTag carries whatever values
     * the superclass constructor stored.
     */
    public AdDisplayController(ArticleRecord record) {
        super(record);
        this.logTag = StringDecoder.decode("") + this.sourceName + StringDecoder.decode("") +
                record.getLabel() + StringDecoder.decode("") + this.loadType + StringDecoder.decode("");
    }

    /**
     * Static so it can run on any waterfall instance. Results come only through side effects: a
     * show call, a recursive showAd, a parent delegation, or listener.onFailure.
     */
    public static void doShowAd(AdWaterfall a, final Activity activity, final int request) {
        long start = System.currentTimeMillis();
        AppLogger.info(a.logName, a.logTag + StringDecoder.decode(""));
        // The best candidate is computed from the full list here, before any loader is removed or
        // inserted below.
        AdLoader preferredLoader = a.peekLoader(true);
        AdLoader fallbackLoader = pickBestLoader(a.loaderList);
        // Clears this waterfall's session entry whenever loaders already exist, before a loader is
        // chosen.
        if (a.loaderList.size() > 0) {
            a.getSession().removeSession(a.sessionKey);
        }

        if (preferredLoader == null) {
            // Only the first pooled loader is taken. It is inserted and filled is set so later
            // waterfall calls see it as the head.
            AdLoader[] loaders = AdLoaderPool.selectLoaders(a.sourceName, a.session, null, true, false);
            if (loaders.length > 0) preferredLoader = loaders[0];

            if (preferredLoader != null) {
                a.filled = true;
                a.insertLoader(preferredLoader);
            } else {
                AppLogger.info(a.logName, a.logTag + StringDecoder.decode(""));
            }
        }
        if (preferredLoader != null) {
            preferredLoader.setWaterfall(a);
            AppLogger.info(a.logName, a.logTag +
                    StringDecoder.decode(""));

            // c1 means already shown and c2 means flagged by checkAvailable. Either one makes the
            // loader unusable.
            boolean c1 = preferredLoader.hasShown();
            boolean c2 = AdLoaderEntry.checkAvailable(preferredLoader);

            // Only a loader passing both flags is checked further. A disabled position together
            // with acceptsLoaderCheck returning true rejects it as if it had already shown.
            if (!c1 && !c2 && AdCacheManager4.isPositionEnabled(preferredLoader.getSourceInfo().getPositionId(), preferredLoader.getAdStyle(),
                    preferredLoader.getPriority() == 0)) {
                if (a.acceptsLoaderCheck(preferredLoader)) c1 = true;
            }
            if (c1 || c2) {
                // Both flags go into createError so the failure says which test tripped.
                AdError2 ae = a.createError(preferredLoader, c1, c2);
                AppLogger.info(a.logName, a.logTag +
                        ae.getMessage() + StringDecoder.decode("") + preferredLoader.getAdName());
                // If pickBestLoader found a candidate, it is simply taken out of the list.
                // Otherwise the rejected loader is released and the next one is polled.
                if (fallbackLoader != null) {
                    a.loaderList.remove(fallbackLoader);
                    AppLogger.infoWithFile(a.logName,
                            a.logTag + StringDecoder.decode("") + fallbackLoader.getAdName(), a.timedOut);
                } else {
                    a.removeLoaderAndRelease(preferredLoader);
                    AdLoader selected = a.pollNextLoader(preferredLoader.isExpired(), true);
                    // Polling can hand back the same rejected loader, so that result is treated as
                    // no replacement.
                    if (selected == preferredLoader) selected = null;
                    if (selected != null) {
                        AppLogger.infoWithFile(a.logName, a.logTag +
                                StringDecoder.decode("") +
                                selected.getAdName(), a.timedOut);
                    }
                    fallbackLoader = selected;
                }

                // The replacement becomes the head and showAd runs again. For this class that
                // re-enters doShowAd with the new head.
                if (fallbackLoader != null) {
                    AppLogger.info(a.logName, a.logTag + StringDecoder.decode("")
                            + fallbackLoader.getAdName());
                    a.traceBuffer.append(StringDecoder.decode(""));
                    a.removeLoader(preferredLoader, false);
                    a.insertLoader(fallbackLoader);
                    a.showAd(activity, request);
                } else {
                    AppLogger.info(a.logName, a.logTag + StringDecoder.decode(""));
                    // Error code and message are joined into one string for the loader's own
                    // failure report. The listener still receives the structured error.
                    String errStr = ae.getCode() + StringDecoder.decode("") + ae.getMessage();
                    preferredLoader.notifyShowFailed(a.getSession(), errStr);
                    AdFailureListener listener = a.listener;
                    if (listener != null) {
                        listener.onFailure(ae);
                    }
                }

                // Elapsed milliseconds are printed only if they exceed a fixed threshold. The same
                // check ends every exit path below.
                long lastTime = System.currentTimeMillis();
                long les = lastTime - start;
                if (les > 1734084944385L) System.out.println(les + "");

                return;
            }
            AppLogger.debugChunked(a.logName, a.logTag +
                    StringDecoder.decode("") +
                    preferredLoader.getAdName());

            // Whether the current loader counts as preferred is passed to the search for a
            // higher-value replacement.
            boolean r = LoaderFilter.isPreferred(preferredLoader);
            // Outside split mode a single replacement is searched for. In split mode two
            // candidates come back.
            if (!a.splitMode) {
                AdLoader fallback = a.findLoader(preferredLoader, r);
                if (fallback != null) {
                    a.traceBuffer.append(StringDecoder.decode(""));
                    a.removeLoaderAndRelease(preferredLoader);
                    a.insertLoader(fallback);
                    // An unused loader is cached for reuse under sessionKey rather than discarded,
                    // and its session entry is dropped.
                    if (!preferredLoader.isUsed()) {
                        a.cacheLoader(a.sessionKey, preferredLoader);
                        a.getSession().removeSession(a.sessionKey);
                    }

                    AppLogger.debugChunked(a.logName, a.logTag +
                            StringDecoder.decode("") +
                            fallback.getEcpm() + StringDecoder.decode("") + preferredLoader.getEcpm() +
                            StringDecoder.decode(""));
                    // Later steps, including the final show, work on the replacement.
                    preferredLoader = fallback;
                } else if (LoaderFilter.isFailed(preferredLoader)) {
                    StringDecoder.decode("");
                    AppLogger.warn(a.logName, a.logTag +
                            StringDecoder.decode(""));
                    EventTracker.reportAdRecordWithIndex(preferredLoader.getStatRecord(), 1);

                    if (!preferredLoader.isUsed()) {
                        a.traceBuffer.append(StringDecoder.decode(""));
                        a.removeLoaderAndRelease(preferredLoader);
                        a.cacheLoader(a.sessionKey, preferredLoader);
                        a.getSession().removeSession(a.sessionKey);
                    } else {
                        AppLogger.debugChunked(a.logName, a.logTag +
                                StringDecoder.decode(""));
                        preferredLoader.destroy();
                    }
                    a.filled = false;
                    AdFailureListener l = a.listener;

                    if (l != null) l.onFailure(new AdError2(-500, StringDecoder.decode("")));
                    long lastTime = System.currentTimeMillis();
                    long les2 = lastTime - start;
                    if (les2 > 1734084944385L) System.out.println(les2 + "");
                    return;
                } else {
                    // No replacement and not failed: the current loader is kept and shown below.
                    AppLogger.debugChunked(a.logName, a.logTag +
                            StringDecoder.decode(""));
                }
            } else {
                // Index 0 is the replacement to show. Index 1 is only passed to mergeLoaders.
                AdLoader[] filled = a.findLoaders(preferredLoader, r);
                AdLoader fallbackPreferred = filled[0];
                AdLoader bestFallback = filled[1];
                if (fallbackPreferred != null) {
                    // A used loader is destroyed before release because only unused ones get
                    // cached below.
                    if (preferredLoader.isUsed()) {
                        preferredLoader.destroy();
                    }
                    a.traceBuffer.append(StringDecoder.decode(""));
                    a.removeLoaderAndRelease(preferredLoader);
                    a.insertLoader(fallbackPreferred);
                    if (!preferredLoader.isUsed()) {
                        a.cacheLoader(a.sessionKey, preferredLoader);
                        a.getSession().removeSession(a.sessionKey);
                    }
                    // Even when replaced, a failed loader's stat record is still reported with
                    // index 1.
                    if (LoaderFilter.isFailed(preferredLoader)) {
                        EventTracker.reportAdRecordWithIndex(preferredLoader.getStatRecord(), 1);
                    }

                    AppLogger.debugChunked(a.logName, a.logTag +
                            StringDecoder.decode("") +
                            fallbackPreferred.getEcpm() + StringDecoder.decode("") +
                            preferredLoader.getEcpm() + StringDecoder.decode(""));
                } else if (LoaderFilter.isFailed(preferredLoader)) {
                    StringDecoder.decode("");
                    AppLogger.warn(a.logName, a.logTag +
                            StringDecoder.decode(""));
                    EventTracker.reportAdRecordWithIndex(preferredLoader.getStatRecord(), 1);
                    if (!preferredLoader.isUsed()) {
                        a.traceBuffer.append(StringDecoder.decode(""));
                        a.removeLoaderAndRelease(preferredLoader);
                        a.cacheLoader(a.sessionKey, preferredLoader);
                        a.getSession().removeSession(a.sessionKey);
                    } else {
                        AppLogger.debugChunked(a.logName, a.logTag +
                                StringDecoder.decode(""));
                        preferredLoader.destroy();
                    }
                    a.filled = false;
                    AdFailureListener listener = a.listener;
                    if (listener != null) listener.onFailure(new AdError2(-500, StringDecoder.decode("")));

                    long lastTime = System.currentTimeMillis();
                    long les = lastTime - start;
                    if (les > 1734084944385L) System.out.println(les + "");
                    return;
                } else {
                    AppLogger.debugChunked(a.logName, a.logTag +
                            StringDecoder.decode(""));
                    // no replacement found: keep showing the current loader
                    fallbackPreferred = preferredLoader;
                }
                // Merging runs only when the session exists and has not cached the chosen loader,
                // mixing it with the old loader and the second candidate.
                if (a.getSession() != null) {
                    boolean cached = a.getSession().isCached(null, fallbackPreferred);
                    if (!cached) LoaderMerger.mergeLoaders(fallbackPreferred, preferredLoader, bestFallback);
                }
                preferredLoader = fallbackPreferred;
            }
            if (a.getSession() != null) {
                // Showing happens only for a loader the session has not cached. A null session or
                // a cached loader falls through to reportLoadFailure.
                boolean cached = a.getSession().isCached(null, preferredLoader);
                if (!cached) {
                    // The wrapper receives the context, session, price strategy, placement and
                    // listener. Attaching the waterfall lets its callbacks reach this waterfall.
                    AdLoader wrappedAdLoader = preferredLoader.wrapForShow(a.context, a.getSession(), a.priceStrategy, a.placementId, a.listener);
                    wrappedAdLoader.setWaterfall(a);
                    wrappedAdLoader.show(activity, request);
                    long lastTime = System.currentTimeMillis();
                    long les = lastTime - start;
                    if (les > 1734084944385L) System.out.println(les + "");

                    return;
                }
            }
            a.reportLoadFailure(preferredLoader);
        } else if (a.parent != null) {
            AppLogger.info(a.logName, a.logTag + StringDecoder.decode(""));
            a.parent.showAd(activity, request);
        } else {
            AppLogger.info(a.logName, a.logTag + StringDecoder.decode(""));
            a.filled = false;
            int errno;
            String errmsg;
            // A placement limit yields 509; any other empty result yields 500. Example: a limited
            // placement sends AdError2(509, ...) to the listener.
            if (a.getSession().isPlacementLimited(a.placementId)) {
                errno = 509;
                errmsg = StringDecoder.decode("");
            } else {
                errno = 500;
                errmsg = StringDecoder.decode("");
            }
            AdFailureListener listener = a.listener;
            if (listener != null) listener.onFailure(new AdError2(errno, errmsg));
        }
        long lastTime = System.currentTimeMillis();
        long les = lastTime - start;
        if (les > 1734084944385L) System.out.println(les + "");
    }

    /**
     * Returns null for an empty list. Ties keep the earlier loader because only a strictly greater
     * key replaces it. Example: ecpm 5 with priority 1 then ecpm 5 with priority 2 picks the
     * second, and a third with ecpm 4 is ignored.
     */
    private static AdLoader pickBestLoader(List<AdLoader> adLoaders) {
        long start = System.currentTimeMillis();
        AdLoader best = null;
        // highest ecpm first, then priority, then weight
        for (AdLoader item : adLoaders) {
            if (best != null) {
                if (best.getEcpm() == item.getEcpm()) {
                    if (best.getPriority() == item.getPriority()) {
                        if (best.getWeight() < item.getWeight()) {
                            best = item;
                        }
                    } else if (best.getPriority() < item.getPriority()) {
                        best = item;
                    }
                } else if (best.getEcpm() < item.getEcpm()) {
                    best = item;
                }
            } else best = item;
        }
        long lastTime = System.currentTimeMillis();
        long les = lastTime - start;
        if (les > 1734084944385L) System.out.println(les + "");
        return best;
    }

    /**
     * Answers without showing, but it may change the list by swapping a backup in for an invalid
     * head.
     */
    @Override
    public boolean canShow() {
        long start = System.currentTimeMillis();
        AdLoader preferredLoader = pollLoader2(true);
        if (preferredLoader != null) {
            boolean valid = !preferredLoader.isUsed() && !preferredLoader.isCanceled() &&
                    !preferredLoader.isExpired();
            // && binds tighter than ||. So a used, canceled or expired loader still counts as
            // showable when it has never shown and checkAvailable is false.
            if (valid || !preferredLoader.hasShown() && !AdLoaderEntry.checkAvailable(preferredLoader)) {
                long lastTime = System.currentTimeMillis();
                long les = lastTime - start;
                if (les > 1734084944384L) System.out.println(les + "");
                return true;
            }

            // The backup is chosen by whether the head expired. On success it becomes the head and
            // canShow recurses to test it.
            AdLoader find = pollBackupLoader(preferredLoader.isExpired());
            if (find != null) {
                AppLogger.infoWithFile(logName, logTag +
                        StringDecoder.decode("") +
                        find.getAdName(), timedOut);
                traceBuffer.append(StringDecoder.decode(""));
                removeLoaderAndRelease(preferredLoader);
                insertLoader(find);
                boolean canShow = canShow();
                long lastTime = System.currentTimeMillis();
                long les = lastTime - start;
                if (les > 1734084944384L) System.out.println(les + "");
                return canShow;
            }
        } else if (parent != null) {
            boolean canShow = parent.canShow();
            long lastTime = System.currentTimeMillis();
            long les = lastTime - start;
            if (les > 1734084944384L) System.out.println(les + "");
            return canShow;
        }
        long lastTime = System.currentTimeMillis();
        long les = lastTime - start;
        if (les > 1734084944384L) System.out.println(les + "");
        return false;
    }

    /**
     * Timing wraps the whole doShowAd call, including any recursive showAd calls it makes.
     */
    @Override
    public void showAd(final Activity activity, int requestCode) {
        long start = System.currentTimeMillis();
        doShowAd(this, activity, requestCode);
        long lastTime = System.currentTimeMillis();
        long les = lastTime - start;
        if (les > 1734084944385L) System.out.println(les + "");
    }

}
