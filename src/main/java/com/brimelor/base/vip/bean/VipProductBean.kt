/*
 * Mutable product entry that reports its constructor type through ItemTypeHolder.getItemType. Most
 * text fields are nullable strings defaulting to empty, while discountAmount, discountList and
 * payChannel start as null.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep
import unnamed.ItemTypeHolder

@Keep
class VipProductBean(type: Int = 0) : ItemTypeHolder {
    var commodityProperty: String? = ""
    var showDoc: String? = ""
    var showGoodsName: String? = ""
    var showAmount: String? = ""
    var showGoodsId: String = ""

    var showDayAmount: String? = ""
    var showDayAmountStr: String? = ""
    var originAmountDoc: String? = ""
    var originAmount: String? = ""
    var goodsExtDoc: String? = ""

    var freeDayType: Int = 1
    var commodityAttention: String? = ""
    var discountAmount: DiscountBean? = null
    /**
     * Each element is a VipRealBean discount option, and the list stays null until assigned.
     */
    var discountList: ArrayList<VipRealBean>? = null


    /**
     * Mutable copy of the constructor argument, so reassigning it changes what getItemType
     * returns.
     */
    var type: Int = type
    override fun getItemType(): Int {
        return type
    }

    // 是否可免费
    var freeDay: Int = 0

    //是否首月特惠
    var supperGood = false

    //是否4秒赠送会员
    var isPay4Second = false

    //是否是签约产品
    var signType = 0

    //    用于扣款渠道
    var payChannel: ArrayList<PayChannel>? = null

    //是否资质审核通过
    var checkStatus = false

}
