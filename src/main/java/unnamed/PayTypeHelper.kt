/*
 * Tracks which of two payment buttons is selected. bindViews wires clicks on the WX and ALI views
 * to selectPayType, which stores the type and notifies the listener. updateVisibility does nothing
 * until bindViews has run.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import com.brimelor.wallpaper.base.enum_class.PayType

/**
 * 支付方式选择：微信 / 支付宝 两个按钮
 */
class PayTypeHelper {

    /** 当前选中的支付方式 */
    var payType: PayType = PayType.NONE
        /**
         * Stays NONE until a button is clicked or selectPayType is called.
         */
        private set

    private var wxView: LinearLayout? = null
    private var aliView: LinearLayout? = null
    private var listener: Listener? = null

    interface Listener {
        fun onTypeSelected(type: PayType)
    }

    fun bindViews(wxView: LinearLayout, aliView: LinearLayout, listener: Listener) {
        this.wxView = wxView
        this.aliView = aliView
        this.listener = listener
        wxView.setOnClickListener { selectPayType(PayType.WX) }
        aliView.setOnClickListener { selectPayType(PayType.ALI) }
    }

    /** 按是否有对应渠道的商品显示按钮 */
    fun updateVisibility(hasWx: Boolean, hasAli: Boolean) {
        wxView?.visibility = if (hasWx) View.VISIBLE else View.GONE
        aliView?.visibility = if (hasAli) View.VISIBLE else View.GONE
    }

    /**
     * Can also be called directly to preselect; the listener fires even if the type is unchanged.
     */
    fun selectPayType(type: PayType) {
        payType = type
        listener?.onTypeSelected(type)
    }
}
