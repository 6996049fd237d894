/*
 * Draws corner brackets over detected faces on the displayed image and lets a tap pick one face. A
 * DetectResponse passed to setImagePathAndDetectResponse supplies face boxes in image pixels.
 * rectListTem scales these boxes to view coordinates and keeps them in rectList until a new
 * response clears it. A touch-down runs selectFaceAt, which records the chosen index and writes
 * that face into the response's selectFaceInfo, then invalidate makes onDraw paint it with
 * selectedPaint. A separate map caches views found by findViewById.
 */
package com.dalritro.pipi.wallpaper.elements

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.brimelor.base.tc.DetectResponse
import unnamed.DimensUtil
import unnamed.EventTracker2
import unnamed.StringDecoder

/**
 * 展示人脸检测结果，并支持点选人脸区域
 */
class FaceSelectImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {



    /**
     * Filled only by findCachedViewById and emptied only by clearViewCache.
     */
    val viewCache = mutableMapOf<Int, View>()
    private val cornerRadius: Float =  DimensUtil.dpToPx(5,context)
    private val selectedPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.STROKE
        strokeWidth = DimensUtil.dpToPx(6,context)
    }
    private val normalPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.STROKE
        strokeWidth = DimensUtil.dpToPx(6,context)
    }

    /**选中区域对应的下标 */
    private var selectedIndex: Int = -1

    /**人脸区域集合 */
    private val rectList = mutableListOf<RectF>()

    /**人脸区域边角线 Path (复用) */
    private val cornerPath = Path()
    private var detectResponse: DetectResponse? = null
    /**
     * Built on first access while rectList is empty. One factor, image width over measured view
     * width, divides all four coordinates, so heights scale like widths. Example: image width 1080
     * and view width 540 give 2, so a face at X 200, Y 100, size 300 by 400 becomes the rect
     * 100,50 to 250,250.
     */
    private val rectListTem: MutableList<RectF>
        private get() {
            if (rectList.size == 0) {
                detectResponse?.let { response ->
                    val imageWidth = response.ImageWidth
                    val viewWidth = measuredWidth
                    val scaleX = imageWidth / viewWidth.toFloat()
                    // With no face list the empty list is returned, and the build is tried again
                    // on the next access.
                    val faceInfoList = response.FaceInfos ?: return rectList
                    for (faceInfo in faceInfoList) {
                        val faceX = faceInfo.X / scaleX
                        val faceY = faceInfo.Y / scaleX
                        val faceWidth = faceInfo.Width / scaleX
                        val faceHeight = faceInfo.Height / scaleX
                        rectList.add(RectF(faceX, faceY, faceWidth + faceX, faceHeight + faceY))
                    }
                }
            }
            return rectList
        }
    private val selectRect: RectF?
        private get() {
            if (selectedIndex == -1) {
                return null
            }
            val rectListTem = rectListTem
            return if (selectedIndex > rectListTem.size) {
                null
            } else rectListTem[selectedIndex]
        }

    private fun selectFaceAt(x: Float, y: Float) {
        // Clearing first means a tap outside every face leaves nothing selected.
        detectResponse?.selectFaceInfo = null
        selectedIndex = -1
        for ((faceIndex, rect) in rectListTem.withIndex()) {
            // The loop has no break, so where boxes overlap, the last box that contains the point
            // wins.
            if (rect.contains(x, y)) {
                selectedIndex = faceIndex
            }
        }
        detectResponse?.FaceInfos?.let {
            // The index matches FaceInfos because rectList was built from that list in the same
            // order.
            if (selectedIndex != -1 && selectedIndex < it.size)
                detectResponse?.selectFaceInfo = it[selectedIndex]
        }
    }

    /**
     * Draws only the four corners. Each corner is two strokes, each a third of its side long,
     * joined by a quadratic curve of cornerRadius. Example: for a 300 by 90 rect at the origin,
     * the top-left bracket runs from (0,30) up to (0,cornerRadius), curves to (cornerRadius,0) and
     * ends at (100,0).
     */
    private fun drawCorners(canvas: Canvas, rect: RectF, isSelected: Boolean) {
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom

        // The path is shared across calls, so reset drops the previous rect's segments.
        cornerPath.reset()

        cornerPath.apply {
            moveTo(left, top + (bottom - top) / 3f)
            lineTo(left, top + cornerRadius)
            quadTo(left, top, left + cornerRadius, top)  // 圆角路径
            lineTo(left + (right - left) / 3f, top)

            moveTo(right - (right - left) / 3f, top)
            lineTo(right - cornerRadius, top)
            quadTo(right, top, right, top + cornerRadius)  // 圆角路径
            lineTo(right, top + (bottom - top) / 3f)

            moveTo(left, bottom - (bottom - top) / 3f)
            lineTo(left, bottom - cornerRadius)
            quadTo(left, bottom, left + cornerRadius, bottom)  // 圆角路径
            lineTo(left + (right - left) / 3f, bottom)

            moveTo(right - (right - left) / 3f, bottom)
            lineTo(right - cornerRadius, bottom)
            quadTo(right, bottom, right, bottom - cornerRadius)  // 圆角路径
            lineTo(right, bottom - (bottom - top) / 3f)
        }

        if (isSelected) {
            canvas.drawPath(cornerPath, selectedPaint)
        } else {
            canvas.drawPath(cornerPath, normalPaint)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?: return
        val rectListTem = rectListTem
        // The paint follows selectedIndex, so a new selection shows only after onDraw runs again.
        for ((index, rect) in rectListTem.withIndex()) {
            if (index == selectedIndex) {
                drawCorners(canvas, rect, true)
            } else {
                drawCorners(canvas, rect, false)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the press starts a selection; moves and releases go straight to the default
        // handling.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            EventTracker2.track(
                StringDecoder.decode(""),
                EventTracker2.createParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            selectFaceAt(x, y)
            // Schedules onDraw so the brackets are repainted with the new selection.
            invalidate()
        }
        return super.onTouchEvent(event)
    }

    fun setImagePathAndDetectResponse(detectResponse: DetectResponse) {
        this.detectResponse = detectResponse
        // Emptying rectList makes the next rectListTem access rebuild the boxes from the new
        // response; selectedIndex is kept as it was.
        rectList.clear()
    }


    /**
     * 是否已选择到人脸区域
     */
    fun hasSelectedFace(): Boolean {
        // Reads the value that selectFaceAt stores on the response, so this is false before any
        // response is set.
        return detectResponse?.selectFaceInfo != null
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only found views are cached; an id that finds nothing is looked up again on every call.
     */
    fun findCachedViewById(id: Int): View? {
        if (!viewCache.containsKey(id)) {
            val view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
                return view
            } else return null
        } else {
            return viewCache[id]!!
        }
    }

    data class FaceRegion(val rect: RectF, val path: Path, var isSelected: Boolean)
}
