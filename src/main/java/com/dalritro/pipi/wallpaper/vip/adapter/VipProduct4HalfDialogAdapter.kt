/*
 * Fills one VIP product row in a half-screen dialog list with the product name, the current price
 * and an optional struck-through original price. It then styles the row by comparing its layout
 * position with the adapter's selected position. The selected row shows its showDoc tag when there
 * is one, uses decoded text colors and the selected background. Every other row hides the tag and
 * uses white text on the unselected background.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringDecoder

/**
 *   desc   : 会员产品适配器 半屏弹窗使用
 */
class VipProduct4HalfDialogAdapter : BaseVipProductAdapter(R.layout.item_vip_list_for_half_dialog) {

    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        holder.itemView.findViewById<TextView>(R.id.tvTime).text = "${item.showGoodsName}"
        holder.itemView.findViewById<TextView>(R.id.tvPrice).text = "${item.showAmount}"
        val tvOriginPrice = holder.itemView.findViewById<TextView>(R.id.tvOriginPrice)
        // When there is no original price text the view is set to empty rather than hidden, so a
        // recycled row does not keep an old price.
        if(!TextUtils.isEmpty(item.originAmountDoc)) {
            tvOriginPrice.paintFlags = tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG //中划线 //即会在文字中间加一条横线，用于标记定价
            tvOriginPrice.text = item.originAmountDoc
        } else {
            tvOriginPrice.text = ""
        }

        // Selection is read from holder.layoutPosition at bind time, so a row's look changes only
        // when the adapter binds it again after the selected position moves.
        if(getSelectedPosition() == holder.layoutPosition) {
            val tag = item.showDoc
            if(!TextUtils.isEmpty(tag)) {
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvTag).text = tag
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            }

            // The selected colors come from decoded strings passed to Color.parseColor, which
            // throws IllegalArgumentException if the decoded text is not a valid color.
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPre).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_vip_product_item_sel_for_half)
        } else {
            // The tag is hidden on every unselected row, so only the selected product can show its
            // label.
            holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPre).setTextColor(Color.WHITE)
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPrice).setTextColor(Color.WHITE)
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_vip_product_item_un_sel_for_half)
        }
    }

}
