/*
 * Adapts the TTAdSdk reward-video API to the BaseBiddingAd lifecycle. loadAd requests an ad
 * through getAdNative with the slot from buildAdSlot; on success it stores the TTRewardVideoAd,
 * attaches a download listener and an interaction listener, and then reports onAdLoaded to the
 * AdListener2 callback. showAd re-attaches that stored listener, registers keywords under cacheKey
 * with AdManager and plays the ad, so it does nothing until a load has succeeded. Playback events
 * from the SDK are forwarded to the callback, tracker, AdManager and AdEventDispatcher, and the
 * rewardGiven flag lets only the first granted reward through while it stays set. Each static
 * method reads or writes one field or forwards to one instance method, and the anonymous listeners
 * reach the agent's state through them.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RewardVideoAdAgent extends BaseBiddingAd {
    /**
     * Ad handed over by the SDK in onRewardVideoAdLoad; it stays null until a load succeeds, and
     * showAd checks it before playing.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Listener built in onRewardVideoAdLoad; it is set on the ad at load time and set again in
     * showAd just before playback.
     */
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;
    // ensures the reward callback fires only once
    private final AtomicBoolean rewardGiven = new AtomicBoolean(false);
    /**
     * Key that AdManager uses for checkCache in onAdShow and onVideoError and for putKeywords in
     * showAd, so all three calls refer to the same entry for this agent.
     */
    private String cacheKey;
    /**
     * Keyword list passed to AdManager.putKeywords in showAd; the constructor fills it with one
     * decoded entry.
     */
    private ArrayList<String> keywords;

    /**
     * Passes all arguments to BaseBiddingAd, then derives cacheKey and keywords; item is
     * dereferenced here, so a null item throws during construction.
     */
    public RewardVideoAdAgent(Context context, AdRequest params, PositionConfigBean.PositionConfigItem item, AdListener2 callback, AdContainer2 reporter, String adId) {
        super(context, params, item, callback, reporter, adId);
        // The key joins a decoded prefix, the position type and hashCode(); for example, type 3
        // and hash 12345 give the prefix followed by "312345".
        cacheKey = StringDecoder.decode("") + item.getAdPositionType() + hashCode();
        keywords = new ArrayList<>();
        keywords.add(StringDecoder.decode(""));
    }

    /**
     * Reads requestId from the base class; onVideoError puts it in its log line.
     */
    public static String getRequestId(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.requestId;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Calls handleLoadError; onError runs this before forwardFailure, so base-class cleanup comes
     * before the failure is reported.
     */
    public static void runBaseAction(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        agent.handleLoadError();
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
    }

    /**
     * Stores the listener and returns the same object; onRewardVideoAdLoad stores it here so that
     * showAd can attach it again later.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener setInteractionListener(RewardVideoAdAgent agent,
            TTRewardVideoAd.RewardAdInteractionListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        agent.interactionListener = listener;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return listener;
    }

    /**
     * Reads callback; onRewardVideoAdLoad checks it for null before reporting onAdLoaded.
     */
    public static AdListener2 getCallback(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads adCode for the onAdShow log line.
     */
    public static String getAdCode(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adCode;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback; this is the null check that guards reward granting for reward type 0.
     */
    public static AdListener2 getAdCallback(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback to call onRewardGranted for reward type 0. It returns the same field as
     * getAdCallback, so that earlier null check covers this call.
     */
    public static AdListener2 getRewardCallback(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Writes rewardVideoAd and returns the ad; it is the first step after a successful load,
     * because the steps that follow read the field back.
     */
    public static TTRewardVideoAd setRewardVideoAd(RewardVideoAdAgent agent, TTRewardVideoAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        agent.rewardVideoAd = ad;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return ad;
    }

    /**
     * Reads callback; onVideoComplete checks it for null before calling onComplete.
     */
    public static AdListener2 getCallbackForSkip(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads adCode for the onVideoError log line.
     */
    public static String getAdCodeValue(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adCode;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads adCode for the log line of a successful load.
     */
    public static String getAdCodeLabel(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adCode;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads adUnitTag, which onVideoComplete uses as its log tag.
     */
    public static String getAdUnitName(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adUnitTag;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads adUnitTag, which onError uses as its log tag.
     */
    public static String getAdUnitDescription(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adUnitTag;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads application; onVideoError uses it to get the AdEventDispatcher instance before calling
     * send.
     */
    public static Application getApplication(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        Application value = agent.application;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback to forward onSkippedVideo after getCallbackForSkipVideo has checked it for
     * null.
     */
    public static AdListener2 getCallbackForVideo(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback to grant a reward of a nonzero type, after getCallbackForImpression has
     * checked it for null.
     */
    public static AdListener2 getCallbackForReward(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback; an unverified reward is reported only when this object is an
     * AdFailureListener.
     */
    public static AdListener2 getCallbackForError(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads reporter; onAdShow checks it for null to decide whether report data or an empty string
     * is dispatched.
     */
    public static AdContainer2 getReporter(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdContainer2 value = agent.reporter;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads application; onVideoComplete uses it to get the AdEventDispatcher instance that it
     * sends through.
     */
    public static Application getApplicationContext(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        Application value = agent.application;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads tracker; onAdShow sets its visible state from the result of
     * AdManager.updateCacheEntry.
     */
    public static AdTracker getRewardTracker(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdTracker value = agent.tracker;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads rewardVideoAd; used after load to set extras, download listener and interaction
     * listener, and in onVideoError for the expiry check.
     */
    public static TTRewardVideoAd getRewardVideoAd(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        TTRewardVideoAd value = agent.rewardVideoAd;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads cacheKey for the AdManager.checkCache calls in onAdShow and onVideoError.
     */
    public static String getCacheKey(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.cacheKey;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback to call onComplete once getCallbackForSkip has found it non-null.
     */
    public static AdListener2 getCallbackForClose(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads requestId for the onError log line.
     */
    public static String getRequestIdValue(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.requestId;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads adUnitTag, which onAdShow uses as its log tag.
     */
    public static String getAdUnitTag(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adUnitTag;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads adUnitTag, which the deprecated onRewardVideoAdLoad path in onRewardVerify uses as its
     * log tag.
     */
    public static String getAdUnitId(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adUnitTag;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reports a failure during playback. An AdFailureListener gets onShowError with the code and
     * message, any other listener gets onShowFailed without details, and a null callback gets
     * nothing. In this class it is reached only through forwardError, which onVideoError calls
     * with code -500.
     */
    private void handleError(int code, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        // Reading callback once into a local ensures that the instanceof test and the call that
        // follows act on the same object.
        AdListener2 listener = callback;
        if (listener != null) {
            if (listener instanceof AdFailureListener) {
                ((AdFailureListener) listener).onShowError(new AdError2(code, message));
            } else {
                listener.onShowFailed();
            }
        }
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
    }

    /**
     * Reads adUnitTag, which onVideoError uses as its log tag.
     */
    public static String getAdUnitKey(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adUnitTag;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads adUnitTag, which a successful load uses as its log tag.
     */
    public static String getAdUnitAlias(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adUnitTag;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback; this is the null check that guards reward granting for nonzero reward types.
     */
    public static AdListener2 getCallbackForImpression(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback to call beforeAdClosed, which in onAdClose comes before the tracker update
     * and onAdClosed.
     */
    public static AdListener2 getCallbackForHide(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads tracker; a bar click stamps it with the current AdManager session before onAdClicked
     * is called.
     */
    public static AdTracker getTracker(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdTracker value = agent.tracker;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads tracker; onAdClose stamps it with the current session between beforeAdClosed and
     * onAdClosed.
     */
    public static AdTracker getCloseTracker(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdTracker value = agent.tracker;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads adUnitTag, which onRewardArrived uses as its log tag.
     */
    public static String getAdUnitCode(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adUnitTag;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads adUnitTag, which onAdVideoBarClick uses as its log tag.
     */
    public static String getAdUnitSlot(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adUnitTag;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback to call onAdClosed, the last step of onAdClose.
     */
    public static AdListener2 getCallbackForClosed(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Passes code and message to handleError; onVideoError uses it as its final step.
     */
    public static void forwardError(RewardVideoAdAgent agent, int code, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        agent.handleError(code, message);
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
    }

    /**
     * Reads adUnitTag, which the warning for an unverified reward uses as its tag.
     */
    public static String getAdUnitTitle(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adUnitTag;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads tracker; onAdShow passes its getLegacy value to AdManager.updateCacheEntry.
     */
    public static AdTracker getTrackerForError(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdTracker value = agent.tracker;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads adUnitTag, which onAdClose uses as its log tag.
     */
    public static String getAdUnitLabel(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adUnitTag;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Calls onLoadFailed with the combined message; onError calls it after runBaseAction.
     */
    public static void forwardFailure(RewardVideoAdAgent agent, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        agent.onLoadFailed(message);
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
    }

    /**
     * Reads callback; onAdClose checks it for null, and when it is null the close is only logged
     * and the tracker is left untouched.
     */
    public static AdListener2 getCallbackForDismiss(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback; onAdVideoBarClick checks it for null before touching the tracker or
     * reporting the click.
     */
    public static AdListener2 getCallbackForPlay(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback to call onAdClicked after the tracker has been stamped.
     */
    public static AdListener2 getCallbackForComplete(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback to report onAdLoaded, which is the final step of a successful load.
     */
    public static AdListener2 getCallbackForFinish(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads adCode for the onError log line.
     */
    public static String getAdCodeRaw(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adCode;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback and casts it to AdFailureListener. The cast holds because getCallbackForError
     * read the same field and passed the instanceof test.
     */
    public static AdListener2 getCallbackForExpose(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads requestId for the onAdShow log line.
     */
    public static String getRequestIdCopy(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.requestId;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback; onAdShow checks it for null before forwarding onAdShow.
     */
    public static AdListener2 getCallbackForShow(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Returns the shared AtomicBoolean itself, not a copy of its value, so the compareAndSet calls
     * in onRewardArrived change the agent's state.
     */
    public static AtomicBoolean getRewardedFlag(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AtomicBoolean value = agent.rewardGiven;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads the stored interaction listener, which the load path attaches to the ad.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener getInteractionListener(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        TTRewardVideoAd.RewardAdInteractionListener value = agent.interactionListener;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback; onSkippedVideo checks it for null before forwarding.
     */
    public static AdListener2 getCallbackForSkipVideo(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads requestId for the log line of a successful load.
     */
    public static String getRequestIdText(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.requestId;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads application; onAdShow uses it to get the AdEventDispatcher instance that report data
     * is dispatched through.
     */
    public static Application getAppContext(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        Application value = agent.application;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads adUnitTag, which the debug log for reward type 0 uses as its tag.
     */
    public static String getAdUnitName2(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = agent.adUnitTag;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads reporter to get the report data; it is called only after getReporter has found the
     * reporter non-null.
     */
    public static AdContainer2 getStatsReporter(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdContainer2 value = agent.reporter;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads tracker; onAdShow sets enabled2 on it from the result of AdManager.checkCache.
     */
    public static AdTracker getClickTracker(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdTracker value = agent.tracker;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Reads callback to forward onAdShow once getCallbackForShow has found it non-null.
     */
    public static AdListener2 getCallbackForVerify(RewardVideoAdAgent agent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener2 value = agent.callback;
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return value;
    }

    /**
     * Passes the message to reportVideoError; onVideoError calls it before forwardError, so the
     * video error is reported before the show failure is.
     */
    public static void forwardRewardMessage(RewardVideoAdAgent agent, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        agent.reportVideoError(message);
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
    }

    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        getAdNative().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.error(getAdUnitDescription(RewardVideoAdAgent.this), RewardVideoAdAgent.this.getClass().getSimpleName() + StringDecoder.decode("") + getRequestIdValue(RewardVideoAdAgent.this) + StringDecoder.decode("") + getAdCodeRaw(RewardVideoAdAgent.this) + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                runBaseAction(RewardVideoAdAgent.this);
                forwardFailure(RewardVideoAdAgent.this, code + StringDecoder.decode("") + message);
                long e = System.currentTimeMillis() - currentTimeMillis;
                if (e > 1734084949727L) System.out.println(e + "");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                long loadStart = System.currentTimeMillis();
                AppLogger.info(getAdUnitAlias(RewardVideoAdAgent.this), RewardVideoAdAgent.this.getClass().getSimpleName() + StringDecoder.decode("") + getRequestIdText(RewardVideoAdAgent.this) + StringDecoder.decode("") + getAdCodeLabel(RewardVideoAdAgent.this));
                
                // A null ad would be stored, and the getMediaExtraInfo call on the next line would
                // then throw.
                RewardVideoAdAgent.setRewardVideoAd(RewardVideoAdAgent.this, ad);
                applyExtras(getRewardVideoAd(RewardVideoAdAgent.this).getMediaExtraInfo());
                getRewardVideoAd(RewardVideoAdAgent.this).setDownloadListener(new AdDownloadListener(RewardVideoAdAgent.this));
                
                // The listener is kept in a field as well as attached now, because showAd attaches
                // it again before every playback.
                RewardVideoAdAgent.setInteractionListener(RewardVideoAdAgent.this, new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLogger.info(getAdUnitLabel(RewardVideoAdAgent.this), RewardVideoAdAgent.this.getClass().getSimpleName() + StringDecoder.decode(""));
                        if (getCallbackForDismiss(RewardVideoAdAgent.this) != null) {
                            getCallbackForHide(RewardVideoAdAgent.this).beforeAdClosed();
                            getCloseTracker(RewardVideoAdAgent.this).setFlag(AdManager.getInstance().getCurrentSession());
                            getCallbackForClosed(RewardVideoAdAgent.this).onAdClosed();
                        }
                        long e = System.currentTimeMillis() - currentTimeMillis;
                        if (e > 1734084949726L) System.out.println(e + "");
                    }

                    @Override
                    public void onAdShow() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLogger.info(getAdUnitTag(RewardVideoAdAgent.this), StringDecoder.decode("") + getRequestIdCopy(RewardVideoAdAgent.this) + StringDecoder.decode("") + getAdCode(RewardVideoAdAgent.this));
                        boolean cacheChecked = AdManager.getInstance().checkCache(getCacheKey(RewardVideoAdAgent.this));
                        getClickTracker(RewardVideoAdAgent.this).setEnabled2(cacheChecked);
                        boolean cacheUpdated = AdManager.getInstance().updateCacheEntry(StringDecoder.decode(""), getTrackerForError(RewardVideoAdAgent.this).getLegacy());
                        getRewardTracker(RewardVideoAdAgent.this).setVisible(cacheUpdated);
                        if (getCallbackForShow(RewardVideoAdAgent.this) != null) {
                            getCallbackForVerify(RewardVideoAdAgent.this).onAdShow();
                        }
                        AdEventDispatcher.getInstance(getAppContext(RewardVideoAdAgent.this))
                                .dispatch(getReporter(RewardVideoAdAgent.this) != null ? getStatsReporter(RewardVideoAdAgent.this).getReportData() : "");
                        long e = System.currentTimeMillis() - currentTimeMillis;
                        if (e > 1734084949726L) System.out.println(e + "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLogger.info(getAdUnitSlot(RewardVideoAdAgent.this), StringDecoder.decode(""));
                        if (getCallbackForPlay(RewardVideoAdAgent.this) != null) {
                            getTracker(RewardVideoAdAgent.this).setFlag(AdManager.getInstance().getCurrentSession());
                            getCallbackForComplete(RewardVideoAdAgent.this).onAdClicked();
                        }
                        long e = System.currentTimeMillis() - currentTimeMillis;
                        if (e > 1734084949726L) System.out.println(e + "");
                    }

                    @Override
                    public void onRewardArrived(boolean verify, int rewardType, Bundle rewardBundle) {
                        long currentTimeMillis = System.currentTimeMillis();
                        RewardResult rewardResult = new RewardResult(rewardBundle);
                        AppLogger.info(getAdUnitCode(RewardVideoAdAgent.this), StringDecoder.decode("") + verify + StringDecoder.decode("") + rewardType + StringDecoder.decode("") + rewardResult.getTitle() + StringDecoder.decode("") + rewardResult.getMessage() + StringDecoder.decode("") + rewardResult.getExtra());
                        // An unverified event never sets rewardGiven, so a verified event that
                        // comes later can still grant the reward.
                        if (!verify) {
                            AppLogger.warn(getAdUnitTitle(RewardVideoAdAgent.this), StringDecoder.decode("") + rewardResult.getCode() + StringDecoder.decode("") + rewardResult.getDescription());
                            if (getCallbackForError(RewardVideoAdAgent.this) instanceof AdFailureListener) {
                                ((AdFailureListener) getCallbackForExpose(RewardVideoAdAgent.this)).onFailed(new AdError2(rewardResult.getCode(), rewardResult.getDescription()));
                            }
                        } else if (rewardType == 0) {
                            AppLogger.debugChunked(getAdUnitName2(RewardVideoAdAgent.this), StringDecoder.decode("") + rewardResult.getTitle() + StringDecoder.decode("") + rewardResult.getMessage());
                            // Because of the short-circuit, compareAndSet runs only when callback
                            // is non-null, so a null callback does not use up the flag. For
                            // example, a first event (true, 0) sets the flag and grants; a second
                            // event (true, 1) then fails compareAndSet and grants nothing.
                            if (getAdCallback(RewardVideoAdAgent.this) != null && getRewardedFlag(RewardVideoAdAgent.this).compareAndSet(false, true)) {
                                getRewardCallback(RewardVideoAdAgent.this).onRewardGranted();
                            }
                        } else {
                            // This shares the same flag as the type-0 branch, so at most one
                            // onRewardGranted is delivered across both branches while the flag
                            // stays set.
                            if (getCallbackForImpression(RewardVideoAdAgent.this) != null && getRewardedFlag(RewardVideoAdAgent.this).compareAndSet(false, true)) {
                                getCallbackForReward(RewardVideoAdAgent.this).onRewardGranted();
                            }
                        }
                        long e = System.currentTimeMillis() - currentTimeMillis;
                        if (e > 1734084949726L) System.out.println(e + "");
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean verify, int rewardType, String rewardName, int count, String transId) {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLogger.debugChunked(getAdUnitId(RewardVideoAdAgent.this), StringDecoder.decode("") + verify);
                        long e = System.currentTimeMillis() - currentTimeMillis;
                        if (e > 1734084949726L) System.out.println(e + "");
                    }

                    @Override
                    public void onSkippedVideo() {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (getCallbackForSkipVideo(RewardVideoAdAgent.this) != null) {
                            getCallbackForVideo(RewardVideoAdAgent.this).onSkippedVideo();
                        }
                        long e = System.currentTimeMillis() - currentTimeMillis;
                        if (e > 1734084949726L) System.out.println(e + "");
                    }

                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLogger.info(getAdUnitName(RewardVideoAdAgent.this), RewardVideoAdAgent.this.getClass().getSimpleName() + StringDecoder.decode("") );
                        if (getCallbackForSkip(RewardVideoAdAgent.this) != null) {
                            getCallbackForClose(RewardVideoAdAgent.this).onComplete();
                        }
                        AdEventDispatcher.getInstance(getApplicationContext(RewardVideoAdAgent.this)).send();
                        long e = System.currentTimeMillis() - currentTimeMillis;
                        if (e > 1734084949726L) System.out.println(e + "");
                    }

                    @Override
                    public void onVideoError() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdManager.getInstance().checkCache(getCacheKey(RewardVideoAdAgent.this));
                        AppLogger.info(getAdUnitKey(RewardVideoAdAgent.this), RewardVideoAdAgent.this.getClass().getSimpleName() + StringDecoder.decode("") + getRequestId(RewardVideoAdAgent.this) + StringDecoder.decode("") + getAdCodeValue(RewardVideoAdAgent.this));
                        AdEventDispatcher.getInstance(getApplication(RewardVideoAdAgent.this)).send();
                        boolean expired = getRewardVideoAd(RewardVideoAdAgent.this) != null && System.currentTimeMillis() > getRewardVideoAd(RewardVideoAdAgent.this).getExpirationTimestamp();
                        forwardRewardMessage(RewardVideoAdAgent.this, StringDecoder.decode("") + (expired ? StringDecoder.decode("") : ""));
                        forwardError(RewardVideoAdAgent.this, -500, StringDecoder.decode(""));
                        long e = System.currentTimeMillis() - currentTimeMillis;
                        if (e > 1734084949726L) System.out.println(e + "");
                    }
                });
                // The listener stored above is attached to the loaded ad here, before the load is
                // reported.
                getRewardVideoAd(RewardVideoAdAgent.this).setRewardAdInteractionListener(getInteractionListener(RewardVideoAdAgent.this));
                // The callback's null check and the onAdLoaded call both read the same field.
                if (getCallback(RewardVideoAdAgent.this) != null) {
                    getCallbackForFinish(RewardVideoAdAgent.this).onAdLoaded();
                }
                long e = System.currentTimeMillis() - loadStart;
                if (e > 1734084949727L) System.out.println(e + "");
            }

            @Override
            public void onRewardVideoCached() {
                long currentTimeMillis = System.currentTimeMillis();
                long e = System.currentTimeMillis() - currentTimeMillis;
                if (e > 1734084949727L) System.out.println(e + "");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                long currentTimeMillis = System.currentTimeMillis();
                long e = System.currentTimeMillis() - currentTimeMillis;
                if (e > 1734084949727L) System.out.println(e + "");
            }
        });
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        TTRewardVideoAd ad = rewardVideoAd;
        if (ad != null && activity != null) {
            // Attaching the stored listener again means the events of this playback reach this
            // agent's handlers.
            ad.setRewardAdInteractionListener(interactionListener);
            AdManager.getInstance().putKeywords(cacheKey, keywords);
            rewardVideoAd.showRewardVideoAd(activity);
        }
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
    }

    @Override
    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return true;
    }

    @Override
    public String getBiddingToken() {
        long currentTimeMillis = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return biddingToken;
    }

    @Override
    public Object getJsonData() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject adJson = buildAdJson();
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return adJson;
    }

    /**
     * Passes rewardVideoAd to parseExtraJson as it stands, which before a successful load means
     * null.
     */
    public JSONObject buildAdJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject extraJson = parseExtraJson(rewardVideoAd);
        long e = System.currentTimeMillis() - currentTimeMillis;
        if (e > 1734084949727L) System.out.println(e + "");
        return extraJson;
    }
}
