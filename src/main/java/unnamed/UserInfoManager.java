/*
 * Keeps one in-memory UserInfo for the app, loaded from a server through HttpRequestClient or, on
 * the first fetch within 30 minutes of a cached save, from MMKV, and hands it to callers through
 * callbacks. fetchUserInfo queues the first caller's callbacks in successCallbacks and
 * errorCallbacks; while those lists are non-empty, later callers only join them and no second
 * request starts. dispatchUserInfo or onFetchError then drains both lists and also the whenReady
 * queue, pendingCallbacks. The binding flags, ctime and last timestamp are mirrored in fields and
 * written to MMKV.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserInfoManager {


    private final HttpRequestClient userApi;
    /**
     * Callers waiting on the request fetchUserInfo started; copy-on-write lists let a response
     * callback iterate while other calls still add entries.
     */
    private final List<Callbacks.BeanConsumer<UserInfo>> successCallbacks;
    private final List<Callbacks.ErrorListener> errorCallbacks;
    private UserInfo userInfo;
    /**
     * Only set from server data; once true, authenticate sends nothing.
     */
    private boolean bindWeixinFlag;
        private boolean bindAliFlag;

    /**
     * True only after a failed fetch with no usable cache, so whenReady fails at once instead of
     * queueing; fetchUserInfo resets it before each new request.
     */
    private boolean loadFailed = false;

    /**
     * Preloaded by the constructor; cachedTimestamp falls back to this value in getLastTimestamp
     * while it is still 0.
     */
    private long cachedCtime;
    private long cachedTimestamp;

    /**
     * MMKV store name and keys shared by saveCtime, setLastTimestamp, readCachedUserInfo and the
     * cache age check in fetchUserInfo.
     */
    private static final String mmkvName = StringDecoder.decode("");
    private static final String ctimeKey = StringDecoder.decode("");
    private static final String timestampKey = StringDecoder.decode("");
    private static final String userInfoKey = StringDecoder.decode("");
            private static final String lastCtimeKey = StringDecoder.decode("");


    // 使用缓存后是否需要再刷新一次
    private boolean pendingRefresh = false;

    /**
     * Reads the stored ctime and timestamp up front so the getters work before any request; keys
     * never written decode as 0.
     */
    public UserInfoManager(Context context) {
        userApi = new HttpRequestClient(context);
        successCallbacks = new CopyOnWriteArrayList<>();
        errorCallbacks = new CopyOnWriteArrayList<>();

        MMKV mmkv = MmkvHelper.getMmkv(StringDecoder.decode(""));
        cachedCtime = mmkv.decodeLong(StringDecoder.decode(""));
        cachedTimestamp = mmkv.decodeLong(StringDecoder.decode(""));
        // Created here so whenReady can queue callbacks from the first call onward.
        pendingCallbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * Parses the response into userInfo, persists it and its ctime, and can only switch
     * bindWeixinFlag on, never off; queued fetchUserInfo and whenReady callbacks are not told.
     */
    private void onAuthenticateSuccess(JSONObject response) {

        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + response);

        saveUserInfo(userInfo = JSON.parseObject(response.toString(),UserInfo.class));

        // ** 存储 ctime **
        saveCtime(userInfo.getCtime());

        if (userInfo != null && userInfo.isBindWeixinFlag()){
            bindWeixinFlag = true;
        }
    }

    /**
     * Same steps as onAuthenticateSuccess, then hands the parsed info to the one callback passed
     * in; used by loginWithAuth.
     */
    private void notifyUserInfoCallback(Callbacks.BeanConsumer<UserInfo> userCallback,
                                        JSONObject response) {

        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + response);

        saveUserInfo(userInfo = JSON.parseObject(response.toString(),UserInfo.class));

        // ** 存储 ctime **
        saveCtime(userInfo.getCtime());

        if (userInfo != null && userInfo.isBindWeixinFlag()){
            bindWeixinFlag = true;
        }
        if (userCallback != null) {
            userCallback.accept(userInfo);
        }
    }



    // 保存 ctime
    private void saveCtime(long ctime) {
        // A ctime of 0 is skipped, so the last stored value survives a response without one.
        if (ctime == 0) return;
        cachedCtime = ctime;
        MMKV mmkv = MmkvHelper.getMmkv(mmkvName);
        mmkv.encode(ctimeKey, cachedCtime);
    }
    public long getCtime() {
        return cachedCtime;
    }


    /**
     * Example: cachedTimestamp 0 and cachedCtime 1700 gives 1700; after setLastTimestamp(1800) it
     * gives 1800.
     */
    public long getLastTimestamp() {
        return cachedTimestamp > 0 ? cachedTimestamp : cachedCtime;
    }

    public void setLastTimestamp(long timestamp) {
        // 0 is ignored, as in saveCtime, so a stored timestamp is never cleared to 0.
        if (timestamp == 0) return;
        cachedTimestamp = timestamp;
        MMKV mmkv = MmkvHelper.getMmkv(mmkvName);
        mmkv.encode(timestampKey, cachedTimestamp);
    }
    /**
     * Stamps deviceId with the current cached user id so readCachedUserInfo can reject a cache
     * saved under another id; the object is serialised when the task runs, not at this call.
     */
    private void saveUserInfo(final UserInfo userInfo) {
        userInfo.setDeviceId(AppSdk.getCachedUserId(AppSdk.getApplicationContext()));
        // 通过 TaskRunner 写入 MMKV
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                MMKV mmkv = MmkvHelper.getMmkv(StringDecoder.decode(""));
                mmkv.encode(StringDecoder.decode(""), JSON.toJSONString(userInfo));

                // 记录存储时间
                long currentTime = System.currentTimeMillis();
                mmkv.encode(StringDecoder.decode(""), currentTime);
            }
        });
    }
    /**
     * Returns the cached info only when its deviceId is empty or matches the current id, with
     * currentTimeStamp set to now; any parse exception gives null, the same as no cache.
     */
    private UserInfo readCachedUserInfo() {
        try {
            MMKV mmkv = MmkvHelper.getMmkv(mmkvName);
            String data = mmkv.decodeString(userInfoKey);
            if (!TextUtils.isEmpty(data)) {
                UserInfo info = JSON.parseObject(data, UserInfo.class);
                if (TextUtils.isEmpty(info.getDeviceId()) || (info.getDeviceId().equals(AppSdk.getCachedUserId(AppSdk.getApplicationContext())))) {
                    // 更新当前时间戳
                    info.setCurrentTimeStamp(System.currentTimeMillis());
                    return info;
                }
            }
        } catch (Exception e) {
            // 解析失败，返回 null
        }
        return null;
    }

    /**
     * Errors are only logged; no result or failure reaches the caller.
     */
    public void authenticate(String action, String adId, String attachData, String timestamp) {
        if (bindWeixinFlag) {
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        userApi.reportEvent(action, adId, attachData, timestamp,
                response -> onAuthenticateSuccess(response),
                error -> {
                    AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                });
    }

    /**
     * Changes only the in-memory info and flag; does nothing when the id is empty or no info is
     * loaded yet.
     */
    public void bindAliUser(String aliUserId){
        if (!TextUtils.isEmpty(aliUserId) && userInfo != null){
            userInfo.setAliUserId(aliUserId);
            userInfo.setBindAliFlag(true);
            bindAliFlag = true;
        }
    }


    /**
     * Runs apart from the cached state: the parsed result goes to the callback but is neither
     * stored in userInfo nor written to MMKV.
     */
    public void refreshUserInfo(Callbacks.BeanConsumer<UserInfo> successCallback,
                                        Callbacks.ErrorListener errorCallback) {

        userApi.fetchList(
                response -> {
                    // 处理成功响应
                    if (successCallback != null) {
                        successCallback.accept(JSON.parseObject(response.toString(),UserInfo.class));
                    }
                },
                error -> {
                    // 处理错误
                    if (successCallback != null) {
                        AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                        if (errorCallback != null) {
                            errorCallback.onError(error);
                        }
                    }
                });
    }

    /**
     * A null session fails at once through errorCallback without a request; on success the info is
     * stored and persisted through notifyUserInfoCallback.
     */
    public void loginWithAuth(AuthSession authSession, Callbacks.BeanConsumer<UserInfo> successCallback,
                               Callbacks.ErrorListener errorCallback) {

            if (authSession == null) {
                if (errorCallback != null) {
                    errorCallback.onError(new VolleyError(StringDecoder.decode("")));
                }
                return;
            }

            AuthSession.Credentials credentials = authSession.getCredentials();

            // Without credentials both ids are sent as empty strings rather than aborting.
            String out_open_account_id = credentials != null ? credentials.getAccessToken() : "";
            String out_open_id = credentials != null ? credentials.getUserId() : "";

            userApi.reportEvent(out_open_id,out_open_account_id, authSession.getAppKey(), authSession.getAppSecret(),
                    response -> {
                        notifyUserInfoCallback(successCallback,response);
                    },
                    error -> {
                        AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                        if (errorCallback != null) {
                            errorCallback.onError(error);
                        }
                    });
        }


    /**
     * Needs userInfo loaded first; sends a one-entry payload and passes the raw JSON response
     * through unchanged.
     */
    public void fetchUserDetail(String variantId,
                                Callbacks.BeanConsumer<JSONObject> successCallback,
                                Callbacks.ErrorListener errorCallback) {

        if (userInfo == null) {
            errorCallback.onError(new VolleyError(StringDecoder.decode("")));
            return;
        }

        Map<String, String> payload = new HashMap<>();
        payload.put(StringDecoder.decode(""), variantId);

        userApi.postBatchEvents(payload, successCallback, errorCallback);
    }

    /**
     * Same flow as fetchUserDetail, keyed by the task id instead.
     */
    public void fetchUserDetailWithId(String taskId,
                                Callbacks.BeanConsumer<JSONObject> successCallback,
                                Callbacks.ErrorListener errorCallback) {

        if (userInfo == null) {
            errorCallback.onError(new VolleyError(StringDecoder.decode("")));
            return;
        }

        Map<String, String> payload = new HashMap<>();
        payload.put(StringDecoder.decode(""), taskId);

        userApi.postBatchEvents(payload, successCallback, errorCallback);
    }

    // 使用缓存后补发一次刷新请求
    public void refreshIfPending() {
        // The flag is cleared before the request, so one cache hit triggers at most one refresh;
        // its result quietly replaces userInfo and the flags, with no callbacks and no MMKV write.
        if (pendingRefresh) {
            pendingRefresh = false;
            userApi.fetchDetail(
                    response -> applyUserInfoResponse(response),
                    error -> {
                        // 忽略刷新失败
                    });
        }
    }

    /**
     * 主方法，控制请求流程。
     *
     */
        public void fetchUserInfo(Callbacks.BeanConsumer<UserInfo> successCallback,
                            Callbacks.ErrorListener errorCallback) {
        // Once info is loaded, callers get it at once and no request is made.
        if (userInfo != null) {
            if (successCallback != null)
                successCallback.accept(userInfo);
            return;
        }
            // Both lists empty means no request is in flight, so this call starts one.
            if (successCallbacks.isEmpty() && errorCallbacks.isEmpty()) {
                // **第一次请求**
                if (successCallback != null) {
                    successCallbacks.add(successCallback);
                }
                if (errorCallback != null) {
                    errorCallbacks.add(errorCallback);
                }
                // 判断是否需要获取最新的数据
                if (!AppSdk.isDebugMode()) {
                    UserInfo cachedInfo = readCachedUserInfo();
                    long lastTime = MmkvHelper.getMmkv(mmkvName).decodeLong(lastCtimeKey);

                    // 30 * 60 * 1000 = 1,800,000 ms. Example: lastTime 1,000,000 and now 2,000,000
                    // differ by 1,000,000, under the limit, so the cache is used; a never-written
                    // lastTime of 0 makes the gap the full current time, so a request is made.
                    if (cachedInfo != null && (System.currentTimeMillis() - lastTime < 30 * 60 * 1000)) {
                        AppLogger.info(null, StringDecoder.decode(""));
                        // 30 分钟缓存
                        pendingRefresh = true; // 标记需要延迟发送最新数据
                        // true marks cached data, so dispatchUserInfo skips re-saving it and
                        // resetting the shared timestamp.
                        dispatchUserInfo(cachedInfo, true);
                        return;
                    }
                }
                // Cleared so whenReady callbacks queue during this new attempt instead of failing
                // from an earlier one.
                loadFailed = false;

                // 请求最新数据
                userApi.fetchDetail(
                        response -> onUserInfoFetched(response),
                        error -> onFetchError(error)
                );
            } else {
                // **已有请求在进行中**
                if (successCallback != null) {
                    successCallbacks.add(successCallback);
                }
                if (errorCallback != null) {
                    errorCallbacks.add(errorCallback);
                }
                // This call only joins the waiting lists; the running request will answer it.
                AppLogger.info(null, StringDecoder.decode(""));
            }
    }

    /**
     * 回调方法 1：处理请求成功的响应。
     */
    private void applyUserInfoResponse(JSONObject response) {
        // A null parse keeps the current info and flags.
        UserInfo info = JSON.parseObject(response.toString(), UserInfo.class);
        if (info == null) {
            return;
        }
        userInfo = info;
        bindWeixinFlag = userInfo.isBindWeixinFlag();
        bindAliFlag = userInfo.isBindAliFlag();
        TimeUtil.setCurrentTimestamp(userInfo.getCurrentTimeStamp());
    }

    /**
     * 回调方法 2：处理请求成功的响应。
     */
    private void onUserInfoFetched(JSONObject response) {
        UserInfo info = JSON.parseObject(response.toString(), UserInfo.class);
        // If parsing yields null, dispatchUserInfo still clears the waiting lists and hands null
        // to the whenReady queue.
        dispatchUserInfo(info, false);
    }

    /**
     * 回调方法 3：处理网络请求失败，有缓存时使用缓存。
     */
    private void onFetchError(VolleyError error) {
        // On failure any matching cache is used, whatever its age.
        UserInfo cachedInfo = readCachedUserInfo();

        if (cachedInfo != null) {
            dispatchUserInfo(cachedInfo, true);
        } else {
            // 标记加载失败
            loadFailed = true;
            // **网络请求失败但没有缓存，直接通知回调错误**
            AppConfigManager.getInstance().setForeground(false);
            for (Callbacks.ErrorListener callback : errorCallbacks) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
            if (pendingCallbacks != null) {
                for (UserCallback callback : pendingCallbacks) {
                    callback.onFail(error.getMessage()); // 发送错误回调
                }
                pendingCallbacks.clear();
            }
        }

        // Cleared in both branches so the next fetchUserInfo starts a fresh request.
        successCallbacks.clear();
        errorCallbacks.clear();
    }

    /**
     * 工具方法 1：分发数据到通知中心和回调。
     */
    private void dispatchUserInfo(UserInfo info, boolean notifyError) {
        // Example: from onUserInfoFetched notifyError is false, so the timestamp, ad cache, ctime
        // and info are all saved; from the cache it is true and only the flags and callbacks run.
        userInfo = info;
        if (userInfo != null) {
        AppConfigManager.getInstance().setForeground(true);
            bindWeixinFlag = userInfo.isBindWeixinFlag();
            bindAliFlag = userInfo.isBindAliFlag();
        if (!notifyError) {
            TimeUtil.setCurrentTimestamp(userInfo.getCurrentTimeStamp());
            // **初始化广告缓存**
            AdCacheManager4.initialize();
            // ** 存储 ctime **
            saveCtime(userInfo.getCtime());
            saveUserInfo(userInfo);
        }
        // Reached only with non-null info, before the waiting callbacks run.
        ReportManager.getInstance().resumePendingUser();
        // **挨个调用成功回调**
        for (Callbacks.BeanConsumer<UserInfo> callback : successCallbacks) {
            if (callback != null)
                callback.accept(userInfo);
        }
        }
        // Cleared even when info is null, so those callers are dropped without a call.
        successCallbacks.clear();
        errorCallbacks.clear();


        // The whenReady queue is answered after the fetchUserInfo callbacks, with the same info,
        // possibly null.
        if (pendingCallbacks != null) {
            for (UserCallback callback : pendingCallbacks) {
                callback.onSuccess(userInfo); // 分发数据
            }
            pendingCallbacks.clear();
        }
    }

    public boolean isBindWeixinFlag(){
        return bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Filled by whenReady and drained by dispatchUserInfo on success or onFetchError on failure
     * without cache.
     */
    private List<UserCallback> pendingCallbacks;

    /**
     * Answers at once when info is loaded or the last load failed; otherwise queues until the
     * running or next fetch finishes.
     */
    public void whenReady(UserCallback callback) {
        if (userInfo != null) {
            // 数据已就绪，直接成功返回
            callback.onSuccess(userInfo);
        } else if (loadFailed) {
            // 数据加载失败，直接失败返回
            callback.onFail(StringDecoder.decode(""));
        } else {
            // 数据未就绪，缓存回调
            if (pendingCallbacks != null) {
                pendingCallbacks.add(callback);
            }
        }
    }
}
