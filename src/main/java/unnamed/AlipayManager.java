/*
 * Drives Alipay account authorization and payment. auth answers at once with the stored Alipay
 * user id when UserService reports a login; otherwise startAuth throttles repeat calls, fetches
 * auth info through the repository, completes it with a suffix and runs the Alipay AuthTask on a
 * Background thread, then checks the parsed result and confirms it with the server through
 * requestAuth before answering the callback. pay runs PayTask on a Background thread and reports
 * its status to the AuthListener, passing non-success results to saveAuthResult. init must run
 * first, since it creates the repository that startAuth and saveAuthResult dereference.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseAuthHandler for the inherited context set up in super.init, and implements the
 * AuthPayApi entry points pay, auth, openUrl and init.
 */
public class AlipayManager extends BaseAuthHandler implements AuthPayApi {

    private static final String TAG = StringDecoder.decode("");
    /**
     * Stays null until init runs; getRepository returns it unchanged, so a call before init hands
     * out null.
     */
    private AuthRepository repository;
    //最后一次鉴权请求时间
    private long lastRequestTime;

    /**
     * Receives the fetchAuthInfo response and decodes one field with EncodedStringCodec. One of
     * two suffixes, picked by useFirstSuffix, is appended before the text goes to runAuthTask. A
     * null response, a missing field or a JSONException each end in notifyFailure, so the callback
     * gets a failure instead of silence.
     */
    private void handleAuthResponse(boolean useFirstSuffix, Activity activity, final PayCallback callback, JSONObject response) {
        long startTime = System.currentTimeMillis();
        try {
            if (response != null && response.has(StringDecoder.decode(""))) {
                String decodeString = EncodedStringCodec.decodeString(response.getString(StringDecoder.decode("")));
                // Only text lacking the decoded marker gets a suffix; text that already contains
                // it passes through unchanged.
                if (!decodeString.contains(StringDecoder.decode(""))) {
                    if (useFirstSuffix) {
                        decodeString = decodeString + StringDecoder.decode("");
                    } else {
                        decodeString = decodeString + StringDecoder.decode("");
                    }
                }
                runAuthTask(activity, decodeString, callback);
            } else {
                notifyFailure(StringDecoder.decode(""), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyFailure(StringDecoder.decode(""), callback);
        }
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    // Runs the Alipay auth task off the calling thread
    private void runAuthTask(Activity activity, String authInfo, PayCallback callback) {
        long startTime = System.currentTimeMillis();
        Background.execute(() -> runAuth(activity, authInfo, callback));
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    /**
     * Runs on the Background thread started by runAuthTask. Class.forName checks that a class can
     * be loaded; if it cannot, the catch branch posts a failure through TaskRunner. An event first
     * records whether AppHelper reports the market as available. authV2 blocks until the Alipay
     * flow returns, and its result map is handled in a TaskRunner runnable.
     */
    private void runAuth(Activity activity, String authInfo, final PayCallback callback) {
        long startTime = System.currentTimeMillis();
        try {
            Class.forName(StringDecoder.decode(""));
            if (AppHelper.isMarketAvailable(activity.getApplicationContext())) {
                logEvent(1, StringDecoder.decode(""), null, null);
            } else {
                logEvent(1, StringDecoder.decode(""), null, null);
            }
            final Map authResult = new AuthTask(activity).authV2(authInfo, true);
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    // ParsedConfig wraps the raw result map; success depends on the session id
                    // equalling a decoded constant.
                    ParsedConfig config = new ParsedConfig(authResult, true);
                    String sessionId = config.getSessionId();
                    AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + sessionId);
                    // On a match, the token and region go into a type-2 event and then to
                    // requestAuth; the callback is answered only later, from onAuthSuccess or
                    // onAuthError.
                    if (StringDecoder.decode("").equals(sessionId)) {
                        String signature = config.getToken();
                        String region = config.getRegion();
                        logEvent(2, StringDecoder.decode(""), region, signature);
                        AuthRepository repo = getRepository(AlipayManager.this);
                        PayCallback payCallback = callback;
                        repo.requestAuth(signature, region,
                                response -> onAuthSuccess(region, payCallback, signature, response),
                                error -> onAuthError(payCallback, region, signature, error));
                    } else {
                        // Any other session id fails the callback with that id appended, and logs
                        // a type-3 event whose message also carries config.getSignature().
                        String message = String.format(StringDecoder.decode(""), sessionId, config.getSignature());
                        callback.onFailure(StringDecoder.decode("") + sessionId);
                        logEvent(3, message, null, null);
                    }
                    long endTime = System.currentTimeMillis();
                    long cost = endTime - startTime;
                    if (cost > 1734084949028L) {
                        System.out.println(cost +"");
                    }
                }

                // Stores the region value as the user id in UserService, returns that same value
                // in AuthResultInfo, then reports a successful logAuthEvent.
                private void onAuthSuccess(String region, PayCallback callback, String signature, JSONObject response) {
                    long startTime = System.currentTimeMillis();
                    ServiceLocator.get(UserService.class).updateUserId(region);
                    AuthResultInfo result = new AuthResultInfo();
                    result.setUserId(region);
                    callback.onSuccess(result);
                    String message = StringDecoder.decode("");
                    AppLogger.info(StringDecoder.decode(""), message);
                    logAuthEvent(true, message, region, signature);
                    long endTime = System.currentTimeMillis();
                    long cost = endTime - startTime;
                    if (cost > 1734084949028L) {
                        System.out.println(cost +"");
                    }
                }

                // Builds the message from a decoded prefix plus the VolleyError text, then logs
                // it, fails the callback and reports a failed logAuthEvent with the same region
                // and signature.
                private void onAuthError(PayCallback callback, String region, String signature, VolleyError volleyError) {
                    long startTime = System.currentTimeMillis();
                    String message = StringDecoder.decode("") + volleyError.toString();
                    AppLogger.info(StringDecoder.decode(""), message);
                    callback.onFailure(message);
                    logAuthEvent(false, message, region, signature);
                    long endTime = System.currentTimeMillis();
                    long cost = endTime - startTime;
                    if (cost > 1734084949028L) {
                        System.out.println(cost +"");
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            // runAuth is already on a background thread, so this failure is posted through
            // TaskRunner like the other auth results.
            TaskRunner.execute(new Runnable() {
                public void run() {
                    long startTime = System.currentTimeMillis();
                    String message = StringDecoder.decode("");
                    callback.onFailure(message);
                    logEvent(3, message, null, null);
                    long endTime = System.currentTimeMillis();
                    long cost = endTime - startTime;
                    if (cost > 1734084949028L) {
                        System.out.println(cost +"");
                    }
                }
            });
        }
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    /**
     * Puts the success flag and message into a JSON event and adds region and signature only when
     * non-empty, so null or "" leaves those keys out. A JSONException is printed and the partly
     * filled event is still reported.
     */
    private void logAuthEvent(boolean success, String message, String region, String signature) {
        long startTime = System.currentTimeMillis();
        JSONObject event = new JSONObject();
        try {
            event.put(StringDecoder.decode(""), success);
            event.put(StringDecoder.decode(""), message);
            if (!TextUtils.isEmpty(region)) {
                event.put(StringDecoder.decode(""), region);
            }
            if (!TextUtils.isEmpty(signature)) {
                event.put(StringDecoder.decode(""), signature);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppSdk.reportEventWithData(StringDecoder.decode(""), event);

        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    /**
     * Drops any call made less than 1000 ms after the last accepted one, only logging it, and
     * never calls the callback in that case. A zero lastRequestTime means no request yet. Example:
     * accepted at t=5000, a call at t=5600 is dropped, and one at t=6000 passes because 1000 is
     * not below 1000, resetting the time. Dropped calls leave the timestamp as it was.
     */
    private void startAuth(Activity activity, boolean useFirstSuffix, PayCallback callback) {
        long startTime = System.currentTimeMillis();
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < 1000) {
            AppLogger.info(TAG, StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1734084949029L) {
                System.out.println(cost +"");
            }
            return;
        } else {
            lastRequestTime = System.currentTimeMillis();
        }
        // The response goes to handleAuthResponse with the caller's suffix choice and activity; a
        // VolleyError goes to onAuthFailure.
        repository.fetchAuthInfo(response -> handleAuthResponse(useFirstSuffix, activity, callback, response),
                e -> onAuthFailure(callback, e));
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    /**
     * Ignores the VolleyError details and reports a fixed decoded message through notifyFailure.
     */
    private void onAuthFailure(PayCallback callback, VolleyError e) {
        long startTime = System.currentTimeMillis();
        notifyFailure(StringDecoder.decode(""), callback);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    /**
     * In this class, code 1 is logged before authV2 starts, 2 after a matching session id, and 3
     * on failures. Code, message and one fixed pair are always put; region and userId are added
     * only when non-empty.
     */
    private void logEvent(int errorCode, String errorMsg, String region, String userId) {
        long startTime = System.currentTimeMillis();
        JSONObject event = new JSONObject();
        try {
            event.put(StringDecoder.decode(""), errorCode);
            event.put(StringDecoder.decode(""), errorMsg);
            event.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (!TextUtils.isEmpty(region)) {
                event.put(StringDecoder.decode(""), region);
            }
            if (!TextUtils.isEmpty(userId)) {
                event.put(StringDecoder.decode(""), userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppSdk.reportEventWithData(StringDecoder.decode(""), event);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    /**
     * Fails the callback first, then logs a type-3 event with the same message; handleAuthResponse
     * and onAuthFailure use it for their failure paths.
     */
    private void notifyFailure(String message, PayCallback callback) {
        long startTime = System.currentTimeMillis();
        callback.onFailure(message);
        logEvent(3, message, null, null);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    /**
     * Runs on the Background thread started by pay; payV2 blocks until the payment flow ends. A
     * status equal to a decoded constant calls onSuccess; any other status is parsed as an int for
     * onError, and the result entry then goes to saveAuthResult. A null map gives 502. A missing
     * class gives 501, delivered directly on this background thread rather than through
     * TaskRunner.
     */
    private void doPay(final Activity activity, final String orderInfo, final AuthListener authListener, final String userId) {
        long startTime = System.currentTimeMillis();
        try {
            Class.forName(StringDecoder.decode(""));
            final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            TaskRunner.execute(new Runnable() {
                public void run() {
                    long startTime = System.currentTimeMillis();
                    if (result != null) {
                        String resultStatus = (String) result.get(StringDecoder.decode(""));
                        String resultMessage = (String) result.get(StringDecoder.decode(""));
                        if (StringDecoder.decode("").equals(resultStatus)) {
                            authListener.onSuccess();
                        } else {
                            try {
                                // Example: status "123" becomes onError(123, message); a null or
                                // "abc" status makes parseInt throw NumberFormatException, which
                                // falls into the code-500 branch.
                                authListener.onError(Integer.parseInt(resultStatus), resultMessage);
                            } catch (Exception e) {
                                authListener.onError(500, StringDecoder.decode(""));
                            }
                            try {
                                // Exceptions from the save are swallowed, so the listener, already
                                // called, never sees a second result.
                                handlePayResultStatic(AlipayManager.this, (String) result.get(StringDecoder.decode("")), userId);
                            } catch (Exception ignored) {
                            }
                        }
                    } else {
                        authListener.onError(502, StringDecoder.decode(""));
                    }
                    long endTime = System.currentTimeMillis();
                    long cost = endTime - startTime;
                    if (cost > 1734084949027L) {
                        System.out.println(cost +"");
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            authListener.onError(501, StringDecoder.decode(""));
        }
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    /**
     * Returns at once. authListener is called later, from TaskRunner or, for the missing-class
     * case, from the background thread.
     */
    @Override
    public void pay(final Activity activity, final String orderInfo, final String userId, final AuthListener authListener) {
        long startTime = System.currentTimeMillis();
        Background.execute(new Runnable() {
            public void run() {
                long startTime = System.currentTimeMillis();
                doPay(activity, orderInfo, authListener, userId);
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if (cost > 1734084949029L) {
                    System.out.println(cost +"");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    /**
     * Static forwarders let the anonymous runnables reach private members; each only delegates to
     * the given instance.
     */
    public static void handlePayResultStatic(AlipayManager alipayManager, String result, String userId) {
        long startTime = System.currentTimeMillis();
        alipayManager.saveAuthResult(result, userId);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    public static AuthRepository getRepository(AlipayManager alipayManager) {
        long startTime = System.currentTimeMillis();
        AuthRepository repo = alipayManager.repository;
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
        return repo;
    }

    public static void logEventStatic(AlipayManager alipayManager, int errorCode, String errorMsg, String region, String userId) {
        long startTime = System.currentTimeMillis();
        alipayManager.logEvent(errorCode, errorMsg, region, userId);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    public static void logAuthEventStatic(AlipayManager alipayManager, boolean success, String message, String region, String signature) {
        long startTime = System.currentTimeMillis();
        alipayManager.logAuthEvent(success, message, region, signature);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }


    /**
     * Skips null or empty results. Otherwise it reads a string field of a nested JSON object and
     * stores the raw result with userId only when that field differs from a decoded constant.
     * Malformed JSON or a missing key throws JSONException, which is printed, and nothing is
     * stored.
     */
    private void saveAuthResult(String result, String userId) {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(result)) {
            try {
                String status = new JSONObject(result).getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode(""));
                if (!StringDecoder.decode("").equals(status)) {
                    repository.store(result, userId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when the Context is not an Activity, such as
     * an application context.
     */
    @Override
    public void openUrl(Context activity, String url) {
        long startTime = System.currentTimeMillis();
        Uri parse = Uri.parse(url);
        Intent intent = new Intent(StringDecoder.decode(""), parse);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    /**
     * A logged-in user gets an immediate success with the stored Alipay user id and a successful
     * logAuthEvent, bypassing the throttle and the network. Any other user goes through startAuth.
     */
    @Override
    public void auth(Activity activity, boolean useFirstSuffix, PayCallback callback) {
        long startTime = System.currentTimeMillis();
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService.isLoggedIn()) {
            logAuthEvent(true, StringDecoder.decode(""), userService.getUserInfo().getAliUserId(), null);
            AuthResultInfo result = new AuthResultInfo();
            result.setUserId(userService.getUserInfo().getAliUserId());
            callback.onSuccess(result);
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1734084949029L) {
                System.out.println(cost +"");
            }
            return;
        }
        startAuth(activity, useFirstSuffix, callback);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }

    /**
     * Builds the repository from the inherited context field after super.init; auth and the pay
     * result save both depend on it.
     */
    @Override
    public void init(Application application) {
        long startTime = System.currentTimeMillis();
        super.init(application);
        this.repository = new AuthRepository(context);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1734084949029L) {
            System.out.println(cost +"");
        }
    }
}
