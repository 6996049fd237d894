/*
 * Keeps daily ad display tallies in one process-wide instance, backed by three count records that
 * are loaded lazily from PositionCacheStore and written back after each update. increment bumps
 * per-position counts, which getCount and export read. recordLoad bumps per-type counts (today,
 * today filtered, and a running total) and per-request-id counts plus an aggregate key, which the
 * int getters and getTotalCount read. Each record getter compares the record's creation time with
 * the current day and swaps in empty today maps when the day has changed, so the first read on a
 * new day returns 0.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.ConcurrentHashMap;

public class AdStats {

    /**
     * Per-position counts, loaded on the first getStringCounts call and reused after that;
     * increment saves this whole record after each change.
     */
    private PositionCacheStore.PositionShowCounts stringCounts = null;
    /**
     * Per-type counts keyed by AdLoader.getAdType(), loaded on the first getIntStore call.
     */
    private PositionCacheStore.TypeShowCounts intStore;
    /**
     * Per-request-id counts plus one aggregate key, loaded on the first getStringStore call.
     */
    private PositionCacheStore.DailySourceShowCounts stringStore;


    /**
     * Private, so the only instance is the one held by SingletonHolder.
     */
    private AdStats() {
    }

    private PositionCacheStore.TypeShowCounts getIntStore() {
        long c = System.currentTimeMillis();
        if (intStore == null) {
            intStore = PositionCacheStore.loadTypeShowCounts();
        }
        long t = intStore.creationTime;
        // counts are kept per day; start over once the stored day has passed
        if (!TimeUtil.isSameDay(System.currentTimeMillis(), t)) {
            // Only the two today maps are replaced here; totalTypeShowCountMap keeps its counts
            // across days, which is why getSuccessCount can exceed getShowCount.
            intStore.creationTime = System.currentTimeMillis();
            intStore.todayTypeShowCountMap = new ConcurrentHashMap<>();
            intStore.todayTypeShowCountMapFiltered = new ConcurrentHashMap<>();
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - c;
        // The elapsed time is printed only past a fixed threshold; the returned value never
        // depends on it.
        if (elapsed > 1734084944390L) {
            System.out.println(elapsed + "");
        }
        return intStore;
    }

    public static AdStats getInstance() {
        long c = System.currentTimeMillis();
        final AdStats p = SingletonHolder.getInstance();
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1734084944390L) {
            System.out.println(elapsed + "");
        }
        return p;
    }

    /**
     * The JVM initializes this holder class once, on first use, so every caller of getInstance
     * gets the same object.
     */
    public static class SingletonHolder {
        private static final AdStats instance = new AdStats();

        private SingletonHolder() {

        }

        public static AdStats getInstance() {
            long c = System.currentTimeMillis();
            final AdStats p = instance;
            long elapsed = System.currentTimeMillis() - c;
            if (elapsed > 1734084944390L) {
                System.out.println(elapsed + "");
            }
            return p;
        }
    }

    @NonNull
    private ConcurrentHashMap<String, Integer> getStringCounts() {
        long c = System.currentTimeMillis();
        if (stringCounts == null) {
            stringCounts = PositionCacheStore.loadPositionShowCounts();
        }
        long t = stringCounts.creationTime;
        if (!TimeUtil.isSameDay(System.currentTimeMillis(), t)) {
            stringCounts.creationTime = System.currentTimeMillis();
            stringCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // Runs after the day check, so a freshly reset map and a missing map both end up as an
        // empty map.
        if (stringCounts.adPositionCurrentShowCountMap == null) {
            stringCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, Integer> result = stringCounts.adPositionCurrentShowCountMap;
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1734084944390L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private PositionCacheStore.DailySourceShowCounts getStringStore() {
        long c = System.currentTimeMillis();
        if (stringStore == null) {
            stringStore = PositionCacheStore.loadDailySourceShowCounts();
        }
        long t = stringStore.creationTime;
        if (!TimeUtil.isSameDay(System.currentTimeMillis(), t)) {
            stringStore.creationTime = System.currentTimeMillis();
            stringStore.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1734084944390L) {
            System.out.println(elapsed + "");
        }
        return stringStore;
    }

    /**
     * Returns the count for a position today, or 0 when the map is empty, the key is absent or its
     * value is null.
     */
    public int getCount(String position) {
        long c = System.currentTimeMillis();
        ConcurrentHashMap<String, Integer> m = getStringCounts();
        if (!m.isEmpty() && m.containsKey(position)) {
            Integer countInt = m.get(position);
            if (countInt != null) {
                int result = countInt;
                long elapsed = System.currentTimeMillis() - c;
                if (elapsed > 1734084944390L) {
                    System.out.println(elapsed + "");
                }
                return result;
            }
        }
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1734084944390L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    /**
     * Builds one entry per position as key, decoded separator, count and two newlines;
     * ConcurrentHashMap iteration order is not defined, and an empty map gives an empty string.
     */
    public String export() {
        long c = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        ConcurrentHashMap<String, Integer> m = getStringCounts();
        for (String key : m.keySet()) {
            Integer countInt = m.get(key);
            if (countInt != null) {
                sb.append(key).append(StringDecoder.decode("")).append(countInt).append("\n").append("\n");
            }
        }
        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1734084944390L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * A null position returns with no change, since ConcurrentHashMap does not accept null keys.
     */
    public void increment(String position) {
        long c = System.currentTimeMillis();
        if (position == null) {
            long elapsed = System.currentTimeMillis() - c;
            if (elapsed > 1734084944390L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        ConcurrentHashMap<String, Integer> m = getStringCounts();
        // Starts at 1 for a new position; for example, an existing count of 3 becomes 4.
        int newCount = 1;
        if (!m.isEmpty() && m.containsKey(position)) {
            Integer exists = m.get(position);
            if (exists != null) {
                newCount = exists + 1;
            }
        }
        m.put(position, newCount);
        AppLogger.info(StringDecoder.decode(""), position + StringDecoder.decode("") + newCount);

        // The whole record, including creationTime, is saved, so a day reset done by
        // getStringCounts is persisted here too.
        PositionCacheStore.savePositionShowCounts(stringCounts);
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1734084944390L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Counts one load of the loader's ad type in three maps, saves them, then, when the loader has
     * a request, counts its request id and the aggregate key in the daily source record and saves
     * that.
     */
    public void recordLoad(AdLoader adLoader) {
        long c = System.currentTimeMillis();
        int adContainerType = adLoader.getAdType();
        PositionCacheStore.TypeShowCounts init = getIntStore();
        ConcurrentHashMap<Integer, Integer> m = init.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> ma = init.todayTypeShowCountMapFiltered;
        int newCount = 1;
        // For example, a today count of 5 for type 2 becomes 6, and an absent type starts at 1.
        if (!m.isEmpty() && m.containsKey(adContainerType)) {
            Integer exists = m.get(adContainerType);
            if (exists != null) {
                newCount = exists + 1;
            }
        }
        m.put(adContainerType, newCount);

        // The filtered map counts only loads that have a request whose id differs from a decoded
        // constant, so it can lag behind the today map.
        if (adLoader.getRequest() != null && !StringDecoder.decode("").equals(adLoader.getRequest().getRequestId())) {
            int newa = 1;
            if (!ma.isEmpty() && ma.containsKey(adContainerType)) {
                Integer exists = ma.get(adContainerType);
                if (exists != null) {
                    newa = exists + 1;
                }
            }
            ma.put(adContainerType, newa);
        }

        // Running total for the type; getIntStore never resets it, so a total of 40 becomes 41
        // even on the first load of a new day.
        ConcurrentHashMap<Integer, Integer> tm = init.totalTypeShowCountMap;
        int newAllCount = 1;
        if (!tm.isEmpty() && tm.containsKey(adContainerType)) {
            Integer exists = tm.get(adContainerType);
            if (exists != null) {
                newAllCount = exists + 1;
            }
        }
        tm.put(adContainerType, newAllCount);

        AppLogger.info(StringDecoder.decode(""),
                StringDecoder.decode("") + adContainerType + StringDecoder.decode("") + newCount);
        AppLogger.info(StringDecoder.decode(""),
                StringDecoder.decode("") + adContainerType + StringDecoder.decode("") + newAllCount);

        // One save covers all three type maps, after all of them are updated.
        PositionCacheStore.saveTypeShowCounts(init);

        AdRequest request = adLoader.getRequest();
        if (request != null) {
            String requestId = request.getRequestId();

            PositionCacheStore.DailySourceShowCounts sourceInit = getStringStore();
            ConcurrentHashMap<String, Integer> sm = sourceInit.todaySourcesShowCountMap;
            int sinitCount = 1;
            int cinitCount = 1;
            // With an empty map both counts stay at 1, the value for a first entry.
            if (!sm.isEmpty()) {
                if (sm.containsKey(requestId)) {
                    Integer exists = sm.get(requestId);
                    if (exists != null) {
                        sinitCount = exists + 1;
                    }
                }
                if (sm.containsKey(StringDecoder.decode(""))) {
                    Integer exists = sm.get(StringDecoder.decode(""));
                    if (exists != null) {
                        cinitCount = exists + 1;
                    }
                }
            }
            // This aggregate key grows on every load with a request, while the next put counts
            // only this request id; for example, 9 and 2 become 10 and 3.
            sm.put(StringDecoder.decode(""), cinitCount);
            sm.put(requestId, sinitCount);

            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + cinitCount);
            AppLogger.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + requestId + StringDecoder.decode("") + sinitCount);
            PositionCacheStore.saveDailySourceShowCounts(sourceInit);
        }
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1734084944390L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads today's filtered per-type map, so loads without a request or with the excluded id are
     * not included; 0 when absent.
     */
    public int getRequestCount(int pos) {
        long c = System.currentTimeMillis();
        ConcurrentHashMap<Integer, Integer> m = getIntStore().todayTypeShowCountMapFiltered;
        if (!m.isEmpty() && m.containsKey(pos)) {
            Integer countInt = m.get(pos);
            if (countInt != null) {
                int result = countInt;
                long elapsed = System.currentTimeMillis() - c;
                if (elapsed > 1734084944390L) {
                    System.out.println(elapsed + "");
                }
                return result;
            }
        }
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1734084944390L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    /**
     * Reads the running per-type total, which is not reset daily; 0 when the type was never
     * loaded.
     */
    public int getSuccessCount(int pos) {
        long c = System.currentTimeMillis();
        ConcurrentHashMap<Integer, Integer> m = getIntStore().totalTypeShowCountMap;
        if (!m.isEmpty() && m.containsKey(pos)) {
            Integer countInt = m.get(pos);
            if (countInt != null) {
                int result = countInt;
                long elapsed = System.currentTimeMillis() - c;
                if (elapsed > 1734084944390L) {
                    System.out.println(elapsed + "");
                }
                return result;
            }
        }
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1734084944390L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    /**
     * Reads today's per-source map, keyed by request id or by the aggregate key; 0 when absent.
     */
    public int getKeyCount(String key) {
        long c = System.currentTimeMillis();
        ConcurrentHashMap<String, Integer> m = getStringStore().todaySourcesShowCountMap;
        if (!m.isEmpty() && m.containsKey(key)) {
            Integer countInt = m.get(key);
            if (countInt != null) {
                int result = countInt;
                long elapsed = System.currentTimeMillis() - c;
                if (elapsed > 1734084944390L) {
                    System.out.println(elapsed + "");
                }
                return result;
            }
        }
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1734084944390L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    /**
     * Reads today's unfiltered per-type count, which recordLoad bumps on every call; 0 when absent
     * or after a day reset.
     */
    public int getShowCount(int key) {
        long c = System.currentTimeMillis();
        ConcurrentHashMap<Integer, Integer> m = getIntStore().todayTypeShowCountMap;
        if (!m.isEmpty() && m.containsKey(key)) {
            Integer view = m.get(key);
            if (view != null) {
                int result = view;
                long elapsed = System.currentTimeMillis() - c;
                if (elapsed > 1734084944390L) {
                    System.out.println(elapsed + "");
                }
                return result;
            }
        }
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1734084944390L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    /**
     * Passes the same decoded constant that recordLoad uses as the aggregate key, so this returns
     * today's count of loads that carried a request.
     */
    public int getTotalCount() {
        long c = System.currentTimeMillis();
        int result = getKeyCount(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - c;
        if (elapsed > 1734084944390L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

}
