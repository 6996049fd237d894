/*
 * Item decoration for a horizontal list that gives the first item a left margin and the last item
 * a right margin of half the parent width minus half the item width. getItemOffsets defers this
 * work with view.post, and the margin is computed once and then cached in spacing.
 */
package com.brimelor.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class HorizontalDecoration : RecyclerView.ItemDecoration() {
    private var spacing = 0
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        Tag.infoTag(
            Tag.tagName,
            StringDecoder.decode("") + position + StringDecoder.decode("") + parent.childCount
        )
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val adapter = parent.adapter!!
        val itemCount = adapter.itemCount

        view.post {
            // The position is read again inside the posted block, because it can change before the
            // block runs.
            applyMargins(parent, view, parent.getChildAdapterPosition(view), layoutParams, itemCount, outRect, state)
        }
    }

    private fun applyMargins(
        parent: RecyclerView,
        view: View,
        position: Int,
        layoutParams: RecyclerView.LayoutParams,
        itemCount: Int,
        outRect: Rect,
        state: RecyclerView.State
    ) {
        spacing = getSpacing(parent, view)
        // With a single item, position 0 is also the last position, and only the left margin is
        // set.
        if (position == 0) {
            layoutParams.setMargins(spacing, 0, 0, 0)
        } else if (position == itemCount - 1) {
            layoutParams.setMargins(0, 0, spacing, 0)
        } else {
            layoutParams.setMargins(0, 0, 0, 0)
        }
        view.layoutParams = layoutParams
        super.getItemOffsets(outRect, view, parent, state)
    }

    private fun getSpacing(parent: RecyclerView, view: View): Int {
        // Cached once positive, so every item reuses the value computed from the first item.
        if (spacing <= 0) spacing = computeSpacing(parent, view)
        return spacing
    }

    /* Margin that centers an item of this width inside the RecyclerView */
    fun computeSpacing(parent: RecyclerView, view: View): Int {
        // Uses measuredWidth until the parent has a width; a 1080 px parent with a 600 px item
        // gives 240.
        val parentWidth = if (parent.width != 0) parent.width else parent.measuredWidth
        val itemViewWidth = view.measuredWidth
        val itemWidth = view.width
        return parentWidth / 2 - itemWidth / 2
    }
}
