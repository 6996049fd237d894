/*
 * Holds the VIP product list and chooses which product starts selected. updateProducts may drop
 * products for a verified user, picks a start index with getPreSelectedIndex and passes that
 * product to its listener. Separately, classifyProducts splits products by channel code into
 * wxProducts and aliProducts, and selectPayType swaps the shown list to one of them while keeping
 * the selected product by showGoodsId where it can. Subclasses read selectedIndex when binding
 * rows.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.UserSession

/**
 * 描述：VIP产品列表基类
 */
abstract class BaseVipProductAdapter(layoutResId: Int) :
    BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutResId) {
    /**
     * 分类集合
     */
    private var wxProducts: MutableList<VipProductBean> = ArrayList()
    /**
     * Only classifyProducts fills these lists, and it appends without clearing, so each call adds
     * to what earlier calls added. An item carrying both channel codes lands in both lists.
     */
    private var aliProducts: MutableList<VipProductBean> = ArrayList()

    /**
     * 选中产品索引
     */
 var selectedIndex = 0
    /**
     * 选中产品ID
     */
     var selectedGoodsId = ""

    /**
     * 获取默认选中的下标：isAliInstalled 时依次取 findPurchasedIndex、findAliIndex、findWxIndex 的结果，
     * 否则取 findWxIndex 的结果，都没有时返回0
     */
    private fun getPreSelectedIndex(products: ArrayList<VipProductBean>): Int {
        // Example: the app is installed, no product passes hasCommodityProperty, none has an ALI
        // channel, and the first WX channel is at index 2, so 2 is returned. An empty list also
        // yields 0, which callers must range-check.
        val isAliInstalled = PayManager.isTargetAppInstalled()
        //阿里云支付已安装
        if (isAliInstalled) {
         val purId =  findPurchasedIndex(products)
            if (purId != -1) {
                return purId
            }

            val aIndex = findAliIndex(products)
            if (aIndex != -1) {
                return aIndex
            }

            val wIndex = findWxIndex(products)
            if (wIndex != -1) {
                return wIndex
            }
            return 0
        } else {
            //阿里云支付没有安装
            val wIndex = findWxIndex(products)
            if (wIndex != -1) {
                return wIndex
            }
            return 0
        }
    }
    /**
     * 获取微信下标
     */
    private fun findWxIndex(products: ArrayList<VipProductBean>): Int {
        return findPayTypeIndex(products, PayType.WX)

    }

    /**
     * 获取阿里下标
     */
    private fun findAliIndex(products: ArrayList<VipProductBean>): Int {
        return findPayTypeIndex(products, PayType.ALI)
    }

    /**
     * 获取第一个满足 PayManager.hasCommodityProperty 的商品下标
     */
    private fun findPurchasedIndex(products: ArrayList<VipProductBean>): Int {
        products.forEachIndexed { index, item ->
            if (PayManager.hasCommodityProperty(item)) {
                return index
            }
        }
       return -1
    }

    //获取支付类型下标
   private fun findPayTypeIndex(products: ArrayList<VipProductBean>, type: PayType): Int {
        var index = -1
        // Returns the index of the first product that has any channel whose channelCode equals
        // type.code. forEach cannot break, so all of a product's channels are scanned before the
        // outer loop stops. Products with a null payChannel are skipped.
        for ((i, item) in products.withIndex()) {
            item.payChannel?.forEach { channel ->
                if (channel.channelCode == type.code) {
                    index = i
                }
            }
            if (index != -1) {
                break
            }
        }
       return index
    }

    /**
     * 选中支付方式
     */
    fun selectPayType(payType: PayType) {
      when (payType) {
          PayType.WX -> {
             if (wxProducts.size == 0) {
                 // An empty list for the chosen type clears the shown rows. selectedIndex and
                 // selectedGoodsId keep their old values.
                 setList(null)
             }else {
                 // Keeps the current product if its id is in the WX list. If the id is not found,
                 // the index falls back to 0 but selectedGoodsId keeps the old id, so a later
                 // switch can still match it in the other list.
                 if (!selectedGoodsId.isNullOrEmpty()) {
                     var selectIndex = -1
                     for ((index, item) in wxProducts.withIndex()) {
                         if (item.showGoodsId == selectedGoodsId) {
                             selectIndex = index
                             break
                         }
                     }
                     selectedIndex = selectIndex
                     if (selectedIndex < 0) {
                         selectedIndex = 0
                     }
                 } else {
                     selectedIndex = 0
                     selectedGoodsId = wxProducts[0].showGoodsId
                 }
                 setList(wxProducts)
             }
          }
           PayType.ALI -> {
              if (aliProducts.size == 0) {
                  setList(null)
              } else {
                  // Same rules as the WX branch, applied to aliProducts.
                  if (!selectedGoodsId.isNullOrEmpty()) {
                      var selectIndex = -1
                      for ((index, item) in aliProducts.withIndex()) {
                          if (item.showGoodsId == selectedGoodsId) {
                              selectIndex = index
                              break
                          }
                      }
                      selectedIndex = selectIndex
                      if (selectedIndex < 0) {
                          selectedIndex = 0
                      }
                  } else {
                      selectedIndex = 0
                      selectedGoodsId = aliProducts[0].showGoodsId
                  }
                  setList(aliProducts)
              }
          }
          else -> {}
      }
    }

    /**
     * 更新商品列表，并回调当前选中的商品
     */
    fun updateProducts(list: ArrayList<VipProductBean>, listener: (VipProductBean) -> Unit) {
        var updatedList = list
        // For a verified user, every product that passes hasCommodityProperty is removed before
        // selection. filterNot builds a new list, so the caller's list is left unchanged.
        if(UserSession.isVerified()){
            updatedList = ArrayList(list.filterNot {
                PayManager.hasCommodityProperty(it)
            })
        }
        selectedIndex = getPreSelectedIndex(updatedList)
        setList(updatedList)
        // Guards the empty case, where getPreSelectedIndex still returns 0. The listener gets the
        // product from data, which setList has just replaced.
        if(selectedIndex in 0..<data.size){
            listener.invoke(data[selectedIndex])
        }
    }

    /**
     * 根据数据列表中的商品列表，分类
     */
    fun classifyProducts(proList: ArrayList<VipProductBean>) {
        proList.forEach { item ->
            item.payChannel?.forEach {
                // Code 1 goes to wxProducts and code 2 to aliProducts. Any other code is ignored.
                if (it.channelCode == 1) {
                    wxProducts.add(item)
                } else if (it.channelCode == 2) {
                    aliProducts.add(item)
                }
            }
        }
    }

    /**
     * 检查是否有Ali产品
     */
    fun hasAliProducts(): Boolean = aliProducts.isNotEmpty()
    /**
     * 检查是否有微信产品
     */
    fun hasWxProducts(): Boolean = wxProducts.isNotEmpty()



}
