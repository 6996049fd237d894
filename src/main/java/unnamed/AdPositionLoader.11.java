package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader {

    private static final int FLAG_2048 = 2048;

    private static final int FLAG_1024 = 1024;

    private static final int FLAG_2 = 2;

    private static final int FLAG_16 = 16;

    private static final int FLAG_8 = 8;

    private static final int FLAG_4 = 4;

    private static final int FLAG_64 = 64;

    private static final int FLAG_512 = 512;

    private static final int FLAG_256 = 256;

    private static final int FLAG_32 = 32;

    private static final int FLAG_128 = 128;

    private static final int FLAG_1 = 1;

    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode("");
    public static long timeoutMillis = 5000L;
    private static final SharedLoaderState SHARED_STATE = new SharedLoaderState();
    public String adPosName;
    private int stateFlags;
    private long lastValidTime;
    private boolean isInit;
    private String message;
    private LoadCallback loadCallback;
    private AdLoader loader;
    private long expireAt;
    private long startTime;
    private List<LoadListener> loadListeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean loadingFlag = new AtomicBoolean();
    private Context context;
    private final Handler handler;
    private final String posName;
    private final String adPosId;

    // Receives the position config and decides how the ad for this position is loaded.
    public static class ConfigLoadCallback implements PositionConfigListener {
        private final String slotKey;
        private final AdPositionLoader owner;

        ConfigLoadCallback(AdPositionLoader owner, String slotKey) {
            this.owner = owner;
            this.slotKey = slotKey;
        }

        @Override
        public void onConfigLoaded(PositionConfigBean bean) {
            long currentTimeMillis = System.currentTimeMillis();
            AdPositionLoader target = owner;
            if (target != null && !target.isDestroyed()) {
                if (AdPositionLoader.getLoadCallback(owner) != null) {
                    AdPositionLoader.getLoadCallback(owner).loadAd(bean);
                }
                AdPositionLoader.setTag(owner, bean.getVAdPosId());
                AdPositionLoader.setPositionType(owner, bean.getAdPositionType());
                AdPositionLoader.setPositionTypeName(owner, bean.getAdPositionTypeName());
                AdPositionLoader.getDispatcher(owner).onRequest(bean, slotKey);
                if (!owner.isCacheHit() && !owner.isTimedOut()) {
                    AdPositionLoader current = owner;
                    current.adPosName = current.getDisplayName();
                } else {
                    owner.adPosName = String.valueOf(bean.getAdPositionType());
                }
                if (bean.isAutoStrategy() || bean.isBidStrategy()) {
                    AppLogger.info(EventTracker.logTag,
                            owner.getSlotId()
                            + StringDecoder.decode(""));
                    AdConfig3.getInstance().refresh();
                }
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
                AdPositionLoader.getDispatcher(owner).onReceive(bean);
                int adPositionType = bean.getAdPositionType();
                int defaultDeadline = AdConfig3.getInstance().getPositionConfig(adPositionType).deadline;
                AdLoadRecord record = owner.getOrCreateHost(slotKey);
                long lastLoadTime = record.getLastLoadTime();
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
                AdPositionLoader.markLoadStart(owner, slotKey);
                AppLogger.debugChunked(AdPositionLoader.getLogTag(owner),
                        StringDecoder.decode("")
                        + AdPositionLoader.getPositionKey(owner));
                AdPositionLoader.setLoadFinished(owner, false);
                AdPositionLoader.getFirstNode(owner).load();
                int delayFactor = owner.getDelayFactor();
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
