/*
 * A FrameLayout that keeps touch gestures from being taken by its ancestors, and memoizes child
 * lookups by id in viewCache until clearViewCache empties it.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class SuperFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This call runs on every event before dispatch, so no parent can intercept the later
        // moves of a gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    fun clearViewCache() { viewCache.clear() }
    
    // Caches found views; a missing view is not cached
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
