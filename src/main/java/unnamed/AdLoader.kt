/*
 * Shows at most one XPopup loading popup at a time and remembers it in dialog until hideLoading
 * clears it.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.wallpaper.base.LoadingDialog
import com.lxj.xpopup.XPopup

/**
 * 广告加载中的等待弹窗（显示在当前页面上）
 */
object AdLoader {

    private var dialog: LoadingDialog? = null

    fun showLoading(text: String = "", activity: Activity? = null) {
        // A call made while a popup is remembered is ignored until hideLoading clears the
        // reference, even if that popup was closed by other means.
        if (dialog != null) return
        val act = activity ?: ActivityUtils.getTopActivity() ?: return
        val loading = LoadingDialog(act, text)
        dialog = loading
        XPopup.Builder(act).asCustom(loading).show()
    }

    fun hideLoading() {
        dialog?.dismiss()
        dialog = null
    }

    fun loadOnce() = showLoading()

    fun stop() = hideLoading()

    fun hideFeedLoadingDialog() = hideLoading()
}
