// Stand-in for drake BRV (com.github.liangjingkanji:BRV, not on Maven Central): the spacing a RecyclerView.divider{} adds
// between items (and, with includeVisible, at the list's edges). A linear list is spaced along its direction; a grid
// between rows for HORIZONTAL, between columns for VERTICAL, both for GRID.
package com.drake.brv

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drake.brv.annotaion.DividerOrientation

class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    var orientation = DividerOrientation.HORIZONTAL

    /** Whether the edges (before the first / after the last item) get the spacing too. */
    var includeVisible = false

    private var size = 1

    /** The divider's width, in px (or dp when [dp]). */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (width * context.resources.displayMetrics.density).toInt() else width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val lm = parent.layoutManager
        val spanCount = when (lm) {
            is GridLayoutManager -> lm.spanCount
            is StaggeredGridLayoutManager -> lm.spanCount
            else -> 1
        }
        val vertical = when (lm) {
            is LinearLayoutManager -> lm.orientation == RecyclerView.VERTICAL
            is StaggeredGridLayoutManager -> lm.orientation == RecyclerView.VERTICAL
            else -> true
        }
        // place in the grid: the line (row for vertical lists) and the slot across it
        val line = position / spanCount
        val slot = position % spanCount
        val lastLine = (count - 1) / spanCount
        val between = if (line < lastLine) size else 0
        val across = { start: Boolean ->
            if (includeVisible) {
                if (start) size - slot * size / spanCount else (slot + 1) * size / spanCount
            } else {
                if (start) slot * size / spanCount else size - (slot + 1) * size / spanCount
            }
        }
        val first = if (includeVisible && line == 0) size else 0
        val end = if (includeVisible && line == lastLine) size else between
        if (spanCount == 1) {
            if (vertical) { outRect.top = first; outRect.bottom = end } else { outRect.left = first; outRect.right = end }
            return
        }
        val rows = orientation == DividerOrientation.HORIZONTAL || orientation == DividerOrientation.GRID
        val columns = orientation == DividerOrientation.VERTICAL || orientation == DividerOrientation.GRID
        if (vertical) {
            if (rows) { outRect.top = first; outRect.bottom = end }
            if (columns) {
                outRect.left = across(true); outRect.right = across(false)
            }
        } else {
            if (columns) { outRect.left = first; outRect.right = end }
            if (rows) {
                outRect.top = across(true); outRect.bottom = across(false)
            }
        }
    }
}
