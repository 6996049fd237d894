/*
 * Request body pairing an Image string with FaceAttributesType, which defaults to
 * StringDecoder.decode's result.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class TCDetectFaceAttributesRequest(
    val Image: String,
    val FaceAttributesType: String = StringDecoder.decode("")
)
