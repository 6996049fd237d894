/*
 * Draws a round capture button as a white outline ring with a gradient-filled disc inside, and
 * turns a single-finger tap into a capture callback. A press shrinks the disc by animating
 * circleOffset up, and a release animates it back down. Each animation frame stores the offset and
 * redraws, so onDraw only reads that shared field. The gradient is built once per size change from
 * the offset current at that moment. Presses are refused while capture is disabled or when they
 * come too soon after an earlier one.
 */
package com.luck.lib.camerax.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.DebouncingUtils
import unnamed.DimenUtils
import unnamed.StringDecoder

class CameraButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {


    interface CaptureListener {
        fun onCapture()
    }

    /**
     * Inset of the filled disc from the button edge, in pixels; onDraw subtracts it from half the
     * width, so a larger value gives a smaller disc. It rests at 5dp and grows to 10dp while
     * pressed.
     */
    private var circleOffset = 0f
    /**
     * Holds only the press animator so the release can cancel it; the release animator is never
     * stored.
     */
    private var animator: ValueAnimator? = null
    private val ringPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = DimenUtils.dp2px(context, 2f)
        style = Paint.Style.STROKE
        color = Color.WHITE
    }

    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = DimenUtils.dp2px(context, 2f)
        style = Paint.Style.FILL
    }
    private var listener: CaptureListener? = null
    private var captureEnabled = true

    init {
        initCircleOffset()
    }

    fun setButtonCaptureEnabled(enabled: Boolean) {
        captureEnabled = enabled
    }

    /**
     * Animates the inset from 5dp to 10dp in 50 ms; for a 200 px wide button at density 2, the
     * disc radius goes from 100 - 10 = 90 px down to 100 - 20 = 80 px.
     */
    private fun startPressAnimation() {
        animator = ValueAnimator.ofFloat(
            DimenUtils.dp2px(context, 5f),
            DimenUtils.dp2px(context, 10f),
        ).apply {
            addUpdateListener {
                onPressUpdate(it)
            }
            duration = 50
        }
        animator?.start()
    }

    private fun onPressUpdate(it: ValueAnimator?) {
        // A frame whose value is not a Float is skipped, leaving the last offset in place.
        val offset = it?.animatedValue as? Float ?: return
        circleOffset = offset
        invalidate()
    }

    private fun initCircleOffset() {
        circleOffset = DimenUtils.dp2px(context, 5f)
    }

    private fun startReleaseAnimation() {
        // Cancelling first stops an unfinished press from writing circleOffset alongside the
        // release, which then starts from wherever the press stopped, so a quick tap returns
        // smoothly from a partial shrink.
        animator?.cancel()
        animator = null
        val normalOffset = DimenUtils.dp2px(context, 5f)
        ValueAnimator.ofFloat(circleOffset, normalOffset).apply {
            addUpdateListener {
                onReleaseUpdate(it)
            }
            duration = 50
            start()
        }
    }

    private fun onReleaseUpdate(it: ValueAnimator?) {
        val offset = it?.animatedValue as? Float ?: return
        circleOffset = offset
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        val centerX = width / 2f
        val centerY = height / 2f
        // The ring keeps 2% of the width as margin, so a 200 px button gives a ring radius of 100
        // - 4 = 96 px, just outside the resting disc.
        val maxRadius = width / 2f - (width * 0.02f)
        val innerRadius = width / 2f - circleOffset
        canvas.drawCircle(centerX, centerY, maxRadius, ringPaint)
        canvas.drawCircle(centerX, centerY, innerRadius, fillPaint)
    }

    // Keeps the button square: the height follows the width spec
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            widthMeasureSpec,
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val cacheRadiusPx = circleOffset
        // The gradient runs diagonally between the top-left and bottom-right corners, each inset
        // by the current offset, and clamps to its end colors beyond them; it is rebuilt only
        // here, so later offset changes resize the disc without moving the gradient.
        val shader = LinearGradient(
            cacheRadiusPx,
            cacheRadiusPx,
            width - circleOffset,
            height - circleOffset,
            Color.parseColor(StringDecoder.decode("")),
            Color.parseColor(StringDecoder.decode("")),
            Shader.TileMode.CLAMP,
        )
        fillPaint.shader = shader
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        if (event.pointerCount > 1) {
            return false
        }
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press is taken only if capture is enabled and DebouncingUtils accepts it for
                // this view within a 500 ms window; returning false on ACTION_DOWN means the view
                // gets no further events of that gesture, so a refused press never reaches the
                // release or capture below.
                val canCapture = DebouncingUtils.isValid(this, 500L) && captureEnabled
                if (canCapture) {
                    startPressAnimation()
                }
                canCapture
            }

            MotionEvent.ACTION_UP -> {
                // An accepted press ends in a capture callback on release wherever the finger
                // lifts.
                startReleaseAnimation()
                listener?.run {
                    listener?.onCapture()
                }
                true
            }

            else -> {
                false
            }
        }
    }

    fun setListener(listener: CaptureListener) {
        this.listener = listener
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Memoizes findViewById by id, storing only hits, so a missing id is searched again on each
     * call and a cached view stays until clearViewCache runs.
     */
    fun findCachedView(id: Int): View? {
        var mCache = viewCache[id]
        if (mCache == null) {
            mCache = findViewById(id)
            if (mCache != null) viewCache[id] = mCache
        }
        return mCache
    }
}
