/*
 * Keeps, per string key, a concurrent sorted set of AdLoaderEntry wrappers around ad loaders and
 * hands loaders out of those sets. Callers store loaders through addLoader or mergeLoaders, which
 * insert entries and then trim the set with assignPriorities. Callers fetch through acquireLoader
 * (one loader) or selectLoaders (up to two); both first run cleanupExpired, so expired, flagged or
 * consumed entries are reported and dropped before any choice is made. A choice walks a set in its
 * own order, can restrict biddable keys to a matching source id or display name, and lets
 * selectTopLoader replace the head with a tied entry that matches the request better. The map
 * loaderSets is the shared state, and getLoaderSet and getAllLoaderSets hand its sets out live
 * rather than as copies.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Subclasses inherit all storage and selection logic; noteCapacity is the one empty public hook,
 * called when cleanup empties a set.
 */
public abstract class AdLoaderCache2 {

    /**
     * Tag passed to most AppLogger.info calls of this instance; the tag constructor extends it,
     * while the no-argument constructor leaves only the decoded prefix.
     */
    public String logTag = StringDecoder.decode("");
    /**
     * When true, assignPriorities returns at once, so sets are no longer trimmed; no other method
     * in this class reads it.
     */
    public boolean closed = false;
    /**
     * Key to sorted entry set. Each set orders entries by AdLoaderEntry's own ordering, and the
     * selection methods treat earlier entries as preferred. Sets are changed in place by cleanup,
     * trimming and removal, except by removeFromSet, which stores a new set under the key.
     */
    public final Map<String, ConcurrentSkipListSet<AdLoaderEntry>> loaderSets = new ConcurrentHashMap<>();

    /**
     * Holds one shared instance of each helper, built once when Providers is first initialized;
     * the outer static getters delegate here, so every caller receives the same objects.
     */
    public static class Providers {
        private static final AdStore trackerInstance = new SimpleTracker();
        private static final LoaderManager2 reporterInstance = new AdLoaderManager();
        private static final AdFactory factoryInstance = new AdLoaderCache();
        private static final Logger loggerInstance = new AdCacheManager3();

        private Providers() {}

        public static AdStore getTracker() {
            return trackerInstance;
        }
        public static Logger getLogger() {
            return loggerInstance;
        }
        public static LoaderManager2 getReporter() {
            return reporterInstance;
        }
        public static AdFactory getFactory() {
            return factoryInstance;
        }
    }
    /**
     * Returns the single shared factory held by Providers, not a new object per call; the three
     * getters below behave the same way for their types.
     */
    public static AdFactory getRequestFactory() {

        return Providers.getFactory();
    }
    public static AdStore getDefaultTracker() {

        return Providers.getTracker();
    }
    public static LoaderManager2 getLoaderManager() {

        return Providers.getReporter();
    }
    public static Logger getDefaultLogger() {

        return Providers.getLogger();
    }
    public AdLoaderCache2() {}

    /**
     * Builds logTag as the default prefix followed by a decoded separator and then tag.
     */
    public AdLoaderCache2(String tag){
        logTag += (StringDecoder.decode("")+ tag);
    }

    /**
     * Unlike the shared getters, each create method returns a new object. The name gets a decoded
     * prefix before it is passed on, except in createLoaderManager, which passes name unchanged
     * together with true.
     */
    public static AdStore createSimpleTracker(String name) {

        return new SimpleTracker(StringDecoder.decode("")+ name);
    }
    public static LoaderManager2 createLoaderManager(String name) {

        return new AdLoaderManager(name, true);
    }
    public static Logger createLogger(String name) {

        return new AdCacheManager3(StringDecoder.decode("")+ name);
    }
    /**
     * Idle means present in the cache but holding nothing usable: a ready count of zero and not
     * preloaded. A null loader is never idle. Example: ready count 0 and not preloaded gives true;
     * ready count 0 but preloaded gives false; ready count 2 gives false.
     */
    public boolean isLoaderIdle(AdLoader pL) {
        if (pL == null) {
            return false;
        }

            return pL.getReadyCount() == 0 && !pL.isPreloaded();

    }


    /**
     * Reads BidConfig on every call, so a change to the bid setting takes effect at once for idle
     * skipping and for the defaults used by hasLoaderFor and hasReadyLoader.
     */
    public boolean isFeatureEnabled() {
            return BidConfig.getInstance().isBidEnabled();

    }
    /**
     * Passes no slot and no tag, so if the key counts as biddable no entry can match and the
     * result is false.
     */
    public boolean hasLoaderForKey(String sourceName, boolean includeExpired) {

        return hasLoader(sourceName,null,null, includeExpired);
    }

    /**
     * Runs cleanup, then reports whether any surviving entry's loader has a positive ready count.
     * It ignores slots and tags, and collects entries into a list only to test whether that list
     * is empty.
     */
    private boolean hasActiveLoader(String sourceName) {
        if(sourceName == null) {
            return false;
        }
        if(this.loaderSets.containsKey(sourceName)) {
            ConcurrentSkipListSet<AdLoaderEntry> loaderSet = this.loaderSets.get(sourceName);
            if(loaderSet != null && !loaderSet.isEmpty()) {
                this.cleanupExpired(loaderSet);
            }
            List<AdLoaderEntry> activeEntries = new ArrayList<>();
            if(loaderSet != null) {
                for(AdLoaderEntry entry : loaderSet) {
                    AdLoader loader = entry.loader;
                    if(loader != null && loader.getReadyCount() > 0) {
                        activeEntries.add(entry);
                    }
                }
            }
            return !activeEntries.isEmpty();
        }
        return false;
    }

    /**
     * Answers whether the key holds a usable entry. The includeExpired flag actually relaxes
     * readiness: on a plain key, true accepts any surviving entry and false needs a positive ready
     * count; on a biddable key, false skips idle loaders. Cleanup runs first, so expired, flagged
     * and consumed entries never count.
     */
    public boolean hasLoader(String sourceName, String slotName, String tagFilter, boolean includeExpired) {
        if(sourceName == null || !this.loaderSets.containsKey(sourceName)) {
            return false;
        } else {
            ConcurrentSkipListSet<AdLoaderEntry> loaderSet = this.loaderSets.get(sourceName);
                // Cleanup may remove every entry, which is why the set is tested for emptiness
                // again below.
                if(loaderSet != null && !loaderSet.isEmpty()) {
                    this.cleanupExpired(loaderSet);
                }

            if(loaderSet != null && !loaderSet.isEmpty()) {
                // A key counts as biddable only when it starts with the decoded prefix and
                // BidConfig lists slotName as a bid slot; only then do source id and display name
                // matter.
                boolean isBiddable = sourceName.startsWith(StringDecoder.decode(""))&&BidConfig.getInstance().isBidSlot(slotName);

                if(!isBiddable) {
                    if(includeExpired) {
                        return true;
                    }

                    // One loader with a ready ad is enough, wherever it sits in the set.
                    for(AdLoaderEntry loaderEntry : loaderSet){
                        if(loaderEntry.loader.getReadyCount() > 0) {
                            return true;
                        }
                    }

                }else {
                    for(AdLoaderEntry sortedSetItem : loaderSet) {
                        // Skipping uses isLoaderIdle rather than the ready count, so a preloaded
                        // loader with no ready ads still counts when includeExpired is false.
                        boolean skipIdleLoader = !includeExpired && isLoaderIdle(sortedSetItem.loader);
                        // A match needs the source id to equal slotName or the display name to
                        // equal tagFilter; empty values never match. Example: source id s1 with
                        // slotName s1 matches even when the display name differs from tagFilter.
                        boolean match = !TextUtils.isEmpty(sortedSetItem.loader.getSourceId()) && sortedSetItem.loader.getSourceId().equals(slotName)
                                        || !TextUtils.isEmpty(sortedSetItem.loader.getDisplayName()) && sortedSetItem.loader.getDisplayName().equals(tagFilter);

                        if(!skipIdleLoader && match ) {
                            return true;
                        }
                    }
                }

                return false;
            } else {
                return false;
            }
        }
    }



    /**
     * Returns the stored set itself, so changes made by the caller alter the cache. The result is
     * null when the key is null or absent. With clean true, cleanup runs first and may report and
     * drop entries.
     */
    public Set<AdLoaderEntry> getLoaderSet(String sourceName, boolean clean) {
        if(sourceName == null) {
            return null;
        } else if(this.loaderSets.containsKey(sourceName)) {
            ConcurrentSkipListSet<AdLoaderEntry> loaderSet = this.loaderSets.get(sourceName);
                if(clean && loaderSet != null && loaderSet.size() > 0) {
                    this.cleanupExpired(loaderSet);
                }

            return loaderSet;
        } else {
            return null;
        }
    }

    /**
     * Same as getLoaderSet without cleanup, so the returned set may still hold expired or consumed
     * entries.
     */
    public Set<AdLoaderEntry> getLoaders(String sourceName) {
        return this.getLoaderSet(sourceName, false);
    }

    /**
     * With loaderType 1 this returns true for loaders that timed out or were invalidated; any
     * other type returns true only for loaders that are neither. findLoader uses it to ask for one
     * group or the other.
     */
    private boolean isValid(AdLoader loader, int loaderType) {
        if (loaderType == 1) {
            return loader.isTimedOut() || loader.isInvalidated();
        }
        return !loader.isTimedOut() && !loader.isInvalidated();
    }

    /**
     * Given the entry a caller is about to hand out, looks for other entries with exactly the same
     * eCPM. If any exist, it returns the one that best fits the request's source id and tag;
     * otherwise it returns top unchanged. Candidates are entries other than top that are unexpired
     * and unconsumed, not idle when the request is not forced and bidding is on, and, in strict
     * mode, not filtered.
     */
    private AdLoaderEntry selectTopLoader(LoadRequest2 request, AdLoaderEntry top, ConcurrentSkipListSet<AdLoaderEntry> loaders) {

        String sourceId = request.getKey();
        String loaderId = request.getSourceName();
        String tagName = request.getTagFilter();
        boolean isBoosted = request.isForceLoad();
        boolean isStrict = request.isStrict();

        // Without a source id or tag there is nothing to rank tied entries by, so top is returned
        // as it is.
        if(!TextUtils.isEmpty(loaderId) || !TextUtils.isEmpty(tagName)) {
            List<AdLoaderEntry> validEntries = new ArrayList<>();
            // Ties are tested by exact double equality against this value.
            double topRate = top.loader.getEcpm();

            for(AdLoaderEntry entry : loaders) {
                AdLoader loader = entry.loader;
                if(loader != null && !entry.isExpired() && !loader.isConsumed()) {
                    if(entry != top) {
                        // Idle entries are only logged and skipped; they do not end the scan. Only
                        // a candidate that passes these checks but has a different eCPM stops it.
                        if(!isBoosted && isFeatureEnabled() && isLoaderIdle(loader)) {
                            AppLogger.info(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + (loader.getPositionLoader() == null?"":loader.getPositionLoader().getDisplayName()) + StringDecoder.decode(""));
                        } else if(!isStrict || !LoaderFilter.isFiltered(loader)) {
                            if(topRate == loader.getEcpm()) {
                                // top is excluded from the loop, so it is added once, just before
                                // the first tie; a non-empty list therefore always holds top plus
                                // at least one tied entry.
                                if(validEntries.size() == 0) {
                                    validEntries.add(top);
                                }

                                validEntries.add(entry);
                            } else {
                                // the set is ordered, so the first different eCPM ends the group of equals
                                break;
                            }
                        }
                    }
                }
            }

            if(validEntries.size() > 0) {
                // Ranking: an entry whose source id equals loaderId comes before one that does
                // not. Between two that both miss, a display name equal to tagName wins. All
                // remaining ties go to the smaller load time. Example: top with source A and load
                // time 5, and B whose source equals loaderId with load time 9, sort as B then top.
                Collections.sort(validEntries, (arg0, arg1)-> {
                    boolean m0 = arg0.loader.getSourceId().equals(loaderId);
                    boolean m1 = arg1.loader.getSourceId().equals(loaderId);
                    boolean t0 = arg0.loader.getDisplayName()!=null&&arg0.loader.getDisplayName().equals(tagName);
                    boolean t1 = arg1.loader.getDisplayName()!=null&&arg1.loader.getDisplayName().equals(tagName);

                    if(!m0 || !m1) {
                        if (m0&&!m1){
                            return -1;
                        }else if (!m0&&m1){
                            return 1;
                        }else if (t0&&t1){
                            return arg0.getLoadTime() < arg1.getLoadTime()?-1:1;
                        }else if (t0&&!t1){
                            return -1;
                        }else if ((!t0&&t1)){
                            return 1;
                        }else {
                            return arg0.getLoadTime() < arg1.getLoadTime()?-1:1;
                        }
                    } else {
                        return arg0.getLoadTime() < arg1.getLoadTime()?-1:1;
                    }
                });

                // Logs the ranked candidates before the head is taken.
                this.persistLoaders(validEntries, sourceId, loaderId, tagName);

                // The head of the ranking replaces top, so the returned entry may differ from the
                // one passed in.
                top = validEntries.get(0);
                AppLogger.info(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + top.loader.getSourceId() + StringDecoder.decode("") + top.loader.getAdId());
            } else {
                AppLogger.info(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + top.loader.getAdId());
            }
        }

        return top;
    }

    /**
     * Only writes a log line: the request's source, slot and tag, then one segment per candidate
     * with source id, eCPM, ad id, title, load count and load time. Nothing is stored.
     */
    private void persistLoaders(List<AdLoaderEntry> loaders, String sourceId, String slotId, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(sourceId);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(slotId);
        sb.append(StringDecoder.decode(""));
        sb.append(tag);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);
        for(AdLoaderEntry item : loaders) {
            sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(item.loader.getSourceId()).append(StringDecoder.decode("")).append(item.loader.getEcpm()).append(StringDecoder.decode("")).append(item.loader.getAdId()).append(StringDecoder.decode("")).append(item.loader.getSourceInfo().getTitle()).append(StringDecoder.decode("")).append(item.loader.getLoadCount()).append(StringDecoder.decode("")).append(item.getLoadTime()).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        }

        sb.append(StringDecoder.decode(""));
        AppLogger.info(this.logTag, sb.toString());
    }
    /**
     * Looks across the whole map for sets stored under keys derived from the entry's position
     * loader: the decoded prefix plus the slot key, the decoded prefix plus the bid key, or the
     * display name. It takes the first entry of each such non-empty set and keeps the one with the
     * largest load count, with the earlier key winning ties. If that entry's load count is below
     * the given entry's, the given entry itself is returned; with no matching set the result is
     * null.
     */
    private AdLoaderEntry findRedundantLoader(AdLoaderEntry redundantLoader) {
        AdPositionLoader positionLoader = redundantLoader.loader.getPositionLoader();
        String slotKey = "";
        if(positionLoader != null) {
            slotKey = StringDecoder.decode("")+ redundantLoader.loader.getPositionLoader().getSlotKey();
        }

        String bidKey = "";
        if(redundantLoader.loader.getPositionLoader() != null) {
            bidKey = StringDecoder.decode("")+ redundantLoader.loader.getPositionLoader().getBidKey();
        }

        String displayName = "";
        if(redundantLoader.loader.getPositionLoader() != null) {
            displayName = redundantLoader.loader.getPositionLoader().getDisplayName();
        }

        AdLoaderEntry maximumEntry = null;

        // Another thread can empty a set between the size check and first(), which then throws
        // NoSuchElementException. The catch keeps the maximum found so far but stops the scan of
        // the remaining keys.
        try {
            for(String key : this.loaderSets.keySet()) {
                if(key.equals(slotKey) || key.equals(bidKey) || key.equals(displayName)) {
                    ConcurrentSkipListSet<AdLoaderEntry> loaderSet = this.loaderSets.get(key);
                    if(loaderSet != null && loaderSet.size() != 0) {
                        if(maximumEntry == null) {
                            maximumEntry = loaderSet.first();
                        } else {
                            double maxValue = maximumEntry.loader.getLoadCount();
                            double currentValue = loaderSet.first().loader.getLoadCount();
                            maximumEntry = maxValue < currentValue?loaderSet.first():maximumEntry;
                        }
                    }
                }
            }
        } catch (NoSuchElementException e) {
        }

        // Example: the best first entry has load count 3 and the given entry has 5, so the given
        // entry is returned; with 7 against 5 the other entry is returned.
        AdLoaderEntry result = maximumEntry != null && maximumEntry.loader.getLoadCount() < redundantLoader.loader.getLoadCount()?redundantLoader:maximumEntry;

        return result;
    }

    /**
     * Logs a loader leaving the cache. When bidding is enabled and the loader has no ready ads, it
     * is merged with the second loader through AdLoaderMerger if it has a position loader;
     * otherwise a warning is logged. The second argument may be null, because cleanupExpired
     * passes null when no redundant entry is found.
     */
    private void reportBidAndSsp(AdLoader winner, AdLoader loser) {
        if(!BidConfig.getInstance().isBidEnabled()) {
            AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + winner.getSourceInfo().getTitle() + StringDecoder.decode("") + winner.getSourceId() + " " + winner.getAdId() + " " + winner.getEcpm() + StringDecoder.decode(""));
            AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + winner.getSourceId() + " " + winner.getAdId() + StringDecoder.decode(""));
        } else {
            AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            // A loader that still holds ready ads is only logged and never merged.
            if(winner == null || winner.getReadyCount() != 0) {
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + winner.getSourceInfo().getTitle() + StringDecoder.decode("") + winner.getSourceId() + " " + winner.getAdId() + " " + winner.getEcpm() + StringDecoder.decode(""));
            } else {
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + winner.getSourceInfo().getTitle() + StringDecoder.decode("") + winner.getSourceId() + " " + winner.getAdId() + " " + winner.getEcpm() + StringDecoder.decode(""));
                if(winner.getPositionLoader() != null) {
                    AdLoaderMerger.merge(winner, loser);
                } else {
                    AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + winner.getSourceInfo().getTitle() + StringDecoder.decode("") + winner.getSourceId() + " " + winner.getAdId() + " " + winner.getEcpm() + StringDecoder.decode(""));
            }

        }
    }

    /**
     * Returns the loader with the larger load count and keeps first on ties; a null on either side
     * yields the other. Example: counts 4 and 4 return first; counts 2 and 6 return second.
     */
    private AdLoader pickHigherScore(AdLoader first, AdLoader second) {
        if(first == null) {
            return second;
        }
        if(second == null) {
            return first;
        }
        if(!(first.getLoadCount() >= second.getLoadCount())) {
            first = second;
        }
        return first;
    }

    /**
     * Writes consecutive order values in the set's iteration order, starting at offset. Example:
     * offset 1 with three entries gives orders 1, 2 and 3.
     */
    private void renumberLoaders(ConcurrentSkipListSet<AdLoaderEntry> loaders, int offset) {
        if(loaders != null) {
            for(AdLoaderEntry entry : loaders) {
                entry.loader.setOrder(offset++);
            }
        }
    }

    /**
     * Removes and reports every entry that is expired, flagged with status 4, 8 or 2, or consumed.
     * The checks run in that order, so an expired entry is always reported as status 1 even if it
     * also carries a flag. Removing while iterating is allowed because a ConcurrentSkipListSet
     * iterator is weakly consistent and does not throw.
     */
    public void cleanupExpired(ConcurrentSkipListSet<AdLoaderEntry> loaders) {
        if(loaders == null) {
            return;
        }
        boolean isChanged = false;
        // Holds the priority of the last entry visited, whether kept or removed; it is passed to
        // noteCapacity if the set ends up empty.
        int lastPriority = -1;

        for(AdLoaderEntry entry : loaders) {
            AdLoader loader = entry.loader;
            lastPriority = loader.getPriority();

            if(entry.isExpired()) {
                // Reporting comes before removal, so the dump that reportAdFull attaches still
                // lists this entry when its position id names this same set.
                this.reportAdFull(loader, 1, 0);
                // findRedundantLoader can return this same entry, in which case reportBidAndSsp
                // receives the same loader twice.
                AdLoaderEntry redundantEntry = this.findRedundantLoader(entry);
                boolean ret = loaders.remove(entry);
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + loader.getSourceId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + ret);
                this.reportBidAndSsp(entry.loader, redundantEntry == null?null:redundantEntry.loader);
            } else if(loader.hasStatus(4)) {
                this.reportAdFull(loader, 3, 4);
                loaders.remove(entry);
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + loader.getSourceId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
            } else if(loader.hasStatus(8)) {
                this.reportAdFull(loader, 3, 8);
                loaders.remove(entry);
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + loader.getSourceId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
            } else if(loader.hasStatus(2)) {
                this.reportAdFull(loader, 3, 2);
                loaders.remove(entry);
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + loader.getSourceId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
            } else {
                // Entries that are unexpired, unflagged and unconsumed stay in the set and leave
                // isChanged unchanged.
                if(!loader.isConsumed()) {
                    continue;
                }
                this.reportAdFull(loader, 2, 0);
                loaders.remove(entry);
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + loader.getSourceId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
            }
            isChanged = true;
        }

        // Example: a single expired entry with priority 3 is removed, the set is then empty, and
        // noteCapacity(3) runs. A set that was empty before the call never triggers it.
        if(isChanged && loaders.size() == 0) {
            this.noteCapacity(lastPriority);
        }
    }

    /**
     * Empty here. cleanupExpired calls it with the last priority it saw whenever it has just
     * emptied a set; subclasses can override it.
     */
    public void noteCapacity(int pos) {
    }

    /**
     * Sends an event for a loader leaving the cache. When the loader's position loader gives a
     * non-empty position id, a dump of the set stored under that id is first written into the
     * record state. extra is set only for status 3: one text for reasons 4 and 8, another for
     * reason 2; every other case sends null.
     */
    private void reportAdFull(AdLoader pL, int pStatus, int reason) {
        if (pL ==null){
            return;
        }
        RecordState recordState = pL.getRecordState();
        AdPositionLoader positionLoader = pL.getPositionLoader();
        // TextUtils.isEmpty treats null as empty, so a loader without a position loader gets no
        // summary but is still reported, with a null key.
        String key = positionLoader != null?pL.getPositionLoader().getPositionId():null;
        if(!TextUtils.isEmpty(key)) {
            recordState.setSummary2(this.dumpLoaders(key));
        }
        String extra=null;
        if(pStatus == 3) {
            if(reason == 4 || reason == 8) {
                extra=StringDecoder.decode("");
            }
            else if(reason == 2) {
                extra=StringDecoder.decode("");
            }
        }
        EventTracker.reportAdFull(recordState, key, pStatus, pL.getAdId(), extra);
    }

    /**
     * Builds a debug string listing the ad ids in the set under sourceName; an unknown key yields
     * only the opening text.
     */
    public String dumpLoaders(String sourceName) {
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));

            ConcurrentSkipListSet<AdLoaderEntry> loaderSet = this.loaderSets.get(sourceName);
            if(loaderSet != null) {
                sb.append(StringDecoder.decode(""));
                sb.append(sourceName);
                sb.append(StringDecoder.decode(""));
                for(AdLoaderEntry entry : loaderSet) {
                    sb.append(entry.loader.getAdId()).append(StringDecoder.decode(""));
                }

            }

        return sb.toString();
    }
    /**
     * Lists each set whose key starts with the decoded prefix, using the set's toString.
     * dumpAllLoaders applies the same test negated, so the two methods together cover every key.
     */
    public String dumpPrefixLoaders() {
        StringBuffer sb = new StringBuffer(StringDecoder.decode(""));

        for(String key : this.loaderSets.keySet()) {
            if(key.startsWith(StringDecoder.decode(""))) {
                ConcurrentSkipListSet<AdLoaderEntry> loaderSet = this.loaderSets.get(key);
                if(loaderSet != null) {
                    sb.append(key);
                    sb.append(StringDecoder.decode(""));
                    sb.append(loaderSet.toString());
                    sb.append("\n");
                    sb.append("\n");
                }
            }
        }

        return sb.toString();
    }
    /**
     * Despite its name, it covers only keys that fail the prefix test used by dumpPrefixLoaders.
     */
    public String dumpAllLoaders() {
        StringBuffer sb = new StringBuffer(StringDecoder.decode(""));

        for(String key : this.loaderSets.keySet()) {
            if(!key.startsWith(StringDecoder.decode(""))) {
                ConcurrentSkipListSet<AdLoaderEntry> loaderSet = loaderSets.get(key);
                if(loaderSet != null) {
                    sb.append(key);
                    sb.append(StringDecoder.decode(""));
                    sb.append(loaderSet.toString());
                    sb.append("\n");
                    sb.append("\n");
                }
            }
        }

        return sb.toString();


    }

    /**
     * Returns one loader for the request's key, or null when the key is unknown, the set is empty
     * after cleanup, or nothing qualifies. Entries are tried in set order. Biddable keys need a
     * source id or display name match, idle loaders are skipped unless forced or bidding is off,
     * and selectTopLoader may swap in a better tied entry. A pick rejected by the strict filter is
     * skipped; the first pick that survives is returned.
     */
    public AdLoader acquireLoader(LoadRequest2 request){
        String sourceId = request.getKey();
        boolean isPrefetch = request.isPrefetch();
        String loaderId = request.getSourceName();
        String tagName = request.getTagFilter();
        AdLoader preloadedLoader = request.getPreferredLoader();
        boolean isStrict = request.isStrict();
        boolean isBoosted = request.isForceLoad();
        boolean hasLoader = this.loaderSets.containsKey(sourceId);
        // Set when the request's preferred loader is rejected by the strict filter; its report is
        // held back until some other loader is actually handed out.
        boolean preloadedFiltered = false;
        if(!hasLoader) {
            return null;
        } else {
            ConcurrentSkipListSet<AdLoaderEntry> loaders = this.loaderSets.get(sourceId);
            if(loaders != null && !loaders.isEmpty()) {
                // Cleanup runs first, so expired and consumed entries are reported and removed
                // before they can be chosen.
                this.cleanupExpired(loaders);
                if(loaders.isEmpty()) {
                    return null;
                } else {

                    boolean isBiddable = sourceId.startsWith(StringDecoder.decode("")) && BidConfig.getInstance().isBidSlot(loaderId);
                    Iterator<AdLoaderEntry> loaderIterator = loaders.iterator();
                    while(loaderIterator.hasNext()) {
                        AdLoaderEntry topEntry = loaderIterator.next();
                        AdLoader topLoader = topEntry.loader;

                        int priority = topLoader.getPriority();
                        if(isBiddable) {
                            boolean match = !TextUtils.isEmpty(topLoader.getSourceId()) && topLoader.getSourceId().equals(loaderId) || !TextUtils.isEmpty(topLoader.getDisplayName()) && topLoader.getDisplayName().equals(tagName);
                            if(!match) {
                                continue;
                            }
                        }
                        AppLogger.info(this.logTag, StringDecoder.decode("") + loaderId + StringDecoder.decode("") + tagName);
                        if(!isBoosted && isFeatureEnabled() && isLoaderIdle(topLoader)) {
                            AppLogger.info(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + topLoader.getAdId() + StringDecoder.decode("") + topLoader.getEcpm() + StringDecoder.decode("") + (topLoader.getPositionLoader() == null?"":topLoader.getPositionLoader().getDisplayName()) + StringDecoder.decode(""));
                            continue;
                        }
                        // The loader checked and returned from here on is the one selectTopLoader
                        // chose, which can come from an entry other than topEntry; selectTopLoader
                        // applies the same idle rule to the tied entries it considers.
                        AdLoader processedTopLoader = this.selectTopLoader(request,topEntry, loaders).loader;
                        if(isStrict && LoaderFilter.isFiltered(processedTopLoader)){

                            AppLogger.debugChunked(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + processedTopLoader.getAdId() + StringDecoder.decode("") + priority + StringDecoder.decode("") + processedTopLoader.getLoaderKey() + StringDecoder.decode(""));
                            // The preferred loader is not reported here; if no other loader is
                            // handed out afterwards, it is never reported by this call.
                            if(preloadedLoader != null && processedTopLoader == preloadedLoader) {
                                preloadedFiltered = true;
                                continue;
                            }
                            EventTracker.reportAdRecordWithIndex(processedTopLoader.getRecordState(), 1);
                            continue;
                        }

                        // Example: preferred loader P fails the strict filter and then loader Q
                        // passes; P is reported with index 1 and Q is returned.
                        if(preloadedFiltered && processedTopLoader != preloadedLoader) {
                            EventTracker.reportAdRecordWithIndex(preloadedLoader.getRecordState(), 1);
                        }

                        if(AppSdk.isDebugMode()) {
                            if(isPrefetch) {
                                AppLogger.info(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + processedTopLoader.getAdId() + StringDecoder.decode("") + (processedTopLoader.getPositionLoader() == null?"":processedTopLoader.getPositionLoader().getDisplayName()) + StringDecoder.decode(""));
                            } else {
                                AppLogger.info(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + processedTopLoader.getAdId() + StringDecoder.decode("") + (processedTopLoader.getPositionLoader() == null?"":processedTopLoader.getPositionLoader().getDisplayName()) + StringDecoder.decode(""));
                            }
                        }

                        if(AppSdk.isDebugMode()) {
                            AppLogger.info(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + loaders.toString());
                        }

                        // Prefetch requests return the loader without calling markTaken.
                        if(!isPrefetch) {
                            processedTopLoader.markTaken();
                        }

                        // Every loader handed out by this method or by selectLoaders gets a rate
                        // of -1.0 written into its record state.
                        processedTopLoader.getRecordState().setRate(-1.0D);
                        return processedTopLoader;
                    }

                    return null;
                }
            } else {
                return null;
            }
        }
    }
    /**
     * Fallback removal by identity: copies the set, drops the first entry whose loader is the same
     * object as the given entry's loader, and stores a new set under sourceId. Because the map
     * then points at a new set, anyone still holding the old set from getLoaderSet keeps seeing
     * the old contents. The new set is stored even when nothing matched.
     */
    private void removeFromSet(String sourceId, ConcurrentSkipListSet<AdLoaderEntry> loaderSet, AdLoaderEntry loader){
        if(loader == null) {
            return;
        } else {
            AppLogger.warn(this.logTag, StringDecoder.decode("") + loader.loader.getAdId());
            List<AdLoaderEntry> validEntries = new ArrayList<>(loaderSet);
            AdLoaderEntry loaderToDelete = null;

            for(AdLoaderEntry entry : validEntries) {
                if(entry.loader == loader.loader) {
                    loaderToDelete = entry;
                    break;
                }
            }

            if(loaderToDelete != null) {
                validEntries.remove(loaderToDelete);
            }

            this.loaderSets.put(sourceId, new ConcurrentSkipListSet<>(validEntries));
        }
    }
    /**
     * Picks up to two loaders in set order and returns them in a two-slot array; unused slots stay
     * null. Unlike acquireLoader it neither skips idle loaders nor reads forceLoad. A preferred
     * loader rejected by the strict filter is only logged here, while any other rejected loader is
     * reported with index 1.
     */
    public AdLoader[] selectLoaders(LoadRequest2 request) {
        String sourceId = request.getKey();
        boolean isPrefetch = request.isPrefetch();
        String loaderId = request.getSourceName();
        String tagName = request.getTagFilter();
        AdLoader preloadedLoader = request.getPreferredLoader();
        boolean isStrict = request.isStrict();
        AdLoader[] ret = new AdLoader[2];
        ConcurrentSkipListSet<AdLoaderEntry> loaderSet;
        int resultSize = 0;
        AdLoaderEntry topEntry = null;
        Iterator<AdLoaderEntry> iterators;
        AdLoader topLoader;
        if(!this.loaderSets.containsKey(sourceId)) {
            return ret;
        } else {
            loaderSet = this.loaderSets.get(sourceId);
            if(loaderSet != null && !loaderSet.isEmpty()) {
                this.cleanupExpired(loaderSet);
                if(loaderSet.isEmpty()) {
                    return ret;
                } else {
                    iterators = loaderSet.iterator();
                    AppLogger.info(this.logTag, StringDecoder.decode(""));
                    boolean biddable;
                    biddable = sourceId.startsWith(StringDecoder.decode("")) && BidConfig.getInstance().isBidSlot(loaderId);

                    // The loop stops after two picks. The match test reads as: not biddable, or
                    // source id equal to loaderId, or display name equal to tagName, because &&
                    // binds tighter than ||.
                    while(iterators.hasNext() && resultSize < 2) {
                        AppLogger.info(this.logTag, StringDecoder.decode("") + resultSize);
                        AdLoaderEntry entry = iterators.next();
                        topLoader = entry.loader;
                        boolean matched = !biddable || !TextUtils.isEmpty(topLoader.getSourceId()) && topLoader.getSourceId().equals(loaderId) || !TextUtils.isEmpty(topLoader.getDisplayName()) && topLoader.getDisplayName().equals(tagName);
                        if(matched) {
                            if(isStrict && LoaderFilter.isFiltered(topLoader)) {
                                AppLogger.debugChunked(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + topLoader.getAdId() + StringDecoder.decode("") + topLoader.getPriority() + StringDecoder.decode("") + topLoader.getLoaderKey() + StringDecoder.decode(""));
                                if(preloadedLoader != null && topLoader == preloadedLoader) {
                                    AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + topLoader.getSourceId() + StringDecoder.decode("") + topLoader.getAdId() + StringDecoder.decode(""));
                                } else {
                                    EventTracker.reportAdRecordWithIndex(topLoader.getRecordState(), 1);
                                }


                            }else {
                                if(AppSdk.isDebugMode()) {
                                    if(isPrefetch) {
                                        AppLogger.info(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + topLoader.getAdId() + StringDecoder.decode("") + (topLoader.getPositionLoader() == null?"":topLoader.getPositionLoader().getDisplayName()) + StringDecoder.decode(""));
                                    } else {
                                        AppLogger.info(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + topLoader.getAdId() + StringDecoder.decode("") + (topLoader.getPositionLoader() == null?"":topLoader.getPositionLoader().getDisplayName()) + StringDecoder.decode(""));
                                    }
                                }

                                if(AppSdk.isDebugMode()) {
                                    AppLogger.info(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + loaderSet.toString());
                                }
                                topLoader.getRecordState().setRate(-1.0D);
                                ret[resultSize++] = topLoader;
                                // topEntry ends as the entry of the last pick, so with two picks
                                // the tie search below uses the second pick's eCPM.
                                topEntry = entry;
                            }

                        }
                    }
                }
            } else {
                return ret;
            }
        }

        // Re-ranking runs only when something was picked and a source id or tag is given;
        // selectTopLoader returns topEntry unchanged when it finds no tie.
        if(resultSize > 0 && (!TextUtils.isEmpty(loaderId) || !TextUtils.isEmpty(tagName))) {
            topLoader = this.selectTopLoader(request,topEntry, loaderSet).loader;
            // If selectTopLoader chose neither pick and the two picks tie on eCPM, its loader goes
            // first, the first pick moves to the second slot and the old second is dropped;
            // without that tie it replaces the second slot. Example: picks A and B both at eCPM 10
            // and C at 10 ranked best give C then A.
            if(resultSize == 2) {
                AdLoader loader0 = ret[0];
                AdLoader loader1 = ret[1];
                if(topLoader != loader0 && topLoader != loader1) {
                    if(loader0.getEcpm() == loader1.getEcpm()) {
                        ret[0] = topLoader;
                        ret[1] = loader0;
                    } else {
                        ret[1] = topLoader;
                    }
                } else if(loader0.getEcpm() == loader1.getEcpm() && loader1 == topLoader) {
                    AdLoader swapItem = ret[0];
                    ret[0] = ret[1];
                    ret[1] = swapItem;
                }
            } else {
                // A single pick is replaced by the ranked result, which is the pick itself when no
                // tie was found.
                ret[0] = topLoader;
            }
        }

        // Both slots are marked only after re-ranking, so a loader pushed out of the array is
        // never marked taken.
        if(!isPrefetch) {
            for(int i1 = 0; i1 < 2; ++i1) {
                AdLoader targetLoader = ret[i1];
                if(targetLoader != null) {
                    targetLoader.markTaken();
                }
            }
        }

        return ret;
    }
    /**
     * Stores one loaded, unconsumed loader under sourceId. The position loader's mode decides
     * whether the set is trimmed afterwards: bidding, server bidding and loaders without a mode
     * are trimmed by assignPriorities, while shared and group mode are not. The stored entry wraps
     * getRealLoader(), which can differ from the argument, while trimming and the index check use
     * the argument.
     */
    public void addLoader(String sourceId, AdLoader loader) {

        if(loader == null) return;

        // A loader that is not loaded, or already consumed, is only logged in debug mode and never
        // stored.
        if(!loader.isLoaded()) {
            if(AppSdk.isDebugMode()) {
                AppLogger.info(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + (loader.getPositionLoader() != null? loader.getPositionLoader().getDisplayName(): "") + StringDecoder.decode(""));
            }

            return;
        }

        if(loader.isConsumed()) {
            if(AppSdk.isDebugMode()) {
                AppLogger.info(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + (loader.getPositionLoader() != null?loader.getPositionLoader().getDisplayName():"") + StringDecoder.decode(""));
            }

            return;
        }

        boolean needsTrim;
        AdPositionLoader positionLoader = loader.getPositionLoader();
        if(positionLoader != null) {
            // Bidding modes are tested before shared and group mode, so a position loader that
            // reports several modes is treated as bidding.
            if(positionLoader.isBiddingMode() || positionLoader.isServerBiddingMode()) {
                loader.markBiddingMode();
                needsTrim = true;
            } else if(positionLoader.isSharedMode()) {
                loader.markSharedMode();
                needsTrim = false;
            } else if(positionLoader.isGroupMode()) {
                loader.markGroupMode();
                needsTrim = false;
            } else {
                needsTrim = true;
            }
        } else {
            needsTrim = true;
        }

        AdLoader realLoader = loader.getRealLoader();

        ConcurrentSkipListSet<AdLoaderEntry> set;
        if(this.loaderSets.containsKey(sourceId)) {
            set = loaderSets.get(sourceId);
            // A key mapped to null gets a fresh set here; the put below stores it.
            if(set == null) {
                set = new ConcurrentSkipListSet<>();
            }
        } else {
            set = new ConcurrentSkipListSet<>();
            this.loaderSets.put(sourceId, set);
        }

        // The new entry is placed by the set's own ordering, not appended at the end.
        set.add(AdLoaderEntry.createNow(realLoader));
        if(AppSdk.isDebugMode()) {
            AppLogger.info(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + realLoader.getAdId() + StringDecoder.decode("") + realLoader.getEcpm() + StringDecoder.decode("") + (realLoader.getPositionLoader() != null?realLoader.getPositionLoader().getDisplayName():"") + StringDecoder.decode(""));
        }

        if(needsTrim) {
            this.assignPriorities(set, loader);
        }

        int startIndex = 0;
        if(positionLoader != null) {
            // Orders start at 1 only when the position loader asks for it and the loader has a
            // linked loader; otherwise they start at 0. Example: three entries with start index 1
            // get orders 1, 2 and 3.
            if(positionLoader.isIndexFromOne() && loader.getLinkedLoader() != null) {
                startIndex = 1;
            } else {
                startIndex = 0;
            }
        }

        this.renumberLoaders(set, startIndex);
        // This put stores a newly created set, including one that replaced a null mapping; for an
        // existing set it writes the same object back.
        this.loaderSets.put(sourceId, set);
        if(AppSdk.isDebugMode()) {
            AppLogger.info(this.logTag, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + set.toString());
        }

    }

    /**
     * Merges with no redundant set, so every new entry is added; mergeLoaders then clears the
     * caller's set.
     */
    public void addLoaders(String sourceId, Set<AdLoaderEntry> loaders) {

        this.mergeLoaders(sourceId, loaders, null);
    }
    /**
     * When bidding is disabled, includeExpired is true and any surviving entry counts; when
     * bidding is enabled, a ready or non-idle loader is required.
     */
    public boolean hasLoaderFor(String tag, String name, String pos) {
        return this.hasLoader(tag, name, pos, !isFeatureEnabled());
    }
    /**
     * Same rule with no slot and no tag, so if the key counts as biddable nothing matches.
     */
    public boolean hasReadyLoader(String tag) {

        return this.hasLoader(tag, null, null, !isFeatureEnabled());
    }
    /**
     * Returns the first unexpired, unconsumed entry under tag, in set order, whose loader key
     * equals name and which passes isValid for type. No cleanup runs, so nothing is removed or
     * reported. tag must not be null, since ConcurrentHashMap rejects a null key in containsKey.
     */
    public AdLoader findLoader(String tag, String name, int type){
        if(name == null) {
            return null;
        } else if(!this.loaderSets.containsKey(tag)) {
            return null;
        } else {
            ConcurrentSkipListSet<AdLoaderEntry> loaderSet = this.loaderSets.get(tag);
            if(loaderSet == null) {
                return null;
            } else {
                AdLoader loader;
                for(AdLoaderEntry entry : loaderSet) {
                    if(!entry.isExpired() && (loader = entry.loader) != null && !loader.isConsumed()) {
                        if(name.equals(loader.getLoaderKey()) && this.isValid(loader, type)) {
                            return loader;
                        }
                    }
                }

                return null;
            }
        }
    }



    /**
     * Returns the map's live values view, so later changes to the map and to its sets show through
     * it.
     */
    public Collection<? extends SortedSet<AdLoaderEntry>> getAllLoaderSets() {
        return this.loaderSets.values();
    }

    /**
     * Empties the set in place but leaves the key mapped, so containsKey stays true and later
     * lookups find an empty set. Entries dropped this way are not reported.
     */
    public void clearLoaders(String key) {
        if(key == null) {
            return;
        }

        AppLogger.info(this.logTag, StringDecoder.decode("") + key + StringDecoder.decode(""));
        if(this.loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdLoaderEntry> loaderSet = this.loaderSets.get(key);
            if(loaderSet != null) {
                loaderSet.clear();
                if(AppSdk.isDebugMode()) {
                    AppLogger.info(this.logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + loaderSet.toString());
                }
            }
        }

    }


    /**
     * Counts surviving entries after cleanup; with includeIdle false, idle loaders are left out.
     * Example: three entries, one of them idle, give 3 with includeIdle true and 2 with false.
     */
    public int countLoaders(String sourceName, boolean includeIdle) {
        if(sourceName == null) {
            return 0;
        }
        if(this.loaderSets.containsKey(sourceName)) {
            ConcurrentSkipListSet<AdLoaderEntry> loaderSet = this.loaderSets.get(sourceName);
            if(loaderSet != null && !loaderSet.isEmpty()) {
                this.cleanupExpired(loaderSet);
            }
            List<AdLoaderEntry> counted = new ArrayList<>();
            if(loaderSet != null) {
                for(AdLoaderEntry entry : loaderSet) {
                    AdLoader loader = entry.loader;
                    if(loader != null) {
                        if(includeIdle) {
                            counted.add(entry);
                            continue;
                        }
                        if(isLoaderIdle(loader)) {
                            continue;
                        }
                        counted.add(entry);
                    }
                }
            }
            return counted.size();
        }
        return 0;
    }

    /**
     * Removes one loader from the set under sourceName. It first tries the set's own remove with a
     * fresh entry from createNow, which works only if the set's ordering finds that entry equal to
     * the stored one. Otherwise it falls back to removeFromSet, which matches by loader identity
     * and replaces the set.
     */
    public void removeLoader(String sourceName, AdLoader loader) {
        AppLogger.info(this.logTag, StringDecoder.decode("") + sourceName);
        if(sourceName == null) {
            return;
        }else {
            if(this.loaderSets.containsKey(sourceName)) {
                ConcurrentSkipListSet<AdLoaderEntry> loaderSet = this.loaderSets.get(sourceName);
                if(AppSdk.isDebugMode()) {
                    AppLogger.info(this.logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode("") + loaderSet.toString());
                }

                // An empty set is left untouched and nothing is removed.
                if(!loaderSet.isEmpty()) {
                    AdLoaderEntry loaderEntry = AdLoaderEntry.createNow(loader);
                    boolean isDeleted = loaderSet.remove(loaderEntry);
                    AppLogger.info(this.logTag, StringDecoder.decode("") + isDeleted);
                    if(isDeleted) {
                        AppLogger.info(this.logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + (loader.getPositionLoader() == null?"":loader.getPositionLoader().getDisplayName()) + StringDecoder.decode(""));
                        if(AppSdk.isDebugMode()) {
                            AppLogger.info(this.logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode("") + loaderSet.toString());
                        }
                    } else {
                        this.removeFromSet(sourceName, loaderSet, loaderEntry);
                        if(AppSdk.isDebugMode()) {
                            AppLogger.info(this.logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode("") + this.loaderSets.get(sourceName).toString());
                        }
                    }
                }
            }

        }
    }

    /**
     * Adds a batch of entries to the set under sourceName, creating the set when absent, then
     * trims it with assignPriorities using the batch's first loader. When redundantLoaders is
     * given, consumed entries from the batch are added to it and then skipped. Example: a batch of
     * a and consumed b with an empty redundant set puts b into that set, adds a, and skips b with
     * a warning.
     */
    public void mergeLoaders(String sourceName, Set<AdLoaderEntry> newLoaders, Set<AdLoaderEntry> redundantLoaders) {
            AppLogger.info(this.logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode(""));
            if(newLoaders == null || newLoaders.isEmpty()) {
                AppLogger.info(this.logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode(""));
            } else {
                if(redundantLoaders != null) {
                    for( AdLoaderEntry item : newLoaders){
                        if(item != null && item.loader.isConsumed()){
                            redundantLoaders.add(item);
                        }
                    }
                }
                AppLogger.info(this.logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode("") + newLoaders.toString());
                ConcurrentSkipListSet<AdLoaderEntry> loaderSet = this.loaderSets.get(sourceName);
                if(loaderSet == null) {
                    loaderSet = new ConcurrentSkipListSet<>();
                    this.loaderSets.put(sourceName, loaderSet);
                }

                // With no redundant set, or nothing collected into it, the whole batch is added at
                // once.
                if( redundantLoaders == null||redundantLoaders.size()==0){
                    loaderSet.addAll(newLoaders);
                } else {
                    for (AdLoaderEntry item : newLoaders){
                        if( !redundantLoaders.contains(item)){
                            loaderSet.add(item);
                        } else {
                            AppLogger.warn(this.logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode("") + item.loader.getAdId() + StringDecoder.decode(""));
                        }
                    }
                }

                 // The first loader follows the batch's iteration order, and its position loader
                 // decides which surplus entries are protected from eviction.
                 this.assignPriorities(loaderSet, newLoaders.iterator().next().loader);
                 AppLogger.info(this.logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode("") + loaderSet.toString());
                 // Clearing comes after the first loader has been read, because a cleared batch
                 // would leave nothing to pass; the caller's set ends up empty.
                 newLoaders.clear();
                 AppLogger.info(this.logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode("") + newLoaders.toString());
            }

    }
    /**
     * Trims a set that holds more entries than BidConfig's maximum. Entries that are not
     * evictable, or that still have ready ads or were consumed, are kept. Evictable expired
     * entries are removed and reported. The remaining evictable idle entries are ranked, the first
     * maximum of them are kept and the rest removed unless protected. The set can stay above the
     * maximum, because kept entries outside the ranking do not count against it.
     */
    private void assignPriorities(ConcurrentSkipListSet<AdLoaderEntry> loaders, AdLoader loader) {
        if(closed) {
            return;
        }else {
            if(loaders != null && loaders.size() >= 1) {
                // A null loader falls back to the first entry's loader for the protection check
                // below.
                if(loader == null) {
                    loader = loaders.first().loader;
                }

                int maxCount = BidConfig.getInstance().getMaxLoaders();
                // Sets at or below the maximum are left alone, including any expired entries they
                // hold.
                if(loaders.size() <= maxCount) {
                    return;
                } else {
                    ConcurrentSkipListSet<AdLoaderEntry> topFiveSets = new ConcurrentSkipListSet<>();
                    AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + maxCount + StringDecoder.decode("") + loaders.size());
                    AdLoaderEntry topEntry = loaders.first();
                    ArrayList<AdLoaderEntry> loadersToAdd = new ArrayList<>();

                    for(AdLoaderEntry item : loaders) {
                        AdLoader targetLoader = item.loader;
                        if(!targetLoader.isEvictable()) {
                            topFiveSets.add(item);
                        } else if(item.isExpired()) {
                            // The entry is removed straight from the live set and reported against
                            // the loader of the entry that was first when trimming began.
                            boolean isDeleted = loaders.remove(item);
                             AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + targetLoader.getSourceId() + StringDecoder.decode("") + targetLoader.getAdId() + StringDecoder.decode("") + targetLoader.getEcpm() + StringDecoder.decode("") + isDeleted + StringDecoder.decode("") + Integer.toHexString(item.hashCode()));
                             this.reportBidAndSsp(targetLoader, topEntry.loader);
                        } else {
                            if(targetLoader.getReadyCount() == 0 && !targetLoader.isConsumed()) {
                                loadersToAdd.add(item);
                            } else {
                                topFiveSets.add(item);
                            }
                        }
                    }

                    // Ranking: higher load count first, then larger load time first. Example:
                    // counts 5, 5 and 3, with load times 10 and 20 for the fives, order as (5,
                    // 20), (5, 10), (3).
                    Collections.sort(loadersToAdd, (arg0, arg1)-> {
                        double rate0 = arg0.loader.getLoadCount();
                        double rate1 = arg1.loader.getLoadCount();
                        return rate0 > rate1?-1:(arg0.loader.getLoadCount() < arg1.loader.getLoadCount()?1:(arg0.getLoadTime() > arg1.getLoadTime()?-1:1));
                    });
                    AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + loadersToAdd.size());
                    // Example: with a maximum of 5 and 7 idle candidates, ranks 1 to 5 are kept
                    // and ranks 6 and 7 are removed unless protected.
                    if(loadersToAdd.size() <= maxCount) {
                        topFiveSets.addAll(loadersToAdd);
                    } else {
                        int entryIndex = 0;

                        for(AdLoaderEntry item : loadersToAdd) {
                            ++entryIndex;
                            if(entryIndex <= maxCount) {
                                topFiveSets.add(item);
                            } else {
                                AdLoader targetLoader = item.loader;
                                // An entry is protected when the reference loader's position
                                // loader contains it, when its own owner position loader contains
                                // it, or when its hold count is positive.
                                boolean isProtected = loader.getPositionLoader() != null && loader.getPositionLoader().containsLoader(targetLoader);
                                boolean isTopListed = targetLoader.getOwnerPositionLoader() != null && targetLoader.getOwnerPositionLoader().containsLoader(targetLoader);
                                if(!isProtected && !isTopListed && targetLoader.getHoldCount() <= 0) {
                                    boolean isDeleted = loaders.remove(item);
                                    AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + targetLoader.getSourceId() + StringDecoder.decode("") + targetLoader.getAdId() + StringDecoder.decode("") + targetLoader.getEcpm() + StringDecoder.decode("") + isDeleted + StringDecoder.decode("") + Integer.toHexString(item.hashCode()));
                                    this.reportBidAndSsp(targetLoader, topEntry.loader);
                                } else {
                                    topFiveSets.add(item);
                                    AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + targetLoader.getSourceId() + StringDecoder.decode("") + targetLoader.getAdId() + StringDecoder.decode("") + targetLoader.getEcpm() + StringDecoder.decode("") + Integer.toHexString(item.hashCode()));
                                }
                            }
                        }
                    }

                    // The set's contents are replaced by the kept entries only when that group is
                    // non-empty and differs in size from the set, so an empty kept group never
                    // wipes the set.
                    if(topFiveSets.size() > 0 && topFiveSets.size() != loaders.size()) {
                        loaders.clear();
                        loaders.addAll(topFiveSets);
                    }

                    if(AppSdk.isDebugMode()) {
                        for(AdLoaderEntry item : loaders) {
                            AdLoader targetLoader = item.loader;
                            // Debug dump of the trimmed set, with whether each loader has no ready
                            // ads and the elapsedRealtime difference from its load time divided by
                            // 1000, which is seconds when load time comes from the same
                            // millisecond clock.
                            AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + targetLoader.getSourceId() + StringDecoder.decode("") + targetLoader.getAdId() + StringDecoder.decode("") + Integer.toHexString(item.hashCode()) + StringDecoder.decode("") + (targetLoader.getReadyCount() == 0) + StringDecoder.decode("") + (SystemClock.elapsedRealtime() - item.getLoadTime()) / 1000L + StringDecoder.decode("") + targetLoader.getLoadCount());
                        }
                    }

                }
            }

        }
    }

}
