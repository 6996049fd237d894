/*
 * Describes one VIP product offer for display and purchase, with prices, day prices and original
 * prices all kept as strings rather than numbers. It also carries per-offer choices: a selected
 * flag, sign type, trial days, the pay channels allowed and a list of discount options as
 * VipRealBean entries. Through ExecFeature it reports its item type.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import unnamed.ExecFeature

@Keep
class VipProductBean (var type: Int = 0 ) : ExecFeature {
    /**
     * Reads type on every access, so changing type later changes itemType too.
     */
    override val itemType: Int get() {
        return type
    }
    /**
     * 是否是超值套餐
     */
    var supperGood: Boolean = false

    /**
     * 商品抵扣列表
     */
    var discountList : ArrayList <VipRealBean> ?= null
    /**
     * 是否是秒付套餐
     */
    var isPay4Second: Boolean = false;

    /**  是否选中 */
    var checkStatus: Boolean = false

    /**  商品租用方式 */
    var signType: Int = 0
    /**  支付渠道 */
    var payChannel : ArrayList <PayChannel>? = null

    /**  卖点 */
    var commodityProperty: String ?= ""
    /**  展示文案*/
    var showDoc : String ?= ""
    /**  商品名称*/
    var showGoodsName : String ?= ""
    /**  商品价格*/
    var showAmount : String ?= ""
    /**  商品id*/
    var showGoodsId : String = ""
    /** 显示的天价格  */
    var showDayAmount : String ?= ""
    /** 显示的天价格文案  */
    var showDayAmountStr : String ?= ""
    /** 原价文案  */
    var originAmountDoc : String ?= ""
    /**   原价*/
    var originAmount : String ?= ""
    /**   购买详情*/
    var goodsExtDoc : String ?= ""
    /**  折扣金额*/
    var discountAmount : DiscountBean ?= null
    /**  试用天数*/
    var freeDay: Int = 0
    /**  试用天数类型 */
    var freeDayType : Int = 1
    /**  vip 产品描述 */
    var commodityAttention :String ?= ""
}
