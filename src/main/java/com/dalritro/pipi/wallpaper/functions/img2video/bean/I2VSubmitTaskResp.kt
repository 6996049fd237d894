/*
 * Response body, decodable with kotlinx.serialization, that carries a submitted task's ID and the
 * request ID.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * The default values let decoding succeed when the response leaves out either field.
 */
@Serializable
data class I2VSubmitTaskResp(
    // 任务 ID
    var id: String = "",
    // 请求 ID
    var requestId: String = ""
)
