/*
 * Checks a picked image and attaches face-detection data to it before handing it on.
 * execMediaCheck runs a fixed chain in the fragment's view lifecycle scope: fetch a key bean,
 * reject small images, cache a local copy (copied as-is or compressed), Base64-encode that copy,
 * then ask TCNetServer for face attributes. The LocalMedia from params is shared state:
 * ensureCachedMedia sets its cacheFileName, media2Base64 reads it, and a successful detection
 * writes faceShape and detectResponse onto it. Once loading is shown, each exit dismisses it and
 * then calls the callback once.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.FaceInfo
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnIO
import com.brimelor.wallpaper.base.expand.runOnMain
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CompressListener
import unnamed.CopyCallback
import unnamed.ImageCompressor
import unnamed.LoadingHelper
import unnamed.StringDecoder

/**
 * 换发媒体执行帮助类
 * 负责媒体检查、缓存处理和人脸检测
 */
object HairChangeMediaExecuteHelper {
    
    /**
     * 媒体检查回调接口
     */
    interface MediaCheckCallback {
        /**
         * Receives the same LocalMedia instance passed in params, now carrying faceShape and
         * detectResponse.
         */
        fun onSuccess(localMedia: LocalMedia)
        /**
         * failMsg is a decoded message, with the service's error message appended when the
         * detection response reports an error.
         */
        fun onFailed(failMsg: String)
    }
    
    /**
     * 媒体检查结果
     */
    @Keep
    data class MediaCheckResult(
        val result: Boolean,
        val failMsg: String
    )
    
    /**
     * 执行媒体检查
     * 处理流程：Key获取 -> 尺寸检查 -> 媒体缓存 -> Base64转换 -> 人脸检测
     */
    fun execMediaCheck(
        fragment: Fragment,
        params: MediaExecuteHelper.Params,
        callback: MediaCheckCallback
    ) {
        /**
         * The coroutine is tied to the view lifecycle, so the chain is cancelled when the
         * fragment's view is destroyed; viewLifecycleOwner is only available while the fragment
         * has a view.
         */
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Without a context this returns silently: no loading is shown and no callback is
            // called.
            if (fragment.context == null) return@launch
            
            // 显示loading
            LoadingHelper.show(StringDecoder.decode(""))
            
            // 获取TC Key
            val keyBean = TCNetServer.fetchKeyBean()
            // A null key stops the chain before any file work starts.
            if (keyBean == null) {
                LoadingHelper.dismiss()
                callback.onFailed(StringDecoder.decode(""))
                return@launch
            }
            
            // 检查图片尺寸
            val localMedia = params.localMedia
            // Either side under 400 fails; for example, 1080x380 is rejected because its height is
            // under 400. This path both toasts and reports failure.
            if (localMedia.height < 400 || localMedia.width < 400) {
                LoadingHelper.dismiss()
                ToastUtils.showShort(StringDecoder.decode(""))
                callback.onFailed(StringDecoder.decode(""))
                return@launch
            }
            
            // 缓存媒体文件
            val cacheResult = ensureCachedMedia(fragment.requireContext(), params.localMedia)
            if (!cacheResult) {
                LoadingHelper.dismiss()
                callback.onFailed(StringDecoder.decode(""))
                return@launch
            }
            
            // 转换为Base64
            val imageBase64 = media2Base64(params.localMedia.cacheFileName)
            if (imageBase64.isEmpty()) {
                LoadingHelper.dismiss()
                ToastUtils.showShort(StringDecoder.decode(""))
                callback.onFailed(StringDecoder.decode(""))
                return@launch
            }
            
            // 执行人脸检测
            val detectResponse = TCNetServer(keyBean).detectFaceAttributes(imageBase64)
            
            // 处理检测结果
            val response = detectResponse?.response
            if (response == null) {
                LoadingHelper.dismiss()
                callback.onFailed(StringDecoder.decode(""))
                return@launch
            }
            // A service-side error appends its message to the decoded failure text.
            if (response.error != null) {
                LoadingHelper.dismiss()
                callback.onFailed(StringDecoder.decode("") + response.error?.message)
                return@launch
            }
            val faceDetailInfos = response.faceDetailInfos
            // A null face list and an empty one both count as no face found.
            if (faceDetailInfos.isNullOrEmpty()) {
                LoadingHelper.dismiss()
                callback.onFailed(StringDecoder.decode(""))
            } else {
                // Only the first detected face is used, and any further faces are ignored.
                val firstFace = faceDetailInfos.first()
                val attrs = firstFace.faceDetailAttributesInfo
                val faceRect = firstFace.faceRect
                
                // Both the attribute info and the rectangle are required; if either is missing,
                // the check fails.
                if (attrs == null || faceRect == null) {
                    LoadingHelper.dismiss()
                    callback.onFailed(StringDecoder.decode(""))
                } else {
                    // Results are stored on the caller's LocalMedia rather than returned, so
                    // onSuccess sees the mutated object.
                    params.localMedia.apply {
                        faceShape = attrs.shape.type
                        // The rectangle is copied into a new DetectResponse that holds a single
                        // FaceInfo.
                        this.detectResponse = DetectResponse().apply {
                            faceInfos = listOf(
                                FaceInfo(
                                    x = faceRect.x,
                                    y = faceRect.y,
                                    width = faceRect.width,
                                    height = faceRect.height
                                )
                            )
                        }
                    }
                    // Loading is dismissed before onSuccess, the same order as on the failure
                    // paths.
                    LoadingHelper.dismiss()
                    callback.onSuccess(params.localMedia)
                }
            }
        }
    }
    
    /**
     * 人脸检测（未实现：挂起后不会恢复）
     */
    @Suppress("UNUSED_PARAMETER")
    private suspend fun detectFace(
        base64: String,
        keyBean: TCKeyBean,
        localMedia: LocalMedia
    ): DetectResponse? = suspendCoroutine { }
    
    /**
     * 确保媒体文件已缓存
     */
    private suspend fun ensureCachedMedia(
        context: Context,
        localMedia: LocalMedia
    ): Boolean = suspendCoroutine { continuation ->
        // 获取缓存目录
        val cacheDir = getCacheDirectory(context)
        // The cache name comes from the media's fileName, so media that share a fileName map to
        // the same cache file.
        val targetPath = "$cacheDir${File.separator}${localMedia.fileName}"
        val targetFile = File(targetPath)
        
        // Three cases are checked in order: reuse an existing cache file, copy a small file byte
        // for byte, or compress a larger one.
        when {
            // 如果缓存文件已存在，直接使用
            targetFile.exists() -> {
                Tag.log(
                    StringDecoder.decode("")
                )
                // The existing cached file is reused without checking its contents, and the
                // coroutine resumes at once.
                localMedia.cacheFileName = targetPath
                continuation.resume(true)
            }
            
            // 如果文件不超大小限制，直接复制
            !isOversized(localMedia) -> {
                Tag.log(
                    StringDecoder.decode("")
                )
                // The copy callback resumes the suspended coroutine with true or false.
                copyToCache(context, localMedia, targetPath, object : CopyCallback<File, Any> {
                    override fun onSuccess(file: File) {
                        // targetFile.absolutePath names the same file as targetPath.
                        localMedia.cacheFileName = targetFile.absolutePath
                        continuation.resume(true)
                    }
                    
                    override fun onError(e: Any?) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        // false makes execMediaCheck dismiss loading and report failure.
                        continuation.resume(false)
                    }
                })
            }
            
            // 文件超大小，需要压缩
            else -> {
                Tag.log(
                    StringDecoder.decode("")
                )
                // The compressor is given a filesystem path, resolved from the content URI or else
                // from localMedia.path.
                val filePaths = resolveFilePaths(context, localMedia)
                
                // Without a usable path, compression cannot start, so the step fails.
                if (filePaths.isEmpty()) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    continuation.resume(false)
                } else {
                    // The compressed output keeps the media's fileName inside cacheDir, which is
                    // the same path the exists check looks for on a later call.
                    val imageName = localMedia.fileName
                    ImageCompressor
                        .with(context)
                        .load(filePaths)
                        .ignoreBy(75)
                        .setTargetDir(cacheDir)
                        .filter { path ->
                            if (path.isNullOrEmpty()) false
                            else !path.lowercase(Locale.getDefault()).contains(StringDecoder.decode(""))
                        }
                        .setRenameListener {
                            Tag.log(
                                StringDecoder.decode("") + it
                            )
                            // Whatever name is proposed, as logged above, the output is renamed to
                            // imageName.
                            imageName
                        }
                        .setCompressListener(object : CompressListener {
                            override fun onStart() {}
                            
                            override fun onSuccess(file: File?) {
                                Tag.log(
                                    StringDecoder.decode("")
                                )
                                // A null file stores an empty cacheFileName, which media2Base64
                                // cannot open, so the chain then fails at the Base64 step.
                                localMedia.cacheFileName = file?.absolutePath ?: ""
                                continuation.resume(true)
                            }
                            
                            override fun onError(e: Throwable) {
                                ToastUtils.showShort(
                                    StringDecoder.decode("")
                                )
                                // Compression errors resume with false after a toast.
                                continuation.resume(false)
                            }
                        }).launch()
                }
            }
        }
    }
    
    /**
     * 检查文件是否超大小限制
     */
    private fun isOversized(localMedia: LocalMedia): Boolean {
        // 75 * 1024 = 76,800 bytes. A 100,000-byte image is oversized and goes to compression,
        // while a 50,000-byte one is copied.
        val defaultMaxSize = 75 * 1024L  // 75KB
        // Uses the size recorded on LocalMedia, not the size of the file on disk.
        return localMedia.size > defaultMaxSize
    }
    
    /**
     * 解析文件路径
     */
    private fun resolveFilePaths(context: Context, localMedia: LocalMedia): ArrayList<String> {
        val filePaths = ArrayList<String>()
        try {
            // First queries the content resolver for one column of smartPath. Any exception here,
            // including a null cursor making filePath null and failing the !! on add, falls
            // through to localMedia.path.
            val contentUri = Uri.parse(localMedia.smartPath)
            val projection = arrayOf(StringDecoder.decode(""))
            val contentResolver = context.contentResolver
            val cursor = contentResolver.query(contentUri, projection, null, null, null)
            cursor?.moveToFirst()
            val columnIndex = cursor?.getColumnIndex(projection[0])
            val filePath = cursor?.getString(columnIndex!!)
            cursor?.close()
            filePaths.add(filePath!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // The fallback adds localMedia.path only if it names an existing regular file.
            try {
                val fileName = localMedia.path
                val file = File(fileName)
                if (file.exists() && file.isFile) {
                    filePaths.add(fileName)
                }
            } catch (ex2: Exception) {
                ex2.printStackTrace()
            }
        }
        // The list holds zero or one path.
        return filePaths
    }
    
    /**
     * 复制文件到缓存目录
     */
    private fun copyToCache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: CopyCallback<File, Any>
    ) {
        // The copy runs inside runOnIO, and the result is delivered through runOnMain.
        runOnIO {
            val targetFile = File(targetFilePath)
            val isOk = try {
                val contentUri = Uri.parse(localMedia.smartPath)
                val inputStream = context.contentResolver.openInputStream(contentUri)
                val fileOutputStream = FileOutputStream(targetFile)
                // Streams in 1024-byte chunks until read returns -1.
                val buffer = ByteArray(1024)
                var bytesRead: Int
                // A null stream from openInputStream fails the !! check and lands in catch as a
                // failed copy.
                while (inputStream!!.read(buffer).also { bytesRead = it } != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead)
                }
                inputStream.close()
                fileOutputStream.close()
                true
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }
            
            // Success passes targetFile; failure passes null to onError.
            if (isOk) {
                runOnMain {
                    callBack.onSuccess(targetFile)
                }
            } else {
                runOnMain {
                    callBack.onError(null)
                }
            }
        }
    }
    
    /**
     * 获取缓存目录
     */
    private fun getCacheDirectory(context: Context): String {
        // The path is externalCacheDir, then a decoded subfolder, then a trailing separator, so
        // callers append the file name directly.
        return StringBuilder()
            .append(context.externalCacheDir?.absolutePath).append(File.separator)
            .append(StringDecoder.decode("")).append(File.separator)
            .toString().also {
                // mkdirs runs on every call and leaves an existing folder as it is.
                File(it).mkdirs()
            }
    }
    
    /**
     * 将媒体文件转换为Base64
     */
    private suspend fun media2Base64(fileName: String): String {
        // The read and the encoding both happen on Dispatchers.IO.
        return withContext(Dispatchers.IO) {
            try {
                val file = File(fileName)
                val inputStream = FileInputStream(file)
                // The buffer is sized by available(), and only the len bytes actually read are
                // encoded.
                val bytes = ByteArray(inputStream.available())
                val len = inputStream.read(bytes)
                inputStream.close()
                // Base64.DEFAULT inserts a line break after every 76 output characters.
                android.util.Base64.encodeToString(bytes, 0, len, android.util.Base64.DEFAULT)
            } catch (ex: Exception) {
                // Any failure, such as a missing file or an empty path, returns an empty string,
                // which execMediaCheck treats as failure.
                ex.printStackTrace()
                ""
            }
        }
    }
}
