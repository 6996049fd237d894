/*
 * Callbacks through which the cartoon-making presenter lists items, updates one item at a position
 * and reports a save result code.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean

/**
 * 卡通化制作页：Presenter 回调页面
 */
interface CartoonExecView {

    fun showItems(list: ArrayList<CartoonChangeBean>)

    fun updateItem(bean: CartoonChangeBean, position: Int, original: Boolean)

    fun onSaveResult(resultCode: Int)
}
