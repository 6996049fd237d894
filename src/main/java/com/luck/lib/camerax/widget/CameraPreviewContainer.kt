/*
 * Hosts a CameraX PreviewView that fills this frame and hands out its surface provider for a
 * Preview use case. The frame keeps the width spec it is given but forces its height to one
 * calculated from the space offered.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import unnamed.SizeUtils2

class CameraPreviewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val previewView = PreviewView(context).apply {
        layoutParams = LayoutParams(-1, -1)
    }

    init {
        addView(previewView)
    }

    fun getSurfaceProvider(): Preview.SurfaceProvider {
        return previewView.surfaceProvider
    }

    // The height is derived from the available width and height
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The computed height is applied as EXACTLY, overriding the parent's height mode, and the
        // match-parent PreviewView then takes the same size.
        val previewHeight = SizeUtils2.calculatePreviewHeight(width, height)
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(previewHeight, MeasureSpec.EXACTLY),
        )
    }


    val viewCache: MutableMap<Int, View> = mutableMapOf()
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Caches hits of findViewById by id until clearViewCache empties the map.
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
