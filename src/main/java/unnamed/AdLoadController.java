/*
 * Wraps one ArticleRecord in a chain node that tracks a head and a tail AdLoader, records whether
 * an ad is ready in the inherited filled flag, and reports results to a listener. create builds
 * the controller and then attaches a first loader. startLoading posts dispatchLoader, which sends
 * the head loader through onLoaderRemoved into handleLoaded; handleLoaded sets filled from the
 * loader's ready field and posts a success or failure notice. peekLoader, canShow and showAd read
 * filled and the chain's ready loader, and may swap in another loader before showing through a
 * freshly created one. Until a load event has set filled, peekLoader returns null and showAd fails
 * with code -500.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * headLoader, tailLoader, filled, listener, logTag, tag, traceBuffer and the loader-list helpers
 * are not declared here, so they come from AdChainNode.
 */
public class AdLoadController extends AdChainNode {

    /**
     * 创建广告加载控制器
     * 
     * @param adRecord 广告记录
     * @param adLoader 广告加载器
     */
    public static AdLoadController create(ArticleRecord adRecord, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // The controller must be built before attachLoader runs, because attachLoader writes to
        // the instance's loader fields and traceBuffer.
        AdLoadController controller = new AdLoadController(adRecord);
        // The given loader becomes both head and tail; it is only subscribed to when it is not
        // already owned by an AdLoadController.
        controller.attachLoader(adLoader);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944380L) {
            System.out.println(elapsed + "");
        }
        return controller;
    }

    /**
     * 构造方法
     */
    public AdLoadController(ArticleRecord adRecord) {
        super(adRecord);

        // 构建日志标签
        String debugSuffix = StringDecoder.decode("");
        // The suffix is replaced only while FeatureFlags.isEnabled() is true; otherwise the first
        // decoded value is kept.
        if (FeatureFlags.isEnabled()) {
            debugSuffix = StringDecoder.decode("");
        }
        // Reads sourceName and loadType after super(adRecord), so they hold whatever the base
        // constructor left in them; every log line in this class starts with this tag.
        this.logTag = StringDecoder.decode("") + sourceName + StringDecoder.decode("") + adRecord.getLabel()
                + StringDecoder.decode("") + loadType + StringDecoder.decode("") + debugSuffix
                + StringDecoder.decode("");
    }

    /**
     * 通知广告加载成功
     */
    private void notifyAdLoaded() {
        long startTime = System.currentTimeMillis();
        AppLogger.infoWithFile(tag, logTag + StringDecoder.decode(""), fileLogEnabled);
        // Copying the field into a local keeps the null check and the call on the same reference.
        // This runs later, from a task that handleLoaded posts.
        AdListener2 listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944380L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 附加加载器到控制器
     * 
     * @param adLoader 广告加载器
     */
    private void attachLoader(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        this.headLoader = adLoader;
        this.tailLoader = adLoader;

        // 检查加载器是否已归属于本类控制器
        if (adLoader.getOwner() == null || !(adLoader.getOwner() instanceof AdLoadController)) {
            traceBuffer.append(StringDecoder.decode(""));
            removeLoaderAndRelease(adLoader);
            // Head and tail are set again after removeLoaderAndRelease, so the loader ends up in
            // both slots whatever that call changed.
            this.headLoader = adLoader;
            this.tailLoader = adLoader;
            adLoader.addObserver(this);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944380L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 处理加载完成事件
     * 
     * @param adLoader 广告加载器
     */
    private void handleLoaded(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();

        // When the chain is empty, nothing changes: filled keeps its old value and no listener is
        // called.
        if (isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944380L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The loader's ready field alone decides the outcome. A true value sets filled, which
        // unlocks peekLoader and showAd.
        if (adLoader.ready) {
            this.filled = true;

            // 获取就绪的加载器用于日志
            AdLoader readyLoader = getReadyLoader();
            String loaderInfo = "";
            if (readyLoader != null) {
                loaderInfo = StringDecoder.decode("") + readyLoader.getSourceName() + StringDecoder.decode("")
                        + readyLoader.getName() + StringDecoder.decode("") + readyLoader.getCacheKey()
                        + StringDecoder.decode("");
            }

            AppLogger.infoWithFile(tag, logTag + StringDecoder.decode("")
                    + adLoader.getKey() + StringDecoder.decode("") + adLoader.getName()
                    + StringDecoder.decode("") + adLoader.getName(), fileLogEnabled);
            AppLogger.infoWithFile(tag, logTag
                    + StringDecoder.decode("") + loaderInfo, fileLogEnabled);

            // The success notice is posted, not called inline, so the listener runs after
            // handleLoaded and its callers have returned.
            TaskRunner.post(() -> notifyAdLoaded());
        } else {
            // Clearing filled makes peekLoader return null and makes showAd fail with -500 until a
            // later ready event arrives.
            this.filled = false;
            TaskRunner.post(() -> notifyAdFailed());
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944380L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starting a load re-checks the head loader: onLoaderRemoved logs and calls handleLoaded for
     * it. A null head makes onLoaderRemoved return without any effect.
     */
    private void dispatchLoader() {

        long startTime = System.currentTimeMillis();
        onLoaderRemoved(this.headLoader);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944380L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 通知广告加载失败
     */
    private void notifyAdFailed() {
        long startTime = System.currentTimeMillis();
        // Same local-copy pattern as notifyAdLoaded; a null listener means the failure is dropped
        // silently.
        AdListener2 listener = this.listener;
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944380L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void startLoading() {
        long startTime = System.currentTimeMillis();
        // An empty chain returns before anything is posted, so no listener callback follows.
        if (isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944380L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AppLogger.info(tag, logTag + StringDecoder.decode("") + headLoader.getName());
        // Dispatch is posted, so startLoading returns before handleLoaded has updated filled.
        TaskRunner.post(() -> dispatchLoader(), false);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944380L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void stopLoading() {

        // stopLoading only takes and compares timestamps; it does not touch any loader or flag.
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944380L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void doLoad() {

        // doLoad, like stopLoading, has no effect beyond the timing check.
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944380L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取预加载的加载器
     * 
     * @param setChecked 没有头加载器时是否从缓存中获取
     * @return 预加载的加载器
     */
    @Override
    public AdLoader peekLoader(boolean setChecked) {
        long startTime = System.currentTimeMillis();

        // 未填充时没有可用的加载器
        if (!filled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944380L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        // 检查是否有头加载器
        if (headLoader == null) {
            // Without a head loader and with setChecked false, null is returned and no cached
            // loader is polled.
            if (!setChecked) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734084944380L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }

            // 从缓存中获取加载器
            AdLoader adLoader = pollLoader(false);
            if (adLoader == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734084944380L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }

            AppLogger.infoWithFile(tag, 
                    logTag + StringDecoder.decode("") + adLoader.getName(), fileLogEnabled);

            // The polled loader is inserted, but the value returned is whatever getReadyLoader
            // then reports, which need not be the polled loader.
            insertLoader(adLoader);
            AdLoader readyLoader = getReadyLoader();

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944380L) {
                System.out.println(elapsed + "");
            }
            return readyLoader;
        }

        // 获取下一个加载器
        AdLoader result = headLoader.getNext();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944380L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 检查广告是否可以展示
     * 
     * @return true 如果可以展示，false 否则
     */
    @Override
    public boolean canShow() {
        long startTime = System.currentTimeMillis();
        // With no ready loader, canShow answers false.
        AdLoader readyLoader = getReadyLoader();

        // 检查就绪加载器是否可用
        if (readyLoader != null) {
            // A replacement is tried only when the ready loader is loading, failed or expired and
            // is also valid or available by AdLoaderEntry. Any other ready loader makes canShow
            // return true.
            if ((readyLoader.isLoading() || 
                    readyLoader.isFailed() || 
                    readyLoader.isExpired()) && 
                    (readyLoader.isValid() || AdLoaderEntry.checkAvailable(readyLoader))) {

                // 尝试获取新的加载器
                AdLoader newLoader = pollLoader(readyLoader.isExpired());
                if (newLoader != null) {
                    AppLogger.infoWithFile(tag, 
                            logTag + StringDecoder.decode("") + newLoader.getName(), fileLogEnabled);

                    traceBuffer.append(StringDecoder.decode(""));
                    // The old loader is released before its replacement goes in, so the chain
                    // never holds both.
                    removeLoaderAndRelease(readyLoader);
                    insertLoader(newLoader);

                    // The recursion re-checks the new ready loader. It stops once a loader fails
                    // the condition (true) or a poll returns null (false).
                    boolean canShowResult = canShow();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734084944380L) {
                        System.out.println(elapsed + "");
                    }
                    return canShowResult;
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734084944380L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944380L) {
                System.out.println(elapsed + "");
            }
            return true;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944380L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * 展示广告
     * 
     * @param activity Activity 上下文
     * @param containerId 容器视图ID
     */
    @Override
    public void showAd(Activity activity, int containerId) {
        long startTime = System.currentTimeMillis();

        AppLogger.infoWithFile(tag, logTag + StringDecoder.decode(""), fileLogEnabled);

        // Showing without a completed ready load reports -500 through notifyError and stops.
        if (!filled) {
            AppLogger.infoWithFile(tag, logTag + StringDecoder.decode(""), fileLogEnabled);
            notifyError(new AdError2(-500, StringDecoder.decode("")));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944380L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AdLoader readyLoader = getReadyLoader();

        // 检查加载器是否为空
        if (readyLoader == null) {
            // With no ready loader, a session with flag 8 and a listener get a 506 failure. If any
            // of these is missing, the call falls through to the 509 error below.
            if (getSession() != null && getSession().hasFlag8()) {
                AdFailureListener errorListener = listener;
                if (errorListener != null) {
                    errorListener.onFailure(new AdError2(506, StringDecoder.decode("")));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734084944380L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            }

            AppLogger.infoWithFile(tag, logTag + StringDecoder.decode(""), fileLogEnabled);
            notifyError(new AdError2(509, StringDecoder.decode("")));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944380L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The controller observes the ready loader before it is validated, so it is registered
        // whichever path follows.
        readyLoader.addObserver(this);
        AppLogger.infoWithFile(tag, logTag + StringDecoder.decode(""), fileLogEnabled);

        boolean isValid = readyLoader.isValid();
        boolean isAvailable = AdLoaderEntry.checkAvailable(readyLoader);

        // For example, when isValid and isAvailable are both false, the position is enabled (retry
        // count zero passed as true) and the price is below the limit, isValid becomes true and
        // the error path below is taken.
        if (!isValid && !isAvailable
                && AdCacheManager4.isPositionEnabled(
                        readyLoader.getConfig().getPosKey(),
                        readyLoader.getPositionIndex(),
                        readyLoader.getRetryCount() == 0)
                && isPriceBelowLimit(readyLoader)) {
            isValid = true;
        }

        // Either flag sends the loader down the error path: it is dropped, and either a
        // replacement is shown or the error is reported.
        if (isValid || isAvailable) {
            // 生成错误并尝试换用其他加载器
            AdError2 adError = createError(readyLoader, isValid, isAvailable);
            AppLogger.infoWithFile(tag, logTag + adError.getMessage()
                    + StringDecoder.decode("") + readyLoader.getName(), fileLogEnabled);

            removeLoaderAndRelease(readyLoader);
            // pollSessionLoader gets the expired flag and true. A result identical to the dropped
            // loader counts as none, so showAd does not recurse on the same loader.
            AdLoader nextLoader = pollSessionLoader(
                    readyLoader.isExpired(), true);

            if (nextLoader == readyLoader) {
                nextLoader = null;
            }

            if (nextLoader != null) {
                AppLogger.infoWithFile(tag, logTag + StringDecoder.decode("")
                        + nextLoader.getName(), fileLogEnabled);

                traceBuffer.append(StringDecoder.decode(""));
                removeLoader(readyLoader, false);
                insertLoader(nextLoader);
                // The recursive call runs the whole check again with the new head. filled is still
                // true, so the first guard passes.
                showAd(activity, containerId);
            } else {
                AppLogger.infoWithFile(tag, logTag + StringDecoder.decode(""), fileLogEnabled);

                String errorInfo = adError.getCode() + StringDecoder.decode("") + adError.getMessage();
                // The loader is failed with the code and message joined by a decoded separator,
                // and the same error then goes to notifyError.
                readyLoader.fail(getSession(), errorInfo);
                notifyError(adError);
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944380L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 处理加载器优先级
        AppLogger.debugChunked(tag, logTag + StringDecoder.decode("")
                + readyLoader.getName());

        // The preferred flag steers the replacement search in both branches below.
        boolean isPreferred = LoaderPolicy.isPreferred(readyLoader);
        AdLoader finalLoader;

        // With debugEnabled false, one candidate comes from findLoader; otherwise findLoaders
        // supplies a candidate plus a second loader used only for the waterfall merge.
        if (!debugEnabled) {
            finalLoader = findLoader(readyLoader, isPreferred);

            if (finalLoader != null) {
                // 找到替代加载器
                traceBuffer.append(StringDecoder.decode(""));
                removeLoaderAndRelease(readyLoader);
                insertLoader(finalLoader);

                // The replaced loader is cached under sessionKey and the session reloads only when
                // that loader is not loading.
                if (!readyLoader.isLoading()) {
                    cacheLoader(sessionKey, readyLoader);
                    getSession().loadAd(sessionKey);
                }

                AppLogger.debugChunked(tag, logTag + StringDecoder.decode("")
                        + finalLoader.getDescription() + StringDecoder.decode("")
                        + readyLoader.getDescription() + StringDecoder.decode(""));
            } else {
                // 未找到替代加载器
                if (LoaderPolicy.isFatal(readyLoader)) {
                    StringDecoder.decode("");
                    AppLogger.warn(tag, logTag + StringDecoder.decode(""));

                    if (readyLoader.isLoading()) {
                        AppLogger.debugChunked(tag, logTag + StringDecoder.decode(""));
                        readyLoader.cancel();
                    }

                    EventTracker.reportAdRecordWithIndex(readyLoader.getAdRecord(), 1);
                    this.filled = false;

                    AdFailureListener errorListener = listener;
                    if (errorListener != null) {
                        errorListener.onFailure(new AdError2(-500, StringDecoder.decode("")));
                    }

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734084944380L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }

                AppLogger.debugChunked(tag, logTag + StringDecoder.decode(""));
                // A loader that is not fatal and has no replacement is shown as it is.
                finalLoader = readyLoader;
            }
        } else {
            AdLoader[] loaders = findLoaders(readyLoader, isPreferred);
            // findLoaders must return at least two entries: index 0 is the replacement, index 1
            // the merge partner.
            finalLoader = loaders[0];
            AdLoader tempLoader = loaders[1];

            if (finalLoader != null) {
                // 找到替代加载器
                if (readyLoader.isLoading()) {
                    // This branch cancels the old loader before releasing it, which the non-debug
                    // branch does not do.
                    readyLoader.cancel();
                }

                traceBuffer.append(StringDecoder.decode(""));
                removeLoaderAndRelease(readyLoader);
                insertLoader(finalLoader);

                if (!readyLoader.isLoading()) {
                    cacheLoader(sessionKey, readyLoader);
                    getSession().loadAd(sessionKey);
                }

                // Here a fatal loader is reported even when a replacement was found.
                if (LoaderPolicy.isFatal(readyLoader)) {
                    EventTracker.reportAdRecordWithIndex(readyLoader.getAdRecord(), 1);
                }

                AppLogger.debugChunked(tag, logTag + StringDecoder.decode("")
                        + finalLoader.getDescription() + StringDecoder.decode("")
                        + readyLoader.getDescription() + StringDecoder.decode(""));
            } else {
                // 未找到替代加载器
                if (LoaderPolicy.isFatal(readyLoader)) {
                    StringDecoder.decode("");
                    AppLogger.warn(tag, logTag + StringDecoder.decode(""));

                    if (readyLoader.isLoading()) {
                        AppLogger.debugChunked(tag, logTag + StringDecoder.decode(""));
                        readyLoader.cancel();
                    }

                    EventTracker.reportAdRecordWithIndex(readyLoader.getAdRecord(), 1);
                    this.filled = false;

                    AdFailureListener errorListener = listener;
                    if (errorListener != null) {
                        errorListener.onFailure(new AdError2(-500, StringDecoder.decode("")));
                    }

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734084944380L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }

                AppLogger.debugChunked(tag, logTag + StringDecoder.decode(""));
                finalLoader = readyLoader;
            }

            // 合并瀑布流
            AdPositionLoader currentSession = session;
            if (currentSession != null) {
                // The waterfall is merged only when the session reports the final loader's price
                // as not below the limit.
                boolean priceAllowed = currentSession.isPriceBelowLimit(null, finalLoader);
                if (!priceAllowed) {
                    AdWaterfallHelper.merge(finalLoader, readyLoader, tempLoader);
                }
            }
        }

        // 创建新加载器并展示广告
        AdPositionLoader showSession = session;
        // A null session, or a price the session reports as below the limit, leads to
        // reportLoadFailure instead of showing.
        if (showSession != null && !showSession.isPriceBelowLimit(null, finalLoader)) {
            // finalLoader is not shown itself. A new loader is built from it with this node's
            // context, session, price strategy, placement and listener, then subscribed to and
            // shown.
            AdLoader newLoader = finalLoader.createWith(
                    context, getSession(), priceStrategy, placementId, listener);
            newLoader.addObserver(this);
            newLoader.showAd(activity, containerId);
        } else {
            reportLoadFailure(finalLoader);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944380L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 添加加载器
     * 
     * @param adLoader 新加载的加载器
     */
    @Override
    public void onLoaderAdded(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        AppLogger.infoWithFile(tag, logTag + StringDecoder.decode("")
                + adLoader.getKey() + StringDecoder.decode("") + adLoader.getName()
                + StringDecoder.decode(""), fileLogEnabled);
        // Added and removed events both go to handleLoaded, so filled tracks the ready field of
        // whichever loader reported last.
        handleLoaded(adLoader);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944380L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 移除加载器
     * 
     * @param adLoader 被移除的加载器
     */
    @Override
    public void onLoaderRemoved(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();

        // The null check also covers dispatchLoader when there is no head loader.
        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944380L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AppLogger.infoWithFile(tag, logTag + StringDecoder.decode("")
                + adLoader.getKey() + StringDecoder.decode("") + adLoader.getName()
                + StringDecoder.decode(""), fileLogEnabled);
        handleLoaded(adLoader);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944380L) {
            System.out.println(elapsed + "");
        }
    }
}
