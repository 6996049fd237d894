/*
 * Bridges UploadCallback to a coroutine: success resumes with the URL, failure with an empty
 * string.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 把上传结果交给协程：成功为文件地址，失败为空串
 */
class OssUploadCallback(private val continuation: Continuation<String>) : UploadCallback {
    override fun onSuccess(url: String) {
        continuation.resume(url)
    }

    override fun onFailure() {
        continuation.resume("")
    }
}
