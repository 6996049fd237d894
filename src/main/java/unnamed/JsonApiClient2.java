/*
 * Builds and runs JSON API calls over Volley: a builder checks its settings and makes a
 * JsonApiClient2, whose buildRequest wraps the parameters in a JsonApiRequest with per-tag success
 * and error callbacks and a retry policy. The request encodes the parameter JSON with
 * Convert.encode as its body, sends the tag (possibly with one key removed) as a single header,
 * and can decode the reply body. Replies go from parseNetworkResponse to deliverResponse and then
 * to handleResponse, which checks the envelope's code field against successCode. On success the
 * payload string goes on to the base delivery; otherwise a YGServerError or ParseError goes to
 * handleError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request wrapper whose result type is JSONObject; the builder's fields (method, url, body,
 * listener, tagListener, retryPolicy) are read from the inherited state.
 */
public final class JsonApiClient2 extends
        BaseRequest<JsonApiClient2, JSONObject> {

    public JsonApiClient2(BaseBuilder<JsonApiClient2, JSONObject> builder) {
        super(builder);
        // This sets successCode to 0, which equals DEFAULT_RESULT_CODE, replacing whatever the
        // base constructor left, so only a reply code of 0 counts as success.
        successCode = 0;
    }

    /**
     * Logs the request and its parsed reply in chunks when logging is on, then hands the
     * JSONObject to the builder-supplied listener; with no listener the reply is dropped.
     */
    private void onSuccess(String tag, JSONObject response) {
        long start = System.currentTimeMillis();


        if (AppLogger.isEnabled()) {
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + method);
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // A null body logs as an empty string, so logging never dereferences null.
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + (body != null ? body.toString() : ""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + tag);
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response.toString() : ""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (listener != null) {
            listener.onResponse(response);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084943057L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Mirrors onSuccess for failures, forwarding the VolleyError to the builder-supplied
     * tagListener, if one is set.
     */
    private void onError(String tag, VolleyError error) {
        long start = System.currentTimeMillis();


        if (AppLogger.isEnabled()) {
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + method);
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + url);
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + (body != null ? body.toString() : ""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + tag);
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (tagListener != null) {
            tagListener.onError(error);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084943057L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Makes a builder bound to the queue RequestQueues returns for this context; callers set its
     * fields and then call build().
     */
    public static BaseBuilder<JsonApiClient2, JSONObject> createBuilder(Context context) {
        long start = System.currentTimeMillis();


        JsonApiRequestBuilder jsonApiBuilder = new JsonApiRequestBuilder(context, RequestQueues.getQueue(context));

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084943057L) {
            System.out.println(elapsed + "");
        }
        return jsonApiBuilder;
    }

    @Override
    public Request<?> buildRequest(final String tag, JSONObject params) {

        long start = System.currentTimeMillis();


        // These locals shadow the listener and tagListener fields; they capture tag so each
        // callback knows its request, then defer to onSuccess and onError, which use the fields.
        Callbacks.BeanConsumer<JSONObject> listener = response -> onSuccess(tag, response);

        Callbacks.ErrorListener tagListener = error -> onError(tag, error);

        // params must not be null, because JsonApiRequest calls params.toString(); build() makes
        // sure of that by substituting an empty JSONObject.
        Request<String> jsonReq = new JsonApiRequest(method, url, params, tag,
                decodeBody, listener, tagListener, successCode);
        if (retryPolicy != null) {
            jsonReq.setRetryPolicy(retryPolicy);
        } else {
            // Without a builder-supplied policy, each request gets its own new RetryPolicy(10000,
            // 1, 1.0F), so requests never share a policy object.
            jsonReq.setRetryPolicy(new RetryPolicy(10000, 1, 1.0F));
        }
        if (AppLogger.isEnabled()) {
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + method);
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // requestData is logged in place of body when it is present.
            if (requestData != null) {
                AppLogger.verboseChunked(StringDecoder.decode(""),
                        StringDecoder.decode("") + requestData.toString());
            } else {
                AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + (body != null ? body.toString() : ""));
            }
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + tag);
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084943057L) {
            System.out.println(elapsed + "");
        }
        return jsonReq;
    }


    /**
     * Sends the encoded parameters and turns the server's envelope reply into a payload string or
     * an error.
     */
    public static class JsonApiRequest extends TextRequest {
        public static final int DEFAULT_RESULT_CODE = 0;
        private int successCode = DEFAULT_RESULT_CODE;
        /**
         * When true, parseNetworkResponse runs the reply bytes through Convert.decode before use.
         */
        private boolean decodeBody;

        /**
         * Header value sent by getHeaders: either the raw tag or the tag's JSON with one key
         * removed.
         */
        private String authToken;

        public JsonApiRequest(int method, String url, JSONObject params,
                              String tag, boolean decodeBody, Callbacks.BeanConsumer<JSONObject> listener,
                              Callbacks.ErrorListener tagListener, int successCode) {
            // Both the body and the log line below encode the same params.toString() text.
            super(method, url, Convert.encode(params.toString()),
                    response -> {

                        long start = System.currentTimeMillis();


                        // With no listener the reply string is discarded; text that is not a JSON
                        // object goes to tagListener wrapped in a VolleyError.
                        if (listener != null) {
                            try {
                                listener.onResponse(new JSONObject(response));
                            } catch (JSONException e) {
                                tagListener.onError(new VolleyError(e));
                            }
                        }

                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1734084943057L) {
                            System.out.println(elapsed + "");
                        }

                    }, tagListener);
            this.decodeBody = decodeBody;
            if (AppLogger.isEnabled()) {
                AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + Convert.encode(params.toString()));
            }
            this.successCode = successCode;
            authToken = tag;
            // when the tag is JSON, one key is stripped before it is sent as a header
            try {
                // A tag that is not JSON throws JSONException, which is ignored, so authToken
                // stays the raw tag; JSON without the key also stays as the original text, not
                // re-serialized.
                JSONObject json = new JSONObject(tag);
                if (json.has(StringDecoder.decode(""))) {
                    json.remove(StringDecoder.decode(""));
                    authToken = json.toString();
                }
            } catch (JSONException e) {
            }
        }

        @Override
        public Callbacks<String> parseNetworkResponse(NetworkResponse response) {

            long start = System.currentTimeMillis();


            Callbacks<String> retVal = null;
            try {
                String responseStr;
                if (decodeBody) {
                    responseStr = Convert.decode(new String(response.data));
                    if (response.data.length > 0 && responseStr == null) {
                        responseStr = new String(response.data);
                    }
                } else {
                    responseStr = new String(response.data);
                }

                retVal = Callbacks.success(responseStr,
                        HeaderParser.parseCharset(response));
            } catch (Exception e) {
                // Any failure here, such as null data, becomes a ParseError result in place of a
                // thrown exception.
                retVal = Callbacks.error(new ParseError(e));
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084943057L) {
                System.out.println(elapsed + "");
            }
            return retVal;
        }

        @Override
        public String getBodyContentType() {
            long start = System.currentTimeMillis();


            String s = StringDecoder.decode("");

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084943057L) {
                System.out.println(elapsed + "");
            }
            return s;
        }

        /**
         * Unwraps the envelope. Since org.json's optInt returns 0 for a missing key, a reply with
         * no code field counts as success while successCode is 0. For example, a reply whose code
         * equals 0 delivers its result field, while a reply with code 5 becomes a YGServerError
         * with code 5 and the description text.
         */
        public void handleResponse(String response) {

            long start = System.currentTimeMillis();


            AppLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + response);

            if (response == null) {
                // A null reply skips parsing and delivers a fixed fallback string.
                super.deliverResponse(StringDecoder.decode(""));

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734084943057L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            try {
                JSONObject json = new JSONObject(response);
                int code = json.optInt(StringDecoder.decode(""));
                if (code == successCode) {
                    String result = json.optString(StringDecoder.decode(""));

                    // An empty result, or one equal to the decoded marker, is replaced by the
                    // fixed fallback string, so the listener always gets text to parse.
                    if (result == null || StringDecoder.decode("").equals(result)
                            || "".equals(result)) {


                        super.deliverResponse(StringDecoder.decode(""));
                    } else {
                        super.deliverResponse(result);
                    }
                } else {
                    String desc = json.optString(StringDecoder.decode(""));
                    YGServerError error = new YGServerError();
                    error.setErrorCode(code);
                    error.setMessage(desc);
                    handleError(error);
                }
            } catch (Exception e) {
                if (AppLogger.isEnabled()) {
                    e.printStackTrace();
                }
                // Unparseable JSON becomes a ParseError that carries the original stack trace.
                ParseError err = new ParseError(e);
                err.setStackTrace(e.getStackTrace());
                handleError(err);
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084943057L) {
                System.out.println(elapsed + "");
            }
        }


        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {

            long start = System.currentTimeMillis();


            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> m = new HashMap<String, String>();
                m.put(StringDecoder.decode(""), authToken);

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734084943057L) {
                    System.out.println(elapsed + "");
                }
                return m;
            }
            Map<String, String> m = super.getHeaders();

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084943057L) {
                System.out.println(elapsed + "");
            }
            return m;
        }

        @Override
        public void deliverResponse(Object response) {

            long start = System.currentTimeMillis();


            handleResponse((String) response);

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084943057L) {
                System.out.println(elapsed + "");
            }
        }

    }

    /**
     * Raw-typed builder whose inherited params, tag and other fields set up the client.
     */
    public static class JsonApiRequestBuilder extends BaseBuilder {

        public JsonApiRequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * Fills in empty params and rejects a null tag with IllegalArgumentException before any
         * client is made, since the tag becomes the header and the callback label.
         */
        public JsonApiClient2 build() {

            long start = System.currentTimeMillis();


            if (params == null) {
                params = new JSONObject();
            }

            if (tag == null) {
                IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734084943056L) {
                    System.out.println(elapsed + "");
                }
                throw e;
            }
            JsonApiClient2 client = new JsonApiClient2(this);

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084943056L) {
                System.out.println(elapsed + "");
            }
            return client;
        }

        @Override
        public BaseRequest createBaseRequest() {

            long start = System.currentTimeMillis();


            BaseRequest baseRequest = build();

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734084943056L) {
                System.out.println(elapsed + "");
            }
            return baseRequest;
        }
    }

}
