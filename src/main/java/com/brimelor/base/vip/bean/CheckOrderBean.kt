/*
 * Immutable pair of an order's singNo and its boolean check status.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep

@Keep
data class CheckOrderBean(val singNo: String, val checkStatus: Boolean)
