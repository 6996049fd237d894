package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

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
    private static final AdHelper SYNC_HELPER = new AdHelper();
    public String tag;
    private String extraInfo;
    private LoadCallback loadCallback;
    private int adPositionType;
    private long adPositionTypeCode;
    private boolean loading;
    private AdContainer2 adCallback2;
    private String adPositionTypeName;
    private String vAdPosId;
    private boolean isLoading;
    private AdLoaderChain2 adRequest;
    private AdConfig2 adConfig;
    private boolean hasFailed;
    private AdLoader currentLoader2;
    private StringBuilder logBuilder;
    private long loadStartTime;
    private long requestTime;
    private AdCallbackHolder adCallback;
    private long expireTime;
    private AdStateHolder stateHolder;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private List<AdListener2> loadQueue = new CopyOnWriteArrayList<>();
    private final AtomicBoolean isInitialized = new AtomicBoolean();
    private int flags = 0;
    private final Map<String, AdLoadRecord> adLoaderCache = new ConcurrentHashMap<>();
    private boolean adShowing = false;
    private AdLoader lastLoader = null;
    private Context context;
    private final Handler handler;
    private final String positionKey;
    private final String slotKey;
    private AdPoolItemWrapper cacheState;
    private AdId adRequestInfo;
    private String label;
    private final AtomicBoolean loadingFlag;
    private final AdPositionManager positionManager;
    public volatile boolean destroyed;

    public AdPositionLoader(Context context, @NonNull AdId adId) {
        this(context, adId, null, null);
    }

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

        LoadCallback loadCallback = adPositionLoader.loadCallback;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1734084944492L) {
            System.out.println(duration + "");
        }

        return loadCallback;
    }
}
