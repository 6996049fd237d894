/*
 * Holds one mutable request id and can be serialized with kotlinx.serialization.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BigDataSubmitCheckPhotoResp(var requestId: String) {
    companion object Companion
}
