/*
 * Serializable response holding a processing duration and a fusion task ID; @Keep stops code
 * shrinking from stripping or renaming it.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BigDataSubmitFusionResp(
    /**
     * 处理所需时间
     */
    var processTime: Int,

    /**
     * 融脸任务Id
     */
    var visionProcessId: String,
)
