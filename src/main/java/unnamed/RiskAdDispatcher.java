/*
 * Decides whether to reload cached ad loaders whose platform is on a server-supplied risk list,
 * and starts those loads. loadRiskAds is the entry point. It sets the shared sRunning flag and
 * checks the balance against a configured minimum. It then asks fetchRiskPlatforms for the risk
 * list over HTTP. The asynchronous callback turns the list into a lowercase platform map with
 * toPlatformMap, runs matchLoaders over the four AdLoaderCache2 caches into one map keyed by
 * position, and hands that map to dispatchLoaders. dispatchLoaders filters each loader through
 * isLoaderAvailable and starts it with sendLoaderRequest. sRunning is cleared on each early return
 * and at the end of the callback, so a second run can only start once the callback has finished.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.AbnormalParamResp;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 风险广告调度器
 * 负责风险广告的检测、调度和管理
 * 包含异常参数配置获取、缓存位置匹配、以及异步加载广告
 */
public class RiskAdDispatcher {

    /**
     * Guards against overlapping runs: while it is true, loadRiskAds logs and returns at once. It
     * is set before the request is sent and cleared only on the balance-failure path, on an empty
     * or null risk list, or after dispatch, so a request that never calls back leaves it set.
     */
    private static final AtomicBoolean sRunning = new AtomicBoolean(false);

    /**
     * 获取异常参数配置
     *
     * @param callback 结果回调
     */
    private static void fetchRiskPlatforms(Observer<List<AbnormalParamResp.AbnormalParam>> callback) {
        // Picks the first URL part by AppConfig mode, 0 versus any other value, then sends the
        // request with method 1 and the given retry policy. The observer receives either the
        // parsed risk platform list or null, and the caller treats both the error path and a null
        // response as "no platforms".
        long startTime = System.currentTimeMillis();
        // 准备请求地址
        String url = UrlBuilder.build(StringDecoder.decode(ServiceLocator.get(AppConfig.class).getMode() == 0
                        ? ""
                        : ""),
                StringDecoder.decode(""),
                StringDecoder.decode(""));

        // 发送请求
        ((JsonApiClient2) JsonApiClient2.newBuilder(AppSdk.getContext())
                .url(url)
                .onSuccess(response -> {
                    long callbackStartTime = System.currentTimeMillis();
                    // 处理成功响应
                    List<AbnormalParamResp.AbnormalParam> riskPlatforms = null;

                    // A null response skips parsing, so riskPlatforms stays null and the callback
                    // gets the same null it would get on a request error.
                    if (response != null) {
                        // 调试模式下输出返回值
                        if (AppSdk.isDebug()) {
                            AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                        }
                        // fastjson maps the response text onto AbnormalParamResp, and only its
                        // risk platform list is passed on; a null parse result also yields null.
                        AbnormalParamResp resp = JSON.parseObject(response.toString(), AbnormalParamResp.class);
                        if (resp != null) {
                            riskPlatforms = resp.getRiskPlatforms();
                        }
                    }

                    // A null callback is allowed; the response is then parsed and dropped.
                    if (callback != null) {
                        callback.onChanged(riskPlatforms);
                    }
                    long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                    if (callbackElapsed > 1734084944421L) {
                        System.out.println(callbackElapsed + "");
                    }
                }) // 成功回调
                .onError(error -> {
                    long callbackStartTime = System.currentTimeMillis();
                    // 处理错误

                    if (callback != null) {
                        // Passing null here routes into loadRiskAds' empty-list branch, which
                        // clears sRunning so the next call is not blocked.
                        callback.onChanged(null);
                    }
                    long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                    if (callbackElapsed > 1734084944421L) {
                        System.out.println(callbackElapsed + "");
                    }
                })   // 错误回调
                .method(1)
                .retryPolicy(new RequestRetryPolicy(15000, 3, 1.0F))
                .build())
                .send();       // 发送请求
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944420L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 检查广告加载器是否可用
     *
     * @param loader 广告加载器
     * @return 是否可用
     */
    private static boolean isLoaderAvailable(AdLoader loader) {
        // Returns true only when the loader has a position loader that is not loading, not loaded
        // and not destroyed, and none of the four caches already holds an entry for its keys.
        // Checks run from the cheap state flags to the cache lookups, and the first hit logs and
        // returns false.
        long startTime = System.currentTimeMillis();
        try {

            if (loader == null || loader.getPositionLoader() == null) {
                return false;
            }

            AdPositionLoader positionLoader = loader.getPositionLoader();

            if (positionLoader.isLoading()) {
                AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }

            if (positionLoader.isLoaded()) {
                AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }

            if (positionLoader.isDestroyed()) {
                AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }

            // The position cache is checked first, by the position key, so a loader whose position
            // already has a cached entry is not reloaded.
            if (AdLoaderCache2.positionCache().findByPosition(positionLoader.getPositionKey()) != null) {
                AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }

            // Params that are null count as not skipping, so the shared cache lookup still runs;
            // only params that explicitly ask to skip bypass it.
            boolean skipSharedCache = (positionLoader.getParams() != null && positionLoader.getParams().isSkipSharedCache());
            if (!skipSharedCache
                    && AdLoaderCache2.sharedCache().findShared(positionLoader.getSharedKey(), true) != null) {
                AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }

            // The match cache is queried with the key, id and type together, so all three must
            // come from the same position loader.
            if (AdLoaderCache2.matchCache().findMatching(
                    positionLoader.getMatchKey(),
                    positionLoader.getMatchId(),
                    positionLoader.getMatchType(),
                    true) != null) {
                AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }

            if (AdLoaderCache2.globalCache().findGlobal(positionLoader.getGlobalKey()) != null) {
                AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }

            return true;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944420L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 将异常参数列表转换为Map，以平台名称为键
     *
     * @param riskParams 异常参数列表
     * @return 平台名称为键的异常参数Map
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> toPlatformMap(List<AbnormalParamResp.AbnormalParam> riskParams) {
        // Keys are lowercased so that matchLoaders, which also lowercases, matches platform names
        // regardless of case. Duplicate names overwrite: with entries "Foo" then "foo", only the
        // second is kept under "foo". The list must be non-null, which loadRiskAds ensures before
        // calling.
        long startTime = System.currentTimeMillis();
        ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam param : riskParams) {
            // 使用平台名称作为key，转换为小写以便不区分大小写匹配
            platformMap.put(param.getPlatform().toLowerCase(), param);

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944420L) {
            System.out.println(elapsed + "");
        }
        return platformMap;
    }

    /**
     * 通用方法：从加载器缓存中匹配风险参数
     *
     * @param loaderSets 加载器缓存集合
     * @param platformMap 包含风险令牌的映射，键为平台名称（小写）
     * @param matched 存储匹配到的加载器的集合，键为广告位标识，值为对应的加载器
     * @param type 加载器类型名称，用于日志记录
     */
    private static void matchLoaders(Collection<? extends SortedSet<AdLoaderEntry>> loaderSets,
                                     ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap,
                                     ArrayMap<String, AdLoader> matched,
                                     String type) {
        // Runs each cache entry through a chain of filters: platform, ad id, ad position type,
        // eCPM and bidding. A loader that passes every step is flagged and stored in matched. Null
        // sets, entries and loaders are skipped rather than failing the whole pass. Because
        // matched is keyed by position, a later match with the same key replaces an earlier one,
        // including one from a cache scanned in an earlier call.
        long startTime = System.currentTimeMillis();
        try {

            // 1. 参数校验
            if (loaderSets == null || loaderSets.isEmpty()) {
                AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode(""));
                return;
            }

            // 2. 遍历所有加载器
            for (SortedSet<AdLoaderEntry> entries : loaderSets) {
                if (entries == null) {
                    continue;
                }

                for (AdLoaderEntry entry : entries) {
                    if (entry == null) {
                        continue;
                    }

                    // 3. 获取广告加载器并做空值检查
                    AdLoader adLoader = entry.loader;
                    if (adLoader == null) {
                        continue;
                    }

                    AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + entry.toString());

                    // 4. 获取平台名称
                    String platform;
                    // A loader without a source falls back to a fixed decoded name, which is then
                    // lowercased like any other platform name for the lookup.
                    if (adLoader.getSource() != null) {
                        platform = adLoader.getSource().getName();
                    } else {
                        platform = StringDecoder.decode("");
                    }

                    // 5. 检查平台是否存在于风险令牌列表中
                    if (!platformMap.containsKey(platform.toLowerCase())) {
                        AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + platform + StringDecoder.decode("") + platformMap.keySet().toString());
                        continue;
                    }

                    // 6. 获取风险令牌并进行基本校验
                    AbnormalParamResp.AbnormalParam param = platformMap.get(platform.toLowerCase());
                    // Defensive only; a key present in the map from toPlatformMap comes with the
                    // param that produced it.
                    if (param == null) {
                        continue;
                    }

                    // 7. 广告位ID匹配检查
                    if (!(param.getAdIds().contains(StringDecoder.decode("")) || param.getAdIds().contains(adLoader.getAdId()))) {
                        AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + adLoader.getAdId());
                        continue;
                    }

                    // 8. 广告类型匹配检查
                    if (!(param.getAdPosTypes().contains(-99) || param.getAdPosTypes().contains(adLoader.getAdType()))) {
                        AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + adLoader.getAdType());
                        continue;
                    }

                    // 9. eCPM阈值检查
                    if (param.getEcpm() >= adLoader.getEcpm()) {
                        AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode("") + param.getEcpm());
                        continue;
                    }

                    // 10. 竞价广告特殊处理
                    if (!param.isIncludeBid() && (adLoader.isBidding() || adLoader.isServerBidding())) {
                        AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode(""));
                        continue;
                    }

                    // 11. 获取广告位标识
                    String adPosition = TextUtils.isEmpty(adLoader.getPositionAlias()) ?
                            adLoader.getPositionId() : adLoader.getPositionAlias();

                    AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + adPosition);

                    // 12. 设置加载器状态并添加到结果集
                    adLoader.setRiskMode(true);
                    adLoader.setLoadMode(2);
                    matched.put(adPosition, adLoader);
                }
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944420L) {
                System.out.println(elapsed + "");
            }
        }
    }


    /**
     * 分发加载器
     *
     * @param context 上下文
     * @param riskLoaders 加载器列表
     */
    private static void dispatchLoaders(Context context, ArrayMap<String, AdLoader> riskLoaders) {
        // Each map value goes through isLoaderAvailable before sendLoaderRequest. The keys are the
        // position alias or id chosen in matchLoaders, and they are used only for lookup.
        long startTime = System.currentTimeMillis();
        try {

            // A null or empty map returns without work, for example when no cached loader passed
            // every filter.
            if (riskLoaders == null || riskLoaders.isEmpty()) {

                return;
            }
            for (String adId : riskLoaders.keySet()) {
                // Null values are skipped so one missing entry does not stop the rest of the
                // dispatch.
                AdLoader loader = riskLoaders.get(adId);
                if (loader != null) {
                    // 检查加载器是否可用
                    if (isLoaderAvailable(loader)) {
                        // 发送加载请求
                        sendLoaderRequest(context, loader);
                    }
                }
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944420L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 发送广告加载器请求
     *
     * @param context 上下文
     * @param loader  广告加载器
     */
    private static void sendLoaderRequest(Context context, AdLoader loader) {
        // Builds a fresh AdPositionLoader from the cached loader's position id and starts it,
        // rather than reusing the cached loader's own position loader. A null context or loader
        // makes the call a no-op.
        long startTime = System.currentTimeMillis();
        try {

            if (context == null || loader == null) {
                return;
            }

            AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));
            // 创建广告位标识
            AdId adId = new AdId(loader.getPositionId());

            // 创建广告位加载器并开始加载
            AdPositionLoader positionLoader = new AdPositionLoader(context, adId);
            // load() is called immediately after construction, so each dispatched loader starts a
            // new load request for its position.
            positionLoader.load();
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944420L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 检测风险广告并加载
     *
     * @param context  上下文
     * @param balance 余额
     */
    public static void loadRiskAds(Context context, double balance) {
        // Runs the balance gate, then the asynchronous fetch. The method returns before any
        // matching happens, and the matching and dispatch run later inside the observer.
        long startTime = System.currentTimeMillis();

        // 如果已经在运行中，直接返回
        if (sRunning.get()) {
            AppLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944420L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        sRunning.set(true);

        AppLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // 获取价格配置
        double balanceMinPrice = 500;
        // 获取余额最小价格配置，优先使用余额配置，若无则使用默认值
        BidConfigResp.AdConfigData data = BidConfig.getInstance().getAdConfigData();
        if (data != null) {
            balanceMinPrice = data.balanceMinPrice;
            AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + balanceMinPrice);
        }

        // 检查余额是否满足条件
        if (balance < balanceMinPrice) {
            AppLogger.log(StringDecoder.decode(""),
                         StringDecoder.decode("") + balance + StringDecoder.decode("") + balanceMinPrice);
            // Clearing the flag here keeps a rejected balance from blocking later calls.
            sRunning.set(false);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944420L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 获取异常参数配置
        fetchRiskPlatforms(new Observer<List<AbnormalParamResp.AbnormalParam>>() {
            @Override
            public void onChanged(List<AbnormalParamResp.AbnormalParam> platformTokens) {
                long callbackStartTime = System.currentTimeMillis();


                // A null list (request error or unparsable response) and an empty list are handled
                // alike: log, clear the flag, stop.
                if (platformTokens == null || platformTokens.size() < 1) {
                    AppLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    sRunning.set(false);
                    long elapsed = System.currentTimeMillis() - callbackStartTime;
                    if (elapsed > 1734084944421L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }


                // 转换为平台映射
                ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = toPlatformMap(platformTokens);
                if (AppSdk.isDebug()) {
                    AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(platformMap));
                }

                // Collects matches from the position, shared, match and global caches in that
                // order, so for a repeated position key the global cache's loader wins.
                ArrayMap<String, AdLoader> riskLoadersWithoutBid = new ArrayMap<>();
                // 处理各类型加载器缓存
                matchLoaders(
                        AdLoaderCache2.positionCache().getAll(), platformMap,
                        riskLoadersWithoutBid, StringDecoder.decode(""));

                matchLoaders(
                        AdLoaderCache2.sharedCache().getAll(), platformMap,
                        riskLoadersWithoutBid, StringDecoder.decode(""));

                matchLoaders(
                        AdLoaderCache2.matchCache().getAll(), platformMap,
                        riskLoadersWithoutBid, StringDecoder.decode(""));

                matchLoaders(
                        AdLoaderCache2.globalCache().getAll(), platformMap,
                        riskLoadersWithoutBid, StringDecoder.decode(""));

                // 分发加载器
                dispatchLoaders(context, riskLoadersWithoutBid);
                sRunning.set(false);
                AppLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - callbackStartTime;
                if (elapsed > 1734084944421L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944420L) {
            System.out.println(elapsed + "");
        }

    }
}
