/*
 * Runs a KsAdSDK splash ad for one ad slot. prepareShow asks the SDK to load a splash ad. The load
 * listener stores the ad it gets back and reports success or failure to the shared AdListener2.
 * showSplash then builds the ad's view and adds it to the container's view group, forwarding show
 * start, show end, skip and click events to the same listener. The stored splashScreenAd links
 * these steps, so nothing renders until a load has succeeded. The static accessors let the
 * anonymous SDK listeners reach the inherited tag, adListener, resetState and notifyError.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

public class SplashAd2 extends KuaishouBidAd {

    /**
     * Private and assigned only through setSplashAd, whose one caller is the load callback and
     * which passes only a non-null ad. showSplash and getAdInfo both depend on it having been set
     * first.
     */
    private KsSplashScreenAd splashScreenAd;

    /**
     * Adds no state beyond splashScreenAd, which starts null; every argument goes unchanged to
     * KuaishouBidAd.
     */
    public SplashAd2(
        Context context,
        AdRequest adRequest,
        PositionConfigBean.PositionConfigItem positionConfigItem,
        AdListener2 adListener,
        AdContainer2 adContainer,
        String adSpaceId
    ) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, adSpaceId);
    }

    @Override
    public boolean isReady() {
        // Returns true on every call whether or not an ad has loaded; the real guard against
        // showing nothing is the null check in showSplash.
        long startTime = System.currentTimeMillis();
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return true;
    }

    @Override
    public void prepareShow() {
        long startTime = System.currentTimeMillis();
        // The load request is handed to the inherited runWhenReady rather than issued here, so it
        // starts whenever that method runs the task.
        runWhenReady(() -> {
            loadSplash();
        });
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
    }

    @Override
    public void showSplash(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Needs a loaded ad, a container and its view group. If any is missing, the call returns
        // without rendering and without telling the listener.
        if (splashScreenAd != null && adContainer != null && adContainer.getContainer() != null) {
            AppLogger.debugChunked(tag, StringDecoder.decode("") + showInfo);
            // Builds and attaches the ad view on the given activity; the log line just before
            // includes showInfo.
            renderSplash(activity, adContainer.getContainer());
        }
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
    }

    private void loadSplash() {
        long startTime = System.currentTimeMillis();
        // buildScene supplies the request. loadSplash returns nothing, and the outcome arrives
        // only through the listener methods below.
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildScene().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                // The log text joins the SDK error code and message around strings from
                // StringDecoder; the same code and message are joined again for the reported
                // error.
                AppLogger.error(getDisplayTag(SplashAd2.this), StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // State is reset before the error is reported, the same order as the null-ad path,
                // so resetState has already run when notifyError is called.
                resetAdState(SplashAd2.this);
                reportLoadError(SplashAd2.this, code + StringDecoder.decode("") + message);
                long durationTime = System.currentTimeMillis() - startTime;
                ;
                if (durationTime > 1734084943151L) {
                    System.out.println(durationTime + "");
                }
            }

            @Override
            public void onRequestResult(int i) {
                long startTime = System.currentTimeMillis();
                long durationTime = System.currentTimeMillis() - startTime;
                ;
                if (durationTime > 1734084943151L) {
                    System.out.println(durationTime + "");
                }
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                long startTime = System.currentTimeMillis();
                AppLogger.info(getLoadTag(SplashAd2.this), StringDecoder.decode("") + ad);
                // A load callback with no ad counts as a failure: state is reset and an error is
                // reported, and onAdLoaded is not called.
                if (ad == null) {
                    resetAdOnNull(SplashAd2.this);
                    reportError(SplashAd2.this, StringDecoder.decode(""));
                    long durationTime = System.currentTimeMillis() - startTime;
                    ;
                    if (durationTime > 1734084943151L) {
                        System.out.println(durationTime + "");
                    }
                    return;
                }
                // The ad is stored before the listener hears it loaded, so a listener that calls
                // showSplash from onAdLoaded finds splashScreenAd set.
                setSplashAd(SplashAd2.this, ad);
                // Reads back the ad just stored and hands its media extra info to the inherited
                // onExtrasReceived.
                onExtrasReceived(getSplashAd(SplashAd2.this).getMediaExtraInfo());
                // getLoadedModel and getCachedAdModel both return adListener, so this null check
                // guards the call made through the other accessor.
                if (getLoadedModel(SplashAd2.this) != null) {
                    getCachedAdModel(SplashAd2.this).onAdLoaded();
                }
                long durationTime = System.currentTimeMillis() - startTime;
                ;
                if (durationTime > 1734084943151L) {
                    System.out.println(durationTime + "");
                }
            }
        });
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
    }

    private void renderSplash(Activity activity, ViewGroup container) {
        long startTime = System.currentTimeMillis();
        // Runs only after showSplash has checked that splashScreenAd is non-null. The interaction
        // listener turns SDK display events into AdListener2 calls.
        View splashView = splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdShowStart() {
                long startTime = System.currentTimeMillis();
                AppLogger.info(getClickTag(SplashAd2.this), StringDecoder.decode(""));
                // Show start becomes onAdShow. As in each callback here, the null check and the
                // call use different accessors that both return adListener.
                if (getAdModel(SplashAd2.this) != null) {
                    getShowCallback(SplashAd2.this).onAdShow();
                }
                long durationTime = System.currentTimeMillis() - startTime;
                ;
                if (durationTime > 1734084943151L) {
                    System.out.println(durationTime + "");
                }
            }

            @Override
            public void onAdShowEnd() {
                long startTime = System.currentTimeMillis();
                AppLogger.info(getLogTag(SplashAd2.this), StringDecoder.decode(""));
                // End of display is reported as onAdClosed, the same listener method used for a
                // skip.
                if (getLoadResultModel(SplashAd2.this) != null) {
                    getLoadCallback(SplashAd2.this).onAdClosed();
                }
                long durationTime = System.currentTimeMillis() - startTime;
                ;
                if (durationTime > 1734084943151L) {
                    System.out.println(durationTime + "");
                }
            }

            @Override
            public void onAdShowError(int i, String s) {
                long startTime = System.currentTimeMillis();
                // Display errors are only logged with their code and message; no listener method
                // is called.
                AppLogger.info(getShowErrorTag(SplashAd2.this), StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                long durationTime = System.currentTimeMillis() - startTime;
                ;
                if (durationTime > 1734084943151L) {
                    System.out.println(durationTime + "");
                }
            }

            @Override
            public void onAdClicked() {
                long startTime = System.currentTimeMillis();
                AppLogger.info(getEventTag(SplashAd2.this), StringDecoder.decode(""));
                // A click becomes onAdClicked, but only when adListener is set.
                if (getClickCallback(SplashAd2.this) != null) {
                    getCurrentAdModel(SplashAd2.this).onAdClicked();
                }
                long durationTime = System.currentTimeMillis() - startTime;
                ;
                if (durationTime > 1734084943151L) {
                    System.out.println(durationTime + "");
                }
            }

            @Override
            public void onSkippedAd() {
                long startTime = System.currentTimeMillis();
                AppLogger.info(getErrorTag(SplashAd2.this), StringDecoder.decode(""));
                // A skip also ends in onAdClosed, so this call alone does not tell the listener
                // whether the ad was skipped or ran to its end.
                if (getSkipModel(SplashAd2.this) != null) {
                    getCloseCallback(SplashAd2.this).onAdClosed();
                }
                long durationTime = System.currentTimeMillis() - startTime;
                ;
                if (durationTime > 1734084943151L) {
                    System.out.println(durationTime + "");
                }
            }

            // This and the two download-tips dialog callbacks below take no action on the event.
            @Override
            public void onDownloadTipsDialogShow() {
                long startTime = System.currentTimeMillis();
                long durationTime = System.currentTimeMillis() - startTime;
                ;
                if (durationTime > 1734084943151L) {
                    System.out.println(durationTime + "");
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                long startTime = System.currentTimeMillis();
                long durationTime = System.currentTimeMillis() - startTime;
                ;
                if (durationTime > 1734084943152L) {
                    System.out.println(durationTime + "");
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                long startTime = System.currentTimeMillis();
                long durationTime = System.currentTimeMillis() - startTime;
                ;
                if (durationTime > 1734084943152L) {
                    System.out.println(durationTime + "");
                }
            }
        });
        // A null view is skipped: nothing is added to the container and the listener is not told.
        if (splashView != null) {
            container.addView(splashView);
        }
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads the SDK's ad template by reflection. getClass throws NullPointerException if no ad
        // has loaded. getDeclaredField searches only the runtime class, not its superclasses, and
        // throws NoSuchFieldException when the name is absent. Either exception passes out through
        // the declared Throwable.
        long startTime = System.currentTimeMillis();
        // The ad template is read from a private field of the SDK's splash ad
        Field adInfoField = splashScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        adInfoField.setAccessible(true);
        // The cast throws ClassCastException if the field holds anything other than an AdTemplate.
        AdTemplate adTemplate = (AdTemplate) adInfoField.get(splashScreenAd);
        AdInfo result = null;
        // Only the first AdInfo is returned, so a list of three entries yields entry 0; a null
        // template or an empty list gives null.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            result = adTemplate.adInfoList.get(0);
        }
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return result;
    }

    /**
     * Returns the inherited tag. getDisplayTag, getLogTag, getClickTag, getErrorTag, getLoadTag,
     * getShowErrorTag and getEventTag all return this same field and differ only in where they are
     * called; this one is used by the SDK error log.
     */
    public static String getDisplayTag(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        String fieldValue = ref.tag;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return fieldValue;
    }

    /**
     * Same tag, used by the log at the end of a display.
     */
    public static String getLogTag(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        String fieldValue = ref.tag;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return fieldValue;
    }

    /**
     * Forwards msg to the inherited notifyError; used when the SDK delivers a null ad.
     * reportLoadError has the same effect for SDK errors.
     */
    public static void reportError(SplashAd2 ref, String msg) {
        long startTime = System.currentTimeMillis();
        ref.notifyError(msg);
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
    }

    /**
     * Returns adListener. getAdModel and nine other accessors below all return this same field;
     * this one is the null check before onAdShow.
     */
    public static AdListener2 getAdModel(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = ref.adListener;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return result;
    }

    /**
     * Same tag, used by the show-start log.
     */
    public static String getClickTag(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        String fieldValue = ref.tag;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return fieldValue;
    }

    /**
     * Same tag, used by the skip log.
     */
    public static String getErrorTag(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        String fieldValue = ref.tag;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return fieldValue;
    }

    /**
     * Calls the inherited resetState; used when the SDK delivers a null ad. resetAdState does the
     * same for SDK errors.
     */
    public static void resetAdOnNull(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        ref.resetState();
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
    }

    /**
     * Calls resetState on the SDK error path, before reportLoadError runs.
     */
    public static void resetAdState(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        ref.resetState();
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
    }

    /**
     * Returns adListener, which receives onAdShow after getAdModel's check.
     */
    public static AdListener2 getShowCallback(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = ref.adListener;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return result;
    }

    /**
     * Returns the stored splash ad, which may be null; the load callback reads it right after
     * setSplashAd to get the media extra info.
     */
    public static KsSplashScreenAd getSplashAd(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        KsSplashScreenAd result = ref.splashScreenAd;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return result;
    }

    /**
     * Stores value as the splash ad and returns the same value. The only caller passes a non-null
     * ad and ignores the return.
     */
    public static KsSplashScreenAd setSplashAd(SplashAd2 ref, KsSplashScreenAd value) {
        long startTime = System.currentTimeMillis();
        ref.splashScreenAd = value;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return value;
    }

    /**
     * Same tag, used to log the ad delivered by the load callback.
     */
    public static String getLoadTag(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        String fieldValue = ref.tag;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return fieldValue;
    }

    /**
     * Returns adListener; the null check before a skip is reported.
     */
    public static AdListener2 getSkipModel(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = ref.adListener;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return result;
    }

    /**
     * Returns adListener, which receives onAdClosed on a skip.
     */
    public static AdListener2 getCloseCallback(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = ref.adListener;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return result;
    }

    /**
     * Returns adListener, which receives onAdClicked.
     */
    public static AdListener2 getCurrentAdModel(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = ref.adListener;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return result;
    }

    /**
     * Same tag, used to log display errors.
     */
    public static String getShowErrorTag(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        String fieldValue = ref.tag;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return fieldValue;
    }

    /**
     * Returns adListener, which receives onAdClosed when a display ends.
     */
    public static AdListener2 getLoadCallback(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = ref.adListener;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return result;
    }

    /**
     * Returns adListener, which receives onAdLoaded after a successful load.
     */
    public static AdListener2 getCachedAdModel(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = ref.adListener;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return result;
    }

    /**
     * Returns adListener; the null check before a click is reported.
     */
    public static AdListener2 getClickCallback(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = ref.adListener;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return result;
    }

    /**
     * Same effect as reportError; the SDK error path passes the code and message joined into msg.
     */
    public static void reportLoadError(SplashAd2 ref, String msg) {
        long startTime = System.currentTimeMillis();
        ref.notifyError(msg);
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
    }

    /**
     * Returns adListener; the null check before the display-end close.
     */
    public static AdListener2 getLoadResultModel(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = ref.adListener;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return result;
    }

    /**
     * Same tag, used by the click log.
     */
    public static String getEventTag(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        String fieldValue = ref.tag;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return fieldValue;
    }

    /**
     * Returns adListener; the null check before onAdLoaded.
     */
    public static AdListener2 getLoadedModel(SplashAd2 ref) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = ref.adListener;
        long durationTime = System.currentTimeMillis() - startTime;
        ;
        if (durationTime > 1734084943152L) {
            System.out.println(durationTime + "");
        }
        return result;
    }
}
