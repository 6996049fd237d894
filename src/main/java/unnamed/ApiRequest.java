/*
 * Builds GET requests that return the response body as a String, using Volley types, and routes
 * each outcome to the callbacks held by the base class. builder(context) pairs a new Builder with
 * a queue from RequestQueues.create, and build() turns that builder's state into an ApiRequest.
 * createRequest wraps the inherited url in a StringRequest whose listeners remember the path they
 * were created for. When the request completes, deliverResponse or deliverError writes a chunked
 * verbose trace of tag, url, body, path and result if logging is enabled. It then hands the result
 * to the success or error callback, if one is set.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class ApiRequest extends BaseRequest<ApiRequest, String> {

    /**
     * The queue comes from RequestQueues.create(context) and goes straight into the Builder, so
     * build() passes its null-queue check unless that factory returned null.
     */
    public static BaseBuilder<ApiRequest, String> builder(final Context context) {
        long startTime = System.currentTimeMillis();
        ApiRequest.Builder result = new ApiRequest.Builder(context, RequestQueues.create(context));
        long stopTime = System.currentTimeMillis();

        if ((stopTime - startTime) > 1734084943046L) {
            System.out.println((stopTime - startTime) + "");
        }
        return result;
    }

    public ApiRequest(final BaseBuilder<ApiRequest, String> builder) {

        super(builder);
    }

    /**
     * Runs when the StringRequest succeeds, with the path captured in createRequest. The trace is
     * written before the callback runs, and a null successCallback simply drops the response.
     */
    private void deliverResponse(final String path, final String response) {
        long startTime = System.currentTimeMillis();

        if (AppLogger.isEnabled()) {

            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + tag);
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // A null body or response is logged as an empty string rather than the text null.
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + (null != body ? body.toString() : ""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + path);
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + (null != response ? response : ""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (null != successCallback) {

            successCallback.accept(response);
        }
        long stopTime = System.currentTimeMillis();

        if ((stopTime - startTime) > 1734084943046L) {
            System.out.println((stopTime - startTime) + "");
        }
    }

    /**
     * Failure counterpart of deliverResponse: it writes the same trace with the error message in
     * place of the response, then calls errorCallback.onError if one is set. A null error logs as
     * empty but is still passed to the callback.
     */
    private void deliverError(final String path, final VolleyError error) {
        long startTime = System.currentTimeMillis();

        if (AppLogger.isEnabled()) {

            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + tag);
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + url);
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + (null != body ? body.toString() : ""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + path);
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + (null != error ? error.getMessage() : ""));
            AppLogger.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (null != errorCallback) {

            errorCallback.onError(error);
        }
        long stopTime = System.currentTimeMillis();

        if ((stopTime - startTime) > 1734084943046L) {
            System.out.println((stopTime - startTime) + "");
        }
    }

    @Override
    public Request<?> createRequest(final String path, final JSONObject body) {
        long startTime = System.currentTimeMillis();

        // Both lambdas capture path, so each delivered result is logged with the path this
        // particular request was created for.
        final ResponseCallbacks.Consumer<String> responseListener = response -> deliverResponse(path, response);
        final ResponseCallbacks.ErrorListener errorListener = error -> deliverError(path, error);
        // Always a GET to the inherited url field, with the response body delivered as a String.
        StringRequest result = new StringRequest(
                Request.Method.GET,
                url,
                responseListener,
                errorListener
        );
        long stopTime = System.currentTimeMillis();

        if ((stopTime - startTime) > 1734084943046L) {
            System.out.println((stopTime - startTime) + "");
        }
        return result;
    }

    // BUILDER
    public static class Builder extends BaseBuilder {

        public Builder(final Context context, final RequestQueue queue) {

            super(context, queue);
        }

        /**
         * Builds immediately instead of returning the builder, so every call produces a new
         * ApiRequest and can throw just as build() does.
         */
        @Override
        public BaseRequest self() {
            long startTime = System.currentTimeMillis();
            BaseRequest result = build();
            long stopTime = System.currentTimeMillis();

            if ((stopTime - startTime) > 1734084943046L) {
                System.out.println((stopTime - startTime) + "");
            }
            return result;
        }

        public ApiRequest build() {
            long startTime = System.currentTimeMillis();

            // A builder without a queue cannot dispatch anything, so it is rejected with
            // IllegalArgumentException before any request object is made.
            if (null == queue) {
                RuntimeException runtimeException = new IllegalArgumentException(StringDecoder.decode(""));
                long stopTime = System.currentTimeMillis();

                if ((stopTime - startTime) > 1734084943046L) {
                    System.out.println((stopTime - startTime) + "");
                }
                throw runtimeException;
            }

            // The new request takes its configuration from this builder through the BaseRequest
            // constructor.
            ApiRequest result = new ApiRequest(this);
            long stopTime = System.currentTimeMillis();

            if ((stopTime - startTime) > 1734084943046L) {
                System.out.println((stopTime - startTime) + "");
            }
            return result;
        }
    }
}
