/*
 * Pairs a face's position with its detailed attributes; either may be null.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * 人脸详细信息
 * @param FaceRect 人脸位置
 * @param FaceDetailAttributesInfo 人脸详细属性
 */
@Keep
data class FaceDetailInfo(
    val FaceRect: FaceRect?,
    val FaceDetailAttributesInfo: FaceDetailAttributesInfo?
) {
    override fun toString(): String {
        // Null members are concatenated as the text "null" rather than throwing.
        return StringDecoder.decode("") + FaceRect +
                StringDecoder.decode("") + FaceDetailAttributesInfo + ")"
    }

}
