/*
 * Loads ad position configuration, high-eCPM pool configuration, preload settings and
 * product-to-position mappings through AdConfigRequester, which reports failures as Volley errors.
 * A position request first checks ConfigRepository. A hit goes into the same success listener as a
 * network response, and a miss goes to the requester. loadWithFallback may swap in a stored
 * config, then deliverConfig fills position-level fields into each item before a wrapping callback
 * chooses between persisting the bean and keeping it only in memory. On failure, handleLoadFailure
 * tries the stored and repository copies before reporting a code/message pair. One lazily built
 * instance holding the application context is shared.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Coordinates广告配置 requests: 本地缓存 + 服务端接口。
 */
public class AdConfigLoader {

    private static final String defaultText = StringDecoder.decode("");
    /**
     * Volatile so that threads passing the unsynchronized null check in getInstance see a fully
     * constructed loader.
     */
    private static volatile AdConfigLoader instance;

    /**
     * The application context is kept rather than the caller's context, so the singleton does not
     * retain a short-lived component.
     */
    private final Context appContext;
    private final AdConfigRequester configClient;
    private final BottomAdConfigLoader configStore;

    private AdConfigLoader(Context context) {
        this.appContext = context.getApplicationContext();
        this.configClient = new AdConfigRequester(this.appContext);
        this.configStore = new BottomAdConfigLoader();
    }

    /**
     * Copies the position-level fields of the bean onto each of its ad items.
     */
    private void copyBeanToItems(String prodId, String posAdId, PositionConfigBean bean, ArrayList<PositionConfigBean.PositionConfigItem> items) {
        // A missing list is skipped, so a bean without bid configs or ad configs still passes
        // through.
        if (items == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : items) {
            item.setVAdPosId(bean.getVAdPosId());
            item.setVadPosName(bean.getVadPosName());
            // Product and position ids come from the caller, not the bean: deliverConfig passes
            // the task's ids, while prepareAdPools passes null and the pool id.
            item.setAdProductID(prodId);
            item.setAdPositionID(posAdId);
            item.setStgId(bean.getStgId());
            item.setStgName(bean.getStgName());
            item.setCrowdId(bean.getCrowdId());
            item.setModuleId(bean.getModuleId());
            item.setModuleName(bean.getModuleName());

            item.setCpAdPosId(bean.getCpAdPosId());
            item.setAdPosName(bean.getAdPosName());
            item.setAdPositionType(bean.getAdPositionType());
            item.setAdPositionTypeName(bean.getAdPositionTypeName());
            // The bean's show limit becomes each item's maximum show count.
            item.setMaxShowCount(bean.getShowLimit());
            item.setEcpmLimit(bean.getEcpmLimit());
            item.setMuted(bean.getMuted());
            item.setIp(bean.getIp());
            item.setAutoStrategyId(bean.getAutoStrategyId());
            item.setAutoStrategyType(bean.getAutoStrategyType());
            item.setBidStrategyType(bean.getBidStrategyType());
            item.setUsePresetCache(bean.isUsePresetCache());
            item.setUseLocalStgReason(bean.getUseLocalStgReason());
        }
    }

    /**
     * Readies pool-style configs, whose position ids are pool ids. The bean fields are set first
     * so the following copyBeanToItems calls push the pool id and name into every item. A null
     * list is ignored because any of the four high-eCPM lists may be absent.
     */
    private void prepareAdPools(List<? extends PositionConfigBean> positionConfigBeans) {
        if (positionConfigBeans == null) {
            return;
        }
        for (PositionConfigBean bean : positionConfigBeans) {
            bean.setCpAdPosId(bean.getAdPoolId());
            bean.setVAdPosId(bean.getAdPoolId());
            bean.setAdPosName(bean.getAdPoolName());

            copyBeanToItems(null, bean.getAdPoolId(), bean, bean.getAdConfig());
            copyBeanToItems(null, bean.getAdPoolId(), bean, bean.getBidConfigs());
        }
    }

    /**
     * Double-checked locking: only the context from the first successful call is used, and
     * contexts passed later are ignored.
     */
    public static AdConfigLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigLoader.class) {
                if (instance == null) {
                    instance = new AdConfigLoader(context);
                }
            }
        }
        return instance;
    }

    private void handleHighEcpmResponse(BidCallback<HighEcpmPositionConfigBean> callback, JSONObject object) {
        // The parsed bean may be null. In that case no pool lists are prepared, but null is still
        // passed to onSuccess.
        HighEcpmPositionConfigBean bean = JSON.parseObject(object.toString(), HighEcpmPositionConfigBean.class);
        if (bean != null) {
            prepareAdPools(bean.poolConfigs);
            prepareAdPools(bean.errorPoolConfigs);
            prepareAdPools(bean.bottomAdPoolConfigs);
            prepareAdPools(bean.errorBottomAdPoolConfigs);
        }
        callback.onSuccess(bean);
    }

    /**
     * Static bridge that lets the anonymous callback in loadWithFallback reach the private check.
     */
    public static boolean isUsableBean(AdConfigLoader configApi, LoadRequest task, PositionConfigBean config) {
        return configApi.checkLoadable(task, config);
    }

    private void handleLoadFailure(LoadRequest task, VolleyError error) {
        PositionConfigBean cachedBean;
        // A NoConnectionError and a network-only task both skip every local fallback and go
        // straight to onFail.
        if (!(error instanceof NoConnectionError)) {
            if (!task.isNetworkOnly()) {
                // Fallback order is the stored position config first, then the repository entry
                // looked up with type 0.
                cachedBean = PositionCacheStore.loadPositionConfig(task.getPositionId());
                if (cachedBean == null) {
                    AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + error.getClass().getSimpleName());
                    cachedBean = ConfigRepository.getInstance().lookup(task.getPositionId(), 0).getBean();
                    if (cachedBean == null) {
                        AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + task.getPositionId() + StringDecoder.decode(""));
                    }
                } else {
                    AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } else {
                AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode("") + error);
                cachedBean = null;
            }
        } else {
            cachedBean = null;
        }
        // Computed even when a cached bean is found, because the code and message are also written
        // into the bean's local-strategy reason.
        Pair<Integer, String> errorPair = toErrorPair(error);

        if (cachedBean != null) {
            cachedBean.setLocalCacheConfig(true);
            cachedBean.setUseLocalStgReason(errorPair.first + StringDecoder.decode("") + errorPair.second);
            // The cached bean is delivered straight to the task callback, bypassing the
            // persist-or-memory wrapper used in loadWithFallback. It is then put into memory only.
            deliverConfig(task, task.getLoadCallback(), cachedBean);
            PositionCacheStore.putMemoryConfig(task.getPositionId(), cachedBean);
        } else {
            if (task.getLoadCallback() != null) {
                task.getLoadCallback().onFail(errorPair.first, errorPair.second);
            }
        }
    }

    /**
     * Maps an error to a code and message. The code defaults to -500, YGServerError supplies its
     * own code, TimeoutError gives 500, NoConnectionError and ParseError keep -500, and any other
     * error gives -1. For example, a timeout yields (500, fixed message).
     */
    private Pair<Integer, String> toErrorPair(VolleyError error) {
        String detailMessage, type;
        int errorCode = -500;
        type = error.getClass().getSimpleName() + StringDecoder.decode("") + error.getMessage();
        if (error instanceof YGServerError) {
            detailMessage = StringDecoder.decode("") + type;
            errorCode = ((YGServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));

            // A parse failure's message carries its whole stack trace, one element per appended
            // segment.
            for (StackTraceElement element : error.getStackTrace()) {
                builder.append(StringDecoder.decode(""));
                builder.append(element.toString());
            }
            detailMessage = type + builder.toString();
        } else if (error instanceof TimeoutError) {
            errorCode = 500;
            detailMessage = StringDecoder.decode("");
        } else if (error instanceof NoConnectionError) {
            detailMessage = StringDecoder.decode("");
        } else {
            detailMessage = type;
            errorCode = -1;
        }
        return new Pair<>(errorCode, detailMessage);
    }
    /**
     * True only when the config is neither a preset strategy nor a preset cache, and, for a bid
     * strategy, the task has a non-empty bid list. For example, a bid-strategy bean with an empty
     * bid list returns false. The result decides whether loadWithFallback persists the bean.
     */
    private boolean checkLoadable(LoadRequest task, PositionConfigBean config) {
        boolean passed = true;
        boolean missingBidList = false;
        if (config.isBidStrategy()) {
            if (task.getBidList() == null || task.getBidList().size() == 0) {
                passed = false;
                missingBidList = true;
            }
        }
        if (config.isUsePreStg()) {
            passed = false;
        }
        if (config.isUsePresetCache()) {
            passed = false;
        }
        // Logging happens only for failures while logging is enabled. A preset-strategy failure is
        // logged ahead of a missing bid list, and a failure caused only by the preset-cache flag
        // is not logged.
        if (AppLogger.isEnabled() && !passed) {
            if (config.isUsePreStg()) {
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + task.getPositionId() + StringDecoder.decode(""));
            } else if (missingBidList) {
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + task.getPositionId() + StringDecoder.decode(""));
            }
        }
        return passed;
    }

    private void loadWithFallback(final LoadRequest task, PositionConfigBean config) {
        // Registers the position id and, for positive types, records the position type before any
        // delivery.
        PositionCacheStore.addPositionId(task.getPositionId());
        if (config.getAdPositionType() > 0) {
            PositionStatistics.recordAdPositionType(config.getAdPositionType());
        }

        PositionConfigBean filteredBean = null;
        // The incoming bean is marked as not local. handleLoadFailure sets the flag to true for
        // fallback beans.
        config.setLocalCacheConfig(false);
        // When the bean asks for the preset strategy, the stored config replaces it if one exists.
        // Otherwise the incoming bean is delivered.
        if (config.isUsePreStg()) {
            // 走预置
            AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + task.getPositionId());
            filteredBean = PositionCacheStore.loadPositionConfig(task.getPositionId());
            if (filteredBean != null) {
                if (AppSdk.isDebugMode()) {
                    AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(filteredBean));
                }
                filteredBean.setUseLocalStgReason(StringDecoder.decode(""));
            }
        }

        deliverConfig(task, new LoadCallback() {

            @Override
            public void onSuccess(PositionConfigBean config) {
                if (config != null) {
                    // Usable beans are saved persistently. Others, including repository hits
                    // flagged as preset cache, are kept only in memory.
                    if (isUsableBean(AdConfigLoader.this, task, config)) {
                        AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + task.getPositionId() + StringDecoder.decode(""));
                        PositionCacheStore.saveConfigBean(task.getPositionId(), config);
                    } else {
                        PositionCacheStore.putMemoryConfig(task.getPositionId(), config);
                    }
                }
                if (task.getLoadCallback() != null) {
                    task.getLoadCallback().onSuccess(config);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (task.getLoadCallback() != null) {
                    task.getLoadCallback().onFail(code, message);
                }
            }
        }, filteredBean != null ? filteredBean : config);
    }

    private void deliverConfig(LoadRequest task, LoadCallback matcher, PositionConfigBean position) {
        // The algorithm strategy runs before the callback check, so it still runs when no callback
        // is given.
        if (position != null && position.isAlgStrategy()) {
            StrategyAlgorithm.getInstance().execute();
        }
        if (matcher == null) {
            return;
        }
        // A null or empty config becomes onFail with code -1 instead of onSuccess.
        if (position == null || position.isEmpty()) {
            matcher.onFail(-1, StringDecoder.decode(""));
            return;
        }
        // A config without an ip takes the device's local ip before items are filled, so every
        // item receives it.
        if (TextUtils.isEmpty(position.getIp())) {
            position.setIp(AdConfig3.getInstance().getLocalIp());
        }
        // Items are overwritten with the task's product and position ids, so item ids match the
        // request even for cached beans.
        copyBeanToItems(task.getProductId(), task.getPositionId(), position, position.getAdConfig());
        copyBeanToItems(task.getProductId(), task.getPositionId(), position, position.getBidConfigs());
        matcher.onSuccess(position);
    }

    public void loadPreLoadConfig(final BidCallback<PreLoadBean> callback) {
        configClient.requestJson(object -> {
            // A response that fastjson parses to null is reported as a failure with a fixed
            // message. A network error passes its own message.
            PreLoadBean response = JSON.parseObject(object.toString(), PreLoadBean.class);
            if (response != null) {
                callback.onSuccess(response);
            } else {
                callback.onFail(StringDecoder.decode(""));
            }
        }, error -> callback.onFail(error.getMessage()));
    }

    public void loadProdIdMappings(BidCallback<List<AdProdID2PosAdIDBean>> callback) {
        configClient.requestArray(object -> {
            // The mapping list is read from one array field of the response. If that field is
            // missing, or the request fails, onFail receives null.
            JSONArray jsonArray = object.optJSONArray(StringDecoder.decode(""));
            if (jsonArray == null) {
                callback.onFail(null);
            } else {
                List<AdProdID2PosAdIDBean> responses = JSON.parseArray(jsonArray.toString(), AdProdID2PosAdIDBean.class);
                callback.onSuccess(responses);
            }
        }, error -> callback.onFail(null));
    }

    public void loadPositionConfig(final LoadRequest task) {
        // Both listeners are built before the lookup, so a cache hit and a network response follow
        // the same loadWithFallback path.
        ApiCallbacks.JsonListener<PositionConfigBean> jsonListener = bean -> loadWithFallback(task, bean);
        ApiCallbacks.ErrorListener errorListener = error -> handleLoadFailure(task, error);

        AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        CacheLookupResult cacheLookupResult = ConfigRepository.getInstance().lookupByType(task.getPositionId(), task.getSourceType());
        if (cacheLookupResult.found) {
            PositionConfigBean cacheBean = cacheLookupResult.getBean();
            if (cacheBean != null) {
                AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + task.getPositionId() + StringDecoder.decode(""));
                cacheBean.setUseLocalStgReason(StringDecoder.decode(""));
                // Flagging the hit as preset cache makes checkLoadable return false, so a
                // repository hit is kept in memory and never re-saved.
                cacheBean.setUsePresetCache(true);
                jsonListener.onSuccess(cacheBean);
                // Returning here skips the network request entirely.
                return;
            }
        }
        configClient.requestPosition(task, jsonListener, errorListener);
    }

    public void loadHighEcpmConfig(final BidCallback<HighEcpmPositionConfigBean> callback) {
        // The parsed high-eCPM bean has its pool lists prepared before it reaches the callback.
        // Errors pass only the error message.
        ApiCallbacks.JsonListener<JSONObject> jsonListener = object -> handleHighEcpmResponse(callback, object);
        ApiCallbacks.ErrorListener errorListener = error -> callback.onFail(error.getMessage());
        configClient.requestHighEcpm(jsonListener, errorListener);
    }
}
