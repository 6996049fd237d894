/*
 * Reads this app's package name and version details from the package manager, caching the first
 * successful PackageInfo lookup in a field that the version getters read back.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo

object AppPackageInfo {
    private var packageInfo: PackageInfo? = null

    private fun loadPackageInfo(context: Context): PackageInfo? {
        // A failed lookup leaves the cache null, so the next call tries the package manager again.
        packageInfo?.let { return it }
        try {
            packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getOpPackageName2(): String {
        return AppHolder.getAppContext().opPackageName
    }

    fun getPackageName(): String {
        return AppHolder.getAppContext().packageName
    }

    /**
     * Get version code
     */
    fun getVersionCode(context: Context): Int {
        // When no PackageInfo can be loaded, the version code falls back to 0 and the name to an
        // empty string.
        return if (loadPackageInfo(context) != null) {
            packageInfo!!.versionCode
        } else 0
    }

    /**
     * Get version name
     */
    fun getVersionName(context: Context): String {
        return if (loadPackageInfo(context) != null) {
            packageInfo!!.versionName
        } else ""
    }
}
