/*
 * Shows an image with rounded corners and draws text over it, inside a rectangle given in the
 * image's own pixel coordinates. loadImage fetches the picture with Glide and records its
 * intrinsic size. After the next layout pass, that size and the view size give a scale factor that
 * is passed to OverlayView. OverlayView maps the rectangle into view coordinates, fits a font size
 * to it and draws the text. Stroke and shadow settings live in outer fields that OverlayView reads
 * at draw time, so changing them only needs a redraw.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.min
import unnamed.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class LastNameAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * OverlayView is added after imageView, so it is drawn on top of the picture.
     */
    private val imageView: ImageView
    private val overlay: OverlayView
    private var scale = 1f
    private var strokeWidth = 2f
    private var strokeColor = Color.BLACK
    private var shadowRadius = 3f
    private var shadowDx = 1f
    private var shadowDy = 1f
    private var shadowColor = Color.BLACK


    init {
        // 背景图
        imageView = ImageView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The outline is rebuilt from the view's current size, so the 24dp rounded
                    // corners follow any size change. clipToOutline then cuts the picture to that
                    // shape.
                    outline.setRoundRect(0, 0, view.width, view.height, DisplayUtils.dpToPx(24, view.context))
                }
            }
            clipToOutline = true
        }
        addView(imageView)

        overlay = OverlayView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        addView(overlay)
    }

    fun loadImage(path: String) {
        Glide.with(context).load(path).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                imageView.setImageDrawable(resource)
                // imageSize must be stored before scaleToFit runs, because the layout listener
                // reads it later.
                imageSize = Pair(resource.intrinsicWidth, resource.intrinsicHeight)
                scaleToFit()
            }
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    private var imageSize: Pair<Int, Int>? = null

    private val scaledBounds = RectF()

    private fun scaleToFit() {
        // The listener waits for a layout pass so width and height reflect the new drawable. It
        // removes itself, so each load computes the scale once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The smaller ratio is used. For example, a 1080x1920 view showing a 2160x3000
                // image gives min(0.5, 0.64) = 0.5.
                imageSize?.let { (imgWidth, imgHeight) ->
                    scale = min(width / imgWidth.toFloat(), height / imgHeight.toFloat())
                    overlay.setScale(scale)
                }
            }
        })
    }

    fun setCustomFont(fontPath: String)
    {
          overlay.setCustomFont2(fontPath)
    }

    fun setFontColor(color:Int)
    {
        overlay.setFontColor2(color)
    }

    fun setText(text: String) = overlay.setText2(text)

    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        overlay.setShadow(radius, dx, dy, color)
    }


    /**
     * These values sit on the outer class and drawFittedText reads them. Only the overlay needs
     * redrawing.
     */
    fun setStroke(width: Float, color: Int) {
        strokeWidth = width
        strokeColor = color
        overlay.invalidate()
    }

    fun setRect(left: Int, top: Int, width: Int, height: Int) {
        overlay.setRect(left.toFloat(), top.toFloat(), width.toFloat(), height.toFloat())
    }

    // -- 内部视图用于绘制文字 --
    inner class OverlayView(context: Context) : View(context) {
        /**
         * Both the stroke pass and the fill pass use this paint, and its size, style and color are
         * reset on every draw.
         */
        private val textPaint = Paint().apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }
        private val strokePaint = Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }

        /**
         * This writes the outer class's shadow fields rather than anything on the paint. The
         * shadow is applied when the next draw happens.
         */
        fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
            shadowRadius = radius
            shadowDx = dx
            shadowDy = dy
            shadowColor = color
            invalidate()
        }

        private var text: String = ""
        /**
         * This hides the outer scale and is updated only through setScale.
         */
        private var scale: Float = 1f
        private var baseRect: RectF? = null
        private var fontColor = Color.WHITE

        fun setFontColor2(color: Int)
        {
            this.fontColor = color
            invalidate()
        }
        /**
         * If the file can't be loaded as a typeface, the default font is used and the view still
         * redraws.
         */
        fun setCustomFont2(path: String) {

            try {
                val typeface = Typeface.createFromFile(path)
                textPaint.typeface = typeface
            } catch (e: Exception) {
                e.printStackTrace()
                // 加载失败时回退到默认字体
                textPaint.typeface = Typeface.DEFAULT
            }
            invalidate()
        }


        fun setText2(str: String) {
            text = str
            invalidate()
        }

        fun setRect(left: Float, top: Float, width: Float, height: Float) {
            // The width and height are turned into right and bottom edges. The rectangle stays in
            // image pixels until onDraw scales it.
            baseRect = RectF(left, top, left + width, top + height)
            invalidate()
        }

        fun setScale(s: Float) {
            scale = s
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Nothing is drawn until setRect has been called. With scale 0.5, a rect of (100, 200,
            // 500, 300) becomes (50, 100, 250, 150).
            baseRect?.let { baseRect ->
                scaledBounds.set(
                    baseRect.left * scale,
                    baseRect.top * scale,
                    baseRect.right * scale,
                    baseRect.bottom * scale
                )
                if (text.isNotEmpty()) {
                    drawFittedText(canvas, scaledBounds)
                }
            }
        }


        /**
         * The font size grows in 1px steps from 1 until the text width or height reaches 90% of
         * the rect. It then steps back one. If size 40 first reaches 90%, size 39 is drawn. If the
         * rect is 1px or smaller in either direction, the loop never runs and the size ends up 0.
         */
        private fun drawFittedText(canvas: Canvas, rect: RectF) {
            // 先测试一个较小的字体，确保不溢出
            var testSize = 1f
            textPaint.textSize = testSize

            var textWidth = textPaint.measureText(text)
            var textHeight = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top

            // 逐步增大字体直到文本接近溢出
            while (textWidth < rect.width() * 0.9 && textHeight < rect.height() * 0.9) {
                testSize += 1f
                textPaint.textSize = testSize
                textWidth = textPaint.measureText(text)
                textHeight = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
            }

            // 回退一步，得到最接近区域的最大字体
            textPaint.textSize = testSize - 1f

            val x = rect.centerX()
            // ascent is negative, so subtracting the mean of descent and ascent moves the baseline
            // down. This centres the glyphs vertically on the rect.
            val y = rect.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2)

            // 绘制阴影 + 外描边 + 文本主体
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            // The stroke is drawn first and the fill is painted over it, leaving only the outer
            // half of the stroke visible. The shadow layer stays set for both passes.
            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth = strokeWidth
            textPaint.color = strokeColor
            canvas.drawText(text, x, y, textPaint)

            textPaint.style = Paint.Style.FILL
            textPaint.color = fontColor
            canvas.drawText(text, x, y, textPaint)
        }
    }

}
