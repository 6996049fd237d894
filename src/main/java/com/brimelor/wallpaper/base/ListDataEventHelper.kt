/*
 * Reports each list item once when it becomes fully visible. bind stores the host and callback and
 * attaches scrollListener. Whenever scrolling stops, reportVisibleItems asks the host for the id
 * of each fully visible position and sends ids not yet in exposedIds to the callback. exposedIds
 * blocks repeats until clearExposedIds empties it.
 */
package com.brimelor.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import unnamed.ListEventHost

/**
 * Description:此类用来记录列表的曝光事件
 */
class ListDataEventHelper {
    // 定义一个私有变量，用于存储Host对象
    private var host: ListEventHost? = null

    // 定义一个变量，用于存储已曝光的Id集合
    var exposedIds: ArrayList<String> = ArrayList()

    // 定义一个函数类型的变量，用于存储回调函数
    var callback: (EventBean) -> Unit = {}

    // 定义一个OnScrollListener类型的变量，用于存储滚动监听
    var scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state triggers a report, so rows passed during a fling are not
                // counted. The first screen is reported only if reportVisibleItems is called
                // directly.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItems()
                }
            }
        }

    /**
     * 返回当前的Host
     *
     * @return 返回Host
     */
    fun getHost(): ListEventHost? {
        return host
    }

    /**
     * 设置Host
     *
     * @param host host
     */
    fun setHost(host: ListEventHost?) {
        this.host = host
    }

    /**
     * 卸载监听
     */
    fun detach() {
        // Acts on the current host only, so call it before setHost or bind replaces the host.
        host?.getRecyclerView()?.removeOnScrollListener(scrollListener)
    }

    /**
     * 绑定Host的RecyclerView，创建监听
     *
     * @param recycleView 提供RecyclerView和条目Id的Host
     */
    fun bind(recycleView: ListEventHost, click: (EventBean) -> Unit) {
        this.host = recycleView
        this.callback = click
        recycleView.getRecyclerView()?.addOnScrollListener(scrollListener)
    }

    /**
     * 上报可见条目的曝光数据
     */
    fun reportVisibleItems() {
        try {
            val layoutManager = host?.getRecyclerView()?.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val startPos: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
                val endPos: Int = layoutManager.findLastCompletelyVisibleItemPosition()
                // Both ends are inclusive: if the first position is 3 and the last is 5, positions
                // 3, 4 and 5 are checked.
                for (pos in startPos..endPos) {
                    val itemId: String = host?.getItemEventId(pos) ?: ""

                    // A null host or a blank id gives an empty string, which is skipped and never
                    // recorded.
                    if (!exposedIds.contains(itemId) && !TextUtils.isEmpty(itemId)) {
                        exposedIds.add(itemId)
                        callback.invoke(EventBean(itemId))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 重置数据
     */
    fun clearExposedIds() {
        exposedIds.clear()
    }

    @Keep
    data class EventBean(var beanId: String)
}
