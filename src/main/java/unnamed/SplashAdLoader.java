/*
 * Loads a splash ad through the ad SDK's TTAdNative, keeps the rendered CSJSplashAd, and passes
 * its show, click and close events to the inherited adListener. loadAd builds the request with
 * createAdSlot. The splashAd field is filled only in onSplashRenderSuccess, so showAd,
 * getAdInstance and getJsonData see null until a render succeeds. getPosId builds a fresh AdSlot
 * on each call to ask the SDK for a bidding token. In icon mode, showAd also hands the shown view
 * to the ClickEyeManager singleton and registers a ClickEyeListener; that listener holds the
 * activity behind a SoftReference and runs the manager's animation when the SDK reports the click
 * eye ready. The static one-line accessors only read tag, adListener or useIcon, or call an
 * inherited or private method, and the anonymous SDK callbacks reach this instance through them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 开屏广告加载器（穿山甲）
 *
 * <p>封装穿山甲开屏广告 SDK，根据配置决定是否使用 Icon（点击眼）样式。
 * 继承自 BaseBiddingAd，提供竞价 Token。
 *
 * <p>使用流程：
 * <ol>
 *   <li>调用 {@link #loadAd()} 加载广告</li>
 *   <li>广告渲染成功后回调 {@link AdListener2#onAdLoaded()}</li>
 *   <li>调用 {@link #showAd(Activity)} 展示广告</li>
 * </ol>
 *
 * @see BaseBiddingAd
 * @see CSJSplashAd
 */
public class SplashAdLoader extends BaseBiddingAd {

    /**
     * Read once from the position config. It picks the custom AdSlot path in createAdSlot, turns
     * on the click eye in showAd, and decides which branch reportShowResult takes and whether
     * onSplashAdClose clears the ClickEyeManager.
     */
    private final boolean useIcon;
    /**
     * Null until onSplashRenderSuccess stores it through setSplashAd; load and render failures
     * leave it as it was.
     */
    private CSJSplashAd splashAd;
    /**
     * Set only by showClickEye, which registers the same object with the ad as its click-eye
     * listener.
     */
    private ClickEyeListener clickEyeListener;
    /**
     * The ClickEyeManager singleton, non-null only after showClickEye has run with a non-null ad
     * and view; reportShowResult checks it for null before reading the click-eye state.
     */
    private ClickEyeManager clickEyeManager;

    public SplashAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 listener, AdContainer2 adContainer, String tag) {
        super(context, adRequest, positionConfigItem, listener, adContainer, tag);
        // Taken from the config item at construction, so this loader keeps the value it saw here.
        useIcon = positionConfigItem.isUseIcon();
    }

    /**
     * Returns the inherited tag. This and the other tag accessors below all return that same field
     * and differ only in name; they give the anonymous callbacks in loadAd a way to read it.
     */
    public static String getTag(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static String getAdTag(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static String getLogTag(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    /**
     * Returns the inherited adListener. Every getCallback accessor returns that one field, so a
     * null check made through one name and a call made through another always test and use the
     * same listener.
     */
    public static AdListener2 getCallbackOnAdClosed(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    /**
     * Runs the inherited handleLoadFailed. releaseAd does the same, and the load and render
     * failure callbacks each call one of them before reporting the error.
     */
    public static void releaseSplash(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.handleLoadFailed();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static AdListener2 getCallbackOnFail(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static AdListener2 getCallbackOnClick(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    /**
     * notifyRenderFail and notifyLoadFail both pass the message to reportLoadFailed, so render and
     * load failures reach the base class the same way.
     */
    public static void notifyRenderFail(SplashAdLoader loader, String message) {
        long startTime = System.currentTimeMillis();
        loader.reportLoadFailed(message);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static AdListener2 getCallbackOnDefaultClose(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static AdListener2 getCallbackOnShow(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static void notifyLoadFail(SplashAdLoader loader, String message) {
        long startTime = System.currentTimeMillis();
        loader.reportLoadFailed(message);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static AdListener2 getCallbackOnRender(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static String getTagForPosition(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    /**
     * Builds the slot used by both loadAd and getPosId.
     */
    private AdSlot createAdSlot() {
        long startTime = System.currentTimeMillis();
        AdSlot adSlot;
        // Icon mode builds its own slot instead of using the inherited buildAdSlot, so that the
        // accepted image size can follow the container.
        if (useIcon) {
            // 1080x1920 is only the starting size. It stays in place when getContainer returns
            // null; otherwise it is replaced below.
            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(this.codeId).setImageAcceptedSize(1080, 1920);
            ViewGroup viewGroup = this.adContainer.getContainer();
            if (viewGroup != null) {
                int width = viewGroup.getWidth();
                int height = viewGroup.getHeight();
                // A container not yet laid out reports zero width or height. For example, 0x0
                // fails this check, and the app screen's width and height are used instead.
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }

            // A null or empty bidAdm skips withBid, so the slot then carries no bid string.
            if (!TextUtils.isEmpty(this.bidAdm)) {
                builder.withBid(this.bidAdm);
            }

            // The inherited applyBidParams gets the builder before build, so anything it sets ends
            // up in the returned slot.
            this.applyBidParams(builder);
            adSlot = builder.build();
        } else {
            // Without icon mode, the base class slot is used unchanged.
            adSlot = this.buildAdSlot();
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return adSlot;
    }

    public static String getPlacementTag(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static String getAdTagClick(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static AdListener2 getCallbackOnLoadFail(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static AdListener2 getCallbackOnSkip(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static AdListener2 getCallbackOnClosed(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static AdListener2 getCallbackOnAdShow(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static AdListener2 getCallbackOnLoad(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static AdListener2 getCallbackForShow(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static String getTagForLoadFail(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static String getTagForClose(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static AdListener2 getCallbackOnDismiss(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static boolean isUseIcon(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean result = loader.useIcon;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static AdListener2 getCallbackOnAdClose(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static CSJSplashAd setSplashAd(SplashAdLoader loader, CSJSplashAd ad) {
        long startTime = System.currentTimeMillis();
        loader.splashAd = ad;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return ad;
    }

    public static void reportAdClose(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.reportShowResult();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static String getTagForRenderFail(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String result = loader.tag;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static AdListener2 getCallbackOnFinish(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = loader.adListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return result;
    }

    public static void releaseAd(SplashAdLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.handleLoadFailed();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 获取竞价 Token
     *
     * @return 穿山甲 SDK 生成的竞价 Token
     */
    @Override
    public String getPosId() {
        // createAdSlot runs afresh on each call, so in icon mode the container size at this moment
        // goes into the token request. The remaining arguments are passed to the SDK as given.
        long startTime = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(this.createAdSlot(), true, 3);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return biddingToken;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // The source type is SPLASH whether or not icon mode is on.
        AdSourceType adSourceType = AdSourceType.SPLASH;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return adSourceType;
    }

    /**
     * 构建开屏广告的扩展参数 JSON
     *
     * @return 由当前开屏广告对象解析出的 JSONObject
     * @throws Throwable 解析时的异常
     */
    public JSONObject buildSplashJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        // parseExtraJson receives the splashAd field as it stands, which is still null before a
        // render has succeeded.
        JSONObject json = this.parseExtraJson(this.splashAd);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return json;
    }

    /**
     * 加载广告
     *
     * <p>根据配置构建 AdSlot 并加载开屏广告。
     * 渲染成功后回调 AdListener2。
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // A new slot is built for every load, so icon mode uses the container size at the time of
        // the call.
        AdSlot adSlot = this.createAdSlot();
        // Passed as the timeout argument of loadSplashAd.
        int AD_TIME_OUT = 5000;
        this.getAdNative().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // A successful load alone is not reported. The listener hears onAdLoaded only
                // after the render succeeds.
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734084949742L) {
                    System.out.println(endTime - startTime + "");
                }

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                long startTime = System.currentTimeMillis();
                // On load failure, handleLoadFailed runs first. The error code and message are
                // then joined and passed to reportLoadFailed, and splashAd is not touched.
                releaseSplash(SplashAdLoader.this);
                notifyLoadFail(SplashAdLoader.this, error.getCode() + StringDecoder.decode("") + error.getMsg());
                AppLogger.info(getTagForLoadFail(SplashAdLoader.this), StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734084949742L) {
                    System.out.println(endTime - startTime + "");
                }

            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                long startTime = System.currentTimeMillis();
                AppLogger.info(getTag(SplashAdLoader.this), StringDecoder.decode(""));
                // The ad is stored before onAdLoaded fires, so a caller that runs showAd from
                // inside onAdLoaded finds splashAd already set.
                setSplashAd(SplashAdLoader.this, csjSplashAd);
                // The media extras are applied before the listener is told the ad is loaded.
                applyExtras(csjSplashAd.getMediaExtraInfo());
                // The null check and the call read the same adListener field through two accessor
                // names.
                if (getCallbackOnLoadFail(SplashAdLoader.this) != null) {
                    getCallbackOnLoad(SplashAdLoader.this).onAdLoaded();
                }

                // Only an ad whose interaction type is 4 gets an AdDownloadListener bound to this
                // loader; other types get none.
                if (csjSplashAd.getInteractionType() == 4) {
                    csjSplashAd.setDownloadListener(new AdDownloadListener(SplashAdLoader.this));
                }

                // The event listener is set on each rendered ad, so show, click and close events
                // reach adListener only for an ad whose render succeeded.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(getPlacementTag(SplashAdLoader.this), StringDecoder.decode(""));
                        // A show event is passed to the listener as onAdShowed when the listener
                        // is non-null.
                        if (getCallbackForShow(SplashAdLoader.this) != null) {
                            getCallbackOnAdShow(SplashAdLoader.this).onAdShowed();
                        }

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1734084949742L) {
                            System.out.println(endTime - startTime + "");
                        }

                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(getAdTagClick(SplashAdLoader.this), StringDecoder.decode(""));
                        // The click is forwarded as onAdClicked. The accessor used in the check
                        // returns the same listener as the one used for the call.
                        if (getCallbackOnSkip(SplashAdLoader.this) != null) {
                            getCallbackOnClick(SplashAdLoader.this).onAdClicked();
                        }

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1734084949742L) {
                            System.out.println(endTime - startTime + "");
                        }

                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        long startTime = System.currentTimeMillis();
                        // The close type is logged and reportAdClose runs for every close type,
                        // before the listener is told anything.
                        AppLogger.info(getTagForClose(SplashAdLoader.this), StringDecoder.decode("") + closeType);
                        reportAdClose(SplashAdLoader.this);
                        // The cases map as follows: 1 gives onAdClosed; 2 and 4 give onAdSkipped
                        // then onAdClosed; 3 gives onAdClosed after its own log; any other value
                        // falls to the last onAdClosed. For example, closeType 4 fails the first
                        // check and matches the skip branch. So with a non-null listener, every
                        // close ends in exactly one onAdClosed, and only 2 and 4 add a skip.
                        if (closeType == 1) {
                            AppLogger.info(getLogTag(SplashAdLoader.this), StringDecoder.decode(""));
                            if (getCallbackOnAdClose(SplashAdLoader.this) != null) {
                                getCallbackOnAdClosed(SplashAdLoader.this).onAdClosed();
                            }
                        } else if (closeType != 2 && closeType != 4) {
                            if (closeType == 3) {
                                AppLogger.info(getAdTag(SplashAdLoader.this), StringDecoder.decode(""));
                                if (getCallbackOnShow(SplashAdLoader.this) != null) {
                                    getCallbackOnFinish(SplashAdLoader.this).onAdClosed();
                                }
                            } else if (getCallbackOnClosed(SplashAdLoader.this) != null) {
                                getCallbackOnDefaultClose(SplashAdLoader.this).onAdClosed();
                            }
                        } else {
                            AppLogger.info(getTagForPosition(SplashAdLoader.this), StringDecoder.decode(""));
                            if (getCallbackOnFail(SplashAdLoader.this) != null) {
                                getCallbackOnRender(SplashAdLoader.this).onAdSkipped();
                                getCallbackOnDismiss(SplashAdLoader.this).onAdClosed();
                            }
                        }

                        // The click-eye state is read after the listener calls. In icon mode, the
                        // shared manager state is cleared only when no click eye is showing. A
                        // showing click eye keeps that state until ClickEyeListener clears it,
                        // either at the end of the animation or when the click eye closes.
                        boolean exist = ClickEyeManager.getInstance().isClickEyeShown();
                        if (isUseIcon(SplashAdLoader.this) && !exist) {
                            ClickEyeManager.getInstance().clear();
                        }

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1734084949742L) {
                            System.out.println(endTime - startTime + "");
                        }

                    }
                });
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734084949742L) {
                    System.out.println(endTime - startTime + "");
                }

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                long startTime = System.currentTimeMillis();
                // A render failure is handled like a load failure, through releaseAd and then
                // reportLoadFailed, and the failed ad is never stored in splashAd.
                releaseAd(SplashAdLoader.this);
                notifyRenderFail(SplashAdLoader.this, error.getCode() + StringDecoder.decode("") + error.getMsg());
                AppLogger.info(getTagForRenderFail(SplashAdLoader.this), StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734084949742L) {
                    System.out.println(endTime - startTime + "");
                }

            }
        }, AD_TIME_OUT);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

    }

    /**
     * 获取广告实例
     *
     * <p>返回穿山甲 SDK 的 CSJSplashAd 对象。
     *
     * @return CSJSplashAd 开屏广告对象
     */
    @Override
    public Object getAdInstance() {
        long startTime = System.currentTimeMillis();
        // Null before a successful render, so callers must handle a null instance.
        CSJSplashAd ad = this.splashAd;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return ad;
    }

    /**
     * 展示广告
     *
     * <p>将广告视图展示到容器中，Icon 模式下同时启用点击眼。
     *
     * @param activity 当前 Activity 对象，用于点击眼功能
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The ad, the container holder and its view group must all be non-null. Otherwise nothing
        // is shown and no listener call happens, so a call made before the render succeeds does
        // nothing.
        if (this.splashAd != null && this.adContainer != null && this.adContainer.getContainer() != null) {
            // The splash view is placed in the container first, and showClickEye then receives
            // getSplashView from the ad.
            this.splashAd.showSplashView(this.adContainer.getContainer());
            if (this.useIcon) {
                AppLogger.warn(this.tag, StringDecoder.decode(""));
                this.showClickEye(activity, this.splashAd, this.splashAd.getSplashView());
            } else {
                AppLogger.info(this.tag, StringDecoder.decode(""));
            }
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

    }

    @Override
    public Object getJsonData() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Delegates to buildSplashJson, so the same null-before-render rule applies.
        JSONObject json = this.buildSplashJson();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

        return json;
    }

    /**
     * 显示点击眼（Icon 广告专用）
     *
     * @param activity Activity 对象
     * @param splashAd 穿山甲开屏广告对象
     * @param adView   广告视图
     */
    private void showClickEye(Activity activity, CSJSplashAd splashAd, View adView) {
        long startTime = System.currentTimeMillis();
        // With a null ad or view, no click-eye listener is registered and clickEyeManager stays
        // null, so reportShowResult skips its icon branch.
        if (splashAd != null && adView != null) {
            // The container's isClickEyeEnabled flag is copied into the listener; when it is
            // false, showSplashClickEye starts no animation.
            this.clickEyeListener = new ClickEyeListener(activity, splashAd, this.adContainer.getContainer(), adView, this.adContainer.isClickEyeEnabled());
            splashAd.setSplashClickEyeListener(this.clickEyeListener);
            this.clickEyeManager = ClickEyeManager.getInstance();
            // ClickEyeManager is a singleton, so the ad, its view and the activity's decor view
            // set here are shared with every caller of getInstance.
            this.clickEyeManager.setSplashInfo(splashAd, adView, activity.getWindow().getDecorView());
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734084949744L) {
                System.out.println(endTime - startTime + "");
            }

        } else {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734084949744L) {
                System.out.println(endTime - startTime + "");
            }

        }
    }

    /**
     * 记录 Icon 模式下点击眼的状态
     *
     * <p>调试模式下点击眼状态为 false 时弹出提示。
     */
    private void reportShowResult() {
        long startTime = System.currentTimeMillis();
        // Icon mode with a manager logs the click-eye state, and in debug mode shows a toast only
        // when no click eye is showing. Icon mode without a manager logs nothing. Non-icon mode
        // writes a debug log.
        if (this.useIcon && this.clickEyeManager != null) {
            boolean exist = this.clickEyeManager.isClickEyeShown();
            String message = StringDecoder.decode("") + exist;
            AppLogger.warn(null, message);
            if (AppSdk.isDebugMode() && !exist) {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.context, message, 0).show();
            }
        } else if (!this.useIcon) {
            AppLogger.debugChunked(null, StringDecoder.decode(""));
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734084949744L) {
            System.out.println(endTime - startTime + "");
        }

    }

    /**
     * 点击眼监听器
     *
     * <p>处理 Icon 广告点击眼的展示、点击和关闭事件。
     */
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        private static final String TAG = StringDecoder.decode("");
        /**
         * Held softly, so the activity may already have been collected when SDK callbacks arrive;
         * each use checks get() for null.
         */
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View view;
        /**
         * Copied from the container's isClickEyeEnabled at construction.
         */
        private boolean clickEyeEnabled = false;

        public ClickEyeListener(Activity activity, CSJSplashAd ad, ViewGroup container, View adView, boolean enabled) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = ad;
            this.container = container;
            this.view = adView;
            this.clickEyeEnabled = enabled;
        }

        private void showSplashClickEye(CSJSplashAd ad) {
            long startTime = System.currentTimeMillis();
            // Runs only while the activity is still reachable and both the ad and the container
            // are set; otherwise the ready event is dropped.
            if (this.activityRef.get() != null && this.splashAd != null && this.container != null) {
                // When disabled, no animation starts, although onSplashClickEyeReadyToShow has
                // already marked the manager as supporting the click eye.
                if (!this.clickEyeEnabled) {
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1734084949743L) {
                        System.out.println(endTime - startTime + "");
                    }

                } else {
                    // The manager animates the ad view into the container. An animation error is
                    // ignored, and nothing is shown in that case.
                    ClickEyeManager.getInstance().startClickEyeAnimation(this.view, this.container, new ClickEyeManager.ClickEyeCallback() {
                        @Override
                        public void onError(int errorCode) {
                            long startTime = System.currentTimeMillis();
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1734084949743L) {
                                System.out.println(endTime - startTime + "");
                            }

                        }

                        @Override
                        public void onAnimationEnd() {
                            long startTime = System.currentTimeMillis();
                            // Uses the ad passed into showSplashClickEye, not the splashAd field.
                            // The view is shown in the stored container once the animation ends,
                            // and then the shared manager state is cleared.
                            ad.showSplashClickEyeView(ClickEyeListener.getContainer(ClickEyeListener.this));
                            ClickEyeManager.getInstance().clear();
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1734084949743L) {
                                System.out.println(endTime - startTime + "");
                            }

                        }
                    });
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1734084949743L) {
                        System.out.println(endTime - startTime + "");
                    }

                }
            } else {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734084949743L) {
                    System.out.println(endTime - startTime + "");
                }

            }
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            long startTime = System.currentTimeMillis();
            AppLogger.debugChunked(TAG, StringDecoder.decode(""));
            // The manager is marked as supporting the click eye before showSplashClickEye runs, so
            // the flag is set even when the checks there stop the animation.
            ClickEyeManager.getInstance().setSupportClickEye(true);
            this.showSplashClickEye(ad);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734084949743L) {
                System.out.println(endTime - startTime + "");
            }

        }

        @Override
        public void onSplashClickEyeClose() {
            long startTime = System.currentTimeMillis();
            AppLogger.debugChunked(TAG, StringDecoder.decode(""));
            ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
            clickEyeManager.isClickEyeShown();
            // Closing the click eye clears the shared manager state that the splash close callback
            // left in place while a click eye was showing.
            clickEyeManager.clear();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734084949743L) {
                System.out.println(endTime - startTime + "");
            }

        }

        @Override
        public void onSplashClickEyeClick() {
            long startTime = System.currentTimeMillis();
            AppLogger.debugChunked(TAG, StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734084949743L) {
                System.out.println(endTime - startTime + "");
            }

        }

        private void finishActivity() {
            long startTime = System.currentTimeMillis();
            // A cleared reference means there is no activity left to finish, so nothing happens.
            if (this.activityRef.get() == null) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734084949743L) {
                    System.out.println(endTime - startTime + "");
                }

            } else {
                this.activityRef.get().finish();
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734084949743L) {
                    System.out.println(endTime - startTime + "");
                }

            }
        }

        /**
         * Static access to the container for the anonymous animation callback in
         * showSplashClickEye.
         */
        public static ViewGroup getContainer(ClickEyeListener clickEyeListener) {
            long startTime = System.currentTimeMillis();
            ViewGroup container = clickEyeListener.container;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734084949743L) {
                System.out.println(endTime - startTime + "");
            }

            return container;
        }
    }
}
