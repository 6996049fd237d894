/*
 * Stores ad settings and show counters as fastjson strings in MMKV stores, with a small in-memory
 * layer beside them. Per-position configs live in their own store, keyed by position id. The main
 * store holds the ad config, its update time, the high-ecpm config, the encoded ad source ids and
 * the type, source and position counters. The sdk map has its own store. Loaders return null on
 * missing or broken data, except the counter loaders, which build a fresh empty object; most parse
 * failures are reported through EventTracker, and counter saves are handed to Background.execute
 * instead of being written inline.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于缓存广告配置和展示次数等。
 */
public class PositionCacheStore {

    /**
     * Store holding one JSON entry per ad position, written by saveConfigBean and saveConfigAsync
     * and read by loadPositionConfig.
     */
    private static final String positionMmkvId = StringDecoder.decode("");
    /**
     * Store shared by the ad config, its update time, the high-ecpm config, the encoded ad source
     * ids and the three counter objects, each under its own key below.
     */
    private static final String mainMmkvId = StringDecoder.decode("");

    private static final String adConfigKey = StringDecoder.decode("");
    private static final String lastUpdateKey = StringDecoder.decode("");
    /**
     * Used both as the store id and as the key inside that store; loadStringMap and
     * saveShowCountMap must agree on both.
     */
    private static final String sdkMapKey = StringDecoder.decode("");
    private static final String adSourceIdKey = StringDecoder.decode("");
    private static final String highEcpmKey = StringDecoder.decode("");

    private static final String positionShowCountKey = StringDecoder.decode("");
    private static final String typeShowCountKey = StringDecoder.decode("");
    private static final String dailyShowCountKey = StringDecoder.decode("");

    public static final String cacheKey = StringDecoder.decode("");
    private static String cachedId; // 缓存id，调用 refreshId() 时初始化
    /**
     * Filled only by addPositionId and never written to MMKV by this class, so it starts empty in
     * each process.
     */
    private static final Set<String> positionIdSet = new HashSet<>();
    /**
     * Fallback configs held only in memory, consulted by getPositionConfig after the position
     * store has nothing usable.
     */
    private static final Map<String, PositionConfigBean> memoryPositionConfigs = new HashMap<>();


    /**
     * 若尚未缓存，则从 EventTracker 获取唯一Id 并缓存
     */
    private static void refreshCachedId() {
        // Fetches only while cachedId is null or empty; once a non-empty id is held, later calls
        // just log and keep the first value.
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = EventTracker.getUniqueId();
            AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode("") + cachedId);
        }else {
            AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * 获取缓存的用户id
     */
    public static String getCachedId() {
        // Null until refreshId has run and EventTracker returned an id.
        return cachedId;
    }

    public static void refreshId() {
        refreshCachedId();
    }

    /**
     * 获取某广告位（adCode）的策略 id；配置带有 limitStg 或没有配置时返回 null
     */
    public static String getStgId(String adCode) {
        // Reads only the position store, so a position held just in memoryPositionConfigs yields
        // null here, unlike getPositionConfig.
        PositionConfigBean configBean = loadPositionConfig(adCode);
        if (configBean != null) {
            // A non-empty limitStg suppresses the strategy id: limitStg "x" with stgId "7" returns
            // null, while an empty limitStg returns "7".
            if (TextUtils.isEmpty(configBean.getLimitStg())) {
                return configBean.getStgId();
            }
        }
        return null;
    }

    /**
     * 加载广告配置（AdConfig4），解析失败时仅在日志开启时输出错误
     * <br/>mainMmkvId
     */
    public static AdConfig4 loadAdConfigCached() {
        AdConfig4 adConfig4 = null;

        // Same read as loadAdConfig, but a failure is only printed when logging is enabled and
        // nothing is reported to EventTracker.
        try {
            adConfig4 = JSON.parseObject(MmkvProvider2.getMmkv(mainMmkvId).decodeString(adConfigKey, null),
                    AdConfig4.class);
        } catch (Exception e) {
            if (AppLogger.isEnabled()){
                e.printStackTrace();
                AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
            }
        }
        return adConfig4;
    }

    /**
     * 加载HashMap<String, String> 类型的配置信息<br/>
     * <br/>sdkMapKey 同时作为 mmkv id 和 key
     */
    public static Map<String, String> loadStringMap() {
        String jsonStr = null;

        try {
            // The sdk map has its own store, opened with the same constant that serves as the key.
            jsonStr = MmkvProvider2.getMmkv(sdkMapKey).decodeString(sdkMapKey, null);
            // The anonymous TypeReference subclass keeps the HashMap<String, String> generic type
            // so fastjson builds string values.
            return JSON.parseObject(jsonStr, new TypeReference<HashMap<String, String>>() {});
        } catch (Exception e) {
            // On failure the raw text is reported and null is returned; the text is still null if
            // the store read itself threw.
            CacheErrorReport errorReport = new CacheErrorReport();
            errorReport.rawJson = jsonStr;
            errorReport.tag = StringDecoder.decode("");
            EventTracker.reportBean(errorReport);
        }
        return null;
    }

    /**
     * 保存广告平台 ID 配置
     * @param platformListStr 包含各个平台配置信息的列表
     */
    public static void saveAdSourceId(String platformListStr) {
        // Null or empty input leaves any previously saved ids untouched.
        if (!TextUtils.isEmpty(platformListStr)) {
            try {
                MMKV mmkv = MmkvProvider2.getMmkv(mainMmkvId);
                // Saved in encoded form, so loadAdSourceIdConfigs must run AdSourceIdCodec.decode
                // before parsing.
                String encoded = AdSourceIdCodec.encode(platformListStr);
                mmkv.encode(adSourceIdKey, encoded);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 加载广告平台 ID 配置
     * @return 以大写平台名为 key 的配置
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceIdConfigs() {
        // Always returns a map, empty when nothing is stored or when decoding or parsing fails.
        Map<String, AdSourceIDConfig> result = new HashMap<>();
        try {
            String encoded = MmkvProvider2.getMmkv(mainMmkvId).decodeString(adSourceIdKey);
            List<AdSourceIDConfig> configs = JSON.parseArray(AdSourceIdCodec.decode(encoded), AdSourceIDConfig.class);
            if (configs != null) {
                // Entries with a null platform are dropped; two entries whose platforms differ
                // only in case share one key, and the later entry replaces the earlier.
                for (AdSourceIDConfig config : configs) {
                    //平台名统一转为大写作为 key
                    if (config.platform!=null) result.put(config.platform.toUpperCase(), config);
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * 加载“当日类型展示次数”和“全局类型展示次数”，供类型限制使用
     * <br/>mainMmkvId
     */
    public static TypeShowCounts loadTypeShowCounts() {
        TypeShowCounts typeShowCounts = null;
        String jsonStr = null;

        try {
            jsonStr = MmkvProvider2.getMmkv(mainMmkvId).decodeString(typeShowCountKey);
            typeShowCounts = JSON.parseObject(jsonStr, TypeShowCounts.class);
        } catch (Exception e) {
            // The raw JSON and a tag go to EventTracker, and loading continues with a fresh object
            // below.
            CacheErrorReport errorReport = new CacheErrorReport();
            errorReport.rawJson = jsonStr;
            errorReport.tag = StringDecoder.decode("");
            EventTracker.reportBean(errorReport);
        }

        // A missing or unreadable entry becomes a new object stamped with the current time, so
        // creationTime marks when counting restarted.
        if (typeShowCounts == null) {
            typeShowCounts = new TypeShowCounts();
            typeShowCounts.creationTime = System.currentTimeMillis();
            typeShowCounts.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCounts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowCounts.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }

        // Stored JSON may lack any of the maps; each is filled separately so callers can put into
        // all three without null checks.
        if (typeShowCounts.todayTypeShowCountMap == null) {
            typeShowCounts.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCounts.totalTypeShowCountMap == null) {
            typeShowCounts.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCounts.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowCounts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }

        return typeShowCounts;
    }

    /**
     * 在后台保存（或更新）所有类型展示次数  <br/>
     * <br/>mainMmkvId
     */
    public static void saveTypeShowCounts(TypeShowCounts typeShowCounts) {
        // The object is captured by reference and serialised when the task runs, not at call time;
        // write errors are ignored.
        Background.execute(() -> {
            try {
                MMKV mmkv = MmkvProvider2.getMmkv(mainMmkvId);
                String jsonStr = JSON.toJSONString(typeShowCounts);
                mmkv.encode(typeShowCountKey, jsonStr);
            } catch (Exception e) {
                // ignore
            }
        });
    }

    /**
     * 检查 positionId 是否已被记录
     */
    public static boolean containsPositionId(String positionId) {
        return positionIdSet.contains(positionId);
    }

    /**
     * 异步保存单个广告位配置，完成后执行回调
     */
    public static void saveConfigAsync(String positionId, PositionConfigBean configBean, Runnable success) {
        // The callback runs in finally, so it fires whether or not serialisation and the write
        // succeeded; it does not signal success.
        TaskRunner.execute(() -> {
            try {
                MMKV mmkv = MmkvProvider2.getMmkv(positionMmkvId);
                String jsonStr = JSON.toJSONString(configBean);
                mmkv.encode(positionId, jsonStr);
            } catch (Exception ignored) {
            } finally {
                TaskRunner.runCallback(success);
            }
        });
    }

    /**
     * 保存单个广告位配置
     */
    public static void saveConfigBean(String positionId, PositionConfigBean configBean) {
        // Synchronous counterpart of saveConfigAsync that also logs the JSON in chunks; failures
        // are swallowed.
        try {
            MMKV mmkv = MmkvProvider2.getMmkv(positionMmkvId);
            String jsonStr = JSON.toJSONString(configBean);
            AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + jsonStr);
            mmkv.encode(positionId, jsonStr);
        } catch (Exception ignored) {
        }
    }

    /**
     * 加载单个广告位配置
     */
    public static PositionConfigBean loadPositionConfig(String positionId) {
        String jsonStr = null;
        PositionConfigBean configBean = null;
        try {
            // The position id is the key; a missing key gives null and skips parsing, so the
            // result is just null without a report.
            jsonStr = MmkvProvider2.getMmkv(positionMmkvId).decodeString(positionId, null);
            if (jsonStr != null) {
                configBean = JSON.parseObject(jsonStr, PositionConfigBean.class);
            }
        } catch (Exception e) {
            // Unlike the other loaders, the report also carries the key that failed.
            CacheErrorReport errorReport = new CacheErrorReport();
            errorReport.key = positionId;
            errorReport.rawJson = jsonStr;
            errorReport.tag = StringDecoder.decode("");
            EventTracker.reportBean(errorReport);
        }
        // Each config returned from the store is flagged as cache-sourced; configs taken from
        // memoryPositionConfigs by getPositionConfig are not flagged.
        if (configBean != null){
            configBean.setConfigFromCache(true);
        }
        return configBean;
    }

    /**
     * Reads the high-ecpm config from the main store, returning null when absent or unreadable and
     * reporting parse failures.
     */
    public static HighEcpmPositionConfigBean loadHighEcpmConfig() {
        String jsonStr = null;
        HighEcpmPositionConfigBean configBean = null;
        try {
            jsonStr = MmkvProvider2.getMmkv(mainMmkvId).decodeString(highEcpmKey, null);
            configBean = JSON.parseObject(jsonStr, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            CacheErrorReport errorReport = new CacheErrorReport();
            errorReport.rawJson = jsonStr;
            errorReport.tag = StringDecoder.decode("");
            EventTracker.reportBean(errorReport);
        }
        return configBean;
    }

    /**
     * Overwrites the stored high-ecpm config; errors are ignored.
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean highEcpm) {
        try {
            MMKV mmkv = MmkvProvider2.getMmkv(mainMmkvId);
            String jsonStr = JSON.toJSONString(highEcpm);
            mmkv.encode(highEcpmKey, jsonStr);
        } catch (Exception ignored) {
        }
    }

    /**
     * 保存或更新广告配置（AdConfig4），同时记录更新时间
     * <br/>mainMmkvId
     */
    public static void saveAdConfig(AdConfig4 adConfig4) {
        // Configs without remoteTypeShowCounts, or with an empty one, are not saved, so the
        // previous cached config and lastUpdateKey stay as they were.
        if (adConfig4 == null || adConfig4.remoteTypeShowCounts == null || adConfig4.remoteTypeShowCounts.isEmpty()) {
            return;
        }
        try {
            MMKV mmkv = MmkvProvider2.getMmkv(mainMmkvId);
            String jsonStr = JSON.toJSONString(adConfig4);
            mmkv.encode(adConfigKey, jsonStr);
            // Written only after the config itself, so getLastUpdateTime reflects the last save
            // that got this far.
            mmkv.encode(lastUpdateKey, System.currentTimeMillis());
        } catch (Exception ignored) {
        }
    }

    /**
     * sdkMapCache <br/>
     * sdk映射关系缓存 <br/>
     * <br/>sdkMapKey 同时作为 mmkv id 和 key
     */
    public static void saveShowCountMap(Map<String, String> map) {
        try {
            // Same store and key constant that loadStringMap reads.
            MMKV mmkv = MmkvProvider2.getMmkv(sdkMapKey);
            String jsonStr = JSON.toJSONString(map);
            mmkv.encode(sdkMapKey, jsonStr);
        } catch (Exception ignored) {
        }
    }

    /**
     * 加载广告配置（AdConfig4）
     * <br/>mainMmkvId
     */
    public static AdConfig4 loadAdConfig() {
        AdConfig4 adConfig4 = null;
        String jsonStr = null;

        try {
            jsonStr = MmkvProvider2.getMmkv(mainMmkvId).decodeString(adConfigKey, null);
            adConfig4 = JSON.parseObject(jsonStr, AdConfig4.class);
        } catch (Exception e) {
            // Unlike loadAdConfigCached, failures here are reported through EventTracker rather
            // than printed.
            CacheErrorReport errorReport = new CacheErrorReport();
            errorReport.rawJson = jsonStr;
            errorReport.tag = StringDecoder.decode("");
            EventTracker.reportBean(errorReport);
        }
        return adConfig4;
    }

    /**
     * The rw config, its availability and the catalog groups are delegated to AdConfigRepository
     * rather than kept in these stores.
     */
    public static void saveRwConfig(EcpmPriceResult ecpmPriceResult) {
        AdConfigRepository.saveRwConfig(ecpmPriceResult);
    }

    public static EcpmPriceResult loadRwConfig() {
        return AdConfigRepository.getRwConfig();
    }

    public static boolean isConfigAvailable() {
        return AdConfigRepository.isAvailable();
    }


    public static void saveCatalogGroup(EcpmPriceResult.CatalogGroup catalogGroup) {
        AdConfigRepository.saveCatalogGroup(catalogGroup);
    }

    public static void saveCatalogGroupInfo(EcpmPriceResult.CatalogGroup catalogGroup) {
        AdConfigRepository.saveCatalogGroupInfo(catalogGroup);
    }

    public static void addPositionId(String positionId) {
        positionIdSet.add(positionId);
    }

    /**
     * 先读本地缓存，没有时再取内存中的配置
     */
    public static PositionConfigBean getPositionConfig(String positionId) {
        // The persisted config takes precedence; the in-memory one is used only when the store has
        // none or its JSON fails to parse.
        PositionConfigBean configBean = loadPositionConfig(positionId);
        if (configBean != null) {
            return configBean;
        }
        // Null when neither source has the position.
        configBean = memoryPositionConfigs.get(positionId);
        if (configBean != null) return configBean;
        return configBean;
    }

    /**
     * Held only in the static map, so it is gone once the process ends.
     */
    public static void putMemoryConfig(String positionId, PositionConfigBean configBean) {
        memoryPositionConfigs.put(positionId, configBean);
    }

    // ==============================
    // ============= 内部数据结构 =======
    // ==============================

    /**
     * 记录“每个广告位”的当前累计展示次数
     */
    public static class PositionShowCounts {
        /**
         * JSON names are fixed by annotation, so renaming these fields does not change the stored
         * format.
         */
        @JSONField(name = "creationTime")
        public long creationTime; // 创建时间

        /**
         * String keys, unlike the integer type keys in TypeShowCounts.
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }

    /**
     * 不同类型（Type）的展示次数记录
     */
    public static class TypeShowCounts {

        @JSONField(name = "creationTime")
        public long creationTime; // 创建时间

        /**
         * 当日类型展示次数：以 type(Int) 为 key
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;

        /**
         * 当日类型展示次数（排除 BINGOMOBI）
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;

        /**
         * 全局累计类型展示次数
         */
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
    }

    /**
     * 以“日+渠道(source)”为维度统计当日展示次数
     */
    public static class DailySourceShowCounts {
        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;
    }

    // ==============================
    // ====== 以下为“当日渠道展示次数”读写 ========
    // ==============================

    public static DailySourceShowCounts loadDailySourceShowCounts() {
        DailySourceShowCounts dailyCounts = null;
        String jsonStr = null;

        try {
            // Read from the main store under its own key; parse failures are reported like the
            // other counters.
            jsonStr = MmkvProvider2.getMmkv(mainMmkvId).decodeString(dailyShowCountKey);
            dailyCounts = JSON.parseObject(jsonStr, DailySourceShowCounts.class);
        } catch (Exception e) {
            CacheErrorReport errorReport = new CacheErrorReport();
            errorReport.rawJson = jsonStr;
            errorReport.tag = StringDecoder.decode("");
            EventTracker.reportBean(errorReport);
        }

        // Missing or broken data restarts counting with an empty map and the current time as
        // creationTime.
        if (dailyCounts == null) {
            dailyCounts = new DailySourceShowCounts();
            dailyCounts.creationTime = System.currentTimeMillis();
            dailyCounts.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }

        if (dailyCounts.todaySourcesShowCountMap == null) {
            dailyCounts.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }

        return dailyCounts;
    }

    /**
     * Deferred like saveTypeShowCounts: the object is serialised when the task runs and write
     * errors are ignored.
     */
    public static void saveDailySourceShowCounts(DailySourceShowCounts dailyCounts) {
        Background.execute(() -> {
            try {
                MMKV mmkv = MmkvProvider2.getMmkv(mainMmkvId);
                String jsonStr = JSON.toJSONString(dailyCounts);
                mmkv.encode(dailyShowCountKey, jsonStr);
            } catch (Exception e) {
                // ignore
            }
        });
    }

    /**
     * MMKV returns 0 for a missing long, so this is 0 until saveAdConfig has stored a time.
     */
    public static long getLastUpdateTime() {
        return MmkvProvider2.getMmkv(mainMmkvId).decodeLong(lastUpdateKey);
    }

    /**
     * Same deferred pattern as the other counter saves, under positionShowCountKey.
     */
    public static void savePositionShowCounts(PositionShowCounts positionShowCounts) {
        Background.execute(() -> {
            try {
                MMKV mmkv = MmkvProvider2.getMmkv(mainMmkvId);
                String jsonStr = JSON.toJSONString(positionShowCounts);
                mmkv.encode(positionShowCountKey, jsonStr);
            } catch (Exception e) {
                // ignore
            }
        });
    }

    /**
     * Never null: a fresh object is built when the entry is missing, empty or unparsable.
     */
    @NonNull
    public static PositionShowCounts loadPositionShowCounts() {
        PositionShowCounts positionShowCounts = null;
        String jsonStr = null;

        try {
            jsonStr = MmkvProvider2.getMmkv(mainMmkvId).decodeString(positionShowCountKey);
            // Empty text is skipped before parsing, so a missing entry produces no error report.
            if (!TextUtils.isEmpty(jsonStr)) {
                positionShowCounts = JSON.parseObject(jsonStr, PositionShowCounts.class);
            }
        } catch (Exception e) {
            CacheErrorReport errorReport = new CacheErrorReport();
            errorReport.rawJson = jsonStr;
            errorReport.tag = StringDecoder.decode("");
            EventTracker.reportBean(errorReport);
        }

        if (positionShowCounts == null) {
            positionShowCounts = new PositionShowCounts();
            positionShowCounts.creationTime = System.currentTimeMillis();
            positionShowCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        if (positionShowCounts.adPositionCurrentShowCountMap == null) {
            positionShowCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        return positionShowCounts;
    }
}
