/*
 * Adapts a GDT SDK rewarded video ad to the controller contract of AdBaseController. It builds the
 * RewardVideoAD with sound and server-side verification settings, runs an optional
 * server-to-server bid, and sends notice URLs built from templates. The bid path runs only when
 * the base state is STATE_ACTIVE and enabledState, read once from BiddingSettings at construction,
 * is STATE_ENABLED. startBidding asks GdtBidClient for a bid, and the callback hops onto
 * TaskRunner. From there it either reports the bid price, converted from cents, or reports a
 * failure, loads the ad anyway and sends the bid notice with type 4. Subclasses supply onAdReady
 * and onResultReady, which the loader callbacks call only when the ad is loaded and the bid mode
 * is not enabled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRewardVideoAdapter extends AdBaseController {
    /**
     * Codes compared against both the inherited state field and enabledState; the code shown tests
     * only STATE_ENABLED and STATE_ACTIVE.
     */
    public interface StateConstants {
        int STATE_DISABLED = 2;
        int STATE_ENABLED = 1;
        int STATE_PENDING = 3;
        int STATE_ACTIVE = 5;
        int STATE_NONE = -1;
        int STATE_DONE = 4;
    }

    /**
     * Placeholder tokens searched for in the notice URL templates. priceToken is used by both
     * sendBidRequest and startRequest, sequenceToken only by startRequest, and argToken and
     * tailToken only by sendBidRequest; all four are computed once when the class loads.
     */
    private static final String priceToken = StringDecoder.decode("");
    private static final String sequenceToken = StringDecoder.decode("");
    private static final String argToken = StringDecoder.decode("");
    private static final String tailToken = StringDecoder.decode("");
    /**
     * Held weakly so the adapter does not keep an Activity alive; getActivity re-resolves it
     * whenever the referent is gone.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Fixed per instance at construction, so a later change in BiddingSettings does not switch an
     * existing adapter between bid and non-bid paths.
     */
    public final int enabledState = BiddingSettings.getInstance().getBiddingMode();

    /**
     * super runs first, so the context field that getActivity reads is already set when the
     * activity is cached here.
     */
    public BaseRewardVideoAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, AdContainer2 container, String defaultRequestCode) {
        super(context, adRequest, positionConfigItem, adListener, container, defaultRequestCode);
        getActivity();
    }

    /**
     * Reads one entry from the map and passes it to AdInfoRecorder.recordToken only when it is a
     * String; a null map, a missing key or a non-String value records nothing.
     */
    public void applyServerData(Map<String, Object> map) {
        long startMillis = System.currentTimeMillis();
        if (map != null) {
            Object obj = map.get(StringDecoder.decode(""));
            if (obj instanceof String) {
                AdInfoRecorder.recordToken((String) obj);
            }
        }
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1734084938229L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Picks a RewardVideoAD constructor by two inputs: whether extJson is non-empty, and whether
     * soundState is 0, which means no explicit sound flag. Server-side verification options
     * carrying the base class's user id and custom data are attached to every ad built here.
     */
    public RewardVideoAD createRewardAd(Context context, String placeId, RewardVideoADListener adListener, String extJson) {
        long startMillis = System.currentTimeMillis();
        RewardVideoAD ad;
        // soundState 0 gives null, 1 gives false, and any other value gives true; for example,
        // soundState 2 passes true as the sound flag.
        Boolean volumeOn = this.soundState == 0 ? null : this.soundState != 1;
        if (!TextUtils.isEmpty(extJson)) {
            if (volumeOn != null) {
                ad = new RewardVideoAD(context, placeId, adListener, volumeOn, extJson);
            } else {
                // With extJson present and no explicit sound setting, true is passed explicitly as
                // the boolean argument alongside extJson.
                ad = new RewardVideoAD(context, placeId, adListener, true, extJson);
            }
        } else if (volumeOn != null) {
            ad = new RewardVideoAD(context, placeId, adListener, volumeOn);
        } else {
            ad = new RewardVideoAD(context, placeId, adListener);
        }
        ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(resolveUserId())
                .setCustomData(resolveCustomData())
                .build());
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1734084938229L) {
            System.out.println(cost + "");
        }
        return ad;
    }

    private void debugBody(String body) {
        long startMillis = System.currentTimeMillis();
        AppLogger.debugChunked(logTag, StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1734084938232L) {
            System.out.println(cost + "");
        }
    }

    /**
     * True only when the bidding mode read at construction equals STATE_ENABLED (1); several paths
     * below branch on its negation.
     */
    @Override
    public boolean isEnabledState() {
        long startTime = System.currentTimeMillis();
        boolean isEnabled = this.enabledState == StateConstants.STATE_ENABLED;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938228L) {
            System.out.println(cost + "");
        }
        return isEnabled;
    }

    /**
     * Reports support unconditionally; no device or SDK check is made.
     */
    @Override
    public boolean isSupported() {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938232L) {
            System.out.println(cost + "");
        }
        return true;
    }

    /**
     * Goes through getActivity, so it can be true even when the context is not an Activity, as
     * long as a top activity exists.
     */
    @Override
    public boolean hasActivity() {
        long startTime = System.currentTimeMillis();
        boolean hasAttachedActivity = getActivity() != null;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938229L) {
            System.out.println(cost + "");
        }
        return hasAttachedActivity;
    }

    /**
     * Sends the bid notice with the MD5 of the source id as the argument, requestCode as the value
     * and type 1. Nothing is sent unless sendBidRequest's guards on bidTemplate, state and
     * enabledState all pass.
     */
    @Override
    public void onRequestBid() {
        long startTime = System.currentTimeMillis();
        sendBidRequest(Md5Util.md5(sdkInitializer.getAdSource().getSourceId()), requestCode, 1);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938231L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Delegates entirely to AdSourceResolver with this adapter.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceResolver.resolve(this);
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1734084938229L) {
            System.out.println(cost + "");
        }
        return adSourceType;
    }

    /**
     * Parses obj through JsonUtils2 under a fixed key and returns it as a JSONObject, or null when
     * the parser returns null. A non-null result of another type makes the cast throw
     * ClassCastException. The logged duration covers only the parse call, from startMillis to
     * startMillis2.
     */
    public JSONObject parseJsonResult(Object obj) throws Throwable {
        long startTime = System.currentTimeMillis();
        AppLogger.debugChunked(logTag, StringDecoder.decode(""));
        long startMillis = System.currentTimeMillis();
        Object result = JsonUtils2.parse(StringDecoder.decode(""), obj);
        JSONObject json = null;
        long startMillis2 = System.currentTimeMillis();
        if (result != null) {
            json = (JSONObject) result;
        }
        AppLogger.debugChunked(logTag, StringDecoder.decode("") + StringDecoder.decode(result != null ? "" : "") + StringDecoder.decode("") + (startMillis2 - startMillis) + StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938230L) {
            System.out.println(cost + "");
        }
        return json;
    }

    /**
     * Returns the cached Activity while it is still alive. Otherwise it resolves one from the
     * context, falls back to the current top activity, and caches the result. The result may be
     * null when neither source yields an Activity.
     */
    public Activity getActivity() {
        long startTime = System.currentTimeMillis();
        // Both checks are needed because the reference can exist while its referent has already
        // been collected.
        if (this.activityRef != null && this.activityRef.get() != null) {
            Activity activity = this.activityRef.get();
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1734084938228L) {
                System.out.println(cost + "");
            }
            return activity;
        }
        // Fallback order matters: the activity tied to the context is preferred over whatever
        // activity is on top.
        Activity contextActivity = ActivityUtils.getActivityByContext(context);
        if (contextActivity == null) {
            contextActivity = ActivityUtils.getTopActivity();
        }
        // A null Activity is wrapped as well; the next call sees get() return null and retries
        // resolution instead of trusting the cache.
        this.activityRef = new WeakReference<>(contextActivity);
        Activity referenced = this.activityRef.get();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938228L) {
            System.out.println(cost + "");
        }
        return referenced;
    }

    /**
     * Called by onLoaderReady once the ad is loaded and the bid mode is not enabled.
     */
    public abstract void onAdReady();

    /**
     * After the base attach logic, a loaded ad outside the bid path is reported through
     * onResultReady with requestCode. The message is one of two fixed texts, chosen by whether the
     * loader's source id equals a fixed value.
     */
    @Override
    public void onLoaderAttached(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        super.onLoaderAttached(adLoader);
        if (isLoaded() && !isEnabledState()) {
            onResultReady(adLoader.getAdSource().getSourceId().equals(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode(""), requestCode);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938230L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Mirrors onLoaderAttached: the base readiness logic runs first, and onAdReady fires only for
     * a loaded ad when the bid mode is not enabled.
     */
    @Override
    public void onLoaderReady(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        super.onLoaderReady(adLoader);
        if (isLoaded() && !isEnabledState()) {
            onAdReady();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938230L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Receives a message chosen from the loader's source id and the request code; see
     * onLoaderAttached.
     */
    public abstract void onResultReady(String message, int code);

    /**
     * Requires getAdSource() to be a GdtSdkInitializer, otherwise the cast throws
     * ClassCastException; the checked app id it returns is the first argument of the bid request.
     */
    public String getSessionToken() {
        long startTime = System.currentTimeMillis();
        String appIdChecked = ((GdtSdkInitializer) getAdSource()).getAppIdChecked();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938229L) {
            System.out.println(cost + "");
        }
        return appIdChecked;
    }

    /**
     * Static entry points let the anonymous bid callback call the outer adapter's instance methods
     * through an explicit adapter reference.
     */
    public static void reportBid(BaseRewardVideoAdapter adapter, String token, Double price, String winUrl, String lossUrl) {
        long startMillis = System.currentTimeMillis();
        adapter.reportBidInternal(token, price, winUrl, lossUrl);
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1734084938232L) {
            System.out.println(cost + "");
        }
    }

    public static void reportFailure(BaseRewardVideoAdapter adapter, String message) {
        long startMillis = System.currentTimeMillis();
        adapter.reportFailureInternal(message);
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1734084938232L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Used by applyResult so that a failed bid still loads the ad without bidding.
     */
    public static void runLoadTimed(BaseRewardVideoAdapter adapter) {
        long startMillis = System.currentTimeMillis();
        adapter.loadAd();
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1734084938232L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Fills bidTemplate's placeholders and fires it as a GET-style ApiRequest. It runs only when a
     * template exists, state is STATE_ACTIVE and enabledState is STATE_ENABLED; otherwise it does
     * nothing.
     */
    public void sendBidRequest(final String argument, final int value, final int biddingType) {
        long startMillis = System.currentTimeMillis();
        if (this.bidTemplate != null && this.state == StateConstants.STATE_ACTIVE && this.enabledState == StateConstants.STATE_ENABLED) {
            // Zero becomes an empty string, any other value its decimal text; for example, value 0
            // with type 4 (the failure path) fills the price slot with "" and the tail slot with
            // "4".
            final String valueText = value == 0 ? "" : String.valueOf(value);
            AppLogger.debugChunked(this.logTag + StringDecoder.decode(""), StringDecoder.decode("") + this.bidTemplate + StringDecoder.decode("") + priceToken + StringDecoder.decode("") + valueText + StringDecoder.decode("") + argToken + StringDecoder.decode("") + argument + StringDecoder.decode("") + tailToken + StringDecoder.decode("") + biddingType);
            // Fill the placeholders of the notice URL
            String replaced = this.bidTemplate.replace(priceToken, valueText).replace(argToken, argument).replace(tailToken, String.valueOf(biddingType));
            // Writing back consumes the placeholders, so a later call finds no tokens left and
            // resends the URL with the first call's values.
            this.bidTemplate = replaced;
            AppLogger.debugChunked(this.logTag + StringDecoder.decode(""), StringDecoder.decode("") + value + StringDecoder.decode("") + this.bidTemplate);
            // The response is only logged: success goes to logSuccess and a Volley error goes to
            // logVolleyErrorDetail, with no retry.
            ApiRequest request = (ApiRequest) ApiRequest.builder(AppSdk.getApplicationContext()).setUrl(this.bidTemplate)
                    .onSuccess(response -> logSuccess(response))
                    .onError(error -> logVolleyErrorDetail(error)).build();
            request.execute();
        }
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1734084938231L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Collects identifiers from the ad config into a JSONObject, logs it in debug mode, and hands
     * each field to AdInfoRecorder. Any exception while building or logging is printed and logged,
     * and recording still proceeds. Fields missing from a partly built object are recorded as null
     * through optString.
     */
    @Override
    public void reportSdkInfo() {
        long startMillis = System.currentTimeMillis();
        JSONObject info = null;
        Throwable failure = null;
        try {
            // A null config leaves info null, so none of the field recorders below run; only the
            // plugin version is recorded.
            JSONObject config = (JSONObject) getAdConfigValue();
            if (config != null) {
                info = new JSONObject();
                String primaryValue = config.optString(StringDecoder.decode(""), null);
                info.put(StringDecoder.decode(""), config.optString(StringDecoder.decode(""), null));
                info.put(StringDecoder.decode(""), config.optString(StringDecoder.decode(""), null));
                // The extra object is parsed from a string field of the config, with a fixed
                // default; invalid JSON there throws. That sends control to the failure path with
                // info holding only the entries put so far.
                JSONObject extra = new JSONObject(config.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                info.put(StringDecoder.decode(""), extra.optString(StringDecoder.decode(""), null));
                info.put(StringDecoder.decode(""), extra.optString(StringDecoder.decode(""), null));
                // When the top-level value is empty, the value falls back to a field of a nested
                // object inside extra; if that object is absent, the empty value is kept.
                if (TextUtils.isEmpty(primaryValue)) {
                    JSONObject nested = extra.optJSONObject(StringDecoder.decode(""));
                    if (nested != null) {
                        primaryValue = nested.optString(StringDecoder.decode(""));
                    }
                }
                info.put(StringDecoder.decode(""), primaryValue);
            }
        } catch (Throwable e) {
            failure = e;
        }
        // Logging is attempted only when building succeeded, so a build error is not followed by a
        // second error from logging.
        if (failure == null) {
            try {
                if (AppSdk.isDebugMode()) {
                    String tag = this.logTag;
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.decode(""));
                    builder.append(info != null ? info.toString() : StringDecoder.decode(""));
                    AppLogger.info(tag, builder.toString());
                }
            } catch (Throwable e) {
                failure = e;
            }
        }
        // The inner catch runs only if printing or logging the failure itself throws. In that case
        // fields are still recorded and that new throwable is rethrown, so the plugin version is
        // not recorded.
        if (failure != null) {
            try {
                failure.printStackTrace();
                AppLogger.error(null, StringDecoder.decode(""));
            } catch (Throwable th) {
                if (info != null) {
                    AdInfoRecorder.recordAdId(info.optString(StringDecoder.decode(""), null));
                    AdInfoRecorder.recordAdName(info.optString(StringDecoder.decode(""), null));
                    AdInfoRecorder.recordAdType(info.optString(StringDecoder.decode(""), null));
                    AdInfoRecorder.recordAdSource(info.optString(StringDecoder.decode(""), null));
                    AdInfoRecorder.recordAdPosition(info.optString(StringDecoder.decode(""), null));
                }
                long cost = System.currentTimeMillis() - startMillis;
                if (cost > 1734084938230L) {
                    System.out.println(cost + "");
                }
                throw th;
            }
        }
        // Runs after both success and a handled failure, so a partly filled info is still
        // recorded.
        if (info != null) {
            AdInfoRecorder.recordAdId(info.optString(StringDecoder.decode(""), null));
            AdInfoRecorder.recordAdName(info.optString(StringDecoder.decode(""), null));
            AdInfoRecorder.recordAdType(info.optString(StringDecoder.decode(""), null));
            AdInfoRecorder.recordAdSource(info.optString(StringDecoder.decode(""), null));
            AdInfoRecorder.recordAdPosition(info.optString(StringDecoder.decode(""), null));
        }
        // Any throwable from reading or recording the plugin version is swallowed, so it cannot
        // abort the report.
        try {
            AdInfoRecorder.recordPluginVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable th2) {
        }
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1734084938230L) {
            System.out.println(cost + "");
        }
    }

    private void logSuccess(String response) {
        long startTime = System.currentTimeMillis();
        AppLogger.debugChunked(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938232L) {
            System.out.println(cost + "");
        }
    }

    private void logVolleyError(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        AppLogger.debugChunked(logTag, StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938232L) {
            System.out.println(cost + "");
        }
    }

    private void logVolleyErrorDetail(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        AppLogger.debugChunked(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938232L) {
            System.out.println(cost + "");
        }
    }

    /**
     * A listener that implements AdFailureListener gets the code and message in an AdError2; any
     * other listener only gets onError() with no details. A null listener is skipped.
     */
    public void notifyError(int errorCode, String errorMsg) {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof AdFailureListener) {
                AdFailureListener adFailureListener = (AdFailureListener) adListener;
                AdError2 adError = new AdError2(errorCode, errorMsg);
                adFailureListener.onFailure(adError);
            } else {
                adListener.onError();
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938231L) {
            System.out.println(cost + "");
        }
    }

    /**
     * The price source depends on the path. On the bid path it is the stored bid price, and the
     * arguments are ignored. When active but not bidding, price is taken in cents, with -1 meaning
     * none; for example, 1250 applies 12.5. When not active, model is parsed as a double, and null
     * or non-numeric text is silently ignored.
     */
    public void notifyPrice(int price, String model) {
        long startTime = System.currentTimeMillis();
        if (this.state == StateConstants.STATE_ACTIVE) {
            if (this.enabledState == StateConstants.STATE_ENABLED) {
                if (this.price != null) {
                    applyPrice(this.price);
                }
            } else if (price != -1) {
                applyPrice(price / 100.0d);
            }
        } else {
            try {
                applyPrice(Double.valueOf(model));
            } catch (Exception e) {
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938228L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns a new WrappedBaseView around the given view on every call.
     */
    @Override
    public BaseView wrapInteraction(BaseView baseView) {
        long startTime = System.currentTimeMillis();
        WrappedBaseView wrappedBaseView = new WrappedBaseView(baseView);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938229L) {
            System.out.println(cost + "");
        }
        return wrappedBaseView;
    }

    /**
     * Returns a new WrappedResultView around the given result on every call.
     */
    @Override
    public AuthResultView wrapAdResult(AuthResultView iAdResult) {
        long startTime = System.currentTimeMillis();
        WrappedResultView wrappedResultView = new WrappedResultView(iAdResult);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938229L) {
            System.out.println(cost + "");
        }
        return wrappedResultView;
    }

    /**
     * Entry point of the server-to-server bid. Outside the active-and-enabled case, it clears
     * pendingAd and price and calls resetState instead, so no stale bid survives.
     */
    @Override
    public void startBidding() {
        long startTime = System.currentTimeMillis();
        if (this.state == StateConstants.STATE_ACTIVE) {
            if (this.enabledState == StateConstants.STATE_ENABLED) {
                // An empty buyer id means the bid cannot be made; the failure is reported and the
                // ad is loaded without bidding.
                final String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                if (TextUtils.isEmpty(buyerId)) {
                    reportFailureInternal(StringDecoder.decode(""));
                    loadAd();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1734084938228L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
                // Success and failure callbacks both re-post their work through TaskRunner before
                // touching the adapter, so result handling does not run inside GdtBidClient's
                // callback.
                GdtBidClient.getInstance().requestBid(getSessionToken(), adPositionId, buyerId, requestExtra, new BidCallback() {
                    // Uses only the first bid of the first seat. Any empty list, or an exception
                    // from reportBid, falls through to the failure path with code 512 unless the
                    // response carries its own no-bid reason.
                    private void processResponse(GDTS2SBiddingBean.Resp resp) {
                        long startTime = System.currentTimeMillis();
                        final String token = resp.getToken();
                        List<GDTS2SBiddingBean.SeatBid> seatbidList = resp.getSeatbidList();
                        if (!seatbidList.isEmpty()) {
                            List<GDTS2SBiddingBean.Bid> bidList = seatbidList.get(0).getBidList();
                            if (!bidList.isEmpty()) {
                                final GDTS2SBiddingBean.Bid bid = bidList.get(0);
                                if (String.valueOf(bid.getPrice()) != null) {
                                    // The bid price is in cents and is divided by 100; for
                                    // example, 1500 reports 15.0 along with the win URL (nurl) and
                                    // loss URL (lurl).
                                    try {
                                        reportBid(BaseRewardVideoAdapter.this, token, Double.valueOf(bid.getPrice() / 100.0d), bid.getNurl(), bid.getLurl());
                                        long cost = System.currentTimeMillis() - startTime;
                                        if (cost > 1734084938225L) {
                                            System.out.println(cost + "");
                                        }
                                        return;
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                        // The default code is 512 with a base message. A non-empty no-bid reason
                        // (nbr) replaces the code, and when it matches one of the known values a
                        // specific text is appended; an unknown value keeps the base message.
                        String code = String.valueOf(512);
                        String message = StringDecoder.decode("");
                        if (!TextUtils.isEmpty(resp.getNbr())) {
                            code = resp.getNbr();
                            if (StringDecoder.decode("").equals(code)) {
                                message = message + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                message = message + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                message = message + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                message = message + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                message = message + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                message = message + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                message = message + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                message = message + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                message = message + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                message = message + StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                message = message + StringDecoder.decode("");
                            }
                        }
                        deliverResult(code, message);
                        long cost2 = System.currentTimeMillis() - startTime;
                        if (cost2 > 1734084938226L) {
                            System.out.println(cost2 + "");
                        }
                    }

                    // Posts applyResult to TaskRunner, so every failure, whether from onFail or
                    // from processResponse, is handled the same way.
                    private void deliverResult(final String code, final String message) {
                        long startTime = System.currentTimeMillis();
                        TaskRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                applyResult(code, message);
                            }
                        });
                        long cost = System.currentTimeMillis() - startTime;
                        if (cost > 1734084938225L) {
                            System.out.println(cost + "");
                        }
                    }

                    // A failed bid still loads the ad, reports the failure as code plus separator
                    // plus message, and sends the bid notice with an empty argument, an empty
                    // value slot (value 0) and type 4.
                    private void applyResult(String code, String message) {
                        long startTime = System.currentTimeMillis();
                        runLoadTimed(BaseRewardVideoAdapter.this);
                        reportFailure(BaseRewardVideoAdapter.this, code + StringDecoder.decode("") + message);
                        BaseRewardVideoAdapter.this.sendBidRequest("", 0, 4);
                        long cost = System.currentTimeMillis() - startTime;
                        if (cost > 1734084938225L) {
                            System.out.println(cost + "");
                        }
                    }

                    // Transport-level failure: reported with code 510 and the client's error text.
                    @Override
                    public void onFail(String error) {
                        long startTime = System.currentTimeMillis();
                        deliverResult(String.valueOf(510), error);
                        long cost = System.currentTimeMillis() - startTime;
                        if (cost > 1734084938225L) {
                            System.out.println(cost + "");
                        }
                    }

                    // Casts the payload to a GDTS2SBiddingBean.Resp; any other type throws
                    // ClassCastException before anything is posted.
                    @Override
                    public void onSuccess(Object obj) {
                        long startTime = System.currentTimeMillis();
                        dispatchResponse((GDTS2SBiddingBean.Resp) obj);
                        long cost = System.currentTimeMillis() - startTime;
                        if (cost > 1734084938225L) {
                            System.out.println(cost + "");
                        }
                    }

                    public void dispatchResponse(final GDTS2SBiddingBean.Resp resp) {
                        long startTime = System.currentTimeMillis();
                        TaskRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                processResponse(resp);
                            }
                        });
                        long cost = System.currentTimeMillis() - startTime;
                        if (cost > 1734084938225L) {
                            System.out.println(cost + "");
                        }
                    }
                });
            } else {
                // Bid mode not enabled: any pending ad and price are dropped and the state is
                // reset.
                this.pendingAd = null;
                this.price = null;
                resetState();
            }
        } else {
            // State is not STATE_ACTIVE: the same cleanup as when bidding is disabled.
            this.pendingAd = null;
            this.price = null;
            resetState();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1734084938228L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Fills priceMessage's placeholders and sends it, under the same guard pattern as
     * sendBidRequest. BigDecimal keeps the cents exact: for example, getCurrentPrice 12.34 becomes
     * "1234.00".
     */
    @Override
    public void startRequest() {
        long startMillis = System.currentTimeMillis();
        if (this.priceMessage != null && this.state == StateConstants.STATE_ACTIVE && this.enabledState == StateConstants.STATE_ENABLED) {
            // Price is sent in cents
            String replaced = this.priceMessage.replace(priceToken, BigDecimal.valueOf(getCurrentPrice()).multiply(BigDecimal.valueOf(100)).toString());
            String token = sequenceToken;
            // suffixIndex 0 clears its placeholder, and any other index inserts its decimal text.
            // Storing the result back consumes the tokens, so repeated calls resend the first
            // filled URL.
            this.priceMessage = replaced.replace(token, this.suffixIndex == 0 ? "" : String.valueOf(this.suffixIndex));
            AppLogger.debugChunked(this.logTag, StringDecoder.decode("") + this.suffixIndex + StringDecoder.decode("") + this.priceMessage);
            // The response is only logged through debugBody or logVolleyError; nothing is retried
            // or parsed.
            ApiRequest request = (ApiRequest) ApiRequest.builder(AppSdk.getApplicationContext()).setUrl(this.priceMessage)
                    .onSuccess(response -> debugBody(response))
                    .onError(error -> logVolleyError(error)).build();
            request.execute();
        }
        long cost = System.currentTimeMillis() - startMillis;
        if (cost > 1734084938231L) {
            System.out.println(cost + "");
        }
    }
}
