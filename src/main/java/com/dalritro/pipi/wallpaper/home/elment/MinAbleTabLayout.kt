/*
 * A TabLayout that, in each constructor after super runs, uses reflection to write the int 10 into
 * a field it declares. The field's name comes from StringDecoder.decode. If the lookup or the
 * write throws, the stack trace is printed and the tab layout keeps working as it is. Views are
 * also cached by id until clearViewCache is called.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import java.lang.reflect.Field
import unnamed.StringDecoder

class MinAbleTabLayout : TabLayout {

    constructor(context: Context) : super(context) {
        overrideTabMinWidth()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        overrideTabMinWidth()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        overrideTabMinWidth()
    }

    // 通过反射将 TabLayout 的私有字段设置为 10
    private fun overrideTabMinWidth() {
        try {
            val field: Field =
                TabLayout::class.java.getDeclaredField(StringDecoder.decode(""))
            // The field is not public, so access checks must be turned off before set.
            field.setAccessible(true)
            field.set(this, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun findCachedView(id: Int): View? {
        // A missing view is not cached, so each call looks it up again.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }
}
