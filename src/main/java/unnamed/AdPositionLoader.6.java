package unnamed;

import android.app.Activity;
import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader {
    private static final int BATCH_SIZE = 32;
    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");
    public String adPosName;
    private String vAdPosId;
    private String requestId;
    private String logTag;
    private Context context;
    private int adPositionType;
    private AdCallbackHolder adCallback;
    private AdListener adListener;
    private AdContainer2 adCallback2;
    private boolean loading;
    private boolean adShowing = false;
    private AdConfig2 adConfig;
    private LoadCallback loadCallback;
    private final String positionKey;
    private AdLoader currentLoader;
    private AdLoaderChain2 adRequest;
    private final Map<String, AdLoadRecord> adLoaderCache = new ConcurrentHashMap<>();
    private static final int FLAG_1 = 0x1;
    private static final int FLAG_2 = 0x1 << 1;
    private static final int FLAG_4 = 0x1 << 2;
    // bit set of the position's state flags
    private int flags = 0;
    private final AtomicBoolean isInitialized = new AtomicBoolean();
    private final AtomicBoolean loadingFlag;
    private final AdPositionManager cacheStore;

    private void runAsyncLoad() {

        long id = System.currentTimeMillis();

        TaskRunner.execute(this::requestAd2);

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944491L) {

            System.out.println(drs + "");

        }
    }

    private void handleLoadResult(AdLoader loader) {

        long id = System.currentTimeMillis();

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

    public void showAd(Activity activity, int type) {

        long id = System.currentTimeMillis();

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

        boolean drs = hasFlag(FLAG_1 << 7);

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944490L) {

            System.out.println(id5 + "");

        }
        return drs;
    }

    public AdLoader selectBestLoader(boolean s, boolean s2) {

        long id = System.currentTimeMillis();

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

        boolean drs = hasFlag(FLAG_1 << 9);

        long drs5 = System.currentTimeMillis() - id;

        if (drs5 > 1734084944490L) {

            System.out.println(drs5 + "");

        }
        return drs;
    }

    public void loadAd(Activity activity, AdContainer2 callback) {

        long id = System.currentTimeMillis();

        showAdWithListener(activity, -1, callback);

        long drs = System.currentTimeMillis() - id;

        if (drs > 1734084944491L) {

            System.out.println(drs + "");

        }
    }

    public void setCurrentLoader(AdLoader loader) {

        long id = System.currentTimeMillis();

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

        String drs = Integer.toBinaryString(flags);

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944490L) {

            System.out.println(id5 + "");

        }
        return drs;
    }

    public boolean isPaused() {

        long id = System.currentTimeMillis();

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

        boolean drs = hasFlag(FLAG_1 << 8);

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944490L) {

            System.out.println(id5 + "");

        }
        return drs;
    }

    public Double getEcpm() {

        long id = System.currentTimeMillis();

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

        boolean drs = hasFlag(FLAG_1 << 11);

        long id5 = System.currentTimeMillis() - id;

        if (id5 > 1734084944490L) {

            System.out.println(id5 + "");

        }
        return drs;
    }
}
