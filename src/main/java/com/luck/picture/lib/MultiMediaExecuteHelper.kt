/*
 * Validates a batch of picked media before they are used by an image-to-video scene: each one is
 * copied or compressed into an app cache folder, then optionally sent for face detection. The
 * entry point runs in the fragment's view lifecycle scope and turns the callback-based copy,
 * compress and detect steps into suspend calls, so items are handled strictly one after another. A
 * single fetched key is shared by every detection call in a batch. Processing stops at the first
 * failing item, and the caller hears exactly once, through onSuccess or onFailure.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.TCFuncUtils
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.Base64Callback
import unnamed.DetectCallback
import unnamed.EventTracker3
import unnamed.FileCallback
import unnamed.FileObserver
import unnamed.MediaCompressor
import unnamed.StringDecoder

object MultiMediaExecuteHelper {

    /**
     * Input for one check run; with faceCheckRequired false, only the caching step is applied to
     * each item.
     */
    @Keep
    data class MultiMediaParams(
        val medias: List<LocalMedia>,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag,
        val faceCheckRequired: Boolean = true,
    )

    /**
     * Per-item outcome; successful entries carry an empty failMsg.
     */
    @Keep
    data class MediaCheckResult(
        val result: Boolean,
        val failMsg: String,
    )

    /**
     * Exactly one of these is called per run, on the coroutine's dispatcher.
     */
    interface MediaCheckCallback {
        fun onSuccess(mediaResults: List<LocalMedia>)
        fun onFailure(mediaResult: List<MediaCheckResult>)
    }

    fun execI2VMediaCheck(
        fragment: Fragment,
        multiMediaParams: MultiMediaParams,
        callBack: MediaCheckCallback
    ) {
        // Launching in the view lifecycle scope cancels the run if the fragment's view is
        // destroyed mid-check.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // If the fragment is detached, the run ends without calling either callback method.
            fragment.context?:return@launch
            // Results build up in input order, so a failure list holds a true entry for each
            // earlier item plus the final false one; for three items failing on the second, it is
            // [true, false].
            val checkResults = mutableListOf<MediaCheckResult>()
            val medias = multiMediaParams.medias
            // An empty input is reported as a failure with an empty result list.
            if(medias.isEmpty()) {
                callBack.onFailure(checkResults)
                return@launch
            }
            // Without a key no detection is possible, so the whole run fails before any file work.
            val key = TCNetServer.fetchKey() ?: run {
                checkResults.add(MediaCheckResult(false, StringDecoder.decode("")))
                callBack.onFailure(checkResults)
                return@launch
            }
            medias.forEach { media ->
                val isSample = !media.i2VSampleOriginUrl.isNullOrEmpty()
                if(!isSample && !prepareCacheFile(fragment.requireContext(), media)) {
                    checkResults.add(MediaCheckResult(false, StringDecoder.decode("")))
                    callBack.onFailure(checkResults)
                    return@launch
                }
                // Runs after prepareCacheFile because detection reads media.cacheFileName, which
                // that step sets.
                if(multiMediaParams.faceCheckRequired && !isSample && detectFace(key, media) == null) {
                    checkResults.add(MediaCheckResult(false, StringDecoder.decode("")))
                    callBack.onFailure(checkResults)
                    return@launch
                }
                checkResults.add(MediaCheckResult(true, ""))
            }
            // Passes back the same objects, now carrying cacheFileName and, when detected,
            // detectResponse.
            callBack.onSuccess(medias)
        }
    }

    /**
     * Resolves true once media.cacheFileName points at a usable file, and false on any copy or
     * compression error.
     */
    private suspend fun prepareCacheFile(
        ctx: Context,
        media: LocalMedia,
    ) = suspendCoroutine<Boolean> {
        val cacheDirPath = getCacheDirPath(ctx)
        val targetFilePath = cacheDirPath + File.separator + media.fileName
        val targetFile = File(targetFilePath)
        when {
            // A file already at the target name is reused, so repeated checks of the same item
            // skip the copy.
            targetFile.exists() -> {
                Tag.infoTag(StringDecoder.decode(""))
                media.cacheFileName = targetFilePath
                it.resume(true)
            }

            // Items of at most 76,800 bytes are copied as is; for example, a size of 50,000 is
            // copied while 100,000 is compressed.
            !isLargeMedia(ctx, media) -> {
                Tag.infoTag(StringDecoder.decode(""))
                // The callback arrives on the main thread, so the continuation resumes there.
                copy2Cache(ctx, media, targetFilePath, object : FileCallback<File, Any> {
                    override fun onSuccess(o: File) {
                        media.cacheFileName = targetFile.absolutePath
                        it.resume(true)
                    }

                    override fun onError(t: Any?) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        it.resume(false)
                    }
                })
            }
            else -> {
                Tag.infoTag(StringDecoder.decode(""))
                val filePaths = resolveMediaPaths(ctx, media)
                if (filePaths.isEmpty()) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    it.resume(false)
                    return@suspendCoroutine
                }
                // Captured before the builder, because inside the rename lambda below it refers to
                // that lambda's own argument rather than the continuation.
                val renameFile = media.fileName
                MediaCompressor.with(ctx)
                    .load(filePaths)
                    .ignoreBy(75)
                    .setTargetDir(cacheDirPath)
                    .filter { s -> !TextUtils.isEmpty(s) && !s.lowercase(Locale.getDefault()).contains(StringDecoder.decode("")) }
                    .setRenameListener {
                        Tag.infoTag(StringDecoder.decode("") + it)
                        // Naming the output after media.fileName in the cache folder matches the
                        // path the first branch checks, so later runs can reuse it.
                        renameFile
                    }
                    .setCompressListener(object : FileObserver {
                        override fun onStart() {}

                        override fun onSuccess(result: File?) {
                            Tag.infoTag(StringDecoder.decode(""))
                            // A null result file leaves an empty cache path while still reporting
                            // success.
                            media.cacheFileName = result?.absolutePath ?: ""
                            it.resume(true)
                        }

                        override fun onError(e: Throwable) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            it.resume(false)
                        }
                    }).launch()
            }
        }
    }

    /**
     * Builds a subfolder path under the external cache directory, creating it if needed; the
     * returned string ends with a separator.
     */
    private fun getCacheDirPath(ctx: Context): String {
        val externalFilesDir =
            ctx.externalCacheDir?.absolutePath + File.separator + StringDecoder.decode("") + File.separator
        val externalFilesDirFile = File(externalFilesDir)
        if (externalFilesDirFile.mkdirs()) return externalFilesDir
        return externalFilesDir
    }


    /**
     * Returns at most one path: the value of a single queried column from the content resolver,
     * or, if any step of that lookup throws (including a null result), media.path when it names an
     * existing file. An empty list means neither worked.
     */
    private fun resolveMediaPaths(
        ctx: Context,
        media: LocalMedia,
    ): ArrayList<String> {
        val realPath = ArrayList<String>()
        try {
            val mediaUri = Uri.parse(media.smartPath)
            val proj: Array<String> = arrayOf(StringDecoder.decode(""))
            val contentResolver = ctx.contentResolver.query(mediaUri, proj, null, null, null)
            contentResolver?.moveToFirst()
            val column_index = contentResolver?.getColumnIndex(proj[0])
            val path = contentResolver?.getString(column_index!!)
            contentResolver?.close()
            realPath.add(path!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val smartPath = media.path
                val localFile = File(smartPath)
                if (localFile.exists() && localFile.isFile) {
                    realPath.add(smartPath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return realPath
    }

    /**
     * The threshold is 75 × 1024 = 76,800 bytes; sizes equal to it count as small.
     */
    private fun isLargeMedia(ctx: Context, media: LocalMedia): Boolean {
        return media.size > 1024 * 75
    }

    /**
     * Streams the content URI to targetPath on a background thread in 1 KB chunks, then reports on
     * the main thread; any exception reports onError with null.
     */
    private fun copy2Cache(
        ctx: Context, media: LocalMedia, targetPath: String, callback: FileCallback<File, Any>
    ) {
        runOnCachedThread {
            try {
                val uri = Uri.parse(media.smartPath)
                val inputStream = ctx.contentResolver.openInputStream(uri)
                val file = File(targetPath)
                val fos = FileOutputStream(file)
                val bytes = ByteArray(1024)
                var len: Int
                while (inputStream!!.read(bytes).also { len = it } != -1) {
                    fos.write(bytes, 0, len)
                }
                inputStream.close()
                fos.close()
                runOnMainThread { callback.onSuccess(file) }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnMainThread { callback.onError(null) }
            }
        }
    }

    /**
     * Resolves to the detection response, or null when encoding fails, yields an empty string, or
     * detection fails; the caller treats null as a failed check.
     */
    private suspend fun detectFace(key: TCKeyBean, media: LocalMedia) = suspendCoroutine<DetectResponse?> {
        val cacheFileName = media.cacheFileName
        TCFuncUtils.media2Base64(cacheFileName, object : Base64Callback {
            override fun onSuccess(base64: String) {
                Tag.infoTag(StringDecoder.decode(""))
                if (!TextUtils.isEmpty(base64)) {
                    TCNetServer(key).detectFace(base64, 5,
                        object : DetectCallback {
                            override fun onSuccess(response: DetectResponse) {
                                Tag.infoTag(StringDecoder.decode(""))
                                // Stored on the media so it reaches the caller through onSuccess.
                                media.detectResponse = response
                                EventTracker3.track(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    "",
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                )
                                it.resume(response)
                            }

                            override fun onFailed() {
                                EventTracker3.track(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    "",
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                                it.resume(null)
                            }
                        })
                } else {
                    it.resume(null)
                }
            }

            override fun onFailed() {
                ToastUtils.showShort(StringDecoder.decode(""))
                it.resume(null)
            }
        })
    }
}
