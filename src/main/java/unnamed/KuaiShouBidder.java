/*
 * Sends a server-side bid request for one ad position and hands the reply to a BidCallback as a
 * Resp message. On every call, bid() reads a flag from AdConfig3 and takes one of two paths. One
 * posts a protobuf Req through ProtobufRequest and delivers the Resp as it arrives. The other
 * sends a JSON body through RequestQueues and copies the JSON reply field by field into a
 * KsOriginResponse wrapped in a Resp. Replies and request errors reach the caller through
 * onSuccess or onFail. One shared instance lives in InstanceHolder and is reached through
 * getInstance.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class KuaiShouBidder extends RequestBase {


    /**
     * Passes the application context up to RequestBase; requestBidding builds its ProtobufRequest
     * with the inherited context.
     */
    public KuaiShouBidder() {
        super(AppSdk.getApplicationContext());
    }

    /**
     * Delegates to InstanceHolder, so the first call starts that class and creates the single
     * instance; later calls return the same object.
     */
    public static KuaiShouBidder getInstance() {

        long startTime = System.currentTimeMillis();

        KuaiShouBidder instance = KuaiShouBidder.InstanceHolder.getInstance();

        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1734084943156L) {

            System.out.println((endTime - startTime) + "");
        }

        return instance;
    }

    @Override
    public String getPlatformName() {

        long startTime = System.currentTimeMillis();

        // This is the same host that requestBidding uses to build its bid URL, so the platform
        // name and the request target stay in step.
        String platformName = DeviceInfoHelper.getHost();

        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1734084943156L) {

            System.out.println((endTime - startTime) + "");
        }

        return platformName;
    }

    @Override
    public String getSourceName() {

        long startTime = System.currentTimeMillis();

        String sourceName = StringDecoder.decode("");

        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1734084943156L) {

            System.out.println((endTime - startTime) + "");
        }

        return sourceName;
    }

    /**
     * 发起竞价请求
     */
    public final void bid(String str, String adSpaceId,String mainThread, final BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {

        long startTime = System.currentTimeMillis();

        // The flag is read again on each bid, so changing the config switches the path from the
        // next call on, with no new instance needed.
        if (AdConfig3.getInstance().isOriginBiddingEnabled()) {

            // The arguments land in different JSON fields: str becomes the user id, adSpaceId the
            // token and mainThread the user agent, with the serial number taken from the config.
            requestOriginBidding(str, adSpaceId,AdConfig3.getInstance().getSn(),mainThread, callback);

        } else {

            // The protobuf path receives only str and adSpaceId; the serial number and mainThread
            // are not sent.
            requestBidding(str, adSpaceId, callback);
        }

        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1734084943156L) {

            System.out.println((endTime - startTime) + "");
        }
    }


    /**
     * 发起竞价请求
     */
    private void requestBidding(String str, String adSpaceId, final BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {

        long endTimestamp = System.currentTimeMillis();

        // A non-numeric adSpaceId makes Long.parseLong throw NumberFormatException before any
        // request exists; nothing here catches it, so it leaves bid and the callback is not
        // called.
        KuaiShouS2SBiddingBean.AdImpInfo.Builder builder = KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                .setPosId(Long.parseLong(adSpaceId));

        // Each request carries exactly one impression, with the SDK token wrapped into the
        // message's string-value field.
        KuaiShouS2SBiddingBean.Req.Builder reqBuilder = KuaiShouS2SBiddingBean.Req.newBuilder()
                .setSdkToken(StringValueWrapper.wrap(str))
                .addAdImpInfo(builder.build());


        KuaiShouS2SBiddingBean.Req bidReq = reqBuilder.build();


        // Forwards the Volley error's message, which can be null, to onFail.
        Response.ErrorListener errorListener = error -> {


            long start123 = System.currentTimeMillis();

            callback.onFail(error.getMessage());

            long end456 = System.currentTimeMillis();
            if ((end456 - start123) > 1734084943156L) {

                System.out.println((end456 - start123)+"");
            }

        };


        Response.Listener<KuaiShouS2SBiddingBean.Resp> listener = response -> {


            long start369 = System.currentTimeMillis();


            // 请求成功
            if (AppLogger.isDebug()) {

                // The reply is turned into JSON text only when debug logging is on, so release
                // builds skip the conversion.
                String respMessage = StringDecoder.decode("") + JsonFormat.printToString(response);

                AppLogger.log(StringDecoder.decode(""), respMessage);
            }


            // The parsed Resp is passed on unchanged; no fields are checked or filled in here.
            callback.onSuccess(response);


            long end741 = System.currentTimeMillis();
            if ((end741 - start369) > 1734084943156L) {

                System.out.println((end741 - start369)+"");
            }

        };


        // The default Resp instance is passed as the reply's message type, and the request is
        // posted with the Req built above as its body.
        ProtobufRequest<KuaiShouS2SBiddingBean.Resp> request = (ProtobufRequest<KuaiShouS2SBiddingBean.Resp>) ProtobufRequest.newBuilder(context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestData(bidReq)
                .setUrl(DeviceInfoHelper.buildUrl(DeviceInfoHelper.getHost(), StringDecoder.decode(""), StringDecoder.decode("")))
                .setMethod(Request.Method.POST)
                .setSuccessListener(listener).setFailListener(errorListener).build();

        request.send(); // 发出请求


        long end963 = System.currentTimeMillis();
        if ((end963 - endTimestamp) > 1734084943156L) {

            System.out.println((end963 - endTimestamp)+"");
        }
    }

    // 以 JSON 方式发起竞价请求，并把返回结果转换为 Resp
    private final void requestOriginBidding(String userId, String token, String SN,String userAgent, final BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {


        long startTime = System.currentTimeMillis();

        // The same bidUrl is used for the request and for every log line in both handlers.
        String bidUrl = StringDecoder.decode("");

        // If building the JSON body or queueing the request throws, the outer catch reports the
        // message through onFail at once, during this call.
        try {

            JSONObject requestBody = new JSONObject();

            requestBody.put(StringDecoder.decode(""), SN);
            requestBody.put(StringDecoder.decode(""), userAgent);
            requestBody.put(StringDecoder.decode(""), userId);

            JSONArray adImpInfoArray = new JSONArray();

            JSONObject adImp = new JSONObject();

            adImp.put(StringDecoder.decode(""), token);
            adImp.put(StringDecoder.decode(""), 1);

            // The array holds a single impression at index 0, built from the token.
            adImpInfoArray.put(0, adImp);

            requestBody.put(StringDecoder.decode(""), adImpInfoArray);


            // 记录请求参数
            AppLogger.logDivider(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + bidUrl);
            AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + requestBody.toString());
            AppLogger.logDivider(StringDecoder.decode(""), StringDecoder.decode(""));


            // The first handler receives the JSON reply and the second the request error.
            RequestQueues.getInstance(AppSdk.getApplicationContext()).add(new BidResponseListener(1, bidUrl, requestBody, response -> {


                long responseStartTime = System.currentTimeMillis();

                AppLogger.logDivider(StringDecoder.decode(""), StringDecoder.decode(""));
                AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + bidUrl);
                AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                AppLogger.logDivider(StringDecoder.decode(""), StringDecoder.decode(""));

                try {

                    // Each field is read with an opt method and a default: -1 for the numeric ids,
                    // empty text for the strings. A missing key leaves its default in the message
                    // and throws nothing.
                    long result = response.optLong(StringDecoder.decode(""), -1);
                    String errorMsg = response.optString(StringDecoder.decode(""), "");
                    long llsid = response.optLong(StringDecoder.decode(""), -1);
                    String egid = response.optString(StringDecoder.decode(""), "");
                    String cookie = response.optString(StringDecoder.decode(""), "");
                    String impAdInfo = response.optString(StringDecoder.decode(""), "");
                    String extra = response.optString(StringDecoder.decode(""), "");
                    // optJSONArray gives null when the key is missing or does not hold an array;
                    // the check below then adds no AdBids.
                    JSONArray adBidsArray = response.optJSONArray(StringDecoder.decode(""));


                    KuaiShouS2SBiddingBean.KsOriginResponse.Builder ksOriginResponseBuilder = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                            .setResult(result)
                            .setErrorMsg(errorMsg)
                            .setLlsid(llsid)
                            .setEgid(egid)
                            .setCookie(cookie)
                            .setImpAdInfo(impAdInfo)
                            .setExtra(extra);


                    // 解析 adBids 中的字段
                    if (adBidsArray != null && adBidsArray.length() > 0) {
                        for (int i = 0; i < adBidsArray.length(); i++) {
                            // Entries that are not JSON objects come back null and are skipped, so
                            // a mixed array still yields its valid bids.
                            JSONObject adBid = adBidsArray.optJSONObject(i);
                            if (adBid != null) {

                                // Missing bid fields fall back to -1 for the creative id, 0 for
                                // both ecpm values and empty text for the notice URLs.
                                KuaiShouS2SBiddingBean.AdBids adBidsItem = KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                        .setCreativeId(adBid.optLong(StringDecoder.decode(""), -1))
                                        .setEcpm(adBid.optLong(StringDecoder.decode(""), 0))
                                        .setBidEcpm(adBid.optLong(StringDecoder.decode(""), 0))
                                        .setWinNoticeUrl(adBid.optString(StringDecoder.decode(""), ""))
                                        .setLossNoticeUrl(adBid.optString(StringDecoder.decode(""), ""))
                                        .build();


                                ksOriginResponseBuilder.addAdBids(adBidsItem);
                            }
                        }
                    }

                    // llsid becomes the request id as text, so a reply without it gets "-1".
                    KuaiShouS2SBiddingBean.Resp.Builder builder1 = KuaiShouS2SBiddingBean.Resp.newBuilder().setRequestId(llsid + "");
                    builder1.setKsOriginResponse(ksOriginResponseBuilder.build());

                    callback.onSuccess(builder1.build());

                } catch (Exception e) {

                    // This catch also covers exceptions thrown by the caller's onSuccess, so in
                    // that case onFail runs after onSuccess.
                    callback.onFail(e.getMessage());
                }

                long responseEndTime = System.currentTimeMillis();

                if ((responseEndTime - responseStartTime) > 1734084943156L) {

                    System.out.println((responseEndTime - responseStartTime)+"");
                }

            }, error -> {


                long errorStartTime = System.currentTimeMillis();

                String errorMessage;
                // A null error still gives onFail a fixed, non-null message rather than a failed
                // dereference.
                if (error == null) {
                    errorMessage = StringDecoder.decode("");
                } else {
                    errorMessage = error.getMessage();
                }

                // 记录错误信息
                AppLogger.logDivider(StringDecoder.decode(""), StringDecoder.decode(""));
                AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + bidUrl);
                AppLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + errorMessage);
                AppLogger.logDivider(StringDecoder.decode(""), StringDecoder.decode(""));



                // The error is logged with the URL before onFail, so the log is written even if
                // the callback throws.
                callback.onFail(errorMessage);

                long errorEndTime = System.currentTimeMillis();

                if ((errorEndTime - errorStartTime) > 1734084943156L) {

                    System.out.println((errorEndTime - errorStartTime)+"");
                }


            }));

        } catch (Exception e) {


            // Reached only for failures before the request is queued; failures after that go
            // through the handlers above.
            callback.onFail(e.getMessage());
        }


        long endTime = System.currentTimeMillis();


        if ((endTime - startTime) > 1734084943156L) {

            System.out.println((endTime - startTime)+"");
        }

    }


    /**
     * Holds the lazily created instance: Java starts this class only on first use of getInstance
     * and runs that start-up once, even when several threads call at the same time.
     */
    public static class InstanceHolder {

        private static final KuaiShouBidder INSTANCE = new KuaiShouBidder();

        private InstanceHolder() {

        }

        public static KuaiShouBidder getInstance() {


            long startTime = System.currentTimeMillis();

            KuaiShouBidder instance = INSTANCE;

            long endTime = System.currentTimeMillis();

            if ((endTime - startTime) > 1734084943155L) {

                System.out.println((endTime - startTime)+"");
            }

            return instance;
        }
    }
}
