package unnamed;
import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdPositionLoader {

    private final String adPosName;
    private final AdPositionManager adPositionManager;

    public String currentPositionId;
    private AdListener adListener;
    private int adPositionType;
    private AdLoader currentLoader;
    private long expireTime;
    private AdLoaderChain2 adRequest;    // 当前广告加载管理器
    private long lastLoadTime;
    private LoadTracker loadTracker;
    private boolean hasFailed;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private AdPoolItemWrapper cacheState;
    private boolean fallbackEnabled = false;
    private AdLoader currentLoader2 = null;

    public AdLoader getAvailableLoader() {
        long startTime = System.currentTimeMillis();

        AdLoader adLoader = null;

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
                if (record.isLoaderPending()) {
                    record.setLoaderPending(false);
                    this.adPositionManager.setLoader(this.adRequest);
                }
            } else {
                RecordState showState;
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
                BidRecordCache.getInstance().putRecord(true, bidState.getAdPositionId(), loader.getAdType(), bidState.getSourceId(), loader.getSourceName(), loader.getBidType(), bidState.getRequestId(), bidState.getSourceType(), false, System.currentTimeMillis());
            }

            shouldUpdateConfig = true;
        }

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

}
