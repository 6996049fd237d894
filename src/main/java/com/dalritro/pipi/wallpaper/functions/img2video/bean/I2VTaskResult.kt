/*
 * Holds one task result record: identifiers, status text and message, and a list of video entries.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from decoded input become empty strings or an
 * empty list.
 */
@Serializable
data class I2VTaskResult(
    var id: String = "",
    var model: String = "",
    var requestId: String = "",
    var taskStatus: String = "",
    var taskStatusMsg: String = "",
    var videoResult: List<I2VTaskResultVideo> = emptyList(),
): java.io.Serializable
