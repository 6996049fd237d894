/*
 * Holds one work record with its ids, status, thumbnail and video URLs; kotlinx.serialization lets
 * absent fields decode to these defaults.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VWorkItem(
    var id: Int = 0,
    var materialId: String = "",
    var modelCode: String = "", // 模型code
	var processId: String = "",
    var status: Int = 0, // 状态
    var thumbUrl: String = "", // 缩略图
    var worksUrl: String = "", // 视频url
)
