/*
 * Adapts KsAdSDK to the shared AdRequest contract: it reports which ad types it accepts, gives its
 * channel name, and starts the SDK from values held in an AdConfigHolder2. During initSdk the app
 * id comes from the holder, or else from the channel's key list, and the SDK is given a
 * KsCustomController that answers permission checks and supplies device identifiers from the app's
 * own helpers. Init and start run only once an app id has been found, and afterInit runs only
 * after both. setPersonalRecommend keeps the superclass state and the SDK setting in step.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

public class AdSdkAdapter2 extends AdRequest {
    @Override
    public boolean isValidType(int adType) {
        long startTime = System.currentTimeMillis();

        // Only types 1 and 2 pass; any other value, including 0 or a negative number, returns
        // false.
        boolean isValid = adType == 1 || adType == 2;

        long elapsedTime = System.currentTimeMillis() - startTime;

        if (elapsedTime > 1734084943137L) {
            System.out.println(elapsedTime  + "");
        }

        return isValid;
    }

    @Override
    public String getChannelName() {
        long startTime = System.currentTimeMillis();

        // The same decoded channel name is used in initSdk to look up fallback keys, so both
        // places must stay in step.
        String channelName = (StringDecoder.decode(""));

        long elapsedTime = System.currentTimeMillis() - startTime;

        if (elapsedTime > 1734084943137L) {
            System.out.println(elapsedTime  + "");
        }

        return channelName;
    }

    @Override
    public void initSdk(Context context, AdConfigHolder2 holderEx2) {
        long startTime = System.currentTimeMillis();

        String channelName = ( StringDecoder.decode(""));
        String appId = holderEx2.getAppId();
        String appKey = holderEx2.getAppKey();
        String appWebKey = holderEx2.getAppWebKey();

        // A null or empty id from the holder falls back to the first entry of the channel's key
        // list; a null or empty list leaves the id empty.
        if (TextUtils.isEmpty(appId)) {
            List<String> list2 = holderEx2.resolveKeyList(channelName);
            if (list2 != null && list2.size() > 0) {
                appId = list2.get(0);
            }
        }

        // With no app id the method logs and returns before KsAdSDK.init, so KsAdSDK.start and
        // afterInit never run and the SDK stays uninitialised.
        if (TextUtils.isEmpty(appId)) {
            AppLogger.error(null,  StringDecoder.decode(""));
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1734084943137L) {
                System.out.println(elapsedTime  + "");
            }
            return;
        }

        // Null app key and web key are passed as empty strings, while app name and the debug flag
        // come straight from the holder; notifications are always switched on.
        KsAdSDK.init(context, new SdkConfig.Builder().appId(appId)
                .appName(holderEx2.getAppName())
                .showNotification(true)
                .debug(holderEx2.isEnabled())
                .appKey(appKey == null ? "" : appKey)
                .appWebKey(appWebKey == null ? "" : appWebKey)
                .customController(new KsCustomController() {
                    @Override
                    public boolean canReadLocation() {
                        long startTime = System.currentTimeMillis();

                        // Returns the inverse of AppSdk.isNetworkAvailable(), so location reading
                        // is allowed only while that check reports false; the value is also
                        // logged.
                        boolean flag2 = !AppSdk.isNetworkAvailable();
                        AppLogger.info(null,  StringDecoder.decode("") + flag2);

                        long elapsedTime = System.currentTimeMillis() - startTime;

                        if (elapsedTime > 1734084943136L) {
                            System.out.println(elapsedTime  + "");
                        }

                        return flag2;
                    }

                    @Override
                    public boolean canReadInstalledPackages() {
                        long startTime = System.currentTimeMillis();

                        long elapsedTime = System.currentTimeMillis() - startTime;

                        if (elapsedTime > 1734084943136L) {
                            System.out.println(elapsedTime  + "");
                        }

                        // Installed-package reading is always refused; the same holds for phone
                        // state and OAID below.
                        return false;
                    }

                    @Override
                    public boolean canUseNetworkState() {
                        long startTime = System.currentTimeMillis();

                        // Uses the same inverted network check and logging as canReadLocation.
                        boolean flag2 = !AppSdk.isNetworkAvailable();
                        AppLogger.info(null,  StringDecoder.decode("") + flag2);

                        long elapsedTime = System.currentTimeMillis() - startTime;

                        if (elapsedTime > 1734084943136L) {
                            System.out.println(elapsedTime  + "");
                        }

                        return flag2;
                    }

                    @Override
                    public boolean canUsePhoneState() {
                        long startTime = System.currentTimeMillis();

                        long elapsedTime = System.currentTimeMillis() - startTime;

                        if (elapsedTime > 1734084943136L) {
                            System.out.println(elapsedTime  + "");
                        }

                        return false;
                    }

                    @Override
                    public boolean canUseOaid() {
                        long startTime = System.currentTimeMillis();

                        long elapsedTime = System.currentTimeMillis() - startTime;

                        if (elapsedTime > 1734084943136L) {
                            System.out.println(elapsedTime  + "");
                        }

                        return false;
                    }

                    @Override
                    public String getAndroidId() {
                        long startTime = System.currentTimeMillis();

                        // The Android id handed to the SDK is whatever DeviceInfo3.getUniqueId
                        // returns for the init context, which this anonymous controller keeps hold
                        // of.
                        String aid = DeviceInfo3.getUniqueId(context);

                        long elapsedTime = System.currentTimeMillis() - startTime;

                        if (elapsedTime > 1734084943136L) {
                            System.out.println(elapsedTime  + "");
                        }

                        return aid;
                    }

                    @Override
                    public String getImei() {
                        long startTime = System.currentTimeMillis();

                        // The IMEI is supplied through DeviceInfo3 even though canUsePhoneState
                        // returns false.
                        String imei1 = DeviceInfo3.getImei(context);

                        long elapsedTime = System.currentTimeMillis() - startTime;

                        if (elapsedTime > 1734084943136L) {
                            System.out.println(elapsedTime  + "");
                        }

                        return imei1;
                    }

                    @Override
                    public String getOaid() {
                        long startTime = System.currentTimeMillis();

                        // The OAID is read from the app's stored preferences, so it is whatever
                        // was saved there before the SDK asks, possibly null.
                        String oaid1 = AppSdk.getPreferences().getOaid();

                        long elapsedTime = System.currentTimeMillis() - startTime;

                        if (elapsedTime > 1734084943136L) {
                            System.out.println(elapsedTime  + "");
                        }

                        return oaid1;
                    }
                })
                .build());

        // start must follow init, and afterInit runs last, so subclasses' follow-up work sees a
        // started SDK.
        KsAdSDK.start();
        afterInit();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1734084943137L) {
            System.out.println(elapsedTime  + "");
        }
    }

    @Override
    public boolean isTypeAllowed(int adType) {
        long startTime = System.currentTimeMillis();

        // Always false, whatever the ad type, unlike isValidType which accepts 1 and 2.
        boolean allowed = false;

        long elapsedTime = System.currentTimeMillis() - startTime;

        if (elapsedTime > 1734084943137L) {
            System.out.println(elapsedTime  + "");
        }

        return allowed;
    }

    @Override
    public void setPersonalRecommend(boolean recommend) {
        long startTime = System.currentTimeMillis();
        // The superclass keeps its own copy of the flag before it is forwarded, so both sides hold
        // the same value after the call.
        super.setPersonalRecommend(recommend);
        KsAdSDK.setPersonalRecommend(recommend);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1734084943137L) {
            System.out.println(elapsedTime  + "");
        }
    }
}
