/*
 * Extension functions on RecyclerView that read or move the list position. Each one branches on
 * the layout manager type, handling LinearLayoutManager and StaggeredGridLayoutManager. Any other
 * manager yields 0 from the queries and is ignored by the scroll call. For staggered grids, the
 * per-span position arrays are reduced with 嚫垜嚫渆渆曓嚫垜, and 0 is used when that gives null.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

fun RecyclerView.getLastVisiblePosition(): Int {
    return when (val lm = layoutManager) {
        is LinearLayoutManager -> {
            lm.findLastVisibleItemPosition()
        }

        is StaggeredGridLayoutManager -> {

            // A staggered grid reports one last visible position per span, so the array is reduced
            // to one value here.
            lm.findLastVisibleItemPositions(null).嚫垜嚫渆渆曓嚫垜() ?: 0
        }

        else -> 0
    }
}

 fun RecyclerView.scrollToPositionWithOffset2(position: Int?, offset: Int = 0, ) {
    // Null or negative positions are ignored. Scrolling is stopped first so that a running fling
    // does not keep moving the list after the jump.
    if (position == null || position < 0) return
     stopScroll()
    when (val lm = layoutManager) {
        is LinearLayoutManager -> {
            lm.scrollToPositionWithOffset(position, offset)

        }

        is StaggeredGridLayoutManager -> {

            lm.scrollToPositionWithOffset(position, offset)
        }

    }
}

/**
 * 公开方法：在指定偏移处（相对于RecyclerView的Y轴）查找position
 * @param offset 偏移量（相对于RecyclerView的Y轴）
 * @return 指定偏移处的列表项索引
 */
fun RecyclerView.findPositionAtOffset(offset: Int = 0): Int {
    return when (val lm = layoutManager) {
        is LinearLayoutManager -> {
            // An offset of 0 is answered by the first visible item alone, with no scan.
            if (offset == 0) {
                lm.findFirstVisibleItemPosition()
            } else {
                // 遍历所有可见项，找到指定偏移量处的列表项
                val first = lm.findFirstVisibleItemPosition()
                // The scan runs up to itemCount, but findViewByPosition returns null for positions
                // with no laid-out view, and those are skipped. Example: with offset 200, an item
                // spanning top 100 to bottom 250 is returned. Both edges are inclusive, so an
                // offset on a shared edge picks the earlier item.
                val last = lm.itemCount
                for (position in first until last) {
                    val view = lm.findViewByPosition(position) ?: continue
                    if (view.top <= offset && view.bottom >= offset) {
                        return position
                    }
                }
                // If no laid-out view covers the offset, the first visible position is returned
                // instead.
                first
            }
        }

        is StaggeredGridLayoutManager -> {
            if (offset == 0) {
                lm.findFirstVisibleItemPositions(null).嚫垜嚫渆渆曓嚫垜() ?: 0
            } else {
                // 遍历所有可见项，找到指定偏移量处的列表项
                val first =  lm.findFirstVisibleItemPositions(null).嚫垜嚫渆渆曓嚫垜() ?: 0
                // The same scan as the linear case, starting from the reduced first position of
                // the spans.
                val last = lm.itemCount
                for (position in first until last) {
                    val view = lm.findViewByPosition(position) ?: continue
                    if (view.top <= offset && view.bottom >= offset) {
                        return position
                    }
                }
                first
            }
        }

        else -> 0
    }
}
