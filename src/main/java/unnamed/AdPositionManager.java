package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionManager {
    public static final String LOG_TAG = StringDecoder.decode("");
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    private final String positionId;
    private final AdInfo2 state;
    private final AtomicBoolean initialized;
    private final AtomicBoolean requested;
    private Long startUptime;

    public AdPositionManager(String positionId) {
        this.positionId = positionId;
        state = new AdInfo2();
        state.setPositionId(positionId);
        initialized = new AtomicBoolean(VALUE_ZERO != VALUE_ZERO);
        requested = new AtomicBoolean(false);
    }
    /*
     * Starts a new session for the current ad position and marks it as initialized.
     */
    private void initialize() {
        long startTime = System.currentTimeMillis();
        // Assign a new session id to this position
        state.setSessionId(IdGenerator.generate());

        // Log the new session
        AppLogger.info(LOG_TAG,
                StringDecoder.decode("")
                        + state.getSessionId()
        ); // Mark it as initialized so we don't run this again

        initialized.set(true);
        logIfSlow(startTime, 1734084944481L);

    }

    /*
     * Handles the ad loading result for the current position.
     * On a 500 status the request's record is handled once instead of applying the result;
     * otherwise the state is reset and the loader result is applied.
     */
    private void processResult(AdPositionLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean shouldStop = !(VALUE_ZERO == VALUE_ONE);
        if (state.getStatusCode() == 500) {
            String requestIdValue = state.getRequestId();
            if (!TextUtils.isEmpty(requestIdValue)
            ) {
                AdLoadRecord record = loader.getRecord(requestIdValue);
                // Each record is handled only once
                if (!record.isHandled()) {
                    record.setHandled(true);
                    shouldStop = false;
                }
            }
        }

        // Always resolve the code from the current loader chain
        int finalStatus = resolveCode(loader.getRootNode());
        state.setAdType(finalStatus);

        if (shouldStop) {
            requested.set(false);       // Allow another request
            initialized.set(VALUE_ZERO != VALUE_ZERO);    // Reset initialization
            applyLoaderResult(loader.getRootNode());
        }else {
            AppLogger.info(LOG_TAG,
                    StringDecoder.decode(""));
        }
        logIfSlow(startTime, 1734084944481L);
    }

    /*
     * Applies the latest loader result to the ad model
     * and reports the outcome.
     */
    private void applyLoaderResult(AdLoaderNode loader) {
        long startTime = System.currentTimeMillis();
        // Resolve the final status of the loader chain
        int finalCode = queryCode(loader);

        // Save the resolved code to the model
        state.setQueryCode(finalCode);

        AppLogger.info(LOG_TAG, StringDecoder.decode(""));

        // Report the result
        EventTracker.trackResult(state);
        logIfSlow(startTime, 1734084944481L);
    }

    /*
     * Resolves the status code from the given loader object.
     * It walks through the loader chain and stops once a final code is found.
     */
    private int resolveCode(AdLoaderNode bodyLoader) {
        long startTime = System.currentTimeMillis();
        String tag = LOG_TAG;
        AppLogger.debug(tag, StringDecoder.decode(""));

        // If loader is null, nothing to resolve
        if (bodyLoader == null) {
            AppLogger.debug(tag,
                    StringDecoder.decode(""));
            logIfSlow(startTime, 1734084944481L);
            return -1;
        }

        wz1RootCheck:
        {
        }
        AdLoaderNode rootLoader = unwrapNode(bodyLoader);
        if (rootLoader == null) {
            AppLogger.debug(tag,
                    StringDecoder.decode(""));
            logIfSlow(startTime, 1734084944481L);
            return -2;
        }

        int finalCode = -2;
        AdLoaderNode cursor = rootLoader;

        while (true) {
            AppLogger.debug(tag,
                    StringDecoder.decode("")
                            + cursor.getCode()
            );
            boolean hasStarted = cursor.isCompleted();
            boolean hasNext = cursor.hasNext();
            if (hasStarted) {
                // The code of a completed node is only logged
                AppLogger.debug(tag,
                        StringDecoder.decode("")
                                + cursor.getCode()
                );
                break;
            } else if (hasNext) {
                AdLoaderNode childLoader = cursor.getNext();
                if (childLoader == null) {
                    AppLogger.info(tag, StringDecoder.decode(""));
                    finalCode = -2;
                }
                cursor = childLoader;
            } else {
                boolean noChild = !cursor.hasChild();
                boolean isRunning = cursor.isRunning();
                boolean isFallback = cursor instanceof FallbackNode;

                // The non-matched flag is read from the node passed in, not the current one
                if (isRunning && (bodyLoader.isNonMatched() || isFallback)) {
                    finalCode = 0;
                    AppLogger.debug(tag,
                            StringDecoder.decode("")
                                    + finalCode
                    );
                    break;
                }

                if (noChild) {
                    if (cursor.isNonMatched()) {
                        AdLoader controller = cursor.getAdLoader();
                        if (controller != null) {
                            finalCode = controller.getStatusCode();
                        }
                        AppLogger.debug(tag,
                                StringDecoder.decode("")
                                        + finalCode
                        );
                        break;
                    } else {
                        finalCode = cursor.getCode();
                        AppLogger.debug(tag,
                                StringDecoder.decode("")
                                        + finalCode
                        );
                        break;
                    }
                } else { // hasChild
                    if (cursor.getNext() == null) {
                        AppLogger.info(tag, StringDecoder.decode(""));
                        break;
                    }
                    cursor = cursor.getNext();
                }
            }

            if (cursor == null) {
                break;
            }
        }

        logIfSlow(startTime, 1734084944481L);
        return finalCode;
    }

    /**
     * Activates the SDK config when enabled; on a load call (total == 1)
     * without a session yet, finishes loading with the given key.
     */
    private void prepareCache(int total, String key) {
        long startTime = System.currentTimeMillis();
        SdkConfig configCenter = SdkConfigCenter.getConfig();

        if (configCenter != null && SdkConfigCenter.isEnabled()
        ) {
            configCenter.setActive(true);

            if (total == 1 && TextUtils.isEmpty(state.getSessionId())) {
                finishLoad(key);
            }
        }
        logIfSlow(startTime, 1734084944481L);
    }

    /*
     * Logs and starts loading for the given position loader.
     */
    private void dispatchLoad(AdPositionLoader loader) {
        long startTime = System.currentTimeMillis();
        AppLogger.info(LOG_TAG, StringDecoder.decode(""));
        doLoad(loader);
        logIfSlow(startTime, 1734084944481L);
    }

    /*
     * Unwraps the real loader instance from the given loader.
     * If the loader is a virtual node with code 0, returns its inner loader.
     */
    private AdLoaderNode unwrapNode(AdLoaderNode loader) {
        long startTime = System.currentTimeMillis();
        // If this is a virtual node, get its inner loader
        if (loader.getCode() == 0 && loader instanceof VirtualLoaderNode) {
            VirtualLoaderNode node = (VirtualLoaderNode) loader;
            loader = node.getInnerNode();
        }
        logIfSlow(startTime, 1734084944481L);
        return loader;
    }

    /*
     * Extracts the ID from the ad container.
     * Returns null if the container is missing.
     */
    private String extractId(AdContainer2 container) {
        long startTime = System.currentTimeMillis();
        String id = null;
      if (container != null) {
            id = container.getId();
        }
        logIfSlow(startTime, 1734084944481L);
        return id;
    }

    /*
     * Checks if the current ad position is ready to load ads.
     * If needed, initializes the position and dispatches loading.
     */
    private void ensureReady(AdPositionLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean isInit = initialized.get();
        boolean isReq = requested.get();
        if (!isInit || !isReq) {
            if (!isInit) {
                // If the position has not been initialized yet,
                // log and initialize it first
                AppLogger.info(LOG_TAG,
                        StringDecoder.decode(""));

                // Run the initialization logic
                initialize();

            } else {
                // Already initialized but not yet requested
                AppLogger.info(LOG_TAG,
                        StringDecoder.decode(""));
            }

            dispatchLoad(loader);
        }
        logIfSlow(startTime, 1734084944480L);
    }

    public void setPositionConfig(PositionConfigBean data) {
        long startTime = System.currentTimeMillis();
        state.setMode(VALUE_ZERO);

        // Copy basic fields from the config bean
        state.setAutoStrategyId(data.getAutoStrategyId());
        state.setAutoStrategyType(data.getAutoStrategyType());

        boolean hasConfigData = data.getAdConfig() != null && data.getAdConfig().size() > VALUE_ZERO;
        if (hasConfigData
        ) {
            setStatusOne();
        } else {
            // Mark state as empty if no config data is available
            markEmpty();
        }
        logIfSlow(startTime, 1734084944480L);
    }

    public void clearWithMessage(String reason) {
        long startTime = System.currentTimeMillis();
        prepareCache(VALUE_ZERO, reason);
        AppLogger.info(LOG_TAG,
                StringDecoder.decode(""));
        logIfSlow(startTime, 1734084944481L);

    }

    public void applyPositionConfig(PositionConfigBean result) {
        long startTime = System.currentTimeMillis();
        state.setMode(VALUE_ONE );

        // Copy automatic strategy info from the result
        state.setAutoStrategyId(result.getAutoStrategyId());
        state.setAutoStrategyType(result.getAutoStrategyType());

        boolean hasValidAdConfig = result.getAdConfig() != null && result.getAdConfig().size() > VALUE_ZERO;
        if (hasValidAdConfig
        ) {
            setStatusOne();
        } else {
            // If adConfig is missing or empty, mark state as empty
            markEmpty();
        }
        logIfSlow(startTime, 1734084944480L);
    }

    public void markEmpty() {
        long startTime = System.currentTimeMillis();
        state.setResultCode(VALUE_ONE +VALUE_ONE);

        logIfSlow(startTime, 1734084944480L);
    }

    public void recordRequestStart(
            AdPositionLoader loader, String filterKey, String advertId) {
        long startTime = System.currentTimeMillis();
        SdkConfig sdk = SdkConfigCenter.getConfig();
        if (!sdk.isReportEnabled()) {
            logIfSlow(startTime, 1734084944480L);
            return;
        }
        ensureReady(loader);

        // If not yet recorded, record now
        if (startUptime == null) {
            long now = SystemClock.uptimeMillis();
            AppLogger.info(LOG_TAG,
                    StringDecoder.decode("")
                            + filterKey + StringDecoder.decode("")
                            + advertId + StringDecoder.decode("")
                            + now
            );
            startUptime = now;
        } else {
            // Log already recorded start time
            AppLogger.info(LOG_TAG,
                    StringDecoder.decode("")
                            + filterKey + StringDecoder.decode("")
                            + advertId + StringDecoder.decode("")
                            + SystemClock.uptimeMillis()
                            + StringDecoder.decode("")
                            + startUptime
            );
        }
        logIfSlow(startTime, 1734084944480L);
    }

    public void reset() {
        long startTime = System.currentTimeMillis();
        state.setTimeout(VALUE_ZERO);
        startUptime = null;
        state.setMode(VALUE_ZERO + VALUE_ONE + VALUE_ONE);
        state.setAdSource(null);
        state.setStartMark(null);
        state.setAdType(-VALUE_ONE);
        state.setEcpm(VALUE_ZERO);
        state.setFloorPrice(VALUE_ZERO);
        state.setWeight(-VALUE_ONE);
        state.setTip("");
        state.setAdLabel("");
        state.setResultCode(VALUE_ZERO);
        logIfSlow(startTime, 1734084944480L);
    }

    public void setLoader(AdLoaderNode currentLoader) {
        long startTime = System.currentTimeMillis();
        AppLogger.info(LOG_TAG,
                StringDecoder.decode(""));
        applyLoaderResult(currentLoader);
        logIfSlow(startTime, 1734084944481L);
    }

    public void onLoaderReady(
            AdPositionLoader loader, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // Step 1: Make sure a session has started and reporting is enabled
        if (state.getSessionId() == null
                || !SdkConfigCenter.getConfig().isReportEnabled()
        ) {
            AppLogger.info(LOG_TAG,
                    StringDecoder.decode("")
            );
            logIfSlow(startTime, 1734084944481L);
            return;
        }

        // Step 2: Save ecpm and floor price if adLoader is available
        if (adLoader != null) {
            state.setEcpm(adLoader.getPriceInfo().getEcpm());
            state.setFloorPrice(adLoader.getPriceInfo().getFloorPrice());
        }

        // Step 3: Mark the load as successful
        state.setLoadSuccess(true);

        // Step 4: Clear the error type and message, set the response code
        state.setErrorType(VALUE_ZERO);
        state.setResponseCode(200);
        state.setErrorMessage("");

        // Step 5: Log progress
        AppLogger.info(LOG_TAG,
                StringDecoder.decode("")
        );
        processResult(loader);
        logIfSlow(startTime, 1734084944481L);
    }

    // Prints the time spent since startTime when it exceeds the threshold
	private static void logIfSlow(long startTime, long threshold) {
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > threshold) {
            System.out.println(elapsedTime + "");
        }
    }

    public long getStartTime(String tag) {
        long startTime = System.currentTimeMillis();
        long uptime;
        if (startUptime != null) {
            uptime = startUptime;
        } else {
            uptime = SystemClock.uptimeMillis();
        }
        AppLogger.info(LOG_TAG,
                StringDecoder.decode("")
                        + positionId + StringDecoder.decode("")
                        + tag + StringDecoder.decode("")
                        + uptime
        );

        logIfSlow(startTime, 1734084944480L);
        return uptime;
    }

    public int queryCode(AdLoaderNode bodyLoader) {
        long startTime = System.currentTimeMillis();
        String tag = LOG_TAG;
        AppLogger.debug(tag, StringDecoder.decode(""));

        // Handle null loader immediately
        if (bodyLoader == null) {
            AppLogger.debug(tag, StringDecoder.decode(""));
            logIfSlow(startTime, 1734084944481L);
            return -1;
        }

        // Get the root loader (unwrap if virtual node)
        AdLoaderNode rootLoader = unwrapNode(bodyLoader);
        if (rootLoader == null) {
            AppLogger.debug(tag,
                    StringDecoder.decode(""));
            logIfSlow(startTime, 1734084944481L);
            return -2;
        }

        // A controller as root has no code to resolve
        if (rootLoader instanceof AdLoadController) {
            AppLogger.debug(tag, StringDecoder.decode(""));
            logIfSlow(startTime, 1734084944481L);
            return -1;
        }

        // Walk the loader chain until a node provides a final code
        AdLoaderNode currentNode = rootLoader;
        int finalCode = -1;

        while (true) {
            AppLogger.debug(tag,
                    StringDecoder.decode("")
                            + currentNode.getCode()
            );

            if (currentNode.isSuccess()) {
                finalCode = currentNode.getCode();
                AppLogger.debug(tag,
                        StringDecoder.decode("") + finalCode);
                break;
            }

            // A last node that has not started ends the chain
            boolean hasChildNode = currentNode.getNext() != null;
            boolean hasNotStarted = currentNode.isNotStarted();
            if (!hasChildNode && hasNotStarted) {
                AppLogger.debug(tag,
                        StringDecoder.decode(""));
                logIfSlow(startTime, 1734084944481L);
                return -1;
            }

            // If current node has completed, return its code
            boolean hasStarted = currentNode.isCompleted();
            if (hasStarted) {
                finalCode = currentNode.getCode();
                AppLogger.debug(tag,
                        StringDecoder.decode("") + finalCode);
                break;
            } else {
                // Proceed to next level (or end chain if null)
                currentNode = currentNode.getNext();
            }
            if (currentNode == null) {
                break;
            }
        }
        logIfSlow(startTime, 1734084944481L);
        return finalCode;
    }

    /**
     * Marks the current ad position as finished loading.
     * Sets the failure reason (if any), updates load time,
     * logs the outcome and reports the result if allowed.
     */
    public void finishLoad(String latestError) {
        long startTime = System.currentTimeMillis();
        // If there is an error message, save it to the current state
        if (!TextUtils.isEmpty(latestError)) {
            state.setFailReason(latestError);
        }

        // Skip logging and reporting when reporting is disabled
        if (!SdkConfigCenter.getConfig().isReportEnabled()
        ) {
            AppLogger.info(LOG_TAG,
                    StringDecoder.decode(""));
            logIfSlow(startTime, 1734084944481L);
            return;
        }

        // Record the time when loading finished
        state.setLoadTime(SystemClock.uptimeMillis());

        AppLogger.info(LOG_TAG, StringDecoder.decode(""));
        initialize();

        // Report the result
        EventTracker.trackFinish(state);
        logIfSlow(startTime, 1734084944481L);
    }

    public AdInfo2 getState() {
        long startTime = System.currentTimeMillis();
        AdInfo2 returnState = state;
        logIfSlow(startTime, 1734084944481L);
        return returnState;
    }

    /**
     * Copies the configuration data from the input PositionConfigBean
     * into the internal AdInfo state. Also sets position ID and grabs priority.
     */
    public void copyConfigToState(PositionConfigBean config, String strategyKey) {
        long startTime = System.currentTimeMillis();
        // Set the position ID to current object
        state.setPositionId(positionId);
        state.setAdPosName(config.getAdPosName());
        state.setAdPositionType(config.getAdPositionType());
        state.setAdPositionTypeName(config.getAdPositionTypeName());
        state.setVAdPosId(config.getVAdPosId());
        state.setVadPosName(config.getVadPosName());
        state.setStgId(config.getStgId());
        state.setStgName(config.getStgName());
        state.setCrowdId(config.getCrowdId());
        state.setStrategyKey(strategyKey);

        PositionConfigBean.PositionConfigItem lastAdItem =
                (config.getAdConfig() != null && config.getAdConfig().size() > VALUE_ZERO)
                        ? config.getAdConfig().get(config.getAdConfig().size() - VALUE_ZERO - VALUE_ONE) : null;

        // Extract priority from the last ad item (if available)
        int priority = lastAdItem != null ? lastAdItem.getPriorityS() : VALUE_ZERO;
        state.setPriorityValue(priority);
        logIfSlow(startTime, 1734084944481L);
    }

    /**
     * Handles ad loading failure. Errors with code 701 are skipped.
     * Otherwise, writes error info into AdInfo and continues.
     */
    public void handleLoadFailure(AdPositionLoader loader, AdLoader adLoader, AdError2 error) {
        long startTime = System.currentTimeMillis();
        if (error != null && error.getCode() == 701) {
            logIfSlow(startTime, 1734084944481L);
            return;
        }
        // Skip when no session has started or reporting is disabled
        if (state.getSessionId() == null
                || !SdkConfigCenter.getConfig().isReportEnabled()
        ) {
            AppLogger.info(LOG_TAG,
                    StringDecoder.decode(""));
            logIfSlow(startTime, 1734084944481L);
            return;
        }

        // If current ad loader exists, store its ecpm and floor price
        if (adLoader != null) {
            state.setEcpm(adLoader.getPriceInfo().getEcpm());
            state.setFloorPrice(adLoader.getPriceInfo().getFloorPrice());
        }

        // Mark the ad as not loaded successfully
        state.setLoadSuccess(VALUE_ZERO != VALUE_ZERO);

        // Store the error code and error message
        if (error != null) {
            state.setErrorCode(error.getCode());
            state.setErrorMessage(error.getMessage());
        }

        AppLogger.info(LOG_TAG,
                StringDecoder.decode(""));
        processResult(loader);
        logIfSlow(startTime, 1734084944481L);

    }

    public String getPositionId() {
        long startTime = System.currentTimeMillis();
        String result = state.getSessionId();
        logIfSlow(startTime, 1734084944481L);
        return result;
    }

    /**
     * Sets the result code of the current state to 1.
     */
    public void setStatusOne() {
        long startTime = System.currentTimeMillis();
        state.setResultCode(VALUE_ONE);
        logIfSlow(startTime, 1734084944480L);
    }

    /**
     * Executes ad loading for the current ad position.
     * Performs initial checks, fills price info, uses the cache or resolves the loader chain,
     * logs the result, and reports the request.
     */
    public void doLoad(AdPositionLoader loader) {
        long startTime = System.currentTimeMillis();
        AdLoader loadingLoader = loader.getCurrentAdLoader();
        AdContainer2 container = loader.getContainer();
        String adPlacementId = "";
        if (loader.getRootNode() != null) {
            adPlacementId = loader.getRootNode().getPlacementId();
        }
        prepareCache(VALUE_ONE , extractId(container));
        // Without a session, skip loading
        if (state.getSessionId() == null) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(""));
            AppLogger.info(LOG_TAG, StringDecoder.decode(""));
            logIfSlow(startTime, 1734084944481L);
            return;
        }
        // If adPlacementId is empty, cannot proceed with loading
        if (TextUtils.isEmpty(adPlacementId)) {
            AppLogger.info(LOG_TAG,
                    StringDecoder.decode(""));
            logIfSlow(startTime, 1734084944481L);
            return;
        }
        // Mark that request has started
        requested.set(VALUE_ZERO == VALUE_ZERO);

        long nowUptime = SystemClock.uptimeMillis();
        state.setLastRequestTime(nowUptime);
        if (state.getStartMark() == null) {
            state.setStartMark(nowUptime); // Make sure this position has a start time
        }
        long duration = (state.getRequestTime()) - state.getCreateTime();
        long maxTime = state.getMaxWaitTime();
        AppLogger.info(LOG_TAG,
                StringDecoder.decode("") + duration + StringDecoder.decode("")
                        + maxTime
        );

        // Get the position key of the placement's record
        AdLoadRecord posBean = loader.getRecord(adPlacementId);
        PositionKeyBean posKey = posBean.getPositionKey();

        // If posKey exists and has a label, copy its price info
        if (posKey != null && !TextUtils.isEmpty(posKey.getAdLabel())) {
            state.setEcpm(posKey.getEcpm());
            state.setFloorPrice(posKey.getFloorPrice());
            state.setWeight(posKey.getWeight());
            state.setAdLabel(posKey.getAdLabel());
            state.setTip(posKey.getTip());
        } else {
            if (state.getMode() == VALUE_ONE ) {
                state.setWeight(-VALUE_ZERO -VALUE_ONE);
                state.setAdLabel("");
                state.setTip("");
            } else {
                state.setWeight(VALUE_ZERO);
            }
        }
        state.setCacheHit(VALUE_ZERO != VALUE_ZERO);
        AdPositionLoader.TimedAdCache adCache = new AdPositionLoader.TimedAdCache(loader);
        boolean fetchTimeout = adCache.isAvailable();
        long beginTime = System.currentTimeMillis();
        if (fetchTimeout) {
            if (loadingLoader != null) {
                state.setCacheHit(true);
                state.setResultCode(4);
            } else {
                state.setResultCode(VALUE_ZERO +VALUE_ONE +VALUE_ONE +VALUE_ONE);
            }
            state.setStrategyCode(-2);
        } else {
            int finalCode = resolveCode(loader.getRootNode());
            state.setStrategyCode(finalCode);
            duration = System.currentTimeMillis() - beginTime;
            AppLogger.info(LOG_TAG,
                    StringDecoder.decode("") + state.getLoadResult()
                            + StringDecoder.decode("") + duration
                            + StringDecoder.decode("")
            );
        }
        // Fill in the ad source when none is set yet
        if (state.getAdSource() == null) {
            state.setAdSource(state.getDefaultAdSource());
        }
        // Initialize only if that has not happened yet
        if (initialized.compareAndSet(false, true)) {
            AppLogger.info(LOG_TAG,
                    StringDecoder.decode("")
            );
            initialize();
        }
        AppLogger.info(LOG_TAG, StringDecoder.decode(""));
        EventTracker.trackRequest(state);
        logIfSlow(startTime, 1734084944481L);

    }

    public void setSourceId(OfflineMediaHelper.TimeSpan adSource) {
        long startTime = System.currentTimeMillis();
        String sid = null;
        if (adSource != null) {
            sid = adSource.id;
        }
        if (TextUtils.isEmpty(sid)) {
            logIfSlow(startTime, 1734084944481L);
            return;
        }
        String advertId = state.getAutoStrategyId();
        boolean needChange = TextUtils.isEmpty(advertId) || !sid.equals(advertId);
        if (needChange
        ) {
            state.setAutoStrategyId(sid);
        }
        logIfSlow(startTime, 1734084944481L);
    }

    public void setTimeout(long valueTime) {
        long startTime = System.currentTimeMillis();
        state.setTimeout(valueTime);
        logIfSlow(startTime, 1734084944481L);
    }
}
