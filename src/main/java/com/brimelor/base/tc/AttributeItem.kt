package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * 属性项
 * @param Type 属性类型
 * @param Probability 该属性的可信度
 */
@Keep
data class AttributeItem(val Type: Int, val Probability: Float) {
    override fun toString(): String {
        return StringDecoder.decode("") + Type + StringDecoder.decode("") + Probability + ")"
    }

}
