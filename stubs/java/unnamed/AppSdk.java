// Stand-in for the in-house SDK facade (sign-in / privacy gate, account, remote config, purchase entry; not public).
// Only the members the app calls. The sign-in/privacy gate lets the app run; there is no SDK server, so the
// remote-config event reports a failed response, the account service has no messages and purchases answer unpaid.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yao.guang.base.services.function.FunctionInnerBuy;

public final class AppSdk {
    /** registerEventListener type: remote config fetched */
    public static final int EVENT_REMOTE_CONFIG = 2;

    private static Application application;
    private static boolean restricted;
    private static boolean initialized;
    private static AdConfigHolder2 config;

    private AppSdk() {
    }

    /** restricted: before privacy consent the SDK runs without collecting data */
    public static void initialize(Application app, boolean restrictedMode) {
        application = app;
        restricted = restrictedMode;
    }

    /** Pre-initialization in restricted mode. */
    public static void setupSdk(Application app, AdConfigHolder2 sdkConfig) {
        application = app;
        config = sdkConfig;
    }

    public static void initSdk(Application app, AdConfigHolder2 sdkConfig) {
        application = app;
        config = sdkConfig;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static AdConfigHolder2 getConfig() {
        return config;
    }

    public static Context getApplicationContext() {
        return application != null ? application.getApplicationContext() : AppHolder.INSTANCE.getAppContext();
    }

    public static boolean isDebugMode() {
        return AppHolder.INSTANCE.isFloatViewEnabled();
    }

    public static String getChannel() {
        return AppInfo.INSTANCE.getChannel();
    }

    public static String getAppId() {
        return AppInfo.INSTANCE.getAppId();
    }

    public static String getAppKey() {
        return AppInfo.INSTANCE.getAppKey();
    }

    public static String convertString(String value) {
        return value;
    }

    /**
     * Events of the SDK. EVENT_REMOTE_CONFIG: the SDK's config server is not reachable here,
     * so the listener gets a failed response (code -1).
     */
    public static void registerEventListener(int type, Callback2<AdResponse> listener) {
        if (type != EVENT_REMOTE_CONFIG) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            AdResponse response = new AdResponse();
            response.code = -1;
            response.enabled = false;
            response.body = "";
            listener.call(response);
        });
    }

    /** Sign-in / privacy gate: passes at once. */
    public static void startLogin(Activity activity, AdContainer callback) {
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    /** Purchase point check: billing answers unpaid, the purchase point is not enabled. */
    public static void startPurchase(Activity activity, CacheListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onEnabledChanged(false));
    }

    /** The SDK's own privacy dialog; the stand-in has none to show. */
    public static void showPrivacyDialog(Activity activity) {
    }

    public static AccountService getAccountService() {
        return AccountService.INSTANCE;
    }

    public static FunctionInnerBuy getInnerBuyService() {
        return FunctionInnerBuy.StandIn.INSTANCE;
    }

    /** Account service: no signed-in account, so no unread messages and no message center. */
    public static final class AccountService {
        static final AccountService INSTANCE = new AccountService();

        public void observeUnread(Callback2<Boolean> observer) {
            observer.call(false);
        }

        public void openMessageCenter(Context context) {
        }
    }
}
