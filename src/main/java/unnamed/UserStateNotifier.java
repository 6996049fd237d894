/*
 * Obtains a device identifier and a device label through the Main SDK, switches the app
 * preferences to that identifier and reports it to a user service. init restores a cached user id,
 * starts Main and fires two asynchronous requests. The requestDeviceId result goes to
 * handleDeviceId, which validates it, retries once if needed, marks the instance initialized,
 * notifies the StatusListener and drains queued Runnables. The requestDeviceLabel result goes to
 * onQueryIdReady, which stores queryId and drains queued callbacks. runWhenInitialized and
 * getQueryIdAsync either act at once or queue until those callbacks fire.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

/**
 * 设备/用户标识管理器(单例)
 * <p>
 * 功能:
 * 1. 获取并管理DeviceID(QueryID)
 * 2. 管理用户ID和报告用户信息
 * 3. 管理初始化的异步回调
 * 4. 与Main SDK协作处理状态通知
 */
public class UserStateNotifier {

    // ========== 静态属性 ==========
    private static volatile UserStateNotifier instance;

    // ========== 实例属性 ==========
    private Context context;
    /**
     * Incremented only in handleDeviceId on an invalid id and never reset, so the check there
     * allows exactly one extra request per instance.
     */
    private int attemptCount = 0;  // 申请DeviceID的尝试次数
    /**
     * Set to true only at the end of handleDeviceId, including when the id stayed invalid after
     * the retry; from then on runWhenInitialized runs tasks directly.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);  // 初始化是否完成
    /**
     * Written by setUserId when user info is not yet available, and consumed and cleared by
     * resumePendingUser.
     */
    private String pendingUid;  // 待同步的用户ID
    /**
     * Volatile so that getQueryIdAsync on another thread sees the value written by onQueryIdReady;
     * null means the label callback has not arrived yet, not that the label was invalid.
     */
    private volatile String queryId = null;  // 查询ID
    /**
     * Copy-on-write lists let callers add entries while a callback is iterating them without a
     * ConcurrentModificationException.
     */
    private List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();  // 待执行任务
    private List<BidCallback<String>> pendingCallbacks = new CopyOnWriteArrayList<>();  // 待执行回调

    /**
     * 用户信息上报成功回调
     */
    private void sendReport(String uid, JSONObject response) {
        long clazz_name_humans = System.currentTimeMillis();
        // 持久化用户ID
        ConfigStore userConfigStore = new ConfigStore(context, StringDecoder.decode(""));
        String key = StringDecoder.decode("");
        userConfigStore.putString(key, uid);

        AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        long statementComplete0 = System.currentTimeMillis() - clazz_name_humans;
        if (statementComplete0 > 1734084944672L) {
            System.out.println(statementComplete0 + "");
        }
    }

    /**
     * 同步用户信息到服务端
     */
    private void syncUserInfo(final String uid) {
        long clazz_name_humans = System.currentTimeMillis();
        // The fetch result is split in two: success goes to sendReport with the same uid, and
        // failure is only logged, so a failed sync is not retried here.
        UserService userService = ServiceLocator.get(UserService.class);
        userService.fetch(uid,
                response -> sendReport(uid, response),
                error -> {
                    long clazz_name_humans1 = System.currentTimeMillis();
                    // The network response object is appended as text, so a missing response
                    // appears as "null" in the log message.
                    String errMsg = StringDecoder.decode("") + error.networkResponse;
                    AppLogger.info(StringDecoder.decode(""), errMsg);
                    long statementComplete0 = System.currentTimeMillis() - clazz_name_humans1;
                    if (statementComplete0 > 1734084944672L) {
                        System.out.println(statementComplete0 + "");
                    }
                }
        );
        long statementComplete = System.currentTimeMillis() - clazz_name_humans;
        if (statementComplete > 1734084944672L) {
            System.out.println(statementComplete + "");
        }
    }

    /**
     * 设置用户ID并上报信息
     */
    private void setUserId(String userId) {
        long clazz_name_humans = System.currentTimeMillis();
        String currentUserId = AppSdk.getPreferences().getUserId();
        // Only a change of user triggers a switch and a report; passing the current id just logs a
        // warning.
        if (!userId.equals(currentUserId)) {
            // Preferences are switched before the user-info check, so the switch takes effect even
            // when the report is deferred below.
            AppSdk.selectPreferences(userId);
            final UserService userService = ServiceLocator.get(UserService.class);
            // Without user info the report cannot be sent yet, so the id is parked in pendingUid
            // for resumePendingUser to replay.
            if (userService.getUserInfo() == null) {
                // 用户信息未就绪，延迟上报
                this.pendingUid = userId;
                AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
                long statementComplete1 = System.currentTimeMillis() - clazz_name_humans;
                if (statementComplete1 > 1734084944672L) {
                    System.out.println(statementComplete1 + "");
                }
                return;
            }

            syncUserInfo(userId);
        } else {
            AppLogger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long statementComplete0 = System.currentTimeMillis() - clazz_name_humans;
        if (statementComplete0 > 1734084944672L) {
            System.out.println(statementComplete0 + "");
        }
    }

    /**
     * 获取设备标签
     */
    private void requestDeviceLabel() {
        long clazz_name_humans = System.currentTimeMillis();
        // elapsedRealtime is monotonic, so the duration computed in onQueryIdReady is not affected
        // by wall-clock changes.
        final long startTime = SystemClock.elapsedRealtime();
        final int count = 1;
        Main.getDeviceLabel(count, tags -> onQueryIdReady(startTime, tags));
        long statementComplete = System.currentTimeMillis() - clazz_name_humans;
        if (statementComplete > 1734084944672L) {
            System.out.println(statementComplete + "");
        }
    }

    /**
     * 构建查询Token
     */
    private String buildDeviceToken() {
        long clazz_name_humans = System.currentTimeMillis();
        String result;
        try {
            // The token is built from the app key plus the cached user id. A CRC32 of those bytes
            // is formatted, lowercased and prefixed to the same input.
            String input = AppSdk.getAppKey() + AppSdk.getCachedUserId(context);
            CRC32 crc32 = new CRC32();
            crc32.update(input.getBytes());
            // getValue returns the unsigned 32-bit checksum as a long, so it is never negative
            // when formatted.
            result = String.format(StringDecoder.decode(""), crc32.getValue()).toLowerCase() +
                    input +
                    StringDecoder.decode("");
        } catch (Exception e) {
            long statementComplete0 = System.currentTimeMillis() - clazz_name_humans;
            if (statementComplete0 > 1734084944672L) {
                System.out.println(statementComplete0 + "");
            }
            return null;
        }
        long statementComplete = System.currentTimeMillis() - clazz_name_humans;
        if (statementComplete > 1734084944672L) {
            System.out.println(statementComplete + "");
        }
        return result;
    }

    /**
     * 处理DeviceID获取结果
     */
    private void handleDeviceId(long startTime, String deviceId) {
        long clazz_name_humans = System.currentTimeMillis();
        boolean hasValidId = !TextUtils.isEmpty(deviceId);
        if (hasValidId) {
            // 存在非'0'字符即视为有效
            hasValidId = deviceId.trim().chars().anyMatch(c -> c != '0');
        }

        String logMsg = StringDecoder.decode("") + deviceId;
        AppLogger.info(StringDecoder.decode(""), logMsg);

        // Device ID无效：重试一次
        if (!hasValidId) {
            String errorMsg = StringDecoder.decode("");
            AppLogger.error(StringDecoder.decode(""), errorMsg);

            // Uploading the error is limited to debug mode and also needs the permission check to
            // pass.
            if (AppSdk.isDebugMode()) {
                boolean hasPermission = DeviceInfo3.checkPermission(context);
                if (hasPermission) {
                    Uploader.upload(context, errorMsg, true);
                }
            }

            // Trace: the first failure raises attemptCount from 0 to 1, so 1 <= 1 and the request
            // repeats; a second failure raises it to 2 and falls through to finish initialization
            // with hasValidId false.
            if (++attemptCount <= 1) {
                requestDeviceId();
                long statementComplete0 = System.currentTimeMillis() - clazz_name_humans;
                if (statementComplete0 > 1734084944672L) {
                    System.out.println(statementComplete0 + "");
                }
                return;
            }
        } else {
            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            // A valid device id becomes the user id, which may switch preferences and report the
            // user.
            setUserId(deviceId);
        }

        // 记录初始化时长
        long initializationTime = SystemClock.elapsedRealtime() - startTime;
        String initTime = StringDecoder.decode("") + initializationTime + StringDecoder.decode("");
        AppLogger.info(StringDecoder.decode(""), initTime);
        UserPreferences preferences = AppSdk.getPreferences();
        // Recorded against the preferences' user id, which is the new device id only if setUserId
        // switched to it.
        Stats2.record(StringDecoder.decode(""), preferences.getUserId(), initializationTime);

        // 标记为已初始化
        initialized.set(true);

        // 通知状态监听器
        StatusListener wfObj = AppSdk.getConfig().getWfObj();
        if (wfObj != null) {
            // The listener receives false after the retry also failed, together with whichever
            // user id the preferences currently hold.
            wfObj.onStatusChanged(hasValidId, AppSdk.getPreferences().getUserId());
        }

        // 执行初始化完成前排队的任务
        if (pendingTasks.size() > 0) {
            // Queued tasks run synchronously here, in insertion order, on the thread that
            // delivered the device id.
            for (Runnable task : pendingTasks) {
                task.run();
            }
            pendingTasks.clear();
        }

        DebugLogger.logSwitch(hasValidId);
        long statementComplete = System.currentTimeMillis() - clazz_name_humans;
        if (statementComplete > 1734084944672L) {
            System.out.println(statementComplete + "");
        }
    }

    /**
     * 请求设备ID(如无效则重试)
     */
    private void requestDeviceId() {
        long clazz_name_humans = System.currentTimeMillis();
        final long startTime = SystemClock.elapsedRealtime();
        // The token may be null if buildDeviceToken failed; the request is still made.
        String deviceToken = buildDeviceToken();
        int count = 1;
        // Each call captures its own startTime in the lambda, so a retry measures its duration
        // independently.
        Main.getQueryID(context, AppSdk.getChannel(), deviceToken, count,
                deviceId -> handleDeviceId(startTime, deviceId));
        long statementComplete = System.currentTimeMillis() - clazz_name_humans;
        if (statementComplete > 1734084944672L) {
            System.out.println(statementComplete + "");
        }
    }

    /**
     * QueryID获取结果处理
     */
    private void onQueryIdReady(long startTime, String tag) {
        long clazz_name_humans = System.currentTimeMillis();
        // queryId is stored even when the tag is invalid, so later getQueryIdAsync calls receive
        // it directly instead of queuing.
        queryId = tag;
        long duration = SystemClock.elapsedRealtime() - startTime;
        // The validity flag only changes the log text; callbacks receive the tag whether valid or
        // not.
        boolean invalid = isInvalidId(tag);

        // 记录详细日志
        String logMsg = StringDecoder.decode("") +
                (invalid ? StringDecoder.decode("") : StringDecoder.decode("")) +
                StringDecoder.decode("") + tag +
                StringDecoder.decode("") + duration +
                StringDecoder.decode("");
        AppLogger.debugChunked(StringDecoder.decode(""), logMsg);
        Stats2.record(StringDecoder.decode(""), tag, duration);

        // 执行所有待处理回调
        if (pendingCallbacks.size() > 0) {
            for (BidCallback<String> callback : pendingCallbacks) {
                // Every waiting callback gets onSuccess; there is no failure path, even for an
                // empty tag.
                callback.onSuccess(tag);
            }
            pendingCallbacks.clear();
        }
        long statementComplete = System.currentTimeMillis() - clazz_name_humans;
        if (statementComplete > 1734084944672L) {
            System.out.println(statementComplete + "");
        }
    }

    /**
     * 检查ID是否无效
     */
    private boolean isInvalidId(String tag) {
        long clazz_name_humans = System.currentTimeMillis();
        // A null or empty tag, or one equal to the decoded marker, counts as invalid.
        boolean resBoolean = TextUtils.isEmpty(tag) || StringDecoder.decode("").equals(tag);
        long statementComplete = System.currentTimeMillis() - clazz_name_humans;
        if (statementComplete > 1734084944672L) {
            System.out.println(statementComplete + "");
        }
        return resBoolean;
    }

    // ========== 单例模式 ==========

    /**
     * 获取单例实例
     */
    public static UserStateNotifier getInstance() {
        long clazz_name_humans = System.currentTimeMillis();
        // Double-checked locking relies on instance being volatile so that other threads never see
        // a partly constructed object.
        if (instance == null) {
            synchronized (UserStateNotifier.class) {
                if (instance == null) {
                    // The instance has no context until init runs, so methods that use context
                    // depend on init having completed successfully first.
                    instance = new UserStateNotifier();
                }
            }
        }
        UserStateNotifier resUserStateNotifier = instance;
        long statementComplete = System.currentTimeMillis() - clazz_name_humans;
        if (statementComplete > 1734084944672L) {
            System.out.println(statementComplete + "");
        }
        return resUserStateNotifier;
    }

    // ========== 对外API ==========

    public void init(Application application, AdConfigHolder2 config) {
        long clazz_name_humans = System.currentTimeMillis();
        final String appKey = config.getAppId();
        // Without an app id, the listener is told false with a null user id and nothing starts:
        // context stays unset and initialized stays false, so queued tasks keep waiting.
        if (TextUtils.isEmpty(appKey)) {
            StatusListener wfObj = config.getWfObj();
            if (wfObj != null) {
                wfObj.onStatusChanged(false, null);
            }
            AppLogger.warn(null, StringDecoder.decode(""));
            long statementComplete = System.currentTimeMillis() - clazz_name_humans;
            if (statementComplete > 1734084944672L) {
                System.out.println(statementComplete + "");
            }
            return;
        }

        this.context = application;

        // 恢复上一次的用户缓存
        ConfigStore defaultConfigStore = new ConfigStore(application, StringDecoder.decode(""));
        String lastUserId = defaultConfigStore.getString(StringDecoder.decode(""));
        // Restoring the last user's preferences happens before the SDK requests, so the device
        // token built next can include that cached user.
        if (!TextUtils.isEmpty(lastUserId)) {
            AppSdk.selectPreferences(lastUserId);
        }

        // 初始化SDK
        Main.init(application, appKey);

        // 配置SDK
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));

        // 获取DeviceID
        requestDeviceId();
        requestDeviceLabel();

        long statementComplete0 = System.currentTimeMillis() - clazz_name_humans;
        if (statementComplete0 > 1734084944672L) {
            System.out.println(statementComplete0 + "");
        }
    }

    /**
     * 恢复待处理的用户信息上报
     */
    public void resumePendingUser() {
        long clazz_name_humans = System.currentTimeMillis();
        // The sync is asynchronous; pendingUid is cleared as soon as it is started, so a failed
        // sync is not replayed.
        if (!TextUtils.isEmpty(pendingUid)) {
            syncUserInfo(pendingUid);
            pendingUid = null;
        }
        long statementComplete = System.currentTimeMillis() - clazz_name_humans;
        if (statementComplete > 1734084944672L) {
            System.out.println(statementComplete + "");
        }
    }

    /**
     * 获取QueryID(异步)
     */
    public void getQueryIdAsync(BidCallback<String> callback) {
        long clazz_name_humans = System.currentTimeMillis();
        // A null callback is ignored in both cases.
        if (queryId != null) {
            if (callback != null) {
                callback.onSuccess(queryId);
            }
        } else if (callback != null) {
            pendingCallbacks.add(callback);
        }
        long statementComplete = System.currentTimeMillis() - clazz_name_humans;
        if (statementComplete > 1734084944672L) {
            System.out.println(statementComplete + "");
        }
    }

    /**
     * 执行初始化完成后的任务
     */
    public void runWhenInitialized(Runnable task) {
        long clazz_name_humans = System.currentTimeMillis();
        // A task added after initialization runs on the caller's thread; one added before runs
        // later on the device-id callback thread.
        if (initialized.get()) {
            // 已初始化，直接执行
            if (task != null) {
                task.run();
            }
        } else if (task != null) {
            // 未初始化，加入待执行队列
            pendingTasks.add(task);
        }
        long statementComplete = System.currentTimeMillis() - clazz_name_humans;
        if (statementComplete > 1734084944672L) {
            System.out.println(statementComplete + "");
        }
    }
}
