package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import com.yao.guang.base.services.function.FunctionInnerBuy

import unnamed.VipPayController

/**
 * 待检查的订单任务
 */
@Keep
data class CheckTask(
    val payTask: VipPayController,
    val orderResult: FunctionInnerBuy.PayResult
)
