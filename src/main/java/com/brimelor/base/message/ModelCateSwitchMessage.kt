/*
 * Message pairing a model code with a category ID; companion constants hold decoded model code
 * values.
 */
package com.brimelor.base.message

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class ModelCateSwitchMessage(
    val modelCode: String,
    val categoryId: String,
) {
    companion object {
        @JvmField
        val MODEL_VIDEO: String = StringDecoder.decode("")
        @JvmField
        val MODEL_IMAGE: String = StringDecoder.decode("")
    }
}
