/*
 * Holds at most one loading popup: show closes any current one before opening a new XPopup that
 * ignores touches outside it.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.XPopup

/**
 * 加载中弹窗的静态入口：在当前页面上显示 [com.brimelor.wallpaper.base.LoadingDialog]，同一时间只有一个
 */
object LoadingDialog {

    private var dialog: com.brimelor.wallpaper.base.LoadingDialog? = null

    fun show(text: String = "", activity: Activity? = null) {
        // Uses the given activity, or else the top one; if there is neither, nothing is shown.
        val act = activity ?: ActivityUtils.getTopActivity() ?: return
        dismiss()
        dialog = com.brimelor.wallpaper.base.LoadingDialog(act, text).also {
            XPopup.Builder(act).dismissOnTouchOutside(false).asCustom(it).show()
        }
    }

    /**
     * hide does the same as dismiss.
     */
    fun hide() = dismiss()

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
