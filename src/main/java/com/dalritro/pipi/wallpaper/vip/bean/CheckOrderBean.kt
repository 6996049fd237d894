package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/**
 * 检查订单返回
 */
@Keep
data class CheckOrderBean(
    val singNo: String,
    val checkStatus: Boolean
)
