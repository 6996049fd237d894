/*
 * Groups three AttributeItem results for eyebrow density, curve and length, each a type code with
 * its probability.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * 眉毛
 * @param EyebrowDensity 眉毛密度
 * @param EyebrowCurve 眉毛弯度
 * @param EyebrowLength 眉毛长度
 */
@Keep
data class Eyebrow(
    val EyebrowDensity: AttributeItem,
    val EyebrowCurve: AttributeItem,
    val EyebrowLength: AttributeItem
) {
    override fun toString(): String {
        // Each AttributeItem renders through its own toString.
        return StringDecoder.decode("") + EyebrowDensity +
                StringDecoder.decode("") + EyebrowCurve +
                StringDecoder.decode("") + EyebrowLength + ")"
    }

}
