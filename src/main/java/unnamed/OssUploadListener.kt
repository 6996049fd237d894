package unnamed

/** 上传回调（同 UploadCallback） */
typealias OssUploadListener = UploadCallback
