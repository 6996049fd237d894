package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * 人脸详细属性
 * @param Eyebrow 眉毛
 * @param Hair 头发
 * @param HeadPose 姿态
 * @param Mouth 嘴巴
 * @param Shape 脸型
 */
@Keep
data class FaceDetailAttributesInfo(
    val Eyebrow: Eyebrow?,
    val Hair: HairAttributes?,
    val HeadPose: HeadPose?,
    val Mouth: Mouth?,
    val Shape: AttributeItem?
) {
    override fun toString(): String {
        return StringDecoder.decode("") + Eyebrow +
                StringDecoder.decode("") + Hair +
                StringDecoder.decode("") + HeadPose +
                StringDecoder.decode("") + Mouth +
                StringDecoder.decode("") + Shape + ")"
    }
}
