/*
 * Adapts a file-observer stream to a suspended coroutine that reports whether the media item got a
 * cache file. A result resumes with true after storing the path; an error toasts and resumes with
 * false.
 */
package com.luck.picture.lib

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.FileObserver
import unnamed.StringDecoder
import unnamed.SuspendContinuation
import java.io.File
import kotlin.Result

class MediaFileObserver(private val media: LocalMedia,
                        private val continuation: SuspendContinuation<Boolean>) : FileObserver {

    override fun onStart() {
    }

    override fun onNext(file: File?) {
        Tag.infoTag(Tag.DEFAULT, StringDecoder.decode(""))
        // A null file still counts as success, leaving an empty cache name.
        media.cacheFileName = file?.absolutePath ?: ""
        continuation.resumeWith(Result.success(true))
    }

    override fun onError(e: Throwable) {
        ToastUtils.showShort(StringDecoder.decode(""))
        continuation.resumeWith(Result.success(false))
    }
}
