/*
 * Runs a server-to-server bidding flow for one ad position through the KsAdSDK load manager.
 * loadKsBid gets a bid request token from a scene built by buildScene and sends it through
 * KuaiShouBidder. A winning bid is saved as JSON in bidResponse and passed to reportWin; any
 * failure goes through reportFail, which posts a fallback to the UI thread. The saved bidResponse
 * is attached to every later scene built by buildScene, and startBidRequest and reportLoss fill in
 * and send the win and loss notice URLs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public abstract class KuaishouBidAd extends AdBaseController {
    /**
     * JSON of the winning response, set only in handleResponse; while it is null or empty,
     * buildScene adds no bid response to the scene.
     */
    public String bidResponse;

    public KuaishouBidAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener2, AdContainer2 adContainer2, String str) {
        super(context, adRequest, positionConfigItem, adListener2, adContainer2, str);
    }

    /**
     * Does nothing once destroyed; otherwise marks the load as failed, passes the joined code and
     * message to loadNext, then calls startBidRequest, which sends a notice only if winNoticeUrl
     * is set.
     */
    private void loadBidAd(String dsp, String time) {
        if (!destroyed) {
            markLoadFailed();
            loadNext(dsp + StringCipher.decode("") + time);
            startBidRequest();
        }
    }

    public KsScene.Builder buildScene() {
        // positionId must be numeric, or Long.parseLong throws NumberFormatException.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> extra = new HashMap<>();
        extra.put(StringCipher.decode(""), getRewardUserId());
        extra.put(StringCipher.decode(""), getRewardExtra());
        builder.rewardCallbackExtraData(extra);

        // 设置竞价返回的bidResponse
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }

    private String getBidRequestToken2() {
        // Returns null when the SDK has no load manager, and loadKsBid treats that the same as an
        // empty token.
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        return KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
    }

    /**
     * Runs the task synchronously on the caller's thread; without a load manager it fails this
     * source and moves on instead.
     */
    public void runWhenReady(Runnable runnable) {
        if (KsAdSDK.getLoadManager() == null) {
            markLoadFailed();
            loadNext(StringCipher.decode(""));
        } else {
            runnable.run();
        }
    }

    /**
     * Despite the name, this posts loadBidAd to the UI thread through ThreadUtils.runInUiThread.
     */
    private void runOnSdkThread(String errorCode, String failReason) {
        ThreadUtils.runInUiThread(() -> loadBidAd(errorCode, failReason));
    }

    /**
     * Maps three known winner source names to their own texts and any other name to a default;
     * only called when resolveStatus returned 2.
     */
    private String resolveStatusText(String adLoadId) {
        if (StringCipher.decode("").equals(adLoadId)) {
            return StringCipher.decode("");
        } else if (StringCipher.decode("").equals(adLoadId)) {
            return StringCipher.decode("");
        } else if (StringCipher.decode("").equals(adLoadId)) {
            return StringCipher.decode("");
        } else {
            return StringCipher.decode("");
        }
    }

    /**
     * Gives 1 only for one exact source name and 2 for everything else, including the empty string
     * used when adLoader is null.
     */
    private int resolveStatus(String adLoadId) {
        if (StringCipher.decode("").equals(adLoadId)) {
            return 1;
        }
        return 2;
    }

    public static void reportFail(KuaishouBidAd ad, String errorCode, String errorMessage) {
        ad.runOnSdkThread(errorCode, errorMessage);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isReady() {
        return ksdk();
    }

    public static void reportWin(KuaishouBidAd ad, String nurl, Double mPrice, String winNoticeUrl, String lossNoticeUrl) {
        ad.onBidWin(nurl, mPrice, winNoticeUrl, lossNoticeUrl);
    }

    @Override
    public void startBidRequest() {
        // Fills the three macros in winNoticeUrl with bidPrice, the status code and the status
        // text, then sends the URL; the request's success and failure are only logged.
        if (winNoticeUrl != null) {
            String loadId = "";
            if (adLoader != null) {
                loadId = adLoader.getWinnerInfo().getSourceName();
            }
            int resultCode = resolveStatus(loadId);
            String resultText = StringCipher.decode("");
            if (resultCode == 2) {
                resultText = resolveStatusText(loadId);
            }
            String adBid = winNoticeUrl;
            adBid = adBid.replace(StringCipher.decode(""), String.valueOf(bidPrice));
            adBid = adBid.replace(StringCipher.decode(""), String.valueOf(resultCode));
            adBid = adBid.replace(StringCipher.decode(""), resultText);
            AppLogger.debugChunked(logTag + StringCipher.decode(""), StringCipher.decode("") + winNoticeUrl);
            AppLogger.debugChunked(logTag + StringCipher.decode(""), StringCipher.decode("") + bidPrice + StringCipher.decode("") + resultCode + StringCipher.decode("") + resultText);
            AppLogger.debugChunked(logTag + StringCipher.decode(""), StringCipher.decode("") + adBid);
            ApiRequest request = (ApiRequest) ApiRequest.builder(AppSdk.getApplicationContext()).url(adBid).success((String response) -> AppLogger.debugChunked(logTag + StringCipher.decode(""), StringCipher.decode(""))).fail((VolleyError error) -> AppLogger.debugChunked(logTag + StringCipher.decode(""), StringCipher.decode(""))).build();
            request.execute();
        }
    }

    @Override
    public int getPrice() {
        //在ecpm上随机减去0.01到0.05
        double rand = Math.floor(1 + Math.random() * (5));
        // Scales to hundredths and truncates with intValue, clamping at 0; for example an ecpm of
        // 0.03 minus 0.05 gives -2, which returns 0.
        int mPrice2 = Math.max(0, BigDecimal.valueOf(getEcpmPrice() - rand * 0.01).multiply(BigDecimal.valueOf(100)).intValue());
        return mPrice2;
    }

    @Override
    public void loadKsBid() {
        // If the SDK is not ready, the ad loads without bidding and no token is requested.
        if (!ksdk()) {
            loadWithoutBidding();
            return;
        }
        String bidRequestToken = getBidRequestToken2();

        if (TextUtils.isEmpty(bidRequestToken)) {
            // An empty token fails with code 504 before any network bid is made.
            runOnSdkThread(String.valueOf(504), StringCipher.decode(""));
            return;
        }

        KuaiShouBidder.getInstance().bid(bidRequestToken, positionId, appId, new BidCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((KuaiShouS2SBiddingBean.Resp) o);
            }

            public void handleResponse(KuaiShouS2SBiddingBean.Resp resp) {
                KuaiShouS2SBiddingBean.KsOriginResponse result = resp.getKsOriginResponse();
                String resultCode = String.valueOf(result.getResult());
                String errorMessage = result.getErrorMsg();


                // Only the first bid is used, and only when result is 1.
                if (result.getResult() == 1 && !result.getAdBidsList().isEmpty()) {
                    KuaiShouS2SBiddingBean.AdBids adBid = result.getAdBidsList().get(0);
                    if (!TextUtils.isEmpty(String.valueOf(adBid.getBidEcpm()))) {
                        //动态替换获取WinUrl的竞价胜出价格宏
                        String dynamicWinNoticeUrl = adBid.getWinNoticeUrl();
                        long mEcpm = adBid.getEcpm();
                        if (!TextUtils.isEmpty(dynamicWinNoticeUrl)) {
                            // Puts the ecpm into the win URL's price macro before the response is
                            // rebuilt.
                            dynamicWinNoticeUrl = dynamicWinNoticeUrl.replace(StringCipher.decode(""), String.valueOf(mEcpm));
                        }
                        try {
                            // Rebuilds the response so that bid 0 carries the ecpm as its bidEcpm
                            // along with the filled-in win URL, and that copy is what gets
                            // serialised. A failure while building or serialising becomes code
                            // 512.
                            KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse = result.toBuilder().setAdBids(0, result.getAdBids(0).toBuilder().setBidEcpm(mEcpm).setWinNoticeUrl(dynamicWinNoticeUrl).build()).build();
                            // 保存bidResponse，构建KsScene时使用
                            bidResponse = JsonFormat.printToString(ksOriginResponse);
                            // Converts hundredths to whole units; an ecpm of 1500 gives 15.0.
                            Double mPrice = adBid.getEcpm() / 100.0;
                            reportWin(KuaishouBidAd.this, bidResponse, mPrice, dynamicWinNoticeUrl, adBid.getLossNoticeUrl());
                            return;
                        } catch (Exception e) {
                            resultCode = String.valueOf(512);
                            errorMessage = StringCipher.decode("");
                        }
                    }
                }
                if (TextUtils.isEmpty(resultCode)) {
                    resultCode = String.valueOf(512);
                }
                // Fills in a default message so reportFail always receives non-empty text.
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = StringCipher.decode("");
                }
                reportFail(KuaishouBidAd.this, resultCode, errorMessage);
            }

            @Override
            public void onFail(String errorMsg) {
                // A transport failure reports code 510 and passes the bidder's message through
                // unchanged.
                reportFail(KuaishouBidAd.this, String.valueOf(510), errorMsg);
            }
        });
    }

    public void onExtrasReceived(Map<String, Object> extras) {
        if (null != extras) {
            // Stores the value under one key as a string and ignores the rest of the map.
            Object adObj = extras.get(StringCipher.decode(""));
            if (adObj != null) {
                AdInfoRecorder.setExtra(adObj.toString());
            }
        }
    }

    @Override
    public void reportAdInfo() {
        AdInfo adInfo;
        try {
            // The ad object may not be an AdInfo, so any error from the cast is logged and
            // reporting stops.
            adInfo = (AdInfo) getAdObject();
        } catch (Throwable t) {
            t.printStackTrace();
            AppLogger.error(null, StringCipher.decode(""));
            return;
        }
        if (adInfo != null && adInfo.adBaseInfo != null) {
            // App ads record their name, company and package; other ads record productName as the
            // app name. The description is recorded in both cases.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                AdInfoRecorder.setAppName(adInfo.adBaseInfo.appName);
                AdInfoRecorder.setCorporationName(adInfo.adBaseInfo.corporationName);
                AdInfoRecorder.setPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                AdInfoRecorder.setAppName(adInfo.adBaseInfo.productName);
            }
            AdInfoRecorder.setDescription(adInfo.adBaseInfo.adDescription);
        }
    }

    @Override
    public void reportLoss() {
        if (lossNoticeUrl != null) {
            //实际渲染价格，单位元
            double mPrice = getEcpmPrice();
            String adLoss = lossNoticeUrl;
            // Fills the loss URL's macros with this ad's ecpm and the winner's ecpm; nothing is
            // sent if lossNoticeUrl is null.
            adLoss = adLoss.replace(StringCipher.decode(""), String.valueOf(mPrice));
            adLoss = adLoss.replace(StringCipher.decode(""), String.valueOf(winnerEcpm));
            AppLogger.debugChunked(logTag + StringCipher.decode(""), StringCipher.decode("") + mPrice + StringCipher.decode("") + winnerEcpm + adLoss);
            ApiRequest request = (ApiRequest) ApiRequest.builder(AppSdk.getApplicationContext()).url(adLoss).success((String response) -> AppLogger.debugChunked(logTag + StringCipher.decode(""), StringCipher.decode(""))).fail((VolleyError error) -> AppLogger.debugChunked(logTag + StringCipher.decode(""), StringCipher.decode(""))).build();
            request.execute();
        }
    }
}
