/*
 * Keeps the ad SDK's enabled flag and latest config body, and drives SDK setup for the app.
 * enable, enableAndFetch and disable each call AppSdk.initialize and then hand over a config
 * object that createRequest builds from AppInfo and AppHolder values. enableAndFetch also
 * registers a listener, and handleResponse applies each response it receives. A 200 response
 * replaces the flag and body, hands the body to AppHolder and registers an analytics super
 * property. The optional callback then reports 200 or -1.
 */
package unnamed

import android.app.Application
import androidx.core.text.util.AESUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.R
import org.json.JSONObject

object RemoteConfigManager {
    /**
     * Starts true, so isEnabled reports enabled until a 200 response carries a different value,
     * unless SdkSwitch is off.
     */
    private var enabledFlag = true

    // Settings preferences for storing config state
    private var preferences: ConfigStore? = null

    /**
     * Replaced by the body of each 200 response and read back through getConfigJson.
     */
    private var configJson: String? = ""

    /**
     * Fetch remote config
     * @param callback Callback to notify result
     */
    private fun fetchConfig(callback: Callback2<Int>? = null) {
        // The callback is not invoked here; the listener captures it and handleResponse calls it
        // when a response arrives.
        AppSdk.registerEventListener(2,
             { response  ->
                handleResponse(callback, response)
            })
    }

    /**
     * Builder for constructing AdConfigHolder2 object
     */
    private fun createRequest(): AdConfigHolder2 {
        val application = AppHolder.getApplication()
        return buildRequest(application)
    }

    private fun handleResponse(callback: Callback2<Int>?, response: AdResponse) {
        // Only code 200 counts as success. Any other code leaves the flag, config body and saved
        // value untouched and reports -1.
        if (response.code == 200) {
            enabledFlag = response.enabled
            val body = response.body
            configJson = body
            // Besides this in-memory copy, the body is passed to AppHolder.saveValue.
            AppHolder.saveValue(body)
            Tag.logDefault(StringDecoder.decode("") + enabledFlag)
            Tag.logDefault(StringDecoder.decode("") + response.body)
            // Super properties are registered only on success, after the flag and body have been
            // updated.
            val superProperties = JSONObject()
            AppHolder.getUpdateToken()
            superProperties.put(StringDecoder.decode(""), AppHolder.getConfigToken())
            AnalyticsManager.registerSuperProperties(superProperties)

            // Success return
            callback?.call(200)
        } else {
            // Failure return
            callback?.call(-1)
        }
    }


    /**
     * Class.forName throws if the class named by adClassName() cannot be loaded. That exception
     * leaves createRequest and so enable, enableAndFetch and disable.
     */
    private fun buildRequest(application: Application?): AdConfigHolder2 = with(AppInfo) {
        // Most builder values come from AppInfo through the with receiver. The rest come from
        // AppHolder, the app_name resource (null when application is null) and fixed literals.
        Class.forName(adClassName())
                .let { adClass ->
                    AdConfigHolder2.builder()
                            .wrapperUrl(AppHolder.getWrapperUrl())
                            .token(AppHolder.getConfigToken())
                            .clickable(true)
                            .platformType(1)
                            .placeName(AppHolder.getUpdateToken())
                            .appName(application?.resources?.getString(R.string.app_name))
                            .slotId(adSlotId())
                            .posId(adPosId())
                            .deepLink(mainJumpClass())
                            .sceneCode(adSplashCodeCsjId())
                            .isMuted(adSplashCodeGdtId())
                            .showBanner(wfClass())
                            .landingField(true)
                            .dialogTitle(AppHolder.isFloatViewEnabled())
                            .wfClass(adClass)
                            .isClickable(AppHolder.getStoredValue())
                            .rewardDesc { }
                            .logConfigs(true)
                            .landingField(true)
                            .adHeight(StringDecoder.decode(""))
                            .iconText(iconText())
                            .titleText(adName())
                            .wfClassName(wfClassName())
                            .rewardName(rewardName())
                            .appKey(appId())
                            .pageTitle(adDesc())
                            .showSplash(appTag())
                            .isSplashCached(channel())
                            .mode(mode())
                            .skipText(skipText())
                            .isVisible(iconUrl())
                            .build()
                }
    }

    /**
     * Build device and application info JSON
     */
    private fun buildDeviceJson(): JSONObject {
        // The time is read once, so the timestamp field and the signature input below carry the
        // same millisecond value.
        val now = System.currentTimeMillis()

        return JSONObject().apply {
            // Basic info
            put(StringDecoder.decode(""), AppHolder.getWrapperUrl())
            put(StringDecoder.decode(""), AppHolder.getWrapperUrl())

            // Device id (only when privacy is accepted)
            put(StringDecoder.decode(""), if (isPrivacyAccepted()) {
                // The encrypted device id is written only after privacy acceptance. Otherwise the
                // field is still present but holds an empty string.
                AESUtils.encrypt(DeviceInformation.deviceId())
            } else {
                ""
            })

            // Timestamp (13 digits millisecond)
            put(StringDecoder.decode(""), now)

            // Signature (only when privacy is accepted)
            put(StringDecoder.decode(""), if (isPrivacyAccepted()) {
                // The signature follows the same privacy gate as the device id and is derived from
                // the same now value.
                AESUtils.generateSign(now, StringDecoder.decode(""))
            } else {
                ""
            })
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            // Application info
            put(StringDecoder.decode(""), AppPackageInfo.getVersionName(AppHolder.getAppContext()))
            put(StringDecoder.decode(""), AppPackageInfo.getVersionCode(AppHolder.getAppContext()))
            // The version code is written twice, once as a number and once in string form.
            put(StringDecoder.decode(""), AppPackageInfo.getVersionCode(AppHolder.getAppContext()).toString())
            put(StringDecoder.decode(""), AppPackageInfo.getVersionName(AppHolder.getAppContext()))

            // Device info
            put(StringDecoder.decode(""), DeviceInformation.model())
            put(StringDecoder.decode(""), DeviceInformation.model())
            put(StringDecoder.decode(""), DeviceInformation.brand())
            put(StringDecoder.decode(""), DeviceInformation.osVersion())
            put(StringDecoder.decode(""), AppPackageInfo.getOpPackageName2())

            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), AppHolder.getUpdateToken())
            put(StringDecoder.decode(""), AppHolder.getUpdateToken())
            put(StringDecoder.decode(""), AppHolder.getUpdateToken())

            // Other
            put(StringDecoder.decode(""), DeviceInformation.brand())
            put(StringDecoder.decode(""), DeviceInformation.screenSize())
            put(StringDecoder.decode(""), DeviceInformation.language())
            put(StringDecoder.decode(""), DeviceInformation.timezone())
        }
    }

    /**
     * Check if SDK is enabled
     */
    fun isEnabled(): Boolean {
        // SdkSwitch takes precedence: when it is off the result is false, whatever the last
        // response set.
        if (SdkSwitch.isOff()) {
            return false
        }
        return enabledFlag
    }

    /**
     * Check if privacy permission is accepted
     */
    fun isPrivacyAccepted(): Boolean {
        // The store is created lazily on the first check, and disable later swaps in a new
        // instance.
        if (preferences == null) {
            preferences = ConfigStore(AppHolder.getAppContext(), StringDecoder.decode(""))
        }
        // Returns false when this preference has never been written.
        return preferences!!.getBoolean(StringDecoder.decode(""), false)
    }

    fun getConfigJson(): String {
        // Maps null to an empty string so callers always receive a String.
        return configJson ?: ""
    }

    /**
     * Initialize
     */
    fun enable() {
        // Sets up the SDK without fetching config, so the enabled flag keeps its current value.
        with(AppHolder) {
            AppSdk.initialize(getApplication(), false)

            AppSdk.initSdk(getApplication(), createRequest())
        }
    }
    /**
     * Does the same setup as enable and then registers the response listener.
     */
    fun enableAndFetch(callback: Callback2<Int>? = null) {
        with(AppHolder) {
            AppSdk.initialize(getApplication(), false)
            AppSdk.initSdk(getApplication(), createRequest())
            fetchConfig(callback)
        }
    }

    /**
     * Disable
     */
    fun disable() {
        with(AppHolder) {
            // Unlike enable, this passes true to initialize and hands the config to setupSdk
            // instead of initSdk.
            AppSdk.initialize(getApplication(), true)
            AppSdk.setupSdk(getApplication(), createRequest())
            // Replaces the cached store, so later isPrivacyAccepted calls read through this new
            // instance.
            preferences = ConfigStore(getAppContext(), StringDecoder.decode(""))
        }
    }
}
