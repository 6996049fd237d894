/*
 * Sends ad-configuration requests over the network, one as a Protocol Buffers message and four as
 * JSON bodies, each to an address that getSignature builds from DeviceInfoHelper's Android ID,
 * getRequestUrl and a per-call part picked by AppSdk's test-mode flag. The protobuf path also
 * reads and updates shared state in PositionCacheStore and PositionStatistics, so one call can
 * change what the next call for the same position or type sends. Responses go to the supplied
 * success and error callbacks, and each method times itself with System.currentTimeMillis.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

/** Retrieves advertisement configurations from a designated endpoint. */
public class AdConfigRequester extends RequestBase {

  private static final String decodedConstant = StringDecoder.decode("");

  public AdConfigRequester(Context context) {
    super(context);
  }

  /**
   * Fetches ad configuration for a specific position using Protocol Buffers. Includes caching logic
   * and device-specific parameters.
   *
   * @param request The ad loading request containing position details
   * @param onSuccess Callback for successful configuration parsing
   * @param onError Error handler
   */
  public void requestAdConfig(
      LoadRequest request,
      Callbacks.BeanConsumer<PositionConfigBean> onSuccess,
      Callbacks.ErrorListener onError) {
    long startTime = System.currentTimeMillis();

    // Determine appropriate configuration endpoint
    String configUrl =
        AppSdk.getConfig().isTestMode()
            ? getSignature(StringDecoder.decode(""))
            : getSignature(StringDecoder.decode(""));

    // Build protocol buffer request
    AdConfigProto.AdConfigRequest.Builder requestBuilder =
        AdConfigProto.AdConfigRequest.newBuilder()
            .setPosition(StringValueWrapper.wrap(request.getPositionId()))
            .setSessionId(StringValueWrapper.wrap(request.getSessionId()))
            .setRealtimeBid(true)
            .setNetworkType(
                StringValueWrapper.wrap(DeviceIdProvider.getDeviceId(AppSdk.getApplicationContext())))
            .setOperationCount((int) StrategyAlgorithm.getInstance().getOperationCount())
            .setRealTimeBidType(request.getRealTimeBidType());

    // Add previous strategy ID from cache if available
    if (PositionCacheStore.containsPositionId(request.getPositionId())) {
      // The previous strategy ID is sent only when PositionCacheStore already holds this position
      // ID; on a miss the field stays unset and the miss is written to the debug log instead.
      requestBuilder.setPreStgId(
          StringValueWrapper.wrap(PositionCacheStore.getStgId(request.getPositionId())));
    } else {
      AppLogger.debugChunked(
          StringDecoder.decode("") + request.getPositionId(),
          StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
    }

    // Enable bidding support if version requirements are met
    SourceTable.SourceInfo sourceInfo = SourceTable.getSourceInfo(StringDecoder.decode(""));
    // Bid support is switched on only when SourceTable knows the looked-up source and its version
    // is at least 220, so a null entry or a version of 219 leaves the flag unset.
    if (sourceInfo != null && sourceInfo.version >= 220) {
      requestBuilder.setBidSupport(true);
    }

    // Include additional request parameters
    if (request.getAdPositionType() > 0) {
      // Only a positive position type is sent; zero or a negative value leaves stgType unset.
      requestBuilder.setStgType(request.getAdPositionType());
    }
    // A null cache price or a null max-bid ECPM map is left out rather than set.
    if (request.getCachePrice() != null) {
      requestBuilder.setCachePrice(request.getCachePrice());
    }
    if (request.getMaxBidEcpmMap() != null) {
      requestBuilder.putAllMaxBidEcpmMap(request.getMaxBidEcpmMap());
    }
    if (AdPositionLoader.TimedAdCache.checkReady()) {
      // Custom tags are copied from TimedAdCache only once checkReady reports it ready.
      requestBuilder.putAllCustomTagMap(AdPositionLoader.TimedAdCache.getCacheMap());
    }

    // Track first-time requests for ad positions
    if (request.getStgType() > 0) {
      // The flag is read before markShown, so the first request for a given stgType sends 1 and
      // every later one sends 0; for example two calls with type 3 send 1 and then 0.
      requestBuilder.setFirstAdPositionType(
          !PositionStatistics.isShown(request.getStgType()) ? 1 : 0);
      PositionStatistics.markShown(request.getStgType());
    }
    // The first-session ID is taken from PositionCacheStore's cached ID on every request.
    requestBuilder.setFirstSessionId(StringValueWrapper.wrap(PositionCacheStore.getCachedId()));
    // Same first-time pattern per position ID; the mark is recorded here, before the request is
    // sent, so a position counts as seen even if this request later fails.
    int isFirstRequest = !PositionStatistics.isFirstShow(request.getPositionId()) ? 1 : 0;
    if (isFirstRequest != 0) {
      PositionStatistics.markFirstShow(request.getPositionId());
    }
    requestBuilder.setFirstAdPosId(isFirstRequest);

    // Apply retry policy based on configuration settings
    BackoffPolicy retryPolicy = null;
    // A retry policy is built only for positions that ConfigRepository reports as enabled;
    // otherwise null is passed to the request builder.
    if (ConfigRepository.getInstance().isPositionEnabled(request.getPositionId())) {
      AdConfig4 adConfig = PositionCacheStore.loadAdConfig();
      // The 5000 ms default holds unless a cached AdConfig4 exists with a positive timeoutMillis,
      // so a cached 3000 gives 3000 while 0 or a missing config keeps 5000.
      int timeout = 5000;
      if (adConfig != null && adConfig.timeoutMillis > 0) {
        timeout = adConfig.timeoutMillis;
      }
      retryPolicy = new BackoffPolicy(timeout, 0, 1.0F);
    }

    // Build and execute protocol buffer request
    ProtobufRequest<AdConfigProto.AdConfigResp> protoRequest =
        ProtobufRequest.newBuilder(
                AppSdk.getApplicationContext(), AdConfigProto.AdConfigResp.getDefaultInstance())
            .setRequestMessage(requestBuilder.build_3())
            .setUrl(configUrl)
            .setMethod(1)
            .setRetryPolicy(retryPolicy)
            .setSuccessListener(
                response -> {
                  long processStartTime = System.currentTimeMillis();
                  // onSuccess may be null; then the response is not parsed at all.
                  if (onSuccess != null) {
                    onSuccess.accept(AdConfigParser.parse(response));
                  }
                  long processingTime = System.currentTimeMillis() - processStartTime;
                  if (processingTime > 1734084944168L) {
                    System.out.println(processingTime + "");
                  }
                })
            .setErrorListener(onError)
            .build();
    // The request goes out with method 1, which is POST in Volley's Request.Method constants.
    protoRequest.execute();

    long totalTime = System.currentTimeMillis() - startTime;
    if (totalTime > 1734084944168L) {
      System.out.println(totalTime + "");
    }
  }

  /**
   * Sends a JSON request with position parameters.
   *
   * @param positionId Ad position identifier
   * @param sessionId Session identifier
   * @param onSuccess Success handler
   * @param onError Error handler
   */
  public void postWithParams(
      String positionId,
      String sessionId,
      Callbacks.BeanConsumer<JSONObject> onSuccess,
      Callbacks.ErrorListener onError) {
    long startTime = System.currentTimeMillis();

    // Select configuration endpoint based on environment
    String configUrl =
        AppSdk.getConfig().isTestMode()
            ? getSignature(StringDecoder.decode(""))
            : getSignature(StringDecoder.decode(""));

    // Building the JSON and the client sits in one try block, so a JSONException or any other
    // exception here is wrapped in a VolleyError and handed to onError, which therefore must not
    // be null.
    JSONObject requestParams = null;
    try {
      requestParams = new JSONObject();
      requestParams.put(StringDecoder.decode(""), positionId);
      requestParams.put(StringDecoder.decode(""), sessionId);
      requestParams.put(
          StringDecoder.decode(""), DeviceIdProvider.getDeviceId(AppSdk.getApplicationContext()));
      // Unlike the protobuf path, the operation count is put in without an int cast.
      requestParams.put(
          StringDecoder.decode(""), StrategyAlgorithm.getInstance().getOperationCount());
      // As in requestAdConfig, the cached strategy ID is added when present and a miss is logged.
      if (PositionCacheStore.containsPositionId(positionId)) {
        requestParams.put(StringDecoder.decode(""), PositionCacheStore.getStgId(positionId));
      } else {
        AppLogger.debugChunked(
            StringDecoder.decode("") + positionId,
            StringDecoder.decode("") + positionId + StringDecoder.decode(""));
      }
      SourceTable.SourceInfo sourceInfo = SourceTable.getSourceInfo(StringDecoder.decode(""));
      // Same version-220 threshold as requestAdConfig for the bid-support flag.
      if (sourceInfo != null && sourceInfo.version >= 220) {
        requestParams.put(StringDecoder.decode(""), true);
      }

      // This client always uses RequestRetryPolicy(15000, 3, 1.0F), whether or not the position is
      // enabled, unlike the protobuf request.
      JsonApiClient2 client =
          JsonApiClient2.createBuilder(AppSdk.getApplicationContext())
              .setUrl(configUrl)
              .params(requestParams)
              .setSuccessListener(onSuccess)
              .setErrorListener(onError)
              .setMethod(1)
              .setRetryPolicy(new RequestRetryPolicy(15000, 3, 1.0F))
              .build();
      client.execute();
    } catch (Exception e) {
      onError.onError(new VolleyError(e));
    }

    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > 1734084944168L) {
      System.out.println(elapsedTime + "");
    }
  }

  /**
   * Returns the decoded path part used by {@link #getSignature(String)}.
   *
   * @return Decoded path part
   */
  @Override
  public String getRequestUrl() {
    long startTime = System.currentTimeMillis();

    // getSignature passes this decoded part to concatWithTimestamp as its second argument.
    String result = StringDecoder.decode("");

    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > 1734084944168L) {
      System.out.println(elapsedTime + "");
    }
    return result;
  }

  /**
   * Posts optional parameters with operation count.
   *
   * @param onSuccess Success handler
   * @param onError Error handler
   */
  public void postWithOptionalFlags(
      Callbacks.BeanConsumer<JSONObject> onSuccess, Callbacks.ErrorListener onError) {
    long startTime = System.currentTimeMillis();

    // Determine endpoint based on environment
    String configUrl =
        AppSdk.getConfig().isTestMode()
            ? getSignature(StringDecoder.decode(""))
            : getSignature(StringDecoder.decode(""));

    JSONObject requestParams = new JSONObject();
    // TimedAdCache writes its own entries into the JSON first, only when ready; this call sits
    // outside the try, so an exception from it reaches the caller instead of onError.
    if (AdPositionLoader.TimedAdCache.checkReady()) {
      AdPositionLoader.TimedAdCache.applyConfig(requestParams);
    }

    try {
      // JSONObject.put replaces an existing value, so the operation count wins if applyConfig used
      // the same key.
      requestParams.put(
          StringDecoder.decode(""), StrategyAlgorithm.getInstance().getOperationCount());

      JsonApiClient2 client =
          JsonApiClient2.createBuilder(AppSdk.getApplicationContext())
              .setUrl(configUrl)
              .params(requestParams)
              .setSuccessListener(onSuccess)
              .setErrorListener(onError)
              .setMethod(1)
              .setRetryPolicy(new RequestRetryPolicy(15000, 3, 1.0F))
              .build();
      client.execute();
    } catch (Exception e) {
      onError.onError(new VolleyError(e));
    }

    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > 1734084944168L) {
      System.out.println(elapsedTime + "");
    }
  }

  /**
   * Sends a request with an empty payload.
   *
   * @param onSuccess Success handler
   * @param onError Error handler
   */
  public void postBasic(
      Callbacks.BeanConsumer<JSONObject> onSuccess, Callbacks.ErrorListener onError) {
    long startTime = System.currentTimeMillis();

    // Select endpoint based on environment
    String configUrl =
        AppSdk.getConfig().isTestMode()
            ? getSignature(StringDecoder.decode(""))
            : getSignature(StringDecoder.decode(""));

    // An empty JSON object is sent as the parameters; with no try block, an exception while
    // building or executing the client reaches the caller rather than onError.
    JSONObject emptyParams = new JSONObject();
    JsonApiClient2 client =
        JsonApiClient2.createBuilder(AppSdk.getApplicationContext())
            .setUrl(configUrl)
            .params(emptyParams)
            .setSuccessListener(onSuccess)
            .setErrorListener(onError)
            .setMethod(1)
            .setRetryPolicy(new RequestRetryPolicy(15000, 3, 1.0F))
            .build();
    client.execute();

    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > 1734084944168L) {
      System.out.println(elapsedTime + "");
    }
  }

  /**
   * Combines a value from {@link DeviceInfoHelper} with {@link #getRequestUrl()} and the given
   * part into the request address.
   *
   * @param payload Part appended to the address
   * @return Combined request address
   */
  @Override
  public String getSignature(String payload) {
    long startTime = System.currentTimeMillis();

    // Every request address in this class comes from here: the Android ID, getRequestUrl() and the
    // payload chosen by the caller go to concatWithTimestamp, and each call reads them afresh.
    String signature =
        DeviceInfoHelper.concatWithTimestamp(DeviceInfoHelper.getAndroidId(), getRequestUrl(), payload);

    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > 1734084944168L) {
      System.out.println(elapsedTime + "");
    }
    return signature;
  }

  /**
   * Sends a request for ad configuration with an empty payload.
   *
   * @param onSuccess Success handler
   * @param onError Error handler
   */
  public void postSimple(
      Callbacks.BeanConsumer<JSONObject> onSuccess, Callbacks.ErrorListener onError) {
    long startTime = System.currentTimeMillis();

    // Determine appropriate endpoint
    String configUrl =
        AppSdk.getConfig().isTestMode()
            ? getSignature(StringDecoder.decode(""))
            : getSignature(StringDecoder.decode(""));

    // Same empty-body request and retry policy as postBasic; exceptions likewise reach the caller.
    JSONObject emptyParams = new JSONObject();
    JsonApiClient2 client =
        JsonApiClient2.createBuilder(AppSdk.getApplicationContext())
            .setUrl(configUrl)
            .params(emptyParams)
            .setSuccessListener(onSuccess)
            .setErrorListener(onError)
            .setMethod(1)
            .setRetryPolicy(new RequestRetryPolicy(15000, 3, 1.0F))
            .build();
    client.execute();

    long elapsedTime = System.currentTimeMillis() - startTime;
    if (elapsedTime > 1734084944168L) {
      System.out.println(elapsedTime + "");
    }
  }
}
