/*
 * Opens profile-page destinations. The app's system settings screen opens through an Intent. The
 * terms, privacy and support pages go through AppInitializer.openPage with URLs from AppInfo.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 我的页面的跳转：设置、用户协议、隐私政策、意见反馈
 */
object NavigationHelper {

    /** 打开本应用的系统设置页 */
    fun openSettings(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.packageName, null))
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // If no activity can handle the intent or the start fails, the error is only printed
            // and nothing opens.
            e.printStackTrace()
        }
    }

    fun openUserAgreement(context: Context) {
        AppInitializer.openPage(context, AppInfo.termsUrl)
    }

    fun openPrivacyPolicy(context: Context) {
        AppInitializer.openPage(context, AppInfo.privacyUrl)
    }

    /** 打开意见反馈页 */
    fun openFeedback(context: Context) {
        AppInitializer.openPage(context, AppInfo.supportUrl)
    }
}
