/*
 * Error value made of a Code and a Message, both non-null strings.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class TCVisualError(
    val Code: String,
    val Message: String
)
