/*
 * Carries an image string, a face-count limit and a minimum face size, which default to 5 and 34.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class TCDetectFaceRequest(
    var Image: String,
    var MaxFaceNum: Int = 5,
    var MinFaceSize: Int = 34
) {
    override fun toString(): String {
        return "${StringDecoder.decode("")}$Image${StringDecoder.decode("")}$MaxFaceNum${StringDecoder.decode("")}$MinFaceSize)"
    }
}
