/*
 * Process-wide holder for the Application and its AppConfig2, which init sets once and the getters
 * read afterwards. Any getter that reaches getApplication, getAppContext or getConfig throws
 * RuntimeException until init has run, so init must come first. Settings come from two places:
 * fields of the config, and values kept in SPUtils shared preferences. getStoredIntValue resolves
 * the type that isTestEnvironment, getPathMode and getStoredValue all return. The pipi.server
 * system property can override server addresses.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.modify.SqWindowManagerFloatView

object AppHolder {
    private var application: Application? = null
    private var config: AppConfig2? = null
    private var floatViewShown = false

    fun init(application: Application, config: AppConfig2) {
        // Later calls are ignored once config is set, so the first application and config passed
        // in are the ones kept.
        if (this.config != null) {
            return
        }
        this.application = application
        this.config = config

        // isFloatViewEnabled returns false, so the toast is posted only when config.type is 0.
        // Posting through a Handler on the main looper lets init be called from any thread.
        if (isFloatViewEnabled()) {
            Handler(application.mainLooper).post {
                showToast(application)
            }
        } else if (config.type == 0) {
            Handler(application.mainLooper).post {
                showToast(application)
            }
        }
    }

    private fun showToast(application: Application) {
        Toast.makeText(
            application.applicationContext,
            StringDecoder.decode(""),
            Toast.LENGTH_SHORT
        ).show()
    }

    fun isKeyEmpty(): Boolean {
        return getDecodedConfigValue() == StringDecoder.decode("")
    }

    fun getAppContext(): Context {
        return application?.applicationContext ?: throw RuntimeException(StringDecoder.decode(""))
    }

    fun getStoredString(): String {
        return SPUtils.getInstance().getString(StringDecoder.decode(""), "")
    }

    fun getConfigToken(): String {
        return getConfig().token
    }

    fun getDecodedConfigValue(): String {
        return ValueDecryptor.decrypt(getApplication())
    }

    fun getConfigSecret(): String {
        return getConfig().secret
    }

    fun getConfigId(): String {
        return getConfig().id
    }

    fun getStoredIntValue(): Int {
        // When enabled, a stored -1 falls back to config.type. SPUtils returns -1 when the key is
        // absent. For example, a stored 2 gives 2, and a missing key gives config.type. When
        // disabled, config.type is used directly.
        return if (isFloatViewEnabled()) {
            SPUtils.getInstance().getInt(StringDecoder.decode(""), -1)
                .let { if (it == -1) getConfig().type else it }
        } else {
            getConfig().type
        }
    }

    fun getConfig(): AppConfig2 {
        return config ?: throw RuntimeException(StringDecoder.decode(""))
    }

    fun saveValue(value: String) {
        SPUtils.getInstance().put(StringDecoder.decode(""), value)
    }

    fun getConfigKey(): String {
        return getConfig().key
    }

    fun getApplication(): Application {
        return application ?: throw RuntimeException(StringDecoder.decode(""))
    }

    fun isValueEmpty(): Boolean {
        return getDecodedConfigValue() == StringDecoder.decode("")
    }

    fun showFloatWindow(activity: Activity) {
        // floatViewShown makes the view be added at most once for the life of this object, even
        // across different activities.
        if (!floatViewShown && isFloatViewEnabled()) {
            floatViewShown = true
            SqWindowManagerFloatView(activity).addFloatView()
        }
    }

    fun isFloatViewEnabled(): Boolean {
        return false
    }

    /** 服务器地址：设置了系统属性 pipi.server 时用它，否则用配置中的 baseUrl */
    fun baseUrl(): String {
        // If the pipi.server property is set, it takes precedence over config.baseUrl. serviceUrl
        // applies the same rule to its argument.
        return System.getProperty(SERVER_PROPERTY) ?: getConfig().baseUrl
    }

    /** 外部服务地址（人脸检测等）：设置了系统属性 pipi.server 时用它，否则用 [url] */
    fun serviceUrl(url: String): String {
        return System.getProperty(SERVER_PROPERTY) ?: url
    }

    /** 上传目录模式（同环境类型） */
    fun getPathMode(): Int {
        return getStoredIntValue()
    }

    fun getWrapperUrl(): String {
        return baseUrl()
    }

    fun getUpdateToken(): String {
        return getConfigToken()
    }

    fun getUserToken(): String {
        return UserSession.getLoginToken()
    }

    fun getChannelName(): String {
        return AppInfo.channel
    }

    fun getVersionLabel(): String {
        return AppPackageInfo.getVersionName(getAppContext())
    }

    fun getStoredValue(): Int {
        return getStoredIntValue()
    }

    fun isTestEnvironment(): Boolean {
        // True only when the resolved type, from the stored value or config, equals 0.
        return getStoredIntValue() == 0
    }

    private const val SERVER_PROPERTY = "pipi.server"
}
