/*
 * Keeps an ordered, doubly linked chain of AdLoader objects for one placement, with head and tail
 * pointers, an owner back-reference on each loader and an index taken from its position. The
 * constructor copies its settings from an ArticleRecord. appendLoader, insertLoader and resetWith
 * link loaders in, and removeLoader unlinks them through detachLoader, which hands the work to the
 * owning chain when the loader belongs elsewhere. Subclasses supply the load, show and stop steps
 * and the start hooks; loadIfNeeded runs doLoad only on a root chain that passes checkNoCycle.
 * Picking and caching loaders goes to the session, AdLoaderSelector and AdLoaderCache2, while
 * applyBidPrices turns bid prices into spans pushed to loaders, the session and the sub-chain's
 * ancestors.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

public abstract class AdLoaderChain2 {
    /**
     * Position loader taken from the config; sessionKey, selection, caching and release all go
     * through it, so most methods assume it is non-null.
     */
    public final AdPositionLoader session;
    /**
     * Taken from config.getPosition() and passed to OfflineMediaHelper.findSpan in applyBidPrices.
     */
    private final int priority;
    @Nullable
    public final String adKey;
    @Nullable
    public AdFailureListener listener;
    public String logName;
    /**
     * Set only through setParent, which requires the same runtime class; loadIfNeeded does nothing
     * while it is non-null, and canShowPlaceholder and applyBidPrices walk upward along it.
     */
    public AdLoaderChain2 parent;
    /**
     * First loader of the linked chain; null means the chain is empty for isEmpty, indexOfLoader
     * and the walks.
     */
    public AdLoader headLoader;
    /**
     * Last loader; appendLoader links new loaders after it, so it must be non-null whenever
     * headLoader is.
     */
    public AdLoader tailLoader;
    /**
     * Only stored and returned here through the getter and setter.
     */
    public long lastUpdateTime;
    public int maxCount;
    public final AdContainer2 priceStrategy;
    public String logTag;
    public String placementId;
    /**
     * Taken from config.getLevel(); a value of 0 makes applyBidPrices write a span onto every
     * loader in the chain.
     */
    public final int loadType;
    /**
     * Text trace of chain edits; checkNoCycle reports its whole content when a repeated loader is
     * found. It is a StringBuffer, so each append is synchronized.
     */
    public StringBuffer traceBuffer;
    public boolean reported;
    public boolean debugEnabled;
    /**
     * Set to true by canShowPlaceholder on this chain and on every ancestor.
     */
    public boolean destroyed;
    public boolean cacheEnabled;
    public boolean reloadOnFail;
    public final String sourceName;
    public final Context context;
    public boolean initialized;
    public final String sessionKey;
    public ArticleRecord.SequenceToken requestConfig;
    public final String slotId;
    /**
     * Created empty in the constructor.
     */
    public List<AdLoader> loaderList;
    /**
     * Taken from config.getPageCount() and passed as the first argument to findSpan.
     */
    public final int sortMode;
    /**
     * Set to true when requestNextLoader replaces the chain with a pooled loader and no loader was
     * passed in.
     */
    public boolean filled;
    public boolean stopped;
    /**
     * Returned by canShow; when true, startLoaderAndRecord also writes a bid record for each
     * loader it starts.
     */
    public boolean ready;
    public boolean timedOut;
    /**
     * Span per adapter key from the last applyBidPrices call; null when that call got an empty
     * price map.
     */
    public Map<String, OfflineMediaHelper.TimeSpan> resultMap;

    /**
     * Copies each setting from the config getter shown; the field names and getter names differ,
     * so map them by these lines and not by name.
     */
    public AdLoaderChain2(ArticleRecord config) {
        this.session = config.getSettings();
        this.placementId = config.getSummary();
        this.loadType = config.getLevel();
        this.sourceName = config.getPath();
        this.slotId = config.getAuthor();
        // Reads from the session field assigned just above, so a config without settings fails
        // here with a NullPointerException.
        this.sessionKey = session.getSessionKey();
        this.listener = config.getCoverInfo();
        this.priceStrategy = config.getCallback();
        this.context = config.getAppContext();
        this.priority = config.getPosition();
        this.requestConfig = config.getMetadata();
        this.maxCount = config.getVersion();
        this.reported = false;
        this.logName = session.getLogTag() + StringDecoder.decode("");
        this.loaderList = new ArrayList<>();
        // Read once at construction; later changes to AdConfig3's debug flag do not reach this
        // chain.
        this.debugEnabled = AdConfig3.getInstance().isDebugEnabled();
        this.traceBuffer = new StringBuffer();
        this.reloadOnFail = config.isVisible();
        this.cacheEnabled = config.isEnabled();
        this.adKey = config.getTitle();
        this.sortMode = config.getPageCount();
        this.initialized = false;
    }

    /**
     * Prepares a loader and runs the onLoaderAdded hook at most once per loader, guarded by its
     * started flag; onLoaderAddedPost runs it later on TaskRunner.
     */
    private void startLoaderOnce(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader.started) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944359L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        loader.prepare();
        // The flag is set before the hook runs, so a call back into this method from the hook for
        // the same loader returns at once.
        loader.started = true;

        onLoaderAdded(loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944359L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Unlinks a loader from the chain that owns it and, when release is true, releases it. A
     * loader owned by another chain is handed to that chain; one with no owner but with links only
     * gets a trace entry.
     */
    private void detachLoader(AdLoader loader, boolean release) {
        long start = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944358L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLoaderChain2 owner = loader.getOwner();
        if (owner == this) {
            // Finds the loader by walking next links from the head; cursor ends as the loader
            // itself, or as null when the loader is not linked here.
            AdLoader cursor = headLoader;
            if (loader != cursor) {
                for (; cursor != null && cursor != loader; cursor = cursor.getNext()) ;
                if (cursor == headLoader) {
                    cursor = null;
                }
            }
            if (cursor != null) {
                // Removing the head only moves headLoader forward to the next loader.
                if (cursor == headLoader) {
                    headLoader = cursor.getNext();
                } else if (cursor == tailLoader) {
                    // Removing the tail moves tailLoader back one step and cuts the old
                    // predecessor's next link.
                    tailLoader = cursor.getPrev();
                    if (cursor.getPrev() != null) {
                        cursor.getPrev().setNext(null);
                    }
                } else {
                    // For a middle loader the two neighbours are joined to each other, skipping
                    // it.
                    if (cursor.getPrev() != null) {
                        cursor.getPrev().setNext(cursor.getNext());
                    }
                    if (cursor.getNext() != null) {
                        cursor.getNext().setPrev(cursor.getPrev());
                    }
                }
                // The removed loader's own links are cleared, so insertLoader or appendLoader can
                // link it again without stale pointers; its owner field is not changed here.
                cursor.setPrev(null);
                cursor.setNext(null);
            }
            if (release) {
                loader.release();
            }
        } else if (owner != null) {
            // The owner's call reaches the owner == this branch in that chain, so the delegation
            // goes exactly one level deep.
            owner.detachLoader(loader, release);
        } else if (loader.getPrev() != null || loader.getNext() != null) {
            traceBuffer.append(StringDecoder.decode(""));
            traceBuffer.append(StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same once-only start as startLoaderOnce, but it runs the onLoaderRemoved hook and, while the
     * chain is ready, stores a bid record built from the loader's record state and the current
     * time. postLoadTask runs it on TaskRunner.
     */
    private void startLoaderAndRecord(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader.started) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944359L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        loader.prepare();
        loader.started = true;

        onLoaderRemoved(loader);

        if (ready) {
            BidRecordCache.getInstance().putRecord(
                    false,
                    loader.getRecordState().getPlacementId(),
                    loader.getPlacementName(),
                    loader.getRecordState().getPositionKey(),
                    loader.getLoaderName(),
                    loader.getSourceType(),
                    loader.getRecordState().getPositionId(),
                    loader.getRecordState().getSummary2(),
                    false,
                    System.currentTimeMillis()
                             );
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944359L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Makes the loader the new head, first unlinking it from wherever it sits so it never appears
     * twice. For example, inserting X into A→B unlinks X, then gives X→A→B with index 0 for X.
     */
    public void insertLoader(AdLoader newLoader) {
        long start = System.currentTimeMillis();
        traceBuffer.append(StringDecoder.decode("")).append(newLoader.getLoaderName())
                .append(StringDecoder.decode("")).append(newLoader.getSortIndex())
                .append(StringDecoder.decode(""));
        // Already the head: nothing to move, and the ownership and index stay as they are.
        if (newLoader == headLoader) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944358L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        traceBuffer.append(StringDecoder.decode(""));
        // Unlinking goes through the current owner and does not release the loader, because it is
        // linked again below.
        removeLoader(newLoader, false);
        if (headLoader != null) {
            headLoader.setPrev(newLoader);
            newLoader.setNext(headLoader);
            // When the old head had no successor it was the only loader, so it becomes the tail
            // behind the new head.
            if (headLoader.getNext() == null) {
                tailLoader = headLoader;
            }
        } else {
            // Empty chain: the loader becomes both head and tail with no links.
            newLoader.setPrev(null);
            newLoader.setNext(null);
            tailLoader = newLoader;
        }
        headLoader = newLoader;
        newLoader.setOwner(this);
        // indexOfLoader counts from the head, so a new head always gets index 0.
        newLoader.setIndex(indexOfLoader(newLoader));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts loading only on a root chain. checkNoCycle must also pass, which means every loader
     * it reaches reports loaded; a repeated loader found on the way is cut out and reported, and
     * the walk still passes.
     */
    public void loadIfNeeded() {
        long start = System.currentTimeMillis();
        if (parent == null && checkNoCycle()) {
            AppLogger.debugChunked(logName, logTag + StringDecoder.decode(""));
            doLoad();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds, without throwing, an AdError2 whose code depends first on the loader's flag 8 and
     * then on the two booleans. For example, success false and timeoutError true without flag 8
     * gives 503; both false gives -500; flag 8 gives 605 whatever the booleans are.
     */
    public AdError2 createError(AdLoader finishLoader, boolean success, boolean timeoutError) {
        long start = System.currentTimeMillis();
        String tag;
        if (success) {
            // The message tag has three cases: success with flag 8, success without it, and
            // failure.
            tag = finishLoader.hasFlag(8) ? StringDecoder.decode("") : StringDecoder.decode("");
        } else {
            tag = StringDecoder.decode("");
        }
        int code;
        if (finishLoader.hasFlag(8)) {
            code = 605;
        } else {
            if (success || timeoutError) {
                code = 503;
            } else {
                code = -500;
            }
        }
        AdError2 error = new AdError2(code, tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944359L) {
            System.out.println(elapsed + "");
        }
        return error;
    }

    public boolean canShow() {
        long start = System.currentTimeMillis();
        boolean ready = this.ready;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return ready;
    }

    public long getLastUpdateTime() {
        long start = System.currentTimeMillis();
        long last = this.lastUpdateTime;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return last;
    }

    public void setLastUpdateTime(long last) {
        long start = System.currentTimeMillis();
        this.lastUpdateTime = last;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Requires the parent to have exactly the same runtime class (getClass equality, not
     * instanceof), so a subclass chain cannot be parented by its superclass. A null parent fails
     * with a NullPointerException at getClass().
     */
    public void setParent(AdLoaderChain2 parent) {
        long start = System.currentTimeMillis();
        if (parent.getClass() != this.getClass()) {
            IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944358L) {
                System.out.println(elapsed + "");
            }
            throw e;
        }
        this.parent = parent;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns true and marks the loader with status 8 and loaded when AdCacheManager4 already
     * holds an entry for its loader name and source key; otherwise it returns false. An empty
     * source key skips the lookup and returns false.
     */
    public boolean showLoaderIfValid(AdLoader targetLoader) {
        long start = System.currentTimeMillis();
        String sourceKey = targetLoader.adInfo.getSourceKey();
        // In debug mode a non-empty AdCacheManager4.cacheKeySuffix replaces the loader's source
        // key, and the new key is also written back to the loader's adInfo.
        if (AppSdk.isDebugMode() && !TextUtils.isEmpty(AdCacheManager4.cacheKeySuffix)) {
            targetLoader.adInfo.setSourceKey(AdCacheManager4.cacheKeySuffix);
            sourceKey = AdCacheManager4.cacheKeySuffix;
        }
        if (!TextUtils.isEmpty(sourceKey)) {
            AppLogger.debugChunked(StringDecoder.decode(""),
                    StringDecoder.decode("") + targetLoader.getPriceText()
                            + StringDecoder.decode("") + targetLoader.getLoaderName() + StringDecoder.decode(""));
            if (AdCacheManager4.hasEntry(targetLoader.getLoaderName(), sourceKey)) {
                AppLogger.warn(logName,
                        StringDecoder.decode("") + targetLoader.getLoaderName() +
                                StringDecoder.decode("") + sourceKey + StringDecoder.decode(""));
                targetLoader.setStatus(8);
                targetLoader.setLoaded(true);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734084944359L) {
                    System.out.println(elapsed + "");
                }
                return true;
            } else {
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + sourceKey + StringDecoder.decode(""));
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944359L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Writes a trace entry naming the loader and its sort index, then unlinks it through
     * detachLoader; shouldDestroy decides whether it is also released.
     */
    public void removeLoader(AdLoader usedLoader, boolean shouldDestroy) {
        long start = System.currentTimeMillis();
        traceBuffer.append(StringDecoder.decode("")).append(usedLoader.getLoaderName())
                .append(StringDecoder.decode("")).append(usedLoader.getSortIndex()).append(StringDecoder.decode(""));
        detachLoader(usedLoader, shouldDestroy);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The loader is started later by TaskRunner, not before this method returns, so its started
     * flag may still be false right after the call.
     */
    public void postLoadTask(AdLoader loader) {
        long start = System.currentTimeMillis();
        TaskRunner.post(() -> startLoaderAndRecord(loader), false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * True only when the loader is the one the subclass's getFirstAvailable2(false) returns; a
     * null result gives false.
     */
    public boolean isHead(AdLoader loader) {
        long start = System.currentTimeMillis();
        boolean result = false;
        AdLoader head = getFirstAvailable2(false);
        if (head != null && head == loader) {
            result = true;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Marks this chain and every ancestor as destroyed and drops each one's listener, so later
     * notifyError calls on them reach no one.
     */
    public void canShowPlaceholder() {
        long start = System.currentTimeMillis();
        destroyed = true;
        listener = null;
        AdLoaderChain2 parent = this.parent;
        if (parent != null) {
            parent.canShowPlaceholder();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    public void removeLoaderAndRelease(AdLoader loader) {
        long start = System.currentTimeMillis();
        removeLoader(loader, true);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Links the loader after the current tail, or as head and tail when the chain is empty. It
     * does not unlink the loader from another chain first. Its index is the number of loaders
     * before it, so the third loader appended to an empty chain gets 2.
     */
    public void appendLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        traceBuffer.append(StringDecoder.decode("")).append(loader.getLoaderName()).append(StringDecoder.decode(""))
                .append(loader.getSortIndex()).append(StringDecoder.decode(""));
        if (headLoader == null) {
            headLoader = loader;
        } else {
            tailLoader.setNext(loader);
            loader.setPrev(tailLoader);
        }
        tailLoader = loader;
        loader.setOwner(this);
        loader.setIndex(indexOfLoader(loader));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Implemented by subclasses.
     */
    public abstract void startLoading();

    public String getSourceName() {
        long start = System.currentTimeMillis();
        String name = sourceName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return name;
    }

    /**
     * Walks from the head and gives false at the first loader whose valid flag is false or whose
     * ready flag is true; an empty chain gives true.
     */
    public boolean isChainValid() {
        long start = System.currentTimeMillis();
        AdLoader cursor = headLoader;
        while (cursor != null) {
            if (!cursor.valid) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734084944358L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            if (cursor.ready) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734084944358L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            cursor = cursor.getNext();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    public AdPositionLoader getSession() {
        long start = System.currentTimeMillis();
        AdPositionLoader session = this.session;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return session;
    }

    public AdReport getReport() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Starts the given loader again only when it has this chain's placement id and has made no
     * request yet; null is ignored. getPlacementId() must be non-null because equals is called on
     * it.
     */
    public void finishLoader(@Nullable AdLoader failLoader) {
        long start = System.currentTimeMillis();
        if (failLoader != null && getPlacementId().equals(failLoader.getPlacementId()) && failLoader.getRequestCount() == 0) {
            failLoader.startLoad();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944359L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Counts next links from the head up to the loader. An empty chain gives -1, but a loader not
     * in a non-empty chain gives the chain length; for three loaders that is 3, not -1.
     */
    public int indexOfLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLoader cursor = headLoader;
        if (cursor == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944358L) {
                System.out.println(elapsed + "");
            }
            return -1;
        }
        int index = 0;
        while (cursor != null && cursor != loader) {
            cursor = cursor.getNext();
            index++;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return index;
    }

    /**
     * Makes the chain hold just this loader as head and tail. The previous loaders are neither
     * unlinked nor released here.
     */
    public void resetWith(AdLoader sourceLoader) {
        long start = System.currentTimeMillis();
        traceBuffer.append(StringDecoder.decode(""));
        headLoader = sourceLoader;
        tailLoader = sourceLoader;
        // A loader owned elsewhere is first unlinked from its owner without release, then head and
        // tail are set again and ownership moves to this chain. A loader already owned here keeps
        // its existing links.
        if (sourceLoader.getOwner() != this) {
            traceBuffer.append(StringDecoder.decode(""));
            removeLoader(sourceLoader, false);
            headLoader = sourceLoader;
            tailLoader = sourceLoader;
            sourceLoader.setOwner(this);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    public void addObserver(Observer observer) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Walks the next links from the head, so each call costs one step per loader.
     */
    public int getLoaderCount() {
        long start = System.currentTimeMillis();
        AdLoader cursor = headLoader;
        int count = 0;
        while (cursor != null) {
            count++;
            cursor = cursor.getNext();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

    public int getLoadType() {
        long start = System.currentTimeMillis();
        int type = loadType;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * Delegates to the session with forceNext false.
     */
    public AdLoader pollLoader(boolean useCache) {
        long start = System.currentTimeMillis();
        AdLoader loader = pollSessionLoader(useCache, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * Null-safe on the session; true only when it reports a cached loader for this placement id.
     */
    public boolean hasCachedAd() {
        long start = System.currentTimeMillis();
        boolean has = getSession() != null &&
                getSession().hasCachedLoader(placementId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return has;
    }

    /**
     * Selection is done by AdLoaderSelector using this chain's source name and session, starting
     * from the given loader.
     */
    public AdLoader findLoader(AdLoader lastLoader, boolean useCache) {
        long start = System.currentTimeMillis();
        AdLoader nextLoader = AdLoaderSelector.selectLoader(sourceName, session, lastLoader, useCache);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return nextLoader;
    }

    /**
     * Always sends an AdError2 with code 515 to the listener. Only when a loader is given does it
     * also report the same code to EventTracker with that loader's record state and the session
     * stats, or null stats when there is no session.
     */
    public void reportLoadFailure(AdLoader lastLoader) {
        long start = System.currentTimeMillis();
        AdError2 error = new AdError2();
        error.setCode(515);
        error.setMessage(StringDecoder.decode(""));
        notifyError(error);
        if (lastLoader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944358L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        EventTracker.reportAdWithInfo(lastLoader.getRecordState(), session != null ? session.getStats() : null,
                515, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the first loader from the head whose valid flag is false, or null when every loader
     * has it set or the chain is empty.
     */
    public AdLoader getFirstAvailable() {
        long start = System.currentTimeMillis();
        AdLoader cursor = headLoader;
        while (cursor != null) {
            if (!cursor.valid) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734084944358L) {
                    System.out.println(elapsed + "");
                }
                return cursor;
            }
            cursor = cursor.getNext();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Same as findLoader but asks AdLoaderSelector for several loaders, with its last argument
     * fixed to false.
     */
    public AdLoader[] findLoaders(AdLoader failedLoader, boolean ignoreOrder) {
        long start = System.currentTimeMillis();
        AdLoader[] loaders = AdLoaderSelector.
                selectLoaders(sourceName, session, failedLoader, ignoreOrder, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return loaders;
    }

    public boolean isEmpty() {
        long start = System.currentTimeMillis();
        boolean empty = headLoader == null;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return empty;
    }

    public boolean isStopped() {
        long start = System.currentTimeMillis();
        boolean stopped = this.stopped;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return stopped;
    }

    public int getPriority() {
        long start = System.currentTimeMillis();
        int priority = this.priority;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return priority;
    }

    /**
     * Posts startLoaderOnce to TaskRunner, so prepare and onLoaderAdded run later and at most once
     * for the loader.
     */
    public void onLoaderAddedPost(AdLoader loader) {
        long start = System.currentTimeMillis();
        TaskRunner.post(() -> startLoaderOnce(loader), false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Appends loader names from start through end inclusive. Stopping at end means a chain whose
     * next links loop back can still be printed without walking forever; if end is never reached,
     * the walk runs to a null link.
     */
    public void appendTraceRange(AdLoader start, AdLoader end) {
        long start1 = System.currentTimeMillis();
        AdLoader cursor = start;
        while (cursor != null) {
            traceBuffer.append(cursor.getLoaderName());
            traceBuffer.append(StringDecoder.decode(""));
            if (cursor == end) {
                cursor = null;
            } else {
                cursor = cursor.getNext();
            }
        }
        long elapsed = System.currentTimeMillis() - start1;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    public void notifyError(AdError2 error) {
        long start = System.currentTimeMillis();
        // The field is read once, so the null check and the call use the same reference even if
        // canShowPlaceholder clears the field in between.
        AdFailureListener listener = this.listener;
        if (listener == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944358L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        listener.onFailure(error);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Called by loadIfNeeded only on a root chain that passed checkNoCycle.
     */
    public abstract void doLoad();

    public abstract void showAd(Activity activity, int container);

    /**
     * Stores the loader in the session under the given key.
     */
    public void cacheLoader(String cacheKey, AdLoader loader) {
        long start = System.currentTimeMillis();
        session.attachLoader(cacheKey, loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Uses the subclass's getFirstAvailable2 with true; isHead uses the same method with false.
     */
    public AdLoader getReadyLoader() {
        long start = System.currentTimeMillis();
        AdLoader loader = getFirstAvailable2(true);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    public abstract void stopLoading();

    /**
     * Hook run by startLoaderAndRecord after the loader is prepared and marked started.
     */
    public abstract void onLoaderRemoved(AdLoader newLoader);

    /**
     * Hook run by startLoaderOnce after the loader is prepared and marked started.
     */
    public abstract void onLoaderAdded(AdLoader loader);

    /**
     * Turns adapter prices into spans. The first pass skips negative prices and finds the top
     * price and key and the mean of the rest. The second pass looks up a span per key when
     * subChain is non-null. The results go to resultMap, to the loaders when loadType is 0, to the
     * session, and to subChain and its ancestors.
     */
    public void applyBidPrices(Map<String, Double> prices, final AdLoaderChain2 subChain) {
        long start = System.currentTimeMillis();
        double topPrice = 0.0d;
        double avgPrice = 0.0d;
        String topKey = StringDecoder.decode("");
        final AdPositionLoader.TimedAdCache summary = new AdPositionLoader.TimedAdCache(session);
        Map<String, OfflineMediaHelper.TimeSpan> spanMap = null;
        OfflineMediaHelper.TimeSpan topSpan = null;
        // With an empty map this block is skipped: resultMap becomes null and the top span is
        // built from 0.0, 0.0 and the default key.
        if (prices.size() > 0) {
            spanMap = new HashMap<>();
            double sum = 0.0d;
            int validCount = 0;
            for (Map.Entry<String, Double> entry : prices.entrySet()) {
                double price = entry.getValue();
                String adapterKey = entry.getKey();
                if (price < 0.0d) {
                    continue;
                }
                validCount++;
                // Strictly greater, so among equal top prices the first one in the map's iteration
                // order keeps topKey.
                if (topPrice < price) {
                    topKey = adapterKey;
                    topPrice = price;
                }
                sum += price;
            }
            // The mean uses only non-negative prices. For example {a: 2.0, b: 4.0, c: -1.0} gives
            // validCount 2, top 4.0 under b and average 3.0. When every price is negative or zero
            // the average stays 0.0.
            if (sum > 0.0d) {
                avgPrice = sum / validCount;
            }
            // The average is added to the caller's map under a decoded key before the second loop,
            // so that entry also gets a span lookup.
            prices.put(StringDecoder.decode(""), avgPrice);
            for (Map.Entry<String, Double> entry : prices.entrySet()) {
                String adapterKey = entry.getKey();
                // Only the label used in log lines changes for the average entry; the span map
                // still uses the real key.
                String adapterLabel = StringDecoder.decode("").equals(adapterKey) ? StringDecoder.decode("") : adapterKey;
                OfflineMediaHelper.TimeSpan span = null;
                if (subChain != null) {
                    double priceValue = entry.getValue();
                    boolean isFallback = false;
                    // negative prices fall back to the top price
                    if (priceValue < 0.0d) {
                        // In the example above, c's -1.0 is looked up as 4.0, and its span is
                        // labelled with b.
                        priceValue = topPrice;
                        isFallback = true;
                    }
                    AppLogger.info(logName, logTag + StringDecoder.decode("") + adKey + StringDecoder.decode("") + adapterLabel + StringDecoder.decode("") + priceValue + StringDecoder.decode(""));
                    span = OfflineMediaHelper.findSpan(sortMode, adKey, priority, priceValue, adapterKey);
                    // topSpan starts as the first span looked up and is replaced by the span for
                    // topKey; that span may be null, which the code after the loop handles.
                    if (topSpan == null || adapterKey.equals(topKey)) {
                        topSpan = span;
                    }
                    if (span == null) {
                        AppLogger.warn(logName, logTag + StringDecoder.decode("")
                                + adKey + StringDecoder.decode("") + adapterLabel
                                + StringDecoder.decode("") + priceValue + StringDecoder.decode(""));
                        // A price with no matching span is counted as a failed bid against the
                        // sub-chain's source name, and its key maps to null.
                        AdConfig3.getInstance().recordFailedBid(subChain.getSourceName());
                    } else {
                        // Every found span gets the same top price, average and top key, whatever
                        // its own price was.
                        span.end = topPrice;
                        span.start = avgPrice;
                        span.tag = topKey;
                        if (isFallback) {
                            span.label = topKey;
                        }
                        AppLogger.info(logName, logTag + StringDecoder.decode("") + adKey
                                + StringDecoder.decode("") + adapterLabel
                                + StringDecoder.decode("") + priceValue
                                + StringDecoder.decode("") + span.describe());
                        summary.addAdListener(span);
                    }
                }
                // When subChain is null, every key, including the average entry, maps to a null
                // span.
                spanMap.put(adapterKey, span);
            }
            if (loadType == 0) {
                AdLoader cursor = headLoader;
                while (cursor != null) {
                    // Each loader gets the span for its ad source's slot key, or a new span built
                    // from adKey, top price, average and top key when the map has none.
                    OfflineMediaHelper.TimeSpan span = spanMap.get(cursor.getAdSource().getSlotKey());
                    if (span == null) {
                        span = OfflineMediaHelper.TimeSpan.create(adKey, topPrice, avgPrice, topKey);
                    }
                    cursor.setSpan(span, null);
                    cursor = cursor.getNext();
                }
            }
        }
        resultMap = spanMap;
        if (topSpan == null) {
            topSpan = OfflineMediaHelper.TimeSpan.create(adKey, topPrice, avgPrice, topKey);
        }
        if (getSession() != null) {
            getSession().applyStatus(placementId, topSpan);
        }
        // The walk sets resultMap on subChain and each ancestor. The subclass check runs after
        // stepping up, so topSpan is set only on ancestors that are AdLoaderSubChain, never on
        // subChain itself. This chain is updated only if it lies on that path.
        AdLoaderChain2 parentChain = subChain;
        while (parentChain != null) {
            parentChain.resultMap = spanMap;
            parentChain = parentChain.parent;
            if (parentChain instanceof AdLoaderSubChain) {
                ((AdLoaderSubChain) parentChain).topSpan = topSpan;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    public abstract boolean isLoaded();

    /**
     * Orders two loaders by eCPM, then priority level, then sort index, giving 1 when source ranks
     * higher. For example, equal eCPM 1.5 with levels 2 and 1 gives 1. Two non-null loaders never
     * give 0: equal sort indexes give -1. A non-null loader ranks above null, and two nulls give
     * 0.
     */
    public int comparePriority(AdLoader source, AdLoader target) {
        long start = System.currentTimeMillis();
        int result = 0;
        if (source != null && target != null) {
            if (source.getEcpm() == target.getEcpm()) {
                if (source.getPriorityLevel() == target.getPriorityLevel()) {
                    result = source.getSortIndex() > target.getSortIndex() ? 1 : -1;
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1734084944358L) {
                        System.out.println(elapsed + "");
                    }
                    return result;
                } else {
                    result = source.getPriorityLevel() > target.getPriorityLevel() ? 1 : -1;
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1734084944358L) {
                        System.out.println(elapsed + "");
                    }
                    return result;
                }
            } else {
                result = source.getEcpm() > target.getEcpm() ? 1 : -1;
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734084944358L) {
                    System.out.println(elapsed + "");
                }
                return result;
            }
        }
        if (source != null && target == null) {
            result = 1;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944358L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        if (source == null && target != null) {
            result = -1;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944358L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public String getPlacementId() {
        long start = System.currentTimeMillis();
        String placementId = this.placementId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return placementId;
    }

    /**
     * Walks from the head with a set of visited loaders, using AdLoader's equals and hashCode. It
     * returns false at the first loader that does not report loaded, even if a repeat comes later.
     * On a repeat it traces the chain from head to the repeated loader, clears the next link of
     * that loader's prev, reports the trace with code 1, ends the walk and returns true.
     */
    public boolean checkNoCycle() {
        long start = System.currentTimeMillis();
        AdLoader cursor = headLoader;
        Set<AdLoader> visited = new HashSet<>();
        while (cursor != null) {
            if (!isLoaded(cursor)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734084944358L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            if (visited.contains(cursor)) {
                // cycle found: record the chain and cut the link into the repeated loader
                traceBuffer.append(StringDecoder.decode(""));
                appendTraceRange(headLoader, cursor);
                traceBuffer.append(StringDecoder.decode(""));
                AdLoader prev = cursor.getPrev();
                if (prev != null) {
                    prev.setNext(null);
                }
                EventTracker.reportCodeAndMessage(1, traceBuffer.toString());
                cursor = null;
            } else {
                visited.add(cursor);
                cursor = cursor.getNext();
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    public boolean isFilled() {
        long start = System.currentTimeMillis();
        boolean filled = this.filled;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return filled;
    }

    /**
     * Used by checkNoCycle, so subclasses can change the per-loader loaded test by overriding it.
     */
    public boolean isLoaded(AdLoader loader) {
        long start = System.currentTimeMillis();
        boolean result = loader.isLoaded();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Subclass picks a loader; isHead passes false and getReadyLoader passes true.
     */
    public abstract AdLoader getFirstAvailable2(boolean loaded);

    /**
     * Selection is done by the session; forceNext is passed through unchanged.
     */
    public AdLoader pollSessionLoader(boolean useCache, boolean forceNext) {
        long start = System.currentTimeMillis();
        AdLoader loader = session.selectBestLoader(useCache, forceNext);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * Among loaders whose ready flag is set, keeps the one with the highest eCPM, then priority
     * level, then sort index, ranked the same way as comparePriority. When all three are equal the
     * earlier loader in the list stays. For example, two ready loaders at eCPM 3.0 with equal
     * level and sort indexes 1 and 4 give the one at 4. A null or empty list, or no ready loader,
     * gives null.
     */
    public AdLoader selectBestLoader(List<AdLoader> loaders) {
        long start = System.currentTimeMillis();
        if (loaders == null || loaders.size() == 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944358L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        AdLoader bestLoader = null;
        for (AdLoader loader : loaders) {
            if (loader.ready) {
                if (bestLoader == null) {
                    bestLoader = loader;
                } else if (bestLoader.getEcpm() < loader.getEcpm()
                        || (bestLoader.getEcpm() == loader.getEcpm() &&
                        (bestLoader.getPriorityLevel() < loader.getPriorityLevel()
                                || (bestLoader.getPriorityLevel() == loader.getPriorityLevel()
                                && bestLoader.getSortIndex() < loader.getSortIndex())))) {
                    bestLoader = loader;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return bestLoader;
    }

    /**
     * Calls destroy only on the head loader when asked and then drops headLoader; tailLoader and
     * the other loaders' links are not changed here.
     */
    public void clearLoaders(boolean destroy) {
        long start = System.currentTimeMillis();
        AdLoader head = headLoader;
        if (head == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944358L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (destroy) {
            head.destroy();
        }
        headLoader = null;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Tries to replace the chain's contents with a loader from AdLoaderCache2 and returns true
     * only when a replacement was put in place. It returns false when there is no session, when
     * the session is not initialized, or when the cached loader already belongs to this session.
     */
    public boolean requestNextLoader(AdLoader updateLoader) {
        long start = System.currentTimeMillis();
        AdPositionLoader session = this.session;
        if (session != null) {
            if (!session.isInitialized()) {
                AppLogger.info(logName, logTag + StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734084944358L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            // Looks up a cached loader by the session's position, slot and request ids.
            AdLoader cachedLoader = AdLoaderCache2.getRequestFactory().findCachedLoader(this.session.getPositionId(),
                    this.session.getSlotId(), this.session.getRequestId(), false);
            if (cachedLoader != null) {
                if (cachedLoader.getSession() != this.session) {
                    AppLogger.info(logName, logTag + StringDecoder.decode(""));
                    // With no loader to compare, a pooled loader from another session's cache
                    // replaces the chain outright and the chain is marked filled.
                    if (updateLoader == null) {
                        AdLoader replaceLoader = AdLoaderCache2.getRequestFactory().loadFromPool(this.session.getPositionId(),
                                this.session.getSlotId(), this.session.getRequestId());
                        if (replaceLoader != null) {
                            AppLogger.info(logName, logTag + StringDecoder.decode(""));
                            traceBuffer.append(StringDecoder.decode(""));
                            resetWith(replaceLoader);
                            filled = true;
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1734084944358L) {
                                System.out.println(elapsed + "");
                            }
                            return true;
                        }
                    } else if (updateLoader.getEcpm() < cachedLoader.getEcpm()) {
                        AppLogger.info(logName, logTag + StringDecoder.decode(""));
                        AdLoader replaceLoader = AdLoaderCache2.getRequestFactory().loadFromPool(this.session.getPositionId(),
                                this.session.getSlotId(), this.session.getRequestId());
                        if (replaceLoader != null) {
                            traceBuffer.append(StringDecoder.decode(""));
                            // The outbid loader is unlinked without release and put back into the
                            // session cache under sessionKey, and its config is applied again in
                            // its own session before the pooled loader takes over. filled is not
                            // set on this path.
                            removeLoader(updateLoader, false);
                            cacheLoader(sessionKey, updateLoader);
                            if (updateLoader.getSession() != null) {
                                updateLoader.getSession().applyLoaderConfig(updateLoader.getPlacementId(), updateLoader);
                            }
                            traceBuffer.append(StringDecoder.decode(""));
                            resetWith(replaceLoader);
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1734084944358L) {
                                System.out.println(elapsed + "");
                            }
                            return true;
                        }
                    }
                } else {
                    AppLogger.info(logName, logTag + StringDecoder.decode(""));
                }
            } else {
                AppLogger.info(logName, logTag + StringDecoder.decode(""));
                // With nothing cached, the default cache is used only when AdSwitchManager allows
                // the pool for this slot and no loader was passed in.
                boolean allowed = AdSwitchManager.getInstance().
                        isPoolAllowed(this.session.getSlotId(),
                                PositionConfigHelper.getPositionConfig(this.session.getSlotId()));
                if (updateLoader == null && allowed) {
                    AppLogger.info(logName, logTag + StringDecoder.decode(""));
                    AdLoader replaceLoader = AdLoaderCache2.getDefaultLogger().getCachedLoader(this.session.getCacheKey());
                    if (replaceLoader != null) {
                        AppLogger.info(logName, logTag + StringDecoder.decode(""
                        ) + replaceLoader.getLoaderName() + StringDecoder.decode("") + replaceLoader.getStatusText());
                        traceBuffer.append(StringDecoder.decode(""));
                        resetWith(replaceLoader);
                        filled = true;
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1734084944358L) {
                            System.out.println(elapsed + "");
                        }
                        return true;
                    }
                } else if (!allowed) {
                    AppLogger.debugChunked(logName, StringDecoder.decode("") + this.session.getSlotId() + StringDecoder.decode(""));
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    public AdLoaderChain2 getParent() {
        long start = System.currentTimeMillis();
        AdLoaderChain2 parent = this.parent;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return parent;
    }

    /**
     * Walks from the head towards the loader and gives false when a loader before it has its valid
     * flag cleared or is ready but not shown. The walk ends early with true at the end of the
     * chain or once the next sort index is above the target's. For example, with head sort index 0
     * and next 2, target 1 gives true after one step. headLoader must be non-null when loader is
     * not null.
     */
    public boolean canReachLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLoader cursor = headLoader;
        while (cursor != loader) {
            if (!cursor.valid) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734084944358L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            if (cursor.ready && !cursor.shown) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734084944358L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            cursor = cursor.getNext();
            if (cursor == null || cursor.getSortIndex() > loader.getSortIndex()) {
                break;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Builds a loader through the session for this chain's placement id.
     */
    public AdLoader createLoader(String sdkConfigKey, int adLevel) {
        long start = System.currentTimeMillis();
        AdLoader loader = session.createLoaderFor(sdkConfigKey, placementId, adLevel);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    public boolean isReported() {
        long start = System.currentTimeMillis();
        boolean reported = this.reported;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return reported;
    }

    public boolean isInitialized() {
        long start = System.currentTimeMillis();
        boolean initialized = this.initialized;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
        return initialized;
    }

    /**
     * Releases through the session by this chain's placementId; getSession() must be non-null
     * here.
     */
    public void releaseLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        getSession().releaseLoaderFor(placementId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944358L) {
            System.out.println(elapsed + "");
        }
    }
}
