/*
 * Runs one tier of an ad waterfall: it starts every loader in its linked chain, takes in their
 * results, chooses a loader to present, and hands control to the parent tier when it cannot fill.
 * startLoading starts the loads and, when the request position falls outside the load type, posts
 * a delayed fallback (loadAd) on the main thread. Loader results come in through onLoaderAdded and
 * onLoaderRemoved into insertLoader2, which caches successes, keeps a best loader and cancels the
 * pending fallback once one is shown. The shared flags timeoutTriggered, filled and isShown decide
 * which branch each later callback takes, so the order in which they are set matters. stopLoading
 * either calls the parent tier's startLoading or, at the root, finishes through startLoad; when
 * observers are registered they get AdEvent2 events in place of the direct listener and session
 * calls.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

public abstract class AdWaterfall extends AdLoaderChain2 {
    /**
     * Bound to the main looper, so the delayed loadAd fallback always runs on the UI thread;
     * removeCallbacksAndMessages(null) on this handler is how a shown or failed result cancels
     * that pending fallback.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at -1 and is set in startLoading from the last loader in the chain; stopLoading sends
     * it to observers only once it is zero or more.
     */
    public double bidPrice = -1;
    /**
     * Set once a loader has been presented, or once the root finishes; insertLoader2 and
     * handleLoaded check it first so that a second result is not shown.
     */
    public boolean isShown;
    /**
     * Head and tail are filled in by startLoading and linkLoaders, and getActiveLoaderList returns
     * this list when no ancestor tier has a head set.
     */
    public final LoaderList loaderList2 = new LoaderList();
    /**
     * Null until addObserver first runs, which is why hasObservers checks it for null before
     * counting.
     */
    public AdObservable adObservable;
    /**
     * The result chosen so far for presenting; insertLoader2 replaces it only with a loader whose
     * price is strictly higher, and linkLoaders uses it as the report tail.
     */
    public AdLoader bestLoader;
    public volatile boolean released = false;

    public AdWaterfall(ArticleRecord position) {
        super(position);
    }

    /**
     * Runs through TaskRunner from startLoad with the loader captured at that moment, so the
     * logged source name is the loader that was ready when the root finished.
     */
    private void notifyAdLoaded(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        AppLogger.infoWithFile(tag,
                logTag + StringDecoder.decode("")
                        + adLoader.getSourceName() + StringDecoder.decode(""),
                timedOut);
        if (listener != null) {
            listener.onAdLoaded();
        }
        long endTime = System.currentTimeMillis();
        // Elapsed time is measured around each method body in this class and is printed only when
        // it exceeds the fixed threshold; nothing else depends on it.
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * True only for a position in 1..loadType. For example, position 3 with loadType 5 gives true,
     * while position 0 or position 6 gives false, and then startLoading schedules the delayed
     * fallback.
     */
    private boolean isWithinLimit() {
        long startTime = System.currentTimeMillis();
        boolean result = requestConfig.getPosition() > 0 && requestConfig.getPosition() <= loadType;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
        return result;
    }

    /**
     * Failure path of the root finish: it reports status to the session if one exists, logs, then
     * calls onAdFailed on the listener, run through TaskRunner from startLoad.
     */
    private void notifyFailed() {
        long startTime = System.currentTimeMillis();
        if (session != null) {
            session.reportStatus(StringDecoder.decode(""));
        }
        AppLogger.infoWithFile(tag,
                logTag + StringDecoder.decode(""),
                timedOut);
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * Runs through TaskRunner from tryShow. Status is reported only when both a session and a
     * ready loader exist, giving the source type, load type, price, session state and source name
     * in that order.
     */
    private void reportCurrentLoaded() {
        long startTime = System.currentTimeMillis();
        if (session != null) {
            AdLoader activeReadyLoader = getReadyLoader();
            if (activeReadyLoader != null) {
                session.reportStatus(StringDecoder.decode("")
                        + activeReadyLoader.getAdSource().getSourceType());
                session.reportStatus(StringDecoder.decode("")
                        + loadType);
                session.reportStatus(StringDecoder.decode("")
                        + activeReadyLoader.getPrice());
                session.reportStatus(StringDecoder.decode("")
                        + session.getStateInfo());
                session.reportStatus(StringDecoder.decode("")
                        + activeReadyLoader.getSourceName());
            }
        }
        // The ready loader is looked up again here so that logging and appendLoaderFinal still run
        // with no session; a null loader is logged with an empty network name.
        AdLoader activeReadyLoader = getReadyLoader();
        String networkName =
                activeReadyLoader != null ?
                        activeReadyLoader.getSourceName() : "";
        AppLogger.infoWithFile(tag,
                logTag + StringDecoder.decode("") + networkName
                        + StringDecoder.decode(""), timedOut);
        // Called before onAdLoaded, so the listener sees the final loader already appended.
        appendLoaderFinal(activeReadyLoader);
        if (listener != null) {
            listener.onAdLoaded();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    // Runs after the load delay: falls back to a cached loader or one from another chain.
    private void loadAd() {
        long startTime = System.currentTimeMillis();
        // Setting timeoutTriggered before any loader is inserted makes later successes go through
        // enqueueLoader in insertLoader2, and makes failures there return early in place of
        // calling handleLoaded.
        timeoutTriggered = true;
        filled = false;
        // The loader cached under sessionKey is tried first; the session's first loader replaces
        // it only when its position id equals this placement.
        AdLoader cachedAdLoader = requestLoader(sessionKey, 0);
        AdLoader headAdLoader = session.getFirstLoader();
        if (headAdLoader != null && headAdLoader.getPositionId().equals(placementId)) {
            AppLogger.infoWithFile(tag,
                    logTag + StringDecoder.decode(""),
                    timedOut);
            cachedAdLoader = headAdLoader;
        }
        // A loader found here is inserted and shown straight away, and doLoad then asks the
        // session to continue.
        if (cachedAdLoader != null) {
            AppLogger.infoWithFile(tag,
                    logTag + StringDecoder.decode("")
                            + cachedAdLoader.getSourceName(), timedOut);
            insertLoader(cachedAdLoader);
            filled = true;
            tryShow(cachedAdLoader);
            AppLogger.debugChunked(tag,
                    logTag
                            + StringDecoder.decode(""));
            doLoad();
        } else {
            AppLogger.infoWithFile(tag,
                    logTag
                            + StringDecoder.decode(""),
                    timedOut);
            // Only the root tier searches other chains. It starts at the session filter and walks
            // up through getParent, and it takes the first chain whose loaderList gives
            // createLoader2 a non-null loader.
            if (parent == null) {
                AdLoaderChain2 rootNode = getSession().getFilter();

                while (rootNode != null) {
                    if (rootNode.loaderList.size() > 0) {
                        AdLoader adLoader = createLoader2(rootNode.loaderList);
                        if (adLoader != null) {
                            AppLogger.infoWithFile(tag,
                                    logTag
                                            + StringDecoder.decode("")
                                            + adLoader.getSourceName(), timedOut);
                            insertLoader(adLoader);
                            filled = true;
                            // This tier's own pending list is cleared once a loader borrowed from
                            // another chain fills it.
                            loaderList.clear();
                            tryShow(adLoader);
                            break;
                        }
                    }
                    rootNode = rootNode.getParent();
                }
                AppLogger.debugChunked(tag,
                        logTag
                                + StringDecoder.decode(""));
                // doLoad runs whether or not the walk found a loader; a non-root tier with no
                // cached loader skips both the walk and this call.
                doLoad();
            }
        }
        // Hands over to the parent tier or finishes when nothing filled, or when fewer results
        // than maxCount have been counted. Example: filled with count 1 and maxCount 2 still calls
        // stopLoading.
        if (!filled || requestConfig.getCount() < maxCount) {
            stopLoading();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    @Override
    public void startLoading() {
        long startTime = System.currentTimeMillis();
        // The pending list is cleared on every start, so loaders enqueued on an earlier pass are
        // dropped.
        loaderList.clear();
        // An empty chain passes control on at once through stopLoading, so a tier with no loaders
        // never schedules a fallback.
        if (isEmpty()) {
            stopLoading();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
            return;
        }
        AdLoader adLoader = headLoader;
        // Each loader is started in chain order by following getNextLoader, and the session marks
        // the placement as loading after each start.
        while (adLoader != null) {
            AppLogger.infoWithFile(tag,
                    logTag + StringDecoder.decode("") + adLoader.getPriority()
                            + StringDecoder.decode("") + adLoader.getSourceName() + StringDecoder.decode("")
                            + adLoader.getAdSource().getSourceType()
                            + StringDecoder.decode(""), timedOut);
            traceBuffer.append(StringDecoder.decode("")).append(getLoadType())
                    .append(StringDecoder.decode(""));
            adLoader.load();
            getSession().markLoading(placementId);
            AdLoader nextLoader = adLoader.getNextLoader();
            // Only the last loader in the chain sets bidPrice, so its bid is the one stopLoading
            // later passes to observers.
            if (nextLoader == null) {
                bidPrice = adLoader.getBidPrice();
            }
            adLoader = nextLoader;
        }
        // Outside the 1..loadType position range the tier does not wait for results on its own;
        // the delayed loadAd fallback is posted.
        if (!isWithinLimit()) {
            scheduleNextLoad();
        } else {
            AppLogger.debugChunked(tag,
                    logTag
                            + StringDecoder.decode(""));
        }
        // The report tail starts at the head; linkLoaders moves it once results come in.
        loaderList2.tail = headLoader;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    @Override
    public AdLoader peekLoader(boolean isRemoved) {
        long startTime = System.currentTimeMillis();
        AdLoader result = pollLoader2(isRemoved);
        if (result != null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
            return result;
        }
        AdLoaderChain2 parentChain = parent;
        if (parentChain != null) {
            result = parentChain.peekLoader(isRemoved);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
            return result;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
        return null;
    }

    /**
     * lastUpdateTime is used as the post delay in milliseconds. The posted loadAd is removed by
     * destroy, by insertLoader2 when a success is used, and by handleLoaded.
     */
    public void scheduleNextLoad() {
        long startTime = System.currentTimeMillis();
        mainHandler.postDelayed(this::loadAd, lastUpdateTime);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * The body only measures its own empty time, so calls to it change no state.
     */
    public void trackTiming() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * With observers registered, the choice is handed to them as an event whose source is this
     * tier. Without observers the ready loader is prepared, the next loader is requested,
     * reporting is queued through TaskRunner and the session is asked to load for sessionKey.
     */
    public void tryShow(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        if (hasObservers()) {
            if (maxCount > 1) {
                AppLogger.debugChunked(tag,
                        logTag + StringDecoder.decode("")
                                + maxCount + StringDecoder.decode("")
                                + requestConfig.getCount());
            }
            // maxCount above 1 only adds a log line with the current count; the event is sent
            // either way.
            AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
            event.source = this;
            adObservable.notifyObservers(event);
        } else {
            AdLoader activeReadyLoader = getReadyLoader();
            if (activeReadyLoader != null) {
                activeReadyLoader.prepare();
            }
            requestNextLoader(activeReadyLoader);
            AppLogger.infoWithFile(tag,
                    logTag + StringDecoder.decode(""),
                    timedOut);
            TaskRunner.execute(this::reportCurrentLoaded);
            if (session != null) {
                session.loadAd(sessionKey);
            }
        }
        trackTiming();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // Removing every pending callback here also drops a scheduled loadAd, so a destroyed tier
        // cannot run its fallback later.
        mainHandler.removeCallbacksAndMessages(null);
        if (adObservable != null) {
            adObservable.deleteObservers();
        }
        super.destroy();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * Walks from the head only while loaders have finished, and stops at the first one still
     * loading. The report head becomes the first finished loader and moves forward only while it
     * has not succeeded and the new loader is valid. Example: A failed, B succeeded and valid, C
     * finished gives head B, and C cannot replace it.
     */
    public void linkLoaders() {
        long startTime = System.currentTimeMillis();
        AdLoader currentLoader = headLoader;
        while (currentLoader != null && currentLoader.loadFinished) {
            if (loaderList2.head == null) {
                loaderList2.head = currentLoader;
            } else if (!loaderList2.head.loadSucceeded && !currentLoader.isInvalid()) {
                loaderList2.head = currentLoader;
            }
            currentLoader = currentLoader.getNextLoader();
        }
        // Tail choice order is the best loader, then the head's next loader, then the parent's
        // head. If none of these exists the tail keeps its earlier value.
        if (loaderList2.head != null) {
            if (bestLoader != null) {
                loaderList2.tail = bestLoader;
            } else {
                AdLoader nextReadyLoader = loaderList2.head.getNextLoader();
                if (nextReadyLoader != null) {
                    loaderList2.tail = nextReadyLoader;
                } else {
                    if (parent != null && parent.headLoader != null) {
                        loaderList2.tail = parent.headLoader;
                    }
                }
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * Central handler for a loader result. With an empty chain only an unused success is cached;
     * otherwise successes are shown, kept as best or enqueued after a timeout, and failures go to
     * handleLoaded unless the timeout has fired.
     */
    public void insertLoader2(AdLoader newLoader) {
        long startTime = System.currentTimeMillis();
        if (isEmpty()) {
            AppLogger.infoWithFile(tag,
                    logTag + StringDecoder.decode(""),
                    timedOut);
            if (newLoader.loadSucceeded && !newLoader.isUsed()) {
                removeLoaderAndRelease(newLoader);
                cacheLoader(sessionKey, newLoader);
                if (hasCachedAd()) {
                    session.loadAd(sessionKey);
                }
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
            return;
        }
        // The report list is refreshed before the result is handled, so getReport reflects this
        // loader's finish.
        linkLoaders();
        traceBuffer.append(StringDecoder.decode(""));
        traceBuffer.append(newLoader.getSourceName());
        traceBuffer.append(StringDecoder.decode(""));
        traceBuffer.append(newLoader.getPrice());
        traceBuffer.append(StringDecoder.decode(""));
        if (newLoader.loadSucceeded) {
            releaseLoader(newLoader);
            // Any success resets the request count before the branches below set it again.
            requestConfig.resetCount();
            // After the fallback has fired the success is only enqueued, since loadAd has already
            // filled or handed over this tier.
            if (timeoutTriggered) {
                enqueueLoader(newLoader);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
                return;
            }
            // A position greater than 0 that is not equal to loadType makes this success the best
            // loader without showing it here, and cancels the fallback.
            if (isNotAtLimit()) {
                AppLogger.info(tag,
                        logTag + StringDecoder.decode("")
                                + maxCount
                                + StringDecoder.decode("")
                                + requestConfig.getCount());
                mainHandler.removeCallbacksAndMessages(null);
                filled = true;
                removeLoaderAndRelease(newLoader);
                cacheLoader(sessionKey, newLoader);
                insertLoader(newLoader);
                bestLoader = newLoader;
                if (hasCachedAd()) {
                    session.loadAd(sessionKey);
                }
            } else {
                // The first reachable success, when nothing has been shown yet, is presented at
                // once; the count is set to loadType, which marks the tier as having its result.
                if (!isShown && canReachLoader(newLoader)) {
                    mainHandler.removeCallbacksAndMessages(null);
                    filled = true;
                    traceBuffer.append(StringDecoder.decode(""));
                    removeLoaderAndRelease(newLoader);
                    cacheLoader(sessionKey, newLoader);
                    insertLoader(newLoader);
                    AppLogger.infoWithFile(tag,
                            logTag + StringDecoder.decode("") + newLoader.getPriority()
                                    + StringDecoder.decode("") + newLoader.getSourceName()
                                    + StringDecoder.decode("")
                                    + newLoader.getSourceName(), timedOut);
                    bestLoader = newLoader;
                    tryShow(newLoader);
                    isShown = true;
                    requestConfig.setCount(loadType);
                } else {
                    // Once something is shown or the loader cannot be reached, the success is only
                    // cached, and it becomes the best loader if its price is strictly higher.
                    // Example: best at 2.0 and new at 2.5 switches to the new loader; equal prices
                    // keep the old one.
                    if (bestLoader == null || isHigherPriority(newLoader, bestLoader)) {
                        bestLoader = newLoader;
                    }
                    AppLogger.infoWithFile(tag,
                            logTag + StringDecoder.decode("") + newLoader.getPriority()
                                    + StringDecoder.decode("") + newLoader.getSourceName()
                                    + StringDecoder.decode("")
                                    + newLoader.getSourceName(), timedOut);
                    traceBuffer.append(StringDecoder.decode(""));
                    removeLoaderAndRelease(newLoader);
                    cacheLoader(sessionKey, newLoader);
                }
            }
            // Every success path that reaches this call checks whether the tier should hand over
            // through stopLoading.
            checkPriority(newLoader);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
            return;
        }
        AppLogger.infoWithFile(tag,
                logTag + StringDecoder.decode("") + newLoader.getPriority()
                        + StringDecoder.decode("") + newLoader.getSourceName()
                        + StringDecoder.decode("")
                        + newLoader.getSourceName(), timedOut);
        AppLogger.info(tag,
                logTag + StringDecoder.decode("") + maxCount
                        + StringDecoder.decode("") + newLoader.getSourceName()
                        + StringDecoder.decode("")
                        + requestConfig.getCount());
        // A failure after the fallback has fired is only logged; handleLoaded is skipped so
        // stopLoading is not called a second time.
        if (timeoutTriggered) {
            AppLogger.infoWithFile(tag,
                    logTag + StringDecoder.decode(""),
                    timedOut);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
            return;
        }
        handleLoaded(newLoader);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * Only the first branch acts. A count below maxCount with no cycle calls stopLoading, for
     * example count 1 with maxCount 3. The other two branches only log, so a tier at or above
     * maxCount stays put.
     */
    public void checkPriority(AdLoader currentLoader) {
        long startTime = System.currentTimeMillis();
        if (requestConfig.getCount() < maxCount && checkNoCycle()) {
            AppLogger.verboseChunked(tag,
                    logTag + StringDecoder.decode("")
                            + requestConfig.getCount()
                            + StringDecoder.decode("")
                            + maxCount + StringDecoder.decode(""));
            stopLoading();
        } else if (checkNoCycle() && maxCount > 1
                && requestConfig.getCount() >= maxCount) {
            AppLogger.verboseChunked(tag,
                    logTag + StringDecoder.decode("")
                            + requestConfig.getCount()
                            + StringDecoder.decode("")
                            + maxCount + StringDecoder.decode(""));
        } else if (checkNoCycle() && maxCount <= 1) {
            AppLogger.info(tag,
                    logTag
                            + StringDecoder.decode(""));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    @Override
    public LoaderList getReport() {
        long startTime = System.currentTimeMillis();
        LoaderList result = getActiveLoaderList();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
        return result;
    }

    /**
     * Observers first get the bid, if one was set. A child tier then clears the trace and calls
     * its parent's startLoading, which moves the waterfall up one tier; the root finishes through
     * startLoad and marks itself shown.
     */
    @Override
    public void stopLoading() {
        long startTime = System.currentTimeMillis();
        if (hasObservers() && bidPrice >= 0) {
            AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
            event.value = bidPrice;
            adObservable.notifyObservers(event);
        }
        if (parent != null) {
            AppLogger.infoWithFile(tag,
                    logTag + StringDecoder.decode(""),
                    timedOut);
            // The trace buffer is cleared before the parent starts, so each tier's trace begins
            // empty.
            traceBuffer.setLength(0);
            parent.startLoading();
        } else {
            AppLogger.infoWithFile(tag,
                    logTag
                            + StringDecoder.decode(""),
                    timedOut);
            startLoad();
            isShown = true;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    public void trackLoad() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * Used for successes that arrive after the fallback fired: the loader is cached, appended,
     * marked ready and added to the pending list, and the session is asked to load when a cached
     * ad exists. A null loader is only logged, and loadIfNeeded runs in both cases.
     */
    public void enqueueLoader(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        if (adLoader != null) {
            AppLogger.infoWithFile(tag,
                    logTag + StringDecoder.decode("") + adLoader.getPriority()
                            + StringDecoder.decode("") + adLoader.getSourceName()
                            + StringDecoder.decode("")
                            + adLoader.getSourceName(), timedOut);
            traceBuffer.append(StringDecoder.decode(""));
            removeLoaderAndRelease(adLoader);
            cacheLoader(sessionKey, adLoader);
            traceBuffer.append(StringDecoder.decode(""));
            appendLoader(adLoader);
            ready = true;
            loaderList.add(adLoader);
            if (hasCachedAd()) {
                session.loadAd(sessionKey);
            }
        } else {
            AppLogger.infoWithFile(tag,
                    logTag + StringDecoder.decode(""),
                    timedOut);
        }
        loadIfNeeded();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * Creates the observable on first use, so observers may be added before any load starts.
     */
    @Override
    public void addObserver(Observer observer) {
        long startTime = System.currentTimeMillis();
        if (adObservable == null) {
            adObservable = new AdObservable();
        }
        adObservable.addObserver(observer);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * Returns null until the tier is filled. When filled, a ready loader is searched from the
     * head. With no head, the search goes on only for async callers: a loader from
     * pollLoader(false) is inserted and the lookup is repeated with the same flag.
     */
    public AdLoader pollLoader2(boolean async) {
        long startTime = System.currentTimeMillis();
        AdLoader result;
        if (filled) {
            if (headLoader != null) {
                result = headLoader.findReadyLoader();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
                return result;
            }
            if (!async) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
                return null;
            }
            AdLoader readyLoader = pollLoader(false);
            if (readyLoader != null) {
                AppLogger.infoWithFile(tag,
                        logTag + StringDecoder.decode("")
                                + readyLoader.getSourceName(), timedOut);
                filled = true;
                insertLoader(readyLoader);
                result = pollLoader2(async);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
                return result;
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
        return null;
    }

    /**
     * Differs from isWithinLimit only in the upper bound. Example with loadType 5: position 2
     * gives true, position 5 gives false, and position 7 gives true here while isWithinLimit gives
     * false.
     */
    public boolean isNotAtLimit() {
        long startTime = System.currentTimeMillis();
        boolean result = requestConfig.getPosition() > 0 && requestConfig.getPosition() != loadType;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
        return result;
    }

    /**
     * Returns the shared buffer itself, so anything a caller appends shows up in this tier's trace
     * until stopLoading clears it.
     */
    public StringBuffer getLogBuffer() {
        long startTime = System.currentTimeMillis();
        StringBuffer buffer = traceBuffer;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
        return buffer;
    }

    /**
     * Decides whether the session should continue loading this placement. Observers take the
     * decision as an event. With a valid chain only the root calls loadAd2. Otherwise the
     * acyclic-unfilled case, the timed-out case (a ready loader, or a root tier) and the plain
     * acyclic case each call loadAd2 and return.
     */
    @Override
    public void doLoad() {
        long startTime = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
            adObservable.notifyObservers(event);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
            return;
        }
        if (isChainValid()) {
            if (parent == null) {
                getSession().loadAd2(placementId);
            }
        } else {
            // Here a child tier that is unfilled and acyclic returns without any call, leaving the
            // next step to its parent.
            if (checkNoCycle() && !filled) {
                if (parent == null) {
                    getSession().loadAd2(placementId);
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
                return;
            }
            if (timeoutTriggered) {
                // After a timeout, a ready loader makes even a child tier call loadAd2.
                if (getReadyLoader() != null) {
                    getSession().loadAd2(placementId);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
                    return;
                }
                if (parent == null) {
                    getSession().loadAd2(placementId);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
                    return;
                }
            }
            if (checkNoCycle()) {
                getSession().loadAd2(placementId);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
                return;
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * Asks ancestor waterfalls first and takes the highest one whose report head is set. Example:
     * root with no head, middle with a head, this tier: the root returns its own list, the middle
     * sees no head and returns its own list, and this tier returns the middle's list.
     */
    public LoaderList getActiveLoaderList() {
        long startTime = System.currentTimeMillis();
        LoaderList result;
        if (parent != null && parent instanceof AdWaterfall) {
            result = ((AdWaterfall) parent).getActiveLoaderList();
            if (result.head != null) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
                return result;
            }
        }
        result = loaderList2;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
        return result;
    }

    @Override
    public void onLoaderAdded(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        AppLogger.infoWithFile(tag,
                logTag + StringDecoder.decode("") + adLoader.getPriority()
                        + StringDecoder.decode("") + adLoader.getSourceName()
                        + StringDecoder.decode(""), timedOut);
        traceBuffer.append(StringDecoder.decode(""))
                .append(adLoader.getLoaderKey())
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(adLoader.getSourceName())
                .append(StringDecoder.decode(""))
                .append(adLoader.getPrice())
                .append(StringDecoder.decode(""));
        // The result is handled before the follow-up below, so headLoader and timeoutTriggered
        // already reflect this loader when they are checked.
        insertLoader2(adLoader);
        // Before the fallback fires, an empty chain only tells observers, and a non-empty chain
        // asks doLoad whether to continue.
        if (!timeoutTriggered) {
            if (headLoader == null) {
                if (hasObservers()) {
                    AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
                    adObservable.notifyObservers(event);
                }
            } else {
                doLoad();
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * Root finish. Observers get an event; otherwise the tier is filled when
     * requestNextLoader(null) returns true or when a ready loader exists. The listener is told
     * through TaskRunner, onAdLoaded with a ready loader and onAdFailed without one, and the
     * session is then asked to load.
     */
    public void startLoad() {
        long startTime = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
            adObservable.notifyObservers(event);
        } else {
            if (requestNextLoader(null)) {
                filled = true;
            }
            AdLoader activeReadyLoader = getReadyLoader();
            if (activeReadyLoader != null) {
                // reported and filled are set before the listener task is queued, so later checks
                // already see the tier as done.
                reported = true;
                filled = true;
                AppLogger.infoWithFile(tag,
                        logTag
                                + StringDecoder.decode(""),
                        timedOut);
                TaskRunner.execute(() -> notifyAdLoaded(activeReadyLoader));
            } else {
                AppLogger.infoWithFile(tag,
                        logTag
                                + StringDecoder.decode(""),
                        timedOut);
                TaskRunner.execute(this::notifyFailed);
            }
            if (session != null) {
                session.loadAd(sessionKey);
            }
        }
        trackTiming();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * False both before addObserver runs and after destroy has deleted all observers.
     */
    public boolean hasObservers() {
        long startTime = System.currentTimeMillis();
        boolean result = adObservable != null && adObservable.countObservers() > 0;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
        return result;
    }

    /**
     * Handled exactly like an added loader, so a removal is also passed through insertLoader2.
     */
    @Override
    public void onLoaderRemoved(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        AppLogger.infoWithFile(tag,
                logTag + StringDecoder.decode("") + adLoader.getPriority()
                        + StringDecoder.decode("") + adLoader.getSourceName()
                        + StringDecoder.decode("") + adLoader.getBidPrice(),
                timedOut);
        traceBuffer.append(StringDecoder.decode(""))
                .append(adLoader.getLoaderKey())
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(adLoader.getSourceName())
                .append(StringDecoder.decode(""))
                .append(adLoader.getPrice())
                .append(StringDecoder.decode(""));
        insertLoader2(adLoader);
        if (!timeoutTriggered) {
            if (headLoader == null) {
                if (hasObservers()) {
                    AdEvent2 event = new AdEvent2(StringDecoder.decode(""));
                    adObservable.notifyObservers(event);
                }
            } else {
                doLoad();
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * Called for a failure before the fallback fires. If a best loader exists, nothing has been
     * shown yet and it can be reached, that loader is presented and the count is set to loadType.
     */
    public void handleLoaded(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        if (bestLoader != null && !isShown && canReachLoader(bestLoader)) {
            mainHandler.removeCallbacksAndMessages(null);
            filled = true;
            AppLogger.infoWithFile(tag,
                    logTag + StringDecoder.decode("")
                            + bestLoader.getPriority() + StringDecoder.decode("")
                            + bestLoader.getSourceName()
                            + StringDecoder.decode("")
                            + bestLoader.getSourceName(), timedOut);
            insertLoader(bestLoader);
            tryShow(bestLoader);
            isShown = true;
            requestConfig.setCount(loadType);
            checkPriority(adLoader);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
            return;
        }
        // With a valid chain and no best loader, the pending fallback is cancelled, the tier is
        // marked unfilled and its loaders are cleared; stopLoading runs only if the timeout has
        // not fired.
        if (isChainValid() && bestLoader == null) {
            mainHandler.removeCallbacksAndMessages(null);
            filled = false;
            trackLoad();
            clearLoaders(true);
            if (!timeoutTriggered) {
                AppLogger.infoWithFile(tag,
                        logTag
                                + StringDecoder.decode(""),
                        timedOut);
                stopLoading();
            }
        }
        // Runs unless the earlier branch presented a loader.
        loadIfNeeded();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
    }

    /**
     * Compares by price only, and strictly, so equal prices count as not higher. Example: 1.5
     * against 1.5 gives false.
     */
    public boolean isHigherPriority(AdLoader loader1, AdLoader loader2) {
        long startTime = System.currentTimeMillis();
        boolean result = loader1.getPrice() > loader2.getPrice();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084944356L) System.out.println((endTime - startTime) + "");
        return result;
    }

}
