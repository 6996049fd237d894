/*
 * Serializable mutable holder of a file's metadata and its OSS path; size starts at zero.
 */
package com.brimelor.base.oss

import java.io.Serializable

class OssParameters: Serializable {
    var id: String? = null
    var path: String? = null
    var name: String? = null
    var size: Long = 0

    var contentType: String = ""
    var mimeType: String? = null

    var ossFilePath: String = ""
}
