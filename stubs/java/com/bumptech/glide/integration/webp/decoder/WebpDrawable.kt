// Stand-in for GlideWebpDecoder's animated WebP drawable (com.github.zjupure:webpdecoder is not served).
// It draws one frame; no WebP decoder is registered, so Glide itself never produces one.
package com.bumptech.glide.integration.webp.decoder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class WebpDrawable(val firstFrame: Bitmap) : Drawable() {
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(firstFrame, null, bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = firstFrame.width

    override fun getIntrinsicHeight(): Int = firstFrame.height
}
