/*
 * Binds one VIP product row in the half-dialog layout. Every row gets its name, its price and,
 * when originAmountDoc is non-empty, a struck-through original price. The row whose layout
 * position equals selectedIndex from BaseVipProductAdapter also shows its showDoc tag and takes
 * the selected background and text colours. Every other row hides the tag and takes the unselected
 * style.
 */
package com.brimelor.base.vip.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.base.R
import kotlinx.android.synthetic.main.item_vip_list_for_half_dialog.view.*
import unnamed.StringDecoder

class VipProduct4HalfDialogAdapter : BaseVipProductAdapter(R.layout.item_vip_list_for_half_dialog) {

    public override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        holder.itemView.run {
            // 填充参数
            val pos = holder.layoutPosition
            tvTime.text = item.showGoodsName.toString()
            tvPrice.text = item.showAmount.toString()
            val tvOriginPrice = findViewById<TextView>(R.id.tvOriginPrice)
            tvOriginPrice.apply {
                if (!TextUtils.isEmpty(item.originAmountDoc)) {
                    // The strike-through flag is only ever added. The else branch just blanks the
                    // text, so a reused view keeps the flag but has nothing to draw.
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    text = item.originAmountDoc
                } else {
                    text = ""
                }
            }

            // Both branches set the tag visibility, the tvPre, tvTime and tvPrice colours and the
            // background, so a recycled view does not carry over another row's selected look.
            // Unlike VipProductAdapter, this adapter also recolours tvTime.
            if (selectedIndex == pos) {
                // 填充 tag
                item.showDoc.let {
                    if (!TextUtils.isEmpty(it)) {
                        tvTag.apply {
                            visibility = View.VISIBLE
                            text = it
                        }
                    } else {
                        tvTag.visibility = View.GONE
                    }

                }

                // 设置选中样式
                root.findViewById<TextView>(R.id.tvPre)
                    .setTextColor(Color.parseColor(StringDecoder.decode("")))
                root.findViewById<TextView>(R.id.tvTime)
                    .setTextColor(Color.parseColor(StringDecoder.decode("")))
                root.findViewById<TextView>(R.id.tvPrice)
                    .setTextColor(Color.parseColor(StringDecoder.decode("")))
                root.setBackgroundResource(R.drawable.bg_vip_product_item_sel_for_half)
            } else {
                // 设置未选中样式
                tvTag.visibility = View.GONE
                root.findViewById<TextView>(R.id.tvPre)
                    .setTextColor(Color.parseColor(StringDecoder.decode("")))
                root.findViewById<TextView>(R.id.tvTime)
                    .setTextColor(Color.parseColor(StringDecoder.decode("")))
                root.findViewById<TextView>(R.id.tvPrice)
                    .setTextColor(Color.parseColor(StringDecoder.decode("")))
                root.setBackgroundResource(R.drawable.bg_vip_product_item_un_sel_for_half)
            }
        }
    }
}
