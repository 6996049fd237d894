/*
 * Splits an upload's outcome into a success carrying a URL and a failure with no detail.
 */
package unnamed

/**
 * 文件上传回调（主线程）：成功时给出文件地址
 */
interface UploadCallback {
    fun onSuccess(url: String)
    fun onFailure()
}
