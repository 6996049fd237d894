/*
 * Starts and configures the TTAdSdk advertising library for the host AdRequest framework, and
 * reports which ad and login type codes it handles. initSdk lets only one start run at a time by
 * claiming the loading flag. Callers that arrive during a running start are queued in listeners.
 * The start's success or failure goes through dispatchCallback to notifyCallbacks, which answers
 * the direct callback and then every queued one. The app id comes from the config's source label
 * or the first entry of a channel list, and a custom controller supplies device identifiers.
 * onResume asks for missing runtime permissions when needPermissions is set.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TT 广告 adapter。
 */
public class AdSdkAdapter extends AdRequest {
  /**
   * Callbacks from initSdk calls that arrived while a start was running. Access is synchronized on
   * the set itself, and the set is emptied after each result, so each callback receives one
   * outcome. Being a HashSet, a callback registered twice is held once.
   */
  private final Set<AdInitCallback> listeners = new HashSet<>();
  /**
   * True from the moment an initSdk call claims the start until notifyCallbacks reports its
   * result; compareAndSet lets exactly one of several concurrent callers perform the start.
   */
  private final AtomicBoolean loading = new AtomicBoolean(false);

  /**
   * Clears loading first so a later initSdk can claim a new start, then answers the caller's own
   * callback outside the lock before the queued ones inside it.
   */
  private void notifyCallbacks(final boolean success, final String errMsg,
                               final AdInitCallback callback) {
    loading.set(false);
    if (callback != null) {
      callback.onResult(success, errMsg);
    }
    synchronized (listeners) {
      if (listeners.size() > 0) {
        for (AdInitCallback listener : listeners) {
          listener.onResult(success, errMsg);
        }
        listeners.clear();
      }
    }
  }

  @Override
  public boolean isSupportedType(int type) {
    // Ad type codes 2, 4, 6, 8 and 12 are accepted; any other code, 0 included, is not.
    return type == 2
      || type == 4
      || type == 6
      || type == 8
      || type == 12;
  }

  @Override
  public boolean isLoginType(int type) {
    return type == 2
      || type == 5;
  }

  @Override
  public boolean supportsOaid() {
    return true;
  }

  @Override
  public String getSdkName() {
    return StringDecoder.decode("");
  }

  @Override
  public void init(Context context, AdConfigHolder2 config) {
    AppLogger.debugChunked(null, StringDecoder.decode(""));
    initSdk(context, config, null);
  }

  /**
   * Builds a one-element JSON array holding one object with two keys, the second value chosen by
   * the debug flag; if a put throws, the stack trace is printed and whatever was added so far is
   * returned.
   */
  private String buildConfigJson(boolean debug) {
    final JSONArray array = new JSONArray();
    try {
      final JSONObject item = new JSONObject();
      item.put(StringDecoder.decode(""), StringDecoder.decode(""));
      item.put(StringDecoder.decode(""),
          StringDecoder.decode(debug ? "" : ""));
      array.put(item);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return array.toString();
  }

  @TargetApi(Build.VERSION_CODES.M)
  private void requestMissingPermissions(final Activity activity) {
    final List<String> permissions = new ArrayList<>();
    if (activity.checkSelfPermission(StringDecoder.decode(""))
        != PackageManager.PERMISSION_GRANTED) {
      permissions.add(StringDecoder.decode(""));
    }
    if (activity.checkSelfPermission(StringDecoder.decode(""))
        != PackageManager.PERMISSION_GRANTED) {
      permissions.add(StringDecoder.decode(""));
    }
    if (activity.checkSelfPermission(StringDecoder.decode(""))
        != PackageManager.PERMISSION_GRANTED) {
      permissions.add(StringDecoder.decode(""));
    }
    if (activity.checkSelfPermission(StringDecoder.decode(""))
        != PackageManager.PERMISSION_GRANTED) {
      permissions.add(StringDecoder.decode(""));
    }
    // requestPermissions is called only when at least one of the four checked permissions is
    // missing, using request code 1025 to match the result.
    if (permissions.size() > 0) {
      final String[] permArray = new String[permissions.size()];
      permissions.toArray(permArray);
      activity.requestPermissions(permArray, 1025);
    }
  }

  @Override
  public void onResume(final Activity activity) {
    super.onResume(activity);
    // Runtime permission checks need API 23 (M) or later; needPermissions is cleared afterwards on
    // every version, so one set flag leads to at most one request.
    if (needPermissions && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestMissingPermissions(activity);
    }
    needPermissions = false;
  }

  /**
   * SDK提供定制化控制接口
   */
  public static final class SdkCustomController extends TTCustomController {
    private Context appContext;

    /**
     * Keeps the application context rather than the given one, so the controller holds no Activity
     * reference.
     */
    private SdkCustomController(Context ct) {
      appContext = ct.getApplicationContext();
    }

    @Override
    public boolean isCanUsePhoneState() {
      return false;
    }

    @Override
    public String getDevImei() {
      return DeviceInfo3.getImei(appContext);
    }

    @Override
    public boolean alist() {
      return false;
    }

    @Override
    public String getDevOaid() {
      return AppSdk.getPreferences().getOaid();
    }
  }

  @Override
  public void initSdk(Context context, AdConfigHolder2 config, final AdInitCallback callback) {
    // A caller that loses the claim gets an immediate success if the SDK is already initialized,
    // or else is queued for the running start's result; a null callback is simply ignored.
    if (!loading.compareAndSet(false, true)) {
      if (callback != null) {
        if (isInitialized()) {
          callback.onResult(true, null);
          AppLogger.debugChunked(null, StringDecoder.decode(""));
        } else {
          synchronized (listeners) {
            listeners.add(callback);
          }
          AppLogger.debugChunked(null, StringDecoder.decode(""));
        }
      }
      return;
    }
    AppLogger.debugChunked(null, StringDecoder.decode(""));
    final String appIdStr = StringDecoder.decode("");
    // The source label is preferred; only when it is null or empty is the channel list for
    // appIdStr consulted, e.g. a list [a, b] gives a.
    String appId = config.getSourceLabel();
    if (TextUtils.isEmpty(appId)) {
      final List<String> ids = config.getChannelList(appIdStr);
      if (ids != null && ids.size() > 0) {
        appId = ids.get(0);
      }
    }
    // Without an app id the SDK is not started, but notifyCallbacks still runs so loading is reset
    // and queued callers learn of the failure.
    if (TextUtils.isEmpty(appId)) {
      StringDecoder.decode("");
      AppLogger.error(null, StringDecoder.decode(""));
      notifyCallbacks(false, StringDecoder.decode(""), callback);
      return;
    }
    final TTAdConfig.Builder builder =
        new TTAdConfig.Builder().appId(appId).useTextureView(true).appName(config.getIconText())
            .titleBarTheme(1).allowShowNotify(true)
            .debug(config.isEnabled())
            .directDownloadNetworkType(4, 3, 5, 2)
            .supportMultiProcess(true);
    builder.customController(new SdkCustomController(context));
    TTAdSdk.init(context, builder.build());
    // Both outcomes end in dispatchCallback, so loading is reset and queued callers are answered
    // whichever way the start ends.
    TTAdSdk.start(new TTAdSdk.Callback() {
        @Override
        public void success() {
          onSdkReady();
          AppLogger.debugChunked(null, StringDecoder.decode(""));
          dispatchCallback(AdSdkAdapter.this, true, null, callback);
        }

        @Override
        public void fail(int errCode, String errMsg) {
          // The error code and message are formatted with Locale.CHINA into the text passed to
          // every waiting callback.
          String msg = String.format(Locale.CHINA,
              StringDecoder.decode(""), errCode, errMsg);
          AppLogger.error(null, msg);
          dispatchCallback(AdSdkAdapter.this, false, msg, callback);
        }
    });
  }

  public static void dispatchCallback(final AdSdkAdapter sdk, boolean success,
                                      String msg, AdInitCallback callback) {
    sdk.notifyCallbacks(success, msg, callback);
  }

  @Override
  public void updateConfig(boolean useTestUrl) {
    // updateAdConfig receives only the JSON data built for the test-URL flag; the warning log
    // records the SDK name and the flag value.
    final String json = buildConfigJson(useTestUrl);
    TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(json).build());
    AppLogger.warn(null,
        getSdkName() + StringDecoder.decode("") + useTestUrl);
  }
}
