/*
 * Sends reports and uploads data as signed network requests through one shared instance obtained
 * from acquire. Both request paths build a payload string and pass it through signPayload, which
 * combines the device IMEI and getEndpoint with it; the result becomes the request URL. sendReport
 * posts a JSON body and only logs the outcome, while uploadData hands the parsed response data, or
 * an error, to caller callbacks. Most methods time their own body and print the elapsed time only
 * past a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest3 extends RequestBase {
    public ApiRequest3() {
        super(AppSdk.getApplicationContext());
    }

    /**
     * Returns the instance held by InstanceHolder, which is created when the JVM first initializes
     * that holder class.
     */
    public static ApiRequest3 acquire() {
        long startTime = System.currentTimeMillis();
        ApiRequest3 instance = InstanceHolder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944671L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    public void sendReport(String reportType, String tag, String message) {
        long startTime = System.currentTimeMillis();
        // When the SDK config reports disabled, nothing is sent, and the method returns before any
        // request is built.
        if (AppSdk.getConfig().isDisabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944671L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The signed string is used as the request URL, not as the body.
        String url = signPayload(StringDecoder.decode(""));
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoder.decode(""), reportType);
            // TextUtils.isEmpty treats null and an empty string alike, so the tag key is added
            // only for a non-empty tag.
            if (!TextUtils.isEmpty(tag)) {
                body.put(StringDecoder.decode(""), tag);
            }
            body.put(StringDecoder.decode(""), message);
            // The outcome is only logged, so callers get no success or failure signal. The request
            // is set to retry once.
            newRequest()
                    .url(url)
                    .body(body)
                    .onSuccess(response -> {
                        long innerStartTime = System.currentTimeMillis();
                        AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
                        long innerElapsed = System.currentTimeMillis() - innerStartTime;
                        if (innerElapsed > 1734084944671L) {
                            System.out.println(innerElapsed + "");
                        }
                    })
                    .onError(error -> {
                        long innerStartTime = System.currentTimeMillis();
                        AppLogger.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                        long innerElapsed = System.currentTimeMillis() - innerStartTime;
                        if (innerElapsed > 1734084944671L) {
                            System.out.println(innerElapsed + "");
                        }
                    })
                    .setRetry(1)
                    .build()
                    .execute();
        } catch (Exception e) {
            // Any exception while building the body or sending, such as a JSONException from put,
            // is printed and swallowed here.
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944671L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getEndpoint() {
        long startTime = System.currentTimeMillis();
        // The endpoint is a fixed decoded string, which signPayload reads on each call.
        String endpoint = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944671L) {
            System.out.println(elapsed + "");
        }
        return endpoint;
    }

    @Override
    public String signPayload(String body) {
        long startTime = System.currentTimeMillis();
        String signed = DeviceInfoHelper.concatWithTimestamp(DeviceInfoHelper.getImei(), getEndpoint(), body);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944671L) {
            System.out.println(elapsed + "");
        }
        return signed;
    }

    public void uploadData(String type, Callbacks.BeanConsumer<JSONObject> onSuccess, Callbacks.ErrorListener onError) {
        long startTime = System.currentTimeMillis();
        // The app id is used when it has text, and the channel only when the app id is null or
        // empty. Example: app id "" and channel "c1" give id "c1".
        String id = TextUtils.isEmpty(AppSdk.getAppId()) ? AppSdk.getChannel()
                : AppSdk.getAppId();
        String payload = StringDecoder.decode("") + AppSdk.getConfig().getUserId() + StringDecoder.decode("") + id;
        // The type segment is appended only for a non-empty type, so a null type leaves the
        // payload without it.
        if (!TextUtils.isEmpty(type)) {
            payload += StringDecoder.decode("") + type;
        }
        // The signed payload becomes the request URL; no request body is set on this path.
        String signedPayload = signPayload(payload);
        ((ApiRequest) ApiRequest.builder(AppSdk.getApplicationContext())
                .url(signedPayload)
                .onSuccess(resp -> {
                    long innerStartTime = System.currentTimeMillis();
                    try {
                        // The response is parsed as JSON, and the nested object under a fixed key
                        // is handed to onSuccess; the return skips the error path below.
                        JSONObject json = new JSONObject(resp);
                        JSONObject data = json.optJSONObject(StringDecoder.decode(""));
                        if (data != null) {
                            onSuccess.accept(data);
                            long innerElapsed = System.currentTimeMillis() - innerStartTime;
                            if (innerElapsed > 1734084944671L) {
                                System.out.println(innerElapsed + "");
                            }
                            return;
                        }
                    } catch (JSONException e) {
                        // fall-through
                    }
                    // This is reached when the data object is missing or the response is not valid
                    // JSON, so onSuccess never receives null and the caller gets one VolleyError
                    // instead.
                    onError.onError(new VolleyError(StringDecoder.decode("")));
                    long innerElapsed = System.currentTimeMillis() - innerStartTime;
                    if (innerElapsed > 1734084944671L) {
                        System.out.println(innerElapsed + "");
                    }
                })
                .onError(error -> {
                    long innerStartTime = System.currentTimeMillis();
                    // Transport errors are forwarded to the caller unchanged.
                    onError.onError(error);
                    long innerElapsed = System.currentTimeMillis() - innerStartTime;
                    if (innerElapsed > 1734084944671L) {
                        System.out.println(innerElapsed + "");
                    }
                })
                .build())
                .execute();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734084944671L) {
            System.out.println(elapsed + "");
        }
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, so the application context is read
         * from AppSdk at that moment, not on each call.
         */
        private static final ApiRequest3 instance = new ApiRequest3();

        private InstanceHolder() {}

        public static ApiRequest3 getInstance() {
            long startTime = System.currentTimeMillis();
            ApiRequest3 result = instance;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734084944670L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }
}
