/*
 * Checks a picked image in the background for a fragment and reports the detections or a failure
 * message through DetectCallback. The file is first put in an app cache folder: small items are
 * copied and items over 75 KiB are compressed. ensureCachedFile sets media.cacheFileName, and
 * every later step reads it, so caching must finish first. Large items get a single checkPhoto
 * call. Small items go through a retry loop, then uploadToOss, and on failure a second retry loop.
 * Each step returns a CheckResult.
 */
package com.luck.picture.lib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.annotation.Keep
import androidx.core.text.util.EncodeUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.bigdata.BigDataCheckPhotoResult
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AppConfig
import unnamed.ImageCompressor
import unnamed.Logger2
import unnamed.StringDecoder

object DualFaceMediaExecHelper {

    private val TAG = StringDecoder.decode("")

    /**
     * Number of checkPhoto calls in one retry loop. The delay falls only between attempts, so a
     * loop that fails every time waits 4 × 2000 ms = 8 s plus the time the checks take.
     */
    private const val maxAttempts = 5

    private const val delayMillis = 2000L

    /**
     * Runs in the view's lifecycleScope, so the work is cancelled when the fragment view is
     * destroyed. requireContext throws if the fragment is detached; the catch below turns that
     * into onFail.
     */
    fun execMediaCheck(fragment: Fragment, params: DualFaceParams, callback: DetectCallback) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val localMedia = params.localMedia
            val getPhotoMode = params.getPhotoMode
            try {
                // If this fails, no check runs, because cacheFileName would not point at a cached
                // file.
                if (!ensureCachedFile(fragment.requireContext(), localMedia)) {
                    callback.onFail(fragment.getString(R.string.pp_failed_during_upload_please_re_upload))
                    return@launch
                }

                // Large items, for example 102400 bytes > 76800, are checked once on the
                // compressed file, with no retries.
                if (isLargeMedia(localMedia)) {
                    val checkPhotoResult = checkPhoto(localMedia.cacheFileName)
                    if (checkPhotoResult is CheckResult.Success) {
                        callback.onSuccess(DetectResponse(detections = checkPhotoResult.data))
                    } else {
                        // checkPhoto returns only Success or ErrorResult, so this cast holds for
                        // the non-success case.
                        callback.onFail((checkPhotoResult as CheckResult.ErrorResult).message)
                    }

                } else {
                    when (val checkPhotoResult =
                        execBigDataDetect(this, localMedia.cacheFileName)) {

                        is CheckResult.Success -> {
                            // Resumes with the cached path. A blank path is reported as an upload
                            // failure even though the detections succeeded.
                            val ossPath = uploadToOss(fragment.requireContext(), localMedia, this)
                            if (ossPath.isNotBlank()) {
                                callback.onSuccess(
                                    DetectResponse(
                                        detections = checkPhotoResult.data
                                    )
                                )
                            } else {
                                callback.onFail(fragment.requireContext().getString(R.string.pp_failed_during_upload_please_re_upload))
                            }
                        }

                        is CheckResult.ErrorResult -> {
                            // The local val named checkPhotoResult shadows the method, so the call
                            // is qualified with the object. This is a second full round of up to
                            // five checks.
                            when (val detectionResult = this@DualFaceMediaExecHelper.checkPhotoResult(
                                this, localMedia.cacheFileName, getPhotoMode
                            )) {

                                is CheckResult.ErrorResult -> {
                                    callback.onFail(detectionResult.message)
                                }

                                is CheckResult.Success -> {
                                    callback.onSuccess(
                                        DetectResponse(
                                            detections = detectionResult.data
                                        )
                                    )
                                }

                                else -> {}
                            }
                        }

                        else -> {
                            // Reached only by StatusResult, which the retry loops never return.
                            callback.onFail(fragment.getString(R.string.pp_failed_during_upload_please_re_upload))
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception without a message gives the callback an empty string.
                val msg = e.message ?: ""
                Logger2.log(TAG, StringDecoder.decode("") + msg)
                callback.onFail(msg)
            }
        }
    }

    /**
     * Bridges a child coroutine of scope into a suspend result, and resume runs exactly once.
     * Trace: attempts 0 to 3 fail and each waits 2 s; attempt 4 fails, attempt becomes 5, there is
     * no delay, and the loop resumes with an error. getPhotoMode is used only in the log line.
     */
    private suspend fun checkPhotoResult(
        scope: CoroutineScope, path: String, getPhotoMode: String,
    ): CheckResult = suspendCoroutine { cont ->
        scope.launch {
            var attempt = 0
            while (attempt < maxAttempts) {
                val result = checkPhoto(path)
                if (result is CheckResult.Success) {
                    cont.resume(result)
                    return@launch
                }
                Tag.log(StringDecoder.decode("") + getPhotoMode)
                attempt++
                if (attempt < maxAttempts) delay(delayMillis)
            }
            cont.resume(CheckResult.ErrorResult(StringDecoder.decode("")))
        }
    }

    /**
     * Same loop as checkPhotoResult, but it logs each failed CheckResult object instead of the
     * photo mode.
     */
    private suspend fun execBigDataDetect(scope: CoroutineScope, path: String): CheckResult =
        suspendCoroutine { cont ->
            scope.launch {
                var attempt = 0
                while (attempt < maxAttempts) {
                    val bigDataCheckPhotoResult = checkPhoto(path)
                    if (bigDataCheckPhotoResult is CheckResult.Success) {
                        cont.resume(bigDataCheckPhotoResult)
                        return@launch
                    } else {
                        Tag.log(
                            StringDecoder.decode("")
                                    + bigDataCheckPhotoResult
                        )
                    }
                    attempt++
                    if (attempt < maxAttempts) delay(delayMillis)
                }
                cont.resume(CheckResult.ErrorResult(StringDecoder.decode("")))
            }
        }

    /**
     * Resumes with im.cacheFileName from a coroutine launched in the caller's scope. The caller
     * treats a blank value as failure.
     */
    private suspend fun uploadToOss(context: Context, im: LocalMedia, scope: CoroutineScope): String =
        suspendCoroutine { cont ->
            scope.launch {
                cont.resume(im.cacheFileName)
            }
        }

    /**
     * Never throws: a parse exception becomes an ErrorResult carrying the exception message. On a
     * not-ok result, only the first reason is used, and getOrNull gives null when the list is
     * empty.
     */
    private fun checkPhoto(path: String): CheckResult {
        try {
            val checkPhotoResult = BigDataCheckPhotoResult.parse(path)
            if (checkPhotoResult.isOk) {
                val detections = checkPhotoResult.detections
                return CheckResult.Success(detections)
            } else {
                val reason = checkPhotoResult.reason
                return CheckResult.ErrorResult(
                    StringDecoder.decode("") + reason.getOrNull(
                        0
                    )
                )
            }
        } catch (e: Exception) {
            val msg = e.message
            Logger2.log(
                TAG,
                StringDecoder.decode("") + msg
            )
            return CheckResult.ErrorResult(StringDecoder.decode("") + msg)
        }
    }

    /**
     * Three outcomes. If a file with media.fileName already exists in the cache folder, it is
     * reused without any size check. A small item is copied on a worker thread. A large item has
     * its real path resolved and is compressed at quality 75 into the same folder.
     */
    private suspend fun ensureCachedFile(context: Context, media: LocalMedia): Boolean =
        suspendCoroutine { cont ->

            // 缓存目录确保
            val parent = getCacheDirectory(context)
            // 目标文件路径构建
            val destPath = "$parent${File.separator}${media.fileName}"
            File(destPath).also { destFile ->
                // 已缓存直接返回
                if (destFile.exists()) {
                    Tag.log(StringDecoder.decode(""))
                    media.cacheFileName = destPath
                    cont.resume(true)
                    return@suspendCoroutine
                }
                // 小文件直接复制
                if (!isLargeMedia(media)) {
                    Tag.log(StringDecoder.decode(""))
                    // The continuation is resumed from the copy thread; suspendCoroutine allows a
                    // resume from any thread. Success also requires that the file exists
                    // afterwards.
                    copy2Cache(context, media, destPath) { copied ->
                        if (copied != null && destFile.exists()) {
                            media.cacheFileName = destFile.absolutePath
                            cont.resume(true)
                        } else {
                            cont.resume(false)
                        }
                    }
                    return@suspendCoroutine
                }
                Tag.log(StringDecoder.decode(""))
                // 获取绝对路径列表
                val paths: ArrayList<String> = ArrayList()
                paths.addAll(resolveMediaPaths(context, media))
                // No usable path from the content query or the fallback means there is nothing to
                // compress, so this shows a toast and reports failure.
                if (paths.size == 0) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    cont.resume(false)
                    return@suspendCoroutine
                }
                // The compressed output is named after media.fileName, the same name the exists
                // check above looks for.
                val uuidFileName = media.fileName
                // 大文件压缩处理
                ImageCompressor.with(context)
                    .load(paths)
                    .setQuality(75)
                    .setTargetDir(parent)
                    .setFilter { path -> !path.isNullOrEmpty() }
                    .setRenameListener { uuidFileName }
                    .setCompressListener { compressed ->
                        if (compressed != null) {
                            media.cacheFileName = compressed.absolutePath
                            cont.resume(true)
                        } else {
                            cont.resume(false)
                        }
                    }
                    .launch()
            }
        }

    // 在后台线程把媒体文件复制到缓存路径，完成后回调
    private fun copy2Cache(context: Context, media: LocalMedia, destPath: String, callback: (File?) -> Unit) {
        runOnCachedThread {
            val destFile = File(destPath)
            val copied = try {
                // openInputStream can return null. That gives a null result, and ensureCachedFile
                // then resumes false.
                val input = context.contentResolver.openInputStream(Uri.parse(media.smartPath))
                if (input == null) {
                    null
                } else {
                    input.use { source ->
                        destFile.outputStream().use { output -> source.copyTo(output) }
                    }
                    destFile
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Invoked on the worker thread in every case, with null for any failure.
            callback(copied)
        }
    }

    private fun isLargeMedia(im: LocalMedia): Boolean {
        // The threshold is 76800 bytes; an item of exactly 76800 bytes counts as small.
        return im.size > 75 * 1024
    }

    /**
     * Queries smartPath for one column and takes the first row. Any exception, such as a null
     * cursor hitting !!, a missing column index of -1, or a null value, switches to im.path if
     * that is an existing regular file. The list holds at most one path.
     */
    private fun resolveMediaPaths(context: Context, im: LocalMedia): ArrayList<String> {
        val paths = ArrayList<String>()
        try {
            // 通过URI获取真实路径
            val uri = Uri.parse(im.smartPath)
            val absCol = arrayOf(StringDecoder.decode(""))
            val cursor = context.contentResolver.query(uri, absCol, null, null, null)
            cursor?.moveToFirst()
            val idx = cursor?.getColumnIndex(absCol[0])
            val realPath = cursor?.getString(idx!!)
            cursor?.close()
            // 添加有效路径
            paths.add(realPath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // 兼容处理直接使用原始路径
                val path = im.path
                val file = File(path)
                if (file.exists() && file.isFile) paths.add(path)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        return paths
    }

    private fun getCacheDirectory(context: Context): String {
        // The path ends with a separator so that callers can append a file name directly. mkdirs'
        // result is not checked because the folder may already exist.
        val dir = "${context.externalCacheDir?.absolutePath}${File.separator}" +
                "${StringDecoder.decode("")}${File.separator}"
        File(dir).mkdirs()
        return dir
    }

    // 非明文模式下先解码
    private fun decodeIfNeeded(text: String): String {
        // Outside plain mode the text is run through EncodeUtils.aDe3, and a null result becomes
        // an empty string.
        if (!AppConfig.isPlainMode()) {
            return EncodeUtils.aDe3(text) ?: ""
        }
        return text
    }

    /**
     * Reads only the image header on the IO dispatcher, so no pixel memory is allocated. It
     * returns null for a missing file or one that cannot be decoded, where outWidth stays at or
     * below 0.
     */
    suspend fun getImageWidth(path: String): Int? = withContext(Dispatchers.IO) {
        val file = path.takeIf { File(it).exists() } ?: run {
            return@withContext null
        }

        BitmapFactory.Options().apply {
            inJustDecodeBounds = true
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }.let { options ->
            BitmapFactory.decodeFile(file, options)
            options.run { if (outWidth > 0) outWidth else null }
        }
    }

    /**
     * execMediaCheck calls this on the lifecycleScope dispatcher. In the inner StatusResult case
     * neither method is called.
     */
    interface DetectCallback {
        fun onSuccess(response: DetectResponse)
        fun onFail(failMsg: String)
    }

    /**
     * checkPhoto and the retry loops produce only Success and ErrorResult. StatusResult is handled
     * only by the fallback branches in execMediaCheck.
     */
    sealed class CheckResult {
        data class Success(val data: List<BigDataCheckPhotoResult.Detection>) : CheckResult()
        data class ErrorResult(val message: String) : CheckResult()
        data class StatusResult(val status: Int) : CheckResult()
    }

    @Keep
    data class DualFaceParams(
        val localMedia: LocalMedia,
        val getPhotoMode: String,
        val fromPage: PageTag
    )
}
