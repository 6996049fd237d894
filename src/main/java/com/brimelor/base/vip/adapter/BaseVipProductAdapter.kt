/*
 * Keeps the VIP product list shown in a RecyclerView and chooses which product starts selected.
 * selectProduct picks a default index from the installed payment app and the product kind.
 * classifyByChannel sorts products into WX and ALI lists by channel code. selectByPayType swaps
 * the shown list to one of those lists and tries to keep the same product selected. selectedIndex
 * is assigned before each list is passed to 拉卜卜卜拉卜, and subclasses read it when binding rows.
 */
package com.brimelor.base.vip.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.vip.PayManager
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.wallpaper.base.enum_class.PayType
import unnamed.VipManager

abstract class BaseVipProductAdapter(layoutId: Int) :
    BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutId) {

    var selectedIndex = 0

    /**
     * Holds the showGoodsId that selectByPayType looks up after a channel switch; selectProduct
     * never sets it.
     */
    var selectedGoodsId = ""
    /**
     * With the ALI app installed, the order is: the first product where isNormalProduct is true,
     * then the first with an ALI channel, then the first with a WX channel. Without that app, it
     * takes the first WX product. If none is found it returns 0, even for an empty list. Example:
     * with [A(WX), B(ALI)], ALI installed and no normal product, the result is 1.
     */
    private fun findDefaultIndex(list: ArrayList<VipProductBean>): Int {
        return if (PayManager.isAliPayInstalled()) {
            val i = findFirstEligibleIndex(list)
            if (i != -1) {
                i
            } else {
                val i1 = findAliIndex(list)
                if (i1 != -1) i1 else {
                    val i2 = findWxIndex(list)
                    if (i2 != -1) i2 else 0
                }
            }
        } else {
            val i = findWxIndex(list)
            if (i != -1) i else 0
        }
    }

    private fun findFirstEligibleIndex(list: ArrayList<VipProductBean>): Int {
        val count = list.size
        for (i in 0 until count) {
            if (PayManager.isNormalProduct(list[i])) {
                return i
            }
        }
        return -1
    }


    /**
     * Returns the index of the first product that lists the given channel code, or -1. Products
     * with a null payChannel are skipped.
     */
    private fun findChannelIndex(
        list: ArrayList<VipProductBean>,
        type: PayType,
    ): Int {
        var index = -1
        for ((i, vipProductBean) in list.withIndex()) {
            vipProductBean.payChannel?.let { channels ->
                channels.forEach { channel ->
                    if (channel.channelCode == type.code) {
                        index = i
                    }
                }
            }
            if (index != -1) break
        }
        return index
    }


    private fun findWxIndex(list: ArrayList<VipProductBean>): Int =
        findChannelIndex(list, PayType.WX)

    private fun findAliIndex(list: ArrayList<VipProductBean>): Int =
        findChannelIndex(list, PayType.ALI)

    private var wxProducts: MutableList<VipProductBean> = mutableListOf()
    private var aliProducts: MutableList<VipProductBean> = mutableListOf()

    fun hasAliProducts(): Boolean {
        return aliProducts.isNotEmpty()
    }

    fun hasWxProducts(): Boolean {
        return wxProducts.isNotEmpty()
    }

    /**
     * When shouldFilterProducts is true, only products for which isNormalProduct is false are
     * kept. xe runs only if the index fits data, so an empty list (index 0, size 0) skips it.
     */
    fun selectProduct(list: ArrayList<VipProductBean>, xe: (VipProductBean) -> Unit) {
        var newList = list
        if (VipManager.shouldFilterProducts()) {
            val normalProducts = mutableListOf<VipProductBean>()
            list.forEach { if (!PayManager.isNormalProduct(it)) normalProducts.add(it) }
            newList = ArrayList(normalProducts)
        }
        selectedIndex = findDefaultIndex(newList)
        // 设置数据
        拉卜卜卜拉卜(newList)
        if (selectedIndex in 0 until data.size) {
            xe.invoke(data[selectedIndex])
        }
    }

    /**
     * Matches the raw codes 1 and 2. A product with both channels goes into both lists, and a
     * repeated call appends the same products again.
     */
    fun classifyByChannel(list: ArrayList<VipProductBean>) {
        list.forEach {
            it.payChannel?.forEach { channel ->
                when (channel.channelCode) {
                    1 -> {
                        wxProducts.add(it)
                    }

                    2 -> {
                        aliProducts.add(it)
                    }
                }
            }
        }
    }

    /**
     * An empty target list passes null and returns, leaving selectedIndex unchanged. If no product
     * matches selectedGoodsId, row 0 is highlighted but the old id is kept. Pay types other than
     * WX and ALI do nothing.
     */
    fun selectByPayType(type: PayType) {
        when (type) {
            PayType.WX -> {
                if (wxProducts.size == 0) {
                    // 发送空集合
                    拉卜卜卜拉卜(null)
                    return
                }
                if (!TextUtils.isEmpty(selectedGoodsId)) {
                    val index = wxProducts.indexOfFirst { it.showGoodsId == selectedGoodsId }
                    selectedIndex = index
                    if (selectedIndex < 0) selectedIndex = 0
                } else {
                    // 默认选第一个
                    selectedIndex = 0
                    selectedGoodsId = wxProducts[0].showGoodsId
                }
                拉卜卜卜拉卜(wxProducts)
            }

            PayType.ALI -> {
                if (aliProducts.size == 0) {
                    // 发送空集合
                    拉卜卜卜拉卜(null)
                    return
                }
                if (!TextUtils.isEmpty(selectedGoodsId)) {
                    val index = aliProducts.indexOfFirst { it.showGoodsId == selectedGoodsId }
                    selectedIndex = index
                    if (selectedIndex < 0) selectedIndex = 0
                } else {
                    // 默认选第一个
                    selectedIndex = 0
                    selectedGoodsId = aliProducts[0].showGoodsId
                }
                拉卜卜卜拉卜(aliProducts)
            }

            else -> {

            }
        }

    }

}
