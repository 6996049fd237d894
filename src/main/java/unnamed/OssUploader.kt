/*
 * Thin facade over OssManager: upload forwards unchanged, and Defaults and Config read
 * OssManager's device folder and image content type.
 */
package unnamed

import android.content.Context
import com.brimelor.base.oss.OssParameters

/**
 * 对象存储上传（交给 OssManager）
 */
object OssUploader {

    /** 默认上传目录与类型 */
    object Defaults {
        fun getFolderPath(): String = OssManager.OssPaths.devicePath
        fun getContentType(): String = OssManager.OssPaths.prefix
    }

    /** 上传目录与类型 */
    object Config {
        val ossPath: String get() = OssManager.OssPaths.devicePath
        val contentType: String get() = OssManager.OssPaths.prefix
    }

    fun upload(app: Context, params: OssParameters, callback: UploadCallback) {
        // OssManager posts the callback to the main thread.
        OssManager.upload(app, params, callback)
    }
}
