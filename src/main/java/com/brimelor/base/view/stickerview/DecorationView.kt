/*
 * Draws a dashed frame around a decorated element, plus up to five corner and edge bitmaps. Some
 * of these bitmaps are shown only depending on the user's verification state and key. The bitmaps,
 * paints and shared path live in the companion object, so initResources must run before any
 * instance is constructed, or the init block throws. initResources also stores the body size and
 * bottom offset in DecorationElement, and onDraw reads them back to place the bottom-centre
 * bitmap. A view draws nothing until setElement gives it a non-null element with the show flag
 * set.
 */
package com.brimelor.base.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import unnamed.AppHelper2
import unnamed.DecorationConfig
import unnamed.DecorationElement
import unnamed.KeyProvider
import unnamed.StringDecoder
import unnamed.UserSession

open class DecorationView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    
    
    private var element: DecorationElement? = null
    private var showBorder = true

    /**
     * Fails fast because onDraw depends on the shared bitmaps and paints that only initResources
     * sets up.
     */
    init {
        // 必须先调用 initResources 初始化资源
        if (!initialized) {
            throw RuntimeException(StringDecoder.decode(""))
        }
    }

    companion object {
        private var mainBitmap: Bitmap? = null
        private var topRightBitmap: Bitmap? = null
        private var midRightBitmap: Bitmap? = null
        private var bottomMidBitmap: Bitmap? = null
        private var bottomRightBitmap: Bitmap? = null
        private val borderPaint = Paint()
        private val dashedPaint = Paint()
        private val borderPath = Path()
        private const val STROKE_WIDTH = 8

        /**
         * After the first successful call, later calls to initResources return early, so the
         * bitmaps and colors from the first config stay in effect.
         */
        private var initialized = false

        /**
         * 初始化资源，必须在创建DecorationView实例前调用
         * @param resources 资源对象
         * @param context 上下文
         * @param cn 装饰配置，提供资源ID和颜色
         */
        fun initResources(resources: Resources?, context: Context?, cn: DecorationConfig) {
            // Null resources or context leave initialized false, so constructing a view afterwards
            // still throws.
            if (resources == null || context == null || initialized) return
            
            // 使用配置的资源ID
            mainBitmap = BitmapFactory.decodeResource(resources, cn.getMainResId())
            topRightBitmap = BitmapFactory.decodeResource(resources, cn.getTopRightResId())
            midRightBitmap = BitmapFactory.decodeResource(resources, cn.getMidRightResId())
            bottomMidBitmap = BitmapFactory.decodeResource(resources, cn.getBottomMidResId())
            bottomRightBitmap = BitmapFactory.decodeResource(resources, cn.getBottomRightResId())

            // 使用配置的颜色
            dashedPaint.apply {
                color = cn.getColor()
                style = Paint.Style.STROKE
                isAntiAlias = true
                strokeWidth = STROKE_WIDTH.toFloat()
            }

            borderPaint.apply {
                color = Color.parseColor(StringDecoder.decode(""))
                style = Paint.Style.STROKE
                isAntiAlias = true
                strokeWidth = STROKE_WIDTH.toFloat()
            }


            // The dash pattern is 15 px drawn and 15 px gap, starting at phase 0; only the frame
            // paint is dashed.
            dashedPaint.pathEffect = DashPathEffect(floatArrayOf(15f, 15f), 0f)
            initialized = true


            // The body width falls back to 50 dp when the main bitmap failed to decode; the height
            // of 120 dp and the bottom offset of 36 dp are fixed.
            DecorationElement.setBodyWidth(mainBitmap?.width ?: AppHelper2.dpToPx(context, 50f))
            DecorationElement.setBodyHeight(AppHelper2.dpToPx(context, 120f))
            DecorationElement.setBottomOffset(AppHelper2.dpToPx(context, 36f))
        }
    }

    // 未验证时总是绘制；已验证时密钥不为两个特定值之一才绘制
    private fun canDrawBottomRight(): Boolean {

        if (!UserSession.isVerified()) {
            return true
        }
        val keys = KeyProvider.getKey()
        return !(keys == StringDecoder.decode("") || keys == StringDecoder.decode(""))
    }

    private fun canDrawMidRight(): Boolean {

        // Unlike canDrawBottomRight, unverified users never get this image; verified users get it
        // unless the key matches the decoded constant.
        return UserSession.isVerified() && KeyProvider.getKey() != StringDecoder.decode("")
    }

    private fun canDrawMain(): Boolean {
        return UserSession.isVerified() && KeyProvider.getKey() != StringDecoder.decode("")
    }
    
    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Both guards return before canvas.save, so no save is left without its restore.
        element ?: return
        if (!showBorder) return
        canvas.save()
        
        // 绘制虚线边框
        val left = mainBitmap?.width ?: AppHelper2.dpToPx(context, 50f)
        val top = mainBitmap?.height ?: AppHelper2.dpToPx(context, 50f)
        val right = width - left
        val bottom = height - top

        // 绘制四条边框
        val leftF = left.toFloat()
        val topF = top.toFloat()
        val rightF = right.toFloat()
        val bottomF = bottom.toFloat()
        
        // The path is reset before each side so every drawPath strokes one segment only; together
        // the four sides close the rectangle.
        borderPath.reset()
        borderPath.moveTo(leftF, topF)
        borderPath.lineTo(rightF, topF)
        canvas.drawPath(borderPath, dashedPaint)
        
        borderPath.reset()
        borderPath.moveTo(rightF, topF)
        borderPath.lineTo(rightF, bottomF)
        canvas.drawPath(borderPath, dashedPaint)
        
        borderPath.reset()
        borderPath.moveTo(rightF, bottomF)
        borderPath.lineTo(leftF, bottomF)
        canvas.drawPath(borderPath, dashedPaint)
        
        borderPath.reset()
        borderPath.moveTo(leftF, bottomF)
        borderPath.lineTo(leftF, topF)
        canvas.drawPath(borderPath, dashedPaint)
        
        // 设置抗锯齿
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        
        
        // 绘制左上角主图
        if(canDrawMain()) {
            mainBitmap?.let {
                // The image is centred on the frame's top-left corner. With a 40x40 bitmap it
                // covers (20,20)-(60,60), and the frame corner sits at (40,40).
                val x = left / 2
                val y = top / 2
                canvas.drawBitmap(it, Rect(0, 0, left, top),
                    Rect(x, y, left + x, top + y), dashedPaint )
            }
        }

        
        // 绘制右下角
        topRightBitmap?.let {
            // Drawn whatever the verification state, half its own size in from the bottom-right
            // corner of the view. A 30x30 bitmap in a 300x200 view lands at (255,155)-(285,185).
            canvas.drawBitmap( it, Rect(0, 0, it.width, it.height),
                Rect(width - it.width - it.width/2, height - it.height - it.height/2, width - it.width/2, height - it.height/2), dashedPaint)
        }
        

        // 绘制右上角（元素数量大于1时）
        if(canDrawMidRight() && (element?.getElementCount() ?: 0) > 1) {
            midRightBitmap?.let {
                // Placed at the top-right, half its width in from the right edge and half its
                // height down.
                canvas.drawBitmap( it, Rect(0, 0, it.width, it.height),
                    Rect(width - it.width - it.width/2, it.height/2, width - it.width/2, top/2 + it.height), dashedPaint)
            }
        }

        // 绘制左下角
        bottomMidBitmap?.let {
            // Uses the same horizontal offset as the main bitmap, so it sits under the top-left
            // image at the bottom-left.
            val x = left / 2
            canvas.drawBitmap( it, Rect(0, 0, left, top),
                Rect(x, height - it.height - it.height/2,  left + x, height - it.height/2), dashedPaint)
        }

        // 绘制底部居中
        if(canDrawBottomRight()) {
            bottomRightBitmap?.let {
                // Centred horizontally on the body width; the bottom edge sits 1.5 body heights
                // above the view bottom, and the top is one bottom offset higher. With a body
                // height of 240, an offset of 72 and a view height of 1000, the bottom is 640 and
                // the top is 568, so the image is scaled to body width by bottom offset.
                val x = width / 2 - DecorationElement.getBodyWidth() / 2
                val y = (height - DecorationElement.getBodyHeight() * 1.5).toInt() -DecorationElement.getBottomOffset()
                canvas.drawBitmap( it, Rect(0, 0, it.width, it.height),
                    Rect(x, y, width / 2 + DecorationElement.getBodyWidth() / 2, (height - DecorationElement.getBodyHeight() * 1.5).toInt()), dashedPaint)
            }
        }

        canvas.restore()
    }
    
    /**
     * 设置要装饰的元素
     * @param element 装饰元素，为null时不绘制
     * @param show 显示标记
     */
    fun setElement(element: DecorationElement?, show: Boolean) {
        // Takes effect on the next onDraw; this method does not call invalidate itself.
        this.element = element
        this.showBorder = show
    }
    
    /**
     * On a plain View, findViewById matches only this view's own id, so the cache can hold at most
     * this view.
     */
    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedViewById(id: Int): View? {
        // A lookup that finds nothing returns null and leaves no entry.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

}
