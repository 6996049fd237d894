/*
 * Builds a Volley request whose JSONObject result goes to a main listener and an optional cache
 * listener. A RequestBuilder collects settings into a Builder config plus the two listeners, and
 * build() passes them to the constructor, which wraps both listeners in the inherited
 * successListener. buildRequest creates the ResponseRequest and routes success to onSuccess and
 * failure to handleError. Each of those logs the request details before calling its stored
 * listener. getBody keeps the body it returns in the response field, and the cache listener later
 * receives that field.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Callbacks.BeanConsumer;
import unnamed.Callbacks.ErrorListener;

/**
 * Request to load json type response: JSONObject
 */
public final class JsonRequest extends ApiRequest2 {

    /**
     * Receives the object delivered by Volley; when null it is skipped without error.
     */
    private final BeanConsumer<JSONObject> listener;
    private final BeanConsumer<JSONObject> cacheListener;

    /**
     * Set only by getBody(); until that has run it is null, so the cache listener would receive
     * null.
     */
    private JSONObject response;

    /**
     * The builder's config goes to the superclass; only the two JSON listeners are read directly
     * from the builder here.
     */
    public JsonRequest(RequestBuilder builder) {
        super(builder.config);
        listener = builder.listener;
        cacheListener = builder.cacheListener;

        // Replaces the inherited successListener, so one call from onSuccess reaches both
        // listeners, the cache listener first and then the main listener.
        successListener = new BeanConsumer<JSONObject>() {

            @Override
            public void accept(JSONObject response) {
                // the cache listener gets the body last returned by getBody()
                if (cacheListener != null) {
                    cacheListener.accept(JsonRequest.this.response);
                }

                if (listener != null) listener.accept(response);
            }
        };
    }

    /**
     * Logs version, url, body (empty text when null), tag and the error message as chunked verbose
     * lines, then forwards the error unchanged to errorListener if one is set.
     */
    private void handleError(String tag, VolleyError error) {
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + version);
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + url);
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + ((body != null) ? body.toString() : ""));
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + tag);
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + ((error != null) ? error.getMessage() : ""));
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));

        if (errorListener != null) errorListener.onError(error);
    }

    /**
     * Logs the same details as handleError, with the response in place of the error message, then
     * passes the response to the successListener built in the constructor.
     */
    private void onSuccess(final String tag, final JSONObject response) {
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + version);
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + url);
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + ((body != null) ? body.toString() : ""));
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + tag);
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + ((response != null) ? response.toString() : ""));
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));

        if (successListener != null) successListener.accept(response);
    }

    @Override
    public Request<?> buildRequest(String tag, final JSONObject requestBody) {
        // Both callbacks capture the tag passed to this call rather than any stored value.
        Request<JSONObject> request = new ResponseRequest<JSONObject>(version, url, requestBody, tag,
                response -> onSuccess(tag, response),
                error -> handleError(tag, error),
                requestFlags);

        // An explicit retryPolicy takes precedence; otherwise the fallback uses the same arguments
        // that setTimeout(30000) would pass.
        if (retryPolicy != null) request.setRetryPolicy(retryPolicy);
        else request.setRetryPolicy(new DefaultRetryPolicy(30000,0,1.0f));

        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + version);
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + url);

        // When a JSON array was set, it is logged in place of the body.
        if (array != null) {
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + array.toString());
        } else {
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + ((body != null) ? body.toString() : ""));
        }

        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + tag);
        AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));

        return request;
    }

    @Override
    public JSONObject getBody() {
        // Keeps the superclass body before returning it, so a later success can hand that same
        // object to the cache listener.
        response = super.getBody();
        return response;
    }

    /**
     * Fluent builder: each setter returns this so calls can be chained before build().
     */
    public static class RequestBuilder {
        private final Builder config;
        private BeanConsumer<JSONObject> listener;
        private BeanConsumer<JSONObject> cacheListener;

        public RequestBuilder(Context context) {
            config = createBuilder(context);
        }

        public JsonRequest build() {
            return new JsonRequest(this);
        }

        /* SETTER */

        public RequestBuilder setErrorListener(ErrorListener listener) {
            config.setErrorListener(listener);
            return this;
        }

        public RequestBuilder setCacheListener(Callbacks.BeanConsumer<JSONObject> cacheListener) {
            this.cacheListener = cacheListener;
            return this;
        }

        public RequestBuilder setListener(Callbacks.BeanConsumer<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public RequestBuilder setParams(JSONObject params) {
            this.config.setParams(params);
            return this;
        }
        public RequestBuilder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            this.config.setRetryPolicy(retryPolicy);
            return this;
        }

        public RequestBuilder setTag(String tag) {
            // The tag is stored through config.setUrl.
            this.config.setUrl(tag);
            return this;
        }

        public RequestBuilder setJsonArray(JSONArray array) {
            this.config.setArray(array);
            return this;
        }

        public RequestBuilder setRetryCount(int retryCount) {
            // The count is stored through config.setVersion.
            this.config.setVersion(retryCount);
            return this;
        }

        public RequestBuilder setTimeout(int timeout) {
            // Uses the same config.setRetryPolicy call as setRetryPolicy, with arguments timeout,
            // 0 and 1.0f.
            this.config.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1.0f));
            return this;
        }
    }
}
