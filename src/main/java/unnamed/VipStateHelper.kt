/*
 * Tracks a daily check and a per-process "shown" flag for a VIP prompt, keeps one downloaded file
 * in app external storage, and opens one of two dialogs depending on VIP status. The daily check
 * compares a date string stored through SPUtils with today's formatted date. saveTodayDate writes
 * that string, so needsCheck only turns false once it has been called today. downloadFile and
 * getCacheFile use the same path from getCachePath, so a finished download is what getCacheFile
 * later returns.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.VipStateDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Vip 状态通用助手，包含 [VipStateDialog] 和 [GrantVipDialog] 和下载缓存
 */
object VipStateHelper {

    /**
     * Held only in memory, so it starts false again in each new process; markShown and resetShown
     * are the only writers.
     */
    private var shown = false
    private val lastDateKey = StringDecoder.decode("")
    val cacheFileName = StringDecoder.decode("")
    var enabled = true

    val isShown: Boolean
        get() = shown

    val needsCheck: Boolean
        get() = !isCheckedToday()

    fun markShown() {
        shown = true
    }

    fun saveTodayDate() {
        SPUtils.getInstance().put(lastDateKey, getTodayDate())
    }

    private fun getTodayDate(): String {
        val formatter = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
        return formatter.format(Date())
    }

    /**
     * No stored date, or an empty one, counts as unchecked. A stored date that differs from today
     * also sets enabled to false, so merely reading needsCheck can change enabled.
     */
    private fun isCheckedToday(): Boolean {
        return SPUtils.getInstance().getString(lastDateKey)?.let {
            if (TextUtils.isEmpty(it)) return false
            if (it == getTodayDate()) return true
            else { // 0点过后 or 修改时间
                enabled = false
                return false
            }
        } ?: false
    }

    fun resetShown() {
        shown = false
    }

    fun getCacheFile(context: Context): File? {
        val cachePath = getCachePath(context)
        return File(cachePath).takeIf { it.exists() }
    }

    fun downloadFile(context: Context, url: String, callback: () -> Unit) {
        val path = getCachePath(context)
        val file = File(path)
        // Deleting first means getCacheFile returns null until the new download writes the file,
        // instead of returning the previous copy.
        if (file.exists()) file.delete()
        DownloadTaskBuilder.builder()
            .url(url)
            .path(path)
            .listener(object : LoadState() {
                override fun onStart(task: LoadTask?, soFar: Int, total: Int) {}
                override fun onRetry(task: LoadTask?, soFar: Int, total: Int) {}
                override fun onProgress(task: LoadTask?, soFar: Int, total: Int) {}
                override fun onCancel(task: LoadTask?) {}
                override fun onError(task: LoadTask?, e: Throwable?) {
                    Tag.infoTag(
                        StringDecoder.decode("") + url + ")",
                        StringDecoder.decode("")
                    )
                    // The callback runs after both failure and completion, so callers must use
                    // getCacheFile to tell the outcomes apart.
                    callback()
                }

                override fun onComplete(task: LoadTask?) {
                    Tag.infoTag(
                        StringDecoder.decode("") + url + ")",
                        StringDecoder.decode("")
                    )
                    callback()
                }
            })
            .start()
    }

    private fun getCachePath(context: Context): String {
        val cacheDir =
            context.getExternalFilesDir(StringDecoder.decode(""))?.absolutePath
        return cacheDir + File.separator + StringDecoder.decode("")
    }

    fun showVipDialog(
        activity: Activity,
        params: VipViewCommon.VipParams = VipViewCommon.VipParams(),
        callback: VipCallback = object : VipCallback {

        },
    ) {
        // Only the grant dialog receives callback; VIP users get the state dialog with params
        // alone.
        if (UserSession.isVip())
            VipStateDialog.show(activity, params)
        else GrantVipDialog.show(activity, params, callback)
    }

}
