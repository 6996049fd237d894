package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载管理器
 */
public class AdPositionLoader {
    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");

    private static final int FLAG_2 = 0x2;
    private static final int FLAG_4 = 0x4;
    private static final int FLAG_256 = 0x100;
    private static final int BATCH_SIZE = 32;
    private static final int CHUNK_SIZE = 128;

    private final String slotKey;
    private final String positionKey;
    private int adPositionType;
    private String adPositionTypeName;
    public static long timeoutMillis = 5000;

    private int flags = 0;
    private AdCallbackHolder adCallback;
    private String vAdPosId;
    private boolean hasFailed;
    private AdConfig2 adConfig;
    private final AtomicBoolean loadingFlag;

    private AdLoaderChain2 adRequest;
    private boolean adShowing = false;
    private AdLoader currentLoader2 = null;
    private boolean loading;
    private boolean isLoading;

    private long lastLoadTime;
    private static final AdHelper SYNC_HELPER = new AdHelper();

    private void resetLoadingState() {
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

    private Context context;
    private AdPoolItemWrapper cacheState;
    private String requestId;
    private AdSessionInfo sessionInfo;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfigItem;
    private AdContainer2 adCallback2;
    private String logTag;
    private final AdPositionManager positionManager;

    private void requestAd2() {
        long _start = System.currentTimeMillis();
        AppLogger.debugChunked(logTag, StringDecoder.decode(""));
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
        reportStatus(StringDecoder.decode("") + loader.getSource()
                .getSourceType());

        reportStatus(StringDecoder.decode("") + loader.getBidType());
        reportStatus(StringDecoder.decode("") + loader.getPriority());
        reportStatus(StringDecoder.decode(""));
        reportStatus(StringDecoder.decode("") + loader.getPositionId());
        positionManager.trackPosition(bean);
        adRequest.startLoading();
        long elapsed = System.currentTimeMillis() - _start;
        if (elapsed > 1734084944491L) {
            System.out.println(elapsed + "");
        }
    }

    public static void sendCallback(AdPositionLoader manager, AdError2 err) {
        long _start = System.currentTimeMillis();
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
            if (adRequest != null) {
                mPlacementId = adRequest.getPlacementId();
            } else {
                mPlacementId = getAdId();
            }
            EventTracker.reportTwoStrings(positionKey, mPlacementId);
            if (currentLoader.getSource() != null
                    && StringDecoder.decode("").equals(currentLoader.getSource().getSourceType())) {
                AdWaterfallHelper.apply(currentLoader,
                        currentLoader,
                        loaders[1]);
            }

            currentLoader.show(activity, adPositionType, true);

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

}
