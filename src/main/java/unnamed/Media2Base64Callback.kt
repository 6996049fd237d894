package unnamed

/**
 * 文件转 Base64 回调（主线程）
 */
interface Media2Base64Callback {
    fun onSuccess(base64: String)
    fun onFailed()
}
