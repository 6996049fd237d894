/*
 * Every method forwards to AdLoader, so all of them share that single popup. prepare, showLoading
 * and show open it; all the others, load included, close it.
 */
package unnamed

import android.app.Activity

/**
 * 等待弹窗（显示/关闭），与 [AdLoader] 共用一个弹窗
 */
object AdLoader2 {

    fun prepare() = AdLoader.showLoading()

    fun showLoading(text: String = "") = AdLoader.showLoading(text)

    fun show(text: String, activity: Activity? = null) = AdLoader.showLoading(text, activity)

    fun load() = AdLoader.hideLoading()

    fun hideLoading() = AdLoader.hideLoading()

    fun hide() = AdLoader.hideLoading()

    fun dismiss() = AdLoader.hideLoading()

    fun cancelLoading() = AdLoader.hideLoading()

    fun release() = AdLoader.hideLoading()
}
