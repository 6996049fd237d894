/*
 * Image view that follows the finger. Each move shifts x and y by the raw screen delta since the
 * previous event, then clamps the result so the view stays inside its parent.
 */
package com.dalritro.pipi.wallpaper.functions.mix_video_img.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * 可以用手指拖动的图片，拖动范围不超出父布局
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Screen coordinates of the previous event. Raw values are used because event-relative
     * coordinates would shift as the view itself moves.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = event.rawX
                lastRawY = event.rawY
                // Stops scrolling parents from taking over the gesture while the drag is in
                // progress.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: with x = 100 and the finger moving from rawX 300 to 340, newX is 140
                // before clamping.
                var newX = x + event.rawX - lastRawX
                var newY = y + event.rawY - lastRawY
                (parent as? View)?.let { p ->
                    newX = newX.coerceIn(0f, (p.width - width).coerceAtLeast(0).toFloat())
                    // Both axes are limited to 0 through parent size minus view size. When the
                    // view is larger than its parent, the upper bound becomes 0, which pins the
                    // view at 0.
                    newY = newY.coerceIn(0f, (p.height - height).coerceAtLeast(0).toFloat())
                }
                x = newX
                y = newY
                lastRawX = event.rawX
                lastRawY = event.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        // Every event is consumed so the drag keeps receiving moves. super is never called, so
        // click listeners set on this view do not fire.
        return true
    }
}
