/*
 * Starts the Sensors Data analytics SDK once privacy has been accepted, then wires identity,
 * profile data, super properties and event hooks into it. initialize is the entry point: it picks
 * a server URL by the float-view flag, starts the SDK, and calls the private helpers in a fixed
 * order, setting the distinct ID before the profile and property calls. The isStarted flag is the
 * shared state that stops repeat setup. The track callback adds a once-per-day device upload over
 * OkHttp plus a delayed flush, and the event listener flushes after events with a given name
 * prefix.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import java.io.IOException
import java.util.Calendar
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject

object AnalyticsManager {

    /**
     * Used when the float-view flag is off; debugServerUrl is used when it is on.
     */
    private val serverUrl = StringDecoder.decode("")

    private val debugServerUrl = StringDecoder.decode("")

    private val firstLaunchKey = StringDecoder.decode("")

    /**
     * Set before the SDK starts and never reset, so any later initialize call returns at once.
     */
    private var isStarted = false

    fun initialize(context: Context) {
        // Before consent this returns without touching isStarted, so a later call made after
        // consent can still initialize.
        if (!RemoteConfigManager.isPrivacyAccepted() || isStarted) {
            return
        }
        isStarted = true

        // The same flag also switches SDK logging on, both in the config and again on the shared
        // instance.
        val url = if (AppHolder.isFloatViewEnabled()) debugServerUrl else serverUrl
        val config = SAConfigOptions(url).run {
            enableHeatMap(true)
            setAutoTrackEventType(11)
            enableLog(AppHolder.isFloatViewEnabled())
        }

        // Must run first, since every sharedInstance call below works on the SDK started here.
        SensorsDataAPI.startWithConfigOptions(context, config)

        // Identity is set ahead of the first-launch profile and super properties that follow.
        identifyUser()
        SensorsDataAPI.sharedInstance().enableLog(AppHolder.isFloatViewEnabled())
        sendFirstLaunchProfile()
        buildSuperProperties()
        registerDynamicProperties()
        registerEventListener()
        registerTrackCallback()
        trackFragmentView()

        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""))
    }

    /**
     * Builds a request URL by concatenation and sends it asynchronously; it is called only from
     * the track callback, at most once per stored day.
     */
    private fun uploadDeviceInfo() {
        val host = StringBuffer().apply {
            if (AppHolder.isFloatViewEnabled()) {
                append(StringDecoder.decode(""))
            } else {
                append(StringDecoder.decode(""))
            }
            append(StringDecoder.decode(""))
            append(StringDecoder.decode(""))
            // Only the device ID is AES-encrypted; the config token is appended as is.
            append(AESUtils.encrypt(DeviceInformation.getDeviceId()))
            append(StringDecoder.decode(""))
            append(AppHolder.getConfigToken())
        }

        // The current time in milliseconds, as a string, is handed to the request factory.
        val request = JsonRequestFactory(System.currentTimeMillis().toString()).getRequest(host.toString())

        // A new client is built on every call, and both callbacks only log, so a failed upload is
        // not retried.
        OkHttpClient.Builder().build().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                DebugLog.log(StringDecoder.decode(""), StringDecoder.decode(""))
            }

            override fun onResponse(call: Call, response: Response) {
                DebugLog.log(StringDecoder.decode(""), StringDecoder.decode("") + response.code + StringDecoder.decode("") + response.message + "}")
            }
        })
    }

    /**
     * Collects config, version and channel values into one object and registers them as super
     * properties; the version code goes in twice, once as a String and once as an Int.
     */
    private fun buildSuperProperties() {
        JSONObject().apply {
            put(StringDecoder.decode(""), AppHolder.getConfigToken())
            put(StringDecoder.decode(""), AppHolder.getDecodedConfigValue())
            put(StringDecoder.decode(""), AppHolder.getStoredString())
            put(StringDecoder.decode(""), AppHolder.getDecodedConfigValue())
            put(StringDecoder.decode(""), false)
            put(StringDecoder.decode(""), AppHolder.getConfigToken())
            put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
            put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
            put(StringDecoder.decode(""), AppInfo.channel)
            registerSuperProperties(this)
        }
    }

    /**
     * Uses the converted token plus the device ID when the conversion is non-empty, e.g. "abc" and
     * "d1" give "abcd1"; otherwise it joins the raw token, a separator and the device ID.
     */
    private fun buildDistinctId(): String {
        val id = StringBuffer()
        if (!TextUtils.isEmpty(AppSdk.convertString(AppHolder.getConfigToken()))) {
            id.append(AppSdk.convertString(AppHolder.getConfigToken()))
            id.append(DeviceInformation.getDeviceId())
        } else {
            id.append(AppHolder.getConfigToken())
            id.append(StringDecoder.decode(""))
            id.append(DeviceInformation.getDeviceId())
        }
        return id.toString()
    }

    private fun sendFirstLaunchProfile() {
        // Defaults to true, so the first run on fresh storage sends the profile.
        if (SPUtils.getInstance().getBoolean(firstLaunchKey, true)) {
            // The flag is cleared before sending, so the profile is attempted once even if a later
            // step fails.
            SPUtils.getInstance().put(firstLaunchKey, false)
            val json = JSONObject().apply {
                put(StringDecoder.decode(""), AppHolder.getConfigToken())
                put(StringDecoder.decode(""), AppHolder.getDecodedConfigValue())
                put(StringDecoder.decode(""), AppUtils.getAppName())
                put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
                put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
                put(StringDecoder.decode(""), AppInfo.appId)
            }
            SensorsDataAPI.sharedInstance().profileSetOnce(json)
        }
    }

    /**
     * Exceptions are printed and swallowed so initialize goes on to trackInstallation.
     */
    private fun trackFragmentView() {
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun identifyUser() {
        SensorsDataAPI.sharedInstance().identify(buildDistinctId())
    }

    /**
     * Holds one key whose value depends on UserSession.isVip().
     */
    private fun buildDynamicSuperProperties(): JSONObject {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), StringDecoder.decode(if (UserSession.isVip()) "" else ""))
        return json
    }

    private fun registerDynamicProperties() {
        // The SDK calls this lambda for events, so the VIP value reflects the state at tracking
        // time.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties {
            buildDynamicSuperProperties()
        }
    }

    private fun registerEventListener() {
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            // Events whose name starts with the prefix schedule a flush on the main looper after
            // 1000 ms; each matching event schedules its own.
            override fun trackEvent(event: JSONObject?) {
                val name = event?.optString(StringDecoder.decode(""))
                if (event != null && name != null && name.startsWith(StringDecoder.decode(""))) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        flushSdk()
                    }, 1000L)
                }
            }

            // The remaining listener callbacks deliberately do nothing.
            override fun login() {}

            override fun logout() {}

            override fun identify() {}

            override fun resetAnonymousId() {}

            private fun flushSdk() {
                SensorsDataAPI.sharedInstance().flush()
            }
        })
    }

    private fun registerTrackCallback() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(object : SensorsDataTrackEventCallBack {
            override fun onTrackEvent(eventName: String?, eventProperties: JSONObject?): Boolean {
                // Only these two event names trigger the daily upload.
                if ((eventName != null && eventName == StringDecoder.decode("")) ||
                    (eventName != null && eventName == StringDecoder.decode(""))
                ) {
                    // The stored default of 0 never equals a day-of-year, which runs 1 to 366, so
                    // the first matching event always uploads.
                    val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                    if (today == SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)) {
                        // Every branch returns true, so events pass through and this callback only
                        // adds side effects.
                        return true
                    }
                    // The day is stored before the upload, so an upload that fails is not retried
                    // on the same day.
                    SPUtils.getInstance().put(StringDecoder.decode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
                    uploadDeviceInfo()
                    // Flushes pending SDK events 300 ms after the upload is queued.
                    Handler(Looper.getMainLooper()).postDelayed({
                        flushSdk()
                    }, 300L)
                }
                return true
            }

            private fun flushSdk() {
                SensorsDataAPI.sharedInstance().flush()
            }
        })
    }

    /**
     * Public entry for adding super properties; buildSuperProperties also routes through it.
     */
    fun registerSuperProperties(properties: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
    }

}
