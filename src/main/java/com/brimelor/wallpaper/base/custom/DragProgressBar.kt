/*
 * A horizontal slider view. onSizeChanged builds a straight track across the view's vertical
 * middle, inset by half a thumb at each end, and PathMeasure turns the fraction progress (0 to 1)
 * into a length along that track. Each onDraw paints the full track, then the covered segment in
 * the progress color, then a ringed thumb at its end, and then reports the percentage to the
 * listener. A touch that starts on the thumb drags it by the finger's horizontal movement, and the
 * view stops its parent from intercepting touches.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import unnamed.StringDecoder
import kotlin.math.min

class DragProgressBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var trackPath: Path = Path()
    private var strokePaint: Paint = Paint()
    private var pathMeasure: PathMeasure = PathMeasure()
    /**
     * True only from an ACTION_DOWN inside thumbRect until the next ACTION_UP; onTouchEvent
     * returns this value.
     */
    private var dragging = false
    /**
     * Finger x from the previous event, so each move adds only the change since that event.
     */
    private var lastX = 0f
    private var thumbPaint: Paint = Paint()
    private var progressPath: Path = Path()
    private lateinit var fontMetrics: Paint.FontMetricsInt
    private lateinit var textPaint: Paint

    /**
     * Null until the first onDraw, so a touch before then never starts a drag.
     */
    private var thumbRect: RectF? = null
    private var progressCallBack: ProgressListener? = null
    /**
     * The setter redraws, and each draw calls the listener, so setting progress in code also
     * notifies.
     */
    var progress = .5f
        set(value) {
            field = value
            invalidate()
        }

    private val thumbSize = ConvertUtils.dp2px(16f).toFloat() // 气泡大小
    private var thumbInnerPaint: Paint = Paint()
    private val strokeWidth = ConvertUtils.dp2px(4f).toFloat() // 进度条宽度

    private val trackColor = Color.parseColor(StringDecoder.decode("")) // 底色
    private val progressColor = Color.parseColor(StringDecoder.decode("")) // 进度色
    private val thumbColor = Color.parseColor(StringDecoder.decode(""))
    private val thumbInnerColor = Color.WHITE
    private val textSize = 30f
    private val textColor = Color.WHITE
    private val labelOffset = 10f
    private val labelGap = 20f
    private val labelPadding = 10f

    private val label: String = StringDecoder.decode("")

    private fun drawTrack(canvas: Canvas) {
        progressPath.reset()
        strokePaint.color = trackColor
        canvas.drawPath(trackPath, strokePaint)
        // Covered length in pixels; for example, a 400 px track at 0.25 gives a 100 px segment
        // from the left end.
        val length = pathMeasure.length * progress
        // progressPath is reset above, so segments from earlier draws don't pile up.
        pathMeasure.getSegment(0f, length, progressPath, true)
        strokePaint.color = progressColor

        canvas.drawPath(progressPath, strokePaint)
    }

    private fun initPaints() {
        val mLayerType = LAYER_TYPE_SOFTWARE
        setLayerType(mLayerType, null)
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.strokeWidth = strokeWidth
        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        thumbPaint.style = Paint.Style.FILL
        thumbPaint.color = thumbColor
        thumbInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        thumbInnerPaint.style = Paint.Style.FILL
        thumbInnerPaint.color = thumbInnerColor


        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.strokeWidth = 1f
        textPaint.style = Paint.Style.FILL
        textPaint.color = textColor
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.CENTER

        fontMetrics = textPaint.getFontMetricsInt();

        trackPath = Path()
        progressPath = Path()
        pathMeasure = PathMeasure()
    }

    /**
     * Runs after the property initializers above it, so the colors and sizes are already set when
     * the paints read them; placed above them, it would read zeros.
     */
    init {
        initPaints()
    }


    private fun drawThumb(canvas: Canvas) {
        val pos = pathMeasure.length * progress
        // The track starts at x = thumbSize/2, so the thumb's center is at pos + thumbSize/2. For
        // example, thumbSize 48 and pos 100 give left 100, right 148 and center 124.
        val left = pos + thumbSize / 2 - thumbSize / 2
        val right = pos + thumbSize / 2 + thumbSize / 2
        val top = height / 2f - thumbSize / 2
        val bottom = height / 2f + thumbSize / 2
        thumbRect = RectF(left, top, right, bottom)
        canvas.drawCircle(thumbRect!!.centerX(), thumbRect!!.centerY(), thumbSize / 2, thumbPaint)
        // The inner disc is 4 dp smaller in radius, which leaves a 4 dp ring of thumbColor.
        canvas.drawCircle(
            thumbRect!!.centerX(), thumbRect!!.centerY(),
            thumbSize / 2 - ConvertUtils.dp2px(4f),
            thumbInnerPaint
        )
    }

    private fun notifyProgress(canvas: Canvas) {
        // Floors to a whole percent, so 0.537 gives 53.
        val curProgress = Math.floor((100 * progress).toDouble()).toInt()
        if (this.progressCallBack != null) {
            this.progressCallBack!!.onProgressChanged(curProgress)
        }
    }

    private fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return if (specMode == MeasureSpec.EXACTLY) {
            specSize
        } else {
            // Outside EXACTLY, the width is the smaller of the spec size and 200 px.
            min(specSize, 200)
        }
    }

    private fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return if (specMode == MeasureSpec.EXACTLY) {
            specSize
        } else {
            // Outside EXACTLY, the height is one thumb diameter, enough for the vertically centred
            // thumb.
            thumbSize.toInt()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Stops ancestors from intercepting this gesture, so a scrolling parent won't take over a
        // horizontal drag.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTrack(canvas)
        drawThumb(canvas)
        notifyProgress(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trackPath.reset()
        // Inset by half a thumb at each end so the thumb stays inside the view; width 400 with
        // thumbSize 48 gives a 352 px track.
        trackPath.moveTo(thumbSize / 2, h / 2f)
        trackPath.lineTo(
            w - thumbSize / 2, h / 2f
        )
        // Lengths are taken from the path given here, so the path is set again after every
        // rebuild.
        pathMeasure.setPath(trackPath, false)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> if (thumbRect != null) {
                if (thumbRect!!.contains(event.x, event.y)) {
                    lastX = event.x
                    dragging = true
                }
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                val delta = event.x - lastX
                // Converts progress to pixels, adds the movement and clamps to the track; length
                // 400, progress 0.5 and delta +30 give 230 px, stored as 0.575.
                var progress = progress * pathMeasure.length + delta
                progress = if (progress < 0) {
                    0f
                } else if (progress > pathMeasure.length) {
                    pathMeasure.length
                } else {
                    progress
                }
                this.progress = progress / pathMeasure.length
                invalidate()
                lastX = event.x
            }
            MotionEvent.ACTION_UP -> {
                dragging = false
            }
        }
        // A down outside the thumb returns false, so this view gets no further events of that
        // gesture.
        return dragging
    }

    fun setProgressCallBack(callBack: ProgressListener) {
        progressCallBack = callBack
    }

    interface ProgressListener {
        fun onProgressChanged(progress: Int)
    }
}
