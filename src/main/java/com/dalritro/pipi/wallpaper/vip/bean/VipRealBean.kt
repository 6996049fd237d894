/*
 * One discount option for a product: its id, the discount and actual amounts as text, a goods id
 * and a note.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
class VipRealBean {
    /** 折扣id */
    var discountId: Int = 0
    /** 折扣价格 */
    var discountAmount : String = ""
    /** 实际价格 */
    var actualAmount : String = ""
    /** 产品id */
    var actualGoodsId : String = ""
    /** 说明*/
    var discountDoc : String = ""
}
