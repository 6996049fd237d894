/*
 * Wraps a template-rendered banner from the openadsdk library as a bidding ad that sizes its
 * request to the host container, loads and renders one ad, and forwards its events to the shared
 * adListener. loadAd builds an AdSlot and requests a banner. onNativeExpressAdLoad stores the
 * first ad, installs download and interaction listeners, then calls render, and onRenderSuccess is
 * what reports the ad as loaded. addToContainer later attaches the rendered view and installs the
 * dislike callback, and destroy releases the ad. Two atomic counters let only the first load and
 * the first show callback take effect, and static accessors give the anonymous listeners a way to
 * reach this instance's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 穿山甲 SDK —— 模板化 Banner 广告封装
 */
public class ExpressBannerAd extends BaseBiddingAd {

    /**
     * Holds the single ad taken from the first non-empty load result; null before that and again
     * after destroy, which addToContainer, buildAdJson and the dislike callback all rely on.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Created inside the load callback and kept here so addToContainer can install the same
     * listener again before the view is attached.
     */
    private ExpressAdInteractionListener interactionListener;

    // 计数器
    private final AtomicInteger loadCount = new AtomicInteger(0);
    /**
     * loadCount and showCount only ever go up: nothing in this class resets them, so each instance
     * accepts one loaded ad and reports one show, however many times the SDK calls back.
     */
    private final AtomicInteger showCount = new AtomicInteger(0);

    // 期望广告高度（可在 loadAd 之前设置）
    public int expressHeight = 0;

    /**
     * Only forwards to the base class, which holds the state used below: posId, bidAdm, container,
     * logTag, adListener and the loading and rendering flags.
     */
    public ExpressBannerAd(Context context, AdRequest request,
                           PositionConfigBean.PositionConfigItem positionItem,
                           AdListener2 listener, AdContainer2 container, String appId) {
        super(context, request, positionItem, listener, container, appId);
    }

    /**
     * Builds the request slot used both for the bidding token and for the real load, so both
     * describe the same size and bid.
     */
    private AdSlot buildAdSlot2() {
        long tSlot = System.currentTimeMillis();
        // 320 dp is the fallback width when there is no container or it has not been laid out yet,
        // since an unmeasured view reports a width of 0.
        int widthDp = 320;
        if (container != null && container.getContainer() != null) {
            ViewGroup view = container.getContainer();
            // Padding is subtracted so the ad fits the container's content area; a result of 0 or
            // less, including padding wider than the view, keeps the 320 dp fallback.
            int px = view.getWidth() - view.getPaddingStart() - view.getPaddingEnd();
            if (px > 0) widthDp = DisplayUtils.pxToDp(px);
        }
        // One ad is requested because the load callback only ever uses the first element; the
        // height comes from expressHeight, which stays 0 unless set before this slot is built.
        AdSlot.Builder b = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, expressHeight)
                .setImageAcceptedSize(640, 320);
        // The bid markup is attached only when the base class holds one; with an empty bidAdm the
        // slot makes a plain request, and the base class then adds its own bid parameters either
        // way.
        if (!TextUtils.isEmpty(bidAdm)) b.withBid(bidAdm);
        applyBidParams(b);
        AdSlot slot = b.build();
        {
            long __dt = (System.currentTimeMillis() - tSlot);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return slot;
    }

    @Override
    public String getPosId() {
        long startMs = System.currentTimeMillis();
        // Returns a bidding token from the SDK, not a position id; a fresh slot is built each
        // time, so the token reflects the container's current width and the current bidAdm.
        String result = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), true, AdSlot.TYPE_BANNER);

        {
            long __dt = (System.currentTimeMillis() - startMs);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }

        return result;
    }

    @Override
    public void loadAd() {
        // The load is asynchronous: this method returns at once and every outcome arrives through
        // the listener below.
        long startMs = System.currentTimeMillis();
        AdSlot slot = buildAdSlot2();
        getAdNative().loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            // A request failure is reported as code followed by message, then clearState runs, the
            // same order onRenderFail uses.
            @Override public void onError(int code, String message) {
                long __t0 = System.currentTimeMillis();
                int c = code;
                AppLogger.info(getLoadErrorTag(ExpressBannerAd.this), StringDecoder.decode("") + c + StringDecoder.decode("") + message);
                handleLoadError(ExpressBannerAd.this, c + StringDecoder.decode("") + message);
                resetState(ExpressBannerAd.this);
                {
                    long __dt = (System.currentTimeMillis() - __t0);
                    if (__dt > 1734084949729L) {
                        System.out.println(__dt + "");
                    }
                }
            }

            @Override public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                long loadT0 = System.currentTimeMillis();
                // A null or empty list returns without reporting an error, clearing state or
                // touching loadCount, so the caller gets no load callback at all in that case.
                if (list == null || list.size() == 0) {{ long dt=(System.currentTimeMillis()-loadT0); if(dt> 1734084949729L) System.out.println(dt+""); }; return; }
                // incrementAndGet gives each delivery a distinct number: the first gets 1 and
                // proceeds, a repeat gets 2 and returns at the next check, even if the two arrive
                // on different threads.
                int n1 = getLoadCount(ExpressBannerAd.this).incrementAndGet();
                AppLogger.info(getLoadSuccessTag(ExpressBannerAd.this), StringDecoder.decode("") + n1);
                if (n1 > 1) { long dt=(System.currentTimeMillis()-loadT0); if(dt> 1734084949729L) System.out.println(dt+""); return; }

                // Only the first ad is kept; any further ads in the list are ignored.
                setExpressAd(ExpressBannerAd.this, list.get(0));
                // The ad's media extra info is handed to the base class before any listener is
                // installed.
                applyExtras(getExpressAd(ExpressBannerAd.this).getMediaExtraInfo());

                // The configured slide interval is treated as seconds and converted to
                // milliseconds, so a value of 30 sets 30000; a missing config or a value of 0 or
                // less leaves the SDK's own rotation setting alone.
                if (AppSdk.getConfig() != null && AppSdk.getConfig().getSlideInterval() > 0) {
                    int slide1 = AppSdk.getConfig().getSlideInterval();
                    AppLogger.info(getDefaultTag(ExpressBannerAd.this), StringDecoder.decode("") + slide1);
                    if (slide1 > 0) {
                        getExpressAd(ExpressBannerAd.this).setSlideIntervalTime(slide1 * 1000);
                    }
                }
                // 下载监听
                getExpressAd(ExpressBannerAd.this).setDownloadListener(new AdDownloadListener(ExpressBannerAd.this));

                // 交互监听（在 onNativeExpressAdLoad 内设置）
                setInteractionListener(ExpressBannerAd.this, new ExpressAdInteractionListener() {
                    // The type argument is ignored; every click is passed on the same way.
                    @Override public void onAdClicked(View view, int type) {
                        long tClick = System.currentTimeMillis();
                        // getClickCheckCallback and getClickCallback read the same adListener
                        // field, so the null test guards the call that follows.
                        if (getClickCheckCallback(ExpressBannerAd.this) != null) getClickCallback(ExpressBannerAd.this).onAdClicked();
                        AppLogger.info(getClickTag(ExpressBannerAd.this), StringDecoder.decode(""));
                        {
                            long __dt = (System.currentTimeMillis() - tClick);
                            if (__dt > 1734084949728L) {
                                System.out.println(__dt + "");
                            }
                        }
                    }

                    // Uses showCount so that only the first impression clears the flags and
                    // notifies the listener; the log line still records every count.
                    @Override public void onAdShow(View view, int type) {
                        long tShow = System.currentTimeMillis();
                        int n = getShowCount(ExpressBannerAd.this).incrementAndGet();
                        AppLogger.info(getShowCountTag(ExpressBannerAd.this), StringDecoder.decode("") + n);
                        if (n > 1) {{ long dt=(System.currentTimeMillis()-tShow); if(dt> 1734084949728L) System.out.println(dt+""); }; return; }
                        // The loading and rendering flags are cleared at the first impression, not
                        // at render success or load time.
                        setLoading(ExpressBannerAd.this, false);
                        setRendering(ExpressBannerAd.this, false);
                        if (getShowCheckCallback(ExpressBannerAd.this) != null) getShowCallback(ExpressBannerAd.this).onAdShow();
                        AppLogger.info(getShowLogTag(ExpressBannerAd.this), StringDecoder.decode(""));
                        {
                            long __dt = (System.currentTimeMillis() - tShow);
                            if (__dt > 1734084949728L) {
                                System.out.println(__dt + "");
                            }
                        }
                    }

                    // A render failure is reported through the same reportLoadError path as a
                    // request failure, with the code before the message, and then the state is
                    // cleared.
                    @Override public void onRenderFail(View view, String msg, int code) {
                        long tFail = System.currentTimeMillis();
                        handleLoadError(ExpressBannerAd.this, code + StringDecoder.decode("") + msg);
                        cleanupAfterRenderFail(ExpressBannerAd.this);
                        AppLogger.error(getRenderFailTag(ExpressBannerAd.this), StringDecoder.decode(""));
                        {
                            long __dt = (System.currentTimeMillis() - tFail);
                            if (__dt > 1734084949728L) {
                                System.out.println(__dt + "");
                            }
                        }
                    }

                    // onAdLoaded fires here, after the view has rendered, rather than when data
                    // arrives; it has no counter guard, but render is only reached once per
                    // instance because of loadCount.
                    @Override public void onRenderSuccess(View view, float width, float height) {
                        long tRender = System.currentTimeMillis();
                        if (getLoadCheckCallback(ExpressBannerAd.this) != null) getLoadCallback(ExpressBannerAd.this).onAdLoaded();
                        AppLogger.info(getLogTag(ExpressBannerAd.this), StringDecoder.decode(""));
                        {
                            long __dt = (System.currentTimeMillis() - tRender);
                            if (__dt > 1734084949728L) {
                                System.out.println(__dt + "");
                            }
                        }
                    }
                });
                // The listener is set on the ad right after it is stored, so it is in place before
                // render starts reporting.
                getExpressAd(ExpressBannerAd.this).setExpressInteractionListener(getInteractionListener(ExpressBannerAd.this));

                // 触发渲染
                getExpressAd(ExpressBannerAd.this).render();

                {
                long __dt=(System.currentTimeMillis()-loadT0);
                if(__dt> 1734084949729L) System.out.println(__dt+"");
            }
            }
        });

        {
            long __dt = (System.currentTimeMillis() - startMs);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
    }

    /**
     * Passes whatever expressAd currently holds to the base class parser, which is null before a
     * load or after destroy.
     */
    public JSONObject buildAdJson() throws Throwable {
        long tBuild = System.currentTimeMillis();
        JSONObject result = parseExtraJson(expressAd);
        {
            long __dt = (System.currentTimeMillis() - tBuild);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return result;
    }

    @Override
    public void addToContainer(Activity activity) {
        long tAdd = System.currentTimeMillis();
        // All four conditions must hold: an ad has loaded, its view has no parent yet, and the
        // container and its view group exist. This makes a repeat call a no-op while the view is
        // still attached.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null && container != null && container.getContainer() != null) {
            // The download and interaction listeners are installed again here, in case the ad had
            // none since loading.
            expressAd.setDownloadListener(new AdDownloadListener(ExpressBannerAd.this));
            expressAd.setExpressInteractionListener(interactionListener);
            // The dislike dialog is bound to the given activity, so this must be called with the
            // activity that hosts the container.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override public void onCancel() {
                    long tCancel = System.currentTimeMillis();
                    AppLogger.info(getCancelTag(ExpressBannerAd.this), StringDecoder.decode(""));
                    {
                        long __dt = (System.currentTimeMillis() - tCancel);
                        if (__dt > 1734084949729L) {
                            System.out.println(__dt + "");
                        }
                    }
                }

                // The position, value and enforce arguments are ignored; any dislike choice
                // removes the ad view from its parent and then reports the ad as closed.
                @Override public void onSelected(int pos, String value, boolean enforce) {
                    long tSel = System.currentTimeMillis();
                    AppLogger.info(getSelectedTag(ExpressBannerAd.this), StringDecoder.decode(""));
                    // Once the view is detached, its parent is null, so a later addToContainer
                    // call would attach it again.
                    if (getExpressAd(ExpressBannerAd.this) != null) ViewUtils.removeFromParent(getExpressAd(ExpressBannerAd.this).getExpressAdView());
                    if (getDislikeCheckCallback(ExpressBannerAd.this) != null) getCloseCallback(ExpressBannerAd.this).onAdClosed();
                    {
                        long __dt = (System.currentTimeMillis() - tSel);
                        if (__dt > 1734084949729L) {
                            System.out.println(__dt + "");
                        }
                    }
                }

                @Override public void onShow() {
                    long tDismissShow = System.currentTimeMillis();
                    AppLogger.info(getDismissShowTag(ExpressBannerAd.this), StringDecoder.decode(""));
                    {
                        long __dt = (System.currentTimeMillis() - tDismissShow);
                        if (__dt > 1734084949729L) {
                            System.out.println(__dt + "");
                        }
                    }
                }
            });
            // The view is added only after every listener is set, so the first impression and
            // clicks already reach them.
            container.getContainer().addView(expressAd.getExpressAdView());
        }
        {
            long __dt = (System.currentTimeMillis() - tAdd);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
    }

    @Override
    public void destroy() {
        long t0 = System.currentTimeMillis();
        // The base class is torn down first; the SDK ad is then destroyed and nulled, so a second
        // call skips it and later calls see no ad.
        super.destroy();
        AppLogger.info(logTag, StringDecoder.decode(""));
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        {
            long __dt = (System.currentTimeMillis() - t0);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
    }

    @Override
    public Object getExtraObject() throws Throwable {
        long tExtra = System.currentTimeMillis();
        // Delegates to buildAdJson, so any Throwable from the parser reaches the caller unchanged.
        JSONObject result = buildAdJson();
        {
            long __dt = (System.currentTimeMillis() - tExtra);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return result;
    }

    // ===== 访问包装 =====
    public static TTNativeExpressAd getExpressAd(ExpressBannerAd bannerAd) {
        // Each static accessor below takes the instance explicitly and reads or writes one field;
        // the anonymous listeners reach the instance's state through these rather than through the
        // fields directly.
        long tc = System.currentTimeMillis();
        TTNativeExpressAd r = bannerAd.expressAd;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static TTNativeExpressAd setExpressAd(ExpressBannerAd bannerAd, TTNativeExpressAd value) {
        long tc = System.currentTimeMillis();
        // Returns the value just assigned, matching the value of a Java assignment expression.
        TTNativeExpressAd r = bannerAd.expressAd = value;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static AtomicInteger getLoadCount(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        // Returns the live counter itself, so an increment by the caller changes this instance's
        // count.
        AtomicInteger r = bannerAd.loadCount;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static AtomicInteger getShowCount(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        AtomicInteger r = bannerAd.showCount;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static ExpressAdInteractionListener getInteractionListener(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        // Can be null when called before onNativeExpressAdLoad has created the listener.
        ExpressAdInteractionListener r = bannerAd.interactionListener;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949730L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static ExpressAdInteractionListener setInteractionListener(ExpressBannerAd bannerAd, ExpressAdInteractionListener l) {
        long tc = System.currentTimeMillis();
        // Replaces any earlier listener; the ad only receives it once
        // setExpressInteractionListener is called.
        ExpressAdInteractionListener r = bannerAd.interactionListener = l;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    // ===== 日志标签 =====
    public static String getLoadErrorTag(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        // Every tag getter in this section returns the same logTag, so their names only mark the
        // call site and never change which tag is logged.
        String r = bannerAd.logTag;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static String getLoadSuccessTag(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        String r = bannerAd.logTag;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static String getShowCountTag(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        String r = bannerAd.logTag;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static String getShowLogTag(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        String r = bannerAd.logTag;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static String getRenderFailTag(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        String r = bannerAd.logTag;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949730L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static String getLogTag(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        String r = bannerAd.logTag;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949730L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static String getClickTag(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        String r = bannerAd.logTag;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static String getCancelTag(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        String r = bannerAd.logTag;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949730L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static String getSelectedTag(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        String r = bannerAd.logTag;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949730L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static String getDismissShowTag(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        String r = bannerAd.logTag;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949730L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static String getDefaultTag(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        String r = bannerAd.logTag;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    // ===== 状态/回调 =====
    public static void resetState(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        // Both failure paths end here: resetState after a request error and cleanupAfterRenderFail
        // after a render error call the same clearState.
        bannerAd.clearState();
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
    }

    public static void handleLoadError(ExpressBannerAd bannerAd, String message) {
        long tc = System.currentTimeMillis();
        // The message arrives already formed as code plus message text; this only forwards it to
        // the base class.
        bannerAd.reportLoadError(message);
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
    }

    public static void cleanupAfterRenderFail(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        bannerAd.clearState();
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
    }

    public static boolean setLoading(ExpressBannerAd bannerAd, boolean value) {
        long tc = System.currentTimeMillis();
        // Writes the base class loading flag and returns the value passed, not the field's
        // previous value.
        bannerAd.loading = value;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return value;
    }

    public static boolean setRendering(ExpressBannerAd bannerAd, boolean value) {
        long tc = System.currentTimeMillis();
        // Writes the base class rendering flag; the only caller in this class clears it at the
        // first impression.
        bannerAd.rendering = value;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return value;
    }

    public static AdListener2 getLoadCallback(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        // Every callback getter from here on returns the same adListener; the "check" variants are
        // only used for null tests and the others for the calls, so any pair can be swapped.
        AdListener2 r = bannerAd.adListener;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949730L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static AdListener2 getLoadCheckCallback(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        AdListener2 r = bannerAd.adListener;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949730L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static AdListener2 getShowCallback(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        AdListener2 r = bannerAd.adListener;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static AdListener2 getShowCheckCallback(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        AdListener2 r = bannerAd.adListener;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static AdListener2 getClickCallback(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        AdListener2 r = bannerAd.adListener;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static AdListener2 getClickCheckCallback(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        // Null when the base class was given no listener, in which case the click is only logged.
        AdListener2 r = bannerAd.adListener;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949729L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static AdListener2 getCloseCallback(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        AdListener2 r = bannerAd.adListener;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949730L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }

    public static AdListener2 getDislikeCheckCallback(ExpressBannerAd bannerAd) {
        long tc = System.currentTimeMillis();
        // A null listener here means a dislike choice still removes the view but reports no close.
        AdListener2 r = bannerAd.adListener;
        {
            long __dt = (System.currentTimeMillis() - tc);
            if (__dt > 1734084949730L) {
                System.out.println(__dt + "");
            }
        }
        return r;
    }
}
