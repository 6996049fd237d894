/*
 * Request interceptor that adds app, device and session details to each outgoing request while
 * reporting is enabled. It first checks ReportConfig, then builds one Gson JsonObject from
 * AppHolder, AppPackageInfo, DeviceInformation and AppSdk values, then adds an int read from
 * SPUtils preferences. The object is serialized and attached as a single request parameter. In the
 * test environment two more parameters follow. Every key and constant is produced by
 * StringDecoder.decode at call time.
 */
package unnamed

import androidx.core.text.util.AESUtils

import com.blankj.utilcode.util.SPUtils
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest
import com.google.gson.JsonObject
import com.brimelor.wallpaper.base.DeviceInformation

/**
 * getStoredVersion returns this when the preference has no stored int, so the uploaded field then
 * holds -1.
 */
private const val KEY_DEFAULT_INT = -1

class DeviceInfoUploader : RequestInterceptor {

    private fun getStoredVersion(): Int {
        return SPUtils.getInstance().getInt(StringDecoder.decode(""), KEY_DEFAULT_INT)
    }

    override fun interceptor(collector: BaseRequest) {
        // When reporting is off the request passes through unchanged and no parameter is added.
        if (!ReportConfig.getInstance().isReportEnabled()) {
            return
        }

        // The time is read once so that the timestamp field and the signature built from it below
        // carry the same value.
        val timestamp = System.currentTimeMillis()
        val deviceInfoJson = JsonObject()
        deviceInfoJson.addProperty(StringDecoder.decode(""), AppHolder.getUserToken())
        deviceInfoJson.addProperty(StringDecoder.decode(""), AppHolder.getUserToken())
        // Only the device id is encrypted with AESUtils before it is added; the other device
        // fields go in as returned.
        deviceInfoJson.addProperty(StringDecoder.decode(""), AESUtils.encrypt(DeviceInformation.getDeviceId()))
        deviceInfoJson.addProperty(StringDecoder.decode(""), timestamp)
        deviceInfoJson.addProperty(
            StringDecoder.decode(""),
            AESUtils.generateSign(timestamp, StringDecoder.decode(""))
        )
        deviceInfoJson.addProperty(StringDecoder.decode(""), StringDecoder.decode(""))
        deviceInfoJson.addProperty(StringDecoder.decode(""), StringDecoder.decode(""))
        deviceInfoJson.addProperty(StringDecoder.decode(""), AppPackageInfo.getVersionName(AppHolder.getAppContext()))
        // The version code is added here as a number and again just below as its string form.
        deviceInfoJson.addProperty(StringDecoder.decode(""), AppPackageInfo.getVersionCode(AppHolder.getAppContext()))
        deviceInfoJson.addProperty(
            StringDecoder.decode(""),
            AppPackageInfo.getVersionCode(AppHolder.getAppContext()).toString()
        )
        deviceInfoJson.addProperty(StringDecoder.decode(""), AppPackageInfo.getVersionName(AppHolder.getAppContext()))
        deviceInfoJson.addProperty(StringDecoder.decode(""), DeviceInformation.getModel())
        deviceInfoJson.addProperty(StringDecoder.decode(""), DeviceInformation.getModel())
        deviceInfoJson.addProperty(StringDecoder.decode(""), DeviceInformation.getBrand())
        deviceInfoJson.addProperty(StringDecoder.decode(""), DeviceInformation.getOsVersion())
        deviceInfoJson.addProperty(StringDecoder.decode(""), AppPackageInfo.getPackageName())
        deviceInfoJson.addProperty(StringDecoder.decode(""), StringDecoder.decode(""))
        deviceInfoJson.addProperty(StringDecoder.decode(""), AppHolder.getChannelName())
        deviceInfoJson.addProperty(StringDecoder.decode(""), AppHolder.getVersionLabel())
        deviceInfoJson.addProperty(StringDecoder.decode(""), AppHolder.getVersionLabel())
        deviceInfoJson.addProperty(StringDecoder.decode(""), DeviceInformation.getBrand())
        deviceInfoJson.addProperty(StringDecoder.decode(""), DeviceInformation.getManufacturer())
        deviceInfoJson.addProperty(StringDecoder.decode(""), DeviceInformation.getScreenSize())
        deviceInfoJson.addProperty(StringDecoder.decode(""), DeviceInformation.getAndroidId())
        deviceInfoJson.addProperty(StringDecoder.decode(""), AppSdk.isInitialized())

        // The preference is read on every intercepted request, so a newly saved value appears in
        // the next request.
        val storedVersion = getStoredVersion()
        deviceInfoJson.addProperty(StringDecoder.decode(""), storedVersion)

        // The whole object goes out as one string parameter, not as separate request fields.
        collector.param(StringDecoder.decode(""), deviceInfoJson.toString())

        // These extra parameters are added only after the JSON parameter, and only in the test
        // environment.
        if (AppHolder.isTestEnvironment()) {
            collector.param(StringDecoder.decode(""), StringDecoder.decode(""))
            collector.param(StringDecoder.decode(""), StringDecoder.decode(""))
        }
    }
}
