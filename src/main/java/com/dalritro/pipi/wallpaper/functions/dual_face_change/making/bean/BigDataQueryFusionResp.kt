/*
 * Holds a fusion job's status reply: an optional image URL plus status text and code, read through
 * kotlinx serialization.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BigDataQueryFusionResp(
        var imageUrl: String?,
        var jobStatus: String,
        var jobStatusCode: Int
)
