/*
 * current() builds a new AppConfig from UserSession.isVerified() on every call.
 */
package unnamed

/**
 * 页面外观配置：审核（自然）模式的页面为浅色背景
 */
class AppConfig(val natureMode: Boolean) {
    companion object {
        fun current(): AppConfig = AppConfig(UserSession.isVerified())
    }
}
