package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View

import com.lxj.xpopup.core.BottomPopupView

import unnamed.PopupRegistry

open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    override fun 嚫垜曓嚫垜垜() {
        PopupRegistry.register(this)
        super.嚫垜曓嚫垜垜()
    }

    override fun 渆垜渆垜曓嚫() {
        super.渆垜渆垜曓嚫()
        PopupRegistry.unregister(this)
    }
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
    fun clearViewCache() { viewCache.clear() }
}
