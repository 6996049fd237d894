/*
 * Keeps app-wide session state in a singleton: the app mode, main body type, main tab, cached
 * gender and login session live in memory, while the launch count, user info JSON, privacy flag,
 * gender code and auth JSON are read from and written to SharedPreferences through SPUtils.
 * requestDeviceLogin calls the device-login API, saves the returned account info and announces it
 * on EventBus. buildReportJson gathers app, device and config fields into one JSONObject, with
 * device info encrypted and a signature made from the current timestamp. Gender is read lazily and
 * then cached, so writes must go through setGender to keep the cache in step.
 */
package unnamed

import androidx.core.text.util.AESUtils

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonSyntaxException
import com.brimelor.base.AppStyle
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.base.bean.DeviceInfo
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.AppMode
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.MainBodyType
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * State here is per process: the in-memory fields start over on each launch, while the SPUtils
 * entries persist across launches.
 */
object UserSession {

    /**
     * Set only by markSessionFlag and cleared only by finishAllAndReset; it is never persisted.
     */
    private var sessionFlag = false
    private val naturalModeOn = false

    private val genderKey = StringDecoder.decode("")

    /**
     * Public and mutable, so assigning it later makes isPrivacyAgreed and markPrivacyAgreed use a
     * different preferences entry.
     */
    var privacyKey = StringDecoder.decode("")

    var appMode = AppMode.IAA
    private var bodyType = MainBodyType.COMPANY

    /**
     * Null until the first getGender call, which reads preferences once; setGender re-reads it
     * afterwards.
     */
    private var gender: GenderEnum? = null
    var appConfig: AppConfigBean? = null

    /**
     * Once non-null, loadLoginInfo returns it directly and never reads preferences again.
     */
    var loginInfo: AuthSession? = null
    private var mainTab: MainTabBean? = null

    /**
     * True only when remote config is enabled and the decoded config value equals a fixed decoded
     * string.
     */
    fun isVerifiedAndValid(): Boolean =
        RemoteConfigManager.isEnabled() && AppHolder.getDecodedConfigValue() == StringDecoder.decode("")

    // Uses the entry for the current config value, or the default entry when there is none.
    private fun pickByLocale(map: HashMap<String, String>): String {
        val configValue = AppHolder.getDecodedConfigValue()
        return if (map.keys.contains(configValue))
            // The `!!` here and on the fallback throw NullPointerException if the chosen key maps
            // to null, for example when the map has no default entry.
            map[configValue]!!
        else
            map[StringDecoder.decode("")]!!
    }

    fun isIaaMode(): Boolean = appMode == AppMode.IAA
    fun isIapMode(): Boolean = appMode == AppMode.IAP

    private val shouldControlAppStyle: Boolean
        get() = if (mainTab == null) true else mainTab!!.controlAppStyle

    fun isDisabled(): Boolean = false
    fun isVerified(): Boolean {
        return RemoteConfigManager.isEnabled()
    }

    fun isNaturalModeActive(): Boolean = naturalModeOn && isVerifiedAndValid()

    private fun getAppStyle(): AppStyle {
        val appStyle = AppStyle.NATURAL_MODE
        if (mainTab == null) {
            return appStyle
        }
        return if (mainTab!!.naturalStatus) appStyle else AppStyle.NO_NATURAL_MODE
    }

    // The hidden keys are all "", so the session's values share one key: a value of another type reads as none.
    private inline fun <reified T> spValue(key: String, default: T): T = SPUtils.getInstance().all[key] as? T ?: default

    /**
     * Returns 0 when nothing is stored or the stored value is not an Int.
     */
    fun getLaunchCount(): Int {
        return spValue(StringDecoder.decode(""), 0)
    }

    fun increaseLaunchCount() {
        // Example: a stored 2 is read, logged as 3, and 3 is written back; with nothing stored,
        // the result is 1.
        val count = spValue(StringDecoder.decode(""), 0) + 1
        Tag.log(StringDecoder.decode("") + count)
        SPUtils.getInstance().put(StringDecoder.decode(""), count)
    }

    fun saveUserInfo(userInfo: DeviceUserInfo) {
        // Stored as a Gson JSON string; getLoginUserInfo parses it back and gives null if it
        // cannot.
        SPUtils.getInstance().put(StringDecoder.decode(""), GsonUtils.toJson(userInfo))
    }

    fun hasLaunchedOnce(): Boolean {
        // True only while the stored count is exactly 1, that is, after the first
        // increaseLaunchCount and before the second.
        return getLaunchCount() == 1
    }

    fun getMainTab(): MainTabBean? {
        return mainTab
    }

    fun isVip(): Boolean {
        val userInfo = getLoginUserInfo()
        // VIP requires vip == 1; a missing or unparsable user info means not VIP.
        return userInfo != null && userInfo.vip == 1
    }

    /**
     * Reads only the in-memory session and does not call loadLoginInfo, so it gives "" until login
     * info is loaded or assigned.
     */
    fun getLoginToken(): String = loginInfo?.token ?: ""

    fun getUserState(): UserState = if (isVip()) UserState.VIP else UserState.NORMAL

    fun setMainTab(tab: MainTabBean?) {
        this.mainTab = tab
    }

    fun isSessionFlag(): Boolean {
        return this.sessionFlag
    }

    fun markSessionFlag() {
        this.sessionFlag = true
    }

    fun getBodyType(): MainBodyType {
        return this.bodyType
    }

    fun getUserAgreementText(): String = pickByLocale(ReplacementTables.currentMap)
    fun getPrivacyText(): String = pickByLocale(ReplacementTables.secondaryMap)
    fun getTertiaryText(): String = pickByLocale(ReplacementTables.tertiaryMap)

    fun isCompanyBody(): Boolean {
        return this.bodyType == MainBodyType.COMPANY
    }

    fun isPersonalBody(): Boolean {
        return this.bodyType == MainBodyType.PERSONAL
    }

    fun setBodyType(bodyType: MainBodyType) {
        this.bodyType = bodyType
    }

    fun finishAllAndReset() {
        // Only sessionFlag is cleared; mode, body type, tab, gender and login info keep their
        // values.
        ActivityUtils.finishAllActivities()
        this.sessionFlag = false
    }

    fun getLoginUserInfo(): DeviceUserInfo? {
        // A missing or non-String entry gives "", which returns null without attempting to parse.
        val userInfoJson = spValue(StringDecoder.decode(""), "")
        return if (userInfoJson.isNullOrEmpty()) {
            null
        } else {
            // 隐藏的 SP 键都为空串，该键可能存着别的值：读不出时按无登录信息处理
            try {
                GsonUtils.fromJson(userInfoJson, DeviceUserInfo::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
    }

    fun isPrivacyAgreed(): Boolean {
        // False until markPrivacyAgreed is called, and also when the stored value is not a
        // Boolean.
        return spValue(privacyKey, false)
    }

    fun markPrivacyAgreed() {
        SPUtils.getInstance().put(privacyKey, true)
    }

    fun getGender(): GenderEnum {
        if (gender == null) {
            gender = readGenderFromSp()
        }
        return gender ?: GenderEnum.GIRL
    }

    private fun readGenderFromSp(): GenderEnum {
        // Any stored value that is not the BOY or GIRL code, including a missing entry, maps to
        // UNKNOWN.
        val code = spValue(genderKey, -1)
        return when (code) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    private fun refreshGender() {
        gender = readGenderFromSp()
    }

    interface LoginCallback {
        fun onResult(code: Int)
    }

    fun hasLoginInfo(): Boolean {
        return loginInfo != null
    }

    fun loadLoginInfo(): AuthSession? {
        if (loginInfo != null) return loginInfo
        // The parsed session is cached in loginInfo before it is returned, so later calls skip
        // this read.
        val authJson = spValue(StringDecoder.decode(""), "")
        return if (!authJson.isNullOrEmpty()) {
            loginInfo = GsonUtils.fromJson(authJson, AuthSession::class.java)
            loginInfo
        } else null
    }

    fun setGender(gender: GenderEnum) {
        // The write comes first so that refreshGender re-reads the new code and the cache matches
        // preferences.
        SPUtils.getInstance().put(genderKey, gender.code)
        refreshGender()
    }

    fun requestDeviceLogin(listener: LoginCallback? = null) {
        // A new ApiClient is made for each request; the callback handles both outcomes.
        ApiClient().deviceLogin(object : JsonFetcher.ResultCallback {
            override fun onSuccess(data: JSONObject?) {
                val deviceInfo = data?.let {
                    GsonUtils.fromJson(
                        it.optString(StringDecoder.decode("")),
                        DeviceInfo::class.java
                    )
                }
                // The listener receives 1 only when account info is present; a success with null
                // data or no account info never calls it.
                deviceInfo?.accountInfo?.let { userInfo ->
                    saveUserInfo(userInfo)
                    val loginMessage = DevicesLoginMessage(userInfo)
                    EventBus.getDefault().post(loginMessage)
                    listener?.onResult(1)
                }
            }

            override fun onFailure(data: JSONObject?) {
                // On failure nothing is saved or posted, and the listener receives 0.
                listener?.onResult(0)
            }
        })
    }

    fun buildReportJson(): JSONObject {
        // The same timestamp is both sent as a field and passed to generateSign, so the sent value
        // and the signature always agree.
        val timestamp = System.currentTimeMillis()
        val json = JSONObject()

        json.put(StringDecoder.decode(""), AppHolder.getConfigToken())
        json.put(StringDecoder.decode(""), AppHolder.getConfigToken())
        // Device info is encrypted with AESUtils before it is added; the model, ID and other
        // device fields below are added unencrypted.
        json.put(StringDecoder.decode(""), AESUtils.encrypt(DeviceInformation.deviceInfo))
        json.put(StringDecoder.decode(""), timestamp)
        json.put(StringDecoder.decode(""), AESUtils.generateSign(timestamp, StringDecoder.decode("")))
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))

        json.put(StringDecoder.decode(""), AppPackageInfo.getVersionName(AppHolder.getAppContext()))
        json.put(StringDecoder.decode(""), AppPackageInfo.getVersionCode(AppHolder.getAppContext()))
        json.put(StringDecoder.decode(""), AppPackageInfo.getVersionCode(AppHolder.getAppContext()).toString())
        json.put(StringDecoder.decode(""), AppPackageInfo.getVersionName(AppHolder.getAppContext()))
        json.put(StringDecoder.decode(""), DeviceInformation.deviceModel)
        json.put(StringDecoder.decode(""), DeviceInformation.deviceModel)
        json.put(StringDecoder.decode(""), DeviceInformation.sdkVersion)
        json.put(StringDecoder.decode(""), DeviceInformation.deviceId)
        json.put(StringDecoder.decode(""), AppPackageInfo.getOpPackageName2())
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))

        json.put(StringDecoder.decode(""), AppHolder.getStoredString())
        json.put(StringDecoder.decode(""), AppHolder.getDecodedConfigValue())
        json.put(StringDecoder.decode(""), AppHolder.getDecodedConfigValue())

        json.put(StringDecoder.decode(""), DeviceInformation.sdkVersion)
        json.put(StringDecoder.decode(""), DeviceInformation.resolution)
        json.put(StringDecoder.decode(""), DeviceInformation.networkType)
        json.put(StringDecoder.decode(""), DeviceInformation.buildTime)
        // Sent as a JSON boolean, taken directly from the remote config switch.
        json.put(StringDecoder.decode(""), RemoteConfigManager.isEnabled())

        // Reads preferences directly rather than the cached gender, and adds the field only for
        // BOY or GIRL, never for UNKNOWN.
        val currentGender = readGenderFromSp()
        if (currentGender != GenderEnum.UNKNOWN) {
            json.put(StringDecoder.decode(""), currentGender.code)
        }

        return json
    }
}
