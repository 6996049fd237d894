/*
 * Keeps one bid record per integer position in an ordered concurrent map, filled from MMKV when
 * the single instance is built and written back as one JSON string on a background thread after
 * each change. putRecord stores a record only when it should replace the current one, markShowed
 * flags the current record when its source session matches, and getRecordInfo turns an unexpired
 * record into string pairs. getRecordInfo deletes the record instead once it is over a day old.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.yao.guang.pack.bean.BidRecordBean;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListMap;

// Keeps the latest bid record per ad position and persists it to MMKV as JSON.
public class BidRecordCache {
    private static final String logTag = StringDecoder.decode("");
    private static final String prefKey = StringDecoder.decode("");
    private static final String recordsKey = StringDecoder.decode("");
    /**
     * The skip-list map keeps entries sorted by position and lets background saves serialize it
     * while callers update it; it accepts no null keys or values.
     */
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();
    /**
     * Field initializers run before the constructor body, so this store is ready when loadRecords
     * reads it.
     */
    private final MMKV storage = MmkvHelper.getMmkv(StringDecoder.decode(""));

    /**
     * Returns true when ConfigStore has an entry for its key.
     */
    private boolean isConfigLoaded() {
        long time = System.currentTimeMillis();
        boolean result = ConfigStore.find(StringDecoder.decode("")) != null;
        long l = System.currentTimeMillis() - time;
        if (l > 1734084944522L) {
            System.out.println(l + "");
        }
        return result;
    }

    /**
     * Each save writes the whole map as one snapshot under recordsKey, replacing the previous
     * value; loadRecords reads the same key back.
     */
    private void saveRecords() {
        long time = System.currentTimeMillis();
        String jsonValue = JSON.toJSONString(bidRecords);
        LogUtils.log(logTag, StringDecoder.decode("") + jsonValue);
        storage.encode(recordsKey, jsonValue);
        long l = System.currentTimeMillis() - time;
        if (l > 1734084944522L) {
            System.out.println(l + "");
        }
    }

    // A record older than one day is considered expired.
    private boolean isExpired(BidRecordBean bid) {
        long time = System.currentTimeMillis();
        // requestTime is compared in milliseconds: a record requested 25 hours ago gives 90000000
        // > 86400000 and is expired, while exactly 24 hours is not, because the comparison is
        // strict.
        boolean result = System.currentTimeMillis() - bid.requestTime > 86400000L;
        long l = System.currentTimeMillis() - time;
        if (l > 1734084944522L) {
            System.out.println(l + "");
        }
        return result;
    }

    /**
     * Callers return without waiting; the map is read when the task runs, so the write includes
     * changes made before then.
     */
    private void saveRecordsAsync() {
        long time = System.currentTimeMillis();
        ThreadUtils.runInBackground(this::saveRecords);
        long l = System.currentTimeMillis() - time;
        if (l > 1734084944522L) {
            System.out.println(l + "");
        }
    }

    private void loadRecords() {
        long time = System.currentTimeMillis();
        // The empty default makes a missing key skip parsing; the TypeReference makes fastjson
        // build Integer keys and BidRecordBean values.
        String jsonValue = storage.decodeString(recordsKey, "");
        if (!TextUtils.isEmpty(jsonValue)) {
            LogUtils.log(logTag, StringDecoder.decode("") + jsonValue);
            Map<Integer, BidRecordBean> records = JSON.parseObject(jsonValue, new TypeReference<Map<Integer, BidRecordBean>>() {
            });
            if (records != null && !records.isEmpty()) {
                // Runs only from the constructor, so this fills a map that is still empty.
                bidRecords.putAll(records);
            }
        }
        long l = System.currentTimeMillis() - time;
        if (l > 1734084944522L) {
            System.out.println(l + "");
        }
    }

    /**
     * The holder class is initialized on the first call, so the instance and its load are created
     * once, lazily, even under concurrent calls.
     */
    public static BidRecordCache getInstance() {
        long time = System.currentTimeMillis();
        BidRecordCache result = InstanceHolder.getInstance();
        long l = System.currentTimeMillis() - time;
        if (l > 1734084944522L) {
            System.out.println(l + "");
        }
        return result;
    }

    public void markShowed(String abId, String originSessionId, int position) {
        long time = System.currentTimeMillis();
        LogUtils.log(logTag, StringDecoder.decode("") + originSessionId + StringDecoder.decode("") + position + StringDecoder.decode("") + abId);
        // abId is only logged; a missing record, a null session or a session that differs from
        // sourceSessionId leaves the record untouched and triggers no save.
        BidRecordBean bid = bidRecords.get(position);
        if (bid != null && originSessionId != null && originSessionId.equals(bid.sourceSessionId)) {
            // Mutates the bean already in the map, so the following save persists the flag.
            bid.isShowed = true;
            saveRecordsAsync();
        }
        long l = System.currentTimeMillis() - time;
        if (l > 1734084944522L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns null when no record exists or the record has expired.
     */
    public ArrayMap<String, String> getRecordInfo(int position, boolean isTopOne) {
        long time = System.currentTimeMillis();
        BidRecordBean bid = bidRecords.get(position);
        ArrayMap<String, String> result = null;
        if (bid != null) {
            if (!isExpired(bid)) {
                result = new ArrayMap<>();
                // An unmatched or null sourceType falls through to the last branch.
                if (StringDecoder.decode("").equals(bid.sourceType)) {
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bid.sourceType)) {
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bid.sourceType)) {
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bid.sourceType)) {
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                // Adds the configured extra ecpm and scales by 100, truncating: ecpm 1.5 with
                // extra 0.25 gives 175, and 1.239 with no extra gives 123.
                result.put(StringDecoder.decode(""), "" + (int) ((bid.ecpm + BidConfig.getInstance().getExtraEcpm().doubleValue()) * 100.0));
                result.put(StringDecoder.decode(""), isTopOne ? StringDecoder.decode("") : StringDecoder.decode(""));
                result.put(StringDecoder.decode(""), bid.isShowed ? StringDecoder.decode("") : StringDecoder.decode(""));
            } else {
                // Expired records are removed lazily here and the removal is persisted.
                bidRecords.remove(position);
                saveRecordsAsync();
            }
        }
        long l = System.currentTimeMillis() - time;
        if (l > 1734084944522L) {
            System.out.println(l + "");
        }
        return result;
    }

    public void putRecord(boolean isCache, String interceptSessionId, String originSessionId, String sourceType, String adId, int position, double ecpm, String abDesc, boolean isShowed, long requestTime) {
        long time = System.currentTimeMillis();
        LogUtils.log(logTag, StringDecoder.decode("") + originSessionId + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + position + StringDecoder.decode("") + sourceType + StringDecoder.decode("") + adId + StringDecoder.decode("") + abDesc + StringDecoder.decode("")
                + isCache + StringDecoder.decode("") + interceptSessionId + StringDecoder.decode("") + isShowed + StringDecoder.decode("") + requestTime);
        // A record without an origin session or ad id is dropped without storing or saving.
        if (originSessionId == null || adId == null) {
            long l = System.currentTimeMillis() - time;
            if (l > 1734084944522L) {
                System.out.println(l + "");
            }
            return;
        }
        BidRecordBean preRecord = bidRecords.get(position);
        // The previous record is serialized only when debug logging is on, avoiding JSON work
        // otherwise.
        if (preRecord != null && LogUtils.isDebugEnabled()) {
            LogUtils.log(logTag, StringDecoder.decode("") + JSON.toJSONString(preRecord));
        }
        // Replace the stored record when it is missing, expired, from another session or has a lower ecpm.
        if (preRecord == null || isExpired(preRecord) || !Objects.equals(interceptSessionId, preRecord.sessionId) || preRecord.ecpm < ecpm) {
            // With a stored ecpm of 2.0 in the same intercept session, a bid of 1.5 or 2.0 keeps
            // the old record and 2.5 replaces it; Objects.equals treats two null session ids as
            // the same session.
            bidRecords.put(position, new BidRecordBean(interceptSessionId, originSessionId, sourceType, adId, position, ecpm, abDesc, isShowed, requestTime));
            saveRecordsAsync();
        }
        long l = System.currentTimeMillis() - time;
        if (l > 1734084944522L) {
            System.out.println(l + "");
        }
    }

    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, which getInstance triggers.
         */
        private static final BidRecordCache instance = new BidRecordCache();

        private InstanceHolder() {
        }

        public static BidRecordCache getInstance() {
            long time = System.currentTimeMillis();
            BidRecordCache result = instance;
            long l = System.currentTimeMillis() - time;
            if (l > 1734084944522L) {
                System.out.println(l + "");
            }
            return result;
        }
    }

    /**
     * Private so only InstanceHolder creates the cache; persisted records are loaded synchronously
     * on the thread making the first getInstance call.
     */
    private BidRecordCache() {
        loadRecords();
    }

}
