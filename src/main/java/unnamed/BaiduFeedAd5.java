/*
 * Loads one Baidu native feed ad for a slot and turns the SDK response into the ad object the
 * loader shows. The constructor builds a BaiduNativeManager from the context and the inherited
 * appId. loadAd sizes the request to the container width, sets the app sid and registers a
 * listener. Its callbacks store the first NativeResponse, set the eCPM once bidding is complete,
 * wrap the response in adData and signal load or failure. showAd then plays or attaches callbacks
 * to that adData and releases it, while the static helpers read or write this instance's fields
 * for the anonymous listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * Subclass of BiddingAdLoader that works on the inherited tag, context, adListener, adContainer
 * and adData fields rather than keeping its own copies, apart from the manager and the response.
 */
public class BaiduFeedAd5 extends BiddingAdLoader {

    /**
     * Created once in the constructor and reused by every loadAd call; each call registers a fresh
     * FeedAdListener.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Null until a load succeeds, and each later successful load replaces it; getAdObject returns
     * it as is and loadAdObject reads a field from it.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd5(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem slotConfig, AdListener2 appAdListener, AdContainer2 container, String stage) {
        super(context, adRequest, slotConfig, appAdListener, container, stage);
        // appId is the inherited field as left by the super constructor, which has already run at
        // this point.
        nativeManager = new BaiduNativeManager(context, appId);
    }

    @Override
    public boolean supportsBidding() {
        long outStartTime = System.currentTimeMillis();
        // Returns the superclass answer unchanged; this class adds no bidding rule of its own.
        boolean outMiddleVar2 = super.supportsBidding();
        long outEndTime = System.currentTimeMillis() - outStartTime;
        if(outEndTime > 1734084939397L){
            System.out.println(outEndTime + "");
        }
        return outMiddleVar2;
    }

    @Override
    public void loadAd() {
        long innerStartTime = System.currentTimeMillis();
        // Width is added only when the container view exists and reports a positive width. For
        // example, a container laid out at 720 px sends setWidth(720), while a missing or not yet
        // measured container (width 0) leaves the builder's width untouched.
        RequestParameters.Builder builder = buildRequestParameters();
        int expectedWidth = 0;
        if (adContainer != null) {
            ViewGroup containerView = adContainer.getContainerView();
            if (containerView != null) {
                expectedWidth = containerView.getWidth();
            }
        }
        if (expectedWidth > 0) {
            builder.setWidth(expectedWidth);
        }
        //设置应用id
        nativeManager.setAppSid(AppSdk.getConfig().getAppSid());
        // The callbacks below may run after loadAd has returned, and they reach this loader's
        // fields only through the static helpers further down.
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {

            /**
             * 广告视频文件下载失败
             */
            @Override
            public void onVideoDownloadFailed() {
                long innerStartTime = System.currentTimeMillis();
                AppLogger.info(BaiduFeedAd5.getSourceTag(BaiduFeedAd5.this), StringDecoder.decode(""));
                long innerEndTime = System.currentTimeMillis() - innerStartTime;
                if(innerEndTime > 1734084939396L){
                    System.out.println(innerEndTime + "");
                }
            }

            @Override
            public void onLpClosed() {
                long innerStartTime = System.currentTimeMillis();
                AppLogger.info(BaiduFeedAd5.getPosId(BaiduFeedAd5.this), StringDecoder.decode(""));
                long innerEndTime = System.currentTimeMillis() - innerStartTime;
                if(innerEndTime > 1734084939396L){
                    System.out.println(innerEndTime + "");
                }
            }

            /**
             * 拉取原生广告失败
             */
            @Override
            public void onNativeFail(int i, String s) {
                long innerStartTime = System.currentTimeMillis();
                // The numeric error code i and the SDK text s are joined into one message, which
                // is logged, stored through applyError and followed by notifyFailure.
                String message = i + StringDecoder.decode("") + s;
                AppLogger.error(BaiduFeedAd5.getAppId(BaiduFeedAd5.this), StringDecoder.decode("") + message);
                // The error is stored before notifyFailure so the message is already in place when
                // the failure is reported; onNoAd and the empty-list branch keep the same order.
                BaiduFeedAd5.applyNativeFailError(BaiduFeedAd5.this, message);
                BaiduFeedAd5.handleNativeFail(BaiduFeedAd5.this);
                long innerEndTime = System.currentTimeMillis() - innerStartTime;
                if(innerEndTime > 1734084939396L){
                    System.out.println(innerEndTime + "");
                }
            }

            /**
             * 原生广告加载完毕
             */
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long innerStartTime = System.currentTimeMillis();
                AppLogger.info(BaiduFeedAd5.getCodeId(BaiduFeedAd5.this), StringDecoder.decode(""));
                // Only the first response is used even when the SDK returns several, and a null or
                // empty list is treated as a failure in the else branch.
                if (list != null && list.size() != 0) {
                    NativeResponse nativeResponse = list.get(0);
                    BaiduFeedAd5.setNativeResponse(BaiduFeedAd5.this, nativeResponse);

                    // The price comes from the response's ECPM level via parsePrice and is applied
                    // only when isBidComplete() is true; otherwise the eCPM is left as it was.
                    if (isBidComplete()) {
                        double feedPrice = parsePrice(BaiduFeedAd5.getNativeResponse(BaiduFeedAd5.this).getECPMLevel());
                        BaiduFeedAd5.setEcpm(BaiduFeedAd5.this, feedPrice);
                    }

                    // The style type picks the wrapper. Style 37 becomes a BaiduNativeAd holding
                    // the context and listener, and any other style becomes a NativeFeedAd; both
                    // go into the same adData field.
                    if (BaiduFeedAd5.getNativeResponse(BaiduFeedAd5.this).getStyleType() == 37) {
                        //样式37：预加载视频物料
                        AppLogger.info(BaiduFeedAd5.getBiddingTag(BaiduFeedAd5.this), StringDecoder.decode(""));
                        // The following cast relies on the SDK's response object being an
                        // XAdNativeResponse.
                        BaiduFeedAd5.setVideoAd(BaiduFeedAd5.this, new BaiduNativeAd(BaiduFeedAd5.getContext(BaiduFeedAd5.this), BaiduFeedAd5.getNativeResponse(BaiduFeedAd5.this), BaiduFeedAd5.getSlotListener(BaiduFeedAd5.this)));
                        ((XAdNativeResponse) BaiduFeedAd5.getNativeResponse(BaiduFeedAd5.this)).preloadVideoMaterial();
                    } else {
                        AppLogger.info(BaiduFeedAd5.getRequestTag(BaiduFeedAd5.this), StringDecoder.decode(""));
                        BaiduFeedAd5.setNativeAd(BaiduFeedAd5.this, new NativeFeedAd(BaiduFeedAd5.getNativeResponse(BaiduFeedAd5.this), BaiduFeedAd5.getFeedListener(BaiduFeedAd5.this)));
                    }

                    // onAdLoaded is called only when a listener is set, and only after adData has
                    // been filled, so the listener can read the ad at that point.
                    if (BaiduFeedAd5.getAdListenerIfSet(BaiduFeedAd5.this) != null) {
                        BaiduFeedAd5.getAdListener(BaiduFeedAd5.this).onAdLoaded();
                    }
                    long innerEndTime = System.currentTimeMillis() - innerStartTime;
                    if(innerEndTime > 1734084939396L){
                        System.out.println(innerEndTime + "");
                    }
                } else {
                    // An empty result records an error and signals failure the same way
                    // onNativeFail and onNoAd do.
                    BaiduFeedAd5.applyEmptyLoadError(BaiduFeedAd5.this, StringDecoder.decode(""));
                    BaiduFeedAd5.handleEmptyLoad(BaiduFeedAd5.this);
                    long innerEndTime = System.currentTimeMillis() - innerStartTime;
                    if(innerEndTime > 1734084939396L){
                        System.out.println(innerEndTime + "");
                    }
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                long innerStartTime = System.currentTimeMillis();
                String message = i + StringDecoder.decode("") + s;
                // Same message format and same applyError-then-notifyFailure order as
                // onNativeFail; the log tag getter also returns tag.
                AppLogger.error(BaiduFeedAd5.getAdTag(BaiduFeedAd5.this), StringDecoder.decode("") + message);
                BaiduFeedAd5.applyNoAdError(BaiduFeedAd5.this, message);
                BaiduFeedAd5.handleNoAd(BaiduFeedAd5.this);
                long innerEndTime = System.currentTimeMillis() - innerStartTime;
                if(innerEndTime > 1734084939396L){
                    System.out.println(innerEndTime + "");
                }
            }

            /**
            * 广告下载成功
            */
            @Override
            public void onVideoDownloadSuccess() {
                long innerStartTime = System.currentTimeMillis();
                // Only logs the successful video download under the tag; no state changes here.
                AppLogger.info(BaiduFeedAd5.getSlotId(BaiduFeedAd5.this), StringDecoder.decode(""));
                long innerEndTime = System.currentTimeMillis() - innerStartTime;
                if(innerEndTime > 1734084939396L){
                    System.out.println(innerEndTime + "");
                }
            }
        });

        long innerEndTime = System.currentTimeMillis() - innerStartTime;
        if(innerEndTime > 1734084939397L){
            System.out.println(innerEndTime + "");
        }
    }

    /**
     * Stores the wrapper in the inherited adData and returns it. setNativeAd does the same, so
     * whichever wrapper was set last is the one showAd uses.
     */
    public static AdData setVideoAd(BaiduFeedAd5 localVarBack, AdData localVarCpyBack) {
         long innerStartTime = System.currentTimeMillis();
         localVarBack.adData = localVarCpyBack;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return localVarCpyBack ;
    }

    /**
     * Passes the parsed price to the inherited applyEcpm; the Double parameter receives the
     * autoboxed double from onNativeLoad.
     */
    public static void setEcpm(BaiduFeedAd5 localVarBack, Double localVarCpyBack) {
         long innerStartTime = System.currentTimeMillis();
         localVarBack.applyEcpm(localVarCpyBack);
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
    }

    /**
     * Returns the inherited context, which is needed to build a BaiduNativeAd for style 37.
     */
    public static Context getContext(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         Context dummyVariable = localVarBack.context;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return dummyVariable;
    }

    /**
     * Returns the inherited tag field. getAppId, getSourceTag, getSlotId, getAdTag, getCodeId,
     * getBiddingTag and getRequestTag return the same value and serve only as log tags in the
     * listener.
     */
    public static String getPosId(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         String dummyVariable = localVarBack.tag;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return dummyVariable;
    }

    /**
     * Reads nativeResponse, which onNativeLoad sets through setNativeResponse before any of these
     * reads.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         NativeResponse target = localVarBack.nativeResponse;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return target;
    }

    /**
     * Same assignment as setVideoAd, used for every style other than 37.
     */
    public static AdData setNativeAd(BaiduFeedAd5 localVarBack, AdData localVarCpyBack) {
         long innerStartTime = System.currentTimeMillis();
         localVarBack.adData = localVarCpyBack;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return localVarCpyBack ;
    }

    /**
     * Calls notifyFailure; handleNativeFail and handleNoAd do exactly the same.
     */
    public static void handleEmptyLoad(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         localVarBack.notifyFailure();
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
    }

    public static String getAppId(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         String target = localVarBack.tag;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return target;
    }

    /**
     * Forwards the message to applyError; applyEmptyLoadError and applyNativeFailError are
     * identical to it.
     */
    public static void applyNoAdError(BaiduFeedAd5 localVarBack, String localVarCpyBack) {
         long innerStartTime = System.currentTimeMillis();
         localVarBack.applyError(localVarCpyBack);
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
    }

    public static String getSourceTag(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         String dummyVariable = localVarBack.tag;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return dummyVariable;
    }

    /**
     * Returns adListener, which may be null. onNativeLoad checks it here before getAdListener
     * calls onAdLoaded, and getSlotListener and getFeedListener return the same field.
     */
    public static AdListener2 getAdListenerIfSet(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         AdListener2 ret = localVarBack.adListener;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return ret;
    }

    public static void applyEmptyLoadError(BaiduFeedAd5 localVarBack, String localVarCpyBack) {
         long innerStartTime = System.currentTimeMillis();
         localVarBack.applyError(localVarCpyBack);
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
    }

    /**
     * Replaces the stored response and returns the new value.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd5 localVarBack, NativeResponse localVarCpyBack) {
         long innerStartTime = System.currentTimeMillis();
         localVarBack.nativeResponse = localVarCpyBack;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return localVarCpyBack ;
    }

    public static AdListener2 getAdListener(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         AdListener2 target = localVarBack.adListener;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return target;
    }

    public static AdListener2 getSlotListener(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         AdListener2 target = localVarBack.adListener;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return target;
    }

    public static void applyNativeFailError(BaiduFeedAd5 localVarBack, String localVarCpyBack) {
         long innerStartTime = System.currentTimeMillis();
         localVarBack.applyError(localVarCpyBack);
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
    }

    public static String getSlotId(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         String dummyVariable = localVarBack.tag;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return dummyVariable;
    }

    public static String getAdTag(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         String dummyVariable = localVarBack.tag;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return dummyVariable;
    }

    public static void handleNativeFail(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         localVarBack.notifyFailure();
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
    }

    public static void handleNoAd(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         localVarBack.notifyFailure();
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
    }

    public static String getCodeId(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         String target = localVarBack.tag;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return target;
    }

    public static String getBiddingTag(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         String dummyVariable = localVarBack.tag;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return dummyVariable;
    }

    public static String getRequestTag(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         String dummyVariable = localVarBack.tag;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return dummyVariable;
    }

    public static AdListener2 getFeedListener(BaiduFeedAd5 localVarBack) {
         long innerStartTime = System.currentTimeMillis();
         AdListener2 target = localVarBack.adListener;
         long innerEndTime = System.currentTimeMillis() - innerStartTime;
         if(innerEndTime > 1734084939397L){
             System.out.println(innerEndTime + "");
         }
         return target;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long outerStartTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long outerEndTime = System.currentTimeMillis() - outerStartTime;
        if(outerEndTime > 1734084939397L){
            System.out.println(outerEndTime + "");
        }
        return type;
    }

    @Override
    public void showAd(Activity activity) {
        long outerStartTime = System.currentTimeMillis();
        // With no loaded ad nothing is played or attached, but releaseAfterShow still runs.
        if (adData != null) {
            // Only the style-37 wrapper plays video with the activity; a NativeFeedAd only gets
            // the callback.
            if (adData instanceof BaiduNativeAd) {
                ((BaiduNativeAd) adData).playVideo(activity);
            }
            // The holder wraps adListener with a null second argument, and onAdEvent only
            // delegates to the superclass.
            adData.addCallback(new AdCallbackHolder(adListener, null) {
                @Override
                public void onAdEvent() {
                    long innerStartTime = System.currentTimeMillis();
                    super.onAdEvent();
                    long innerEndTime = System.currentTimeMillis() - innerStartTime;
                    if(innerEndTime > 1734084939396L){
                        System.out.println(innerEndTime + "");
                    }
                }
            });
        }
        // Runs at the end of every showAd call, whether or not an ad was loaded.
        releaseAfterShow();
        long outerEndTime = System.currentTimeMillis() - outerStartTime;
        if(outerEndTime > 1734084939397L){
            System.out.println(outerEndTime + "");
        }
    }

    @Override
    public Object getAdObject() {
        long outerStartTime = System.currentTimeMillis();
        long outerEndTime = System.currentTimeMillis() - outerStartTime;
        if(outerEndTime > 1734084939397L){
            System.out.println(outerEndTime + "");
        }
        // Raw SDK response, null until a load succeeds.
        return nativeResponse;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        long outerStartTime = System.currentTimeMillis();
        // Reads a field of the stored response by reflection, with the field name coming from
        // StringDecoder; any exception from the lookup propagates to the caller, as the method
        // declares Throwable.
        Object value = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        long outerEndTime = System.currentTimeMillis() - outerStartTime;
        if(outerEndTime > 1734084939397L){
            System.out.println(outerEndTime + "");
        }
        return value;
    }
}
