/*
 * Adds up ad revenue for each shown ad, derives an ECPM figure from the running total, and saves
 * the totals to MMKV. Loader revenue comes in through reportLoaderRevenue, which hands it to
 * submitRevenue. That method drops the sample when the user service's last update is more than a
 * day old, and otherwise queues it on AsyncExecutor, whose task runs recordRevenue. recordRevenue
 * changes the shared count, total and last ECPM under a write lock, reports a changed ECPM through
 * the Report callback, and writes a JSON Snapshot. Before any method runs, the instance
 * initializer restores those three values from a stored snapshot.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 收益监控
 * 累计广告展示次数与收益，并计算ECPM；ECPM有变化时通过回调上报，累计数据持久化保存。
 */
public class RevenueTracker implements AdRevenueCallback {

    /**
     * Tag passed to this class's debug log calls.
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * MMKV key under which recordRevenue writes the JSON snapshot.
     */
    private static final String storeKey = StringDecoder.decode("");

    // 任务线程锁
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    // kv 存储
    private final MMKV store;

    /**
     * Running sum of recorded prices. It is never null after construction, because the initializer
     * falls back to zero.
     */
    private BigDecimal accumulativeRevenue;

    /**
     * ECPM from the latest recordRevenue call. It is compared with the new value to decide whether
     * to report.
     */
    private BigDecimal lastEcpm;

    /**
     * Number of recorded ad shows. It goes up by one per recordRevenue call and is saved with the
     * totals.
     */
    private int showCount;

    {
        // The initializer reads the snapshot JSON. Its accumulativeEcpm field feeds
        // accumulativeRevenue and its accumulativeArpu field feeds lastEcpm, matching the order in
        // which recordRevenue writes them.
        this.store = MmkvHelper.getMmkv(StringDecoder.decode(""));
        this.showCount = 0;
        // 读取累计收益
        String snapshot = store.decodeString(StringDecoder.decode(""), null);
        // A missing or empty stored string leaves showCount at 0 and both decimals null, and the
        // checks below turn those into zero.
        if (!TextUtils.isEmpty(snapshot)) {
            Snapshot ss = JSON.parseObject(snapshot, Snapshot.class);
            if (ss != null) {
                this.showCount = ss.adShowCount;
                // The BigDecimal string constructor throws if a stored field is null or not a
                // number, so a snapshot that lacks these fields makes construction fail.
                this.accumulativeRevenue = new BigDecimal(ss.accumulativeEcpm);
                this.lastEcpm = new BigDecimal(ss.accumulativeArpu);
            }
        }
        // Zero defaults cover both a missing snapshot and one that parsing returned as null.
        if (this.accumulativeRevenue == null) {
            this.accumulativeRevenue = new BigDecimal(0);
        }
        if (this.lastEcpm == null) {
            this.lastEcpm = new BigDecimal(0);
        }
    }

    /**
     * 累加一次广告展示的收益，重新计算ECPM，有变化时上报并保存
     * @param price 广告单价
     * @param callback 展示上报
     */
    private void recordRevenue(String adUnitId, UserService userService, Report callback, BigDecimal price) {
        long start = System.currentTimeMillis();
        ReadWriteLock l = this.lock;
        // The write lock serializes calls from executor threads, so the count, the total and the
        // snapshot write change together. The finally block releases the lock even if logging or
        // storage throws.
        l.writeLock().lock();
        try {
            String tag = logTag;
            AppLogger.debugChunked(tag, StringDecoder.decode("") + adUnitId);
            AppLogger.debugChunked(tag, StringDecoder.decode("") + price);
            AppLogger.debugChunked(tag, StringDecoder.decode("") + this.showCount);
            AppLogger.debugChunked(tag, StringDecoder.decode("") + this.accumulativeRevenue.toString());
            AppLogger.debugChunked(tag, StringDecoder.decode("") + this.lastEcpm.toString());
            // The count and total are updated before the ECPM, so this call's figure includes the
            // new price.
            this.showCount = this.showCount + 1;
            this.accumulativeRevenue = this.accumulativeRevenue.add(price);
            AppLogger.debugChunked(tag, StringDecoder.decode("") + this.showCount);
            AppLogger.debugChunked(tag, StringDecoder.decode("") + this.accumulativeRevenue.toString());
            // Running total times 100, divided by 1000, kept to three decimals and rounded away
            // from zero. A total of 12.34 gives 1234.00 / 1000 = 1.234. A total of 0.0015 gives
            // 0.15 / 1000 = 0.00015, which rounds up to 0.001.
            BigDecimal ecpm =
                    this.accumulativeRevenue.multiply(BigDecimal.valueOf(100L)).divide(BigDecimal.valueOf(1000L),
                            3,
                            RoundingMode.UP);
            AppLogger.debugChunked(tag, StringDecoder.decode("") + ecpm.toString());
            // 是否需要上传收益数据
            if (userService != null) {
                // The day window is checked again because this task can run after submitRevenue's
                // check. 86400000 ms is 24 hours.
                long updateTime = userService.getLastUpdateTime();
                // 距上次更新已超过一天
                if (System.currentTimeMillis() - updateTime > 86400000L) {
                    AppLogger.debugChunked(tag, StringDecoder.decode(""));
                } else {
                    // ecpm 有变化，需要上报
                    if (ecpm.compareTo(this.lastEcpm) != 0) {
                        AppLogger.debugChunked(tag, StringDecoder.decode(""));
                        if (callback != null) {
                            callback.onResult(ecpm.toString());
                        }
                    }
                }
            }
            AppLogger.debugChunked(tag, StringDecoder.decode(""));
            // lastEcpm is replaced whether or not a report was sent. A change skipped because the
            // service was missing or stale is reported only if a later value differs again.
            this.lastEcpm = ecpm;
            // 保存历史数据
            String snapshot =
                    Snapshot.toJson(this.showCount, this.accumulativeRevenue.toString(), this.lastEcpm.toString());
            // Saving on every call keeps the stored count, total and ECPM in step with memory, in
            // the JSON shape the initializer parses.
            this.store.encode(storeKey, snapshot);
        } finally {
            l.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944510L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 提交广告收益，距上次更新超过一天时不再统计，否则异步累加
     *
     * @param callback 展示上报
     */
    private void submitRevenue(String adUnitId, double revenue, Report callback) {
        long start = System.currentTimeMillis();
        // If ServiceLocator returns null, the day check is skipped and the revenue is queued.
        // recordRevenue then records it without any report.
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService != null) {
            long updateTime = userService.getLastUpdateTime();
            // 距上次更新已超过一天
            if (System.currentTimeMillis() - updateTime > 86400000L) {
                AppLogger.debugChunked(logTag, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734084944510L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }
        // Recording runs on AsyncExecutor instead of the caller's thread. The executor passes the
        // price to recordRevenue as a BigDecimal, and the captured userService and callback go
        // along unchanged.
        AsyncExecutor.getInstance().execute(revenue, (price) -> recordRevenue(adUnitId, userService, callback, price));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944510L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Entry point for loader revenue. It passes the loader's ad unit id and price to
     * submitRevenue, which either drops the sample or queues it.
     */
    @Override
    public void reportLoaderRevenue(AdLoader loader, Report callback) {
        long start = System.currentTimeMillis();
        this.submitRevenue(loader.getAdUnitId(), loader.getPrice(), callback);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944510L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns a fixed ad type code for this callback.
     */
    @Override
    public int getAdType() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944510L) {
            System.out.println(elapsed + "");
        }
        return 10029;
    }

    /**
     * Shows are counted only when revenue is recorded, so this method changes no state.
     */
    @Override
    public void reportAdShow(Report callback) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944510L) {
            System.out.println(elapsed + "");
        }
    }

    // 持久化的累计数据
    public static class Snapshot {

        /**
         * The JSON names differ from the Java names. Stored JSON uses currentAdShowCount,
         * accumulativeEcpm and accumulativeARPU, so renaming these breaks reading snapshots
         * already saved.
         */
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        private Snapshot() {
        }

        /**
         * Builds a short-lived Snapshot only to serialize it. The tracker stores the returned
         * string, not the object.
         */
        public static String toJson(int showCount, String accumulativeEcpm, String accumulativeArpu) {
            long start = System.currentTimeMillis();
            Snapshot s = new Snapshot();
            s.adShowCount = showCount;
            s.accumulativeEcpm = accumulativeEcpm;
            s.accumulativeArpu = accumulativeArpu;
            String json = JSON.toJSONString(s);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084944510L) {
                System.out.println(elapsed + "");
            }
            return json;
        }
    }
}
