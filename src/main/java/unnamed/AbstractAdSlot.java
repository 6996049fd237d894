/*
 * Drives one ad position's load cycle. startLoading resets the loader manager and tracking, then
 * ends early, through the skip hook or a ready subclass, or asks the request queue for an ad list.
 * The list comes back through onAdsLoaded, which stores it and hands it to the manager; resetState
 * then either stops, when no ads arrived, or asks the manager to load. Loader add and remove
 * events wrap the superclass handling in manager callbacks, and priority and reachability checks
 * go to the manager.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public abstract class AbstractAdSlot extends AdWaterfall {
    public static final String TAG = StringDecoder.decode("");

    public String positionId;
    public final AdLoaderManager2 loaderManager;

    /**
     * 可控的请求列表
     */
    public AdListProvider requestQueue;

    public List<AdItem> loadedAds;

    public AbstractAdSlot(ArticleRecord loadAdTrackMap, PositionConfigBean positionConfig) {
        super(loadAdTrackMap);
        this.initialized = true;
        // The manager is final and built with this slot as its owner, so it lives as long as the
        // slot and is released in destroy.
        this.loaderManager = new LoaderManager(this);
    }

    /**
     * 为 true 时不再请求广告列表，直接结束加载
     */
    public abstract boolean isAdReady();

    public abstract boolean needsRefresh();

    /**
     * 广告加载完成
     *
     * @param list 加载到的广告列表
     */
    private void onAdsLoaded(List list) {

        // The list is stored before resetState runs because isEmpty checks it, so a null or empty
        // list makes resetState stop loading.
        loadedAds = list;
        loaderManager.setLoaderList(list);
        resetState();
    }

    @Override
    public void startLoading() {
        //开启加载
        AppLogger.debugChunked(logName, logPrefix + StringDecoder.decode("") + positionId + StringDecoder.decode(""));

        // Runs before the skip check, so the manager reset and tracking setup happen even when
        // loading is skipped.
        reportRequest();
        if (shouldSkipLoad()) {
            return;
        }

        // A ready slot calls the timeout hook, which is empty here, then stops without fetching
        // any list.
        if (isAdReady()) {
            AppLogger.warn(logName, positionId + StringDecoder.decode(""));
            onRequestTimeout();
            stopLoading();
            return;
        }

        requestQueue.fetchAds(list -> onAdsLoaded(list));
    }

    @Override
    public void scheduleLoad() {
    }

    @Override
    public void destroy() {
        super.destroy();
        loaderManager.destroy();
        loadedAds = null;
    }


    public String getTag() {
        return TAG;
    }

    public void resetState() {
        // After destroy, a late list callback returns here without touching cleared state.
        if (destroyed) {
            return;
        }

        loaderList.clear();
        if (isEmpty()) {
            AppLogger.debugChunked(logName, logPrefix + StringDecoder.decode(""));
            stopLoading();
            return;
        }
        traceBuffer.append(positionId).append(StringDecoder.decode(""));
        loaderManager.requestLoad();
        loaderList2.head = headLoader;
    }

    @Override
    public void checkPriority(AdLoader loader) {
        // With maxCount 3 and 2 stats, the first branch forwards the loader with count 2. At 3 or
        // more, only a log is written. If checkNoCycle is false, nothing happens.
        if (loaderStats.size() < maxCount && checkNoCycle()) {
            AppLogger.infoBanner(logName, logPrefix + StringDecoder.decode("") + loaderStats.size() + StringDecoder.decode("") + maxCount + StringDecoder.decode(""));
            loaderManager.onLoadError(loader, loaderStats.size());
        } else if (checkNoCycle() && maxCount > 1 && loaderStats.size() >= maxCount) {
            AppLogger.infoBanner(logName, logPrefix + StringDecoder.decode("") + loaderStats.size() + StringDecoder.decode("") + maxCount + StringDecoder.decode(""));
        } else if (checkNoCycle() && maxCount <= 1) {
            AppLogger.info(logName, logPrefix + StringDecoder.decode(""));
        }
    }

    /**
     * 是否跳过加载，默认不跳过
     */
    public boolean shouldSkipLoad() {
        return false;
    }

    @Override
    public void trackLoad() {
        loaderManager.startLoad();
    }

    @Override
    public boolean isNotAtLimit() {
        // True only when the manager has stopped and more than one load is allowed.
        return loaderManager.isStopped() && maxCount > 1;
    }

    @Override
    public void doLoad() {
        // The loader chain is walked from headLoader through getNext only for logging.
        // super.doLoad runs either way.
        if (isLogEnabled()) {
            AppLogger.debugChunked(getTag(), logPrefix + StringDecoder.decode(""));
            AdLoader loader = headLoader;
            while (loader != null) {
                String info = loaderManager.describeLoader(loader);
                AppLogger.debugChunked(getTag(), logPrefix + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.state + StringDecoder.decode("") + info);
                loader = loader.getNext();
            }

            if (lastLoader != null) {
                AppLogger.info(getTag(), logPrefix + StringDecoder.decode("") + lastLoader.getName() + StringDecoder.decode("") + lastLoader.state + StringDecoder.decode("") + lastLoader.getPriority() + StringDecoder.decode(""));
            }
            AppLogger.debugChunked(getTag(), logPrefix + StringDecoder.decode(""));

        }
        super.doLoad();
    }

    public void reportRequest() {
        loaderManager.reset();
        loaderManager.init(logName, logPrefix, getTag());
        requestQueue.setTrackingParam(getTag(), logPrefix);
    }

    @Override
    public boolean isEmpty() {
        // True when the superclass reports empty or no ads were loaded. A null list counts as
        // empty.
        return super.isEmpty() || loadedAds == null || loadedAds.size() == 0;
    }

    public void onRequestTimeout() {

    }

    @Override
    public void onLoaderAdded(AdLoader adLoader) {
        // The manager is told about the loader both before and after the superclass handles it.
        // The remove path does the same with true.
        loaderManager.onLoaderFinished(adLoader, false);
        super.onLoaderAdded(adLoader);
        loaderManager.onLoaderAdded(adLoader, false);
    }

    public boolean isLogEnabled() {
        return AppLogger.isEnabled();
    }

    @Override
    public void onLoaderRemoved(AdLoader adLoader) {
        loaderManager.onLoaderFinished(adLoader, true);
        super.onLoaderRemoved(adLoader);
        loaderManager.onLoaderAdded(adLoader, true);
    }

    @Override
    public boolean isLoaded(AdLoader adLoader) {
        // A loader also counts as loaded once it reports itself finished.
        return super.isLoaded(adLoader) || adLoader.isFinished();
    }

    @Override
    public void clearLoaders(boolean isShown) {

    }

    @Override
    public boolean isHigherPriority(AdLoader adLoader, AdLoader anotherLoader) {
        return loaderManager.isHigherPriority(adLoader, anotherLoader);
    }

    @Override
    public boolean canReachLoader(AdLoader adLoader) {
        return loaderManager.isReachable(adLoader);
    }
}
