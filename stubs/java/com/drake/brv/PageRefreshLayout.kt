// Stand-in for drake BRV (com.github.liangjingkanji:BRV, not on Maven Central): a SmartRefreshLayout (real, v2) that
// pages a list. refresh() / pull-down load page startIndex with the onRefresh block, pull-up loads the next page;
// addData puts a page into the RecyclerView's BindingAdapter and ends the refresh / load-more.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SmartRefreshLayout(context, attrs) {

    /** The page being loaded, from [startIndex]. */
    var index = startIndex

    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var onLoadMore: (PageRefreshLayout.() -> Unit)? = null

    init {
        setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = startIndex
                onRefresh?.invoke(this@PageRefreshLayout)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                (onLoadMore ?: onRefresh)?.invoke(this@PageRefreshLayout)
            }
        })
    }

    /** The block that loads page [index]; it also loads the next pages unless [onLoadMore] is set. */
    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onLoadMore = block
        return this
    }

    /** Loads the first page again. */
    fun refresh() {
        index = startIndex
        onRefresh?.invoke(this)
    }

    /**
     * Shows a loaded page: the first page replaces the list, later pages are added to it; [hasMore] tells whether a
     * next page may be loaded.
     */
    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        hasMore: BindingAdapter.() -> Boolean = { true },
    ) {
        val target = adapter ?: findRecyclerView(this)?.bindingAdapter ?: error("PageRefreshLayout without a RecyclerView")
        if (index == startIndex) target.models = data else target.addModels(data)
        index++
        finish(true, target.hasMore())
    }

    /** Ends the refresh / load-more that runs. */
    fun finish(success: Boolean = true, hasMore: Boolean = true) {
        finishRefresh(success)
        if (hasMore) {
            finishLoadMore(success)
            setNoMoreData(false)
        } else {
            finishLoadMoreWithNoMoreData()
        }
    }

    private fun findRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRecyclerView(view.getChildAt(i))?.let { return it }
        return null
    }

    companion object {
        /** The number of the first page. */
        var startIndex = 1
    }
}
