/*
 * Callback for download progress in bytes, the finished value, or failure.
 */
package unnamed

/**
 * 下载回调
 */
interface DownloadCallback<T> {
    fun onProgress(progress: Int, max: Int)

    fun onDownloaded(value: T)

    fun onDownloadFailed()
}
