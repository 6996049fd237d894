package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader {
    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_16 = 16;
    private static final int FLAG_32 = 32;
    private static final int FLAG_64 = 1 << 6;
    private static final int FLAG_128 = 128;
    private static final int FLAG_256 = 1 << 8;
    private static final int FLAG_512 = 1 << 9;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_2048 = 2048;

    public static long timeoutMillis = 5000L;

    private Context context;
    private final String slotKey;
    private final String positionKey;
    public String adPosName;

    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode("");

    private final AdPositionManager cacheStore;
    private static final AdHelper SYNC_HELPER = new AdHelper();
    private final AtomicBoolean loadingFlag;
    /**
     * start timestamp
     */
    private long startTime;
    private String requestId;
    private AdListener adListener;

    private String vAdPosId;
    private int adPositionType;
    private String adPositionTypeName;

    private long lastLoadTime;

    private long expireTime;

    private AdCallbackHolder adCallback;
    private AdLoadParams loadParams;

    private AdLoader currentLoader;

    private boolean adShowing = false;

    private String logTag;

    public volatile boolean destroyed;

    private void loadInternal() {
        long currentTimeMillis = System.currentTimeMillis();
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
        cacheStore.reset();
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
        startTime = SystemClock.uptimeMillis();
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
        String newRequestId = LoadTracker.newRequestId();
        requestId = newRequestId;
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
            if (!loadingFlag.compareAndSet(false, true)) {
                AppLogger.warn(logTag,
                        StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1734084944491L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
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
            String extra = getLoadParams() != null ? getLoadParams().getExtra() : defaultExtra;
            cacheStore.setExtra(extra);
            if (bean != null) {
                vAdPosId = bean.getVAdPosId();
                adPositionType = bean.getAdPositionType();
                adPositionTypeName = bean.getAdPositionTypeName();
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
        getOrCreateHost(newRequestId).setStartTime(SystemClock.uptimeMillis());
        if (bean != null) {
            adPositionType = bean.getAdPositionType();
        } else {
            adPositionType = 0;
        }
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
}
