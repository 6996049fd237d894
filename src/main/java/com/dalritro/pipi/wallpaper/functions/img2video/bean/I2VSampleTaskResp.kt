/*
 * Response body, decodable with kotlinx.serialization, that carries the download link of a sample
 * task's video.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VSampleTaskResp(
    // 视频的下载链接
    var graphVideoUrl: String = ""
)
