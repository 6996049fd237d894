/*
 * Draws a rounded horizontal progress bar: a coloured track with a white fill growing from the
 * left. onMeasure takes the width and height straight from the specs, and onDraw builds both
 * shapes from half-circles and a rectangle of that height. setCurProgress turns a 0–100 value into
 * the fill length and redraws. startAnimation drives setCurProgress from 0 to 100 over the given
 * duration with ease-in-out timing.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.blankj.utilcode.util.ConvertUtils
import unnamed.StringDecoder

class MakingProgressBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    /**
     * These dp defaults apply only until onMeasure replaces them with the spec sizes.
     */
    private var viewWidth = ConvertUtils.dp2px(251f)
    private var barHeight = ConvertUtils.dp2px(8f)

    private var trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor(StringDecoder.decode(""))
    }
    private var progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    /**
     * Distance in pixels between the centres of the fill's two end circles, from 0 up to viewWidth
     * - barHeight.
     */
    private var progressWidth = 0f


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //底板
        canvas?.drawArc(0f, 0f, barHeight.toFloat(), barHeight.toFloat(), 270f, -180f, true, trackPaint)
        // The middle of the track spans from one cap's centre to the other's. The arc above starts
        // at the top (270°) and sweeps -180° through the left side; the arc below sweeps +180°
        // through the right side.
        canvas?.drawRect(barHeight / 2f, 0f, viewWidth - (barHeight / 2).toFloat(), barHeight.toFloat(), trackPaint)
        canvas?.drawArc(
            viewWidth - barHeight * 1f,
            0f,
            viewWidth.toFloat(),
            barHeight.toFloat(),
            270f,
            180f,
            true,
            trackPaint
        )
        //进度
        canvas?.drawCircle(barHeight / 2f, barHeight / 2f, barHeight / 2f, progressPaint)
        // Together with the left circle above and the end circle below, this forms a capsule of
        // length progressWidth + barHeight. At progress 0 both circles overlap into one dot.
        canvas?.drawRect(barHeight / 2f, 0f, barHeight / 2f + progressWidth, barHeight.toFloat(), progressPaint)
        canvas?.drawCircle(barHeight / 2f + progressWidth, barHeight / 2f, barHeight / 2f, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec sizes are used whatever the spec mode, so wrap_content gets the largest size
        // the parent allows.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        barHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, barHeight)
    }

    fun setCurProgress(progress: Float) {
        // Example: width 251 and height 8 give a range of 243. Progress 50 gives 121.5, so the
        // fill ends at 4 + 121.5 + 4 = 129.5 px. At 100 it reaches the right edge.
        progressWidth = (viewWidth - barHeight) * (progress / 100f)
        invalidate()
    }

    fun startAnimation(duration: Long) {
        ValueAnimator.ofFloat(0f, 100f)
            .apply {
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    // The cast holds because ofFloat produces Float values.
                    setCurProgress(it.animatedValue as Float)
                }
                setDuration(duration)
                start()
            }
    }
}
