package unnamed

/**
 * 应用 key 信息：key 取自 AppHolder 解出的配置值。
 */
object KeyProvider {

    fun getKey(): String = AppHolder.getDecodedConfigValue()

    /** 已读到 key */
    fun isReady(): Boolean = getKey().isNotEmpty()

    /** key 为广告版 key */
    fun hasAdKey(): Boolean = getKey() == StringDecoder.decode("")

    /** 用户已同意隐私协议 */
    fun isAuthorized(): Boolean = UserSession.isPrivacyAgreed()
}
