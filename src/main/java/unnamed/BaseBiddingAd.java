/*
 * Runs a server-to-server bid for an ad position and turns the outcome into either a win report or
 * a coded result, then builds the TTAdSdk AdSlot used to load the ad. requestBid checks readiness
 * and the position id, then asks BidManager for a bid. A successful response is handled on
 * TaskRunner, and its adm is stored in bidAdm, which buildAdSlot later passes to withBid; the bid
 * must finish before the slot is built for it to apply. Failures and non-winning responses go
 * through postTask, which saves the code and description and sends the impression URLs with parts
 * of each URL replaced by the ad type and a loader-based alias. Loss and impression URL lists are
 * parsed from JSON array strings, and each URL is sent as its own ApiRequest.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBiddingAd extends AdBaseController {

    /**
     * Ad markup from the latest bid response. It is assigned before the status check, so it is
     * kept even when the response is not a win. buildAdSlot hands it to withBid only when it is
     * non-empty.
     */
    public String bidAdm;

    /**
     * When true, buildAdSlot calls supportRenderControl on the builder. Nothing in this class sets
     * it.
     */
    public boolean renderControlEnabled;

    public abstract String getPosId();

    public BaseBiddingAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
                         AdListener2 adListener, AdContainer2 adContainer, String logTag) {
        super(context, request, item, adListener, adContainer, logTag);
    }

    @Override
    public boolean isBiddingSupported() {
        return true;
    }

    /**
     * 对接口进行竞价请求
     */
    @Override
    public void requestBid() {

        // A controller that is not ready reports itself as unsupported and makes no bid request.
        if (!isReady()) {
            reportUnsupported();
            return;
        }

        // Without a position id there is nothing to bid on. Code 504 is posted through the same
        // postTask path as the other failures.
        if (TextUtils.isEmpty(getPosId())) {
            postTask(String.valueOf(504), StringDecoder.decode(""));
            return;
        }

        // BidManager receives the timeout, code id and extras. Both callback branches end on
        // TaskRunner: onSuccess posts handleResponse, and onFail goes through reportResult to
        // postTask.
        BidManager.getInstance().bid(getPosId(), bidTimeoutMillis, codeId, extras, new BidCallback() {
            @Override
            public void onFail(String err) {

                String desc = err;

                // An empty error text is replaced by a fixed description, so code 510 is never
                // saved with an empty desc.
                if (TextUtils.isEmpty(desc)) {
                    desc = StringDecoder.decode("");
                }

                reportResult(BaseBiddingAd.this, String.valueOf(510), desc);
            }

            @Override
            public void onSuccess(Object tag) {
                // onSuccess expects the tag to be the protobuf bid response and casts it directly.
                final CSJS2SBiddingBean.Resp rsp = (CSJS2SBiddingBean.Resp) tag;
                dispatchResponse(rsp);
            }

            public void dispatchResponse(CSJS2SBiddingBean.Resp rsp) {
                TaskRunner.post(() -> handleResponse(rsp));
            }

            private void handleResponse(CSJS2SBiddingBean.Resp rsp) {
                String resCode = String.valueOf(rsp.getStatusCode());

                if (TextUtils.isEmpty(resCode)) {
                    resCode = String.valueOf(512);
                }

                // The adm is stored on the instance before the outcome is decided, so even a
                // losing response leaves its adm in bidAdm.
                bidAdm = rsp.getAdm();

                // A win needs both the expected status code and a non-empty adm. For example, a
                // matching code with an empty adm falls through to reportResult with that same
                // code.
                if (StringDecoder.decode("").equals(resCode) && !TextUtils.isEmpty(bidAdm)) {
                    try {
                        // Any exception in this block sets the code to 512, and the response's
                        // desc is reported instead of a win. That includes failures in parsing the
                        // price, serialising the notice lists or running reportWin.
                        Double price = Double.parseDouble(String.valueOf(rsp.getPrice()));
                        ProtocolStringList winNoticeUrlList = rsp.getWinNoticeUrlList_2();
                        ProtocolStringList lossNoticeUrlList = rsp.getLossNoticeUrlList_2();

                        // The win and loss notice URL lists are serialised to JSON array strings
                        // before being handed to reportWinResult.
                        reportWin(BaseBiddingAd.this, bidAdm, price, JSON.toJSONString(winNoticeUrlList), JSON.toJSONString(lossNoticeUrlList));
                        // Returning here keeps a win from also being posted as a plain result.
                        return;
                    } catch (Exception e) {
                        resCode = String.valueOf(512);
                    }
                }

                String desc = rsp.getDesc();

                if (TextUtils.isEmpty(desc)) {
                    desc = StringDecoder.decode("");
                }

                reportResult(BaseBiddingAd.this, resCode, desc);
            }
        });
    }

    /**
     * Static helpers called from the anonymous callback with BaseBiddingAd.this. reportResult
     * defers to postTask, so the work runs on TaskRunner.
     */
    public static void reportResult(BaseBiddingAd baseAd, String code, String desc) {
        baseAd.postTask(code, desc);
    }

    public static void reportWin(BaseBiddingAd baseAd, String bidAdm, Double price, String winNoticeUrlList, String lossNoticeUrlList) {
        baseAd.reportWinResult(bidAdm, price, winNoticeUrlList, lossNoticeUrlList);
    }

    /**
     * Result codes 504, 510 and the codes from handleResponse all pass through here onto
     * TaskRunner.
     */
    private void postTask(String code, String desc) {
        TaskRunner.post(() -> loadAndReport(code, desc));
    }

    private void loadAndReport(String code, String desc) {

        // Once the controller is stopped, late bid results are dropped: there is no state reset,
        // no cache write and no URL sending.
        if (stopped) {
            return;
        }

        // The order is: reset state, then cache the code and description joined by a fixed string,
        // then send the impression URLs.
        resetState();
        saveCache(code + StringDecoder.decode("") + desc);
        reportAdUrls();
    }

    // Tries three JSON layouts in turn and records the first non-empty value found
    private void applyCodeFromJson(JSONObject json) {
        // First layout: the value under one key is itself a JSON string, which is parsed and
        // searched for the code. A parse failure or an empty code moves on to the next layout.
        if (json.has(StringDecoder.decode(""))) {
            try {
                String raw = json.optString(StringDecoder.decode(""));
                String code = new JSONObject(raw).optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(code)) {
                    adInfoRecorder.setCode(code);
                    return;
                }
            } catch (JSONException e) {
            }
        }

        // Second layout: an object holds a JSON string, and the parsed string nests another object
        // that carries the code. A null at either level falls through to the last attempt.
        if (json.has(StringDecoder.decode(""))) {
            try {
                JSONObject outer = json.optJSONObject(StringDecoder.decode(""));
                if (outer != null) {
                    String raw = outer.optString(StringDecoder.decode(""));
                    JSONObject inner = new JSONObject(raw).optJSONObject(StringDecoder.decode(""));
                    if (inner != null) {
                        String code = inner.optString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(code)) {
                            adInfoRecorder.setCode(code);
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }

        // The last attempt reads the code straight from the top level. An empty value leaves the
        // recorder unchanged.
        try {
            String code = json.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(code)) {
                adInfoRecorder.setCode(code);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies two values from the map into the ad info recorder.
     */
    public void applyExtras(Map<String, Object> extras) {
        // A null map is ignored. Values that are not Strings are logged but not recorded.
        if (extras != null) {
            Object title = extras.get(StringDecoder.decode(""));
            Object sourceId = extras.get(StringDecoder.decode(""));

            AppLogger.debugChunked(logTag + StringDecoder.decode(""), StringDecoder.decode("") + title);
            AppLogger.debugChunked(logTag + StringDecoder.decode(""), StringDecoder.decode("") + sourceId);

            if (title instanceof String) {
                adInfoRecorder.setTitle(((String) title));
            }
            if (sourceId instanceof String) {
                adInfoRecorder.setSourceId(((String) sourceId));
            }
        }
    }

    /**
     * Each call creates a new TTAdNative from the stored context; this class keeps no instance.
     */
    public TTAdNative getAdNative() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    public void applyBidParams(AdSlot.Builder builder) {
        // With bidding enabled in AdConfig3, the slot carries primeRit and adloadSeq. Otherwise
        // only the code id is logged and the builder is left as it is.
        if (AdConfig3.getInstance().isBidEnabled()) {
            AppLogger.info(logTag, StringDecoder.decode("") + codeId + StringDecoder.decode("") + primeRit + StringDecoder.decode("") + adloadSeq);
            builder.setPrimeRit(primeRit).setAdloadSeq(adloadSeq);
        } else {
            AppLogger.info(logTag, StringDecoder.decode("") + codeId + StringDecoder.decode(""));
        }
    }

    public AdSlot buildAdSlot() {
        // 获取屏幕宽度,像素
        int deviceWidth = ScreenUtils.getAppScreenWidth();
        int deviceHeight = ScreenUtils.getAppScreenHeight();
        // The defaults are one ad, deep links allowed, orientation 1, and image size in pixels
        // with express size in dp, both taken from the app screen. For example, a 1080x2340 px
        // screen at density 3 gives 360x780 dp.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(deviceWidth, deviceHeight)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(deviceWidth), SizeUtils.px2dp(deviceHeight))
                .setUserID(getUserId())
                .setMediaExtra(getMediaExtra())
                .setOrientation(1);

        // Bid params, render control and the stored bid adm are applied on top of the defaults.
        applyBidParams(builder);

        if (renderControlEnabled) {
            builder.supportRenderControl();
        }

        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }

        AdSourceType adSourceType = getAdSourceType();

        // Splash slots are resized to their container once it has been laid out. For example, a
        // 1080x1920 container at density 3 gives 360x640 dp. A zero width or height resets the
        // slot to the screen size, and a null container keeps the defaults.
        if (adSourceType == AdSourceType.SPLASH && adContainer != null) {
            ViewGroup container = adContainer.getContainer();

            if (container != null) {
                int width = container.getWidth();
                int height = container.getHeight();

                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height));
                } else {
                    builder.setImageAcceptedSize(deviceWidth, deviceHeight);
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(deviceWidth), SizeUtils.px2dp(deviceHeight));
                }
            }
        }

        return builder.build();
    }

    @Override
    public boolean isTemplateRender() {
        return true;
    }

    @Override
    public void saveBidInfo() {
        // Parses a JSON string embedded in the bid data and adds two top-level bid values to the
        // parsed object. Five fields are then copied from it into the recorder.
        JSONObject extraJson = null;
        JSONObject bidJson = null;

        try {
            // A failure anywhere in this try, including the cast, ends in the catch, which records
            // the ad instance's class name as the alias when there is one.
            bidJson = (JSONObject) getBidData();

            if (bidJson != null && bidJson.has(StringDecoder.decode(""))) {
                JSONObject extras = new JSONObject(bidJson.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                extraJson = extras;
                extraJson.put(StringDecoder.decode(""), bidJson.optString(StringDecoder.decode(""), null));
                extraJson.put(StringDecoder.decode(""), bidJson.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable t) {
            AppLogger.error(null, StringDecoder.decode(""));

            if (getAdInstance() != null) {
                adInfoRecorder.setAlias(getAdInstance().getClass().getName());
            }
        } finally {
            // extraJson is set as soon as the embedded string parses. The copy below therefore
            // runs even if one of the later puts threw.
            if (extraJson != null) {
                adInfoRecorder.setPath(extraJson.optString(StringDecoder.decode(""), null));
                adInfoRecorder.setCode(extraJson.optString(StringDecoder.decode(""), null));
                adInfoRecorder.setLocale(extraJson.optString(StringDecoder.decode(""), null));
                adInfoRecorder.setIconUrl(extraJson.optString(StringDecoder.decode(""), null));
                adInfoRecorder.setCaption(extraJson.optString(StringDecoder.decode(""), null));
            }

            // When bid data exists but no href has been recorded, the code is set from the title.
            if (bidJson != null && TextUtils.isEmpty(adInfoRecorder.getHref())) {
                adInfoRecorder.setCode(adInfoRecorder.getTitle());
            }
        }

        try {
            // The plugin version is recorded as the label. Any failure from the SDK call is
            // ignored, so it cannot break saveBidInfo.
            String versionName = TTAdSdk.getAdManager().getPluginVersion();
            adInfoRecorder.setLabel(versionName);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Returns null in this class, so saveBidInfo's catch records no alias unless this method is
     * overridden.
     */
    public Object getAdInstance() {
        return null;
    }

    /**
     * Times JsonUtils2.parse and logs the duration in milliseconds. A null result gives null; any
     * other result is cast to JSONObject.
     */
    public JSONObject parseExtraJson(Object extra) throws Throwable {
        long startTime = System.currentTimeMillis();
        Object result = JsonUtils2.parse(StringDecoder.decode(""), extra);
        long endTime = System.currentTimeMillis();

        JSONObject json = result != null ? (JSONObject) result : null;

        String log = StringDecoder.decode("") + StringDecoder.decode(result != null ? "" : "") +
                StringDecoder.decode("") + (endTime - startTime) + StringDecoder.decode("");

        AppLogger.debugChunked(logTag, log);
        return json;
    }

    @Override
    public void logState() {
        // Logs the ad key and status before the parent's own logging.
        AppLogger.debugChunked(logTag, StringDecoder.decode("") + getAdKey() + StringDecoder.decode("") + getAdStatus() + StringDecoder.decode(""));
        super.logState();
    }

    @Override
    public void reportAdUrls() {
        // Does nothing when there are no impression URLs or the controller is not ready.
        if (impressionUrlsJson == null || !isReady()) {
            return;
        }

        String alias = "";

        // The loader type picks an alias by exact match. With no loader or an unmatched type, the
        // alias stays empty.
        if (adLoader != null) {
            String loaderType = adLoader.getLoaderInfo().getType();

            if (loaderType.equals(StringDecoder.decode(""))) {
                alias = StringDecoder.decode("");
            } else if (loaderType.equals(StringDecoder.decode(""))) {
                alias = StringDecoder.decode("");
            } else if (loaderType.equals(StringDecoder.decode(""))) {
                alias = StringDecoder.decode("");
            } else if (loaderType.equals(StringDecoder.decode(""))) {
                alias = StringDecoder.decode("");
            } else if (loaderType.equals(StringDecoder.decode(""))) {
                alias = StringDecoder.decode("");
            }
        }

        // Each URL gets three replacements, the second inserting adType and the third the alias.
        // Each is sent as its own request, and its outcome is only logged.
        List<String> urls = JSON.parseArray(impressionUrlsJson, String.class);

        if (urls != null) {
            for (String url : urls) {
                url = url.replace(StringDecoder.decode(""), StringDecoder.decode(""))
                        .replace(StringDecoder.decode(""), String.valueOf(adType))
                        .replace(StringDecoder.decode(""), alias);

                AppLogger.debugChunked(logTag + StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(adType) + StringDecoder.decode("") + alias + StringDecoder.decode("") + url);
                ApiRequest request = ApiRequest.builder(AppSdk.getApplicationContext())
                        .setUrl(url)
                        .onSuccess(this::logEvent)
                        .onError(this::onNetworkError)
                        .build();

                request.execute();
            }
        }
    }

    private void logEvent(String response) {
        AppLogger.debugChunked(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onNetworkError(VolleyError error) {
        AppLogger.debugChunked(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void fireLossUrls() {
        // Loss URLs are sent unchanged, one request per entry, and their outcomes are only logged.
        if (lossUrlsJson == null || !isReady()) {
            return;
        }

        List<String> urls = JSON.parseArray(lossUrlsJson, String.class);

        if (urls != null) {
            for (String url : urls) {
                AppLogger.debugChunked(logTag, StringDecoder.decode("") + url);
                ApiRequest request = ApiRequest.builder(AppSdk.getApplicationContext())
                        .setUrl(url)
                        .onSuccess(this::fireUrl)
                        .onError(this::onRequestError)
                        .build();

                request.execute();
            }
        }
    }

    private void fireUrl(String response) {
        AppLogger.debugChunked(logTag, StringDecoder.decode(""));
    }

    private void onRequestError(VolleyError error) {
        AppLogger.debugChunked(logTag, StringDecoder.decode(""));
    }

    @Override
    public void fireImpressionUrls() {
        // Runs the parent's impression handling first. It then sends each impression URL with one
        // replacement, without the readiness check used in reportAdUrls.
        super.fireImpressionUrls();
        List<String> urls = JSON.parseArray(impressionUrlsJson, String.class);

        if (urls != null) {
            for (String url : urls) {
                url = url.replace(StringDecoder.decode(""), StringDecoder.decode(""));

                AppLogger.debugChunked(logTag + StringDecoder.decode(""), StringDecoder.decode("") + url);
                ApiRequest request = ApiRequest.builder(AppSdk.getApplicationContext())
                        .setUrl(url)
                        .onSuccess(this::onUrlSuccess)
                        .onError(this::onBidError)
                        .build();

                request.execute();
            }
        }
    }

    /**
     * Request callbacks here only write a debug log, and failures are not retried.
     */
    private void onUrlSuccess(String response) {
        AppLogger.debugChunked(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onBidError(VolleyError error) {
        AppLogger.debugChunked(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
