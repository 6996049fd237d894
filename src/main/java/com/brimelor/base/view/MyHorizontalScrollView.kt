/*
 * Keeps horizontal drags inside this scroller by telling the parent, on each dispatched touch
 * event, not to intercept them, and caches child lookups by id.
 */
package com.brimelor.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

class MyHorizontalScrollView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {
	
	override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
		parent.requestDisallowInterceptTouchEvent(true)
		return super.dispatchTouchEvent(ev)
	}

	private val viewCache = mutableMapOf<Int, View>()

	fun clearViewCache() {
		viewCache.clear()
	}

	fun findCachedViewById(id: Int): View? {
		// An id that resolves to no view returns null and is not cached.
		return viewCache.getOrPut(id) { findViewById(id) ?: return null }
	}
}
