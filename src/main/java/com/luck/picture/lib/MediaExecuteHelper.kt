/*
 * Takes a picked LocalMedia, gets a local copy of it into an external cache folder, then sends
 * that copy through TCNetServer.detectFace and returns the DetectResponse. The flow runs
 * execMedia, then prepareMedia, then execKeyInfo, then uploadCacheFile. prepareMedia picks one of
 * three branches: reuse a cached file of the same name, compress media above the size limit, or
 * byte-copy smaller media. Each branch stores its result path in localMedia.cacheFileName, which
 * uploadCacheFile later reads, so that field must be set before execKeyInfo runs. Success and
 * failure both reach the caller through the wrapper built in execMedia.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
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
import unnamed.Base64Callback
import unnamed.DetectCallback
import unnamed.EventTracker
import unnamed.FileCallback
import unnamed.FileObserver
import unnamed.ImageCompressor
import unnamed.LoadingHelper
import unnamed.MediaExecCallback
import unnamed.SceneMapper
import unnamed.StringDecoder
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

object MediaExecuteHelper {

    @Keep
    data class Params(
        val localMedia: LocalMedia,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag
    )

    /**
     * The limit is 75 × 1024 = 76,800 in LocalMedia.size units. For example, a size of 100,000
     * goes to compression and 50,000 goes to a plain copy. The context argument is not read.
     */
    private fun isLargerThanLimit(context: Context, data: LocalMedia) = data.size > 75 * 1024

    /**
     * Runs on a cached background thread and posts the result to the main thread. Any exception,
     * such as a null stream hitting the !! or an I/O error, is reported as onFailed(null).
     */
    private fun copy2Cache(context: Context, localMedia: LocalMedia, targetFilePath: String, callBack: FileCallback<File, Any?>) {
        runOnCachedThread {
            try {
                val uri = Uri.parse(localMedia.smartPath)
                val cr = context.contentResolver
                val inputStream = cr.openInputStream(uri)
                val outFile = File(targetFilePath)
                val outputStream = FileOutputStream(outFile)
                // The copy moves data in 1024-byte chunks until read returns -1. The outputs of
                // every chunk but the last are written in full.
                val bytes = ByteArray(1024)
                var len = inputStream!!.read(bytes)
                while (len != -1) {
                    outputStream.write(bytes, 0, len)
                    len = inputStream.read(bytes)
                }
                inputStream.close()
                outputStream.close()
                // Both streams are closed before success is posted, so the file is complete when
                // the callback sees it.
                runOnMainThread {
                    callBack.onSuccess(outFile)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnMainThread {
                    callBack.onFailed(null)
                }
            }
        }
    }

    /**
     * The wrapper below keeps the same order on both outcomes: it switches to the main thread,
     * dismisses the loading shown here, records a tracking event, and only then forwards to the
     * caller. A new failure path inside the chain therefore needs no extra UI cleanup.
     */
    fun execMedia(
        context: Context,
        params: Params,
        mediaExecCallback: MediaExecCallback
    ) {
        LoadingHelper.showLoading(StringDecoder.decode(""))

        prepareMedia(context, params, object : MediaExecCallback {
            override fun onSuccess(detectResponse: DetectResponse) {
                runOnMainThread {
                    LoadingHelper.dismissLoading()
                    EventTracker.track(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        params.getPhotoMode,
                        SceneMapper.map(params.scene),
                        StringDecoder.decode("")
                    )
                    mediaExecCallback.onSuccess(detectResponse)
                }
            }

            override fun onFailed(mediaExecError: MediaExecError) {
                runOnMainThread {
                    LoadingHelper.dismissLoading()
                    EventTracker.track(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        params.getPhotoMode,
                        SceneMapper.map(params.scene),
                        StringDecoder.decode("")
                    )
                    mediaExecCallback.onFailed(mediaExecError)
                }
            }
        })
    }

    /**
     * Returns false for a null or empty path. Otherwise it compares lowercase text using the
     * default locale. The compressor uses it as its filter for which paths to process.
     */
    private fun isNotFilteredType(path: String?) = !path.isNullOrEmpty() && !path.lowercase(Locale.getDefault()).contains(StringDecoder.decode(""))

    private fun prepareMedia(
        context: Context,
        params: Params,
        mediaExecCallback: MediaExecCallback
    ) {
        // The cache path depends only on the media's fileName, so two different media with the
        // same name share one cache entry.
        val cacheDirPath = getCacheDirPath(context)
        val targetPath = cacheDirPath + File.separator + params.localMedia.fileName
        val cacheFile = File(targetPath)
        // When a cached file already exists, it is reused without copying or compressing, whatever
        // its size.
        if (cacheFile.exists()) {
            Tag.infoTag(StringDecoder.decode(""))
            params.localMedia.cacheFileName = targetPath
            execKeyInfo(context, params, mediaExecCallback)
        } else {
            if (isLargerThanLimit(context, params.localMedia)) {
                //压缩处理
                Tag.infoTag(StringDecoder.decode(""))
                val pathList = resolveLocalPaths(context, params.localMedia)
                // An empty list means neither the content query nor the fallback path found a
                // readable file.
                if (pathList.size != 0) {
                    val fileName = params.localMedia.fileName
                    ImageCompressor.with(context)
                        .load(pathList)
                        .quality(75)
                        .setTargetDir(cacheDirPath)
                        .filter { path -> return@filter isNotFilteredType(path) }
                        .map { path ->
                            Tag.infoTag(StringDecoder.decode("") + path)
                            // Every path is mapped to the media's own fileName.
                            return@map fileName
                        }
                        .setCompressListener(object : FileObserver {
                            override fun onSuccess(file: File?) {
                                Tag.infoTag(StringDecoder.decode(""))
                                // A null file leaves cacheFileName empty. The upload step still
                                // runs and then reports its own failure.
                                params.localMedia.cacheFileName = file?.absolutePath ?: ""
                                execKeyInfo(context, params, mediaExecCallback)
                            }

                            override fun onStart() {

                            }

                            override fun onError(e: Throwable) {
                                ToastUtils.showShort(StringDecoder.decode(""))
                                mediaExecCallback.onFailed()
                            }
                        }).launch()
                } else {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    mediaExecCallback.onFailed()
                }
            } else {
                Tag.infoTag(StringDecoder.decode(""))
                // This branch does not use the data passed to onSuccess. It records cacheFile,
                // which points at the same targetPath that copy2Cache wrote.
                copy2Cache(context, params.localMedia, targetPath, object : FileCallback<File, Any?> {
                    override fun onFailed(data: Any?) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        mediaExecCallback.onFailed()
                    }

                    override fun onSuccess(data: File) {
                        params.localMedia.cacheFileName = cacheFile.absolutePath
                        execKeyInfo(context, params, mediaExecCallback)
                    }

                })
            }
        }
    }

    /**
     * Reads a single projected column from the first row of the content query. A null cursor, an
     * empty cursor or a missing column all throw and land in the catch block. The catch falls back
     * to data.path only when that path is an existing regular file, so the result holds zero or
     * one entry.
     */
    private fun resolveLocalPaths(
        context: Context,
        data: LocalMedia
    ): ArrayList<String> {
        val pathList = arrayListOf<String>()
        try {
            val uri = Uri.parse(data.smartPath)
            val projection = arrayOf(StringDecoder.decode(""))
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            cursor?.moveToFirst()
            val index = cursor?.getColumnIndex(projection[0])
            val realPath = cursor?.getString(index!!)
            cursor?.close()
            pathList.add(realPath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val cachePath = data.path
                val cacheFile = File(cachePath)
                if (cacheFile.exists() && cacheFile.isFile) {
                    pathList.add(cachePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return pathList
    }

    /**
     * The trailing separator lets callers append a file name directly. mkdirs is called every
     * time; its result is ignored, and it does nothing if the folder already exists.
     */
    private fun getCacheDirPath(context: Context): String {
        val cacheDir =
            context.externalCacheDir?.absolutePath + File.separator + StringDecoder.decode("") + File.separator
        File(cacheDir).mkdirs()
        return cacheDir
    }

    private fun execKeyInfo(
        context: Context,
        params: Params,
        mediaExecCallback: MediaExecCallback
    ) {
        // A key that is null or not isOk fails the chain after a toast. Otherwise the key is
        // handed straight to the upload step.
        TCNetServer.requestKey { keyBean ->
            if (keyBean == null || !keyBean.isOk) {
                ToastUtils.showShort(StringDecoder.decode(""))
                mediaExecCallback.onFailed()
            } else {
                Tag.infoTag(StringDecoder.decode(""))
                uploadCacheFile(context, keyBean, params, mediaExecCallback)
            }
        }
    }

    private fun uploadCacheFile(
        context: Context,
        keyBean: TCKeyBean,
        params: Params,
        mediaExecCallback: MediaExecCallback
    ) {
        // cacheFileName must already have been set by one of the branches in prepareMedia. This is
        // why every branch assigns it before calling execKeyInfo.
        val cacheFileName = params.localMedia.cacheFileName
        TCFuncUtils.media2Base64(cacheFileName, object : Base64Callback {
            override fun onFailed() {
                ToastUtils.showShort(StringDecoder.decode(""))
                mediaExecCallback.onFailed()
            }

            override fun onSuccess(base64: String) {
                Tag.infoTag(StringDecoder.decode(""))
                // A Base64 conversion that succeeds but yields an empty string is still treated as
                // a failure, though no toast is shown here.
                if (!TextUtils.isEmpty(base64)) {
                    TCNetServer(keyBean).detectFace(base64, 5, object : DetectCallback {
                        override fun onSuccess(response: DetectResponse) {
                            Tag.infoTag(StringDecoder.decode(""))
                            mediaExecCallback.onSuccess(response)
                        }

                        override fun onFailed() {
                            // No toast is shown on a detection failure. The caller only receives
                            // onFailed through the execMedia wrapper.
                            mediaExecCallback.onFailed()
                        }

                    })
                } else {
                    mediaExecCallback.onFailed()
                }
            }
        })
    }
}
