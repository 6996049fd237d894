/*
 * Groups a PayTask and a FunctionInnerBuy.OrderResult into one immutable value.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep
import com.yao.guang.base.services.function.FunctionInnerBuy
import unnamed.PayTask

@Keep
data class CheckTask(
    val payTask: PayTask,
    val orderResult: FunctionInnerBuy.OrderResult,
);
