/*
 * Draws the launch screen's rounded progress bar and animates it from empty to 95 percent. Two
 * rects hold the geometry: backgroundRect takes the fill and the outline, and progressRect takes
 * the progress colour. Both are inset by the stroke width. onMeasure stores the sizes,
 * onSizeChanged lays out the rects from them, and startProgress drives setCurProgress, which moves
 * only progressRect.right and redraws.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R

class LaunchProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var strokeWidth = ConvertUtils.dp2px(1f).toFloat()  //描边宽度
    private var bgPaint: Paint = Paint()        //背景色
    private var strokePaint: Paint = Paint()    //描边
    private var progressPaint: Paint = Paint()  // 进度条填充色
    private val backgroundRect: RectF = RectF() //背景矩形
    private val progressRect: RectF = RectF()   //进度矩形

    private var width = ConvertUtils.dp2px(218f)
    private var height = ConvertUtils.dp2px(10f)
    /**
     * Computed once from the default 10dp height, so a later measured height does not change it;
     * with the 1dp stroke this gives 8dp.
     */
    private val cornerRadius = height - 2 * strokeWidth      //圆角

    init {
        bgPaint.color = ColorUtils.getColor(R.color.bg_launch_progressbar)
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = ColorUtils.getColor(R.color.stroke_launch_progressbar)
        strokePaint.style = Paint.Style.STROKE
        progressPaint.color = ColorUtils.getColor(R.color.progress_launch_progressbar)
    }

    /**
     * 设置进度条进度
     */
    private fun setCurProgress(progress: Float) {
        // The right edge is a share of the inner width, e.g. width 200px, stroke 2px and progress
        // 50 give (200 - 4) * 0.5 = 98px, while the left edge stays at strokeWidth.
        progressRect.right = (width - 2 * strokeWidth) * (progress / 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas != null) {
            //画背景
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, bgPaint)
            //画描边
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, strokePaint)
            //画进度
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Takes the spec sizes whatever the mode, so the 218dp by 10dp defaults only hold until
        // the first measure.
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reads the width and height fields set in onMeasure, not w and h; progressRect starts as
        // the full inner area, so the bar looks full until the first update.
        backgroundRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
        progressRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
    }

    /**
     * 开始进度加载进度条动画
     */
    fun startProgress(listener: OnCompleteListener? = null) {
        // Each call builds and starts a new 1.5 second animator, and nothing keeps or cancels
        // earlier ones.
        ValueAnimator.ofFloat(0f, 95f).apply {
            addUpdateListener {
                val value = it?.animatedValue as Float
                setCurProgress(value)
                // The final frame evaluates to the end value 95f, so the listener fires when the
                // animation finishes.
                if (value == 95f) {
                    listener?.onComplete()
                }
            }
            duration = 1500
            start()
        }
    }

    interface OnCompleteListener {
        fun onComplete()
    }
}
