package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdPositionLoader {

    private AdContainer2 adCallback2;

    private AdCallbackHolder adCallback;

    private AdConfig2 adConfig;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private final AdPositionManager cacheStore;
    private final Handler handler;

    private AdLoaderChain2 adRequest;
    private AdLoader currentLoader;

    private StringBuilder logBuilder;
    private boolean loading;
    private boolean isLoading;
    private String logTag;
    private String requestId;
    private int adPositionType;
    private final String positionKey;

    private String vAdPosId;
    private AdPoolItemWrapper cacheState;
    private AdLoadTracker loadTracker;

    public void loadAd(String positionKey) {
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
        while (head != null) {
            head = head.getParent();
            count++;
        }
        return count;
    }

    public void resetState() {

        AppLogger.debugChunked(logTag, this + StringDecoder.decode(""));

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
        resetRequestCount();
        addFlag(256);
        addFlag(32);
        refreshState();
    }

    public boolean hasFlag8() {
        return hasFlag(8);
    }

    public Double getBidLimitEcpm() {
        return highEcpmItem == null ? null : highEcpmItem.bidLimitEcpm;
    }

    public boolean hasFlag1() {
        return hasFlag(1);
    }

    public void applyConfig(String key, OfflineMediaHelper.TimeSpan adSlot) {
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
        resetRequestCount();
        addFlag(256);
        addFlag(2);
        refreshState();
    }

    public void loadAsync() {
        TaskRunner.schedule(this::release2, false);
    }

    public void initPool() {
        resetRequestCount();
        addFlag(512);
        addFlag(2);
        refreshState();
    }

    public void showAdWithListener(final Activity targetActivity, final int forcePreload, final AdContainer2 adShowListener) {
        if (adShowListener != null) {
            this.adCallback2 = adShowListener;
        }

        TaskRunner.execute(() -> showAd2(targetActivity, forcePreload));
    }

    public void setPositionKey(String title) {
        this.logTag = title;
    }

    public void incrementLoadCount(String key) {
        AdLoadRecord host = getOrCreateHost(key);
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
        resetRequestCount();
        addFlag(2048);
        addFlag(2);
        refreshState();
    }

    public void prepareSmallBuffer() {
        addFlag(16);
    }

    public void prepareMediumBuffers() {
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
        host.setIndex(host.getIndex() + 1);
    }

    public void handleAdClosed() {
        if (adCallback != null) {
            adCallback.onAdClosed();
        }

        AdLoader current = obtainLoader();
        if (current != null && current.shouldDestroy()) {
            destroyLoader(current);
        }
    }

}
