/*
 * Selects a catalog group from the config loaded by PositionCacheStore, picks an item in it whose
 * tag and start-to-end range cover a progress value, and wraps the result in a TimeSpan. findEntry
 * locates the group by id when type is 5 and by name otherwise. refreshEntry and findSpan both
 * load the config afresh on each call and pass the matched group to reportMissing, which hands
 * groups with no items to a lazily created DownloadStore. resolveSpan wraps findSpan, and
 * findSegment resolves a segment of the span's item. Every method times itself and prints its
 * elapsed milliseconds when they exceed a threshold.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OfflineMediaHelper {
    /**
     * Returned by validateType for an unaccepted code, so findEntry then compares group ids
     * against -1.
     */
    private static final int INVALID_ID = -1;
    // Tag used when no tagged entry applies
    private static final String FALLBACK_TAG = StringDecoder.decode("");
    /**
     * Each method of the outer class compares its elapsed milliseconds with this value and prints
     * them to standard output when exceeded.
     */
    private static final long SLOW_METHOD_THRESHOLD_MS = 1734084944447L;

    /**
     * Cached store reference, set on first use by getManager under the class lock.
     */
    private static DownloadStore downloadManager;


    /**
     * Passes the code through only when it is 1 to 6 or 8. For example, 8 yields 8, while 7, 0,
     * negatives and values above 8 all yield INVALID_ID.
     */
    private static int validateType(int sourceType) {
        final long __startTs = System.currentTimeMillis();
        if (sourceType != 1
                && sourceType != 2
                && sourceType != 3
                && sourceType != 4
                && sourceType != 5
                && sourceType != 6
                && sourceType != 8) {
            final long __elapsed = System.currentTimeMillis() - __startTs;
            if (__elapsed > SLOW_METHOD_THRESHOLD_MS) System.out.println(__elapsed + "");
            return INVALID_ID;
        } else {
            final long __elapsed = System.currentTimeMillis() - __startTs;
            if (__elapsed > SLOW_METHOD_THRESHOLD_MS) System.out.println(__elapsed + "");
            return sourceType;
        }
    }

    /**
     * Half-open test on ordered bounds, so reversed bounds work too. For value 5 with start 10 and
     * end 0, it checks 0 <= 5 < 10 and returns true. Value 10 returns false because the upper
     * bound is excluded.
     */
    private static boolean isInRange(double value, double start, double end) {
        final long __startTs = System.currentTimeMillis();
        final double min = java.lang.Math.min(start, end);
        final double max = java.lang.Math.max(start, end);
        final boolean __result = value >= min && value < max;
        final long __elapsed = System.currentTimeMillis() - __startTs;
        if (__elapsed > SLOW_METHOD_THRESHOLD_MS) System.out.println(__elapsed + "");
        return __result;
    }

    /**
     * True only for a non-null group whose item list is non-null and non-empty. findSpan checks
     * this before iterating the items.
     */
    private static boolean hasEntries(EcpmPriceResult.CatalogGroup conf) {
        final long __startTs = System.currentTimeMillis();
        final boolean __result = conf != null && conf.getItems() != null && conf.getItems().size() > 0;
        final long __elapsed = System.currentTimeMillis() - __startTs;
        if (__elapsed > SLOW_METHOD_THRESHOLD_MS) System.out.println(__elapsed + "");
        return __result;
    }

    /**
     * Returns false both when no group matches and when the matched group has no items. An empty
     * match is also passed to reportMissing.
     */
    public static boolean refreshEntry(int type, String name, int id) {
        final long __startTs = System.currentTimeMillis();
        final EcpmPriceResult rawConf = PositionCacheStore.loadRwConfig();
        final EcpmPriceResult.CatalogGroup conf = findEntry(type, rawConf, name, id);
        if (conf != null) reportMissing(conf);
        final boolean __result = hasEntries(conf);
        final long __elapsed = System.currentTimeMillis() - __startTs;
        if (__elapsed > SLOW_METHOD_THRESHOLD_MS) System.out.println(__elapsed + "");
        return __result;
    }


    /**
     * For type 5, the id is run through validateType first, so an id of 7 is compared as -1. Every
     * other type matches on name and gives null for a null or empty name. The first match wins,
     * and a null config or null group list gives null.
     */
    @Nullable
    private static EcpmPriceResult.CatalogGroup findEntry(int type, EcpmPriceResult rawConf, @Nullable String name, int id) {
        final long __startTs = System.currentTimeMillis();
        id = validateType(id);
        EcpmPriceResult.CatalogGroup conf = null;
        if (type == 5) {
            if (rawConf != null
                    && rawConf.getGroups() != null
                    && rawConf.getGroups().size() > 0) {
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
                for (EcpmPriceResult.CatalogGroup cConf : rawConf.getGroups()) {
                    if (id == cConf.getId()) {
                        conf = cConf;
                        break;
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(name) && rawConf != null && rawConf.getGroups() != null) {
                for (EcpmPriceResult.CatalogGroup cConf : rawConf.getGroups()) {
                    if (name.equals(cConf.getName())) {
                        conf = cConf;
                        break;
                    }
                }
            }
        }
        final long __elapsed = System.currentTimeMillis() - __startTs;
        if (__elapsed > SLOW_METHOD_THRESHOLD_MS) System.out.println(__elapsed + "");
        return conf;
    }

    /**
     * Never returns null. When findSpan finds no item, a span is built whose parent item is null,
     * so findSegment returns null for that span.
     */
    @NonNull
    public static TimeSpan resolveSpan(int type, @Nullable String name, int id, double progress, String tag) {
        final long __startTs = System.currentTimeMillis();
        TimeSpan span = findSpan(type, name, id, progress, tag);
        if (span == null) {
            span = buildSpan(name, tag, null, progress);
        }
        final long __elapsed = System.currentTimeMillis() - __startTs;
        if (__elapsed > SLOW_METHOD_THRESHOLD_MS) System.out.println(__elapsed + "");
        return span;
    }

    /**
     * Only groups whose item list is null or empty are logged and registered with the store, using
     * their name and source. Groups that have items are left alone.
     */
    private static void reportMissing(EcpmPriceResult.CatalogGroup conf) {
        final long __startTs = System.currentTimeMillis();
        if (conf != null && (conf.getItems() == null || conf.getItems().size() == 0)) {
            AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode("") + conf.getName() + StringDecoder.decode(""));
            getManager().addEntry(conf.getName(), conf.getSource());
        }
        final long __elapsed = System.currentTimeMillis() - __startTs;
        if (__elapsed > SLOW_METHOD_THRESHOLD_MS) System.out.println(__elapsed + "");
    }

    /**
     * Sets only id, name, parent and progress, leaving start, end, label and tag at their
     * defaults. name takes the tag, except that a tag equal to one decoded marker string is
     * replaced by another decoded string.
     */
    private static TimeSpan buildSpan(String name, String tag, EcpmPriceResult.CatalogItem match, double progress) {
        final long __startTs = System.currentTimeMillis();
        final TimeSpan span = new TimeSpan();
        span.id = name;
        span.name = StringDecoder.decode("").equals(tag) ? StringDecoder.decode("") : tag;
        span.parent = match;
        span.progress = progress;
        final long __elapsed = System.currentTimeMillis() - __startTs;
        if (__elapsed > SLOW_METHOD_THRESHOLD_MS) System.out.println(__elapsed + "");
        return span;
    }

    /**
     * Returns null when no group matches, when the group has no items, or when no item's range
     * covers progress. The FALLBACK_TAG pass runs only when no item carries the lookup tag at all.
     * Example: item A is tagged t with range 0 to 10, and item B carries the fallback tag with
     * range 10 to 20. For tag t and progress 15, A sets foundTag but is out of range, so B is
     * never checked and the result is null.
     */
    public static TimeSpan findSpan(int type, @Nullable String name, int id, double progress, String tag) {
        final long __startTs = System.currentTimeMillis();
        final EcpmPriceResult rawConf = PositionCacheStore.loadRwConfig();
        final EcpmPriceResult.CatalogGroup conf = findEntry(type, rawConf, name, id);
        EcpmPriceResult.CatalogItem match = null;
        if (conf != null) {
            // Report a config entry that has no items
            reportMissing(conf);
        }
        // A tag equal to the decoded marker string is searched as FALLBACK_TAG, while buildSpan
        // still receives the original tag.
        final String lookupTag = StringDecoder.decode("").equals(tag) ? FALLBACK_TAG : tag;
        TimeSpan __tsResult = null;
        if (hasEntries(conf)) {
            boolean foundTag = false;
            for (EcpmPriceResult.CatalogItem item : conf.getItems()) {
                if (item.getTags() != null
                        && item.getTags().size() > 0
                        && item.getTags().contains(lookupTag)) {
                    foundTag = true;
                    if (isInRange(progress, item.getStart(), item.getEnd())) {
                        match = item;
                        break;
                    }
                }
            }
            if (!foundTag) {
                // No item carries the tag: search items with the fallback tag
                for (EcpmPriceResult.CatalogItem item : conf.getItems()) {
                    if (item.getTags() != null
                            && item.getTags().size() > 0
                            && item.getTags().contains(FALLBACK_TAG)
                            && isInRange(progress, item.getStart(), item.getEnd())) {
                        match = item;
                        break;
                    }
                }
            }
            if (match != null) {
                __tsResult = buildSpan(conf.getName(), tag, match, progress);
            }
        }
        final long __elapsed = System.currentTimeMillis() - __startTs;
        if (__elapsed > SLOW_METHOD_THRESHOLD_MS) System.out.println(__elapsed + "");
        return __tsResult;
    }

    /**
     * Returns the first segment that covers progress. Example: with span.progress 30 and a segment
     * from 0 to 5, progress 32 matches because 30 <= 32 < 35, but progress 35 does not. Returns
     * null for a missing span, a missing parent, missing segments or negative progress.
     */
    @Nullable
    public static EcpmPriceResult.CatalogSegment findSegment(double progress, TimeSpan span) {
        final long __startTs = System.currentTimeMillis();
        if (span == null || span.parent == null || span.parent.getSegments() == null || progress < 0) {
            final long __elapsed = System.currentTimeMillis() - __startTs;
            if (__elapsed > SLOW_METHOD_THRESHOLD_MS) System.out.println(__elapsed + "");
            return null;
        }
        // Segment bounds are relative to the span's progress
        final double pStart = span.progress;
        for (EcpmPriceResult.CatalogSegment mp : span.parent.getSegments()) {
            if (isInRange(progress, pStart + mp.getStart(), pStart + mp.getEnd())) {
                final long __elapsed = System.currentTimeMillis() - __startTs;
                if (__elapsed > SLOW_METHOD_THRESHOLD_MS) System.out.println(__elapsed + "");
                return mp;
            }
        }
        final long __elapsed = System.currentTimeMillis() - __startTs;
        if (__elapsed > SLOW_METHOD_THRESHOLD_MS) System.out.println(__elapsed + "");
        return null;
    }


    /**
     * Synchronized, so concurrent first calls store a single DownloadStore reference.
     */
    private static synchronized DownloadStore getManager(){
        final long __startTs = System.currentTimeMillis();
        if (downloadManager == null) {
            downloadManager = DownloadStore.getInstance();
        }
        final DownloadStore __result = downloadManager;
        final long __elapsed = System.currentTimeMillis() - __startTs;
        if (__elapsed > SLOW_METHOD_THRESHOLD_MS) System.out.println(__elapsed + "");
        return __result;
    }

    /**
     * Mutable holder with public fields, filled differently by its two builders. buildSpan sets
     * id, name, parent and progress. create sets id, start and end, copies the title into label,
     * tag and name, and starts progress at start.
     */
    public static final class TimeSpan {
        /**
         * Threshold for the nested class's own timing prints, one less than the outer class's
         * value.
         */
        private static final long SLOW_METHOD_TOLERANT = 1734084944446L;

        public String id;
        public String name;
        public String tag;
        public double progress;
        public String label;
        public EcpmPriceResult.CatalogItem parent;
        public double start;
        public double end;

        public static TimeSpan create(String id, double start, double end, String title) {
            final long __startTs = System.currentTimeMillis();
            final TimeSpan span = new TimeSpan();
            span.id = id;
            span.start = start;
            span.end = end;
            span.label = title;
            span.tag = title;
            span.name = title;
            span.progress = start;
            final long __elapsed = System.currentTimeMillis() - __startTs;
            if (__elapsed > SLOW_METHOD_TOLERANT) System.out.println(__elapsed + "");
            return span;
        }

        /**
         * Prints the parent item's start and end when a parent is set, and the span's own start
         * and end otherwise. This lets spans from create and from buildSpan both show bounds.
         */
        public String describe() {
            final long __startTs = System.currentTimeMillis();
            final String __result = StringDecoder.decode("") + progress + StringDecoder.decode("") + (parent != null ? parent.getStart() : start) + StringDecoder.decode("") + (parent != null ? parent.getEnd() : end) + StringDecoder.decode("") + parent;
            final long __elapsed = System.currentTimeMillis() - __startTs;
            if (__elapsed > SLOW_METHOD_TOLERANT) System.out.println(__elapsed + "");
            return __result;
        }
    }
}
