// Stand-in for TabLayoutMediator2 (com.pphappy.show.shelf.widget, not served by Maven Central): links a TabLayout to a
// RecyclerView whose items are grouped by view type. Each tab is given the item view types it stands for; selecting a
// tab scrolls to the first item of those types, scrolling the list selects the tab of the first visible item.
package com.pphappy.show.shelf.widget.tablayoutmediator2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

class TabLayoutMediator2(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val tabCount: Int,
    private val tabOffset: Int = 0,
    private val autoRefresh: Boolean = true,
    private val smoothScroll: Boolean = true,
    private val tabConfigurationStrategy: TabConfigurationStrategy
) {

    fun interface TabConfigurationStrategy {
        /** Sets up the tab and returns the item view types shown under it. */
        fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray
    }

    private val tabTypes = ArrayList<IntArray>()
    private var syncing = false

    fun attach() {
        tabLayout.removeAllTabs()
        tabTypes.clear()
        for (i in 0 until tabCount) {
            val tab = tabLayout.newTab()
            tabTypes.add(tabConfigurationStrategy.onConfigureTab(tab, i))
            tabLayout.addTab(tab, i == 0)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!syncing) scrollToTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
                scrollToTab(tab.position)
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (rv.scrollState == RecyclerView.SCROLL_STATE_IDLE) return
                val manager = rv.layoutManager as? LinearLayoutManager ?: return
                val first = manager.findFirstVisibleItemPosition()
                val adapter = rv.adapter ?: return
                if (first < 0 || first >= adapter.itemCount) return
                val type = adapter.getItemViewType(first)
                val index = tabTypes.indexOfFirst { it.contains(type) }
                if (index < 0 || index == tabLayout.selectedTabPosition) return
                syncing = true
                tabLayout.getTabAt(index)?.select()
                syncing = false
            }
        })
    }

    private fun scrollToTab(position: Int) {
        val types = tabTypes.getOrNull(position) ?: return
        val adapter = recyclerView.adapter ?: return
        val target = (0 until adapter.itemCount).firstOrNull { types.contains(adapter.getItemViewType(it)) } ?: return
        val manager = recyclerView.layoutManager
        if (!smoothScroll && manager is LinearLayoutManager) {
            manager.scrollToPositionWithOffset(target, tabOffset)
        } else {
            recyclerView.smoothScrollToPosition(target)
        }
    }
}
