/*
 * Holds one image element on the matting canvas, with centre, scale and rotation, and maps points
 * between canvas and element space. Until place runs, the element sits at the origin with scale 1.
 * Every scale write clamps through minScale, which is derived from the current bitmap.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import kotlin.math.max
import kotlin.math.min

/**
 * 贴图画布（ImageMattingView）上的一个图片元素：图片、中心点、缩放和旋转。
 * minWidthDp / minHeightDp 为缩放时的最小尺寸；isDecoration 为 true 时是普通贴纸（只能删除），
 * 否则是抠图元素（还可以替换图片、编辑）
 */
open class MattingElement(
    context: Context,
    bitmap: Bitmap?,
    minWidthDp: Float,
    minHeightDp: Float,
    val isDecoration: Boolean
) {
    private val density = context.resources.displayMetrics.density

    var bitmap: Bitmap? = bitmap
        private set

    /**
     * Converted from dp to pixels once, using the density read at construction.
     */
    val minWidth = minWidthDp * density
    val minHeight = minHeightDp * density

    var centerX = 0f
    var centerY = 0f
    var scale = 1f
        private set
    var rotation = 0f

    /** 已经在画布上放好初始位置 */
    var isPlaced = false
        private set

    var isSelected = false

    private val matrix = Matrix()

    fun width(): Float = (bitmap?.width ?: 0) * scale

    fun height(): Float = (bitmap?.height ?: 0) * scale

    /** 初始位置：画布中央，适配到画布的 60% 以内，但不小于最小尺寸 */
    fun place(viewWidth: Int, viewHeight: Int) {
        val bmp = bitmap ?: return
        centerX = viewWidth / 2f
        centerY = viewHeight / 2f
        // Example: a 1000x500 bitmap in a 1080x1920 view gives min(648/1000, 1152/500) = 0.648, so
        // it shows 648 px wide.
        val fit = min(viewWidth * 0.6f / bmp.width, viewHeight * 0.6f / bmp.height)
        scale = max(fit, minScale())
        isPlaced = true
    }

    /** 换一张图片，显示宽度不变 */
    fun setImage(newBitmap: Bitmap) {
        val oldWidth = width()
        bitmap = newBitmap
        // Keeps the shown width: 300 px shown with a new 600 px wide bitmap gives scale 0.5; with
        // no shown width the old scale stays.
        if (oldWidth > 0 && newBitmap.width > 0) scale = max(oldWidth / newBitmap.width, minScale())
    }

    fun setScale(value: Float) {
        scale = max(value, minScale())
    }

    private fun minScale(): Float {
        val bmp = bitmap ?: return 0f
        if (bmp.width == 0 || bmp.height == 0) return 0f
        // The smaller ratio wins. A 100x100 px minimum on a 400x200 bitmap gives min(0.25, 0.5) =
        // 0.25, i.e. 100x50, so only one side reaches its minimum.
        return min(minWidth / bmp.width, minHeight / bmp.height)
    }

    fun draw(canvas: Canvas, paint: Paint) {
        val bmp = bitmap ?: return
        matrix.reset()
        matrix.postTranslate(-bmp.width / 2f, -bmp.height / 2f)
        matrix.postScale(scale, scale)
        matrix.postRotate(rotation)
        matrix.postTranslate(centerX, centerY)
        canvas.drawBitmap(bmp, matrix, paint)
    }

    /** 把画布上的点转到元素自身（未旋转、以中心为原点）的坐标 */
    fun toLocal(x: Float, y: Float): PointF {
        val m = Matrix()
        m.postTranslate(-centerX, -centerY)
        // Undoes only the move and rotation, not scale, so contains compares against the scaled
        // width() and height().
        m.postRotate(-rotation)
        val pts = floatArrayOf(x, y)
        m.mapPoints(pts)
        return PointF(pts[0], pts[1])
    }

    /** 元素自身坐标的点在画布上的位置 */
    fun toCanvas(localX: Float, localY: Float): PointF {
        val m = Matrix()
        m.postRotate(rotation)
        m.postTranslate(centerX, centerY)
        val pts = floatArrayOf(localX, localY)
        m.mapPoints(pts)
        return PointF(pts[0], pts[1])
    }

    fun contains(x: Float, y: Float): Boolean {
        val p = toLocal(x, y)
        return p.x >= -width() / 2 && p.x <= width() / 2 && p.y >= -height() / 2 && p.y <= height() / 2
    }
}
