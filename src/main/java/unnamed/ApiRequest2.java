/*
 * Collects request settings through the nested Builder, copies them into an ApiRequest2, and sends
 * a JSON request through a Volley RequestQueue. Callers go createBuilder, then the setters, then
 * build, then sendPlain or sendEncrypted. A send builds a signed payload string from device info
 * and a timestamp, picks a body from the array or the params, and wraps both in a JsonRequest2
 * with a retry policy. That request's callbacks go through onSuccess or handleError. Each logs the
 * request and then forwards the outcome to the listener set on the Builder, if any.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.yao.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest2 {

    /**
     * Shared tag for every verboseChunked call in this class, so all request and response logging
     * appears under one tag.
     */
    public final static String logTag = StringDecoder.decode("");
    /**
     * Body data used when array is null or empty; build replaces a null value with an empty
     * JSONObject, so requests made through build never carry a null here.
     */
    public JSONObject params;
    /**
     * Takes precedence over params, but with two different tests: getBody uses it only when it has
     * at least one element, while buildRequest logs it whenever it is non-null, so an empty array
     * is logged even though params forms the body.
     */
    public JSONArray array;
    /**
     * build throws before construction if the Builder's url is null, which is what keeps this
     * field non-null.
     */
    @NonNull
    public String url;
    public Callbacks.BeanConsumer<JSONObject> successListener;
    public Callbacks.ErrorListener errorListener;
    public Context context;
    public RetryPolicy retryPolicy;
    public RequestQueue queue;
    /**
     * Defaults to 1 in the Builder; passed unchanged as the first JsonRequest2 argument and also
     * written to each log block.
     */
    public int maxRetries;
    /**
     * Defaults to 0 in the Builder; passed only as the last JsonRequest2 argument.
     */
    public int version;

    /**
     * Copies every setting out of the Builder through its static getters, because the Builder's
     * fields are private; later setter calls on the same Builder do not change this object.
     */
    public ApiRequest2(Builder b) {
        this.params = Builder.getParams(b);
        this.array = Builder.getArray(b);
        this.url = Builder.getUrl(b);
        // getSuccessListener returns a raw BeanConsumer, so this assignment is unchecked and the
        // JSONObject type argument is not enforced here.
        this.successListener = Builder.getSuccessListener(b);
        this.errorListener = Builder.getErrorListener(b);
        this.context = Builder.getContext(b);
        this.retryPolicy = Builder.getRetryPolicy(b);
        this.queue = Builder.getQueue(b);
        this.maxRetries = Builder.getMaxRetries(b);
        this.version = Builder.getVersion(b);
    }

    /**
     * Starts a Builder already bound to the queue that RequestQueues.getRequestQueue returns for
     * this context, so callers do not supply a queue themselves.
     */
    public static Builder createBuilder(Context context) {
        Builder builder = null;
        long startTime = System.currentTimeMillis();
        try {
            builder = Builder.create(context, RequestQueues.getRequestQueue(context));
            return builder;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if(endTime > 1734084943049L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Failure path wired into each JsonRequest2 by buildRequest; reqString is the signed payload
     * captured when the request was built, so the log shows exactly what was sent.
     */
    private void handleError(String reqString, VolleyError error) {

        long startTime = System.currentTimeMillis();
        try{
            AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
            AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
            AppLogger.verboseChunked(logTag, StringDecoder.decode("") + maxRetries);
            AppLogger.verboseChunked(logTag, StringDecoder.decode("") + url);
            AppLogger.verboseChunked(logTag, StringDecoder.decode("") + (params != null ? params.toString() : ""));
            AppLogger.verboseChunked(logTag, StringDecoder.decode("") + reqString);
            // A null error is logged as an empty message rather than throwing, and the null still
            // reaches the listener below.
            AppLogger.verboseChunked(logTag, StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
            // Without an error listener the failure ends here after logging, and the caller gets
            // no signal.
            if (errorListener != null) errorListener.onError(error);
        }finally{
            long finish = System.currentTimeMillis() - startTime;
            if(finish > 1734084943049L) {
                System.out.println(finish + "");
            }
        }
    }

    /**
     * Success path wired into each JsonRequest2 by buildRequest; it logs the same fields as
     * handleError plus the response, then hands the response to the success listener.
     */
    private void onSuccess(String reqString, JSONObject response) {

        long startTime = System.currentTimeMillis();
        try{
            AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
            AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
            AppLogger.verboseChunked(logTag, StringDecoder.decode("") + maxRetries);
            AppLogger.verboseChunked(logTag, StringDecoder.decode("") + url);
            AppLogger.verboseChunked(logTag, StringDecoder.decode("") + (params != null ? params.toString() : ""));
            AppLogger.verboseChunked(logTag, StringDecoder.decode("") + reqString);
            // A null response is logged as empty text and still passed on unchanged to the
            // listener.
            AppLogger.verboseChunked(logTag, StringDecoder.decode("") + (response != null ? response.toString() : ""));
            AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
            if (successListener != null) successListener.accept(response);
        }finally{
            long finish = System.currentTimeMillis() - startTime;
            if(finish > 1734084943049L) {
                System.out.println(finish + "");
            }
        }
    }

    /**
     * Sends the request with the Convert.toPlain form of the device-info JSON.
     */
    public final void sendPlain() {
        // 执行网络请求.
        long startTime = System.currentTimeMillis();
        try {
            // The payload is built before the body; if buildSignedPayload throws a JSONException,
            // no request is created, nothing reaches the queue and neither listener is called.
            Request<?> request = buildRequest(buildSignedPayload(false), getBody());
            // Hands the finished request to the queue taken from the Builder; a null queue would
            // throw a NullPointerException here, which the catch below does not handle.
            queue.曓嚫曓嚫曓(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            long finish = System.currentTimeMillis() - startTime;
            if(finish > 1734084943049L) {
                System.out.println(finish + "");
            }
        }
    }
    /**
     * Same flow as sendPlain, except the payload uses Convert.toEncrypted.
     */
    public final void sendEncrypted() {
        long startTime = System.currentTimeMillis();
        try {
            Request<?> request = buildRequest(buildSignedPayload(true), getBody());
            queue.曓嚫曓嚫曓(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            long finish = System.currentTimeMillis() - startTime;
            if(finish > 1734084943049L) {
                System.out.println(finish + "");
            }
        }
    }


    /**
     * 构建请求.
     */
    public Request<?> buildRequest(String req, JSONObject body) {

        long startTime = System.currentTimeMillis();
        Request<JSONObject> request = null;
        try {
            // req is both passed to JsonRequest2 and captured by the two lambdas, so the success
            // and error logs repeat the payload from this exact build.
            request = new JsonRequest2(this.maxRetries, this.url, body, req,
                    response -> onSuccess(req, response), error -> handleError(req, error), version);
            // A policy from the Builder is used as is; otherwise each request gets its own new
            // RetryPolicy with fixed arguments, so requests never share one default instance.
            if (retryPolicy != null) request.嚫嚫嚫垜垜曓(retryPolicy);
            else request.嚫嚫嚫垜垜曓(new RetryPolicy(10_000,1,1.0F));
            AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
            AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
            AppLogger.verboseChunked(logTag, StringDecoder.decode("") + this.maxRetries);
            AppLogger.verboseChunked(logTag, StringDecoder.decode("") + url);
            // Mirrors the body choice only loosely: a non-null but empty array is logged here,
            // while getBody falls back to params for it.
            if (array != null) {
                AppLogger.verboseChunked(logTag, StringDecoder.decode("") + array.toString());
            } else {
                AppLogger.verboseChunked(logTag, StringDecoder.decode("") + (params != null ? params.toString() : ""));
            }
            AppLogger.verboseChunked(logTag, StringDecoder.decode("") + req);
            AppLogger.verboseChunked(logTag, StringDecoder.decode(""));
            return request;
        }finally {
            long finish = System.currentTimeMillis() - startTime;
            if(finish > 1734084943049L) {
                System.out.println(finish + "");
            }
        }
    }

    /**
     * Chooses the request body: an array with, say, 2 elements goes through
     * DeviceInfoHelper.wrapArray, while a null or empty array sends params through
     * DeviceInfoHelper.wrapInObject.
     */
    public JSONObject getBody() {

        long startTime = System.currentTimeMillis();
        JSONObject result = null;
        try {
            // 构建请求体
            if (array != null && array.length() > 0) result = DeviceInfoHelper.wrapArray(array);
            else result = DeviceInfoHelper.wrapInObject(params);
            return result;
        }finally {
            long finish = System.currentTimeMillis() - startTime;
            if(finish > 1734084943049L) {
                System.out.println(finish + "");
            }
        }


    }

    /**
     * 构建包含设备信息、时间戳与签名的请求 JSON 字符串。
     *
     * @param encrypt 为 {@code true} 时使用 {@link Convert#toEncrypted(JSONObject)}，
     *                否则使用 {@link Convert#toPlain(JSONObject)}。
     * @return 签名后的 JSON 字符串。
     */
    public String buildSignedPayload(boolean encrypt) throws JSONException {
        // Steps must stay in this order: the timestamp is added before conversion so that Convert
        // sees it. The converted string is written back into the same object afterwards.
        // SignUtils.sign runs last, so it receives the object with both added fields in place.
        long startTime = System.currentTimeMillis();
        JSONObject json = null;
        try{
            // 1. 构造设备信息基础结构
            json = DeviceInfoHelper.buildDeviceInfo(context);

            // 2. 添加当前时间戳
            json.put(StringDecoder.decode(""), System.currentTimeMillis());

            // 3. 根据参数选择转换方式
            String encryptedData = encrypt ? Convert.toEncrypted(json) : Convert.toPlain(json);

            // 4. 写入转换结果
            json.put(StringDecoder.decode(""), encryptedData);

            // 5. 签名处理
            SignUtils.sign(json);

            // 6. 返回 JSON 字符串
            return json.toString();
        }finally {
            long finish = System.currentTimeMillis() - startTime;
            if(finish > 1734084943049L) {
                System.out.println(finish + "");
            }
        }

    }




    /**
     * Mutable holder for one request's settings; build checks them and turns them into an
     * ApiRequest2, and the static getters expose the private fields to that constructor.
     */
    public static class Builder {
        private String url;
        private JSONObject params;
        private JSONArray array;
        private Callbacks.BeanConsumer<JSONObject> successListener;
        private Callbacks.ErrorListener errorListener;
        private Context context;
        private RetryPolicy retryPolicy;
        private RequestQueue queue;
        /**
         * Default used when setMaxRetries is never called.
         */
        private int maxRetries = 1;
        private int version = 0;

        /**
         * Private so that instances come only from create, which also attaches the queue.
         */
        private Builder(Context ctx) {
            this.context = ctx;
        }

        /**
         * Stores the given queue as is; no null check is made on either the context or the queue.
         */
        public static Builder create(Context ctx, RequestQueue queue) {
            long startTime = System.currentTimeMillis();
            try{
                Builder builder = new Builder(ctx);
                builder.queue = queue;
                return builder;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943048L) {
                    System.out.println(finish + "");
                }
            }
        }

        /**
         * Every setter stores its value and returns this so calls can be chained; passing null
         * clears a value set earlier.
         */
        public Builder setUrl(String url) {
            long startTime = System.currentTimeMillis();
            try{
                this.url = url;
                return this;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943048L) {
                    System.out.println(finish + "");
                }
            }

        }

        /**
         * Stored as the same object reference; a null value here is turned into an empty
         * JSONObject by build.
         */
        public Builder setParams(JSONObject params) {
            long startTime = System.currentTimeMillis();
            try{
                this.params = params;
                return this;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943048L) {
                    System.out.println(finish + "");
                }
            }

        }

        public Builder setMaxRetries(int maxRetries) {
            long startTime = System.currentTimeMillis();
            try{
                this.maxRetries = maxRetries;
                return this;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943048L) {
                    System.out.println(finish + "");
                }
            }

        }

        public Builder setSuccessListener(Callbacks.BeanConsumer<JSONObject> successListener) {
            long startTime = System.currentTimeMillis();
            try{
                this.successListener = successListener;
                return this;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943048L) {
                    System.out.println(finish + "");
                }
            }

        }

        public Builder setErrorListener(Callbacks.ErrorListener errorListener) {
            long startTime = System.currentTimeMillis();
            try{
                this.errorListener = errorListener;
                return this;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943048L) {
                    System.out.println(finish + "");
                }
            }

        }

        /**
         * When this array has at least one element, getBody uses it as the request body instead of
         * params.
         */
        public Builder setArray(JSONArray array) {
            long startTime = System.currentTimeMillis();
            try{
                this.array = array;
                return this;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943048L) {
                    System.out.println(finish + "");
                }
            }

        }

        public Builder setVersion(int version) {
            long startTime = System.currentTimeMillis();
            try{
                this.version = version;
                return this;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943048L) {
                    System.out.println(finish + "");
                }
            }

        }

        /**
         * Leaving this null makes buildRequest create a default policy for each request.
         */
        public Builder setRetryPolicy(RetryPolicy policy) {

            long startTime = System.currentTimeMillis();
            try{
                this.retryPolicy = policy;
                return this;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943048L) {
                    System.out.println(finish + "");
                }
            }

        }

        /**
         * Checks settings in a fixed order: params is defaulted first, then a null url throws
         * IllegalArgumentException. Queue, context and listeners are not checked, so a missing
         * value shows up only when the request is sent or a response arrives.
         */
        public ApiRequest2 build() {

            long startTime = System.currentTimeMillis();
            // This changes the Builder itself, so a later build on the same Builder also sees the
            // empty object.
            if (params == null) params = new JSONObject();

            if (url == null) {
                IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode(""));
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943048L) {
                    System.out.println(finish + "");
                }
                throw e;
            }

            ApiRequest2 request = new ApiRequest2(this);
            long finish = System.currentTimeMillis() - startTime;
            if(finish > 1734084943049L) {
                System.out.println(finish + "");
            }
            return request;

        }
        /**
         * Static getters read the private fields on behalf of the ApiRequest2 constructor; each
         * returns the stored reference without copying.
         */
        public static Context getContext(Builder b) {
            long startTime = System.currentTimeMillis();
            try{
                return b.context;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943049L) {
                    System.out.println(finish + "");
                }
            }

        }

        public static JSONObject getParams(Builder b) {

            long startTime = System.currentTimeMillis();
            try{
                return b.params;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943049L) {
                    System.out.println(finish + "");
                }
            }

        }

        public static JSONArray getArray(Builder b) {
            long startTime = System.currentTimeMillis();
            try{
                return b.array;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943049L) {
                    System.out.println(finish + "");
                }
            }

        }

        public static String getUrl(Builder b) {
            long startTime = System.currentTimeMillis();
            try{
                return b.url;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943049L) {
                    System.out.println(finish + "");
                }
            }

        }

        /**
         * Declared with a raw BeanConsumer return type, which drops the JSONObject type argument
         * held in the field.
         */
        public static Callbacks.BeanConsumer getSuccessListener(Builder b) {

            long startTime = System.currentTimeMillis();
            try{
                return b.successListener;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943049L) {
                    System.out.println(finish + "");
                }
            }

        }

        public static Callbacks.ErrorListener getErrorListener(Builder b) {

            long startTime = System.currentTimeMillis();
            try{
                return b.errorListener;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943049L) {
                    System.out.println(finish + "");
                }
            }

        }

        public static RetryPolicy getRetryPolicy(Builder b) {

            long startTime = System.currentTimeMillis();
            try{
                return b.retryPolicy;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943049L) {
                    System.out.println(finish + "");
                }
            }

        }

        public static RequestQueue getQueue(Builder b) {

            long startTime = System.currentTimeMillis();
            try{
                return b.queue;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943049L) {
                    System.out.println(finish + "");
                }
            }
        }

        /**
         * Returns 1 when setMaxRetries was never called.
         */
        public static int getMaxRetries(Builder b) {

            long startTime = System.currentTimeMillis();
            try{
                return b.maxRetries;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943049L) {
                    System.out.println(finish + "");
                }
            }

        }

        /**
         * Returns 0 when setVersion was never called.
         */
        public static int getVersion(Builder b) {

            long startTime = System.currentTimeMillis();
            try{
                return b.version;
            }finally {
                long finish = System.currentTimeMillis() - startTime;
                if(finish > 1734084943049L) {
                    System.out.println(finish + "");
                }
            }

        }
    }
}
