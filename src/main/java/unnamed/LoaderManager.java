/*
 * Runs an ad waterfall. loaderList holds AdItem entries grouped by order value. Each load pass
 * picks a window of orders, offers the unstarted items in it to their resolved AdResult, and arms
 * a timeout per accepted loader. Requests come through addLoader or requestLoad and travel as
 * MSG_LOAD and MSG_NEXT messages on a main-looper Handler, then run as doLoad on TaskRunner; the
 * loading flag allows one pass at a time and retryPending queues one follow-up. Finished or
 * timed-out loaders call startNextLoader, which sets stopped once an item has succeeded and
 * unlinks unstarted loaders from the AdWaterfall chain. init and setLoaderList must run before
 * loading starts.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoaderManager implements AdLoaderManager2 {

    /**
     * Means no order was found by findReadyPriority, or no priority in the MSG_NEXT arg. The range
     * logic tests for values above 0, so an order of 0 is handled the same way.
     */
    private static final int NO_INDEX = -1;
    /**
     * Values for MSG_LOAD arg1, chosen by addLoader's boolean. Only MODE_PARALLEL makes the
     * handler forward the loader priority in arg2.
     */
    private static final int MODE_SERIAL = 1;
    private static final int MODE_PARALLEL = 2;
    /**
     * Set when load is called while a pass is running. After a pass that runs to the end, doLoad
     * clears it and posts one MSG_NEXT, so any number of overlapping requests collapse into a
     * single rerun.
     */
    public final AtomicBoolean retryPending = new AtomicBoolean(false);
    /**
     * Keys of loaders already handed to addLoader, so a repeated add of the same key is ignored.
     * This is why a timeout on an already-added loader posts no new MSG_LOAD. Cleared by reset and
     * destroy.
     */
    public final Set<String> loadedKeys;
    public final Handler handler;
    /**
     * Scanned in list order by every walker. Only startNextLoader checks for a null or empty list;
     * the other scans need setLoaderList to have run with a non-empty list.
     */
    public List<AdItem> loaderList;
    private final AdSourceSelector adapterFactory;
    /**
     * True from the moment load wins the flag until doLoad's finally block clears it, so two
     * passes never overlap.
     */
    private final AtomicBoolean loading;
    /**
     * Set by stop, by destroy, or by startNextLoader once an item has succeeded. Afterwards doLoad
     * returns at once and MSG_LOAD goes to flushRetry instead. Only the constructor sets it to
     * false; reset leaves it as it is.
     */
    private final AtomicBoolean stopped;
    private final AdWaterfall scheduler;
    private String logPrefix;
    private String tag;
    private String debugTag;
    private String sceneId;
    private Handler getHandler() {
        return this.handler;}

    /**
     * Returns the order of the first item, in list order, whose loader finished, succeeded and is
     * not expired, or NO_INDEX if there is none. computeLoadRange uses this as the upper end of
     * the next window.
     */
    private int findReadyPriority() {
        for (AdItem item : this.loaderList) {
            AdLoader loader = item.loader;
            if (loader.loadFinished) {
                if (loader.loadSucceeded&&!loader.isExpired()) {
                    AppLogger.debugChunked(this.tag, this.logPrefix + StringDecoder.decode("")+item.loader.getSourceName()+StringDecoder.decode("")+item.order+StringDecoder.decode(""));
                    return item.order;
                }



            }
        }
        return NO_INDEX;}

    /**
     * Handler matches the obj argument by reference, so only the timeout posted for this loader
     * instance is dropped.
     */
    private void cancelTimeout(AdLoader loader) {
        getHandler().removeMessages(MSG_TIMEOUT, loader);}

    private boolean isDebugEnabled() {
        return AppLogger.isEnabled();}

    /**
     * Gives the handler the tag field, which is the log tag for its stop message.
     */
    public static String getDebugTag(LoaderManager manager) {
        return manager.tag;}

    /**
     * Returns logPrefix, which the handler puts in front of its stop message.
     */
    public static String getSceneId(LoaderManager manager) {
        return manager.logPrefix;}

    public static AtomicBoolean getStopped(LoaderManager manager) {
        return manager.stopped;}

    /**
     * Target of MSG_TIMEOUT: the loader whose wait ran out is handled by handleLoaderReady.
     */
    public static void dispatchLoader(final LoaderManager scheduler, final AdLoader availableCandidate) {
        scheduler.handleLoaderReady(availableCandidate);}

    /**
     * Timeout path. It marks the loader timed out, re-adds it in serial mode (a no-op if its key
     * is already in loadedKeys), and re-evaluates the waterfall. Only then does it report the
     * loader to the AdWaterfall through handleLoaded, so stopped may already be set when the
     * scheduler hears of it.
     */
    private void handleLoaderReady(AdLoader loader) {
        AppLogger.warn(this.tag, this.logPrefix + StringDecoder.decode("")+loader.getPositionId()+StringDecoder.decode(""));
        loader.onLoadTimeout();
        addLoader(loader, false);
        startNextLoader(loader);
        AppLogger.debugChunked(this.tag, this.logPrefix + StringDecoder.decode(""));
        this.scheduler.handleLoaded(loader);}

    /**
     * Delay is the AdWaterfall's timeoutMs. If onLoaderFinished does not cancel the message first,
     * handleLoaderReady runs on the main thread.
     */
    private void scheduleTimeout(AdLoader loader) {
        Handler handler = getHandler();
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT, loader), this.scheduler.timeoutMs);}

    /**
     * Message kinds on the handler: MSG_LOAD comes from addLoader, MSG_NEXT calls load, and
     * MSG_TIMEOUT carries a loader whose wait ran out.
     */
    private static final int MSG_NEXT = 3;

    private static final int MSG_LOAD = 2;

    private static final int MSG_TIMEOUT = 4;

    public LoaderManager(final AdWaterfall scheduler) {
        this.scheduler = scheduler;
        this.loading = new AtomicBoolean(false);
        this.stopped = new AtomicBoolean(false);
        this.loadedKeys = new HashSet<>();
        // Bound to the main looper, so every message below and every call it makes runs on the
        // main thread; only doLoad is moved off it, through TaskRunner.
        handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {int parallelLimit;
                    // Turns an addLoader request into MSG_NEXT unless stopped. Parallel mode
                    // forwards arg2, the loader priority, and serial mode forwards NO_INDEX. For
                    // example, arg1 = 2 and arg2 = 5 yields MSG_NEXT with arg1 = 5.
                    if (msg.what == MSG_LOAD) {
                        int i = msg.arg1;
                        parallelLimit = i == LoaderManager.MODE_PARALLEL ? 1 : 0;
                        int arg2 = parallelLimit != 0 ? msg.arg2 : LoaderManager.NO_INDEX;
                        String positionId = (String) msg.obj;
                        String msg2;
                        if (LoaderManager.getStopped(LoaderManager.this).get()) {
                            StringBuilder SB = new StringBuilder();
                            SB.append(StringDecoder.decode(""));
                            SB.append(positionId);
                            SB.append(StringDecoder.decode(""));
                            if (parallelLimit != 0) {
                                msg2 = StringDecoder.decode("");
                            }
                            else {
                                msg2 = StringDecoder.decode("");
                            }
                            SB.append(msg2);
                            AppLogger.info(LoaderManager.getDebugTag(LoaderManager.this), LoaderManager.getSceneId(LoaderManager.this) + SB.toString() + StringDecoder.decode(""));
                            // Once stopped, the request goes to the AdWaterfall through flushRetry
                            // instead of starting a pass here.
                            LoaderManager.this.flushRetry();

                        }
                        else {
                            this.obtainMessage(MSG_NEXT, arg2, 0, positionId).sendToTarget();
                        }
                    }
                    else if (msg.what == MSG_NEXT) {
                        Object obj = msg.obj;
                        String positionId2;
                        if (obj == null) {
                            positionId2 = null;
                        }
                        else {
                            positionId2 = (String) obj;
                        }
                        parallelLimit = msg.arg1;
                        // A destroyed AdWaterfall drops the request. Both arg1 and the position id
                        // only shape the log text inside load and doLoad.
                        if (!scheduler.destroyed) {
                            LoaderManager.this.load(positionId2, parallelLimit);
                        }
                    }
                    else if (msg.what == MSG_TIMEOUT) {
                        dispatchLoader(LoaderManager.this, (AdLoader) msg.obj);
                    }
                }


            };
        // Resolves the AdResult for a loader; getAdapter calls it anew every time.
        this.adapterFactory = new AdSourceSelector();}

    @Override
    public synchronized void destroy() {
        stopped.set(true);
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages((Object) null);
        }

        this.loadedKeys.clear();
        this.loaderList = null;}

    /**
     * One pass on a TaskRunner thread: compute the order window, then offer the unstarted items
     * inside it. positionId and parallelLimit only choose log text. The finally block clears
     * loading on normal exit, early return or exception, so a later load can start a new pass.
     */
    private synchronized void doLoad(String positionId, int parallelLimit) {
        try {
            String s;
            if (this.stopped.get()) {
                if (AppLogger.isEnabled()) {
                    StringBuilder SB = new StringBuilder();
                    SB.append(StringDecoder.decode(""));
                    SB.append(positionId);
                    SB.append(StringDecoder.decode(""));
                    String msg;
                    if (parallelLimit > 0) {
                        msg = StringDecoder.decode("");
                    }
                    else {
                        msg = StringDecoder.decode("");
                    }
                    SB.append(msg);
                    AppLogger.info(this.tag, this.logPrefix + SB.toString() + StringDecoder.decode(""));
                }
                return;
            }

            int[] currentPriority = computeLoadRange();
            // Null means nothing is left to start or wait for; the early return also skips the
            // retryPending check below.
            if (currentPriority == null) {
                return;
            }

            reportFailuresInRange(currentPriority[0], currentPriority[1]);
            StringBuilder SB2 = new StringBuilder();
            SB2.append(StringDecoder.decode(""));
            SB2.append(positionId);
            s = StringDecoder.decode("");
            SB2.append(s);
            AppLogger.info(this.tag, this.logPrefix + SB2.toString());
        }
        finally {
            // Cleared before the retry check, so the MSG_NEXT posted below can win the flag for a
            // fresh pass.
            this.loading.compareAndSet(true, false);
        }
        // Only reached when the load pass ran to the end: serve a request that arrived meanwhile
        if (this.retryPending.compareAndSet(true, false)) {
            // A stop during the pass discards the queued request; retryPending has already been
            // cleared.
            if (this.stopped.get()) {
                return;
            }
            AppLogger.info(this.tag, this.logPrefix + StringDecoder.decode(""));
            // NO_INDEX with no position id makes load run a plain pass over the list as it stands.
            final Message msg = this.handler.obtainMessage(MSG_NEXT, NO_INDEX, 0, null);
            msg.sendToTarget();
        }
    }

    @Override
    public String describeLoader(AdLoader loader) {
        StringBuilder sb = new StringBuilder();
        if (loader.isExpired()) {
            sb.append(StringDecoder.decode(""));
        }

        if (loader.loadFinished) {
            if (loader.loadSucceeded) {
                sb.append(StringDecoder.decode(""));
            }
            else if (loader.isLoadFailed()) {
                sb.append(StringDecoder.decode(""));
            }
            else {
                sb.append(StringDecoder.decode(""));
            }
        }
        else if (!loader.isLoadStarted()) {
            sb.append(StringDecoder.decode(""));
        }
        else {
            sb.append(StringDecoder.decode(""));
        }

        return sb.toString();}

    /**
     * Visits every item whose order lies in [fromOrder, toOrder] inclusive. Unstarted items are
     * offered to their resolved AdResult, and already started ones are only logged. For example,
     * window [2, 5] over orders 1, 2, 4, 6 visits the items at 2 and 4.
     */
    public void reportFailuresInRange(int fromOrder, int toOrder) {
        for (AdItem item : this.loaderList) {
            int order = item.order;
            if (order < fromOrder) {
                continue;
            }
            if (order > toOrder) {
                continue;
            }
            if (item.started.get()) {
                if (AppLogger.isEnabled()) {
                    String decode = describeLoader(item.loader);
                    AppLogger.debugChunked(this.debugTag, this.logPrefix + StringDecoder.decode("") + item.loader.getPositionId() + StringDecoder.decode("") + item.order + StringDecoder.decode("") + decode + StringDecoder.decode(""));
                }
            }
            else {
                AdResult adapter = getAdapter(item.loader);
                if (adapter.accepts(item.loader)) {
                    // The session receives the AdWaterfall's placement id before the item is
                    // marked started and its timeout armed.
                    scheduler.getSession().setPlacementId(this.scheduler.placementId);
                    // Once marked, later passes only log this item and never offer it to an
                    // adapter again.
                    item.started.set(true);
                    scheduleTimeout(item.loader);
                    AppLogger.info(this.tag, this.logPrefix + StringDecoder.decode("") + item.loader.getPositionId() + StringDecoder.decode("") + item.order + StringDecoder.decode("")+ adapter.getChannelName()+StringDecoder.decode(""));
                }
                else {
                    // A rejected item stays unstarted, so the next pass whose window covers it
                    // offers it again.
                    AppLogger.debugChunked(this.tag, this.logPrefix + StringDecoder.decode("") + item.loader.getPositionId() + StringDecoder.decode("") + item.order + StringDecoder.decode("")+ adapter.getChannelName()+StringDecoder.decode(""));
                }
            }
        }
    }

    @Override
    public void onLoaderAdded(AdLoader loader, boolean parallelMode) {
        addLoader(loader, parallelMode);}

    @WorkerThread
    public int[] computeLoadRange() {
        final int n = 2;
        final int[] result = new int[n];
        final int readyPriority = this.findReadyPriority();
        final AdItem candidate = this.pickCandidate(readyPriority);
        if (candidate == null) {
            if (AppLogger.isEnabled()) {
                int lastOrder = readyPriority;
                // With no ready item, the log reports the last order in the list instead.
                if (readyPriority == NO_INDEX) {
                    final List<AdItem> loaderList = this.loaderList;
                    lastOrder = loaderList.get(loaderList.size() - 1).order;
                }
                StringBuilder SB = null;
                String s;
                if (readyPriority > 0) {
                    SB = new StringBuilder();
                    SB.append(StringDecoder.decode(""));
                    SB.append(lastOrder);
                    s = StringDecoder.decode("");
                    SB.append(s);
                    s = SB.toString();
                }
                else {
                    s = StringDecoder.decode("");
                }
                AppLogger.warn(this.tag, this.logPrefix + s + StringDecoder.decode(""));
            }
            return null;
        }
        // A ready item becomes the upper end of the window.
        if (readyPriority > 0) {
            result[0] = candidate.order;
            result[1] = readyPriority;
            return result;

        }
        final int order = candidate.order;
        final int n2 = 3;
        final AdConfigData loadAdConfig = PositionCacheStore.loadAdConfig();
        // The extension comes from the cached AdConfigData when there is one, otherwise 3.
        final int i = (loadAdConfig != null) ? loadAdConfig.rangeExtension : n2;
        final List<AdItem> loaderList2 = this.loaderList;
        final int min = Math.min(loaderList2.get(loaderList2.size() - 1).order, order + i);
        if (AppLogger.isEnabled()) {
            final StringBuilder SB2 = new StringBuilder();
            SB2.append(StringDecoder.decode(""));
            SB2.append(candidate.loader.getPositionId());
            SB2.append(StringDecoder.decode(""));
            SB2.append(candidate.loader.getSourceName());
            SB2.append(StringDecoder.decode(""));
            SB2.append(order);
            SB2.append(StringDecoder.decode(""));
            SB2.append(i);
            SB2.append(StringDecoder.decode(""));
            SB2.append(order);
            SB2.append(StringDecoder.decode(""));
            SB2.append(min);
            SB2.append(StringDecoder.decode(""));
            AppLogger.debugChunked(this.tag, this.logPrefix + SB2.toString());
        }
        result[0] = order;
        result[1] = min;
        return result;}

    @Override
    public void onLoadError(AdLoader loader1, int errorCode) {
        final boolean finished = loader1.loadFinished;
        AppLogger.warnBanner(this.tag, this.logPrefix + StringDecoder.decode(""));}

    /**
     * Deduplicates by loader key, binds the loader to its resolved AdResult with the mode flag,
     * then posts MSG_LOAD carrying the mode, loader priority and position id. The key is recorded
     * before binding, so a loader is bound at most once until reset or destroy clears the keys.
     */
    public void addLoader(AdLoader loader, boolean msg) {
        if (isLoaded(loader)) {
            return;
        }
        loadedKeys.add(loader.getLoaderKey());
        getAdapter(loader).bind(loader, msg);
        handler.obtainMessage(MSG_LOAD, msg ? MODE_PARALLEL : MODE_SERIAL, loader.priority, loader.getPositionId()).sendToTarget();}

    /**
     * Returns the first item, in list order, that is unstarted or started but unfinished. Finished
     * items are passed over. When maxOrder is above 0, the scan stops and returns null at the
     * first finished item whose order exceeds maxOrder.
     */
    public AdItem pickCandidate(int maxOrder) {
        for (AdItem item : this.loaderList) {
            if (!item.started.get()) {
                return item;
            }


            if (!item.loader.loadFinished) {
                return item;
            }


            if (maxOrder > 0&&item.order > maxOrder) {
                AppLogger.info(this.tag, this.logPrefix + StringDecoder.decode(""));
                break;
            }
        }
        return null;}

    @Override
    public void stop() {
        // Only sets the flag. Queued messages stay and, when handled, end in flushRetry or in
        // doLoad's early return.
        stopped.set(true);}

    @Override
    public boolean startNextLoader(AdLoader loader) {
        final String s = "";
        String positionId = s;
        if (loader != null) {
            positionId = loader.getPositionId();
        }

        if (this.isDebugEnabled()) {
            String s2 = StringDecoder.decode("");
            s2 += positionId;
            s2 += StringDecoder.decode("");
            AppLogger.debugChunked(this.debugTag, this.logPrefix + s2);
        }

        if (this.loaderList != null&&this.loaderList.size() != 0 && !this.stopped.get()) {
            // Walks the waterfall in order: stops at the first loaded item, or gives up once
            // the order group holding a still pending item has been passed.
            boolean pendingSeen = false;
            int order = 0;
            AdItem obj = null;

            for (AdItem item : this.loaderList) {
                final int order2 = item.order;
                if (pendingSeen) {
                    if (this.isDebugEnabled()) {
                        AppLogger.debugChunked(this.debugTag, this.logPrefix + StringDecoder.decode("") + order + StringDecoder.decode(""));

                    }
                    // Example: with orders 1, 1, 2 and the first item pending, the second item
                    // shares order 1 and is still checked, but the item at order 2 ends the scan.
                    if (order != order2) {
                        if (this.isDebugEnabled()) {
                            AppLogger.debugChunked(this.debugTag, this.logPrefix + StringDecoder.decode("") + order + StringDecoder.decode(""));
                        }
                        break;
                    }
                }
                if (item.started.get()) {
                    final AdLoader loader2 = item.loader;
                    if (loader2.loadFinished) {
                        // Expiry is not checked here, unlike in findReadyPriority.
                        if (loader2.loadSucceeded) {
                            if (this.isDebugEnabled()) {
                                String s4 = describeLoader(item.loader);
                                AppLogger.debugChunked(this.debugTag, this.logPrefix + StringDecoder.decode("") + item.loader.getPositionId() + StringDecoder.decode("") + order2 + StringDecoder.decode("") + s4 + StringDecoder.decode(""));
                            }
                            obj = item;
                            break;
                        }
                        if (this.isDebugEnabled()) {
                            String s4 = describeLoader(item.loader);
                            AppLogger.debugChunked(this.debugTag, this.logPrefix + StringDecoder.decode("") + item.loader.getPositionId() + StringDecoder.decode("") + order2 + StringDecoder.decode("") + s4);
                        }
                    }
                    else {
                        if (this.isDebugEnabled()) {
                            AppLogger.debugChunked(this.debugTag, this.logPrefix + StringDecoder.decode("") + item.loader.getPositionId() + StringDecoder.decode("") + order2 + StringDecoder.decode(""));
                        }
                        pendingSeen = true;
                    }
                }
                else {
                    if (this.isDebugEnabled()) {
                        AppLogger.debugChunked(this.debugTag, this.logPrefix + StringDecoder.decode("") + item.loader.getPositionId() + StringDecoder.decode("") + order2 + StringDecoder.decode(""));
                    }
                    pendingSeen = true;
                }
                order = order2;
            }

            if (obj != null) {
                final AdLoader loader2 = obj.loader;
                // Setting stopped first makes any later doLoad or MSG_LOAD end early instead of
                // starting more items.
                this.stopped.set(true);
                AppLogger.debugChunked(this.tag, this.logPrefix + this.sceneId + StringDecoder.decode("")+loader2.getPositionId()+StringDecoder.decode("")+loader2.priority+StringDecoder.decode("")+loader2.getSourceName()+StringDecoder.decode(""));
                AdLoader loader4;
                for (AdLoader loader3 = this.scheduler.headLoader; loader3 != null; loader3 = loader4) {
                    // The next link is read before removeLoader runs, so the walk does not rely on
                    // the removed loader's link.
                    loader4 = loader3.getNextLoader();
                    // Only loaders that never started are removed from the chain; started ones
                    // stay.
                    if (!loader3.isLoadStarted()) {
                        this.scheduler.removeLoader(loader3, true);
                        if (this.isDebugEnabled()) {
                            AppLogger.debugChunked(this.debugTag, this.logPrefix + StringDecoder.decode("") + loader3.getPositionId() + StringDecoder.decode("") + loader3.priority + StringDecoder.decode(""));
                        }
                    }
                }
            }

            return obj != null;
        }
        else if (this.isDebugEnabled()) {
            String s5 = StringDecoder.decode("");
            s5 += positionId;
            s5 += StringDecoder.decode("");
            AppLogger.debugChunked(this.debugTag, this.logPrefix + s5);
        }

        return true;
    }

    @Override
    public boolean isStopped() {
        return this.stopped.get();}

    @Override
    public boolean isHigherPriority(AdLoader loader1, AdLoader loader2) {
        if (loader1.priority == loader2.priority) {
            int i = 0;
            int index1 = 0;
            int index2 = 0;
            for (AdItem item : this.loaderList) {
                i++;
                final AdLoader loader3 = item.loader;
                if (loader3 == loader1) {
                    index1 = i;
                }
                else if (loader3 == loader2) {
                    index2 = i;
                }
                if (index1 > 0 && index2 > 0) {
                    break;
                }
            }
            return index1 > index2;
        }
        return loader1.priority > loader2.priority;
    }

    @Override
    public void setSceneId(String sceneId2) {
        // Read only by the log line startNextLoader writes when it finds a succeeded item.
        sceneId = sceneId2;

    }

    @Override
    public void onLoaderFinished(AdLoader loader, boolean isSuccess) {
        // Drops this loader's queued timeout first, then re-evaluates the waterfall. isSuccess is
        // not read; the loader's own flags decide the outcome.
        cancelTimeout(loader);
        startNextLoader(loader);

    }

    @Override
    public void requestLoad() {
        // A pass with no position id and no priority; if a pass is already running, this only sets
        // retryPending.
        load(null, NO_INDEX);

    }

    public boolean isLoaded(AdLoader loader) {
        // Checks the key set, not the loader's own load flags.
        return this.loadedKeys.contains(loader.getLoaderKey());
    }

    @Override
    public void setLoaderList(List<AdItem> loaders) {
        // Stored as given; computeLoadRange treats the last element's order as the highest.
        loaderList = loaders;

    }

    @Override
    public void reset() {
        // Clears the dedup keys and every queued message, timeouts included. stopped, loading and
        // retryPending keep their values.
        loadedKeys.clear();
        handler.removeCallbacksAndMessages(null);

    }

    public void load(String positionId, int index) {
        // The first caller wins the loading flag and posts doLoad to TaskRunner. A caller arriving
        // during a pass only sets retryPending, which doLoad serves once the running pass ends.
        // positionId and index only affect log text.
        if (this.loading.compareAndSet(false, true)) {
            if (AppLogger.isEnabled() && !TextUtils.isEmpty(positionId)) {
                String o;
                if (index > 0) {
                    o = StringDecoder.decode("") + index + StringDecoder.decode("");
                }
                else {
                    o = StringDecoder.decode("");
                }
                AppLogger.info(this.tag, this.logPrefix + StringDecoder.decode("") + positionId + StringDecoder.decode("") + o);
            }

            TaskRunner.post(() -> doLoad(positionId, index));
        } else {
            if (AppLogger.isEnabled() && !TextUtils.isEmpty(positionId)) {
                String o2;
                if (index > 0) {
                    o2 = StringDecoder.decode("") + index + StringDecoder.decode("");
                }
                else {
                    o2 = StringDecoder.decode("");
                }
                AppLogger.info(this.tag, this.logPrefix + StringDecoder.decode("") + positionId + StringDecoder.decode("") + o2);
            }
            this.retryPending.set(true);
        }
    }

    @Override
    public void init(String s, String s1, String s2) {
        // The argument order is tag, logPrefix, debugTag, unlike the order of these assignments.
        logPrefix = s1;
        debugTag = s2;
        tag = s;
    }

    public void flushRetry() {
        // Reached from MSG_LOAD after a stop: runs the AdWaterfall's own doLoad if it reports that
        // it still needs loading.
        if (this.scheduler.needsLoad()) {
            final StringBuilder SB = new StringBuilder();
            SB.append(this.logPrefix);
            SB.append(StringDecoder.decode(""));
            AppLogger.debugChunked(this.tag, SB.toString());
            this.scheduler.doLoad();
        }
    }

    public AdResult getAdapter(AdLoader loader) {
        // Not cached, so bind, accepts and getChannelName each receive whatever resolve returns at
        // that moment.
        return this.adapterFactory.resolve(loader);
    }

}
