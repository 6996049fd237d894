/*
 * Holds the chosen material and downloads the font file it points to. The screen sets material and
 * calls attach first; loadFont then fetches resourceUrl into the activity's cache directory.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.drake.net.Get
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import java.io.File
import kotlinx.coroutines.coroutineScope

/**
 * 百家姓头像编辑：当前素材和它的字体
 */
class LastNameAvatarEditVM : ViewModel() {

    var material: LastNameAvatarMaterial? = null

    private var cacheDir: File? = null

    /**
     * Call this before loadFont. If it is never called, cacheDir stays null and no download
     * directory is set on the request.
     */
    fun attach(activity: Activity) {
        cacheDir = activity.cacheDir
    }

    /**
     * 下载素材配置的字体文件
     */
    suspend fun loadFont(): File? = coroutineScope {
        val url = material?.resourceUrl
        // A null material or a blank URL returns null at once, without any request.
        if (url.isNullOrEmpty()) return@coroutineScope null
        try {
            Get<File>(url) {
                cacheDir?.let { setDownloadDir(it.absolutePath) }
            }.await()
        } catch (e: Exception) {
            // Any download error is printed and turned into null, so callers read null as "no font
            // available".
            e.printStackTrace()
            null
        }
    }
}
