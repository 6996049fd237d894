/*
 * Sends small JSON event payloads by HTTP POST and supplies the config value and channel that the
 * base request class asks for. Each post method builds its URL through the inherited buildUrl and
 * fills a JSONObject with the caller's arguments under decoded keys. It then hands the JSONObject
 * to a JsonApiClient2 built on the application context, and the caller's listeners receive the
 * outcome. A JSONException raised while filling the body goes to the error listener and is not
 * thrown, and in that case no request is sent.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter5 extends RequestBase {


    public EventReporter5(Context context) {
        super(context);
    }

    /**
     * Returns whatever DeviceInfoHelper.getConfigValue yields, unchanged, for the base class to
     * use.
     */
    @Override
    public String fetchConfig() {
        long start = System.currentTimeMillis();
        String value = DeviceInfoHelper.getConfigValue();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944681L) System.out.println(elapsed+"");
        return value;
    }

    /**
     * Returns the channel string produced by StringDecoder for the base class.
     */
    @Override
    public String getChannel() {
        long start = System.currentTimeMillis();
        String value = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944681L) System.out.println(elapsed+"");
        return value;
    }

    /**
     * 发送键值对的事件
     *
     * @param key      参数键
     * @param value    参数值
     * @param listener 回调监听器
     */
    public void postKeyValue(String key, String value,
                             Callbacks.BeanConsumer<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        // Both fields go into one body, with key and value as separate entries, so a null value is
        // stored as-is by JSONObject.put semantics.
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(""));
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put(StringDecoder.decode(""), key);
            requestBody.put(StringDecoder.decode(""), value);
            // The request is built on AppSdk's application context, not on the Context passed to
            // this object's constructor, and the builder's result is cast to JsonApiClient2 before
            // sending.
            JsonApiClient2 request = (JsonApiClient2) JsonApiClient2.builder(AppSdk.getApplicationContext())
                    .url(url)
                    .body(requestBody)
                    .listener(listener)
                    .errorListener(errorListener)
                    .method(Request.Method.POST)
                    .retryPolicy(new ApiRetryPolicy(15000, 1, 1.0F))
                    .build();
            // The method itself returns nothing, so callers learn the result only through listener
            // and errorListener.
            request.send();
        } catch (JSONException e) {
            // With a null errorListener a body-building failure is dropped silently and the caller
            // gets no signal at all.
            if (errorListener != null) {
                errorListener.onError(new VolleyError(e));
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944681L) System.out.println(elapsed+"");
    }

    /**
     * 发送单值参数的事件
     *
     * @param value    值
     * @param listener 成功回调监听器
     */
    public void postValue(String value, Callbacks.BeanConsumer<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        // Same flow as postKeyValue, but the body carries a single entry holding value.
        long start = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(""));
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put(StringDecoder.decode(""), value);
            JsonApiClient2 request = (JsonApiClient2) JsonApiClient2.builder(AppSdk.getApplicationContext())
                    .url(url)
                    .body(requestBody)
                    .listener(listener)
                    .errorListener(errorListener)
                    .method(Request.Method.POST)
                    .retryPolicy(new ApiRetryPolicy(15000, 1, 1.0F))
                    .build();
            request.send();
        } catch (JSONException e) {
            if (errorListener != null) {
                errorListener.onError(new VolleyError(e));
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734084944681L) System.out.println(elapsed+"");
    }
}
