/*
 * Chooses and reports the winning loader from a chain of ad loaders. It compares bid prices and
 * eCPMs against the parent's report, the session's bid limit, a floor price and the waterfall's
 * current loader. The winner is linked to a fallback, inserted, and then either loaded under a
 * timeout or reported through doLoad and a posted listener call. Two parallel paths exist, and
 * debugEnabled picks one: onLoaderUpdated with scheduleLoadInternal and loadInternal, or
 * onLoaderEvent with scheduleLoad and processLoadResult. Both paths share the flags loadingActive,
 * filled, needsFinish, skipPeek and abandoned, the loaderStates map and two main-looper handlers.
 * update() feeds waterfall and price events in, and setLoadCallback must run before startLoading.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class AdLoadScheduler extends AdLoaderChain2 implements Observer {

    /**
     * What-code of the delayed message that scheduleLoadTimeout sends to loadHandler.
     * onLoaderUpdated cancels it for one loader by passing that same loader as the message object.
     */
    public static final int MSG_LOADER_TIMEOUT = 1;
    /**
     * Upper bound on the loaders visited by checkLoaderChain, isLoadSatisfied and findNextLoader.
     * When a walk uses all 25 steps, a stack trace is logged, but the method still returns its
     * normal result. findHighestPriceLoader, findBestLoader, canFinish, finishLoaders and
     * transferLoaders walk without this cap.
     */
    private static final int MAX_CHAIN_LENGTH = 25;
    public static final int UNSET_PRIORITY = -1;
    /**
     * Becomes true in setWaterfall, even when the waterfall is null. While it is false,
     * processLoadResult goes on only if the best bidder matches or beats the parent's report, and
     * loadInternal goes on only if the floor price is met.
     */
    public boolean waterfallSet;
    /**
     * Set through setParentNode. processLoadResult reads its report for the bid comparison,
     * checkAndRequest treats a null parent as ready, and destroy cascades to it.
     */
    public AdLoaderChain2 parent;
    /**
     * Private and set only in resetAndLoad, so it stays set once set. It makes processLoadResult
     * skip the highest-price pick, and it lets doLoad report while needsFinish is set without a
     * ready loader.
     */
    private boolean skipPeek;
    /**
     * Set when a posted show or finish timeout fires. It lets processLoadResult proceed although
     * checkNoCycle is false. It also makes onLoaderEvent park later events of pendingShowLoader in
     * loadHandlerList instead of acting on them.
     */
    public boolean abandoned;
    /**
     * Loader taken from the waterfall in setWaterfall; a null waterfall leaves the old value. It
     * is dereferenced without a null check on paths that need waterfallSet true and
     * noLoaderAvailable false, so it must be non-null whenever those two flags read that way.
     */
    public AdLoader currentLoader;
    /**
     * Set once a result has been reported or a guarded controller load has begun. From then on,
     * processLoadResult and loadInternal only re-cache or re-tag instead of choosing again. Within
     * this class, only resetAndLoad clears it.
     */
    public boolean loadingActive;
    /**
     * Controller that processLoadResult loads under the onShowTimeout guard; loadInternal records
     * one without loading it. onLoaderEvent matches incoming events against it by reference.
     */
    private AdLoader pendingShowLoader;
    /**
     * Loader that processLoadResult loads under the abandonLoader guard after the current loader
     * outbid it. onLoaderEvent caches it and clears this field once the loader turns active.
     */
    private AdLoader pendingFinishLoader;
    /**
     * True when the loader just inserted was already loaded and ready. processLoadResult then
     * tries the guarded show path, and doLoad holds the report unless a ready loader is out or
     * skipPeek is set. transferLoaders clears it.
     */
    private boolean needsFinish;
    public AdWaterfall waterfall;
    public boolean isStarted;
    /**
     * True when the waterfall or its current loader was null. handleNoLoader then reloads instead
     * of inserting currentLoader, and both selectors insert the bidder without an eCPM comparison.
     */
    public boolean noLoaderAvailable;
    /**
     * Must be set through setLoadCallback before startLoading or stopLoading run, or before
     * onLoaderUpdated reaches its finish or failure branch, because those calls use it without a
     * null check.
     */
    private AdLoadCallback loadCallback;
    /**
     * Private and set only at the end of finishLoaders. After one full pass, every later
     * finishLoaders call returns at once for the life of this object.
     */
    private boolean cycleDone = false;
    /**
     * Carries the start timeout from startLoading and the abandonLoader and onShowTimeout
     * runnables. Several handlers call removeCallbacksAndMessages(null) on it, which drops all of
     * these together, not only the task tied to the event being handled.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Handles per-loader show timeouts on the main looper. Because it is a separate handler, the
     * blanket clears of mainHandler leave its messages queued; onLoaderUpdated removes each one
     * individually.
     */
    public final Handler loadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            long start = System.currentTimeMillis();
            if (msg.what == MSG_LOADER_TIMEOUT) {
                AdLoader loader = (AdLoader) msg.obj;
                // Marks the timed-out loader TRUE. After that, isLoadSatisfied counts it as
                // settled when ready, and onLoaderUpdated treats it as expired when it is active
                // and ready.
                getLoaderStates(AdLoadScheduler.this).put(loader, Boolean.TRUE);
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("")
                        + loader.getConfig().getPlacementId()
                        + StringDecoder.decode("") + loader.getName()
                        + StringDecoder.decode(""), timedOut);
            }
            // Each method measures its own wall-clock run time and prints it only above a fixed
            // threshold; the same block repeats at every exit point.
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944351L) {
                System.out.println(cost + "");
            }
        }
    };
    /**
     * Loaders whose show timeout has been scheduled; the value turns TRUE once it has elapsed.
     */
    private final Map<AdLoader, Boolean> loaderStates = new HashMap<>();
    /**
     * A negative value means no floor has arrived. onPriceChanged stores every price it receives.
     * Without a waterfall, loadInternal accepts a finished loader only once this value is at least
     * 0 and at most that loader's eCPM.
     */
    private double floorPrice = -1.0;
    public boolean pendingFlag = false;

    public AdLoadScheduler(ArticleRecord record) {
        super(record);
    }

    /**
     * Posted by processLoadResult after a winner is reported. It re-reads getReadyLoader when it
     * runs, so it describes the loader ready at that moment. With none, only the log with an empty
     * id and the listener call remain.
     */
    private void reportLoaded() {
        long start = System.currentTimeMillis();
        AdLoader ready = getReadyLoader();

        if (session != null && ready != null) {
            session.appendStatus(StringDecoder.decode("") + ready.getConfig().getPlacementId());
            session.appendStatus(StringDecoder.decode("") + ready.getAdType());
            session.appendStatus(StringDecoder.decode("") + ready.getDebugInfo());
            session.appendStatus(StringDecoder.decode("") + session.getRequestCount());
            session.appendStatus(StringDecoder.decode("") + ready.getName());
        }

        String adid = ready != null ? ready.getName() : "";
        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + adid
                + StringDecoder.decode(""), timedOut);

        if (listener != null) {
            listener.onAdLoaded();
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Posted from onLoaderEvent when the pending show loader loads while active. Unlike
     * reportLoaded, it writes the log line only when a listener is present.
     */
    private void notifyLoaded() {
        long start = System.currentTimeMillis();
        if (session != null) {
            AdLoader ready0 = getReadyLoader();
            if (ready0 != null) {
                session.appendStatus(StringDecoder.decode("") + ready0.getConfig().getPlacementId());
                session.appendStatus(StringDecoder.decode("") + ready0.getAdType());
                session.appendStatus(StringDecoder.decode("") + ready0.getDebugInfo());
                session.appendStatus(StringDecoder.decode("") + session.getRequestCount());
                session.appendStatus(StringDecoder.decode("") + ready0.getName());
            }
        }
        if (listener != null) {
            AdLoader ready0 = getReadyLoader();
            String adid = ready0 != null ? ready0.getName() : "";
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + adid
                    + StringDecoder.decode(""), timedOut);
            listener.onAdLoaded();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Runs the price update that update() posted through TaskRunner; the event's price becomes the
     * floor through onPriceChanged.
     */
    private void handleEvent(AdEvent2 event) {
        long start = System.currentTimeMillis();
        onPriceChanged(event.price);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Fires loadDelayMillis after processLoadResult starts loading pendingFinishLoader, unless
     * onLoaderEvent sees that loader turn active and clears mainHandler first. It marks the
     * scheduler abandoned and restarts selection without that loader.
     */
    private void abandonLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        abandoned = true;
        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
        resetAndLoad(loader);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns {@code true} only if every loader in the chain has finished and none is active.
     * The walk is limited to {@link #MAX_CHAIN_LENGTH} loaders.
     */
    private boolean checkLoaderChain() {
        long start = System.currentTimeMillis();
        AdLoader current = headLoader;
        int count = MAX_CHAIN_LENGTH;

        while (current != null && count > 0) {
            // Any unfinished loader, or a finished loader that is still active, ends the walk with
            // false. An empty chain returns true.
            if (!current.finished) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944353L) {
                    System.out.println(cost + "");
                }
                return false;
            }
            if (current.active) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944353L) {
                    System.out.println(cost + "");
                }
                return false;
            }
            count--;
            current = current.getNext();
        }

        // With 30 finished, inactive loaders, only the first 25 are checked; count reaches 0, the
        // trace is logged and true is returned. A chain of exactly 25 also logs.
        if (count == 0 && AppLogger.isEnabled()) {
            AppLogger.debugWithThrowable(logName, logTag + StringDecoder.decode(""), new Throwable());
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
        return true;
    }

    /**
     * Stores the new floor price and, once all loaders are settled, inserts the best finished
     * loader if its eCPM reaches that price.
     *
     * @param price The new floor price.
     */
    private void onPriceChanged(double price) {
        long start = System.currentTimeMillis();
        // Stored before any early return. A price that arrives while loading, after start or
        // before the chain settles is therefore still used by a later loadInternal.
        this.floorPrice = price;
        if (loadingActive) {
            AppLogger.debugChunked(logName, logTag + StringDecoder.decode("") + price
                    + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        } else if (isStarted) {
            AppLogger.debugChunked(logName, logTag + StringDecoder.decode("") + price
                    + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        } else {
            // Nothing is chosen until every loader is finished, or ready with its timeout elapsed.
            boolean check = isLoadSatisfied();
            if (!check) {
                AppLogger.debugChunked(logName, logTag + StringDecoder.decode("") + price
                        + StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944353L) {
                    System.out.println(cost + "");
                }
                return;
            }
            AdLoader loader = findNextLoader();
            if (loader != null) {
                // The best finished, active bidder is inserted and reported at once only if it
                // meets a real price. Example: a price of 2.0 and an eCPM of 2.5 inserts it; an
                // eCPM of 1.9 only logs; a price of -1 never inserts.
                if (loader.getEcpm() >= price && price >= 0.0) {
                    AppLogger.debugChunked(logName, logTag + StringDecoder.decode("") + price
                            + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
                    insertLoader(loader);
                    reportAndAdvance();
                } else {
                    AppLogger.debugChunked(logName, logTag + StringDecoder.decode("") + price
                            + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
                }
            } else {
                AppLogger.debugChunked(logName, logTag + StringDecoder.decode("") + price
                        + StringDecoder.decode(""));
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the live map itself, so the handler's TRUE mark at timeout is visible to
     * isLoadSatisfied and onLoaderUpdated.
     */
    public static Map getLoaderStates(AdLoadScheduler scheduler) {
        long start = System.currentTimeMillis();
        Map<AdLoader, Boolean> out = scheduler.loaderStates;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
        return out;
    }

    /**
     * Selection step of the non-debug path, run asynchronously through scheduleLoad. It picks the
     * highest bidder and, with no waterfall, checks it against the parent's report. It then
     * applies the session's bid limit, compares with currentLoader, links the winner to a fallback
     * and inserts it. Finally it either starts a guarded show load or reports the result.
     */
    private void processLoadResult() {
        long start = System.currentTimeMillis();
        // Once a result is out, a repeated call only parks currentLoader in its own chain's cache
        // under sessionKey, unless it is the ready loader already.
        if (loadingActive) {
            if (currentLoader != null) {
                AdLoader readyLoader = getReadyLoader();
                if (readyLoader != null && readyLoader == currentLoader) {
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1734084944353L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
                if (currentLoader.getChain() != null) {
                    currentLoader.getChain().cacheLoader(sessionKey, currentLoader);
                    if (currentLoader.getAdSession() != null) {
                        currentLoader.getAdSession().applyTag(sessionKey);
                    }
                }
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        } else if (!isStarted && !abandoned && !checkNoCycle()) {
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }

        AppLogger.info(logName, logTag + StringDecoder.decode(""));

        AdLoader highestPriceLoader;
        // After resetAndLoad, no bidder is picked. With a waterfall set, the choice falls to
        // handleNoLoader; without one, the call returns below.
        if (skipPeek) {
            highestPriceLoader = null;
        } else {
            highestPriceLoader = findHighestPriceLoader();
        }

        if (highestPriceLoader == null) {
            AppLogger.info(logName, logTag + StringDecoder.decode(""));
        } else {
            AppLogger.info(logName, logTag + StringDecoder.decode("") + highestPriceLoader.getName()
                    + StringDecoder.decode("") + highestPriceLoader.getEcpm());
        }

        boolean change = false;
        AdLoader changeLoader = null;
        // With no waterfall, the best bidder must match or beat the parent's report. Example: a
        // bid of 3.0 against first at 2.5 switches with changeLoader = first. A bid of 2.0 against
        // an active first at 2.5 stops. Against an inactive first, a null second switches with no
        // changeLoader, and a second at 1.5 switches with changeLoader = second.
        if (!waterfallSet) {
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            AdLoaderChain2 parent = this.parent;
            // With no bidder or no parent, change stays false and the method returns below.
            if (highestPriceLoader != null && parent != null) {
                LoaderList loaderList = parent.getReport();
                AdLoader a = loaderList.first;
                AdLoader b = loaderList.second;
                double bidPrice = highestPriceLoader.getBidPrice();

                if (a != null) {
                    double price = a.getBidPrice();
                    AppLogger.info(logName, logTag + StringDecoder.decode("") + a.getName()
                            + StringDecoder.decode("") + price);
                    if (bidPrice >= price) {
                        AppLogger.info(logName, logTag + StringDecoder.decode(""));
                        change = true;
                        changeLoader = a;
                    } else if (!a.active) {
                        if (b == null) {
                            AppLogger.info(logName, logTag + StringDecoder.decode(""));
                            change = true;
                        } else {
                            double priceb = b.getBidPrice();
                            AppLogger.info(logName, logTag + StringDecoder.decode("") + b.getName()
                                    + StringDecoder.decode("") + priceb);
                            if (bidPrice >= priceb) {
                                AppLogger.info(logName, logTag + StringDecoder.decode(""));
                                change = true;
                                changeLoader = b;
                            }
                        }
                    }
                } else if (b != null) {
                    double price = b.getBidPrice();
                    AppLogger.info(logName, logTag + StringDecoder.decode("") + b.getName()
                            + StringDecoder.decode("") + price);
                    if (bidPrice >= price) {
                        AppLogger.info(logName, logTag + StringDecoder.decode(""));
                        change = true;
                        changeLoader = b;
                    }
                }
            }
            if (!change) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944353L) {
                    System.out.println(cost + "");
                }
                return;
            }
        }

        if (highestPriceLoader != null) {
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            // b starts as "no bid limit". With a limit, a bidder below it is set aside and no
            // winner is chosen here. A bidder at or above the limit, or a null limit value, sets b
            // and goes on to the comparison.
            boolean b = !session.hasBidLimit();
            boolean hasBidLimit = session.hasBidLimit();
            Double limit = session.getBidLimitEcpm();
            if (hasBidLimit) {
                if (limit != null && highestPriceLoader.getEcpm() < limit) {
                    AppLogger.warn(logName, logTag + StringDecoder.decode("") + highestPriceLoader.label
                            + StringDecoder.decode("") + session.getBidLimitEcpm()
                            + StringDecoder.decode(""));
                    // transferLoaders stores false into noLoaderAvailable, so the handleNoLoader
                    // call right after takes its insert branch and returns false. The method then
                    // continues to finishLoaders.
                    transferLoaders(highestPriceLoader, highestPriceLoader, false);
                    if (handleNoLoader()) {
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1734084944353L) {
                            System.out.println(cost + "");
                        }
                        return;
                    }
                } else {
                    AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("")
                            + session.getBidLimitEcpm(), timedOut);
                    b = true;
                }
            }
            if (b) {
                // Outside condition1, waterfallSet is true and noLoaderAvailable is false at this
                // point, so the bidder is measured against currentLoader.
                boolean condition1 = change || (waterfallSet && noLoaderAvailable);

                if (!condition1) {
                    // Compare the best bidder against the current loader
                    AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("")
                            + highestPriceLoader.getEcpm() + StringDecoder.decode("")
                            + currentLoader.getEcpm(), timedOut);
                    if (highestPriceLoader.getEcpm() >= currentLoader.getEcpm()) {
                        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                        // The winner is linked to the best other usable loader only if that one
                        // strictly beats currentLoader. Example: highest 5, current 3 and another
                        // at 4 links the other; another at 3, or none, links current.
                        AdLoader nextLoader = findBestLoader(highestPriceLoader);
                        if (nextLoader == null || !(nextLoader.getEcpm() > currentLoader.getEcpm())) {
                            nextLoader = currentLoader;
                        }
                        highestPriceLoader.setNext(nextLoader);
                        if (highestPriceLoader.isLoaded() && highestPriceLoader.isReady()) {
                            needsFinish = true;
                        }
                        insertLoader(highestPriceLoader);
                    } else {
                        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                        // currentLoader wins here. If the bidder still clears the bid limit, it is
                        // pulled from the chain and unlinked. An unready, active bidder is cached
                        // and finished; a ready, inactive one is loaded under an abandonLoader
                        // timeout as pendingFinishLoader.
                        filled = true;
                        if (this.session.hasBidLimit() && this.session.getBidLimitEcpm() != null
                                && highestPriceLoader.getBidPrice() >= this.session.getBidLimitEcpm()) {
                            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("")
                                    + this.session.getBidLimitEcpm(), timedOut);
                            traceBuffer.append(StringDecoder.decode(""));
                            removeLoader(highestPriceLoader, false);
                            highestPriceLoader.setNext(null);
                            if (!highestPriceLoader.isReady()) {
                                if (highestPriceLoader.active) {
                                    AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                                    cacheLoader(sessionKey, highestPriceLoader);
                                    finishLoader(highestPriceLoader);
                                }
                            } else if (!highestPriceLoader.active) {
                                loadingActive = true;
                                pendingFinishLoader = highestPriceLoader;
                                AdLoader finalHighestPriceLoader = highestPriceLoader;
                                mainHandler.postDelayed(() -> abandonLoader(finalHighestPriceLoader), loadDelayMillis);
                                ((AdBaseController) highestPriceLoader).load();
                            }
                        }
                        // currentLoader is moved out of whatever chain holds it and inserted here
                        // as the result.
                        AdLoader cLoader = currentLoader;
                        if (cLoader != null) {
                            AdLoaderChain2 chain = cLoader.getChain();
                            if (chain != null) {
                                traceBuffer.append(StringDecoder.decode(""));
                                chain.removeLoader(currentLoader, false);
                            }
                        }
                        insertLoader(currentLoader);
                    }
                } else {
                    if (change) {
                        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                    }
                    if (waterfallSet && noLoaderAvailable) {
                        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                    }
                    // changeLoader comes from the parent's report. It is kept only if it is
                    // finished, active and strictly above the best other loader, or if no other
                    // loader exists; otherwise that loader, possibly null, replaces it. Example:
                    // changeLoader 4 against another at 3 keeps it; another at 5 replaces it.
                    AdLoader nextLoader = findBestLoader(highestPriceLoader);
                    if (changeLoader == null || !changeLoader.finished || !changeLoader.active
                            || (nextLoader != null && !(changeLoader.getEcpm() > nextLoader.getEcpm()))) {
                        changeLoader = nextLoader;
                    }
                    highestPriceLoader.setNext(changeLoader);

                    if (highestPriceLoader.isLoaded() && highestPriceLoader.isReady()) {
                        needsFinish = true;
                    }

                    insertLoader(highestPriceLoader);
                }
            }

        } else {
            // With no bidder, handleNoLoader either reloads and ends the call, or inserts
            // currentLoader and lets the call continue.
            if (handleNoLoader()) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944353L) {
                    System.out.println(cost + "");
                }
                return;
            }
        }

        finishLoaders();

        // When the winner was already loaded and ready, getTopLoader resolves the link and starts
        // it. A loaded, ready but inactive controller is then loaded under an onShowTimeout guard,
        // and the report waits for onLoaderEvent.
        if (needsFinish) {
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            AdLoader readyLoader = getTopLoader();
            if (readyLoader == null) {
                if (!filled) {
                    AppLogger.warn(logName, logTag + StringDecoder.decode(""));
                }
            } else {
                readyLoader.startLoad();
            }

            // A loaded but inactive controller is shown first, with a timeout guarding it
            if (readyLoader instanceof AdBaseController) {
                if (readyLoader.isLoaded() && readyLoader.isReady() && !readyLoader.active) {
                    AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                    pendingShowLoader = readyLoader;
                    loadingActive = true;
                    mainHandler.postDelayed(() -> onShowTimeout(), loadDelayMillis);
                    ((AdBaseController) this.pendingShowLoader).load();
                    this.pendingShowLoader.timer.setStartTime(SystemClock.uptimeMillis());
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1734084944353L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
            }
        }

        // Normal report: the ready loader is switched in if it is loaded or requesting, started,
        // and the session is reported through doLoad before notifyAdFailedLoader runs.
        AdLoader topLoader = getReadyLoader();
        if (topLoader != null) {
            if (topLoader.isLoaded() || topLoader.isRequesting()) {
                switchLoader(topLoader, currentLoader);
            }
            topLoader.startLoad();
        }

        doLoad();

        String topStr = topLoader != null
                ? StringDecoder.decode("") + topLoader.getType() + StringDecoder.decode("")
                + topLoader.getName() + StringDecoder.decode("")
                + topLoader.getEcpm() + StringDecoder.decode("") : "";
        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + topStr, timedOut);

        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);

        notifyAdFailedLoader(topLoader);
        // getReadyLoader is read again after notifyAdFailedLoader, so the second log shows the
        // state after that call.
        AdLoader topLoader2 = getReadyLoader();
        String topStr2 = topLoader2 != null
                ? StringDecoder.decode("") + topLoader2.getType() + StringDecoder.decode("")
                + topLoader2.getName() + StringDecoder.decode("")
                + topLoader2.getEcpm() + StringDecoder.decode("") : "";
        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + topStr2, timedOut);
        TaskRunner.post(() -> reportLoaded());
        // Set after posting reportLoaded; later selection calls then only re-cache until
        // resetAndLoad clears this flag.
        loadingActive = true;
        if (session != null) {
            session.applyTag(sessionKey);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Once per object, attaches every other loaded loader that is ready, or finished and still
     * active, to the top loader. It then clears the reload flag and inserts the top loader. With
     * no head or no top loader, it returns before setting cycleDone, so a later call can try
     * again.
     */
    private void finishLoaders() {
        long start = System.currentTimeMillis();
        if (cycleDone) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }
        AppLogger.info(logName, logTag + StringDecoder.decode(""));
        if (headLoader == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }
        AdLoader topLoader = getTopLoader();
        if (topLoader == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }
        AdLoader l = headLoader;
        while (l != null) {
            if (l != topLoader && l.isLoaded()) {
                if (l.isReady()) {
                    l.attachTo(topLoader);
                } else if (l.finished && l.active) {
                    l.attachTo(topLoader);
                }
            }
            l = l.getNext();
        }
        reloadFlag(false);
        insertLoader(topLoader);
        AppLogger.info(logName, logTag + StringDecoder.decode(""));
        cycleDone = true;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns true only when every loader is finished and inactive, and none is loaded, ready and
     * showable. An empty chain returns true. Example: two finished, inactive loaders where the
     * second is loaded, ready and showable gives false. onLoaderEvent then stops loading. This
     * walk has no length cap.
     */
    private boolean canFinish() {
        long start = System.currentTimeMillis();
        AdLoader current = headLoader;
        while (current != null) {
            if (current.isLoaded()) {
                if (current.isReady()) {
                    if (current.canShow()) {
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1734084944353L) {
                            System.out.println(cost + "");
                        }
                        return false;
                    }
                }
            }
            if (current.finished) {
                if (current.active) {
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1734084944353L) {
                        System.out.println(cost + "");
                    }
                    return false;
                } else {
                    current = current.getNext();
                }
            } else {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944353L) {
                    System.out.println(cost + "");
                }
                return false;
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
        return true;
    }

    /**
     * Appends the log buffer of the given waterfall to the trace buffer, enclosed by markers.
     * Nothing is appended when the waterfall is null or has no log.
     *
     * @param waterfall The AdWaterfall whose log should be added.
     */
    private void appendWaterfallLog(AdWaterfall waterfall) {
        long start = System.currentTimeMillis();
        StringBuffer logBuffer = waterfall != null ? waterfall.getLogBuffer() : null;
        if (logBuffer != null) {
            traceBuffer.append(StringDecoder.decode(""));
            traceBuffer.append(logBuffer);
            traceBuffer.append(StringDecoder.decode(""));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Report tail shared by onPriceChanged and loadInternal. It follows the end of
     * processLoadResult but posts notifyLoadedListener instead of reportLoaded. The last
     * getReadyLoader read only feeds the final log.
     */
    private void reportAndAdvance() {
        long start = System.currentTimeMillis();
        AdLoader readyLoader = getReadyLoader();
        if (readyLoader != null) {
            if (readyLoader.isLoaded() || readyLoader.isRequesting()) {
                switchLoader(readyLoader, this.currentLoader);
            }
            readyLoader.startLoad();
        }

        String readyStr = readyLoader != null
                ? StringDecoder.decode("") + readyLoader.getType() + StringDecoder.decode("")
                + readyLoader.getName() + StringDecoder.decode("") + readyLoader.getEcpm()
                + StringDecoder.decode("") : "";
        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + readyStr, timedOut);

        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);

        doLoad();
        notifyAdFailedLoader(readyLoader);

        AdLoader readyLoader2 = getReadyLoader();
        String readyStr2 = readyLoader2 != null
                ? StringDecoder.decode("") + readyLoader2.getType() + StringDecoder.decode("")
                + readyLoader2.getName() + StringDecoder.decode("")
                + readyLoader2.getEcpm() + StringDecoder.decode("") : "";
        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + readyStr2, timedOut);
        TaskRunner.post(() -> notifyLoadedListener());
        loadingActive = true;
        if (session != null) {
            session.applyTag(sessionKey);
        }
        AdLoader loader = getReadyLoader();
        String name = loader != null ? loader.getName() : "";
        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + name
                + StringDecoder.decode(""), timedOut);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Sends MSG_LOADER_TIMEOUT with the loader as its object after loadDelayMillis.
     * onLoaderUpdated cancels it with removeMessages by what and object, which Handler matches by
     * reference.
     */
    private void scheduleLoadTimeout(AdLoader loaderToLoad) {
        long start = System.currentTimeMillis();
        Message message = Message.obtain(loadHandler, MSG_LOADER_TIMEOUT, loaderToLoad);
        loadHandler.sendMessageDelayed(message, loadDelayMillis);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Drops the given loader, if any, from the chain. It clears loadingActive and filled, so
     * selection can run again and getTopLoader and peekLoader return null meanwhile. It sets
     * skipPeek, then schedules the selector that matches debugEnabled.
     */
    private void resetAndLoad(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader != null) {
            traceBuffer.append(StringDecoder.decode(""));
            removeLoaderAndRelease(loader);
        }
        loadingActive = false;
        filled = false;
        skipPeek = true;
        if (this.debugEnabled) {
            scheduleLoadInternal();
        } else {
            scheduleLoad();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Debug form of doLoad. It reports only when the chain is started or settled and the waterfall
     * side is ready. The waterfall side is ready with no parent, after a waterfall event that
     * carried null, or with a waterfall that is ready or whose checkNoCycle returns true.
     */
    private void checkAndRequest() {
        long start = System.currentTimeMillis();
        AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));
        boolean loaderSatisfied = isStarted || isLoadSatisfied();
        boolean waterfallReady = parent == null || (waterfallSet && waterfall == null);
        waterfallReady = waterfallReady || waterfall != null && (waterfall.checkNoCycle() || waterfall.ready);
        boolean shouldReport = waterfallReady;
        AppLogger.debugChunked(logName, logTag + StringDecoder.decode("") + loaderSatisfied
                + StringDecoder.decode("") + shouldReport);
        if (loaderSatisfied && shouldReport) {
            getSession().applyTagAndReport(tagKey);
            AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Sets only the loaded flag. onLoaderDone calls it before dispatching; onLoaderRemoved calls
     * it after.
     */
    private void markReady(AdLoader loader) {
        long start = System.currentTimeMillis();
        loader.setLoaded(true);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Posted from reportAndAdvance. It differs from reportLoaded only in passing the ready loader,
     * which may be null, to markReadyHelper before calling the listener.
     */
    private void notifyLoadedListener() {
        long start = System.currentTimeMillis();
        AdLoader ready2 = getReadyLoader();

        if (session != null && ready2 != null) {
            session.appendStatus(StringDecoder.decode("") + ready2.getConfig().getPlacementId());
            session.appendStatus(StringDecoder.decode("") + ready2.getAdType());
            session.appendStatus(StringDecoder.decode("") + ready2.getDebugInfo());
            session.appendStatus(StringDecoder.decode("") + session.getRequestCount());
            session.appendStatus(StringDecoder.decode("") + ready2.getName());
        }
        String adid = ready2 != null ? ready2.getName() : "";
        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + adid
                + StringDecoder.decode(""), timedOut);
        markReadyHelper(ready2);

        if (listener != null) {
            listener.onAdLoaded();
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Searches the chain for the usable loader with the highest bid price.
     *
     * @return The usable loader with the highest bid price, or {@code null} if none found.
     */
    private AdLoader findHighestPriceLoader() {
        long start = System.currentTimeMillis();
        AdLoader current = headLoader;
        AdLoader best = null;

        if (headLoader == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return null;
        }
        while (current != null) {
            if (isLoaderReady(current)) {
                // && binds tighter than ||. The first usable loader with a bid is taken, and later
                // ones only when strictly higher, so ties keep the earlier loader and null bids
                // are never chosen. Example: bids 2.0, null, 3.0, 3.0 pick the third.
                if (best == null && current.bidPrice != null || (current.bidPrice != null && current.bidPrice > best.bidPrice)) {
                    best = current;
                }
            }
            current = current.getNext();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
        return best;
    }

    /**
     * Returns true after reloading because the waterfall gave no loader, which tells the caller to
     * stop. Otherwise it marks the chain filled, moves currentLoader here and returns false so the
     * caller goes on to finishLoaders.
     */
    private boolean handleNoLoader() {
        long start = System.currentTimeMillis();
        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);

        if (noLoaderAvailable) {
            reload();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944352L) {
                System.out.println(cost + "");
            }
            return true;
        }

        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + loadNeededFlag, timedOut);
        filled = true;
        AdLoader cLoader = currentLoader;
        if (cLoader != null) {
            AdLoaderChain2 chain = cLoader.getChain();
            if (chain != null) {
                traceBuffer.append(StringDecoder.decode(""));
                chain.removeLoader(currentLoader, false);
            }
        }
        insertLoader(currentLoader);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
        return false;
    }

    /**
     * Walks from newHeadLoader, not the chain head, attaching each loaded loader that is ready, or
     * finished and still active, to target. It then clears the reload flag, overwrites
     * noLoaderAvailable with the argument, clears needsFinish and reinserts currentLoader.
     */
    private void transferLoaders(AdLoader newHeadLoader, AdLoader target, boolean noLoaderAvailable) {
        long start = System.currentTimeMillis();
        AdLoader current = newHeadLoader;
        while (current != null) {
            if (current.isLoaded()) {
                if (current.isReady()) {
                    current.attachTo(target);
                } else if (current.finished && current.active) {
                    current.attachTo(target);
                }
            }
            current = current.getNext();
        }
        reloadFlag(false);
        this.noLoaderAvailable = noLoaderAvailable;
        needsFinish = false;
        AdLoader cLoader = currentLoader;
        if (cLoader != null) {
            AdLoaderChain2 chain = cLoader.getChain();
            if (chain != null) {
                traceBuffer.append(StringDecoder.decode(""));
                chain.removeLoader(currentLoader, false);
            }
            insertLoader(currentLoader);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Records the failure in the session and notifies the listener.
     */
    private void notifyAdFailed() {
        long start = System.currentTimeMillis();
        if (session != null) {
            session.appendStatus(StringDecoder.decode(""));
        }
        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Fires loadDelayMillis after processLoadResult began loading pendingShowLoader, unless
     * onLoaderEvent cleared mainHandler first. The loader is dropped and selection restarts;
     * because abandoned is now set, onLoaderEvent parks that loader's later events.
     */
    private void onShowTimeout() {
        long start = System.currentTimeMillis();
        abandoned = true;
        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
        resetAndLoad(pendingShowLoader);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Finds the loader with the highest bid price among ready or finished active loaders,
     * skipping the excluded one.
     *
     * @return loader
     */
    private AdLoader findBestLoader(AdLoader excluded) {
        long start = System.currentTimeMillis();
        AdLoader current = headLoader;
        AdLoader maxLoader = null;
        if (headLoader == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return null;
        }

        while (current != null) {
            if (current != excluded) {
                // Both tests can pass for one loader; the second then compares against the
                // maxLoader the first just set, so nothing changes. Ties keep the earlier loader,
                // and null bids are skipped.
                if (current.isLoaded() && current.isReady() && (maxLoader == null && current.bidPrice != null || (current.bidPrice != null && current.bidPrice > maxLoader.bidPrice))) {
                    maxLoader = current;
                }
                if (current.finished && current.active) {
                    if (maxLoader == null && current.bidPrice != null || (current.bidPrice != null && current.bidPrice > maxLoader.bidPrice)) {
                        maxLoader = current;
                    }
                }
            }
            current = current.getNext();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
        return maxLoader;
    }

    /**
     * Posted from reload when a ready loader exists.
     */
    private void notifyAdLoaded(AdLoader loader) {
        long start = System.currentTimeMillis();
        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + loader.getName()
                + StringDecoder.decode(""), timedOut);
        if (listener != null) {
            listener.onAdLoaded();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Stores the received waterfall and its current loader, then schedules a load when the chain
     * allows it.
     *
     * @param adWaterfall The waterfall received, may be null.
     */
    private void setWaterfall(AdWaterfall adWaterfall) {
        long start = System.currentTimeMillis();
        this.waterfall = adWaterfall;
        waterfallSet = true;
        // A null waterfall still sets waterfallSet and leaves currentLoader unchanged.
        // noLoaderAvailable then makes both selectors insert the new bidder without an eCPM
        // comparison, and makes handleNoLoader reload.
        if (adWaterfall == null) {
            noLoaderAvailable = true;
        } else {
            AdLoader waterfallLoader = adWaterfall.getCurrentLoader();
            currentLoader = waterfallLoader;
            noLoaderAvailable = waterfallLoader == null;
        }

        // Selection is scheduled only when started or when checkNoCycle returns true. Otherwise
        // the stored waterfall waits for a loader event to trigger selection.
        if (checkNoCycle() || isStarted) {
            if (debugEnabled) {
                scheduleLoadInternal();
            } else {
                scheduleLoad();
            }
        } else {
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Decides whether the best finished loader or the current loader is inserted,
     * then reports the result.
     */
    private void loadInternal() {
        long start = System.currentTimeMillis();
        // After a report, a repeated call only re-tags the session.
        if (loadingActive) {
            AppLogger.info(logName, logTag + StringDecoder.decode(""));
            if (getSession() != null) {
                getSession().applyTag(sessionKey);
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Unless started or passed by checkNoCycle, the call waits for a later trigger.
        if (!isStarted && !checkNoCycle()) {
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }
        AppLogger.info(logName, logTag + StringDecoder.decode(""));

        // readyLoader is the best usable bidder; lastNewLoader is the best one that is also
        // finished and active.
        AdLoader readyLoader = findHighestPriceLoader();
        AdLoader lastNewLoader = findNextLoader();

        if (lastNewLoader == null) {
            AppLogger.info(logName, logTag + StringDecoder.decode(""));
        } else {
            AppLogger.info(logName, logTag + StringDecoder.decode("") + lastNewLoader.getName()
                    + StringDecoder.decode("") + lastNewLoader.getEcpm());
        }

        // takeNew: the finished loader reaches the floor price without a waterfall
        // changeAd: the current loader outbids the best ready loader
        boolean takeNew = false;
        boolean changeAd = false;
        if (!waterfallSet) {
            AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));

            // Example: a floor of 1.5 with an eCPM of 2.0 takes the loader. An unset floor of -1,
            // or an eCPM of 1.2, returns and waits for a later price event through onPriceChanged.
            if (this.floorPrice >= 0.0 && lastNewLoader != null) {
                double ecpm = lastNewLoader.getEcpm();
                if (ecpm >= this.floorPrice) {
                    AppLogger.info(logName, logTag + StringDecoder.decode("") + ecpm
                            + StringDecoder.decode("") + this.floorPrice + StringDecoder.decode(""));
                    takeNew = true;
                }
            }

            if (!takeNew) {
                AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944353L) {
                    System.out.println(cost + "");
                }
                return;
            }

        } else {
            boolean hasReadyLoader = readyLoader != null;
            // The current loader's bid is compared with the ready loader's eCPM. A bid of 3.0 over
            // an eCPM of 2.5 keeps currentLoader as the result; equal values do not.
            changeAd = hasReadyLoader
                    && !noLoaderAvailable
                    && currentLoader.getBidPrice() > readyLoader.getEcpm();

            if (changeAd) {
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + currentLoader.getBidPrice()
                        + StringDecoder.decode("") + readyLoader.getEcpm() + StringDecoder.decode(""), timedOut);
            } else if (!hasReadyLoader) {
                AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));
            }
        }

        if (changeAd) {
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + currentLoader.getBidPrice()
                    + StringDecoder.decode("") + readyLoader.getEcpm() + StringDecoder.decode(""), timedOut);
            filled = true;
            AdLoaderChain2 chain = currentLoader.getChain();
            if (chain != null) {
                traceBuffer.append(StringDecoder.decode(""));
                chain.removeLoader(currentLoader, false);
            }
            insertLoader(currentLoader);
        } else if (takeNew) {
            if (lastNewLoader.isLoaded() && lastNewLoader.isReady()) {
                needsFinish = true;
            }
            insertLoader(lastNewLoader);
        } else {
            // This branch runs with waterfallSet true, since the path without a waterfall returned
            // above unless takeNew held.
            if (!isLoadSatisfied() && !isStarted) {
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944353L) {
                    System.out.println(cost + "");
                }
                return;
            }

            if (lastNewLoader == null) {
                if (handleNoLoader()) {
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1734084944353L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
            } else {
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);

                if (waterfallSet && noLoaderAvailable) {
                    AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                    if (lastNewLoader.isLoaded() && lastNewLoader.isReady()) {
                        needsFinish = true;
                    }
                    insertLoader(lastNewLoader);
                } else {
                    AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + lastNewLoader.getEcpm()
                            + StringDecoder.decode("") + currentLoader.getEcpm(), timedOut);
                    // Ties go to the new loader. Example: new 2.0 against current 2.0 inserts the
                    // new one; new 1.9 keeps current.
                    if (lastNewLoader.getEcpm() >= currentLoader.getEcpm()) {
                        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                        if (lastNewLoader.isLoaded() && lastNewLoader.isReady()) {
                            needsFinish = true;
                        }
                        insertLoader(lastNewLoader);
                    } else {
                        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                        filled = true;
                        AdLoader cLoader = currentLoader;
                        if (cLoader != null) {
                            AdLoaderChain2 chain = cLoader.getChain();
                            if (chain != null) {
                                traceBuffer.append(StringDecoder.decode(""));
                                chain.removeLoader(currentLoader, false);
                            }
                        }
                        insertLoader(currentLoader);
                    }
                }
            }
        }

        // filled is recomputed from findNextLoader. A loaded, ready controller at the top is
        // remembered as pendingShowLoader but, unlike in processLoadResult, it is not loaded here.
        if (needsFinish) {
            filled = findNextLoader() != null;
            lastNewLoader = getTopLoader();
            if (lastNewLoader instanceof AdBaseController) {
                if (lastNewLoader.isLoaded() && lastNewLoader.isReady()) {
                    this.pendingShowLoader = lastNewLoader;
                }
            }
        }

        reportAndAdvance();

        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Reacts to events published by the observed loaders.
     *
     * @param o   The observable that sent the event.
     * @param arg The event object.
     */
    @Override
    public void update(Observable o, Object arg) {
        long start = System.currentTimeMillis();
        if (!(arg instanceof AdEvent2)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }
        AdEvent2 event = (AdEvent2) arg;
        // The type is matched against four decoded constants in order, and the first match wins;
        // other types are ignored.
        String type = event.type;
        if (StringDecoder.decode("").equals(type)) {
            AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));
            if (debugEnabled) {
                scheduleLoadInternal();
            } else {
                scheduleLoad();
            }
            // The first type schedules selection and also reports at once through doLoad; the
            // fourth type only schedules.
            doLoad();
        } else if (StringDecoder.decode("").equals(type)) {
            // The waterfall's log is copied into the trace before setWaterfall can schedule
            // selection.
            appendWaterfallLog(event.waterfall);
            setWaterfall(event.waterfall);
        } else if (StringDecoder.decode("").equals(type)) {
            AppLogger.debugChunked(logName, logTag + StringDecoder.decode("") + event.price);
            // The price update is posted through TaskRunner instead of running inside the observer
            // call.
            TaskRunner.post(() -> handleEvent(event));
        } else if (StringDecoder.decode("").equals(type)) {
            AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));
            if (debugEnabled) {
                scheduleLoadInternal();
            } else {
                scheduleLoad();
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void startLoading() {
        // Begins a round. Once the callback allows it, each loader is prepared and adds one
        // request tag to the session. The callback's timeout task is then posted on mainHandler,
        // where any blanket clear in the event handlers cancels it.
        long start = System.currentTimeMillis();

        // Parked events from an earlier abandon are discarded even if canStart then refuses.
        loadHandlerList.clear();
        if (!loadCallback.canStart()) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944352L) {
                System.out.println(cost + "");
            }
            return;
        }

        AdLoader current = headLoader;

        AppLogger.info(logName, logTag + StringDecoder.decode("")
                + StringDecoder.decode(debugEnabled ? "" : ""));

        while (current != null) {
            String state = StringDecoder.decode(current.isRequesting() ? ""
                    : (current.isReady() ? "" : (current.isLoaded() ? "" : "")));
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + current.getIndex()
                    + StringDecoder.decode("") + current.getName() + StringDecoder.decode("")
                    + current.getConfig().getPlacementId() + StringDecoder.decode("") + state
                    + StringDecoder.decode(""), timedOut);
            current.prepareLoad();
            this.getSession().addRequestTag(tagKey);
            current = current.getNext();
        }
        mainHandler.postDelayed(loadCallback.getTimeoutTask(), loadDelayMillis);
        new AdPositionLoader.TimedAdCache(this.session).destroyLoader();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public AdLoader peekLoader(boolean isFill) {
        // Returns null until a selection has set filled. With a head, it returns the head's linked
        // next loader. With an empty chain and isFill, one loader is polled, inserted, and the
        // resulting ready loader is returned.
        long start = System.currentTimeMillis();
        if (!filled) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944352L) {
                System.out.println(cost + "");
            }
            return null;
        }
        AdLoader out;
        if (headLoader != null) {
            out = headLoader.getNextLoader();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944352L) {
                System.out.println(cost + "");
            }
            return out;
        }
        if (!isFill) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944352L) {
                System.out.println(cost + "");
            }
            return null;
        }
        out = pollLoader(false);
        if (out != null) {
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + out.getName(), timedOut);
            insertLoader(out);
            out = getReadyLoader();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
        return out;
    }

    public boolean isLoadSatisfied() {
        // Returns true when each of the first 25 loaders is finished, or ready with its show
        // timeout elapsed; the first loader that is neither returns false. An empty chain returns
        // true.
        long start = System.currentTimeMillis();
        AdLoader current = headLoader;
        int count = MAX_CHAIN_LENGTH;
        while (count > 0 && current != null) {
            Boolean stored = loaderStates.get(current);
            // A ready loader whose show timeout elapsed counts as settled
            boolean statusChanged = current.isReady() && Boolean.TRUE.equals(stored);
            if (current.finished || statusChanged) {
                count--;
                current = current.getNext();
            } else {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944352L) {
                    System.out.println(cost + "");
                }
                return false;
            }
        }

        if (count == 0 && AppLogger.isEnabled()) {
            AppLogger.debugWithThrowable(logName, logTag + StringDecoder.decode(""), new Throwable());
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
        return true;
    }

    /**
     * Runs processLoadResult asynchronously through TaskRunner, so selection never happens inside
     * the caller's stack.
     */
    public void scheduleLoad() {
        long start = System.currentTimeMillis();
        TaskRunner.postAsync(() -> processLoadResult(), false);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
    }

    public AdLoaderChain2 getParent() {
        long start = System.currentTimeMillis();
        AdLoaderChain2 out = parent;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
        return out;
    }

    public void onLoaderEvent(AdLoader loader) {
        // Non-debug handler for a loader's state change, reached from onLoaderDone, onLoaderAdded
        // and onLoaderRemoved. Checks run in order: the pending show loader, the pending finish
        // loader, a started chain, a usable loader, an available bidder with checkNoCycle, and
        // whether the whole chain is done. The inactive show-loader case and an unloaded show
        // loader fall through to the later checks.
        long start = System.currentTimeMillis();
        if (isPaused()) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944352L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (this.pendingShowLoader != null && loader == this.pendingShowLoader) {
            if (abandoned) {
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                // Events of an abandoned show loader are only collected when loaded, ready and
                // active; startLoading clears this list.
                if (loader.isLoaded() && loader.isReady() && loader.active) {
                    loadHandlerList.add(loader);
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944352L) {
                    System.out.println(cost + "");
                }
                return;
            }

            if (loader.isLoaded() && loader.isReady()) {
                // Clears every pending mainHandler task, including this loader's onShowTimeout
                // guard and the start timeout.
                mainHandler.removeCallbacksAndMessages(null);
                if (loader.active) {
                    finishLoader(loader);
                    switchLoader(loader, currentLoader);
                    AdLoader topLoader = getReadyLoader();
                    String top = topLoader != null ? StringDecoder.decode("") + topLoader.getType()
                            + StringDecoder.decode("") + topLoader.getName()
                            + StringDecoder.decode("") + topLoader.getEcpm()
                            + StringDecoder.decode("") : "";
                    AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + top, timedOut);
                    AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                    notifyAdFailedLoader(topLoader);
                    topLoader = getReadyLoader();
                    top = topLoader != null ? StringDecoder.decode("") + topLoader.getType()
                            + StringDecoder.decode("") + topLoader.getName()
                            + StringDecoder.decode("") + topLoader.getEcpm()
                            + StringDecoder.decode("") : "";
                    AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + top, timedOut);
                    TaskRunner.post(() -> notifyLoaded());
                    loadingActive = true;
                    if (session != null) {
                        session.applyTag(sessionKey);
                    }
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1734084944352L) {
                        System.out.println(cost + "");
                    }
                    return;
                } else {
                    AppLogger.info(logName, logTag + StringDecoder.decode("") + this.pendingShowLoader.getName());
                    AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("")
                            + this.pendingShowLoader.getName(), timedOut);
                    resetAndLoad(pendingShowLoader);
                }
            }
        }

        // Returns whether or not the loader is active. An inactive event leaves the abandonLoader
        // timeout running.
        if (this.pendingFinishLoader != null && loader == this.pendingFinishLoader) {
            if (loader.active) {
                mainHandler.removeCallbacksAndMessages(null);
                cacheLoader(sessionKey, loader);
                this.pendingFinishLoader = null;
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            } else {
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }

        // On a started chain, a showable, unfinished ready loader has its record stamped and
        // reported with code 500. A reload follows only when a waterfall is set.
        if (this.isStarted) {
            if (loader.isReady() && loader.canShow() && !loader.finished) {
                long now = SystemClock.uptimeMillis();
                loader.getRecord().setRequestTime(now);
                if (loader.isReady()) {
                    loader.getRecord().setShowTime(now);
                }
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                EventTracker.reportAdRecordInternal(loader.getRecord(), 500, StringDecoder.decode(""));
            } else {
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            }
            if (waterfallSet) {
                reloadOnFail();
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }

        // A usable loader is finished if still active, and the highest bidder is moved to the
        // front. Selection is scheduled only once checkNoCycle returns true.
        if (this.isLoaderReady(loader)) {
            if (loader.active) {
                this.finishLoader(loader);
            }
            AdLoader highestLoader = this.findHighestPriceLoader();
            if (highestLoader != null) {
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                traceBuffer.append(StringDecoder.decode(""));
                this.removeLoader(highestLoader, false);
                insertLoader(highestLoader);
            }
            if (this.checkNoCycle()) {
                this.mainHandler.removeCallbacksAndMessages(null);
                if (highestLoader != null) {
                    this.filled = true;
                    AppLogger.infoWithFile(logName, logTag + highestLoader.getName() + StringDecoder.decode("")
                            + highestLoader.getConfig().getPlacementId(), timedOut);
                }
                this.scheduleLoad();
            } else {
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }
        // A loader that is not usable can still trigger selection when checkNoCycle holds and some
        // other loader is usable.
        if (this.checkNoCycle() && this.hasAvailableLoader()) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.filled = true;
            this.scheduleLoad();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }
        // With nothing left to wait for, the reload flag is set and loading stops through the
        // callback.
        if (this.canFinish()) {
            this.mainHandler.removeCallbacksAndMessages(null);
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            this.reloadFlag(true);
            this.stopLoading();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Runs loadInternal asynchronously through TaskRunner; this is the debug-path counterpart of
     * scheduleLoad.
     */
    public void scheduleLoadInternal() {
        long start = System.currentTimeMillis();
        TaskRunner.postAsync(() -> loadInternal(), false);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void destroy() {
        // Cascades to the parent and drops pending tasks on both handlers. Work already posted
        // through TaskRunner is not touched here.
        long start = System.currentTimeMillis();
        super.destroy();
        if (parent != null) {
            parent.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
        loadHandler.removeCallbacksAndMessages(null);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void stopLoading() {
        // Delegates to the callback, so setLoadCallback must have run.
        long start = System.currentTimeMillis();
        loadCallback.stop();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
    }

    public AdLoader getTopLoader() {
        // Returns null until filled is set, then the head's best linked loader, or null with an
        // empty chain.
        long start = System.currentTimeMillis();
        AdLoader out;
        if (!filled) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944352L) {
                System.out.println(cost + "");
            }
            return null;
        }
        if (this.headLoader != null) {
            out = this.headLoader.getBestNext();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944352L) {
                System.out.println(cost + "");
            }
            return out;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
        return null;
    }

    public void onLoaderUpdated(AdLoader loader) {
        // Debug handler for a loader's state change. An active loader is expired and dropped when
        // due; on a started chain the loader is reported and a reload follows. Otherwise a
        // below-limit loader is cancelled, a ready controller is preloaded under a timeout, or the
        // loader's timeout ends and the usable, satisfied or failed chain is handled.
        long start = System.currentTimeMillis();
        if (isPaused()) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }
        Boolean stored = loaderStates.get(loader);
        // An active loader expires if its timeout elapsed while ready, or if the chain is started
        // and the loader is loaded or requesting. Example: started, active and loaded without a
        // timeout means expired; not started means kept.
        if (loader.active) {
            boolean expired;
            if (loader.isReady() && Boolean.TRUE.equals(stored)) {
                loaderStates.remove(loader);
                expired = true;
            } else if (!loader.isLoaded() && !loader.isRequesting() || !isStarted) {
                expired = false;
            } else {
                expired = true;
            }
            if (expired) {
                AppLogger.warn(logName, logName + StringDecoder.decode("") + loader.getName());
                traceBuffer.append(StringDecoder.decode(""));
                removeLoaderAndRelease(loader);
                cacheLoader(sessionKey, loader);
                if (loadingActive && session != null) {
                    session.applyTag(sessionKey);
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944353L) {
                    System.out.println(cost + "");
                }
                return;
            }
        }
        // Unlike onLoaderEvent, the reload here follows every update on a started chain, whether
        // or not a waterfall is set.
        if (this.isStarted) {
            if (loader.isReady() && loader.canShow() && !loaderStates.containsKey(loader)) {
                long now = SystemClock.uptimeMillis();
                loader.getRecord().setRequestTime(now);
                if (loader.isReady()) {
                    loader.getRecord().setShowTime(now);
                }
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
                EventTracker.reportAdRecordInternal(loader.getRecord(), 500, StringDecoder.decode(""));
            } else {
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            }
            reloadOnFail();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }

        // Example: with a limit of 2.0 and an eCPM of 1.2, the loader is finished, deactivated,
        // cancelled and failed with 515. Cancelled loaders skip the preload below, and
        // isLoaderReady rejects them because they are no longer active.
        if (session.hasBidLimit() && loader.isLoaded()) {
            Double limit = session.getBidLimitEcpm();
            double ecpm = loader.getEcpm();
            // Loaders below the bid limit are cancelled
            if (limit != null && ecpm < limit) {
                loader.finished = true;
                loader.active = false;
                loader.cancelled = true;
                AppLogger.warn(logName, StringDecoder.decode("") + getDescription()
                        + StringDecoder.decode("") + loader.getName()
                        + StringDecoder.decode("") + ecpm
                        + StringDecoder.decode("") + limit
                        + StringDecoder.decode(""));
                loader.markFailed(515, StringDecoder.decode(""));
            }
        }
        // This branch does not return, so the same loader is still examined below.
        if (checkNoCycle()) {
            mainHandler.removeCallbacksAndMessages(null);
            loadCallback.notifyFinished();
        }
        // A loaded, ready controller that is neither active nor cancelled is loaded once with a
        // per-loader timeout. Its FALSE entry stops a second preload on the next update.
        if (!loaderStates.containsKey(loader) && loader instanceof AdBaseController && loader.isLoaded()
                && loader.isReady() && !loader.active && !loader.cancelled) {
            loaderStates.put(loader, Boolean.FALSE);
            scheduleLoadTimeout(loader);
            AppLogger.debugChunked(logName, logTag + StringDecoder.decode("")
                    + loader.getType() + StringDecoder.decode("")
                    + loader.getName() + StringDecoder.decode(""));
            ((AdBaseController) loader).load();
            loader.timer.setStartTime(SystemClock.uptimeMillis());
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }
        AppLogger.debugChunked(logName, logTag + StringDecoder.decode("")
                + loader.getType() + StringDecoder.decode("")
                + loader.getName()
                + StringDecoder.decode(""));
        // Any other update ends the loader's timeout: both the queued message and the map entry
        // are removed.
        loadHandler.removeMessages(MSG_LOADER_TIMEOUT, loader);
        loaderStates.remove(loader);
        if (isLoaderReady(loader)) {
            if (loader.active) {
                finishLoader(loader);
                traceBuffer.append(StringDecoder.decode(""));
                removeLoader(loader, false);
                cacheLoader(sessionKey, loader);
                traceBuffer.append(StringDecoder.decode(""));
                releaseLoader(loader);
            }
            AdLoader nextLoader = findNextLoader();
            if (nextLoader != null) {
                nextLoader.setChain(this);
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("")
                        + nextLoader.getName() + StringDecoder.decode("")
                        + nextLoader.getEcpm(), timedOut);
                // While a result is out, the next loader is only given this chain, not moved to
                // the front.
                if (!loadingActive) {
                    traceBuffer.append(StringDecoder.decode(""));
                    removeLoader(nextLoader, false);
                    insertLoader(nextLoader);
                }
            }
            if (isLoadSatisfied()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (nextLoader != null) {
                    filled = true;
                    AppLogger.infoWithFile(logName, logTag + nextLoader.getName() + StringDecoder.decode("")
                            + nextLoader.getConfig().getPlacementId()
                            + StringDecoder.decode("")
                            + nextLoader.getChain(), timedOut);
                }
                scheduleLoadInternal();
            } else {
                AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }
        // A loader that is not usable still triggers selection once the chain is settled and a
        // finished, active bidder exists.
        if (isLoadSatisfied() && findNextLoader() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            filled = true;
            scheduleLoadInternal();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }
        // With every loader finished and none active, the round is reported to the callback as
        // failed.
        if (checkLoaderChain()) {
            mainHandler.removeCallbacksAndMessages(null);
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            loadCallback.notifyFailed();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    public void onLoaderDone(AdLoader loader) {
        // A started chain zeroes the loader's price first and sets state 2 after dispatch. The
        // reset and the loaded flag are applied before dispatch, so the handler sees a loaded
        // loader.
        long start = System.currentTimeMillis();
        if (isStarted) {
            loader.setPrice(0.0);
        }
        loader.reset();
        markReady(loader);

        if (debugEnabled) {
            onLoaderUpdated(loader);
        } else {
            onLoaderEvent(loader);
        }
        if (isStarted) {
            loader.setState(2);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
    }

    public void reload() {
        // Reports at once. The ready loader, if any, is announced as loaded; otherwise a failure
        // is posted. Both cases set loadingActive and tag the session. handleNoLoader calls this
        // when the waterfall had no loader.
        long start = System.currentTimeMillis();
        doLoad();
        notifyAdFailedLoader(null);
        AdLoader readyLoader = getReadyLoader();
        if (readyLoader != null) {
            reloadReady = true;
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            TaskRunner.post(() -> notifyAdLoaded(readyLoader));
        } else {
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + loadNeededFlag, timedOut);
            AppLogger.infoWithFile(logName, logTag + StringDecoder.decode(""), timedOut);
            TaskRunner.post(() -> notifyAdFailed());
        }
        loadingActive = true;
        if (session != null) {
            session.applyTag(sessionKey);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void doLoad() {
        // Reports the session through applyTagAndReport once the waterfall and chain allow it. It
        // waits when a waterfall object exists without waterfallSet, or when the waterfall is
        // neither ready nor passing checkNoCycle. It also waits when there is no waterfall before
        // start, when needsFinish holds without skipPeek or a reported ready loader, and when the
        // chain is unstarted and fails checkNoCycle.
        long start = System.currentTimeMillis();
        if (debugEnabled) {
            checkAndRequest();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (waterfall != null) {
            if (!waterfallSet) {
                AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944353L) {
                    System.out.println(cost + "");
                }
                return;
            } else {
                if (!waterfall.ready && !waterfall.checkNoCycle()) {
                    AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1734084944353L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
            }
        } else {
            if (!waterfallSet && !isStarted) {
                AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944353L) {
                    System.out.println(cost + "");
                }
                return;
            }
        }
        if (needsFinish) {
            // With needsFinish, a reported result with a ready loader is reported again here and
            // ends the call.
            if (loadingActive && getReadyLoader() != null) {
                AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));
                getSession().applyTagAndReport(tagKey);
                long cost = System.currentTimeMillis() - start;
                if (cost > 1734084944353L) {
                    System.out.println(cost + "");
                }
                return;
            } else {
                if (!skipPeek) {
                    AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1734084944353L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
            }
        }
        if (!isStarted && !checkNoCycle()) {
            AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return;
        }
        AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));
        getSession().applyTagAndReport(tagKey);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void onLoaderAdded(AdLoader loader) {
        // Logs and traces the new loader, then runs the handler chosen by debugEnabled. It reports
        // through doLoad unless the chain is started without a waterfall.
        long start = System.currentTimeMillis();
        AppLogger.infoWithFile(logName, logTag + StringDecoder.decode("") + loader.getIndex()
                + StringDecoder.decode("") + loader.getName()
                + StringDecoder.decode(""), timedOut);
        traceBuffer.append(StringDecoder.decode("")).append(loader.getName()).append(StringDecoder.decode(""))
                .append(loader.getDebugInfo()).append(StringDecoder.decode(""));
        if (debugEnabled) {
            onLoaderUpdated(loader);
        } else {
            onLoaderEvent(loader);
        }
        if (!isStarted || waterfallSet) {
            doLoad();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Stores the parent whose report processLoadResult compares against; destroy also cascades to
     * it.
     */
    public void setParentNode(AdLoaderChain2 parent) {
        long start = System.currentTimeMillis();
        this.parent = parent;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
    }

    public void setLoadCallback(AdLoadCallback callback) {
        // initialized is true only for CustomAdLoader or TimedAdLoader callbacks and false for any
        // other, including null.
        long start = System.currentTimeMillis();
        this.loadCallback = callback;
        initialized = callback instanceof CustomAdLoader || callback instanceof TimedAdLoader;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onLoaderRemoved(AdLoader loader) {
        // Same dispatch as onLoaderAdded; the loaded flag is then set after the handler and doLoad
        // have run.
        long start = System.currentTimeMillis();
        AppLogger.infoWithFile(logName, String.format(StringDecoder.decode(""),
                logTag, Integer.valueOf(loader.getIndex()), loader.bidPrice, loader.getName(),
                loader.getConfig().getPlacementId()), timedOut);
        traceBuffer.append(StringDecoder.decode("")).append(loader.getName()).append(StringDecoder.decode(""))
                .append(loader.getDebugInfo()).append(StringDecoder.decode(""));
        if (debugEnabled) {
            onLoaderUpdated(loader);
        } else {
            onLoaderEvent(loader);
        }
        if (!isStarted || waterfallSet) {
            doLoad();
        }
        markReady(loader);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
    }

    public boolean hasAvailableLoader() {
        // True when at least one usable loader with a non-null bid exists; onLoaderEvent uses it
        // to decide on scheduling.
        long start = System.currentTimeMillis();
        AdLoader loader = findHighestPriceLoader();
        boolean out = loader != null;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
        return out;
    }

    /**
     * Checks whether the given loader can be used.
     *
     * @param loader The AdLoader instance to evaluate
     * @return {@code true} if the loader is loaded, ready, can show and is not cancelled,
     * or if it has finished and is still active; {@code false} otherwise.
     */
    public boolean isLoaderReady(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader.isLoaded() && loader.isReady() && loader.canShow() && !loader.cancelled) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944352L) {
                System.out.println(cost + "");
            }
            return true;
        }
        boolean out = loader.finished && loader.active;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944352L) {
            System.out.println(cost + "");
        }
        return out;
    }

    /**
     * Returns the usable, finished and active loader with the highest bid price.
     * The walk is limited to {@link #MAX_CHAIN_LENGTH} loaders.
     *
     * @return The matching AdLoader, or {@code null} if none is found
     */
    public AdLoader findNextLoader() {
        long start = System.currentTimeMillis();
        AdLoader current = headLoader;
        AdLoader best = null;
        int count = MAX_CHAIN_LENGTH;

        if (headLoader == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1734084944353L) {
                System.out.println(cost + "");
            }
            return null;
        }

        while (count > 0 && current != null) {
            if (isLoaderReady(current)) {
                if (current.finished && current.active) {
                    // Ties keep the earlier loader and null bids are skipped. With more than 25
                    // loaders, later ones are never considered, even with higher bids.
                    if (best == null && current.bidPrice != null || (current.bidPrice != null && current.bidPrice > best.bidPrice)) {
                        best = current;
                    }
                }
            }
            count--;
            current = current.getNext();
        }

        if (count == 0 && AppLogger.isEnabled()) {
            AppLogger.debugWithThrowable(logName, logTag + StringDecoder.decode(""), new Throwable());
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734084944353L) {
            System.out.println(cost + "");
        }
        return best;
    }

    /**
     * Implemented by subclasses. It is called with the loader being switched in and currentLoader
     * from processLoadResult, reportAndAdvance and onLoaderEvent, and only when the new loader is
     * loaded or requesting or the pending show loader turned active.
     */
    public abstract void switchLoader(AdLoader adLoader, AdLoader current);
}
