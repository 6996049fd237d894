/*
 * Binds one VIP product row: the name and price text, a struck-through original price when
 * originAmountDoc is set, and a selected or unselected look. The look is chosen by comparing the
 * row's layoutPosition with selectedIndex from BaseVipProductAdapter. Both branches set tag
 * visibility, text colours and background, so a recycled row does not keep the look of the product
 * it last showed.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringDecoder

/**
 * 描述：vip产品列表加载
 */
@SuppressLint("SetTextI18n")
class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {
    override fun convert(helper: BaseViewHolder, item: VipProductBean) {
        // Inside apply, bare findViewById calls resolve against itemView, the same view that the
        // helper.itemView calls use.
        helper.itemView.apply {
            val position = helper.layoutPosition

            //vip时间
            helper.itemView.findViewById<TextView>(R.id.tvTime).text = item.showGoodsName.toString()
            //vip价格
            helper.itemView.findViewById<TextView>(R.id.tvPrice).text = item.showAmount.toString()

            val tvOriginPrice = helper.itemView.findViewById<TextView>(R.id.tvOriginPrice)
            //原价
            if (!item.originAmountDoc.isNullOrEmpty()) {
                // The strike-through flag is OR-ed into the existing paint flags, so flags already
                // set on the TextView stay on.
                tvOriginPrice.paintFlags = tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvOriginPrice.text = item.originAmountDoc.orEmpty()
            } else {
                tvOriginPrice.text = ""
            }

            // On the selected row the tag is shown only when showDoc is non-empty. Unselected rows
            // always hide it.
            if (selectedIndex == position) {
                //选中vip提示
                if (!item.showDoc.isNullOrEmpty()) {
                    helper.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                    helper.itemView.findViewById<TextView>(R.id.tvTag).text = item.showDoc
                } else {
                    helper.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
                }

                // Colours come from decoded strings passed to Color.parseColor, which throws
                // IllegalArgumentException for text it cannot parse.
                findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPre)
                    .setTextColor(Color.parseColor(StringDecoder.decode("")))
                findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPrice)
                    .setTextColor(Color.parseColor(StringDecoder.decode("")))
                findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_vip_product_item_sel)
            } else {
                helper.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPre)
                    .setTextColor(Color.parseColor(StringDecoder.decode("")))
                findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPrice)
                    .setTextColor(Color.parseColor(StringDecoder.decode("")))
                findViewById<ConstraintLayout>(R.id.root)
                    .setBackgroundResource(R.drawable.bg_vip_product_item_un_sel)
            }
        }
    }
}
