/*
 * Bridges a file-download callback into a suspended coroutine. Failure shows a short toast and
 * resumes with false; success resumes with true.
 */
package com.luck.picture.lib

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import unnamed.FileCallback
import unnamed.StringDecoder
import unnamed.SuspendContinuation
import java.io.File
import kotlin.Result

class CacheFileCallback(
    private val media: LocalMedia,
    private val file: File,
    private val continuation: SuspendContinuation<Boolean>
) : FileCallback<File, Any> {
    override fun onFailure(item: Any?) {
        ToastUtils.showShort(StringDecoder.decode(""))
        continuation.resumeWith(Result.success(false))
    }
    override fun onSuccess(item: File) {
        // Stores the constructor's file path, not the path of the delivered item.
        media.cacheFileName = file.absolutePath
        continuation.resumeWith(Result.success(true))
    }
}
