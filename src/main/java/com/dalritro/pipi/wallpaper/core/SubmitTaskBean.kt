/*
 * Holds jobId, processTime and processId, defaulting to empty strings and zero.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class SubmitTaskBean(
    var jobId: String  = "",
    var processTime : Long  = 0,
    var processId: String  = "",
){
    /**
     * Only the string form is overridden, so equals and hashCode stay data-class generated over
     * all three fields.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("")}$jobId${StringDecoder.decode("")}$processTime${StringDecoder.decode("")}$processId${")"}"

    }
}
