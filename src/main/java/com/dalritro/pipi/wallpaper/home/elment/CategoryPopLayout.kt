/*
 * A popup overlay that inflates its own content, fills a flow layout with one item per category
 * and marks one item as selected. When an item is tapped it highlights that item, passes the index
 * to an IndexListener and hides itself. Taps on the close icon or on the overlay background only
 * hide it. The content is inflated in a posted task, so setTabs and selectPosition need that task
 * to have run first, because each cast of the list lookup expects a FlowLayout to be present.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import com.nex3z.flowlayout.FlowLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.IndexListener

class CategoryPopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * The index of the item that is currently highlighted. Only selectPosition changes it, and
     * only with an index in range.
     */
    var position = 0
    private val tabs = ArrayList<CategoryBean>()
    var onSelectListener: IndexListener? = null

    init {
        // This is posted to the view's message queue, so inflation happens after construction
        // returns. Until then the layout has no children.
        post {
            initLayout(this)
        }
    }

    /**
     * This runs for an item tap. It highlights the item first, then tells the listener the same
     * index, then hides the popup.
     */
    private fun selectItem(position: Int) {
        selectPosition(position)
        onSelectListener?.onIndexChanged(position)
        visibility = View.GONE
    }

    private fun initLayout(layout: CategoryPopLayout){
        layout.inflateLayout()
        layout.bindCloseButton()
        layout.bindOutsideClick()
    }

    private fun bindCloseButton() {
        (findCachedView(R.id.imgHomeCategoryClose) as ImageView).setOnClickListener {
            visibility = View.GONE
        }
    }

    private fun bindOutsideClick() {
        // Taps that reach this root view instead of an item hide the popup. Items set their own
        // click listeners, so they handle their own taps.
        setOnClickListener {
            visibility = View.GONE
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_home_category_pop_list, this)
    }

    /**
     * The old item views are removed and one item is inflated per bean, in order. This keeps each
     * child index equal to its data index, which selectPosition depends on.
     */
    fun setTabs(data: ArrayList<CategoryBean>) {
        tabs.clear()
        tabs.addAll(data)
        (findCachedView(R.id.listHomeCategoryPop) as FlowLayout).removeAllViews()
        data.forEachIndexed { index, categoryBean ->
            LayoutInflater.from(context).inflate(
                R.layout.item_home_category_pop_list,
                findCachedView(R.id.listHomeCategoryPop) as FlowLayout,
                false
            )
                .apply {
                    setOnClickListener {
                        // The index is captured for each item, so a tap reports where the item
                        // sits in data.
                        selectItem(index)
                    }
                    val title: TextView = findViewById(R.id.tvHomeCategoryListItem)
                    title.text = categoryBean.categoryName
                    //找到第一项的内容，获取显示 Hot 的图标
                    if (index == 0) {
                        // This ID is resolved from a different package's R class than the other
                        // views.
                        val ivPrefix: ImageView = findViewById(com.norvetra.shoot.R.id.ivPrefix)
                        ivPrefix.setImageResource(R.mipmap.ic_home_tab_hot)
                        ivPrefix.visibility = View.VISIBLE
                    }
                }.also {
                    (findCachedView(R.id.listHomeCategoryPop) as FlowLayout).addView(it)
                }
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun selectPosition(position: Int): CategoryPopLayout {
        // Out-of-range indices are ignored and position stays as it was. For example, with 5
        // children, both -1 and 5 return here.
        if (position < 0 || position >= (findCachedView(R.id.listHomeCategoryPop) as FlowLayout).childCount)
            return this
        this.position = position
        (findCachedView(R.id.listHomeCategoryPop) as FlowLayout).children.forEach {
            it.isSelected = false
        }
        (findCachedView(R.id.listHomeCategoryPop) as FlowLayout).getChildAt(this.position).isSelected =
            true
        return this
    }

    fun withOnSelectListener(listener: IndexListener): CategoryPopLayout {
        this.onSelectListener = listener
        return this
    }

    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // A view that is found is stored by its id. A null result is not stored, so the lookup
        // runs again on the next call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

}
