/*
 * Looks up the app's own ApplicationInfo with GET_META_DATA so that its metaData bundle is filled,
 * then returns one entry as text.
 */
package unnamed

import android.app.Application
import android.content.pm.PackageManager

/**
 * 读取打包写入的配置值（清单 meta-data），没有时为空串。
 */
object ValueDecryptor {
    fun decrypt(application: Application): String {
        return try {
            val info = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            // The key comes from StringDecoder.decode. The value is turned to text with toString.
            // A null bundle or a missing key gives an empty string.
            info.metaData?.get(StringDecoder.decode(""))?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
