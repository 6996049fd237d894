/*
 * Opens short text dialogs and web pages for any caller holding an Activity or a Context.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 文本弹窗与网页打开
 */
object AppInitializer {

    /** 展示一段说明文字 */
    fun showTextDialog(activity: Activity, text: String) {
        // Skipped for a finishing activity, so no dialog window gets attached to an activity on
        // its way out.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** 用浏览器打开网页 */
    fun openPage(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            // Failures, such as no app handling the URL, are caught and printed.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openWebPage(context: Context, url: String) = openPage(context, url)
}
