/*
 * Sends ad-related HTTP requests through the request builder inherited from RequestBase. Each
 * public method does the same steps: it passes an endpoint through encodeParam, attaches either no
 * body, a JSON object or a JSON array, wires the caller's success and error callbacks, and
 * executes the request. encodeParam combines the device IMEI, the channel from getChannel and the
 * URL, so every call carries those values. Results reach the caller only through the callbacks.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResponseCallbacks.BeanConsumer;
import unnamed.ResponseCallbacks.ErrorListener;

public class HttpRequestClient extends RequestBase {
  /**
   * The four endpoints are decoded once when the class loads and are shared by all instances.
   */
  private static final String reportUrl = StringDecoder.decode("");
  private static final String listUrl = StringDecoder.decode("");
  private static final String detailUrl = StringDecoder.decode("");
  private static final String batchUrl = StringDecoder.decode("");

  public HttpRequestClient(Context mContext) {
    super(mContext);
  }

  @Override
  public String encodeParam(String url) {
    // Every request URL passes through here, so changing the device or channel parameters changes
    // all four calls.
    return DeviceInfoHelper.concatWithTimestamp(DeviceInfoHelper.getImei(), getChannel(), url);
  }

  public void fetchList(BeanConsumer<JSONObject> callback, ErrorListener errorListener) {
    // fetchList and fetchDetail send no body and the same method code; only the endpoint differs.
    request().url(encodeParam(listUrl))
            .body(null).listener(callback)
            .errorListener(errorListener)
            .method(1)
            .build().execute();
  }

  public void fetchDetail(BeanConsumer<JSONObject> callback, ErrorListener errorListener) {
    request().url(encodeParam(detailUrl))
            .body(null)
            .listener(callback)
            .errorListener(errorListener)
            .method(1)
            .build().execute();
  }

  public void reportEvent(String eventType, String adId, String adType, String advertiser, BeanConsumer<JSONObject> callback, ErrorListener errorListener) {
    JSONObject obj = new JSONObject();
    // A failed put is only printed, and the request is still sent with whatever fields were added
    // before the failure.
    try {
      obj.put(StringDecoder.decode(""), eventType);
      obj.put(StringDecoder.decode(""), adId);
      obj.put(StringDecoder.decode(""), adType);
      obj.put(StringDecoder.decode(""), advertiser);
    } catch (Exception e) {
      e.printStackTrace();
    }
    request().url(encodeParam(reportUrl))
            .body(obj).listener(callback)
            .errorListener(errorListener)
            .method(1)
            .build().execute();
  }

  public void postBatchEvents(Map<String, String> data, BeanConsumer<JSONObject> callback, ErrorListener errorListener) {
      JSONArray eventData = new JSONArray();
      // Builds one JSON object per map entry, holding its key and value under two decoded field
      // names; an empty map sends an empty array.
      for (Map.Entry<String, String> entry : data.entrySet()) {
          JSONObject json = new JSONObject();
          try {
              json.put(StringDecoder.decode(""), entry.getKey());
              json.put(StringDecoder.decode(""), entry.getValue());
          } catch (JSONException e) {
              e.printStackTrace();
          }
          // The object is appended even if a put failed, so the array always has one element per
          // entry.
          eventData.put(json);
      }
    request().url(encodeParam(batchUrl))
            .jsonArray(eventData).listener(callback)
            .errorListener(errorListener)
            .method(1)
            .build().execute();
  }

  @Override
  public String getChannel() {
    // encodeParam uses this value as the channel.
    return StringDecoder.decode("");
  }
}
