/*
 * Shared mutable application details that stay 0 or empty strings until assigned, plus accessor
 * functions for ad SDK setup. The accessors read the properties at call time, so they reflect
 * values assigned later. adClassName and mainJumpClass both return mainActivity, appTag returns
 * appKey and mode returns buildType.
 */
package unnamed

/**
 * 应用信息：在 MainApplication.attachBaseContext 中填写，供网络、打点与广告 SDK 配置读取。
 */
object AppInfo {
    var mainActivity: String = ""

    var channel: String = ""
    var versionCode: Int = 0
    var versionName: String = ""

    var appId: String = ""
    var appKey: String = ""
    var secret: String = ""
    var token: String = ""
    var umengKey: String = ""
    var buildType: String = ""
    var flavor: String = ""
    var deviceId: String = ""
    var userAgent: String = ""
    var region: String = ""
    var language: String = ""
    var timeZone: String = ""

    // 法律文档链接
    var privacyUrl: String = ""
    var termsUrl: String = ""
    var supportUrl: String = ""
    var contactEmail: String = ""

    /** 备案号（审核通过版本） */
    fun getCaseNumber(): String = StringDecoder.decode("")

    /** 备案号（默认） */
    fun getDefaultCaseNumber(): String = StringDecoder.decode("")

    // 广告 SDK 配置项（RemoteConfigManager.buildRequest 读取）
    /** 广告 SDK 启动后进入的主界面类名 */
    fun adClassName(): String = mainActivity
    fun mainJumpClass(): String = mainActivity
    /**
     * Kotlin allows appId() alongside the appId property because the property's getter is named
     * getAppId.
     */
    fun appId(): String = appId
    fun channel(): String = channel
    fun appTag(): String = appKey
    fun adSlotId(): String = ""
    fun adPosId(): String = ""
    fun adSplashCodeCsjId(): String = ""
    fun adSplashCodeGdtId(): String = ""
    fun wfClass(): String = ""
    fun wfClassName(): String = ""
    fun iconText(): String = ""
    fun iconUrl(): String = ""
    fun adName(): String = ""
    fun adDesc(): String = ""
    fun rewardName(): String = ""
    fun skipText(): String = ""
    fun mode(): String = buildType
}
