/*
 * Mutable discount option: discountId is an integer, and every other field is a non-null string.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep

@Keep
class VipRealBean {
    var discountId = 0
    var actualAmount = ""
    var actualGoodsId: String = ""
    var discountAmount: String = ""
    var discountDoc: String = ""

}
