/*
 * Turns a chosen material into a generated video and exposes the outcome through LiveData.
 * submitTask chooses between two paths based on the type of rawMaterial. The sample path asks
 * I2VHelper for a URL directly. The normal path prepares the user's image, uploads it, and submits
 * a task with a callback. Both paths finish in publishResult or logFailure, which clear inProgress
 * and post to videoResult or statusText. rawMaterial must be set before submitTask is called, and
 * the registered callback is removed in onCleared.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.ImgCombiner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Logger2
import unnamed.StringDecoder
import unnamed.TimeFormatter
import java.io.File

class I2VMakingVM : ViewModel() {
    companion object {
        private val TAG = StringDecoder.decode("")
    }

    /**
     * Written with postValue, so any thread, including helper callbacks, can publish here.
     */
    private val videoResultData = MutableLiveData<I2VTaskResultVideo>()
    private val statusTextData = MutableLiveData<String>()

    val statusText: LiveData<String>
        get() = statusTextData
    val videoResult: LiveData<I2VTaskResultVideo>
        get() = videoResultData
    val defaultText: String = StringDecoder.decode("")
    val resultText: String = StringDecoder.decode("")

    /**
     * Only getMaterialNameText reads this; the task code reads the list item from rawMaterial
     * instead.
     */
    var listItem: I2VListItem? = null
    var rawMaterial: I2VMakeRawMaterial? = null
    private var startTime: Long = 0
    private var submitResponse: I2VSubmitTaskResp? = null

    /**
     * Set to true on every submitTask call and back to false only by publishResult or logFailure.
     */
    var inProgress = false
    /**
     * Kept as a field so that onCleared can unregister the same instance passed to
     * I2VHelper.submitTask.
     */
    private var taskCallback: I2VHelper.Callback2? = null

    override fun onCleared() {
        super.onCleared()

        taskCallback?.let {
            I2VHelper.removeCallbacksFor(it)
        }
    }

    /**
     * Shared end point for every failure path; statusText is the only signal the UI gets.
     */
    private fun logFailure(result: I2VTaskResult?, reason: String) {
        inProgress = false
        Logger2.logDebug(TAG, StringDecoder.decode("") + rawMaterial!!.listItem.id + StringDecoder.decode("") + result?.model + StringDecoder.decode("") + reason)
        statusTextData.postValue(StringDecoder.decode(""))
    }

    /**
     * Only the first video of the result is used, and first() throws if videoResult is empty.
     */
    private fun publishResult(result: I2VTaskResult) {
        inProgress = false
        Logger2.logError(TAG, StringDecoder.decode("") + rawMaterial!!.listItem.id + StringDecoder.decode("") + TimeFormatter.format(System.currentTimeMillis() - startTime) + StringDecoder.decode("") + result.id + StringDecoder.decode("") + result.videoResult.first().url)
        videoResultData.postValue(result.videoResult.first())
    }

    private fun submitSampleTask() {
        viewModelScope.launch {
            val item = rawMaterial!!.listItem
            val tip = rawMaterial!!.sampleIds

            val url = I2VHelper.submitSampleTask(item, tip)
            // The 5-second wait runs before either outcome is published, including the failure
            // case.
            delay(5 * 1000L)

            // An empty URL from the helper is the only failure signal on this path.
            if (url.isNotEmpty()) {
                publishResult(I2VTaskResult(videoResult = listOf(I2VTaskResultVideo(url = url))))
            } else {
                logFailure(null, StringDecoder.decode(""))
            }
        }
    }

    /**
     * Runs the download on the IO dispatcher into the app cache directory and returns the saved
     * file's absolute path.
     */
    private suspend fun downloadImg(context: Context, imgUrl: String): String {
        return withContext(Dispatchers.IO) {
            val file = Get<File>(imgUrl) {
                setDownloadDir(context.cacheDir.absolutePath)
            }.await()

            file.absolutePath
        }
    }

    private suspend fun preProcessingUserImg(context: Context): String {
        val localMedia: LocalMedia

        // A single media is uploaded as is; with zero medias, first() throws
        // NoSuchElementException, which submitNormalTask catches.
        if (rawMaterial!!.medias.size <= 1) {
            localMedia = rawMaterial!!.medias.first()
        } else {
            val first = rawMaterial!!.medias.first()
            val second = rawMaterial!!.medias[1]

            // A missing or empty cache path means the image has to be downloaded first
            val firstPath = rawMaterial!!.medias.first().cacheFileName?.ifEmpty {
                downloadImg(context, first.path)
            } ?: downloadImg(context, first.path)

            val secondPath = rawMaterial!!.medias[1].cacheFileName?.ifEmpty {
                downloadImg(context, second.path)
            } ?: downloadImg(context, second.path)

            // Two images are merged into a single one before upload
            val file = ImgCombiner.combine(context, firstPath, secondPath)

            // Points the upload at the combined file, using the same two fields the single-media
            // branch passes on.
            localMedia = LocalMedia().apply {
                fileName = file.name
                cacheFileName = file.absolutePath
            }
        }

        // The returned string is the uploaded image reference handed to I2VHelper.submitTask.
        return I2VHelper.uploadToOss(context, localMedia.fileName, localMedia.cacheFileName)
    }

    private fun submitNormalTask(context: Context) {
        Logger2.logInfo(TAG, StringDecoder.decode(""))

        viewModelScope.launch {
            // Any exception from downloading, combining or uploading ends this coroutine after
            // logFailure, so no task is submitted.
            val imgInOss = try {
                preProcessingUserImg(context)
            } catch (e: Exception) {
                logFailure(null, e.message ?: "")
                return@launch
            }

            // Created only after the upload succeeds, so no callback is registered for a failed
            // upload.
            taskCallback = object : I2VHelper.Callback2 {
                override fun onSuccess(result: I2VTaskResult) {
                    publishResult(result)
                    Logger2.logError(StringDecoder.decode(""), StringDecoder.decode("") + result.id + StringDecoder.decode("") + result.videoResult.first().url)
                }

                override fun onFailed(taskId: String, reason: String) {
                    logFailure(null, reason)
                    Logger2.logError(StringDecoder.decode(""), StringDecoder.decode("") + taskId + StringDecoder.decode("") + reason)
                }
            }

            taskCallback?.let {
                I2VHelper.submitTask(rawMaterial!!.listItem, imgInOss, it)
            }
        }
    }

    private fun getFormatElapsedTime(): String {
        val elapsedTime = System.currentTimeMillis() - startTime
        return StringDecoder.decode("") + TimeFormatter.format(elapsedTime)
    }

    /**
     * Each helper launches its own coroutine, so this call returns without waiting for submission
     * or result. The start time is recorded only for samples.
     */
    fun submitTask(context: Context) {
        inProgress = true
        if (rawMaterial == null) return

        viewModelScope.launch {
            if (rawMaterial!!.type == I2VMakeRawMaterial.Type.SAMPLE) {
                startTime = System.currentTimeMillis()
                Logger2.logInfo(StringDecoder.decode(""), StringDecoder.decode(""))

                submitSampleTask()
            } else {
                submitNormalTask(context)
            }
        }
    }

    fun getMaterialNameText(): String {
        // Returns an empty string when no list item is set.
        return listItem?.materialName ?: ""
    }
}
