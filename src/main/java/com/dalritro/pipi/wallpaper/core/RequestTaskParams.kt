/*
 * Bundles four required identifiers for a task request; with no defaults, every constructor call
 * must pass all four.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class RequestTaskParams(
    var activityId: String,
    var materialId: String,
    var innerMaterialId: String,
    var modelCode : String,
){
    /**
     * Replaces the generated string form, putting a StringDecoder.decode result before each field
     * and a closing parenthesis last.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("")}$activityId${StringDecoder.decode("")}$materialId${StringDecoder.decode("")}$innerMaterialId${StringDecoder.decode("")}$modelCode${")"}"

    }
}
