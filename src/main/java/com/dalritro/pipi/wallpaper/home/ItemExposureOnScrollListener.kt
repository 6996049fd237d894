/*
 * Reports each list item at most once when it becomes fully visible in a RecyclerView with a
 * LinearLayoutManager. Every scroll, or a refresh posted through scheduleRefresh, walks the
 * visible positions and keeps those below getItemCount whose whole height is on screen. Each kept
 * position goes to onItemChecked, and then getExposureInfo decides whether it goes on to
 * onItemExposed. Reported items are held in one set that only reset clears.
 */
package com.dalritro.pipi.wallpaper.home

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {
    /**
     * Membership uses the equals and hashCode of T, so two equal items count as a single exposure.
     */
    private val exposedItems = HashSet<T>()

    abstract fun getItemCount(): Int

    /**
     * A false first value or a null item means the position is checked but never reported.
     */
    abstract fun getExposureInfo(position: Int): Pair<Boolean, T?>

    abstract fun onItemExposed(position: Int, item: T)

    open fun onItemChecked(position: Int) {

    }

    // An item only counts as exposed when its whole height is visible on screen.
    private fun isItemExposed(
        position: Int,
        rv: RecyclerView,
        layoutManager: LinearLayoutManager
    ): Boolean {
        val itemView = layoutManager.findViewByPosition(position)
            ?: return false

        val itemRect = Rect()
        // getGlobalVisibleRect gives only the on-screen part, so a 300 px item with 200 px showing
        // yields 200 < 300 and is not exposed.
        return itemView.getGlobalVisibleRect(itemRect) &&
                itemRect.bottom - itemRect.top >= itemView.height
    }

    private fun refreshItemExposure(rv: RecyclerView) {
        val layoutManager = rv.layoutManager
        // Any other layout manager leaves exposure untracked.
        if (layoutManager !is LinearLayoutManager)
            return

        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        (firstVisible .. lastVisible).asSequence()
            .filter { it < getItemCount() }
            .filter { isItemExposed(it, rv, layoutManager) }
            .forEach { position ->
                //检测
                val (hasAd, item) = getExposureInfo(position)
                // This runs on every refresh for each fully visible position, even one already
                // reported.
                onItemChecked(position)
                if(!hasAd) {
                    return@forEach
                }
                if (item == null || exposedItems.contains(item)) {
                    return@forEach
                }

                onItemExposed(position, item)
                // The item is recorded only after the callback returns, so a throwing callback
                // leaves it reportable again.
                exposedItems.add(item)
            }
    }

    fun scheduleRefresh(rv: RecyclerView) {
        // A 16 ms delay, about one frame at 60 Hz, lets a pending layout finish before positions
        // are read.
        rv.postDelayed({
            refreshItemExposure(rv)
        }, 16)

    }

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(rv, dx, dy)
        refreshItemExposure(rv)
    }

    fun reset() {
        exposedItems.clear()
    }

}
