/*
 * Single global loading popup shown on BaseActivity's top activity; show replaces any existing
 * popup, and the other methods are aliases of show and dismiss.
 */
package unnamed

import android.app.Activity
import com.lxj.xpopup.XPopup
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.LoadingDialog

/**
 * 全局加载弹窗：显示在最上层页面上，同一时间只有一个
 */
object LoadingDialogHelper {

    private var dialog: LoadingDialog? = null

    fun show(text: String = "") {
        // With no top activity, show does nothing and keeps the old dialog.
        val activity: Activity = BaseActivity.getTopActivity() ?: return
        dismiss()
        dialog = LoadingDialog(activity, text).also {
            // Touches outside the popup do not close it.
            XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(it).show()
        }
    }

    fun showLoading() {
        show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    fun dismissLoading() {
        dismiss()
    }

    fun hideLoading() {
        dismiss()
    }
}
