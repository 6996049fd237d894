/*
 * Sends a protobuf message through Volley and decodes the reply bytes into a message of the
 * caller's response type. newBuilder creates a Builder that holds a prototype, setMessage and
 * setRaw configure it, and build produces a ProtobufRequest that copies those settings.
 * buildRequest wraps them in a ProtobufByteRequest, whose getBody serializes the outgoing message
 * and whose deliverResponse decodes the reply. The reply is decoded either directly into the
 * prototype's type or by first unwrapping a NetProtobuf.Response envelope and checking its code.
 * Decoded messages and errors return through handleResponse and handleError to the inherited
 * jsonListener and errorListener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * T fixes the prototype's type, and so the type of every decoded response message handed back to
 * the caller.
 */
public class ProtobufRequest<T extends Message> extends BaseRequest<ProtobufRequest<T>, T> {

    /**
     * Outgoing payload, serialized by ProtobufByteRequest.getBody and printed as JSON in each log
     * block; when it is null the request carries no body.
     */
    private final Message message;

    /**
     * Used only as a factory: its newBuilderForType() supplies the empty builder that the reply
     * bytes are merged into, so its own field values never reach the result.
     */
    private final T prototype;

    /**
     * True decodes the whole reply straight into T; false first reads it as a NetProtobuf.Response
     * envelope whose code decides between success and error.
     */
    private boolean rawResponse;

    public static class Builder<T extends Message> extends BaseBuilder {

        private T prototype;
        private Message message;

        /**
         * Envelope mode is the default unless setRaw is called.
         */
        private boolean raw = false;

        private Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }


        /**
         * Static entry used by newBuilder; it takes a raw Builder and a plain Message, so the
         * compiler does not check that the prototype matches the Builder's T.
         */
        public static Builder setPrototype(Builder builder, Message prototype) {
            long startTime = System.currentTimeMillis();
            Builder result = builder.applyPrototype(prototype);
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943065L) {
                System.out.println(diff + "");
            }
            return result;
        }

        /**
         * Read once by the ProtobufRequest constructor, so later changes to the Builder do not
         * affect a request that was already built.
         */
        public static boolean isRaw(Builder builder) {
            long startTime = System.currentTimeMillis();
            boolean result = builder.raw;
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943065L) {
                System.out.println(diff + "");
            }
            return result;
        }

        /**
         * Returned untyped; the ProtobufRequest constructor casts it back to T without a runtime
         * check.
         */
        public static Message getPrototype(Builder builder) {
            long startTime = System.currentTimeMillis();
            Message result = builder.prototype;
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943065L) {
                System.out.println(diff + "");
            }
            return result;
        }

        public static Message getMessage(Builder builder) {
            long startTime = System.currentTimeMillis();
            Message result = builder.message;
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943065L) {
                System.out.println(diff + "");
            }
            return result;
        }

        /**
         * The flag can only be switched on; a Builder has no way to return to envelope mode.
         */
        public Builder<T> setRaw() {
            long startTime = System.currentTimeMillis();
            this.raw = true;
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943065L) {
                System.out.println(diff + "");
            }
            return this;
        }

        private Builder<T> applyPrototype(T prototype) {
            long startTime = System.currentTimeMillis();
            this.prototype = prototype;
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943065L) {
                System.out.println(diff + "");
            }
            return this;
        }

        /**
         * params is defaulted to an empty JSONObject, but requestBody is not: setMessage does not
         * set it, so it must already be non-null or this throws IllegalArgumentException and no
         * request is created.
         */
        public ProtobufRequest<T> build() {
            long startTime = System.currentTimeMillis();
            if (params == null) {
                params = new JSONObject();
            }
            if (requestBody == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1734084943065L) {
                    System.out.println(diff + "");
                }
                throw exception;
            }
            ProtobufRequest<T> request = new ProtobufRequest<>(this);
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943065L) {
                System.out.println(diff + "");
            }
            return request;
        }

        /**
         * The request type M is independent of T because the outgoing and reply messages are
         * usually different protobuf types.
         */
        public <M extends Message> Builder<T> setMessage(M message) {
            long startTime = System.currentTimeMillis();
            this.message = message;
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943065L) {
                System.out.println(diff + "");
            }
            return this;
        }

        /**
         * Delegates to build so callers going through the BaseBuilder type get the same
         * requestBody check.
         */
        @Override
        public BaseRequest buildRequest() {
            long startTime = System.currentTimeMillis();
            ProtobufRequest<T> request = build();
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943065L) {
                System.out.println(diff + "");
            }
            return request;
        }

    }

    /**
     * Copies the Builder's message, prototype and raw flag into final fields through the Builder's
     * static accessors, after the super constructor takes the shared settings.
     */
    public ProtobufRequest(Builder<T> builder) {
        super(builder);
        this.message = Builder.getMessage(builder);
        this.prototype = (T) Builder.getPrototype(builder);
        this.rawResponse = Builder.isRaw(builder);
        // The flags field is reset to 0 for every protobuf request, whatever the Builder held.
        this.flags = 0;
    }

    @Override
    public Request<?> buildRequest(String key, JSONObject logJson) {
        long startTime = System.currentTimeMillis();
        // key is passed in the contentType slot, so a non-empty key becomes the value of the
        // single header built in getHeaders; both callbacks also receive it for logging.
        Request<?> request = new ProtobufByteRequest<>(method, url, key, message, prototype, rawResponse,
                msg -> handleResponse(key, msg), msg -> handleError(key, msg));
        // A retry policy set on the Builder wins; otherwise a fallback RetryConfig built from
        // 10000, 1 and 1f is attached.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new RetryConfig(10000, 1, 1f));
        }
        // Nothing is formatted unless logging is enabled, so JsonFormat conversion costs nothing
        // in that case.
        if (LogUtils.isEnable()) {
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // The inherited requestBody is logged when present; otherwise the protobuf message is
            // logged as JSON, or an empty string when it is null.
            if (requestBody != null) {
                LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + requestBody.toString());
            } else {
                LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + (message != null ? JsonFormat.printToString(message) : ""));
            }
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + key);
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1734084943066L) {
            System.out.println(diff + "");
        }
        return request;
    }

    /**
     * Called by the ProtobufByteRequest success lambda with the decoded message; it logs the
     * exchange and then forwards the message unchanged.
     */
    private void handleResponse(String key, @Nullable Message response) {
        long startTime = System.currentTimeMillis();
        if (LogUtils.isEnable()) {
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + url);
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + (message != null ? JsonFormat.printToString(message) : ""));
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + key);
            // The response is printed as JSON only when it is non-null and its simple class name
            // differs from both decoded names; otherwise a fixed line is logged instead.
            if (response != null && !response.getClass().getSimpleName().equals(StringDecoder.decode("")) && !response.getClass().getSimpleName().equals(StringDecoder.decode("")))
                LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(response));
            else {
                LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // With no jsonListener the decoded message is dropped after logging.
        if (jsonListener != null) {
            jsonListener.onResponse(response);
        }
        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1734084943067L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Receives Volley failures, server errors built from a non-zero envelope code, and ParseErrors
     * from decoding, and forwards each to errorListener if one is set.
     */
    private void handleError(String key, @Nullable VolleyError error) {
        long startTime = System.currentTimeMillis();
        if (LogUtils.isEnable()) {
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + url);
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + (message != null ? JsonFormat.printToString(message) : ""));
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + key);
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            LogUtils.verboseChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1734084943067L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Volley request whose network stage keeps the reply as raw bytes; protobuf decoding happens
     * later, in deliverResponse, so decoding failures are reported through deliverError rather
     * than through parseNetworkResponse.
     */
    public static class ProtobufByteRequest<T extends Message> extends Request<byte[]> {

        public static final int DEFAULT_FLAGS = 0;

        /**
         * Guards the read of listener in parseAndDeliver; the listener itself is final and never
         * reassigned.
         */
        private final Object lock = new Object();

        private final ApiCallbacks.JsonListener<T> listener;
        private final String contentType;

        private final MessageLite body;
        private final boolean rawResponse;
        private final T prototype;

        /**
         * errorListener goes to the Volley superclass, which delivers errors, while listener
         * receives only successfully decoded messages.
         */
        public ProtobufByteRequest(int method, String url, String contentType, MessageLite body,
                                   T prototype, boolean rawResponse, ApiCallbacks.JsonListener<T> listener,
                                   @Nullable ApiCallbacks.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.contentType = contentType;
            this.body = body;
            this.listener = listener;
            this.prototype = prototype;
            this.rawResponse = rawResponse;
        }


        /**
         * Performs no decoding: it wraps response.data with cache headers parsed from the
         * response, and turns any exception during that step into a ParseError.
         */
        @Override
        public ApiCallbacks<byte[]> parseNetworkResponse(NetworkResponse response) {

            long startTime = System.currentTimeMillis();
            try {
                ApiCallbacks<byte[]> result = ApiCallbacks.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1734084943066L) {
                    System.out.println(diff + "");
                }
                return result;
            } catch (Exception e) {
                ApiCallbacks<byte[]> result = ApiCallbacks.error(new ParseError(e));
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1734084943066L) {
                    System.out.println(diff + "");
                }
                return result;
            }
        }

        /**
         * Returns one fixed decoded string for every request, whatever the message type.
         */
        @Override
        public String getBodyContentType() {
            long startTime = System.currentTimeMillis();
            String result = StringDecoder.decode("");
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943066L) {
                System.out.println(diff + "");
            }
            return result;
        }

        /**
         * Decodes delivered bytes and routes them to parseAndDeliver or deliverError; any
         * Throwable, including protobuf parse failures, ends up as a ParseError.
         */
        @SuppressWarnings({"unchecked", "VisibleForTests"})
        public void handleResponseBytes(byte[] data) {
            long startTime = System.currentTimeMillis();
            try {
                // Raw mode copies the bytes into a ByteString and merges them into T directly,
                // skipping the envelope and its code check.
                if (rawResponse) {
                    parseAndDeliver(ByteString.copyFrom(data));
                    long endTime = System.currentTimeMillis();
                    long diff = endTime - startTime;
                    if (diff > 1734084943066L) {
                        System.out.println(diff + "");
                    }
                    return;
                }
                NetProtobuf.Response resp = NetProtobuf.Response.parseFrom(data);
                if (LogUtils.isEnable()) {
                    // split counts whole thousands of data bytes; 8500 bytes gives 8, above 7, so
                    // only the count is logged, while 7999 bytes gives 7 and the full envelope is
                    // printed as JSON.
                    int split = resp.getData().size() / 1000;
                    if (split > 7) {
                        LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + split + StringDecoder.decode(""));
                    } else {
                        LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(resp));
                    }
                }
                // Code 0 means success: only the envelope's data field is decoded into T, and code
                // and msg are discarded.
                if (resp.getCode() == 0) {
                    parseAndDeliver(resp.getData());
                } else {
                    // Any other code becomes a YGServerError carrying the envelope's code and msg,
                    // and no decoding of data is attempted.
                    YGServerError error = new YGServerError();
                    error.setErrorCode(resp.getCode());
                    error.setMessage(resp.getMsg());
                    deliverError(error);
                }
            } catch (Throwable e) {
                if (LogUtils.isEnable()) {
                    e.printStackTrace();
                }
                ParseError parseError = new ParseError(e);
                // Copying the stack trace makes the ParseError point at the code that failed to
                // parse rather than at this handler.
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943066L) {
                System.out.println(diff + "");
            }
        }

        /**
         * Serializes the outgoing message on each call; with no message Volley receives null and
         * sends no body.
         */
        @Override
        public byte[] getBody() {
            long startTime = System.currentTimeMillis();
            if (body != null) {
                byte[] result = body.toByteArray();
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1734084943066L) {
                    System.out.println(diff + "");
                }
                return result;
            }
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943066L) {
                System.out.println(diff + "");
            }
            return null;
        }

        /**
         * A non-empty contentType replaces the superclass headers with a fresh map holding only
         * one entry; an empty or null value falls back to super.getHeaders().
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long startTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(contentType)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), contentType);
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1734084943066L) {
                    System.out.println(diff + "");
                }
                return headers;
            }
            Map<String, String> result = super.getHeaders();
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943066L) {
                System.out.println(diff + "");
            }
            return result;
        }

        /**
         * Volley calls this with the bytes kept by parseNetworkResponse; all decoding and error
         * routing happen inside handleResponseBytes.
         */
        @Override
        public void deliverResponse(byte[] response) {
            long startTime = System.currentTimeMillis();
            handleResponseBytes(response);
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943066L) {
                System.out.println(diff + "");
            }
        }

        /**
         * Merges data into a new builder of the prototype's type and hands the built message to
         * the listener; parse failures propagate to handleResponseBytes.
         */
        @SuppressWarnings("unchecked")
        private void parseAndDeliver(ByteString data) throws InvalidProtocolBufferException {
            long startTime = System.currentTimeMillis();
            // With a null listener nothing is decoded, so malformed bytes go unnoticed rather than
            // producing an error.
            if (null != listener) {
                ApiCallbacks.JsonListener<T> currentListener;
                // The listener reference is read under the lock, but the callback runs after the
                // lock is released, so a slow listener does not hold it.
                synchronized (lock) {
                    currentListener = listener;
                }
                // build() throws if the message type has required fields that the bytes left
                // unset; that Throwable is caught in handleResponseBytes.
                currentListener.onResponse((T) prototype.newBuilderForType()
                        .mergeFrom(data)
                        .build());
            }
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1734084943066L) {
                System.out.println(diff + "");
            }
        }

    }

    /**
     * Each call creates its own Builder with a request queue from RequestQueueFactory and sets the
     * prototype on it; callers still need setMessage and a request body before build.
     */
    public static <T extends Message> Builder<T> newBuilder(Context context, T prototype) {
        long startTime = System.currentTimeMillis();
        Builder result = Builder.setPrototype(new Builder<>(context, RequestQueueFactory.createRequestQueue(context)), prototype);
        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1734084943066L) {
            System.out.println(diff + "");
        }
        return result;
    }
}
