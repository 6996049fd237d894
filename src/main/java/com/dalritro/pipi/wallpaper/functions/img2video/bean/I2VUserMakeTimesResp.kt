package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

// 请求用户制作次数返回数据
@Serializable
data class I2VUserMakeTimesResp(
    var remainNum: Int = 0, // 剩余可用次数
    var totalNum: Int = 0// 总共次数
)
