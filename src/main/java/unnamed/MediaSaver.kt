/*
 * Saves a remote video or image into the device gallery: saveVideo and saveImage ask for a
 * permission, then download the URL to a timestamped file in the external cache and hand that file
 * to MediaSaver2. The SaveCallback gets onSuccess, or onError with a MediaSaveError naming the
 * failed step: permission, download or save. The temporary file is deleted once the gallery save
 * has been tried.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.utils.MediaSaveError
import com.brimelor.wallpaper.utils.MediaTyeInfo
import java.io.File

object MediaSaver {


    private fun requestPermissionAndSave(
        context: Context,
        url: String,
        type: MediaTyeInfo,
        callback: SaveCallback
    ) {
        // download starts only from onGranted; a denial ends with a toast and PERMISSION_DETAIN.
        PermissionUtils.permission(
            ""
        )
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    download(context, url, type, callback)
                }

                override fun onDenied() {
                    ToastUtils.showShort("")
                    callback.onError(MediaSaveError.PERMISSION_DETAIN)
                }
            })
            .request()
    }

    /**
     * Files go under the external cache directory, named by the current time in milliseconds.
     */
    private fun buildFilePath(context: Context, type: MediaTyeInfo, url: String): String {
        val path = StringBuilder()
            .append(context.getExternalCacheDir()?.getAbsolutePath())
            .append(File.separator)
            .append("")
            .append(File.separator)
            .append(
                when (type) {
                    MediaTyeInfo.VIDEO -> {
                        "" + System.currentTimeMillis() + ""
                    }
                    MediaTyeInfo.IMAGE -> "" + System.currentTimeMillis() + ""
                }
            )
        return path.toString()
    }

    private fun download(
        context: Context,
        url: String,
        type: MediaTyeInfo,
        callback: SaveCallback
    ) {
        val filePath = buildFilePath(context, type, url)
        Downloader.download(url, filePath, object : DownloadCallback<String> {
            // Progress is ignored; callers only hear the end result.
            override fun onProgress(progress: Int, max: Int) {

            }

            override fun onDownloaded(value: String) {
                val isSaved = when (type) {
                    // Each MediaSaver2 call returns whether the copy into the gallery worked,
                    // which picks the callback.
                    MediaTyeInfo.VIDEO -> MediaSaver2.saveVideoToGallery(context, value)
                    MediaTyeInfo.IMAGE -> MediaSaver2.saveImageFileToGallery(context, value)
                }
                if (isSaved) callback.onSuccess()
                else callback.onError(MediaSaveError.SAVE_FAILED)
                // The cache copy is deleted whether saving succeeded or not.
                FileUtils.delete(filePath)
            }

            override fun onDownloadFailed() {
                callback.onError(MediaSaveError.DOWNLOAD_FAILED)
            }

        })

    }


    fun saveVideo(context: Context, url: String, callback: SaveCallback) {
        requestPermissionAndSave(context, url, MediaTyeInfo.VIDEO, callback)
    }

    fun saveImage(context: Context, url: String, callback: SaveCallback) {
        requestPermissionAndSave(context, url, MediaTyeInfo.IMAGE, callback)
    }

}
