/*
 * Drives loading and showing for one ad position: the constructor resolves a position key and
 * optional slot key from an AdId, and loadInternal reuses a cached loader, joins a pending load,
 * defers to a high-eCPM or pool result, or submits a BidRequest. The chosen AdLoader is wrapped in
 * the loader chain held in adRequest, which is then started. An int bitmask, flags, records which
 * entry point set up the load and feeds status codes and report modes. Per-key AdLoadRecord
 * objects carry timing and report state between paths. The callback holder from initCallback and
 * the nested callbacks reach private state through static accessors.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

public class AdPositionLoader {

    private static final int BUFFER_SIZE_LARGE = 2048;
    private static final int BUFFER_SIZE_MEDIUM = 1024;
    private static final int FLAG_2 = 2;
    private static final int BUFFER_SIZE_SMALL = 16;
    private static final int FLAG_8 = 8;
    private static final int FLAG_4 = 4;
    private static final int FLAG_64 = 64;
    private static final int FLAG_512 = 512;
    private static final int FLAG_256 = 256;
    private static final int FLAG_32 = 32;
    private static final int FLAG_128 = 128;
    private static final int FLAG_1 = 1;
    @Deprecated
    public static final String LEGACY_KEY = StringDecoder.decode("");
    public static long timeoutMillis = 5000L;
    /**
     * Static, so a single AdHelper serves every AdPositionLoader. recordStat, recordStatus,
     * cacheString, saveCacheEntry and the TimedAdCache statics all read and write this one object,
     * so entries written while handling one position can be read back through any other loader in
     * the process.
     */
    private static final AdHelper SYNC_HELPER = new AdHelper();
    private static final int FLAG_16 = 16;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_2048 = 2048;
    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode("");
    @Deprecated
    public static final String LEGACY_TAG = StringDecoder.decode("");
    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");
    private static final int BATCH_SIZE = 32;
    private static final int CHUNK_SIZE = 128;
    @Deprecated
    public static final String DECODED_TEXT = StringDecoder.decode("");
    @Deprecated
    public static final String DEPRECATED_VALUE = StringDecoder.decode("");
    private static final SharedLoaderState SHARED_STATE = new SharedLoaderState();
    @Deprecated
    public static final String LEGACY_TEXT = LoggerTagHelper.decode("");
    public String tag;
    private String extraInfo;
    private LoadCallback loadCallback;
    private int adPositionType;
    private long adPositionTypeCode;
    /**
     * Read by getReadyFlag and TimedAdCache.isAvailable. When it is true and obtainLoader()
     * returns a loader, loadAndShow shows that loader at once instead of selecting again, and
     * showAdWithConfig reports error 701 when it is true and no config is cached. release() sets
     * it to true, and resetLoadingState releases this loader from AdCacheManager5 only while it is
     * false.
     */
    private boolean loading;
    private AdContainer2 adCallback2;
    private String adPositionTypeName;
    private String vAdPosId;
    /**
     * Written through setPaused. The callback holder sets it to true when the ad closes, and
     * loadAdInternal clears it before destroying the old chain; in debug mode loadAdInternal warns
     * about an unconsumed loader only while it is false.
     */
    private boolean isLoading;
    /**
     * Current loader chain. loadAdInternal, reportLoadResult and startRequest each replace it with
     * a new chain, and the show, status and validity methods start their walks from it and move
     * outward through getParent.
     */
    private AdLoaderChain2 adRequest;
    private AdConfig2 adConfig;
    /**
     * Set to true by reportLoadResult, both on this loader and on the AdPositionLoader attached to
     * the reported AdLoader; isFailed returns it.
     */
    private boolean hasFailed;
    /**
     * Loader most recently handed to show. loadAndShow stores it, showLoader attaches the chain to
     * it, and loadAd2 prefers it over the chain's ready loader when it belongs to the same
     * position id and bids a higher eCPM.
     */
    private AdLoader currentLoader2;
    private StringBuilder logBuilder;
    private long loadStartTime;
    private long requestTime;
    private AdCallbackHolder adCallback;
    private long expireTime;
    private AdStateHolder stateHolder;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    /**
     * Listener list handed to the AdCallbackHolder in initCallback; addListener appends to this
     * same list object. CopyOnWriteArrayList lets one thread iterate it while another adds.
     */
    private List<AdListener2> loadQueue = new CopyOnWriteArrayList<>();
    /**
     * Set to true only in release2 and read by checkInitialized. onAdLoaded keeps a finished
     * loader for reuse only once it is true. It is separate from isInitialized(), which tests bit
     * 128 of flags.
     */
    private final AtomicBoolean isInitialized = new AtomicBoolean();
    /**
     * Bitmask of load modes. Mode setters such as setAdListener, markFailed or initPool first call
     * resetRequestCount, which zeroes it, then add their bits, so only the latest mode survives;
     * prepareSmallBuffer adds bit 16 without clearing. Example: initCacheSizes leaves 256 | 32 =
     * 288. Zero means no mode was set, and loadAndShow and showAdWithConfig return early on zero.
     */
    private int flags = 0;
    /**
     * AdLoadRecord per string key, created lazily by getOrCreateHost. Keys include request ids,
     * placement ids, the posName of an AdRequestCallback, the slot key in ConfigLoadCallback and
     * the strings startRequest passes to reportStatus.
     */
    private final Map<String, AdLoadRecord> adLoaderCache = new ConcurrentHashMap<>();
    private boolean adShowing = false;
    private AdLoader lastLoader = null;
    private Context context;
    /**
     * Bound to the main looper whatever thread builds the loader. ConfigLoadCallback posts the
     * load timeout on it, and release() removes every pending callback and message, which is how a
     * delivered result cancels that timeout.
     */
    private final Handler handler;
    private final String positionKey;
    private final String slotKey;
    private AdPoolItemWrapper cacheState;
    private AdId adRequestInfo;
    private String label;
    /**
     * Keeps two loads from running at once: loadInternal goes past its check only when it flips
     * this from false to true, and resetLoadingState or release() flip it back. handleLoadResult
     * posts error 500 while it is still set.
     */
    private final AtomicBoolean loadingFlag;
    private final AdPositionManager positionManager;
    /**
     * Volatile so writes from one thread are seen by others. loadInternal clears it at the start
     * of a load attempt, and the failure callback sets it when the failure message equals one
     * specific decoded value.
     */
    public volatile boolean destroyed;
    public String adPosName;
    private final AdPositionManager cacheStore;
    /**
     * start timestamp
     */
    private long startTime;
    /**
     * 加载请求ID
     */
    private String requestId;
    private AdListener adListener;
    private long lastLoadTime;
    private AdLoadParams loadParams;
    private AdLoader currentLoader;
    private String logTag;
    private String positionName;
    private AdSessionInfo sessionInfo;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfigItem;
    private LoadTracker loadTracker;
    private final AdPositionManager adPositionManager;
    public String currentPositionId;
    private boolean fallbackEnabled = false;
    private AdLoader adLoader;
    private List<LoaderEntry> loaderEntries = new CopyOnWriteArrayList<>();
    private final String adPositionId;
    private int stateFlags;
    private long lastValidTime;
    private boolean isInit;
    private String message;
    private AdLoader loader;
    private long expireAt;
    private List<LoadListener> loadListeners = new CopyOnWriteArrayList<>();
    private final String posName;
    private final String adPosId;

    public AdPositionLoader(Context context, @NonNull AdId adId) {
        this(context, adId, null, null);
    }

    public AdPositionLoader(Context context, @NonNull AdId adRequestInfo, AdContainer2 iCallback) {
        this(context, adRequestInfo, iCallback, null);
    }

    /**
     * The one-argument and two-argument constructors land here with null for the missing container
     * and listener.
     */
    public AdPositionLoader(Context context, @NonNull AdId adRequestInfo, AdContainer2 iCallback, AdListener2 listener) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());

        // When AdConfig3 holds a config for the AdId's id, that id becomes slotKey and the mapped
        // value becomes positionKey; otherwise there is no slot key and the id itself is the
        // position key. Example: id "A" mapped to "B" gives slotKey "A" and positionKey "B"; an
        // unmapped id "C" gives slotKey null and positionKey "C".
        if (AdConfig3.getInstance().hasConfig(adRequestInfo.getId())){
            this.slotKey = adRequestInfo.getId();
            this.positionKey = AdConfig3.getInstance().getConfigValue(slotKey);
        } else {
            this.slotKey = null;
            this.positionKey = adRequestInfo.getId();
        }



        // Field initializers have already run, so loadQueue exists when initCallback builds the
        // callback holder around it.
        this.adCallback2 = iCallback;
        initCallback(listener);
        this.adRequestInfo = adRequestInfo;  // 保存广告请求信息
        // The tag ends with positionKey so log lines can be told apart by position; setPositionKey
        // later replaces the whole tag, not the key.
        this.logTag = StringDecoder.decode("") + positionKey;
        this.loadingFlag =  new AtomicBoolean(false);
        // The store is keyed by the resolved positionKey, not the raw AdId id, so AdIds mapped to
        // the same position give stores with the same key.
        this.cacheStore = new AdPositionManager(positionKey);
        this.destroyed = false;
    }

    /**
     * Appends a stat to the static helper; because SYNC_HELPER is shared, the stat is common to
     * every loader in the process.
     */
    public static void recordStat(String status, String id) {
        long startTime = System.currentTimeMillis();
        SYNC_HELPER.addStat(status, id);
        long duration = System.currentTimeMillis() - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 选择加载器。
     *
     * @param primaryLoader 主加载器
     * @param backupLoader  备用加载器
     * @return 选中的加载器
     */
    private AdLoader selectLoader(AdLoader primaryLoader, AdLoader backupLoader) {
        // Picks by getPriority(), ties going to the first argument, and tolerates nulls. Example:
        // priorities 3 and 3 return primaryLoader, 2 against 5 return backupLoader; with one
        // argument null the other is returned, and two nulls give null. requestAd nests two calls,
        // so the earlier argument wins each tie there.
        final long startTime = System.currentTimeMillis();

        if (backupLoader != null) {
            if (primaryLoader != null) {
                if (primaryLoader.getPriority() >= backupLoader.getPriority()) {
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1734084944491L) {
                        System.out.println(duration + "");
                    }
                    return primaryLoader;
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1734084944491L) {
                    System.out.println(duration + "");
                }
                return backupLoader;
            }
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1734084944491L) {
                System.out.println(duration + "");
            }
            return backupLoader;
        } else {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1734084944491L) {
                System.out.println(duration + "");
            }
            return primaryLoader;
        }
    }

    /**
     * 清理 AdPositionLoader 实例的资源。
     *
     * @param adPositionLoader 要清理的 AdPositionLoader 实例
     */
    public static void cleanupInstance(AdPositionLoader adPositionLoader) {
        // release() clears every pending Handler callback, including the timeout
        // ConfigLoadCallback posts, so the callback holder calls this as soon as a load succeeds
        // or fails to stop that timeout from firing afterwards.
        final long startTime = System.currentTimeMillis();

        adPositionLoader.release();

        final long duration = System.currentTimeMillis() - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 获取 AdPositionManager 对象。
     *
     * @param adPositionLoader AdPositionLoader 对象
     * @return AdPositionManager 对象
     */
    public static AdPositionManager getDispatcher(AdPositionLoader adPositionLoader) {
        // Exposes positionManager to the nested callback classes, which call onRequest, onLoaded,
        // onReceive, setStatusOne, setSourceId and markEmpty on it.
        final long startTime = System.currentTimeMillis();

        // 获取 AdPositionManager 对象
        AdPositionManager adDispatcher = adPositionLoader.positionManager;

        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }
        return adDispatcher;
    }

    /**
     * 按请求链中是否存在多加载器节点，为指定记录设置状态。
     *
     * @param adId 广告 ID
     */
    private void reportStatus(String adId) {
        // 记录开始时间
        final long startTime = System.currentTimeMillis();

        // Walks the chain from the head through getParent, noting whether it has met a node with
        // fewer than two loaders and one with two or more; the walk stops as soon as both are
        // seen. Example: a head holding one loader whose parent holds three sets both flags after
        // two nodes.
        AdLoaderChain2 adRequest = this.adRequest;

        boolean currentStatusVisited = false;
        boolean historyStatusVisited = false;

        boolean isSchedulerRequest = adRequest instanceof AdLoadScheduler;

        // 遍历广告请求链，两种节点都找到后停止
        while (adRequest != null) {
            if (adRequest.getLoaderCount() < 2) {
                if (!currentStatusVisited) {
                    currentStatusVisited = true;
                }
            } else {
                if (!historyStatusVisited) {
                    historyStatusVisited = true;
                }
            }
            if (currentStatusVisited && historyStatusVisited) {
                break;
            }
            adRequest = adRequest.getParent();
        }

        // The status depends only on whether a multi-loader node appeared and whether the head is
        // an AdLoadScheduler, choosing one of four decoded strings; the adId argument serves only
        // as the key of the record that receives it.
        String status = historyStatusVisited ?
                (isSchedulerRequest ?
                        StringDecoder.decode("") : StringDecoder.decode("")) :
                (isSchedulerRequest ?
                        StringDecoder.decode("") : StringDecoder.decode(""));

        getOrCreateHost(adId).setStatus(status);
        // 记录结束时间
        final long endTime = System.currentTimeMillis();
        // 计算持续时长
        final long duration = endTime - startTime;

        if (duration > 1734084944490L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 派发加载结果。
     */
    private void dispatchResult() {
        // 记录开始时间
        final long startTime = System.currentTimeMillis();

        // highEcpmItem is set only through setHighEcpmConfig. A fresh unique id gets its own
        // record carrying the stored expiry, and a new AdRequestCallback keyed by that id receives
        // either the item itself or error code -1 with the item's message. Without an item the
        // holder's failure callback runs instead.
        if (this.highEcpmItem != null) {
            // 获取唯一 ID
            String adDispatchId = EventTracker.getUniqueId();
            getOrCreateHost(adDispatchId).setExpireTime(this.expireTime);
            if (this.highEcpmItem.isSuccess()) {
                // 加载广告成功
                new AdRequestCallback(this, adDispatchId).loadAd(this.highEcpmItem);
            } else {
                // 加载广告失败
                new AdRequestCallback(this, adDispatchId).reportLoadError(-1, highEcpmItem.errorMsg);
            }
        } else if (this.adCallback != null) {
            // 如果没有高eCPM广告，则回调加载失败
            this.adCallback.onAdFailed(StringDecoder.decode(""));
        }

        // 记录结束时间
        final long endTime = System.currentTimeMillis();
        // 计算持续时长
        final long duration = endTime - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 设置广告位的类型
     *
     * @param dispatcher  广告位控制器
     * @param adLogTag 类型
     * @return 广告位类型
     */
    public static String setMessage(AdPositionLoader dispatcher, String adLogTag) {
        // Writes adPositionTypeName and returns the argument unchanged so a caller can use the
        // value inline.
        final long startTime = System.currentTimeMillis();

        dispatcher.adPositionTypeName = adLogTag;

        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }

        return adLogTag;
    }

    /**
     * 清除 flag
     *
     * @param flags 要清除的 flag
     */
    private void clearFlags(int flags) {
        // Removes the given bits and keeps the rest. Example: flags 0b1010 (10) with argument 2
        // leaves 0b1000 (8). The parameter shadows the field, hence this.flags on both sides.
        final long startTime = System.currentTimeMillis();

        this.flags = this.flags & ~flags;

        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;

        if (duration > 1734084944490L) {
            System.out.println(duration + "");
        }
    }

    /**
     * @param adDispatcher 广告分发者
     * @return current请求链
     */
    public static AdLoaderChain2 getFirstNode(AdPositionLoader adDispatcher) {
        // Returns the chain head; ConfigLoadCallback reads it after prepareLoaders to tell whether
        // a chain was built, then again to start loading and to size the timeout.
        final long startTime = System.currentTimeMillis();

        AdLoaderChain2 adRequest = adDispatcher.adRequest;

        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }

        return adRequest;
    }

    /**
     * @param adDispatcher adDispatcher
     * @return context
     */
    public static Context getContext(AdPositionLoader adDispatcher) {
        // 记录开始时间
        long startTime = System.currentTimeMillis();

        Context context = adDispatcher.context;

        // 记录结束时间
        long endTime = System.currentTimeMillis();

        // 计算持续时长
        long duration = endTime - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }

        return context;
    }

    /**
     * @return 首个加载器
     */
    private AdLoader getPrimaryLoader() {
        // 记录开始时间
        long startTime = System.currentTimeMillis();

        // Slot 0 of loadAdLoaders holds the highest-priced loader after merging, so this returns
        // that loader, or null when no source produced one. getAvailableLoader uses it as its
        // fallback.
        AdLoader currentLoader = this.loadAdLoaders()[0];

        // 记录结束时间
        long endTime = System.currentTimeMillis();

        // 计算持续时长
        long duration = endTime - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }

        return currentLoader;
    }

    /**
     * 请求显示广告。
     *
     * @param adDispatcher 广告分发器
     * @param activity 活动
     * @param requestCode 请求码
     * @param config 广告配置
     */
    public static void requestShow(AdPositionLoader adDispatcher, Activity activity, int requestCode, PositionConfigBean config) {
        // Lets the anonymous LoadCallback in showAdWithConfig reach the private loadAndShow once
        // the position config arrives.
        long startTime = System.currentTimeMillis();

        adDispatcher.loadAndShow(activity, requestCode, config);

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 获取 Handler
     *
     * @param adDispatcher 广告分发器
     * @return Handler
     */
    public static Handler getHandler(AdPositionLoader adDispatcher) {
        long startTime = System.currentTimeMillis();

        Handler handler = adDispatcher.handler;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }

        return handler;
    }

    /**
     * Record the status of a STAT ID.
     *
     * @param statId The STAT ID to record.
     * @param isSuccess Whether the STAT ID was successful.
     */
    public static void recordStatus(String statId, boolean isSuccess) {
        long startTime = System.currentTimeMillis();

        SYNC_HELPER.setStatus(statId, isSuccess);

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 创建加载器
     *
     * @param adDispatcher 广告分发器
     * @param config        广告位配置
     * @param primaryCall  加载器类型
     * @return 加载器
     */
    public static AdLoader createLoader(AdPositionLoader adDispatcher, PositionConfigBean config, boolean primaryCall) {
        // Static entry to requestAd for ConfigLoadCallback. primaryCall false resets the chosen
        // loader before returning it; true returns it as found.
        long startTime = System.currentTimeMillis();
        AdLoader requestAd = adDispatcher.requestAd(config, primaryCall);
        long endTime = System.currentTimeMillis();

        long duration = endTime - startTime;
        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }
        return requestAd;
    }

    /**
     * 设置广告位ID
     *
     * @param adDispatcher 广告分发器
     * @param adId         广告位ID
     * @return 广告位ID
     */
    public static String setTag(AdPositionLoader adDispatcher, String adId) {
        // Stores vAdPosId, the value getPositionName and getRequestId return, and echoes the
        // argument.
        long startTime = System.currentTimeMillis();

        adDispatcher.vAdPosId = adId;

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }

        return adId;
    }

    /**
     * 以给定配置和加载器发起请求
     *
     * @param dispatcher 顶层请求器
     */
    public static void bindLoader(AdPositionLoader dispatcher, PositionConfigBean config, AdLoader loader) {
        // Lets ConfigLoadCallback start a request with a loader it already holds; startRequest
        // builds a new chain around it.
        long startTime = System.currentTimeMillis();

        dispatcher.startRequest(config, loader);

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 移除待处理的消息并重置加载标记
     */
    private void release() {
        // Clearing the handler first stops any pending timeout; loadingFlag is then dropped so a
        // new loadInternal can pass, and loading is set to true, which getReadyFlag reports and
        // which keeps resetLoadingState from releasing this loader from AdCacheManager5.
        long startTime = System.currentTimeMillis();

        this.handler.removeCallbacksAndMessages(null);
        this.loadingFlag.compareAndSet(true, false);
        this.loading = true;

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Get STAT Helper
     *
     * @return STAT Helper
     */
    public static AdHelper getStatsRecorder() {
        long startTime = System.currentTimeMillis();

        AdHelper helper = SYNC_HELPER;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }

        return helper;
    }

    /**
     * 获取当前的 AdLoader
     *
     * @param adDispatcher  AdDispatcher
     * @return  AdLoader
     */
    public static AdLoader getCurrentLoader(AdPositionLoader adDispatcher) {
        long startTime = System.currentTimeMillis();

        AdLoader currentLoader2 = adDispatcher.currentLoader2;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }

        return currentLoader2;
    }

    /**
     * 重置加载状态
     */
    public static void completeLoad(AdPositionLoader adPositionLoader) {
        long startTime = System.currentTimeMillis();

        // Static route to resetLoadingState for code outside this instance.
        adPositionLoader.resetLoadingState();
        long duration = System.currentTimeMillis() - startTime;

        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 获取加载回调
     *
     * @param adPositionLoader 广告位加载器
     * @return 加载回调
     */
    public static LoadCallback getLoadCallback(AdPositionLoader adPositionLoader) {
        long startTime = System.currentTimeMillis();

        // Returns the callback showAdWithConfig installs when no config is cached; it stays null
        // until then, and the nested callbacks check for null before forwarding to it.
        LoadCallback loadCallback = adPositionLoader.loadCallback;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }

        return loadCallback;
    }

    /**
     * Starts a load. It fails fast when the SDK is not initialized or the position is blocked,
     * returns when busy, hands off to dispatchResult or requestAd2 when those paths apply, and
     * otherwise tries in order a cached loader, a loader built from the position config, a reused
     * currentLoader and a backup cache hit before falling back to a full BidRequest. Each listener
     * callback here is followed by a return, so a call produces at most one of them.
     */
    private void loadInternal() {
        long currentTimeMillis = System.currentTimeMillis();
        // Without an initialized SDK nothing is attempted; the listener, if any, gets the failure
        // and no state on this loader is touched.
        if (!SdkInitState.isInitialized()) {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1734084944491L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // isBusy() is checked before destroyed and adShowing are reset, so a busy loader keeps its
        // state and only logs a warning.
        if (isBusy()) {
            AppLogger.warn(logTag,
                    StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1734084944491L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        boolean force = false;
        // A new attempt clears destroyed and adShowing left from the previous ad, before the
        // block-list check that may still reject the position.
        destroyed = false;
        adShowing = false;
        GlobalConfig globalConfig = AdConfigStore.getGlobalConfig();
        String defaultExtra = null;
        List<String> list;
        if (globalConfig != null) {
            list = globalConfig.blockedPositions;
        } else {
            list = null;
        }
        // positions listed in the global config are not loaded
        if (list != null && list.size() > 0 && list.contains(positionKey)) {
            StringDecoder.decode("");
            AppLogger.error(logTag,
                    StringDecoder.decode(""));
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1734084944491L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // cacheStore.reset() runs before both deferred branches below, so it applies to them as
        // well as to the direct path.
        cacheStore.reset();
        // needsDeferredLoad sends control to scheduleCheck and then dispatchResult, which works
        // from the high-eCPM item stored by setHighEcpmConfig; needsAsyncLoad below sends it to
        // runAsyncLoad and requestAd2, which work from cacheState stored by setCacheState. Both
        // hand off through TaskRunner and return before a request id is made.
        if (needsDeferredLoad()) {
            AppLogger.info(logTag,
                    StringDecoder.decode("")
                    + positionKey);
            AdPositionLoader self = this;
            TaskRunner.getInstance().post(() -> self.scheduleCheck());
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1734084944491L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (needsAsyncLoad()) {
            AppLogger.info(logTag,
                    StringDecoder.decode("")
                    + positionKey);
            AdPositionLoader self = this;
            TaskRunner.getInstance().post(() -> self.runAsyncLoad());
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1734084944491L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // startTime is the field, in uptime milliseconds; loadAdInternal later subtracts it from
        // the current uptime.
        startTime = SystemClock.uptimeMillis();
        // bean is null when no position config is stored; bidStrategyType then defaults to 0 and
        // the branches guarded by a config check are skipped.
        PositionConfigBean bean = AdConfigStore.getPositionConfig(positionKey);
        int bidStrategyType;
        if (bean != null) {
            bidStrategyType = bean.getBidStrategyType();
        } else {
            bidStrategyType = 0;
        }
        AppLogger.info(logTag,
                StringDecoder.decode("") + getDisplayName()
                + StringDecoder.decode("") + BidRequest.strategyName(bidStrategyType));
        // A new request id per call. It keys the RequestRecord, the config applied to cacheStore,
        // both bid requests and the record created before the final BidRequest.
        String newRequestId = LoadTracker.newRequestId();
        requestId = newRequestId;
        // When loading is enabled, the config's ids and type are copied onto this loader and a
        // RequestRecord is registered before any cache or chain decision.
        if (isLoadEnabled()) {
            RequestRecord record = new RequestRecord();
            record.setPositionKey(positionKey);
            record.setRequestId(newRequestId);
            LoadTracker.register(record);
            if (bean != null) {
                vAdPosId = bean.getVAdPosId();
                adPositionType = bean.getAdPositionType();
                adPositionTypeName = bean.getAdPositionTypeName();
                cacheStore.applyConfig(bean, newRequestId);
                adPosName = buildAdPosName();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    // another loader already handles this vAdPosId
                    if (LoaderRegistry.getInstance().joinPending(vAdPosId, this)) {
                        AppLogger.debug(logTag,
                                positionKey + " " + vAdPosId
                                + StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1734084944491L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    }
                    AppLogger.debug(logTag,
                            positionKey + " " + vAdPosId
                            + StringDecoder.decode(""));
                }
            }
            // Reached only inside the enabled branch and only after the vAdPosId join check: the
            // first caller flips loadingFlag and continues, a concurrent caller logs and returns.
            // resetLoadingState and release() clear it again.
            if (!loadingFlag.compareAndSet(false, true)) {
                AppLogger.warn(logTag,
                        StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1734084944491L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            // Unless the cache is skipped, an obtainable loader is reused when it is enabled,
            // priced at or above the floor and not expired; the listener is told it loaded and no
            // request is made.
            if (!skipsCache()) {
                AdLoader loader = obtainLoader();
                if (loader != null && !loader.isDisabled() && !isPriceBelowLimit(bean, loader)
                        && !LoaderValidator.isExpired(loader)) {
                    AppLogger.warn(logTag,
                            StringDecoder.decode(""));
                    AdListener listener = adListener;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1734084944491L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            }
            // With no load params the extra given to cacheStore is null, since defaultExtra is not
            // reassigned.
            String extra = getLoadParams() != null ? getLoadParams().getExtra() : defaultExtra;
            cacheStore.setExtra(extra);
            if (bean != null) {
                vAdPosId = bean.getVAdPosId();
                adPositionType = bean.getAdPositionType();
                adPositionTypeName = bean.getAdPositionTypeName();
                // requestAd with false resets the chosen cached loader; if it passes the floor,
                // reportLoadResult builds and starts a chain around it. A BidRequest without a
                // callback is still submitted afterwards unless the strategy skips bidding.
                AdLoader loader = requestAd(bean, false);
                if (loader != null && !isPriceBelowLimit(bean, loader)) {
                    reportLoadResult(bean, loader, newRequestId);
                    if (!BidRequest.skipsBidRequest(bidStrategyType)) {
                        BidRequest request = BidRequest.newBuilder().setSlotKey(slotKey)
                                .setPositionKey(positionKey)
                                .setAdPositionType(adPositionType)
                                .setRequestId(newRequestId).setEcpm(getEcpm())
                                .setStatusCode(getStatusCode())
                                .setBidStrategyType(bidStrategyType).build();
                        BidDispatcher.get(context).submit(request);
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1734084944491L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            }
        }
        // Reuses currentLoader, stored by setCurrentLoader, by starting a new chain around it.
        // This branch returns even when currentLoader is null, so no BidRequest follows in that
        // case.
        if (shouldReuseLoader() && bean != null) {
            vAdPosId = bean.getVAdPosId();
            adPositionType = bean.getAdPositionType();
            adPositionTypeName = bean.getAdPositionTypeName();
            adPosName = buildAdPosName();
            AdLoader loader = currentLoader;
            if (loader != null) {
                startRequest(bean, loader);
                AppLogger.debug(logTag,
                        positionKey + " " + vAdPosId
                        + StringDecoder.decode(""));
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1734084944491L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // requestAd with true returns a cached loader without resetting it; one that passes the
        // floor is marked as a cache hit and the listener is told it loaded, with no chain built
        // here.
        if (isBackupPolicyEnabled() && bean != null) {
            vAdPosId = bean.getVAdPosId();
            AdLoader loader = requestAd(bean, true);
            if (loader != null && !isPriceBelowLimit(bean, loader)) {
                AppLogger.info(logTag,
                        positionKey + " " + vAdPosId
                        + StringDecoder.decode(""));
                cacheStore.markCacheHit(bean);
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1734084944491L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }
        AppLogger.debug(logTag,
                StringDecoder.decode("") + positionKey
                + StringDecoder.decode(""));
        // The record keyed by the new request id gets its start uptime so later timing can be
        // measured from it.
        getOrCreateHost(newRequestId).setStartTime(SystemClock.uptimeMillis());
        if (bean != null) {
            adPositionType = bean.getAdPositionType();
        } else {
            adPositionType = 0;
        }
        // Unlike the earlier bid in the enabled branch, this request carries a BidCallback bound
        // to the request id, so results come back to this loader. setForced is true only when
        // loadParams exists and isForced() holds; the local force stays false.
        BidRequest.Builder builder = BidRequest.newBuilder()
                .setSlotKey(slotKey).setPositionKey(positionKey)
                .setAdPositionType(adPositionType).setRequestId(newRequestId)
                .setEcpm(getEcpm()).setStatusCode(getStatusCode())
                .setBidStrategyType(bidStrategyType).setCallback(new BidCallback(this, newRequestId));
        AdLoadParams params = loadParams;
        BidRequest request = builder.setForced(params != null && params.isForced() ? true : force)
                .build();
        BidDispatcher.get(context).submit(request);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    public static void callReportLoadResult(AdPositionLoader loader, PositionConfigBean data, AdLoader adLoader, String requestId) {
        long currentTimeMillis = System.currentTimeMillis();
        loader.reportLoadResult(data, adLoader, requestId);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 选择广告加载器
     * @return 选中的AdLoader数组，包含primary和backup两个加载器
     */
    private AdLoader[] loadAdLoaders() {
        // Builds a two-slot array, highest price first, from AdLoaderSelector's primary and backup
        // plus up to two more candidates fetched by primaryKey at indexes 0 and 1. Callers read
        // slot 0 as the loader to show and slot 1 as its backup.
        long currentTime = System.currentTimeMillis();
        // 根据广告位选择加载器
        AdLoader[] loaders = AdLoaderSelector.selectLoaders(positionKey, this, null, true, false);

        // 记录primary加载器信息
        if(loaders != null && loaders[0] != null){
            AppLogger.info(StringDecoder.decode(""),
            StringDecoder.decode("") + loaders[0].getSourceName() +
            StringDecoder.decode("") + loaders[0].getAppId() +
            StringDecoder.decode("") + loaders[0].getSourceId() +
            StringDecoder.decode("") + loaders[0].getLoadStatus() +
            StringDecoder.decode("") + loaders[0].getPrice() +
            StringDecoder.decode("") + loaders[0].getRequestTime() +
            StringDecoder.decode("") + loaders[0].getSourceType() +
            StringDecoder.decode("") + requestId);
        }

        // 记录backup加载器信息
        if(loaders != null && loaders[1] != null){
            AppLogger.info(StringDecoder.decode(""),
            StringDecoder.decode("") + loaders[1].getSourceName() +
            StringDecoder.decode("") + loaders[1].getAppId() +
            StringDecoder.decode("") + loaders[1].getSourceId() +
            StringDecoder.decode("") + loaders[1].getLoadStatus() +
            StringDecoder.decode("") + loaders[1].getPrice() +
            StringDecoder.decode("") + loaders[1].getRequestTime() +
            StringDecoder.decode("") + loaders[1].getSourceType() +
            StringDecoder.decode("") + requestId);
        }

        // 处理主备加载器的选择逻辑
        String primaryKey = getPrimaryKey();
        AdLoader firstLoader = null;
        AdLoader secondLoader = null;
        // Without a primary key no extra candidates are fetched and the selector's pair is
        // returned in its original order.
        if(primaryKey != null){
            // 获取第一个加载器并记录信息
            firstLoader = selectLoader(primaryKey, requestId, 0);
            if( firstLoader != null){
                AppLogger.info(StringDecoder.decode(""),StringDecoder.decode("") + firstLoader.getSourceName() + StringDecoder.decode("") + firstLoader.getAppId() + StringDecoder.decode("") + firstLoader.getSourceId() + StringDecoder.decode("") + firstLoader.getLoadStatus() + StringDecoder.decode("") + firstLoader.getPrice() + StringDecoder.decode("") + firstLoader.getRequestTime() + StringDecoder.decode("") + firstLoader.getSourceType() + StringDecoder.decode("") + requestId);
            }

            // 获取第二个加载器并记录信息
            secondLoader = selectLoader(primaryKey, requestId, 1);
             if( secondLoader != null){
                AppLogger.info(StringDecoder.decode(""),StringDecoder.decode("") + secondLoader.getSourceName() + StringDecoder.decode("") + secondLoader.getAppId() + StringDecoder.decode("") + secondLoader.getSourceId() + StringDecoder.decode("") + secondLoader.getLoadStatus() + StringDecoder.decode("") + secondLoader.getPrice() + StringDecoder.decode("") + secondLoader.getRequestTime() + StringDecoder.decode("") + secondLoader.getSourceType() + StringDecoder.decode("") + requestId);
             }
        }

        // 根据价格比较将加载器重新组织为[最高价格, 第二高价格]
        AdLoader[] returnLoaders = new AdLoader[]{loaders[0], loaders[1]};

        // 与第一个加载器比较价格
        if(returnLoaders[0] != null) {
            // Each extra candidate is merged into a two-place ranking: a price at or above slot 0
            // pushes slot 0 down to slot 1, a price at or above slot 1 (or an empty slot 1)
            // replaces slot 1, and a lower one is dropped; an empty slot 0 is filled without
            // comparing. Example: selector A 5.0 and B 3.0, firstLoader 4.0, secondLoader 6.0 give
            // [A, first] after the first merge and [second, A] after the second; B is gone.
            if (firstLoader != null) {
                if (firstLoader.getPrice() >= returnLoaders[0].getPrice()) {
                    returnLoaders[1] = returnLoaders[0];
                    returnLoaders[0] = firstLoader;
                } else if (returnLoaders[1] == null || firstLoader.getPrice() >= returnLoaders[1].getPrice()) {
                    returnLoaders[1] = firstLoader;
                }
            }
        }else {
            returnLoaders[0] = firstLoader;
        }

        // 与第二个加载器比较价格
        if(returnLoaders[0] != null) {
            // Same rule for secondLoader, applied to the array as the first merge left it, so
            // secondLoader can displace firstLoader.
            if (secondLoader != null) {
                if (secondLoader.getPrice() >= returnLoaders[0].getPrice()) {
                    returnLoaders[1] = returnLoaders[0];
                    returnLoaders[0] = secondLoader;
                } else if (returnLoaders[1] == null || secondLoader.getPrice() >= returnLoaders[1].getPrice()) {
                    returnLoaders[1] = secondLoader;
                }
            }
        }else {
            returnLoaders[0] = secondLoader;
        }

        long duration = System.currentTimeMillis() - currentTime;
        if(duration > 1734084944492L) {
            System.out.println(duration + "");
        }
        return returnLoaders;
    }

    /**
     * 获取广告位名称
     * @param adPositionLoader 广告加载器实例
     * @return 广告位ID
     */
    public static String getPositionName(AdPositionLoader adPositionLoader){
        // Returns vAdPosId, not positionKey; ConfigLoadCallback uses it as the key for
        // AdCacheManager5.isCached and skips that check when it is empty.
        long currentTime = System.currentTimeMillis();
        String positionName = adPositionLoader.vAdPosId;
        long duration = System.currentTimeMillis() - currentTime;
        if(duration > 1734084944492L) {
            System.out.println(duration + "");
        }
        return positionName;
    }

    /**
     * 检查是否存在指定标志位
     * @param flag 要检查的标志位
     * @return boolean
     */
    private boolean hasFlag(int flag) {
        // Every bit of the argument must be set. Example: flags 0b0110 (6) gives true for 2 and
        // false for 3, because bit 1 is missing.
        long currentTime = System.currentTimeMillis();
        boolean hasFlag = (flags & flag) == flag;
        long duration = System.currentTimeMillis() - currentTime;
        if(duration > 1734084944490L) {
            System.out.println(duration + "");
        }
        return hasFlag;
    }

    /**
     * 报告广告事件信息
     * @param adInfo 广告配置信息
     * @param position 广告位置
     */
    private void reportPosition(PositionConfigBean adInfo, int position){
        // Builds one report for a failed show and sends it with code 701. Callback fields come
        // from adCallback2 when present; config fields come from the argument, or from
        // PositionCacheStore when it is null, and are skipped when neither yields a config.
        // position is stored as its decimal string and the current requestId goes in extra.
        long currentTime = System.currentTimeMillis();
        RecordState advBean = new RecordState();

        // 设置回调相关信息
        if(adCallback2 != null){
            advBean.setBody2(adCallback2.getPositionId());
            advBean.setPosId(positionKey);
            advBean.setPath(adCallback2.getPositionId());
            advBean.setPayload(adCallback2.getStats());
        }

        // 设置广告配置信息
        if(adInfo == null) {
            adInfo = PositionCacheStore.getPositionConfig(positionKey);
        }
        if(adInfo != null){
            advBean.setCpAdPosId(adInfo.getCpAdPosId());
            advBean.setVAdPosId(adInfo.getVAdPosId());
            advBean.setVadPosName(adInfo.getVadPosName());
            advBean.setAdPosName(adInfo.getAdPosName());
            advBean.setAdPositionType(adInfo.getAdPositionType());
            advBean.setAdPositionTypeName(adInfo.getAdPositionTypeName());
            advBean.setHint2(StringDecoder.decode(""));
            advBean.setBody(String.valueOf(position));
            advBean.setCoverUrl(StringDecoder.decode(""));
            advBean.setSubtitle(adInfo.getStgId());
            advBean.setCode(adInfo.getStgName());
            advBean.setTitle4(adInfo.getCrowdId());
            advBean.setHeader2(adInfo.getModuleId());
            advBean.setDescription(adInfo.getModuleName());
            advBean.setLimit2(adInfo.getEcpmLimit());
            advBean.setExtra(requestId);
        }

        // 上报事件
        EventTracker.reportAdWithInfo(advBean,getStats(),701, StringDecoder.decode(""));
        long duration = System.currentTimeMillis() - currentTime;
        if(duration > 1734084944492L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 获取广告加载时间戳
     * @param adPositionLoader 广告加载器实例
     * @return lastLoadTime
     */
    public static long getLoadTimestamp(AdPositionLoader adPositionLoader) {
        long currentTime = System.currentTimeMillis();
        long timestamp = adPositionLoader.lastLoadTime;
        long duration = System.currentTimeMillis() - currentTime;
        if(duration > 1734084944492L) {
            System.out.println(duration + "");
        }
        return timestamp;
    }

    /**
     * 为当前加载器附加请求链
     * @param adInfo 广告配置信息
     */
    private void showLoader(PositionConfigBean adInfo){
        // Needs both currentLoader2 and the chain: the chain is attached to the loader, and the
        // loader's load callback is keyed by its position info's primary key when that info
        // exists; otherwise only a log line is written.
        long currentTime = System.currentTimeMillis();

        // 检查当前加载器和请求是否有效
        if(currentLoader2 != null && adRequest != null){
            // 附加请求链
            currentLoader2.attachChain(adRequest);

            // 设置加载回调
            if(currentLoader2.getPositionInfo() != null){
                currentLoader2.setLoadCallback(currentLoader2.getPositionInfo().getPrimaryKey());
            }else {
                AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }else {
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + currentLoader2 + StringDecoder.decode("") + adRequest);
        }
        long duration = System.currentTimeMillis() - currentTime;
        if(duration > 1734084944492L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 添加标志位
     * @param flag 要添加的标志位
     */
    private void addFlag(int flag) {
        // ORs bits in, leaving the others set. Example: from 0, addFlag(256) then addFlag(32)
        // gives 288.
        long currentTime = System.currentTimeMillis();
        flags |= flag;
        long duration = System.currentTimeMillis() - currentTime;
        if(duration > 1734084944490L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Looks for an already loaded loader in three caches instead of requesting one: the high-eCPM
     * cache under getStateCode(), the position cache under getAdKey() with slot key and vAdPosId,
     * and, when the config enables caching, the API cache under the display name. The winner is
     * chosen by priority, and adPosName is set to the key of the cache it came from. z false
     * resets the winner before returning it; z true returns it untouched.
     */
    private AdLoader requestAd(PositionConfigBean bean, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();

        String displayName = getDisplayName();
        String stateCode = getStateCode();
        String adKey = getAdKey();

        // 回调方要求跳过时，不取高价广告
        boolean skipHighEcpm = getListener() != null && getListener().skipsHighEcpm();

        AdLoader stateLoader;
        // The high-eCPM cache is consulted only when the listener does not ask to skip it and
        // HighEcpmPreloader allows this position; on a miss the pending entry for stateCode is
        // removed.
        if (!skipHighEcpm && HighEcpmPreloader.getInstance().canShowAd(positionKey, bean)) {
            AppLogger.info(logTag, StringDecoder.decode(""));
            stateLoader = AdLoaderCache2.highEcpmCache().getLoader(stateCode, false);
            if (stateLoader != null) {
                AppLogger.info(logTag, StringDecoder.decode("") + stateLoader.getAdSource());
                AppLogger.info(logTag, StringDecoder.decode("") + stateLoader.getEcpm());
            } else {
                AppLogger.info(logTag, StringDecoder.decode(""));
                HighEcpmPreloader.getInstance().removePending(stateCode);
            }
        } else {
            if (skipHighEcpm) {
                AppLogger.info(logTag, StringDecoder.decode(""));
            } else {
                AppLogger.info(logTag, StringDecoder.decode(""));
            }
            stateLoader = null;
        }

        AdLoader cacheLoader = AdLoaderCache2.positionCache().findLoader(adKey, getSlotId(), getRequestId(), false);

        // This existence check uses the display name and adKey, different arguments from the
        // findLoader lookup above; it decides below whether a position-cache result may be kept.
        boolean hasLoaderWithRequestIdKey = AdLoaderCache2.positionCache().hasLoader(displayName, adKey);

        if (cacheLoader != null) {
            AppLogger.info(logTag, StringDecoder.decode("") + cacheLoader.getAdSource());
            AppLogger.info(logTag, StringDecoder.decode("") + cacheLoader.getEcpm());
        } else {
            AppLogger.info(logTag, StringDecoder.decode(""));
        }

        AdLoader manageCacheLoader;
        if (bean.isEnableCache()) {
            AppLogger.info(logTag, StringDecoder.decode(""));
            manageCacheLoader = AdLoaderCache2.apiCache().getCached(displayName);

            if (manageCacheLoader != null) {
                AppLogger.info(logTag, StringDecoder.decode("") + manageCacheLoader.getAdSource());
                AppLogger.info(logTag, StringDecoder.decode("") + manageCacheLoader.getEcpm());
            } else {
                AppLogger.info(logTag, StringDecoder.decode(""));
            }
        } else {
            AppLogger.info(logTag, StringDecoder.decode(""));
            manageCacheLoader = null;
        }

        // The inner call weighs the high-eCPM loader against the position-cache loader, the outer
        // one the API-cache loader against that winner, with the first argument winning ties.
        // Example: high-eCPM priority 2, position cache 5 and no API loader give the
        // position-cache loader.
        AdLoader selectedLoader = selectLoader(manageCacheLoader, selectLoader(stateLoader, cacheLoader));

        // When neither the high-eCPM nor the API cache yielded a loader and the position cache
        // reports nothing under displayName and adKey, the result is discarded even if findLoader
        // returned one.
        if (stateLoader == null && manageCacheLoader == null && !hasLoaderWithRequestIdKey) {
            AppLogger.debugChunked(this.logTag, StringDecoder.decode(""));
            selectedLoader = null;
        }

        if (selectedLoader == null) {
            long d = System.currentTimeMillis() - currentTimeMillis;
            if (d > 1734084944491L) {
                System.out.println(d + "");
            }
            return null;
        }

        // 高价广告未被选中时，记下它自己的价格和胜出者的价格
        if (stateLoader != null && selectedLoader != stateLoader) {
            stateLoader.getStatBean().setCurrentEcpm(stateLoader.getEcpm());
            double price = selectedLoader.getEcpm();
            stateLoader.getStatBean().setWinnerEcpm(price);
        }

        AppLogger.info(logTag, StringDecoder.decode("") + selectedLoader.getAdSource());

        // Only the call with z false resets the loader; loadInternal's backup path and
        // ConfigLoadCallback's initialized path pass true.
        if (!z) {
            selectedLoader.reset();
        }

        // adPosName follows the source: the display name by default, stateCode for a high-eCPM
        // loader and adKey for a position-cached one; the later check wins when both hold.
        this.adPosName = displayName;
        if (selectedLoader.isHighEcpm()) {
            this.adPosName = stateCode;
        }

        if (selectedLoader.isPositionCached()) {
            this.adPosName = adKey;
        }

        long d = System.currentTimeMillis() - currentTimeMillis;
        if (d > 1734084944491L) {
            System.out.println(d + "");
        }

        return selectedLoader;
    }

    public static void dispatchRequest(AdPositionLoader s, String str, PositionConfigBean bean) {
        long currentTimeMillis = System.currentTimeMillis();
        s.loadAdInternal(str, bean);
        long d = System.currentTimeMillis() - currentTimeMillis;
        if (d > 1734084944492L) {
            System.out.println(d + "");
        }
    }

    private void resetRequestCount() {
        long currentTimeMillis = System.currentTimeMillis();
        // Zeroes the whole bitmask; mode setters call it first so bits from an earlier mode do not
        // linger.
        this.flags = 0;
        long d = System.currentTimeMillis() - currentTimeMillis;
        if (d > 1734084944490L) {
            System.out.println(d + "");
        }
    }

    private void loadAdInternal(String str, PositionConfigBean bean) {
        long currentTimeMillis = System.currentTimeMillis();
        // Nothing is built for a config that has neither an ad config nor a bid strategy, and the
        // existing chain is left in place.
        if (bean.getAdConfig() == null && !bean.isBidStrategy()) {
            long d = System.currentTimeMillis() - currentTimeMillis;
            if (d > 1734084944491L) {
                System.out.println(d + "");
            }
            return;
        }

        // An existing chain is destroyed before the new one replaces it. In debug mode a still
        // unconsumed loader that is not paused triggers error logs and a short toast first.
        if (adRequest != null) {
            if (AppSdk.isDebugMode()) {
                AdLoader s = obtainLoader();
                if (null != s && !s.isConsumed() && !this.isLoading) {
                    AppLogger.error(logTag, StringDecoder.decode(""));
                    AppLogger.error(logTag, StringDecoder.decode(""));
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            this.isLoading = false;
            adRequest.destroy();
        }

        // d is the uptime elapsed since loadInternal stored startTime, passed in the timeoutMillis
        // field. Example: startTime 10000 and uptime now 10350 give 350.
        long d = SystemClock.uptimeMillis() - startTime;
        // bidMode is true when any one of the five checks holds.
        boolean checkCache = isAutoLoadEnabled() || isHighEcpmEnabled() || isReady()
                || isExpired() || isRequestCapped();
        AdLoadHelper.LoadParams requestParams = new AdLoadHelper.LoadParams();
        requestParams.scene = str;
        requestParams.extra = slotKey;
        requestParams.bidMode = checkCache;
        requestParams.context = context;
        requestParams.request = this;
        requestParams.config = bean;
        // cacheState from setCacheState travels as the callback and this loader itself as the
        // request, so the helper can reach back into it.
        requestParams.callback = cacheState;
        requestParams.timeoutMillis = d;
        adRequest = AdLoadHelper.loadAds(requestParams);
        long cu = System.currentTimeMillis() - currentTimeMillis;
        if (cu > 1734084944491L) {
            System.out.println(cu + "");
        }
    }

    public static String getLogTag(AdPositionLoader s) {
        long nowTime = System.currentTimeMillis();
        String ret = s.logTag;
        long cost = System.currentTimeMillis() - nowTime;
        if (cost > 1734084944492L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    public static AdPositionLoader copyOf(AdPositionLoader s) {
        long nowTime = System.currentTimeMillis();
        // Builds a separate AdPositionLoader: the context falls back to the application context
        // when the source has none, as after release2, and the source's AdContainer2 is replaced
        // by its copy().
        Context appContext = s.context;
        if (appContext == null) {
            appContext = AppSdk.getApplicationContext();
        }
        AdContainer2 callback = s.adCallback2;
        if (callback != null) {
            callback = callback.copy();
        }
        AdPositionLoader ret = new AdPositionLoader(appContext, s.cacheState, callback);
        long cost = System.currentTimeMillis() - nowTime;
        if (cost > 1734084944490L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    private void reportLoadResult(PositionConfigBean config, AdLoader loader, String result) {
        long nowTime = System.currentTimeMillis();
        // Wraps an already chosen loader in a new chain and starts it. level is 0 when the
        // loader's error code is 0 and 1 otherwise, and the result argument is stored as the
        // summary.
        ArticleRecord r = new ArticleRecord();
        r.setSettings(this);
        r.setPath(positionKey);
        r.setCoverInfo(adRequestInfo);
        r.setAppContext(context);
        r.setCallback(adCallback2);
        r.setLabel(config.getStgId());
        r.setPosition(config.getAdPositionType());
        r.setSummary(result);
        r.setLevel(loader.getErrorCode() == 0 ? 0 : 1);

        // When the loader is attached to an AdPositionLoader, that one is marked failed too; an
        // expired one gets this config's module and position fields copied to its stat bean, and
        // one that is neither high-eCPM nor expired gets a load mode chosen by whether the config
        // is a local cache config.
        AdPositionLoader s = loader.getPositionLoader();
        if (null != s) {
            s.hasFailed = true;
            if (s.isHighEcpmEnabled() || s.isExpired()) {
                if (s.isExpired()) {
                    loader.getStatBean().setModuleId(config.getModuleId());
                    loader.getStatBean().setModuleName(config.getModuleName());
                    loader.getStatBean().setAdPosName(config.getAdPosName());
                    loader.getStatBean().setAdPositionType(config.getAdPositionType());
                    loader.getStatBean().setAdPositionTypeName(config.getAdPositionTypeName());
                }
            } else if (config.isLocalCacheConfig()) {
                loader.getStatBean().setLoadMode(StringDecoder.decode(""));
            } else {
                loader.getStatBean().setLoadMode(StringDecoder.decode(""));
            }
        }
        this.adRequest = AdLoadController.create(r, loader);
        this.hasFailed = true;

        appendLog(StringDecoder.decode("") + loader.getErrorInfo().getMessage());
        appendLog(StringDecoder.decode("") + loader.getErrorCode());
        appendLog(StringDecoder.decode("") + loader.getFailReason());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getAdSource());

        // The position config reaches positionManager before startLoading, so it is in place when
        // loading begins.
        this.positionManager.applyPositionConfig(config);
        this.adRequest.startLoading();
        long d = System.currentTimeMillis() - nowTime;
        if (d > 1734084944491L) {
            System.out.println(d + "");
        }
    }

    public static int setRetryCount(AdPositionLoader s, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        // Writes adPositionType and returns the value.
        s.adPositionType = i;
        long d = System.currentTimeMillis() - currentTimeMillis;
        if (d > 1734084944492L) {
            System.out.println(d + "");
        }
        return i;
    }

    private void resetLoadingState() {
        // Drops loadingFlag so the next loadInternal can pass its compareAndSet; the loader is
        // released from AdCacheManager5 only while loading is false, so after release() it stays
        // registered.
        long _start = System.currentTimeMillis();
        loadingFlag.compareAndSet(true, false); // 重置标志
        if (!loading) {
            AdCacheManager5.getInstance().release(this);
        }
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    private void requestAd2() {
        long _start = System.currentTimeMillis();
        AppLogger.debugChunked(logTag, StringDecoder.decode(""));
        // Mirrors dispatchResult for the pool path: without a cacheState result the holder reports
        // failure; otherwise a record under a new request id gets its start uptime and a new
        // AdRequestCallback receives the result, or error code -1 with its message.
        if (cacheState == null ||
                cacheState.getResult() == null) {
            if (adCallback != null) {
                adCallback.onAdFailed(StringDecoder.decode(""));
            }
        } else {
            String adId = EventTracker.newRequestId();
            // 处理记录：更新开始加载时间
            AdLoadRecord record = getOrCreateHost(adId);
            record.setStartTime(SystemClock.uptimeMillis());

            // 通知加载器开始加载
            if (cacheState.getResult().isSuccess()) {
                new AdRequestCallback(this, adId)
                        .loadAd(cacheState.getResult());
            } else {
                new AdRequestCallback(this, adId).reportLoadError(-1,
                        cacheState.getResult().errorMsg);
            }
        }
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getSlotKey(AdPositionLoader manager) {
        long _start = System.currentTimeMillis();
        String result = manager.slotKey;
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 开始广告请求
     */
    private void startRequest(PositionConfigBean bean,
                              AdLoader loader) {
        long _start = System.currentTimeMillis();
        // Like reportLoadResult, but the record carries adCallback rather than adRequestInfo,
        // level comes from the loader's bid type and the summary from the loader itself.
        ArticleRecord request = new ArticleRecord();
        request.setSettings(this);
        request.setPath(positionKey);
        request.setCoverInfo(adCallback);
        request.setAppContext(context);
        request.setCallback(adCallback2);
        request.setLabel(bean.getStgId());
        request.setPosition(bean.getAdPositionType());
        request.setLevel(loader.getBidType() == 0 ? 0 : 1);
        request.setSummary(loader.getSummary());
        adRequest = AdLoadController.create(request,
                loader);
        // Each reportStatus call walks the new chain and stores a status in the record keyed by
        // its argument, so these five calls fill five records before loading starts.
        reportStatus(StringDecoder.decode("") + loader.getSource()
                .getSourceType());

        reportStatus(StringDecoder.decode("") + loader.getBidType());
        reportStatus(StringDecoder.decode("") + loader.getPriority());
        reportStatus(StringDecoder.decode(""));
        reportStatus(StringDecoder.decode("") + loader.getPositionId());
        positionManager.trackPosition(bean);
        // positionManager tracks the config before startLoading, the same order reportLoadResult
        // uses.
        adRequest.startLoading();
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    public static void sendCallback(AdPositionLoader manager, AdError2 err) {
        long _start = System.currentTimeMillis();
        // Lets the callback holder post an error to positionManager through postCallback.
        manager.postCallback(err);
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
    }

    public static void cacheString(String value) {
        long _start = System.currentTimeMillis();
        SYNC_HELPER.put(value);
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
    }

    private void showAd2(Activity activity, int orientation) {
        long _start = System.currentTimeMillis();
        // Shows through the chain, so nothing happens when the loader is disabled or no chain
        // exists; the request start is recorded and the placement reported before showAd.
        if (!isDisabled()) {
            if (adRequest != null) {
                positionManager.recordRequestStart(this, positionKey, adRequest.getPlacementId());
                EventTracker.reportTwoStrings(positionKey, adRequest.getPlacementId());
                adRequest.showAd(activity, orientation);
            }
        }
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean setReadyFlag(AdPositionLoader manager, boolean val) {
        long _start = System.currentTimeMillis();
        manager.loading = val;
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return val;
    }

    public static AdCallbackHolder getAdCallback(AdPositionLoader manager) {
        long _start = System.currentTimeMillis();
        AdCallbackHolder result = manager.adCallback;
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private void destroyLoader(AdLoader host) {
        long _start = System.currentTimeMillis();
        // A null loader is ignored; cancel runs before destroy.
        if (host == null) {
            long elapsed = System.currentTimeMillis() - _start;
            if (elapsed > 1734084944492L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        host.cancel();
        host.destroy();
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
    }

    public static void saveCacheEntry(String key, int status) {
        long _start = System.currentTimeMillis();
        SYNC_HELPER.saveEntry(key, status);
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdContainer2 getSourceHolder(AdPositionLoader manager) {
        long _start = System.currentTimeMillis();
        AdContainer2 result = manager.adCallback2;
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private void postCallback(final AdError2 err) {
        long _start = System.currentTimeMillis();
        // The failure is handed to TaskRunner, and dispatchCallback calls obtainLoader() when it
        // runs, so it sees the loader current at that time rather than when the error was posted.
        TaskRunner.run(() -> dispatchCallback(err));
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean setPaused(AdPositionLoader manager, boolean val) {
        long _start = System.currentTimeMillis();
        manager.isLoading = val;
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return val;
    }

    private void dispatchCallback(AdError2 err) {
        long _start = System.currentTimeMillis();
        positionManager.handleLoadFailure(this, obtainLoader(), err);
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean getReadyFlag(AdPositionLoader manager) {
        long _start = System.currentTimeMillis();
        boolean result = manager.loading;
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private void scheduleCheck() {
        long _start = System.currentTimeMillis();
        // Runs dispatchResult through TaskRunner; loadInternal reaches this through a posted task
        // when needsDeferredLoad holds.
        TaskRunner.run(this::dispatchResult);
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    public static void applyPositionId(AdPositionLoader manager, String id) {
        long _start = System.currentTimeMillis();
        manager.updatePositionId(id);
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
    }

    private void applyStatus(RecordState state,
                             AdInfo2 info) {
        long _start = System.currentTimeMillis();
        // Rank comes from the first check that holds, in this order. Example: finished and
        // retryable both true give 3; when neither auto-load nor ready holds the rank is 0 before
        // retryable is tested; closable and prefetchable share rank 2.
        state.setMessage(info.getMessage());
        // 先判断硬性条件
        if (isFinished()) {
            state.setRank(3);
        } else if (isCompleted()) {
            state.setRank(4);
        } else if (!isAutoLoadEnabled() && !isReady()) {
            state.setRank(0);
        } else if (isRetryable()) {
            state.setRank(1);
        } else if (isClosable()) {
            state.setRank(2);
        } else if (isPrefetchable()) {
            state.setRank(2);
        } else {
            state.setRank(0);
        }
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 加载并显示广告
     */
    private void loadAndShow(Activity activity,
                             int adPositionType,
                             PositionConfigBean configBean) {
        // The parameter adPositionType shadows the field: the field is set from the config, while
        // the parameter is what show and reportPosition receive. A disabled loader, an empty flags
        // mask or a null config end the call with no callback.
        long _start = System.currentTimeMillis();
        AppLogger.info(StringDecoder.decode(""),
                StringDecoder.decode("") + positionKey + StringDecoder.decode("") + (adRequest != null) + StringDecoder.decode("") + loading + StringDecoder.decode("") + this);
        if (isDisabled() || flags == 0 || configBean == null) {
            long elapsed = System.currentTimeMillis() - _start;
            if (elapsed > 1734084944492L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLoader currentLoader = obtainLoader();
        // A loader still marked loading with an obtainable loader is shown as is, skipping
        // selection and the price check.
        if (loading && currentLoader != null) {
            adShowing = true;
            currentLoader2 = currentLoader;
            showCurrent(activity, adPositionType);
            long elapsed = System.currentTimeMillis() - _start;
            if (elapsed > 1734084944492L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        vAdPosId = configBean.getVAdPosId();
        this.adPositionType = configBean.getAdPositionType();
        adPositionTypeName = configBean.getAdPositionTypeName();
        AdLoader[] loaders = loadAdLoaders();
        currentLoader = loaders[0];
        AppLogger.info(StringDecoder.decode(""),
                StringDecoder.decode("") + currentLoader);
        // Failure code 701 covers three cases: no candidate, an expired one, or one priced under
        // the floor.
        if (currentLoader == null || currentLoader.isExpired() || isPriceBelowLimit(configBean, currentLoader)) {
            reportPosition(configBean, adPositionType);
            if (adCallback != null) {
                AdError2 adError = new AdError2();
                adError.setCode(701);
                adError.setMessage(StringDecoder.decode(""));
                adCallback.onAdError(adError);
            }
            long elapsed = System.currentTimeMillis() - _start;
            if (elapsed > 1734084944492L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AppLogger.info(StringDecoder.decode(""),
                StringDecoder.decode("") + currentLoader.getSourceName() + StringDecoder.decode("") + currentLoader.getPositionId() + StringDecoder.decode("") + currentLoader.getEcpm() + StringDecoder.decode("") + currentLoader.isReusable() + StringDecoder.decode("") + currentLoader.getStatus() + StringDecoder.decode("") + currentLoader.getLoadTime() + StringDecoder.decode("") + currentLoader.getSummary() + StringDecoder.decode("") + requestId);
        // A reusable loader is rebuilt for this activity and these callbacks; the result may be
        // null, which the else branch below turns into the same 701 failure.
        if (currentLoader.isReusable()) {
            currentLoader = currentLoader.reuse(activity,
                    this,
                    adCallback2,
                    requestId,
                    adCallback);
            if (currentLoader != null && adRequest != null) {
                currentLoader.attachRequest(adRequest);
            }
        }

        if (currentLoader != null) {
            String mPlacementId;
            positionManager.recordRequestStart(this, positionKey, requestId);
            adShowing = true;
            currentLoader2 = currentLoader;
            // The placement id comes from the chain when one exists, otherwise from requestId
            // through getAdId().
            if (adRequest != null) {
                mPlacementId = adRequest.getPlacementId();
            } else {
                mPlacementId = getAdId();
            }
            EventTracker.reportTwoStrings(positionKey, mPlacementId);
            // Only for a source type equal to one specific decoded value does AdWaterfallHelper
            // receive the shown loader and the backup from slot 1.
            if (currentLoader.getSource() != null
                    && StringDecoder.decode("").equals(currentLoader.getSource().getSourceType())) {
                AdWaterfallHelper.apply(currentLoader,
                        currentLoader,
                        loaders[1]);
            }

            currentLoader.show(activity, adPositionType, true);

            // getOrCreateHost creates the record when missing, so its validity decides whether the
            // chain is attached to the shown loader.
            AdLoadRecord loadRecord = getOrCreateHost(mPlacementId);
            if (loadRecord != null && loadRecord.isValid()) {
                showLoader(configBean);
            }
            long elapsed = System.currentTimeMillis() - _start;
            if (elapsed > 1734084944492L) {
                System.out.println(elapsed + "");
            }
        } else {
            reportPosition(configBean, adPositionType);
            if (adCallback != null) {
                AdError2 adError = new AdError2();
                adError.setCode(701);
                adError.setMessage(StringDecoder.decode(""));
                adCallback.onAdError(adError);
            }
            long elapsed = System.currentTimeMillis() - _start;
            if (elapsed > 1734084944492L) {
                System.out.println(elapsed + "");
            }
        }
    }

    private void runAsyncLoad() {

        long id = System.currentTimeMillis();

        // Executes requestAd2 through TaskRunner; loadInternal posts this when needsAsyncLoad
        // holds.
        TaskRunner.execute(this::requestAd2);

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944491L) {

            System.out.println(drs + "");

        }
    }

    private void handleLoadResult(AdLoader loader) {

        long id = System.currentTimeMillis();

        // The position is bound to cacheStore first; if loadingFlag is still set at that point,
        // error 500 is posted through postCallback.
        cacheStore.bindPosition(this);

        if (loadingFlag.get()) {
            AdError2 error = new AdError2(500, StringDecoder.decode(""));
            postCallback(error);
        }

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944492L) {

            System.out.println(drs + "");

        }
    }

    private void release2() {

        long id = System.currentTimeMillis();

        AppLogger.debugChunked(logTag, this + StringDecoder.decode(""));

        // Marks initialized before anything else, tells the holder the result is null, and
        // destroys the current loader only when this loader is registered with AdCacheManager5 and
        // the loader needs release. Context and adCallback2 are dropped last, so copyOf falls back
        // to the application context afterwards.
        isInitialized.set(true);

        if (adCallback != null) {
            adCallback.onResult(null);
        }

        AdLoader loader = obtainLoader();

        if (loader != null) {
            if (!AdCacheManager5.getInstance().isRegistered(this)) {
                AppLogger.debugChunked(logTag, this + StringDecoder.decode(""));
            } else if (loader.needsRelease()) {
                AppLogger.debugChunked(logTag, this + StringDecoder.decode("") + loader);
                destroyLoader(loader);
            }
        }

        context = null;
        adCallback2 = null;

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944492L) {

            System.out.println(drs + "");

        }
    }

    public static String getPositionKey(AdPositionLoader dep) {

        long id = System.currentTimeMillis();

        String drs = dep.positionKey;

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944492L) {

            System.out.println(id5 + "");

        }
        return drs;
    }

    public String getLogTag() {

        long id = System.currentTimeMillis();

        String drs = logTag;

        long drs5 = System.currentTimeMillis() - id;

        if (drs5 > 1734084944490L) {

            System.out.println(drs5 + "");

        }
        return drs;
    }

    public void showAdWithConfig(Activity activity, int type) {

        long id = System.currentTimeMillis();

        // A busy loader or an empty flags mask returns without a callback. With a cached config
        // the ad is loaded and shown now; otherwise a LoadCallback is installed so
        // ConfigLoadCallback can show it once the config arrives.
        if (isBusy() || flags == 0) {

            long drs = System.currentTimeMillis() - id;

            if (drs > 1734084944492L) {

                System.out.println(drs + "");

            }
            return;
        }
        // 从缓存中获取广告位配置
        PositionConfigBean bean = PositionCacheStore.getPositionConfig(positionKey);
        if (bean == null) {

            // The callback routes a later config to requestShow and an error to the holder's
            // onError, keeping the activity and type from this call.
            loadCallback = new LoadCallback() {
                @Override
                public void loadAd(PositionConfigBean bean) {

                    long id = System.currentTimeMillis();

                    requestShow(AdPositionLoader.this, activity, type, bean);

                    long drs = System.currentTimeMillis() - id;

                    if (drs > 1734084944487L) {

                        System.out.println(drs + "");

                    }
                }

                @Override
                public void reportLoadError(int code, String msg) {

                    long id = System.currentTimeMillis();

                    if (getAdCallback(AdPositionLoader.this) != null) {
                        AdError2 error = new AdError2();
                        error.setCode(code);
                        error.setMessage(msg);
                        getAdCallback(AdPositionLoader.this).onError(error);
                    }

                    long drs = System.currentTimeMillis() - id;

                    if (drs > 1734084944487L) {

                        System.out.println(drs + "");

                    }
                }
            };
            // If loading is already set, error 701 is reported at once through the new callback
            // instead of waiting for a config.
            if (loading) {
                AppLogger.debugChunked(logTag, StringDecoder.decode("") + positionKey);
                loadCallback.reportLoadError(701, StringDecoder.decode(""));
            } else {
                AppLogger.debugChunked(logTag, StringDecoder.decode("") + positionKey);
            }
        } else {
            AppLogger.debugChunked(logTag, StringDecoder.decode("") + positionKey);
            // 加载并展示广告
            loadAndShow(activity, type, bean);
        }

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944492L) {

            System.out.println(drs + "");

        }
    }

    public boolean isInitialized() {

        long id = System.currentTimeMillis();

        // FLAG_1 << 7 is 128, the bit prepareMediumBuffers sets; it is not the isInitialized field
        // that checkInitialized reads.
        boolean drs = hasFlag(FLAG_1 << 7);

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944490L) {

            System.out.println(id5 + "");

        }
        return drs;
    }

    public AdLoader selectBestLoader(boolean s, boolean s2) {

        long id = System.currentTimeMillis();

        // Collects up to four candidates, the high-eCPM cache when s is true, the request factory,
        // the primary cache and the switch pool when BottomAdPoolManager allows it, then sorts
        // them with LoaderPriorityComparator and returns the first. s2 is passed to each lookup,
        // and a miss is added as null, so the comparator receives those entries too.
        String cacheKey = getDisplayName();

        String stateCode = getStateCode();

        String mDisplayName = getCacheKey();

        String switchKey = getStateText();

        List<AdLoader> adLoaders = new ArrayList<>();

        if (s) {
            AdLoader adLoader = AdLoaderCache2.getCache().getLoader(stateCode, s2);
            adLoaders.add(adLoader);
        }
        // 从轮循池中获取(一个或一组广告)
        AdLoader preferred = AdLoaderCache2.getRequestFactory().findLoader(mDisplayName, getSlotId(), getRequestId(), s2);
        adLoaders.add(preferred);
        // 从缓存池中获取
        AdLoader c = AdLoaderCache2.getPrimaryCache().getCachedLoader(cacheKey, s2);
        adLoaders.add(c);
        // 从切量池中获取
        PositionConfigBean config = PositionCacheStore.getPositionConfig(positionKey);
        if (BottomAdPoolManager.getInstance().isPoolAllowed(positionKey, config)) {
            AdLoader c2 = AdLoaderCache2.getSwitchCache().getLoaderByName(switchKey);
            adLoaders.add(c2);
        }
        // 排序
        Collections.sort(adLoaders, new LoaderPriorityComparator());

        AdLoader adLoader = adLoaders.get(0);

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944491L) {

            System.out.println(drs + "");

        }
        return adLoader;
    }

    public boolean isLoaderAllowed(AdLoader loader) {

        long id = System.currentTimeMillis();

        // True only when a chain exists and the loader is its head; no chain gives false.
        if (adRequest != null) {

            boolean adPositionLoaderDrs = adRequest.isHead(loader);

            long drs = System.currentTimeMillis() - id;

            if (drs > 1734084944491L) {

                System.out.println(drs + "");

            }
            return adPositionLoaderDrs;
        }

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944491L) {

            System.out.println(drs + "");

        }

        return false;
    }

    public boolean isClosable() {

        long id = System.currentTimeMillis();

        // FLAG_1 << 9 is 512, set by markLoadingAbort and initPool.
        boolean drs = hasFlag(FLAG_1 << 9);

        long drs5 = System.currentTimeMillis() - id;

        if (drs5 > 1734084944490L) {

            System.out.println(drs5 + "");

        }
        return drs;
    }

    public void loadAd(Activity activity, AdContainer2 callback) {

        long id = System.currentTimeMillis();

        // -1 is passed as the show type; the callback replaces adCallback2 only when non-null.
        showAdWithListener(activity, -1, callback);

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944491L) {

            System.out.println(drs + "");

        }
    }

    public void setCurrentLoader(AdLoader loader) {

        long id = System.currentTimeMillis();

        // Clears flags and sets FLAG_1 << 3 = 8, so hasFlag8() holds, which ConfigLoadCallback
        // checks before binding a cached loader; loadInternal's reuse branch reads the
        // currentLoader stored here.
        resetRequestCount();

        addFlag(FLAG_1 << 3);

        currentLoader = loader;

        requestAd();

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944491L) {

            System.out.println(drs + "");

        }
    }

    public boolean isHostReady(String host) {

        long id = System.currentTimeMillis();

        boolean adLoadRecord = getOrCreateHost(host).isReady();

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944490L) {

            System.out.println(drs + "");

        }
        return adLoadRecord;
    }

    public AdConfig2 getAdConfig() {

        long id = System.currentTimeMillis();

        // Built on the first call and returned from then on, so the adPosName current at that
        // first call is the one it receives.
        if (adConfig != null) {

            long drs = System.currentTimeMillis() - id;

            if (drs > 1734084944491L) {

                System.out.println(drs + "");

            }
            return adConfig;
        }

        if (isFullScreenType()) {
            adConfig = AdLoaderCache2.createSimpleTracker(adPosName);
        } else if (isRewardType()) {
            adConfig = AdLoaderCache2.createLogger(adPosName);
        } else {
            adConfig = AdLoaderCache2.createTagReporter(adPosName);
        }

        AdConfig2 drs = adConfig;

        long id52 = System.currentTimeMillis() - id;

        if (id52 > 1734084944491L) {

            System.out.println(id52 + "");

        }
        return drs;
    }

    public String getStateBits() {

        long id = System.currentTimeMillis();

        // Example: flags 514 (512 | 2) gives "1000000010" and zero gives "0". Error and load
        // reports carry this text.
        String drs = Integer.toBinaryString(flags);

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944490L) {

            System.out.println(id5 + "");

        }
        return drs;
    }

    public boolean isPaused() {

        long id = System.currentTimeMillis();

        // FLAG_1 << 4 is 16, the bit prepareSmallBuffer adds.
        boolean drs = hasFlag(FLAG_1 << 4);

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944490L) {

            System.out.println(id5 + "");

        }
        return drs;
    }

    public void setHostRank(String hostKey, int order) {

        long id = System.currentTimeMillis();

        AdLoadRecord host = getOrCreateHost(hostKey);

        host.setRank(order);

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944491L) {

            System.out.println(drs + "");

        }
    }

    public boolean isRetryable() {

        long id = System.currentTimeMillis();

        // FLAG_1 << 8 is 256, set by initCacheSizes and prepareCache.
        boolean drs = hasFlag(FLAG_1 << 8);

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944490L) {

            System.out.println(id5 + "");

        }
        return drs;
    }

    public Double getEcpm() {

        long id = System.currentTimeMillis();

        // Null when no AdListener is set; both BidRequest builders pass the value straight
        // through.
        if (adListener == null) {

            long drs = System.currentTimeMillis() - id;

            if (drs > 1734084944490L) {

                System.out.println(drs + "");

            }
            return null;
        }

        Double drs = adListener.getPrice();

        long id52 = System.currentTimeMillis() - id;

        if (id52 > 1734084944490L) {

            System.out.println(id52 + "");

        }
        return drs;
    }

    public void markFailed() {

        long id = System.currentTimeMillis();

        // Leaves only bit 32 (FLAG_1 << 5), which getStatusFlag reports, then requests again.
        resetRequestCount();

        addFlag(FLAG_1 << 5);

        requestAd();

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944491L) {

            System.out.println(drs + "");

        }
    }

    public void markLoadingAbort() {

        long id = System.currentTimeMillis();

        // Sets 512 and 32, giving flags 544; getStatusCode then returns 5 unless isKindC holds,
        // because bits 4 and 256 are clear.
        resetRequestCount();

        addFlag(FLAG_1 << 9);
        addFlag(FLAG_1 << 5);

        requestAd();

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944491L) {

            System.out.println(drs + "");

        }
    }

    public String getRequestId() {

        long id = System.currentTimeMillis();

        // Returns vAdPosId; requestAd passes it to the position-cache lookup beside getSlotId().
        String drs = vAdPosId;

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944491L) {

            System.out.println(id5 + "");

        }
        return drs;
    }

    public AdLoadRecord getOrCreateHost(String hostKey) {

        long id = System.currentTimeMillis();

        AdLoadRecord host;

        // A missing key gets a new record holding AdConfig3's config for positionKey, stored for
        // later calls; an existing key returns its record unchanged.
        if (adLoaderCache.containsKey(hostKey)) {
            host = adLoaderCache.get(hostKey);
        } else {
            host = new AdLoadRecord();
            host.setConfig(AdConfig3.getInstance().getConfig(positionKey));
            adLoaderCache.put(hostKey, host);
        }

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944490L) {

            System.out.println(drs + "");

        }
        return host;
    }

    public AdLoaderChain2 getFilter() {

        long id = System.currentTimeMillis();

        AdLoaderChain2 drs = adRequest;

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944491L) {

            System.out.println(id5 + "");

        }
        return drs;
    }

    public boolean isPriceBelowLimit(PositionConfigBean mConfig, AdLoader loader) {

        long id = System.currentTimeMillis();

        // A null or unusable loader is not judged below the floor. Without any config the limit is
        // -1, so non-negative prices pass. The test is strict: with limit 10.0, price 8.5 is below
        // and 10.0 is not.
        if (loader == null || !loader.isUsable()) {

            long drs = System.currentTimeMillis() - id;

            if (drs > 1734084944492L) {

                System.out.println(drs + "");

            }
            return false;
        }

        if (mConfig == null) {
            mConfig = PositionCacheStore.getPositionConfig(positionKey);
        }

        double limit = -1;
        if (mConfig != null) {
            limit = mConfig.getBidEcpmLimit();
        }

        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + positionKey + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getPrice() + StringDecoder.decode("") + limit);

        boolean drs = loader.getPrice() < limit;

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944492L) {

            System.out.println(id5 + "");

        }
        return drs;
    }

    public boolean isFlag2Set() {

        long id = System.currentTimeMillis();

        boolean drs = hasFlag(FLAG_2);

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944490L) {

            System.out.println(id5 + "");

        }
        return drs;
    }

    public boolean isLoaderReady() {

        long id = System.currentTimeMillis();

        boolean drs = obtainLoader() != null && obtainLoader().isLoaded();

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944492L) {

            System.out.println(id5 + "");

        }
        return drs;
    }

    public boolean isPrefetchable() {

        long id = System.currentTimeMillis();

        // FLAG_1 << 11 is 2048, set by prepareLargeBuffers.
        boolean drs = hasFlag(FLAG_1 << 11);

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944490L) {

            System.out.println(id5 + "");

        }
        return drs;
    }

    public void loadAd(String positionKey) {
        // The cache receiving the request is chosen by kind, with the fallback cache when neither
        // kind applies; getAdProvider's config goes along.
        AdConfig2 adConfig = getAdProvider();
        if (isKindA()) {
            AdLoaderCache2.getPrimaryCache().requestLoad(positionKey, adConfig);
        } else if (isKindB()) {
            AdLoaderCache2.getDefaultLogger().requestLoad(positionKey, adConfig);
        } else {
            AdLoaderCache2.getFallbackCache().requestLoad(positionKey, adConfig);
        }
    }

    public void showAd(final Activity targetActivity) {
        showAdWithListener(targetActivity, -1, null);
    }

    public String getAdId() {
        return requestId;
    }

    public String getDisplayName() {
        // Example: an empty or null vAdPosId gives positionKey, while vAdPosId "v1" gives "v1".
        return TextUtils.isEmpty(vAdPosId) ? positionKey : vAdPosId;
    }

    // Counts the nodes of the loader chain, starting from the scheduler's head node when there is one
    public int countLoaders() {
        AdLoaderChain2 head = adRequest;
        if (head instanceof AdLoadScheduler) {
            head = ((AdLoadScheduler) head).getHeadNode();
        }

        int count = 0;
        if (head == null) {
            count = 1;
        }
        // Counts the head and each parent. Example: a head with one parent gives 2.
        while (head != null) {
            head = head.getParent();
            count++;
        }
        return count;
    }

    public void resetState() {

        AppLogger.debugChunked(logTag, this + StringDecoder.decode(""));

        // Leaves flags at 1, which hasFlag1() tests; setHighEcpmConfig and setCacheState start
        // from this and add their own bit.
        resetRequestCount();
        addFlag(1);
        refreshState();
    }

    public String getSlotId() {
        return positionKey;
    }

    public void attachLoader(String key, AdLoader adLoader) {
        getAdProvider().registerLoader(key, adLoader);
    }

    public void applyLoaderConfig(String key, AdLoader adLoader) {
        // Copies the loader's record state into the record for key; a record without state is left
        // untouched.
        AdLoadRecord host = getOrCreateHost(key);
        RecordState srcState = adLoader.getRecordState();
        RecordState destState = host.getState();
        if (destState != null) {
            destState.setLegacy(srcState.getLegacy());
            destState.setTitle3(srcState.getRegion2());
            destState.setSourceName(srcState.getSummary2());
            destState.setHint(srcState.getDescription());
            destState.setIcon(srcState.getWeight3());
            destState.setRatio2(srcState.getValueOrDefault());
            destState.setActive(srcState.isReady3());
        }
    }

    public void initCacheSizes() {
        // flags ends at 288 (256 | 32), so isRetryable and getStatusFlag both hold.
        resetRequestCount();
        addFlag(256);
        addFlag(32);
        refreshState();
    }

    public boolean hasFlag8() {
        return hasFlag(8);
    }

    public Double getBidLimitEcpm() {
        // Null until setHighEcpmConfig stores an item.
        return highEcpmItem == null ? null : highEcpmItem.bidLimitEcpm;
    }

    public boolean hasFlag1() {
        return hasFlag(1);
    }

    public void applyConfig(String key, OfflineMediaHelper.TimeSpan adSlot) {
        // A null slot is ignored, as is a record without state. name, tag, progress and alpha land
        // in message2, subtitle3, scaleFactor and alpha, the same four fields
        // TimedAdCache.updateEcpm writes; catalog count and size are copied only when the slot has
        // a parent.
        if (adSlot == null) return;

        AdLoadRecord host = getOrCreateHost(key);
        RecordState state = host.getState();
        if (state != null) {
            state.setMessage2(adSlot.name);
            state.setSubtitle3(adSlot.tag);
            state.setScaleFactor(adSlot.progress);
            state.setAlpha(adSlot.alpha);
            state.setBody3(adSlot.id);

            state.setIndex(2);

            if (state.getIndex() > 0) {
                state.setIndex(state.getIndex());
            } else {
                state.setIndex(2);
            }

            final EcpmPriceResult.CatalogItem source = adSlot.parent;
            if (source != null) {
                state.setCount2(source.getCount());
                state.setComposite(source.getWidth(), source.getHeight());
            }
        }
    }

    public int getSourceType() {
        return adPositionType;
    }

    public boolean hasFlag4() {
        return hasFlag(4);
    }

    public AdInfo2 getStats() {
        return cacheStore.getStats();
    }

    public int getStatusCode() {
        // The first matching check wins: bit 4 gives 2, then kind C 3, bit 256 4, bit 512 5, kind
        // B 6, bit 2048 7, and -1 when none holds. Example: after setAdListener flags is 4, so the
        // result is 2.
        if (hasFlag4()) {
            return 2;
        } else if (isKindC()) {
            return 3;
        } else if (isRetryable()) {
            return 4;
        } else if (isClosable()) {
            return 5;
        } else if (isKindB()) {
            return 6;
        } else if (isPrefetchable()) {
            return 7;
        } else return -1;
    }

    public void prepareCache() {
        // Leaves flags at 258 (256 | 2).
        resetRequestCount();
        addFlag(256);
        addFlag(2);
        refreshState();
    }

    public void loadAsync() {
        // release2 is scheduled through TaskRunner rather than run inline.
        TaskRunner.schedule(this::release2, false);
    }

    public void initPool() {
        // Leaves flags at 514 (512 | 2).
        resetRequestCount();
        addFlag(512);
        addFlag(2);
        refreshState();
    }

    public void showAdWithListener(final Activity targetActivity, final int forcePreload, final AdContainer2 adShowListener) {
        // A null listener keeps the current adCallback2; showAd2 runs through TaskRunner.execute.
        if (adShowListener != null) {
            this.adCallback2 = adShowListener;
        }

        TaskRunner.execute(() -> showAd2(targetActivity, forcePreload));
    }

    public void setPositionKey(String title) {
        // Replaces logTag only; positionKey is final and fixed in the constructor.
        this.logTag = title;
    }

    public void incrementLoadCount(String key) {
        AdLoadRecord host = getOrCreateHost(key);
        // getLoaderType returns this count.
        host.setCount(host.getCount() + 1);
    }

    public AdRequest getAdInfo() {
        AdLoader current = obtainLoader();
        return current != null ? current.getAdRequest() : null;
    }

    public int getLoaderType(String key) {
        return getOrCreateHost(key).getCount();
    }

    public void prepareLargeBuffers() {
        // Leaves flags at 2050 (2048 | 2).
        resetRequestCount();
        addFlag(2048);
        addFlag(2);
        refreshState();
    }

    public void prepareSmallBuffer() {
        // Adds 16 without clearing, so earlier mode bits remain.
        addFlag(16);
    }

    public void prepareMediumBuffers() {
        // Leaves flags at 130 (2 | 128); bit 128 is what isInitialized() tests, which opens
        // ConfigLoadCallback's initialized path.
        resetRequestCount();
        addFlag(2);
        addFlag(128);
        refreshState();
    }

    public AdContainer2 getListener() {
        return adCallback2;
    }

    public void incrementFailCount(String key) {
        AdLoadRecord host = getOrCreateHost(key);
        // Increments the record's index.
        host.setIndex(host.getIndex() + 1);
    }

    public void handleAdClosed() {
        // The holder is told first; the current loader is destroyed only when it asks for that.
        if (adCallback != null) {
            adCallback.onAdClosed();
        }

        AdLoader current = obtainLoader();
        if (current != null && current.shouldDestroy()) {
            destroyLoader(current);
        }
    }

    public AdLoader getAvailableLoader() {
        long startTime = System.currentTimeMillis();

        AdLoader adLoader = null;

        // Takes the chain's ready loader and logs its details; the primary loader from
        // loadAdLoaders replaces it only when fallbackEnabled is true and the ready loader is
        // missing or expired.
        if (this.adRequest != null) {
            adLoader = this.adRequest.getReadyLoader();
        }

        if (null != adLoader) {
            AppLogger.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + adLoader.getAdPlatform()
                    + StringDecoder.decode("") + adLoader.getSourceName()
                    + StringDecoder.decode("") + adLoader.getSourceId()
                    + StringDecoder.decode("") + adLoader.getPriority()
                    + StringDecoder.decode("") + adLoader.getEcpm()
                    + StringDecoder.decode("") + adLoader.getWeight()
                    + StringDecoder.decode("") + adLoader.getPositionId()
                    + StringDecoder.decode("") + this.adRequest.getPlacementId());
        }

        // 无可用广告或已失效时回退
        if (this.fallbackEnabled && (adLoader == null || adLoader.isExpired())) {
            adLoader = this.getPrimaryLoader();
        }
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if (usedTime > 1734084944491L) {
            System.out.println(usedTime + "");
        }
        return adLoader;
    }

    public String getPositionTypeText() {
        long startTime = System.currentTimeMillis();

        String str = String.valueOf(this.adPositionType);
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if (usedTime > 1734084944491L) {
            System.out.println(usedTime + "");
        }
        return str;
    }

    public void setHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long expireTime, long lastLoadTime) {
        long startTime = System.currentTimeMillis();
        // resetState leaves 1 and bit 64 is added, giving 65; isFlag64Set then makes onAdLoaded
        // queue the loaded ad instead of caching it. The item and expiry feed dispatchResult, and
        // the last load time feeds the error and config reports.
        this.resetState();
        this.addFlag(64);
        this.highEcpmItem = item;
        this.expireTime = expireTime;
        this.lastLoadTime = lastLoadTime;
        this.refreshLoaders();
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if (usedTime > 1734084944491L) {
            System.out.println(usedTime + "");
        }
    }

    public long getStartTime(String id) {
        long startTime = System.currentTimeMillis();
        long result = this.adPositionManager.getStartTime(id);

        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if (usedTime > 1734084944492L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    /**
     * Reports the outcome for one record key at most once: the synchronized method marks the
     * record reported, so a second call for the same id takes the reported branch. Record fields
     * are read first because the report copies them onto whichever state it sends.
     */
    public synchronized void loadAd2(String id) {
        long startTime = System.currentTimeMillis();
        AdLoadRecord record = this.getOrCreateHost(id);
        boolean reported = record.isReported();
        int loadType = record.getLoadType();
        int retryCount = record.getRetryCount();
        int cacheCount = record.getCacheCount();
        String traceId = record.getTraceId();
        RecordState state = record.getRecordState();
        int loadOrder = state.getLoadOrder();
        boolean cached = state.isCached();
        String extraInfo = state.getExtraInfo();
        state.setShowCount(this.adPositionManager.getShowCount());
        boolean shouldUpdateConfig;
        if (reported) {
            AppLogger.debugChunked(StringDecoder.decode("") + this.adPosName, StringDecoder.decode(""));
            shouldUpdateConfig = false;
        } else {
            AdLoader loader = this.getAvailableLoader();
            long requestStart = state.getStartUptime();
            long nowUptime = SystemClock.uptimeMillis();
            // 同广告位的待用加载器 ecpm 更高时优先使用
            if (this.currentLoader2 != null && this.currentLoader2.getPositionId().equals(id)
                    && (loader == null || loader.getEcpm() < this.currentLoader2.getEcpm())) {
                loader = this.currentLoader2;
                AppLogger.debugChunked(StringDecoder.decode("") + this.adPosName, StringDecoder.decode("") + loader.getSourceName());
            }

            // With no loader, the record's own state is reported with its rank, a load mode from
            // the first matching check, this loader's hash and its finish uptime, and its load
            // duration becomes the manager's timeout.
            if (null == loader) {
                this.applyStatus(state, this.getStats());
                if (this.isDebugEnabled()) {
                    state.setLoadMode(StringDecoder.decode(""));
                } else if (this.isNoFill()) {
                    state.setLoadMode(StringDecoder.decode(""));
                } else if (this.isNetworkError()) {
                    state.setLoadMode(StringDecoder.decode(""));
                } else if (this.isRetryable()) {
                    state.setLoadMode(StringDecoder.decode(""));
                } else if (this.isClosable()) {
                    state.setLoadMode(StringDecoder.decode(""));
                } else if (this.isPrefetchable()) {
                    state.setLoadMode(StringDecoder.decode(""));
                }

                state.setAdHash(this.hashCode());
                state.setLoadType(loadType);
                state.setRetryCount(retryCount);
                state.setCacheCount(cacheCount);
                state.setTraceId(traceId);
                state.setFinishUptime(SystemClock.uptimeMillis());
                EventTracker.reportAdRecordTimed(state, requestStart, nowUptime, state.getLoadDuration());
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + this.adPosName + StringDecoder.decode("") + state.getLoadDuration());
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
                this.adPositionManager.setTimeout(state.getLoadDuration());
                record.setReported(true);
                // A pending loader on the record is handed to positionManager as the current
                // chain, and the mark is cleared so that happens once.
                if (record.isLoaderPending()) {
                    record.setLoaderPending(false);
                    this.adPositionManager.setLoader(this.adRequest);
                }
            } else {
                RecordState showState;
                // A shared-cache loader from another position is reported with this record's state
                // instead of the loader's; in debug mode the state also records what was shown and
                // how long it sat cached.
                if (loader.isSharedCache() && !loader.getPositionId().equals(id)) {
                    StringDecoder.decode("");
                    AppLogger.info(StringDecoder.decode("") + this.adPosName, StringDecoder.decode(""));
                    if (this.isDebugEnabled()) {
                        state.setShownSourceName(state.getSourceName());
                        state.setShownSourceType(state.getSourceType());
                        state.setShownEcpm(state.getEcpm());
                        state.setShownAdStyle(state.getAdStyle());
                        state.setCachedDuration(SystemClock.elapsedRealtime() - this.loadTracker.getStartTime());
                    }
                    showState = state;
                } else {
                    showState = loader.getRecordState();
                    showState.setSourceName(loader.getSourceName());
                    if (this.isDebugEnabled()) {
                        showState.setShownSourceName(loader.getSourceName());
                        showState.setShownSourceType(loader.getAdSource().getSourceType());
                        showState.setShownEcpm(loader.getEcpm());
                        showState.setShownAdStyle(loader.getRecordState().getAdStyle());
                        showState.setCachedDuration(loader.getLoadFinishTime() - this.loadTracker.getStartTime());
                    }
                }

                AppLogger.debugChunked(StringDecoder.decode("") + this.adPosName, StringDecoder.decode("") + showState.getSourceName() + StringDecoder.decode("") + showState.getSourceId() + StringDecoder.decode("") + showState.getEcpm());
                this.applyStatus(showState, this.getStats());
                if (this.isDebugEnabled()) {
                    showState.setLoadMode(StringDecoder.decode(""));
                    showState.setTrackedSourceName(this.loadTracker.getSourceName());
                    showState.setTrackedSourceType(this.loadTracker.getSourceType());
                    showState.setTrackedEcpm(this.loadTracker.getEcpm());
                    showState.setTrackedAdStyle(this.loadTracker.getAdStyle());
                } else if (this.isNoFill()) {
                    showState.setLoadMode(StringDecoder.decode(""));
                } else if (this.isNetworkError()) {
                    showState.setLoadMode(StringDecoder.decode(""));
                } else if (this.isRetryable()) {
                    showState.setLoadMode(StringDecoder.decode(""));
                } else if (this.isClosable()) {
                    showState.setLoadMode(StringDecoder.decode(""));
                } else if (this.isPrefetchable()) {
                    showState.setLoadMode(StringDecoder.decode(""));
                }

                if (loader.getAdData() != null) {
                    showState.setAdHash(loader.getAdData().hashCode());
                }

                showState.setRequestCount(state.getRequestCount());
                showState.setLoadType(loadType);
                showState.setRetryCount(retryCount);
                showState.setCacheCount(cacheCount);
                showState.setTraceId(traceId);
                showState.setLoadOrder(loadOrder);
                showState.setCached(cached);
                showState.setExtraInfo(extraInfo);
                long recordStart = record.getStartUptime();
                // elapsed falls back to a fresh uptime read when the captured now is not later
                // than the record start. Example: start 5000 and now 5800 give 800.
                long elapsed = nowUptime - recordStart;
                if (elapsed <= 0L) {
                    elapsed = SystemClock.uptimeMillis() - recordStart;
                }

                this.adPositionManager.setTimeout(elapsed);
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + showState.getSourceName() + StringDecoder.decode("") + elapsed);
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
                EventTracker.reportAdRecordTimed(showState, recordStart, nowUptime, elapsed);
                record.setReported(true);
                if (record.isLoaderPending()) {
                    record.setLoaderPending(false);
                    this.adPositionManager.setLoader(this.adRequest);
                }

                RecordState bidState = loader.getRecordState();
                // The winning loader is also stored in BidRecordCache with the current wall-clock
                // time.
                BidRecordCache.getInstance().putRecord(true, bidState.getAdPositionId(), loader.getAdType(), bidState.getSourceId(), loader.getSourceName(), loader.getBidType(), bidState.getRequestId(), bidState.getSourceType(), false, System.currentTimeMillis());
            }

            shouldUpdateConfig = true;
        }

        // markFailed(String) runs on both branches with currentPositionId; the config is reapplied
        // only when this call made the report.
        this.markFailed(this.currentPositionId);
        if (shouldUpdateConfig) {
            this.applyPositionConfig(null);
        }
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if (usedTime > 1734084944491L) {
            System.out.println(usedTime + "");
        }
    }

    public boolean getStatusFlag() {
        long startTime = System.currentTimeMillis();
        boolean result = this.hasFlag(32);

        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if (usedTime > 1734084944490L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    public void setCacheState(AdPoolItemWrapper wrapper) {
        long startTime = System.currentTimeMillis();
        // resetState then bit 1024 leaves 1025; the wrapper is what requestAd2 and loadAdInternal
        // later read.
        this.resetState();
        this.cacheState = wrapper;
        this.addFlag(1024);
        this.refreshLoaders();

        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if (usedTime > 1734084944491L) {
            System.out.println(usedTime + "");
        }
    }

    public String getPositionTypeKey() {
        long startTime = System.currentTimeMillis();
        String result = String.valueOf(this.adPositionType);

        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if (usedTime > 1734084944491L) {
            System.out.println(usedTime + "");
        }
        return result;
    }

    public void initCallback(AdListener2 iCallback) {
        long startTime = System.currentTimeMillis();
        // The holder wraps the listener and loadQueue, and each override adds this loader's own
        // steps before calling super.
        adCallback = new AdCallbackHolder(iCallback, loadQueue) {
            private void notifyLoaderReady() {
                long currentTime = System.currentTimeMillis();
                AdPositionManager manager = AdPositionLoader.getDispatcher(AdPositionLoader.this);
                AdPositionLoader loader = AdPositionLoader.this;
                manager.onLoaderReady(loader, loader.obtainLoader());
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1734084944487L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClosed() {

                long currentTime = System.currentTimeMillis();
                // isLoading is set before the holder forwards the close.
                AdPositionLoader.setPaused(AdPositionLoader.this, true);
                super.onAdClosed();
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1734084944487L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long currentTime = System.currentTimeMillis();
                // Observers learn of the load before the floor check, so they see ads that are
                // then turned into failures.
                AdLoader currentLoader = AdPositionLoader.this.obtainLoader();
                AdLoadObserver.onLoaded(AdPositionLoader.this, currentLoader);

                AppLogger.debugChunked(AdPositionLoader.getLogTag(AdPositionLoader.this), AdPositionLoader.this + StringDecoder.decode("") + (currentLoader != null ? currentLoader.getLoaderId(): -1));

               // A loaded ad under the floor becomes a failure and handling stops here.
               if(AdPositionLoader.this.isPriceBelowLimit(null,currentLoader)){
                   onAdFailed(StringDecoder.decode(""));
                   long elapsed = System.currentTimeMillis() - currentTime;
                   if (elapsed > 1734084944487L) {
                       System.out.println(elapsed + "");
                   }
                   return;
               }
               if(AdPositionLoader.this.hasFlag1()){
                   DebugLogger.logLoaderEvent(AdPositionLoader.getPositionKey(AdPositionLoader.this), AdPositionLoader.this.obtainLoader());
               }
                // release() cancels the pending timeout before listeners hear of the load.
                AdPositionLoader.cleanupInstance(AdPositionLoader.this);
                super.onAdLoaded();
                // After listeners run, the loader is kept for reuse only when release2 has run,
                // the loader is neither showing nor expired and its load state is nonzero; bit 64
                // from setHighEcpmConfig routes it to the queue, otherwise to the loader cache,
                // both under adPosName.
                if (AdPositionLoader.this.checkInitialized() && currentLoader != null && !currentLoader.isShowing() && !currentLoader.isExpired() && currentLoader.getLoadState() != 0) {
                    if (AdPositionLoader.this.isFlag64Set()) {
                        AdLoaderCache2.getCacheInstance().addLoaderToQueue(AdPositionLoader.this.adPosName, currentLoader);
                    } else {
                        AdLoaderCache2.getLoaderInstance().addLoaderToCache(AdPositionLoader.this.adPosName, currentLoader);
                    }
                }
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1734084944487L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdError(AdError2 iOnError) {
                long currentTime = System.currentTimeMillis();
                // The error reaches positionManager through a posted task before the holder's own
                // handling.
                DebugLogger.logWithInfo(AdPositionLoader.getPositionKey(AdPositionLoader.this), iOnError);
                AdPositionLoader.sendCallback(AdPositionLoader.this, iOnError);
                super.onAdError(iOnError);
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1734084944487L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdStart() {
                long currentTime = System.currentTimeMillis();
                DebugLogger.logDetail(AdPositionLoader.getPositionKey(AdPositionLoader.this));
                // notifyLoaderReady runs through TaskRunner.post and reads obtainLoader() when it
                // runs.
                TaskRunner.post(() -> notifyLoaderReady());
                super.onAdStart();
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1734084944487L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdFailed(String iMessage) {
                long currentTime = System.currentTimeMillis();
                AppLogger.debugChunked(AdPositionLoader.getLogTag(AdPositionLoader.this), AdPositionLoader.this + StringDecoder.decode(""));

                if (AdPositionLoader.this.hasFlag1()) {
                    DebugLogger.logPositionEvent(AdPositionLoader.getPositionKey(AdPositionLoader.this), iMessage);
                }
                // release() runs before the holder forwards the failure, cancelling the timeout.
                AdPositionLoader.cleanupInstance(AdPositionLoader.this);

                // destroyed is set only for one specific decoded message.
                if (StringDecoder.decode("").equals(iMessage)) {
                    AdPositionLoader.this.destroyed = true;
                }
                super.onAdFailed(iMessage);
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1734084944487L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    @Deprecated
    public void clearAndToast() {
        long startTime = System.currentTimeMillis();
   if (AppSdk.isDebugMode()) {
       Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
       }
        cacheStore.clearWithMessage(adCallback2!= null ? adCallback2.getMessage() : null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
    }

    public void setHostFlag(String value, boolean count) {
        long startTime = System.currentTimeMillis();
        getOrCreateHost(value).getStateHolder().setFlag(count);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    public String getAdPosName() {
        long startTime = System.currentTimeMillis();
        String adPosName = this.adPosName;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944490L) {
            System.out.println(elapsed + "");
        }
        return adPosName;
    }

    public boolean checkInitialized() {
        long startTime = System.currentTimeMillis();
        boolean result = isInitialized.get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void reportResult() {
        long startTime = System.currentTimeMillis();
        reportLoader(obtainLoader());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
    }

    public void setAdListener(AdListener adListener) {
        long startTime = System.currentTimeMillis();
        resetRequestCount();
        addFlag(4);
        this.adListener = adListener;
        requestAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    public String getHostValue(String key) {
        long startTime = System.currentTimeMillis();
        String value = getOrCreateHost(key).getValue();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
        return value;

    }

    public String appendLog(String message) {
        long startTime = System.currentTimeMillis();
        // Outside debug mode nothing is stored and a decoded constant comes back. In debug mode
        // each message is followed by a newline and the whole log is returned; example: appending
        // a then b returns a, newline, b, newline.
        if (!AppSdk.isDebugMode()) {
            String empty = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944490L) {
                System.out.println(elapsed + "");
            }
            return empty;
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(message);
        logBuilder.append("\n");
        String string = logBuilder.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944490L) {
            System.out.println(elapsed + "");
        }
        return string;

    }

    public AdLoader findLoader(String cp类型不处理, String adInfo基金, int key) {
        long startTime = System.currentTimeMillis();
        AdLoader loader = getAdProvider().findLoader(cp类型不处理, adInfo基金, key);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    public boolean isFailed() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFailed;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944490L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isFlag64Set() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(64);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944490L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isAllChainValid() {
        long startTime = System.currentTimeMillis();
        // No chain counts as valid; otherwise the walk from the head through getParent stops at
        // the first invalid node.
        if (adRequest == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944492L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        AdChainNode current = adRequest;
        while (current != null) {
            if (!current.isChainValid()) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734084944492L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            current = current.getParent();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    public boolean canShowChain() {
        boolean result;
        long startTime = System.currentTimeMillis();
        // A missing or unshowable chain gives false; otherwise the floor decides, and a null
        // loader passes because isPriceBelowLimit returns false for it.
        if(adRequest == null){
            result = false;
        }else{
            boolean showable = adRequest.canShow();
            if(!showable){
                    result = false;
            }else{
                result = !isPriceBelowLimit(null,obtainLoader());
            }

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isFlag1024Set() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(1024);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944490L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public String getAdPositionTypeString() {
        long startTime = System.currentTimeMillis();
        String value = String.valueOf(adPositionType);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
        return value;

    }

    public void resetAndRequest() {
        long startTime = System.currentTimeMillis();
        // flags becomes 2, which isFlag2Set reports.
        resetRequestCount();
        addFlag(2);
        requestAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    public AdLoader getActiveLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader activeLoader = currentLoader2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return activeLoader;
    }

    public boolean isFlag4Set() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(4);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944490L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void showAd(Activity activity, int count) {
        long startTime = System.currentTimeMillis();
        showAdWithListener(activity, count, null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    public String getLogContent() {
        long startTime = System.currentTimeMillis();
        // Creates the builder if needed, so an empty string comes back before any append.
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String string = logBuilder.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944490L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    public void addListener(AdListener2 listener) {
        long startTime = System.currentTimeMillis();
        // Appends to the list the holder was given in initCallback.
        loadQueue.add(listener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    public AdFailureListener getFailureListener() {
        long startTime = System.currentTimeMillis();
        AdCallbackHolder callback = adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public AdWrapper getAdData() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = obtainLoader();
        if (loader != null) {
            AdWrapper wrapper = loader.getAdData();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944492L) {
                System.out.println(elapsed + "");
            }
            return wrapper;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944492L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Wraps one AdPositionLoader: static members go to the shared helper, instance members reach
     * this loader's positionManager and records.
     */
    public static final class TimedAdCache {
        private final AdPositionLoader adManager;

        /**
         * @param adManager 关联的广告管理器
         */
        public TimedAdCache(AdPositionLoader adManager) {
            this.adManager = adManager;
        }


        public static boolean checkReady() {
            long start = System.currentTimeMillis();
            boolean result = AdPositionLoader.getStatsRecorder().isReady();
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
            return result;
        }


        public static void applyConfig(JSONObject json) {
            long start = System.currentTimeMillis();
            AdPositionLoader.getStatsRecorder().applyConfig(json);
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
        }

        public static Map<String, String> getCacheMap() {
            long start = System.currentTimeMillis();
            Map<String, String> enties = AdPositionLoader.getStatsRecorder().getEntries();
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
            return enties;
        }

        public void destroyLoader() {
            long start = System.currentTimeMillis();
            AdPositionLoader.getDispatcher(adManager).setStatusOne();
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
        }

        /**
         * 设置监听器
         *
         * @param listener 监听器
         */
        public void addAdListener(AdCallbacks.TimeSpan listener) {
            long start = System.currentTimeMillis();
            AdPositionLoader.getDispatcher(adManager).setSourceId(listener);
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
        }


        public void updateEcpm(double ecpm, String ecpmPrecision, String uuid) {
            long start = System.currentTimeMillis();
            // ecpm goes to alpha and scaleFactor and precision to subtitle3 and message2; a key
            // whose record has no state changes nothing.
            RecordState record = adManager.getOrCreateHost(uuid).getRecord();
            if (record != null) {
                record.setAlpha(ecpm);
                record.setScaleFactor(ecpm);
                record.setSubtitle3(ecpmPrecision);
                record.setMessage2(ecpmPrecision);
            }
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
        }

        public void reloadAd() {
            long start = System.currentTimeMillis();
            AdPositionLoader.getDispatcher(adManager).markEmpty();
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
        }


        public boolean isAvailable() {
            long start = System.currentTimeMillis();
            // Reads the loading field through getReadyFlag.
            boolean result = AdPositionLoader.getReadyFlag(adManager);
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944488L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }

    /**
     * posName is the record key used for timing and passed to loadAd2.
     */
    public static class AdRequestCallback implements LoadCallback {
        private final String posName;
        private final AdPositionLoader owner;

        public AdRequestCallback(AdPositionLoader owner, String posName) {
            this.posName = posName;
            this.owner = owner;
        }

        /**
         * 加载失败
         */
        private void notifyBeanFailed(PositionConfigBean bean) {
            long start = System.currentTimeMillis();
            // markFailed(String) receives the config's ad position name, and the failure message
            // starts with that name.
            owner.markFailed(bean.getAdPosName());
            if (AdPositionLoader.getAdCallback(owner) != null) {
                // 广告加载失败
                AdPositionLoader.getAdCallback(owner)
                        .onAdFailed(bean.getAdPosName() + StringDecoder.decode(""));
            }
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944489L) {
                System.out.println(duration + "");
            }
        }

        private void failAll() {
            long start = System.currentTimeMillis();
            // A cancelled owner reports the record for posName through loadAd2 before the holder
            // is told of the failure.
            if (owner.isCancelled()) {
                AppLogger.info(AdPositionLoader.getLogTag(owner),
                        StringDecoder.decode(""));
                owner.loadAd2(posName);
            }
            if (AdPositionLoader.getAdCallback(owner) != null) {
                // 广告加载失败
                AdPositionLoader.getAdCallback(owner)
                        .onAdFailed(StringDecoder.decode("")
                        + AdPositionLoader.getSlotKey(owner) + StringDecoder.decode("")
                        + AdPositionLoader.getPositionKey(owner)
                        + StringDecoder.decode(""));
            }
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944489L) {
                System.out.println(duration + "");
            }
        }

        private void notifyFailed(String reason) {
            long start = System.currentTimeMillis();
            // The reason goes both to markFailed and to the holder's failure callback.
            owner.markFailed(reason);
            // 广告加载失败
            if (AdPositionLoader.getAdCallback(owner) != null) {
                AdPositionLoader.getAdCallback(owner).onAdFailed(reason);
            }
            long duration = System.currentTimeMillis()
                    - start;
            if (duration > 1734084944489L) {
                System.out.println(duration + "");
            }
        }

        @Override
        public void reportLoadError(int code, String message) {
            final long reportStart = System.currentTimeMillis();

            // Ignored when the owner is gone or released. The owner's LoadCallback, when
            // showAdWithConfig installed one, hears the error first.
            if (owner == null || owner.isReleased()) {
                long timeoutCost = System.currentTimeMillis() - reportStart;
                if (timeoutCost > 1734084944489L) {
                    System.out.println(timeoutCost + "");
                }
                return;
            }

            if (AdPositionLoader.getLoadCallback(owner) != null) {
                AdPositionLoader.getLoadCallback(owner).reportLoadError(code, message);
            }

            AdLoadRecord loadRecord = owner.getOrCreateHost(posName);
            long effectiveCost = loadRecord.getStartTime();
            // Code -2 gets a multi-line error log, other codes a single line.
            if (code == -2) {
                AppLogger.error(null, LoggerTagHelper.decode(""));
                AppLogger.error(null, LoggerTagHelper.decode("") + AdPositionLoader.getPositionKey(owner) + LoggerTagHelper.decode("") + code + " " + message + LoggerTagHelper.decode(""));
                AppLogger.error(null, LoggerTagHelper.decode(""));
                AppLogger.error(null, LoggerTagHelper.decode(""));
                AppLogger.error(null, LoggerTagHelper.decode(""));
                AppLogger.error(null, LoggerTagHelper.decode(""));
            } else {
                AppLogger.error(null, AdPositionLoader.getPositionKey(owner) + LoggerTagHelper.decode("") + code + " " + message);
            }

            // effectiveCost holds the record's start uptime, so costMillis is the time since that
            // start. Example: start 12000 and uptime 12450 give 450.
            long costMillis = SystemClock.uptimeMillis() - effectiveCost;
            AppLogger.info(null, LoggerTagHelper.decode("") + AdPositionLoader.getPositionKey(owner) + LoggerTagHelper.decode("") + costMillis);

            RecordState errRecord = new RecordState();
            // retryCount holds the owner's hash and elapsed the record's start uptime; deadline3
            // is the owner's last load time when a load started, otherwise the current uptime.
            errRecord.setRetryCount(owner.hashCode());
            errRecord.setPosName(posName);
            errRecord.setPositionKey(AdPositionLoader.getPositionKey(owner));
            errRecord.setElapsed(effectiveCost);
            if (owner.isLoadStarted()) {
                errRecord.setDeadline3(AdPositionLoader.getLoadTimestamp(owner));
            } else {
                errRecord.setDeadline3(SystemClock.uptimeMillis());
            }
            // The cover URL comes from the first matching check, in this order.
            if (owner.isExpired()) {
                errRecord.setCoverUrl(LoggerTagHelper.decode(""));
            } else if (owner.isLoadStarted()) {
                errRecord.setCoverUrl(LoggerTagHelper.decode(""));
            } else if (owner.isPaused()) {
                errRecord.setCoverUrl(LoggerTagHelper.decode(""));
            } else if (owner.isRetryable()) {
                errRecord.setCoverUrl(LoggerTagHelper.decode(""));
            } else if (owner.isClosable()) {
                errRecord.setCoverUrl(LoggerTagHelper.decode(""));
            } else if (owner.isPrefetchable()) {
                errRecord.setCoverUrl(LoggerTagHelper.decode(""));
            } else {
                errRecord.setCoverUrl(LoggerTagHelper.decode(""));
            }

            errRecord.setPriority(code);
            errRecord.setToken(message);
            errRecord.setStateBits(owner.getStateBits());

            if (AdPositionLoader.getSourceHolder(owner) != null) {
                errRecord.setPayload(AdPositionLoader.getSourceHolder(owner).getPayload());
            }
            EventTracker.track(errRecord);

            // Forwarded with event type 3 and the message.
            EventReporter2.getInstance(AdPositionLoader.getContext(owner)).forwardEvent(3, AdPositionLoader.getPositionKey(owner), "", "", message);

            // The owner is told through a posted task, after the report is sent.
            TaskRunner.post(() -> owner.notifyFailed(message));
            long stageCost = System.currentTimeMillis() - reportStart;
            if (stageCost > 1734084944489L) {
                System.out.println(stageCost + "");
            }
            return;
        }
    }

    // Receives the position config and decides how the ad for this position is loaded.
    public static class ConfigLoadCallback implements PositionConfigListener {
        private final String slotKey;
        private final AdPositionLoader owner;

        ConfigLoadCallback(AdPositionLoader owner, String slotKey) {
            this.owner = owner;
            this.slotKey = slotKey;
        }

        /**
         * Handles one arriving config; a null or destroyed owner ignores it.
         */
        @Override
        public void onConfigLoaded(PositionConfigBean bean) {
            long currentTimeMillis = System.currentTimeMillis();
            AdPositionLoader target = owner;
            if (target != null && !target.isDestroyed()) {
                // The owner's LoadCallback runs first, so a show deferred by showAdWithConfig
                // starts before the owner's ids and type are updated from the config.
                if (AdPositionLoader.getLoadCallback(owner) != null) {
                    AdPositionLoader.getLoadCallback(owner).loadAd(bean);
                }
                AdPositionLoader.setTag(owner, bean.getVAdPosId());
                AdPositionLoader.setPositionType(owner, bean.getAdPositionType());
                AdPositionLoader.setPositionTypeName(owner, bean.getAdPositionTypeName());
                AdPositionLoader.getDispatcher(owner).onRequest(bean, slotKey);
                // adPosName becomes the display name unless the owner is a cache hit or timed out,
                // in which case it is the position type as text. Example: type 3 gives "3".
                if (!owner.isCacheHit() && !owner.isTimedOut()) {
                    AdPositionLoader current = owner;
                    current.adPosName = current.getDisplayName();
                } else {
                    owner.adPosName = String.valueOf(bean.getAdPositionType());
                }
                // An auto or bid strategy makes AdConfig3 refresh.
                if (bean.isAutoStrategy() || bean.isBidStrategy()) {
                    AppLogger.info(EventTracker.logTag,
                            owner.getSlotId()
                            + StringDecoder.decode(""));
                    AdConfig3.getInstance().refresh();
                }
                // When the owner prefers cache, a vAdPosId already held by AdCacheManager5 for
                // this owner ends the call; otherwise a loader from requestAd with reset is
                // started with a timer through loadAdTimed. A null loader falls through.
                if (owner.isCachePreferred()) {
                    if (!TextUtils.isEmpty(AdPositionLoader.getPositionName(owner))) {
                        if (AdCacheManager5.getInstance()
                                .isCached(AdPositionLoader.getPositionName(owner), owner)) {
                            AppLogger.verboseChunked(AdPositionLoader.getLogTag(owner),
                                    StringDecoder.decode("") + AdPositionLoader.getPositionKey(owner)
                                    + StringDecoder.decode("") + AdPositionLoader.getPositionName(owner)
                                    + StringDecoder.decode(""));
                            long cost = System.currentTimeMillis() - currentTimeMillis;
                            if (cost > 1734084944488L) {
                                System.out.println(cost + "");
                            }
                            return;
                        }
                        AppLogger.verboseChunked(AdPositionLoader.getLogTag(owner),
                                StringDecoder.decode("") + AdPositionLoader.getPositionKey(owner)
                                + StringDecoder.decode("") + AdPositionLoader.getPositionName(owner)
                                + StringDecoder.decode(""));
                    }
                    AdLoader loader = AdPositionLoader.createLoader(owner, bean, false);
                    if (loader != null) {
                        AdPositionLoader.loadAdTimed(owner, bean, loader, slotKey);
                        long cost = System.currentTimeMillis() - currentTimeMillis;
                        if (cost > 1734084944488L) {
                            System.out.println(cost + "");
                        }
                        return;
                    }
                }
                // Bit 8 from setCurrentLoader together with a cached loader binds it through
                // startRequest and stops.
                if (owner.hasFlag8() && AdPositionLoader.getCachedLoader(owner) != null) {
                    AdPositionLoader current = owner;
                    AdPositionLoader.bindLoader(current, bean, AdPositionLoader.getCachedLoader(current));
                    AppLogger.verboseChunked(AdPositionLoader.getLogTag(owner),
                            AdPositionLoader.getPositionKey(owner) + " " + AdPositionLoader.getPositionName(owner)
                            + StringDecoder.decode(""));
                    long cost = System.currentTimeMillis() - currentTimeMillis;
                    if (cost > 1734084944488L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
                // With bit 128 set, requestAd is asked for a loader without reset; a hit notifies
                // the dispatcher and the listener as loaded.
                if (owner.isInitialized()
                        && AdPositionLoader.createLoader(owner, bean, true) != null) {
                    AppLogger.debugChunked(AdPositionLoader.getLogTag(owner),
                            AdPositionLoader.getPositionKey(owner) + " " + AdPositionLoader.getPositionName(owner)
                            + StringDecoder.decode(""));
                    AdPositionLoader.getDispatcher(owner).onLoaded(bean);
                    if (AdPositionLoader.getAdListener(owner) != null) {
                        AdPositionLoader.getAdListener(owner).onAdLoaded();
                    }
                    long cost = System.currentTimeMillis() - currentTimeMillis;
                    if (cost > 1734084944488L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
                // No cached path applied, so a new load is prepared. defaultDeadline comes from
                // AdConfig3 by position type, and lastLoadTime is read here, before setLoadTime
                // overwrites it further down.
                AdPositionLoader.getDispatcher(owner).onReceive(bean);
                int adPositionType = bean.getAdPositionType();
                int defaultDeadline = AdConfig3.getInstance().getPositionConfig(adPositionType).deadline;
                AdLoadRecord record = owner.getOrCreateHost(slotKey);
                long lastLoadTime = record.getLastLoadTime();
                // An empty config with a strategy id is reported once and turned into a failure
                // through notifyBeanFailed without building a chain.
                if (bean.isEmpty() && !TextUtils.isEmpty(bean.getStgId())) {
                    RecordState state = RecordState.fromBean(bean);
                    state.setOwnerHash(owner.hashCode());
                    EventTracker.applyLimitConfig(state, bean);
                    state.setSlotKey(slotKey);
                    state.setPositionKey(AdPositionLoader.getPositionKey(owner));
                    state.setStartTime(SystemClock.uptimeMillis());
                    if (owner.isPreloaded()) {
                        state.setLoadMode(StringDecoder.decode(""));
                    } else if (owner.isCacheHit()) {
                        state.setLoadMode(StringDecoder.decode(""));
                    } else if (owner.isTimedOut()) {
                        state.setLoadMode(StringDecoder.decode(""));
                    } else if (owner.isRetryable()) {
                        state.setLoadMode(StringDecoder.decode(""));
                    } else if (owner.isClosable()) {
                        state.setLoadMode(StringDecoder.decode(""));
                    } else if (owner.isPrefetchable()) {
                        state.setLoadMode(StringDecoder.decode(""));
                    } else {
                        state.setLoadMode(bean.isConfigFromCache() ? StringDecoder.decode("")
                                : StringDecoder.decode(""));
                    }
                    state.setConfigFromCache(bean.isConfigFromCache());
                    if (owner.isCacheHit()) {
                        state.setEndTime(AdPositionLoader.getLoadTimestamp(owner));
                    } else {
                        state.setEndTime(SystemClock.uptimeMillis());
                    }
                    state.setPriority(0);
                    state.setDeadline(defaultDeadline);
                    state.setStateBits(owner.getStateBits());
                    if (AdPositionLoader.getSourceHolder(owner) != null) {
                        state.setSourceId(AdPositionLoader.getSourceHolder(owner).getSourceId());
                    }
                    EventTracker.reportAdRecordMinimal(state);
                    AppLogger.verboseChunked(AdPositionLoader.getLogTag(owner),
                            AdPositionLoader.getPositionKey(owner) + " " + AdPositionLoader.getPositionName(owner)
                            + StringDecoder.decode(""));
                    TaskRunner.submit(() -> notifyBeanFailed(bean));
                    long cost = System.currentTimeMillis() - currentTimeMillis;
                    if (cost > 1734084944488L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
                // Two states are reported: one added to the record starting now, and one sent with
                // the earlier lastLoadTime as its start.
                long uptimeMillis = SystemClock.uptimeMillis();
                record.setLoadTime(uptimeMillis);
                RecordState state = RecordState.fromBean(bean);
                state.setSlotKey(slotKey);
                state.setPositionKey(AdPositionLoader.getPositionKey(owner));
                state.setFillTargetNum(bean.getFillAdTargetNum());
                state.setStartTime(uptimeMillis);
                if (owner.isPreloaded()) {
                    state.setLoadMode(StringDecoder.decode(""));
                } else if (owner.isCacheHit()) {
                    state.setLoadMode(StringDecoder.decode(""));
                } else if (owner.isTimedOut()) {
                    state.setLoadMode(StringDecoder.decode(""));
                } else if (owner.isRetryable()) {
                    state.setLoadMode(StringDecoder.decode(""));
                } else if (owner.isClosable()) {
                    state.setLoadMode(StringDecoder.decode(""));
                } else if (owner.isPrefetchable()) {
                    state.setLoadMode(StringDecoder.decode(""));
                } else {
                    state.setLoadMode(bean.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
                long deadline = defaultDeadline;
                state.setDeadline(deadline);
                state.setConfigFromCache(bean.isConfigFromCache());
                state.setUsePresetCache(bean.isUsePresetCache());
                state.setUseLocalStgReason(bean.getUseLocalStgReason());
                state.setStateBits(owner.getStateBits());
                if (AdPositionLoader.getSourceHolder(owner) != null) {
                    state.setSourceId(AdPositionLoader.getSourceHolder(owner).getSourceId());
                }
                state.setEcpm(owner.getEcpm());
                EventTracker.applyLimitConfig(state, bean);
                record.addRecord(state);
                RecordState reportState = RecordState.fromBean(bean);
                EventTracker.applyLimitConfig(reportState, bean);
                reportState.setSlotKey(slotKey);
                reportState.setOwnerHash(owner.hashCode());
                reportState.setPositionKey(AdPositionLoader.getPositionKey(owner));
                reportState.setStartTime(lastLoadTime);
                if (owner.isPreloaded()) {
                    reportState.setLoadMode(StringDecoder.decode(""));
                } else if (owner.isCacheHit()) {
                    reportState.setLoadMode(StringDecoder.decode(""));
                } else if (owner.isTimedOut()) {
                    reportState.setLoadMode(StringDecoder.decode(""));
                } else if (owner.isRetryable()) {
                    reportState.setLoadMode(StringDecoder.decode(""));
                } else if (owner.isClosable()) {
                    reportState.setLoadMode(StringDecoder.decode(""));
                } else if (owner.isPrefetchable()) {
                    reportState.setLoadMode(StringDecoder.decode(""));
                } else {
                    reportState.setLoadMode(bean.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
                reportState.setConfigFromCache(bean.isConfigFromCache());
                reportState.setUseLocalStgReason(bean.getUseLocalStgReason());
                if (owner.isCacheHit()) {
                    reportState.setEndTime(AdPositionLoader.getLoadTimestamp(owner));
                } else {
                    reportState.setEndTime(SystemClock.uptimeMillis());
                }
                reportState.setPriority(0);
                reportState.setDeadline(deadline);
                reportState.setStateBits(owner.getStateBits());
                if (AdPositionLoader.getSourceHolder(owner) != null) {
                    reportState.setSourceId(AdPositionLoader.getSourceHolder(owner).getSourceId());
                }
                EventTracker.reportAdRecordMinimal(reportState);
                owner.appendLog(StringDecoder.decode("")
                        + AdPositionLoader.getLoaderName(owner));
                owner.appendLog(StringDecoder.decode("")
                        + AdPositionLoader.getPositionKey(owner));
                owner.appendLog(StringDecoder.decode("")
                        + bean.getCpAdPosId());
                owner.appendLog(StringDecoder.decode("")
                        + bean.getVAdPosId());
                owner.appendLog(StringDecoder.decode("")
                        + bean.getAdPosName());
                owner.appendLog(StringDecoder.decode("") + bean.getStgId());
                AppLogger.debugChunked(AdPositionLoader.getLogTag(owner),
                        StringDecoder.decode("") + AdPositionLoader.getLoaderName(owner)
                        + StringDecoder.decode("") + AdPositionLoader.getPositionKey(owner)
                        + StringDecoder.decode(""));
                AppLogger.debugChunked(AdPositionLoader.getLogTag(owner),
                        StringDecoder.decode("") + AdPositionLoader.getLoaderName(owner)
                        + StringDecoder.decode("") + AdPositionLoader.getPositionKey(owner)
                        + StringDecoder.decode("") + bean.getVAdPosId());
                // prepareLoaders builds the chain; with no head node the failure is submitted and
                // nothing loads.
                AdPositionLoader.prepareLoaders(owner, slotKey, bean);
                if (AdPositionLoader.getFirstNode(owner) == null) {
                    AppLogger.errorChunked(AdPositionLoader.getLogTag(owner),
                            StringDecoder.decode("") + AdPositionLoader.getLoaderName(owner)
                            + StringDecoder.decode("") + AdPositionLoader.getPositionKey(owner)
                            + StringDecoder.decode(""));
                    TaskRunner.submit(() -> notifyLoadFailed());
                    long cost = System.currentTimeMillis() - currentTimeMillis;
                    if (cost > 1734084944489L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
                // The load is marked started and not finished before the head node loads.
                AdPositionLoader.markLoadStart(owner, slotKey);
                AppLogger.debugChunked(AdPositionLoader.getLogTag(owner),
                        StringDecoder.decode("")
                        + AdPositionLoader.getPositionKey(owner));
                AdPositionLoader.setLoadFinished(owner, false);
                AdPositionLoader.getFirstNode(owner).load();
                int delayFactor = owner.getDelayFactor();
                // Pending handler work is cleared first so a single timeout is queued; it fires
                // after the head's timeout times delayFactor. Example: 3000 with factor 2 gives
                // 6000 ms. A load or failure callback calls cleanupInstance, which removes it.
                AdPositionLoader.getHandler(owner).removeCallbacksAndMessages(null);
                Handler handler = AdPositionLoader.getHandler(owner);
                AdPositionLoader timeoutTarget = owner;
                handler.postDelayed(() -> {
                    long lambdaStart = System.currentTimeMillis();
                    AdPositionLoader.onLoadTimeout(timeoutTarget);
                    long elapsed = System.currentTimeMillis() - lambdaStart;
                    if (elapsed > 1734084944489L) {
                        System.out.println(elapsed + "");
                    }
                }, AdPositionLoader.getFirstNode(owner).getTimeout() * delayFactor);
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1734084944489L) {
                    System.out.println(cost + "");
                }
                return;
            }
            long cost = System.currentTimeMillis() - currentTimeMillis;
            if (cost > 1734084944488L) {
                System.out.println(cost + "");
            }
        }
    }
}
