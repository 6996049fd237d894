/*
 * A centered popup that adds itself to PopupRegistry after the base show handling and removes
 * itself after the base dismiss handling, so it is listed only between those two points.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View

import com.lxj.xpopup.core.CenterPopupView

import unnamed.PopupRegistry

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    override fun doAfterShow() {
        super.doAfterShow()
        PopupRegistry.register(this)
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        PopupRegistry.unregister(this)
    }

    fun clearViewCache() { viewCache.clear() }
    
    /**
     * Lookups check viewCache first, and a view stays cached until clearViewCache, even if it is
     * removed from the layout.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
