/*
 * Overlays a user-chosen image on a material's downloaded video with FFmpeg and saves the result
 * to the gallery. The start method packs both inputs into Intent extras, which the activity reads
 * back through readIntentExtras. The activity then records two preview points with setLeftTop and
 * setRightBottom. It calls generateVideo last, which downloads the video into the external cache
 * and hands it to execFFmpegCmd on a cached thread. Toasts and dismissal of the loading dialog are
 * posted to the main thread.
 */
package com.dalritro.pipi.wallpaper.functions.mix_video_img.p

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.functions.mix_video_img.MixVideoImgResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import java.io.File
import java.io.Serializable
import unnamed.DownloadCallback
import unnamed.Downloader
import unnamed.LoadingDialogHelper
import unnamed.MediaSaver2
import unnamed.StringDecoder
import unnamed.ToastUtil

/**
 * Holds the inputs and the drag points for one result activity; nothing here is shared between
 * instances.
 */
class MixVideoImgResultPresenter(var activity: MixVideoImgResultAct) {
    var material: MaterialBean? = null
    var imageFile: ImageFileBean? = null
    /**
     * Stores two points in preview-view pixels. execFFmpegCmd uses only their differences, as the
     * overlay's offset from centre.
     */
    class Bounds {
        var left = 0f
        var top = 0f
        var right = 0f
        var bottom = 0f
    }
    private var bounds: Bounds = Bounds()

    companion object {
        // readIntentExtras reads the two extras back, with the same decoded keys in the same
        // order.
        fun start(context: Context, input: MixInput) {
            Intent(context, MixVideoImgResultAct::class.java).run {
                putExtra(StringDecoder.decode(""), input.imageFile)
                putExtra(StringDecoder.decode(""), input.material)
                context.startActivity(this)
            }
        }

        // Builds externalCacheDir/<folder>/<materialId><suffix>.
        fun getMixCachePath(activity: Activity, material: MaterialBean): String {
            return activity.externalCacheDir?.absolutePath + File.separator + StringDecoder.decode("") + File.separator + material.materialId + StringDecoder.decode("")
        }

        // Same layout as getMixCachePath; generateVideo uses this path as the download target.
        fun getCachePath(activity: Activity, material: MaterialBean): String {
            return activity.externalCacheDir?.absolutePath + File.separator + StringDecoder.decode("") + File.separator + material.materialId + StringDecoder.decode("")
        }
    }

    data class MixInput(
        val imageFile: ImageFileBean,
        val material: MaterialBean
    )

    data class ImageFileBean(
        val imageFilePath: String,
        val width: Int,
        val height: Int
    ) : Serializable

    fun readIntentExtras() {
        // as? yields null when the extra is absent or of another type. generateVideo checks
        // imageFile for null but dereferences material with !!.
        imageFile = activity.intent.getSerializableExtra(StringDecoder.decode("")) as? ImageFileBean
        material = activity.intent.getSerializableExtra(StringDecoder.decode("")) as? MaterialBean
    }

    /**
     * Reports the outcome through one callback: an empty string on failure, fileName on success.
     * The value passed to onDownloaded is ignored.
     */
    private fun downloadFile(url: String, fileName: String, success: (path: String) -> Unit) {
        // Remove any earlier download at the target path first
        val file = File(fileName)
        if (file.exists()) {
            file.delete()
        }
        Downloader.download(url, fileName, object : DownloadCallback<String> {
                override fun onDownloadFailed() {
                    success("")
                }

                override fun onDownloaded(value: String) {
                    success(fileName)
                }

                override fun onProgress(progress: Int, max: Int) {}
            })

    }


    /**
     * readIntentExtras must run first, or material!! throws before any download starts.
     */
    fun generateVideo() {
        LoadingDialogHelper.show(StringDecoder.decode(""))
        downloadFile(material!!.mixVideoUrl, getCachePath(activity, material!!)) {
            // An empty path means the download failed.
            if (!TextUtils.isEmpty(it) && imageFile != null) {
                Tag.log(StringDecoder.decode("") + it + StringDecoder.decode("") + (imageFile?.imageFilePath ?: ""))
                // The output goes to the external cache, named from materialId.
                execFFmpegCmd(it, imageFile!!, activity.externalCacheDir?.absolutePath + File.separator + StringDecoder.decode("") + File.separator + material!!.materialId + StringDecoder.decode(""))
            } else {
                showHint(StringDecoder.decode(""))
                dismissLoading()
            }
        }
    }

    /**
     * Runs FFmpeg off the main thread, so every UI call goes through showHint or dismissLoading.
     */
    private fun execFFmpegCmd(inputVideoPath: String, imageFile: ImageFileBean, outFilePath: String) {
        runOnCachedThread {
            try {
                val metadataRetriever = MediaMetadataRetriever()
                metadataRetriever.setDataSource(inputVideoPath)
                // If the metadata is missing, it falls back to 1080×1920.
                val videoWidth: Int = Integer.parseInt(
                    metadataRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: "1080"
                )
                val videoHeight: Int = Integer.parseInt(
                    metadataRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: "1920"
                )
                Tag.log(StringDecoder.decode("") + videoWidth + StringDecoder.decode("") + videoHeight, StringDecoder.decode(""))
                //比例
                val inputImagePath = imageFile.imageFilePath
                val imageWidth = imageFile.width
                val imageHeight = imageFile.height
                //展示大小
                val displayDecoratorWidth = videoWidth / 3 * 2
                val displayDecoratorHeight = imageHeight * displayDecoratorWidth / imageWidth
                var rightBottomX = (videoWidth - displayDecoratorWidth) / 2
                var rightBottomY = (videoHeight - displayDecoratorHeight) / 2
                //预览比例
                val radio = videoWidth.toFloat() / activity.getPlayViewWidth()
                //偏移
                val diffX = (bounds.left - bounds.right) * radio
                val diffY = (bounds.top - bounds.bottom) * radio
                rightBottomX += diffX.toInt()
                rightBottomY += diffY.toInt()
                val cmd = StringDecoder.decode("") + inputVideoPath + StringDecoder.decode("") + inputImagePath + StringDecoder.decode("") + displayDecoratorWidth + ":" + displayDecoratorHeight + StringDecoder.decode("") + rightBottomX + ":" + rightBottomY + StringDecoder.decode("") + outFilePath
                Tag.log(StringDecoder.decode("") + cmd, StringDecoder.decode(""))
                when (val rc = FFmpeg.execute(cmd)) {
                RETURN_CODE_SUCCESS -> {
                    Tag.log(StringDecoder.decode(""), StringDecoder.decode(""))
                    // The file is saved to the gallery before the success hint and before the
                    // dialog is dismissed.
                    MediaSaver2.saveVideoToGallery(activity, outFilePath)
                    showHint(StringDecoder.decode(""))
                    dismissLoading()
                }
                RETURN_CODE_CANCEL -> {
                    Tag.log(StringDecoder.decode(""), StringDecoder.decode(""))
                    showHint(StringDecoder.decode(""))
                    dismissLoading()
                }
                else -> {
                    Tag.log(StringDecoder.decode(""), StringDecoder.decode(""))
                    showHint(StringDecoder.decode(""))
                    dismissLoading()
                }
            }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Posted to the main thread because execFFmpegCmd calls this from a background thread.
     */
    private fun dismissLoading() {
        runOnMainThread {
            LoadingDialogHelper.dismiss()
        }
    }

    private fun showHint(message: String) {
        runOnMainThread {
            ToastUtil.show(message, activity)
        }
    }

    /**
     * Takes coordinates in the preview view's pixel space, which execFFmpegCmd scales by radio.
     */
    fun setLeftTop(x: Float, y: Float) {
        bounds.left = x
        bounds.top = y
    }

    //设置右下角
    fun setRightBottom(x: Float, y: Float) {
        bounds.right = x
        bounds.bottom = y
    }
}
