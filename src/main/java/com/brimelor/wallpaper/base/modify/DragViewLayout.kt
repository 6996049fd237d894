/*
 * A RelativeLayout that lives in its own WindowManager window, follows the finger while dragged
 * and slides to the nearer side edge when released. The init block caches screen size, touch slop
 * and the window manager, and addFloatView must run before any touch because updatePosition and
 * snapToEdge dereference floatLayoutParams with !!. dispatchTouchEvent records the pointer on
 * down, moves the window on each move, marks a drag once a step passes the slop, and snaps only
 * after a drag. Every event is still passed to super, so child views keep getting clicks.
 */
package com.brimelor.wallpaper.base.modify

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.RelativeLayout

import unnamed.StringDecoder

open class DragViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Touch offset inside the view at ACTION_DOWN; subtracting it from raw coordinates keeps the
     * same point of the view under the finger.
     */
    private var xInView = 0f

    var yInView = 0f

    /**
     * Latest raw screen position of the pointer, used by updatePosition and isOnRightHalf.
     */
    private var mRawX = 0f
    private var mRawY = 0f
    var floatLayoutParams: WindowManager.LayoutParams? = null
    var mWindowManager: WindowManager
    /**
     * Tells a drag from a tap; set during ACTION_MOVE and cleared on ACTION_UP after the snap
     * starts.
     */
    var drag = false

    var mScreenWidth = 0
    var mScreenHeight = 0
    /**
     * Integer raw position from the previous event, used only for the per-step slop check.
     */
    var mLastX = 0
    var mLastY = 0
    var mTouchSlop = 0
    /**
     * Stay 0 until the first layout with a nonzero width.
     */
    var mWidth = 0
    var mHeight = 0

    // When check is set, x sticks to the screen side the touch is on; y is kept on screen.
    private fun updatePosition(check: Boolean) {
        var x = (mRawX - xInView).toInt()
        var y = (mRawY - yInView).toInt()
        if (check) {
            x = if (isOnRightHalf()) mScreenWidth else 0
        }
        // For example, rawY 1900 with yInView 20 gives 1880; with a 1920 screen and a 150 high
        // view the limit is 1770, so y becomes 1770.
        if (y < 0) {
            y = 0
        }
        if (y > mScreenHeight - mHeight) {
            y = mScreenHeight - mHeight
        }
        // Only y is clamped; x may run past either side until the snap on release.
        floatLayoutParams!!.x = x
        floatLayoutParams!!.y = y
        mWindowManager.updateViewLayout(this, floatLayoutParams)
    }

    private fun snapToEdge() {
        // Left of the midpoint goes to 0, otherwise to mScreenWidth - mWidth; with a 1080 screen
        // and a 150 wide view, x 600 animates to 930.
        val animator: ValueAnimator =
            if (floatLayoutParams!!.x < mScreenWidth / 2) ValueAnimator.ofInt(
                floatLayoutParams!!.x,
                0
            ) else ValueAnimator.ofInt(
                floatLayoutParams!!.x,
                mScreenWidth - mWidth
            )
        animator.setDuration(200)
        // Each frame rewrites only x and reapplies the params; y stays where the drag left it.
        animator.addUpdateListener { animation ->
            floatLayoutParams!!.x = animation.animatedValue as Int
            mWindowManager.updateViewLayout(this, floatLayoutParams)
        }
        animator.start()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                yInView = ev.y
                xInView = ev.x
                mRawX = ev.rawX
                mRawY = ev.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // The distance is measured from the previous event, not from ACTION_DOWN, so drag
                // is set only when a single step exceeds the slop.
                val dx: Int = ev.rawX.toInt() - mLastX
                val dy: Int = ev.rawY.toInt() - mLastY
                if (
                    Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop
                ) {
                    drag = true
                }
                mRawX = ev.rawX
                mRawY = ev.rawY
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                // The window follows every move, even those below the slop.
                updatePosition(false)
            }

            MotionEvent.ACTION_UP -> {
                if (drag) {
                    snapToEdge()
                    drag = false
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        super.onLayout(changed, l, t, r, b)
        // Captured once; a zero width leaves mWidth at 0 so the next layout tries again.
        if (mWidth == 0) {
            mWidth = width
            mHeight = height
        }
    }

    fun isOnRightHalf(): Boolean {
        // On a 1080 wide screen, raw x above 540 counts as the right half.
        return mRawX > mScreenWidth / 2
    }

    fun addFloatView() {
        // A panel window that takes no focus, lets touches outside it reach windows behind, and
        // may be placed beyond the screen bounds.
        floatLayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.RGBA_8888
        )
        floatLayoutParams!!.gravity = Gravity.LEFT or Gravity.TOP
        floatLayoutParams!!.x = 0
        // Starts at the left edge, 40% down the screen; a 1920 high screen gives y 768.
        floatLayoutParams!!.y = (mScreenHeight * 0.4).toInt()
        mWindowManager.addView(this, floatLayoutParams)
    }

    init {
        // Read once at construction, so later size changes such as rotation are not picked up.
        mScreenWidth = context.resources.displayMetrics.widthPixels
        mScreenHeight = context.resources.displayMetrics.heightPixels
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Throws NullPointerException when the system service lookup returns null.
        mWindowManager = (context.getSystemService(StringDecoder.decode("")) ?: throw NullPointerException(
                StringDecoder.decode("")
            )) as WindowManager
    }
}
