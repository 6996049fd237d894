/*
 * Sends JSON requests through one lazily built OkHttp client and reports each outcome to
 * Volley-style listeners. sendRequest builds a signed device-info JSON, puts all of it into one
 * header, and, when there are parameters, wraps and encodes them as a POST body before enqueuing
 * the call. The asynchronous callback decodes the response, chooses success or error from its code
 * field, and passes listener calls and logging to TaskRunner. logSuccess and reportFailure are the
 * public entry points to the private verbose loggers, which write nothing unless AppLogger is
 * enabled.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest {
    /**
     * Tag under which every request and failure trace is written through AppLogger.
     */
    public static final String logTag = StringDecoder.decode("");
    /**
     * Shared client; it stays null until the first getHttpClient call.
     */
    private static OkHttpClient httpClient;

    public static OkHttpClient getHttpClient() {
        long __dt = System.currentTimeMillis();
        long __rdt = 0L;
        try {
            // The client is built on first use and then reused. Every request shares its
            // connection pool, its 30-second connect timeout, retry on connection failure, and the
            // listener factory from EventListeners.
            if (httpClient == null) {
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30L, TimeUnit.SECONDS)
                        .eventListenerFactory(EventListeners.get())
                        .retryOnConnectionFailure(true)
                        .build();
            }
            return httpClient;
        } finally {
            if ((__rdt = System.currentTimeMillis() - __dt) > 1734084943064L)
                System.out.println(__rdt + "");
        }
    }

    /**
     * Returns at once. The outcome later reaches the success or error listener, and if that
     * listener is null the outcome is dropped and not logged.
     */
    public static void sendRequest(Context context, String url, JSONObject parameters, ApiCallbacks.JsonListener<JSONObject> successListener, ApiCallbacks.ErrorListener errorListener) {
        long __dt = System.currentTimeMillis();
        long __rdt = 0L;
        try {
            // The device info also serves as the request header, so everything added to it below,
            // the signature included, travels in that one header.
            JSONObject deviceInfo = DeviceInfoHelper.buildDeviceInfo(context);
            // A JSONException here is swallowed, and the request is still sent with whichever
            // fields were added.
            try {
                // The timestamp goes in before signing so that Convert.sign covers it; the
                // signature is then stored in the same object under its own key.
                deviceInfo.put(StringDecoder.decode(""), System.currentTimeMillis());
                String info = Convert.sign(deviceInfo);
                deviceInfo.put(StringDecoder.decode(""), info);
            } catch (JSONException e) {

            }

            // The header is serialized once and reused by every logging call in the callbacks, so
            // the logs show exactly the header that was sent.
            String header = deviceInfo.toString();
            Headers.Builder hb = new Headers.Builder();
            // addUnsafeNonAscii accepts non-ASCII characters in the JSON text, which the plain add
            // method would reject by throwing.
            hb.addUnsafeNonAscii(StringDecoder.decode(""), header);

            Request.Builder rb = new Request.Builder()
                    .url(url)
                    .headers(hb.build());

            // Without parameters no body is set and OkHttp sends a GET; with parameters the
            // request becomes a POST.
            if (parameters != null) {
                JSONObject jo = new JSONObject();
                try {
                    // The parameters are nested under one key of a new outer object. If that put
                    // fails, the stack trace is printed and the possibly empty outer object is
                    // still sent.
                    jo.put(StringDecoder.decode(""), parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The outer JSON text passes through Convert.encode before it becomes the body,
                // and the media type comes from the decoded string.
                rb.post(RequestBody.create(MediaType.parse(StringDecoder.decode("")), Convert.encode(jo.toString())));
            }

            Request request = rb.build();

            // enqueue runs the call asynchronously and invokes this callback on an OkHttp
            // background thread; listener calls and logging are then handed to TaskRunner instead
            // of running inline.
            getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    long __dt = System.currentTimeMillis();
                    long __rdt = 0L;
                    try {
                        // Transport failures such as timeouts or refused connections arrive here.
                        // The IOException is logged and then wrapped in a VolleyError that carries
                        // only its message.
                        if (errorListener != null) {
                            TaskRunner.execute(() -> {
                                long __dt2 = System.currentTimeMillis();
                                long __rdt2 = 0L;
                                try {
                                    reportFailure(call, header, parameters, e);
                                    VolleyError error = new VolleyError(e.getMessage());
                                    errorListener.onError(error);
                                } finally {
                                    if ((__rdt2 = System.currentTimeMillis() - __dt2) > 1734084943063L)
                                        System.out.println(__rdt2 + "");
                                }
                            });
                        }
                    } finally {
                        if ((__rdt = System.currentTimeMillis() - __dt) > 1734084943063L)
                            System.out.println(__rdt + "");
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    long __dt = System.currentTimeMillis();
                    long __rdt = 0L;
                    try {
                        try {
                            // Any exception thrown while reading, decoding or parsing the body is
                            // caught below and reported as a ParseError.
                            ResponseBody body = response.body();
                            if (body != null) {
                                // string() reads the whole body into memory, and its text goes
                                // through Convert.decode before JSON parsing.
                                JSONObject json = new JSONObject(Convert.decode(body.string()));
                                int code = json.optInt(StringDecoder.decode(""));
                                // optInt returns 0 when the code field is missing or not numeric,
                                // so a response without a code counts as success.
                                if (code == 0) {
                                    if (successListener != null) {
                                        TaskRunner.execute(() -> {
                                            long __dt2 = System.currentTimeMillis();
                                            long __rdt2 = 0L;
                                            try {
                                                logSuccess(call, header, parameters, json);
                                                // The listener gets only the nested object under the
                                                // decoded key, which is null when that key is absent
                                                // or is not an object.
                                                successListener.onSuccess(json.optJSONObject(StringDecoder.decode("")));
                                            } finally {
                                                if ((__rdt2 = System.currentTimeMillis() - __dt2) > 1734084943063L)
                                                    System.out.println(__rdt2 + "");
                                            }
                                        });
                                    }
                                } else {
                                    // A nonzero code becomes a YGServerError carrying that code
                                    // and the response message, which is empty when missing. For
                                    // example, code 1001 reaches errorListener as error code 1001.
                                    String msg = json.optString(StringDecoder.decode(""));
                                    YGServerError error = new YGServerError();
                                    error.setErrorCode(code);
                                    error.setMessage(msg);
                                    if (errorListener != null) {
                                        TaskRunner.execute(() -> {
                                            long __dt2 = System.currentTimeMillis();
                                            long __rdt2 = 0L;
                                            try {
                                                // Server-side errors are logged through the success
                                                // logger, so the trace holds the full response JSON
                                                // rather than an exception message.
                                                logSuccess(call, header, parameters, json);
                                                errorListener.onError(error);
                                            } finally {
                                                if ((__rdt2 = System.currentTimeMillis() - __dt2) > 1734084943063L)
                                                    System.out.println(__rdt2 + "");
                                            }
                                        });
                                    }
                                }

                            } else {
                                // A missing body becomes a ParseError around a
                                // NullPointerException that is created, not thrown. Copying its
                                // stack trace makes the error point at this branch.
                                NullPointerException exception = new NullPointerException(StringDecoder.decode(""));
                                VolleyError error = new ParseError(exception);
                                error.setStackTrace(exception.getStackTrace());
                                if (errorListener != null) {
                                    TaskRunner.execute(() -> {
                                        long __dt2 = System.currentTimeMillis();
                                        long __rdt2 = 0L;
                                        try {
                                            reportFailure(call, header, parameters, exception);
                                            errorListener.onError(error);
                                        } finally {
                                            if ((__rdt2 = System.currentTimeMillis() - __dt2) > 1734084943063L)
                                                System.out.println(__rdt2 + "");
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // The stack trace is printed only while AppLogger is enabled, but the
                            // listener is told either way.
                            if (AppLogger.isEnabled()) {
                                e.printStackTrace();
                            }
                            VolleyError error = new ParseError(e);
                            error.setStackTrace(e.getStackTrace());
                            if (errorListener != null) {
                                TaskRunner.execute(() -> {
                                    long __dt2 = System.currentTimeMillis();
                                    long __rdt2 = 0L;
                                    try {
                                        reportFailure(call, header, parameters, e);
                                        errorListener.onError(error);
                                    } finally {
                                        if ((__rdt2 = System.currentTimeMillis() - __dt2) > 1734084943063L)
                                            System.out.println(__rdt2 + "");
                                    }
                                });
                            }
                        }
                    } finally {
                        if ((__rdt = System.currentTimeMillis() - __dt) > 1734084943063L)
                            System.out.println(__rdt + "");
                    }
                }
            });
        } finally {
            if ((__rdt = System.currentTimeMillis() - __dt) > 1734084943064L)
                System.out.println(__rdt + "");
        }
    }

    /**
     * Writes a block of verbose lines: two fixed opening lines, then method, URL, parameters
     * (empty text when null), the device-info header and the response JSON, then a fixed closing
     * line.
     */
    private static void logRequest(@NonNull Call call, String header, JSONObject parameters, JSONObject response) {
        long __dt = System.currentTimeMillis();
        long __rdt = 0L;
        try {
            if (AppLogger.isEnabled()) {
                AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
                AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
                Request request = call.request();
                AppLogger.verboseChunked(logTag, StringDecoder.decode("") + request.method());
                // Concatenating with an empty string turns the HttpUrl into its text form.
                String url = request.url() + "";
                AppLogger.verboseChunked(logTag, StringDecoder.decode("") + url);
                AppLogger.verboseChunked(logTag, StringDecoder.decode("") + (parameters == null ? "" : parameters.toString()));
                AppLogger.verboseChunked(logTag, StringDecoder.decode("") + header);
                AppLogger.verboseChunked(logTag, StringDecoder.decode("") + response);
                AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
            }
        } finally {
            if ((__rdt = System.currentTimeMillis() - __dt) > 1734084943064L)
                System.out.println(__rdt + "");
        }
    }

    /**
     * Same block layout as logRequest, but the last data line is the exception message in place of
     * a response.
     */
    private static void logFailure(@NonNull Call call, String header, JSONObject parameters, Exception error) {
        long __dt = System.currentTimeMillis();
        long __rdt = 0L;
        try {
            if (AppLogger.isEnabled()) {
                AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
                AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
                Request request = call.request();
                AppLogger.verboseChunked(logTag, StringDecoder.decode("") + request.method());
                String url = request.url() + "";
                AppLogger.verboseChunked(logTag, StringDecoder.decode("") + url);
                AppLogger.verboseChunked(logTag, StringDecoder.decode("") + (parameters == null ? "" : parameters.toString()));
                AppLogger.verboseChunked(logTag, StringDecoder.decode("") + header);
                AppLogger.verboseChunked(logTag, StringDecoder.decode("") + error.getMessage());
                AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
            }
        } finally {
            if ((__rdt = System.currentTimeMillis() - __dt) > 1734084943064L)
                System.out.println(__rdt + "");
        }
    }

    /**
     * Public entry that the callbacks use for transport, missing-body and parse failures; it only
     * forwards to logFailure.
     */
    public static void reportFailure(Call call, String header, JSONObject parameters, Exception error) {
        long __dt = System.currentTimeMillis();
        long __rdt = 0L;
        try {
            logFailure(call, header, parameters, error);
        } finally {
            if ((__rdt = System.currentTimeMillis() - __dt) > 1734084943064L)
                System.out.println(__rdt + "");
        }
    }

    /**
     * Public entry for every response that parsed, whether its code meant success or a server
     * error; it forwards to logRequest.
     */
    public static void logSuccess(Call call, String header, JSONObject parameters, JSONObject response) {
        long __dt = System.currentTimeMillis();
        long __rdt = 0L;
        try {
            logRequest(call, header, parameters, response);
        } finally {
            if ((__rdt = System.currentTimeMillis() - __dt) > 1734084943064L)
                System.out.println(__rdt + "");
        }
    }
}
