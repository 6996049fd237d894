/*
 * Lays out radio buttons left to right and wraps to a new row when the next child, plus its
 * margins and the right padding, would pass the width. onMeasure and onLayout use the same wrap
 * test, so the measured height matches the rows actually placed. Each row is as tall as its
 * tallest child, and GONE children are skipped in both passes.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup

/**
 * 单选组：子项按行排列，一行放不下时换行
 */
class FlowRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        // An UNSPECIFIED width gives no real limit, so measuring never wraps and all children stay
        // on one row.
        val unlimited = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var lineWidth = paddingLeft
        var lineHeight = 0
        var totalHeight = paddingTop
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // The lineWidth > paddingLeft test stops an empty row from being closed, so a child
            // wider than the group still sits alone on its own row. Example: maxWidth 300, padding
            // 10 on each side, a row at 250 and a 60-wide child. Since 250+60+10 > 300, the row
            // closes and the child starts the next row at 10.
            if (!unlimited && lineWidth + w + paddingRight > maxWidth && lineWidth > paddingLeft) {
                widest = maxOf(widest, lineWidth)
                totalHeight += lineHeight
                lineWidth = paddingLeft
                lineHeight = 0
            }
            lineWidth += w
            lineHeight = maxOf(lineHeight, h)
        }
        // The last row is never closed inside the loop, so it is folded in here before the right
        // and bottom padding are added.
        widest = maxOf(widest, lineWidth) + paddingRight
        totalHeight += lineHeight + paddingBottom
        setMeasuredDimension(
            resolveSize(widest, widthMeasureSpec),
            resolveSize(totalHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Wrapping here uses the final width given to the group, with the same overflow test as
        // measuring.
        val maxWidth = r - l
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (x + w + paddingRight > maxWidth && x > paddingLeft) {
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            // Children are placed at their measured size, offset by their own margins. Shorter
            // children in a row stay top-aligned.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                x + lp.leftMargin + child.measuredWidth, y + lp.topMargin + child.measuredHeight)
            x += w
            lineHeight = maxOf(lineHeight, h)
        }
    }
}
