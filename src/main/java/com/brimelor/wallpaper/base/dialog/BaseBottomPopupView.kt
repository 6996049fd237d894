/*
 * A bottom-sheet popup that adds itself to PopupRegistry once shown, before the base show handling
 * runs, and removes itself after the base dismiss handling; it also keeps a per-id view cache
 * filled by findCachedView.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View

import com.lxj.xpopup.core.BottomPopupView

import unnamed.PopupRegistry

open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    override fun doAfterShow() {
        PopupRegistry.register(this)
        super.doAfterShow()
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        PopupRegistry.unregister(this)
    }
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        // Cached views stay referenced until clearViewCache is called.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
    fun clearViewCache() { viewCache.clear() }
}
