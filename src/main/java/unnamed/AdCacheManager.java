/*
 * Builds, for each ad source id, one candidate from the loaded ads held in the request pools and
 * the backup pools, and reports the result to a listener or a fetch callback. The constructor
 * wraps three filters so that each entry is tested first for age, then against a price rule, then
 * for bidding. A later check runs only when the earlier ones pass. A composite selector asks the
 * backup selector and then the pool selector, and merges their maps by source id, keeping the
 * higher eCPM. When called for display it also drops entries flagged as used. refresh publishes
 * the whole merged map in display mode, while fetchAd looks up a single source id in non-display
 * mode and hands the answer to TaskRunner.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * 广告缓存管理类，用于管理已加载的广告对象。
 * 该类的主要功能是：
 * 1. 使用过滤器链筛选各广告池中已加载的广告。
 * 2. 合并顺序池与备用池的结果，每个广告源保留一个候选广告。
 */
public class AdCacheManager {

    private static final String TAG = StringCipher.decode("");

    public static final int DEFAULT_POOL_SIZE = 10;

    // 一秒中的毫秒数
    public static final int ONE_SECOND_MS = 1000;

    // 一分钟中的毫秒数
    public static final int ONE_MINUTE_MS = 60 * ONE_SECOND_MS;

    // 过滤器链，按过期、价格、竞价等条件筛选已加载的广告
    private final AdFilter rootFilter;

    // 组合选择器，用于选择可以展示的广告（AdLoader）
    private final AdSelector selector;

    // 候选广告结果的监听器
    private final AdCacheListener listener;

    /**
     * 构造函数：AdCacheManager
     * 初始化广告缓存管理器，并设置广告选择链和监听器。
     *
     * @param listener 广告缓存管理的监听器
     */
    public AdCacheManager(AdCacheListener listener) {
        // May be null; refresh then computes the candidates but reports them to no one.
        this.listener = listener;

        // 1. 配置过滤器链：过期过滤器 -> 价格过滤器 -> 有效性过滤器
        AdFilter filter = new AdCacheManager.ExpiryFilter(null);
        filter = new AdCacheManager.PriceFilter(filter);
        // Each filter asks its next filter before testing, so calling the outer ValidityFilter
        // runs ExpiryFilter, then PriceFilter, then its own bidding test. ExpiryFilter has no next
        // filter, so it starts from true and ends the chain.
        rootFilter = new AdCacheManager.ValidityFilter(filter);

        // 2. 创建组合选择器：备用池 + 顺序池
        AdSelector backupSelector = new AdCacheManager.BackupPoolSelector();
        AdSelector poolSelector = new AdCacheManager.PoolSelector();
        // The order here is the order of querying, and it decides ties. On an equal eCPM, whatever
        // the backup pool stored first stays in place. In display mode it is only flagged used; in
        // non-display mode it is replaced only by a later load time.
        this.selector = new AdCacheManager.CompositeSelector(backupSelector, poolSelector);
    }

    /**
     * 将候选广告集合中的广告逐条输出到日志。
     *
     * @param candidates 候选集合
     */
    private static void logCandidates(HashMap<Integer, AdLoaderEntry> candidates) {
        // Entries whose value or loader is null are skipped silently. An empty map produces a
        // single log line instead of one per key.
        long s = System.currentTimeMillis();
        if (candidates.size() > 0) {
            for (Integer key : candidates.keySet()) {
                AdLoaderEntry entry = candidates.get(key);
                AdLoader loader = entry != null ? entry.loader : null;
                if (loader != null) {
                    // Picks one of three labels: loading, failed, or neither. Loading is checked
                    // first, so a loader that reports both gets the loading label.
                    String sortFlag = StringCipher.decode(loader.isLoading() ? "" : loader.isFailed() ? "" : "");
                    AppLogger.debugChunked(TAG, StringCipher.decode("") + sortFlag + StringCipher.decode("") + key + StringCipher.decode("") + loader.getSourceName() + StringCipher.decode("") + loader.getSdkName() + StringCipher.decode("") + loader.getEcpm());
                }
            }
        } else {
            AppLogger.debugChunked(TAG, StringCipher.decode(""));
        }
        long e = System.currentTimeMillis();
        if (e - s > 1734084944151L) {
            System.out.println((e - s) + "");
        }
    }

    /**
     * 将候选广告集合中的广告信息转储到日志中。
     *
     * @param candidates 候选集合
     */
    public static void dumpCandidates(HashMap candidates) {
        // Called by CompositeSelector with the merged map after used entries have been removed.
        // The raw map type means its values are only cast to AdLoaderEntry inside logCandidates.
        long start = System.currentTimeMillis();
        logCandidates(candidates);
        long end = System.currentTimeMillis();
        if (end - start > 1734084944151L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * 更新缓存中的广告对象，筛选出可以用于展示的广告。
     * 该方法会通过多层过滤器（如过期，有效性等）来筛选广告，并对最终结果通知回调。
     */
    @WorkerThread
    public void refresh() {
        long start = System.currentTimeMillis();

        // 1. 通过多层过滤器筛选广告
        HashMap<Integer, AdLoaderEntry> candidates = this.selector.select(rootFilter, true);

        // 2. 触发回调，通知结果（即便候选广告结果为空，也会通知空集合）
        if (listener != null) {
            // Guarantees the listener gets an empty map rather than null when nothing qualifies.
            if (candidates == null) {
                candidates = new HashMap<>();
            }
            listener.onCandidatesReady(candidates);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1734084944151L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * 获取指定广告位的广告。
     *
     * @param position 广告位标识
     * @param listener 广告获取回调接口
     */
    @WorkerThread
    public void fetchAd(final int position, final AdFetchCallback listener) {
        long start = System.currentTimeMillis();

        // 1. 获取当前可用的候选广告集
        HashMap<Integer, AdLoaderEntry> candidates = this.selector.select(rootFilter, false);
        // The map keys are loader source ids, so position must equal the getSourceId of a cached
        // loader to find anything.
        final AdLoaderEntry entry = candidates.get(position);

        // 2. 根据是否找到广告回调结果
        if (entry == null) {
            // 没找到广告，返回null
            AppLogger.debugChunked(TAG, StringCipher.decode("") + position + StringCipher.decode(""));
            // Both outcomes go through TaskRunner.execute instead of calling the callback
            // directly. listener is not null-checked and must be non-null.
            TaskRunner.execute(() -> {
                long s = System.currentTimeMillis();
                listener.onResult(null);  // 返回null结果
                long e = System.currentTimeMillis();
                if (e - s > 1734084944151L) {
                    System.out.println((e - s) + "");
                }
            });
        } else {
            // 找到了广告，返回广告结果
            TaskRunner.execute(() -> {
                long s = System.currentTimeMillis();
                // entry is captured, so the source id, eCPM and remaining time are read when the
                // task runs, not when fetchAd returns.
                listener.onResult(new AdResult(entry.loader.getSourceId(), entry.loader.getEcpm(), entry.getRemainingMillis()));  // 返回广告数据
                long e = System.currentTimeMillis();
                if (e - s > 1734084944151L) {
                    System.out.println((e - s) + "");
                }
            });
        }
        long end = System.currentTimeMillis();
        if (end - start > 1734084944151L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * 广告过滤器接口，用于检查广告是否有效。
     * 过滤器通常用于广告的过期检查、有效性检查等。
     */
    public interface AdFilter {
        /**
         * 判断广告是否可接受。
         *
         * @param entry 广告条目，包括广告的加载器和加载时间等信息
         * @return 如果广告有效，返回 true，否则返回 false
         */
        boolean accept(AdLoaderEntry entry);
    }

    /**
     * 基础过滤器类，用于定义通用的广告过滤行为。
     * 其他过滤器通过继承此类实现具体的业务逻辑。
     * 此类包含一个下一级过滤器，支持过滤器链。
     */
    public static abstract class BaseFilter implements AdFilter {
        /**
         * Public and mutable. Null marks the end of the chain, and each accept treats a null next
         * as a pass.
         */
        public AdFilter next; // 下一级过滤器，用于链式过滤

        /**
         * 构造函数，设置过滤器链中的下一个过滤器。
         *
         * @param next 下一级过滤器
         */
        public BaseFilter(AdFilter next) {
            this.next = next;
        }

        /**
         * 获取广告策略配置（如过期时间、价格规则等）。
         *
         * @return 广告策略配置
         */
        public AdConfigData.AdPolicy getConfig() {
            long start = System.currentTimeMillis();
            // Reloads the stored config on every call, calling loadAdConfig twice. A null config
            // yields a null policy, and the filters then fall back to their own defaults.
            AdConfigData.AdPolicy result = PositionCacheStore.loadAdConfig() != null
                    ? PositionCacheStore.loadAdConfig().policy : null;
            long end = System.currentTimeMillis();
            if (end - start > 1734084944148L) {
                System.out.println((end - start) + "");
            }
            return result;
        }
    }

    /**
     * Rejects loaders that report isBidding, but only after the price and expiry stages below it
     * have accepted the entry.
     */
    public static final class ValidityFilter extends BaseFilter {
        public ValidityFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(AdLoaderEntry entry) {
            long start = System.currentTimeMillis();
            boolean ok = true;
            if (next != null) {
                // A rejection below short-circuits this stage: the bidding test and its log are
                // skipped, and false is returned.
                ok = next.accept(entry);
            }
            if (ok) {
                // 过滤竞价广告
                ok = !entry.loader.isBidding();
                AppLogger.debugChunked(StringCipher.decode(""),
                        StringCipher.decode("") + entry.loader.getSourceId()
                                + StringCipher.decode("") + entry.loader.getSdkName()
                                + StringCipher.decode("") + entry.loader.isBidding()
                                + StringCipher.decode("") + StringCipher.decode(ok ? "" : ""));
            }
            long end = System.currentTimeMillis();
            if (end - start > 1734084944149L) {
                System.out.println((end - start) + "");
            }
            return ok;
        }
    }

    /**
     * Accepts an entry only if it is not flagged expired and its age is under the configured
     * number of minutes. It is the innermost stage, so every other check depends on it passing.
     */
    public static final class ExpiryFilter extends BaseFilter {
        public ExpiryFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(AdLoaderEntry entry) {
            long start = System.currentTimeMillis();
            boolean ok = true;
            if (next != null) ok = next.accept(entry);
            if (ok) {
                // 使用配置中的过期时间
                int expireMinutes = 10; // 默认值
                if (this.getConfig() != null)
                    expireMinutes = this.getConfig().expireMinutes;
                long age = entry.getLoadTime();
                // Age is the current elapsedRealtime minus the stored load time. The load time
                // must therefore be taken from the same since-boot clock for the difference to
                // mean milliseconds of age.
                long diff = SystemClock.elapsedRealtime() - age;
                int sourceId = entry.loader.getSourceId();
                String sdkName = entry.loader.getSdkName();

                // An explicit expired flag rejects the entry whatever its age.
                if (entry.isExpired()) {
                    AppLogger.debugChunked(StringCipher.decode(""),
                            StringCipher.decode("") + sourceId + StringCipher.decode("") + sdkName + StringCipher.decode("") + diff / 1000
                                    + StringCipher.decode(""));
                    ok = false;
                } else {
                    // Strict comparison: with 10 minutes, an ad loaded 540000 ms ago passes and
                    // one loaded exactly 600000 ms ago fails. The long cast keeps the product from
                    // overflowing int, which would happen above about 35791 minutes.
                    ok = diff < expireMinutes * (long) ONE_MINUTE_MS;

                    AppLogger.debugChunked(StringCipher.decode(""),
                            StringCipher.decode("") + sourceId + StringCipher.decode("") + sdkName + StringCipher.decode("") + diff / 1000
                                    + StringCipher.decode("") + expireMinutes + StringCipher.decode("") + StringCipher.decode(ok ? "" : ""));
                }
            }
            long end = System.currentTimeMillis();
            if (end - start > 1734084944150L) {
                System.out.println((end - start) + "");
            }
            return ok;
        }
    }

    /**
     * Rejects any entry whose source id has no price rule, and accepts a matched entry when its
     * eCPM reaches the rule's minimum.
     */
    public static final class PriceFilter extends BaseFilter {
        public PriceFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(AdLoaderEntry entry) {
            long start = System.currentTimeMillis();
            boolean ok = true;
            if (next != null) ok = next.accept(entry);
            if (ok) {
                boolean found = false;
                boolean allow = false;
                AdLoader loader = entry.loader;
                // 使用sourceId匹配价格规则
                int sourceId = loader.getSourceId();
                double ecpm = loader.getEcpm();
                // A missing policy or rule list leaves found false, so with no config every entry
                // fails this stage.
                List<AdConfigData.PriceRule> price = this.getConfig() == null ? null : this.getConfig().priceRules;
                if (price != null) {
                    for (AdConfigData.PriceRule pr : price) {
                        // Only the first rule with a matching source id counts; the break ignores
                        // any later duplicates for the same id.
                        if (sourceId == pr.sourceId) {
                            // Inclusive: ecpm 5.0 against minEcpm 5.0 passes, while 4.99 fails.
                            allow = ecpm >= pr.minEcpm;
                            AppLogger.debugChunked(StringCipher.decode(""),
                                    StringCipher.decode("") + sourceId
                                            + StringCipher.decode("") + loader.getSdkName()
                                            + StringCipher.decode("") + ecpm
                                            + StringCipher.decode("") + pr.minEcpm
                                            + StringCipher.decode("") + StringCipher.decode(allow ? "" : "")
                            );
                            found = true;
                            break;
                        }
                    }
                }
                // 找不到配置，过滤
                if (!found) {
                    AppLogger.debugChunked(StringCipher.decode(""),
                            StringCipher.decode("") + sourceId
                                    + StringCipher.decode("") + loader.getSdkName()
                                    + StringCipher.decode("") + ecpm
                                    + StringCipher.decode("")
                    );
                    // No matching rule means the entry is rejected, not let through.
                    allow = false;
                }

                ok = allow;
            }
            long end = System.currentTimeMillis();
            if (end - start > 1734084944147L) {
                System.out.println((end - start) + "");
            }
            return ok;
        }
    }

    /**
     * Returns candidates keyed by loader source id. isShowAd selects display mode, in which
     * entries flagged as used are handled specially.
     */
    public interface AdSelector {
        HashMap<Integer, AdLoaderEntry> select(AdFilter filter, boolean isShowAd);
    }

    // 顺序广告池选择器
    public static final class PoolSelector implements AdSelector {

        /**
         * Private, but the enclosing AdCacheManager can still build it; the constructor does so.
         */
        private PoolSelector() {
        }

        @Override
        public HashMap<Integer, AdLoaderEntry> select(AdFilter filter, boolean isShowAd) {
            long start = System.currentTimeMillis();
            // Each sorted set is walked in its own iteration order, and only its first entry that
            // passes the filter is considered. That order therefore decides which entry a set
            // offers.
            Collection<? extends SortedSet<AdLoaderEntry>> pools = AdLoaderCache.getRequestFactory().getSortedSets();
            if (pools.size() == 0) {
                AppLogger.debugChunked(StringCipher.decode(""), StringCipher.decode(""));
            }
            HashMap<Integer, AdLoaderEntry> candidates = new HashMap<>();
            for (SortedSet<AdLoaderEntry> list : pools) {
                for (AdLoaderEntry entry : list) {
                    // A rejected entry lets the loop try the next entry of the same set; an
                    // accepted one always ends that set's loop.
                    if (filter.accept(entry)) {
                        AdLoader loader = entry.loader;
                        int sourceId = loader.getSourceId();

                        if (isShowAd) {
                            // In display mode a used entry overwrites whatever an earlier set
                            // stored for the same source id. For example, unused A then used B for
                            // source 7 leaves B, which the composite later removes.
                            if (entry.getUsed()) {
                                AppLogger.debugChunked(StringCipher.decode(""),
                                        StringCipher.decode("") + loader.getSourceId() + StringCipher.decode("") +
                                                loader.getSdkName() + StringCipher.decode("") + loader.getEcpm() + StringCipher.decode(""));
                                candidates.put(sourceId, entry);
                                break;
                            }
                        }

                        // Otherwise an earlier set keeps the source id, and later sets with the
                        // same id add nothing.
                        AdLoaderEntry prev = candidates.get(sourceId);
                        if (prev == null) {
                            // 相同sourceId只选择一个
                            AppLogger.debugChunked(StringCipher.decode(""),
                                    StringCipher.decode("") + loader.getSourceId() + StringCipher.decode("") +
                                            loader.getSdkName() + StringCipher.decode("") + loader.getEcpm()
                            );
                            candidates.put(sourceId, entry);
                        }
                        // 只取第一个通过过滤的广告
                        break;
                    }
                }
            }

            // 输出最终候选广告
            if (candidates.size() > 0) {
                // Logs each final candidate; entries with a null loader are skipped.
                for (Integer key : candidates.keySet()) {
                    AdLoaderEntry entry = candidates.get(key);
                    AdLoader loader = entry != null ? entry.loader : null;
                    if (loader != null) {
                        AppLogger.debugChunked(StringCipher.decode(""), StringCipher.decode("") + key + StringCipher.decode("") + loader.getSdkName() + StringCipher.decode("") + loader.getEcpm());
                    }
                }
            } else {
                AppLogger.debugChunked(StringCipher.decode(""), StringCipher.decode(""));
            }
            long end = System.currentTimeMillis();
            if (end - start > 1734084944150L) {
                System.out.println((end - start) + "");
            }
            return candidates;
        }

    }

    /**
     * Same selection rules as PoolSelector, applied to the sets from the backup factory instead of
     * the request factory.
     */
    public static final class BackupPoolSelector implements AdSelector {

        private BackupPoolSelector() {
        }

        @Override
        public HashMap<Integer, AdLoaderEntry> select(AdFilter filter, boolean isShowAd) {
            long start = System.currentTimeMillis();
            Collection<? extends SortedSet<AdLoaderEntry>> pools = AdLoaderCache.getBackupFactory().getSortedSets();
            if (pools.size() == 0) {
                AppLogger.debugChunked(StringCipher.decode(""), StringCipher.decode(""));
            }
            HashMap<Integer, AdLoaderEntry> candidates = new HashMap<>();
            for (SortedSet<AdLoaderEntry> list : pools) {
                for (AdLoaderEntry entry : list) {
                    // 备用池同样应用过滤规则
                    if (filter.accept(entry)) {
                        AdLoader loader = entry.loader;
                        int sourceId = loader.getSourceId();
                        // As in PoolSelector, a used entry overwrites the earlier choice for its
                        // source id and ends this set's loop.
                        if (isShowAd) {
                            if (entry.getUsed()) {
                                AppLogger.debugChunked(StringCipher.decode(""),
                                        StringCipher.decode("") + loader.getSourceId() + StringCipher.decode("") +
                                                loader.getSdkName() + StringCipher.decode("") + loader.getEcpm() + StringCipher.decode(""));
                                candidates.put(sourceId, entry);
                                break;
                            }
                        }

                        // An earlier set keeps the source id; later sets cannot replace it here.
                        AdLoaderEntry prev = candidates.get(sourceId);
                        if (prev == null) {
                            // 相同sourceId只选择一个
                            AppLogger.debugChunked(StringCipher.decode(""),
                                    StringCipher.decode("") + loader.getSourceId() + StringCipher.decode("") +
                                            loader.getSdkName() + StringCipher.decode("") + loader.getEcpm()
                            );
                            candidates.put(sourceId, entry);
                        }

                        // 只取第一个通过过滤的广告
                        break;
                    }
                }
            }

            if (candidates.size() > 0) {
                for (Integer key : candidates.keySet()) {
                    AdLoaderEntry entry = candidates.get(key);
                    AdLoader loader = entry != null ? entry.loader : null;
                    if (loader != null) {
                        AppLogger.debugChunked(StringCipher.decode(""), StringCipher.decode("") + key + StringCipher.decode("") + loader.getSdkName() + StringCipher.decode("") + loader.getEcpm());
                    }
                }
            } else {
                AppLogger.debugChunked(StringCipher.decode(""), StringCipher.decode(""));
            }
            long end = System.currentTimeMillis();
            if (end - start > 1734084944149L) {
                System.out.println((end - start) + "");
            }
            return candidates;
        }
    }

    public static final class CompositeSelector implements AdSelector {
        /**
         * Fixed-size list in the order the constructor received the selectors, which is also the
         * order they are queried.
         */
        private final List<AdSelector> selectors;

        private CompositeSelector(AdSelector... selectors) {
            this.selectors = Arrays.asList(selectors);
        }

        @Override
        public HashMap<Integer, AdLoaderEntry> select(AdFilter filter, boolean isShowAd) {
            long start = System.currentTimeMillis();
            HashMap<Integer, AdLoaderEntry> best = new HashMap<>();

            for (AdSelector sel : selectors) {
                // Each selector runs the full filter chain over its own pools, so the filters run
                // once per entry per selector.
                HashMap<Integer, AdLoaderEntry> map = sel.select(filter, isShowAd);
                if (map != null) {
                    for (Map.Entry<Integer, AdLoaderEntry> entry : map.entrySet()) {
                        Integer pos = entry.getKey();
                        putCandidate(best, pos, entry.getValue(), isShowAd);
                    }
                }
            }

            // 过滤掉已经展示过的广告
            if (isShowAd) {
                // Despite the name, this removes entries flagged used, which run in display mode
                // only.
                removeExpired(best);
            }

            AdCacheManager.dumpCandidates(best);
            long end = System.currentTimeMillis();
            if (end - start > 1734084944148L) {
                System.out.println((end - start) + "");
            }
            return best;
        }

        private void putCandidate(HashMap<Integer, AdLoaderEntry> container,
                                  Integer position, AdLoaderEntry candidate, boolean isShowAd) {
            long start = System.currentTimeMillis();
            // The first selector to offer a source id stores its entry unchanged.
            if (!container.containsKey(position)) {
                container.put(position, candidate);
            } else {
                AdLoaderEntry existing = container.get(position);
                // A null stored entry or loader counts as eCPM 0, so any positive candidate
                // replaces it.
                double oldPrice = 0D;
                if (existing != null && existing.loader != null)
                    oldPrice = existing.loader.getEcpm();
                // Double.compare orders NaN above every number, so a NaN eCPM always wins against
                // a stored price.
                int cmp = Double.compare(candidate.loader.getEcpm(), oldPrice);
                if (cmp > 0) {
                    container.put(position, candidate);
                } else if (cmp == 0) {
                    // 价格相同时的处理
                    if (isShowAd) {
                        // 展示时：任一个被标记过，就把已有的广告标记为已使用过
                        if (existing.getUsed() || candidate.getUsed()) {
                            // On a tie in display mode the stored entry stays but is itself
                            // flagged used. For example, backup 3.0 unused against pool 3.0 used
                            // flags the backup entry, and removeExpired then drops the source.
                            existing.setUsed(true);
                        }
                    } else {
                        // 非展示时：选择最新的广告
                        if (existing.getLoadTime() < candidate.getLoadTime()) {
                            // On a tie in non-display mode the later load wins; equal load times
                            // keep the stored entry.
                            container.put(position, candidate);
                        }
                    }
                }
            }
            long end = System.currentTimeMillis();
            if (end - start > 1734084944148L) {
                System.out.println((end - start) + "");
            }
        }

        private void removeExpired(HashMap<Integer, AdLoaderEntry> container) {
            long start = System.currentTimeMillis();
            // Keys are collected first and removed afterward, because removing while iterating
            // entrySet would throw ConcurrentModificationException.
            List<Integer> expired = new ArrayList<>();
            if (container != null && container.size() > 0) {
                // 找出了已经使用过的广告的位置
                for (Map.Entry<Integer, AdLoaderEntry> entry : container.entrySet()) {
                    // Every stored entry flagged used is collected, including flags set during the
                    // tie handling in putCandidate.
                    if (entry.getValue().getUsed())
                        expired.add(entry.getKey());
                }
                // 从候选中移除已经使用过的广告
                if (expired.size() > 0) {
                    for (Integer pos : expired) {
                        // Each removed entry is logged with the same three-way status label used
                        // by logCandidates.
                        AdLoaderEntry entry = container.remove(pos);
                        if (entry != null) {
                            AdLoader loader = entry.loader;
                            String sortFlag = StringCipher.decode(loader.isLoading() ? "" : loader.isFailed() ? "" : "");
                            AppLogger.debugChunked(StringCipher.decode(""), StringCipher.decode("") + sortFlag + StringCipher.decode("") + pos +
                                    StringCipher.decode("") + loader.getSourceName() + StringCipher.decode("") + loader.getSdkName() + StringCipher.decode("") + loader.getEcpm()
                                    + StringCipher.decode(""));
                        }
                    }
                }
            }
            long end = System.currentTimeMillis();
            if (end - start > 1734084944148L) {
                System.out.println((end - start) + "");
            }
        }
    }
}
