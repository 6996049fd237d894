/*
 * Decodes, scales, blurs, masks, overlays and saves bitmaps, and also copies files and sets a
 * TextureView transform. createThumbnail chains the helpers: decodeSampledBitmap subsamples large
 * sources, scaleBitmap stretches a copy to a square of the longer side, blurBitmap blurs that
 * square, overlayCentered draws the sharp image over it, and a final scaleBitmap produces
 * 2048x2048. The object keeps no state between calls. Callers recycle the bitmaps they get back;
 * createThumbnail recycles its own intermediates.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.renderscript.RSRuntimeException
import android.text.TextUtils
import android.view.TextureView

import com.blankj.utilcode.util.SPUtils
import jp.wasabeef.glide.transformations.internal.FastBlur
import jp.wasabeef.glide.transformations.internal.RSBlur

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {
    @JvmField
    val EMPTY: String = StringDecoder.decode("")

    @Throws(IOException::class)
    fun copyFile(srcPath: String?, destPath: String?): Boolean {
        if (!fileExists(srcPath!!)) {
            return false
        }
        if (fileExists(destPath!!)) {
            return true
        }
        val `in` = FileInputStream(File(srcPath))
        val buf = ByteArray(1024)
        val out = FileOutputStream(File(destPath))
        // Copies in 1 KB chunks until read returns -1, writing only the len bytes actually read.
        var len = `in`.read(buf)
        while (len != -1) {
            out.write(buf, 0, len)
            len = `in`.read(buf)
        }
        `in`.close()
        out.close()
        return true
    }

    fun createThumbnail(app: Context, pp: String?): Bitmap? {
        // Returns null when the path is empty or cannot be decoded.
        val b = decodeSampledBitmap(pp) ?: return null
        // Square copy sized to the longer side, blurred and used as the background
        val copy =
            scaleBitmap(b, if (b.width > b.height) b.width else b.height, if (b.width > b.height) b.width else b.height)
        // Uses a fixed blur radius of 80, which applies to the square copy only; the original b
        // stays sharp for the overlay.
        val bb = blurBitmap(app, copy, 80)
        if (bb == null) {
            return null
        }
        val overlay = overlayCentered(bb, b)
        if (overlay == null) {
            return null
        }
        // The three intermediates are recycled only after the final scale succeeds, so none of
        // them may be reused after this call.
        val ss = scaleBitmap(overlay, 2048, 2048)
        if (ss != null) {
            if (copy != null) {
                copy.recycle()
            }
            bb.recycle()
            b.recycle()
        }
        return ss
    }

    /**
     * Every access calls SPUtils.getInstance(), so it returns the library's default instance
     * rather than a cached field.
     */
    val spUtils: SPUtils
        get() = SPUtils.getInstance()

    fun fileExists(path: String): Boolean {
        return File(path).exists()
    }

    fun createRoundedBitmap(path: String, corner: Float): Bitmap {
        val options = BitmapFactory.Options()
        options.inScaled = false
        // The file must decode; if decodeFile returns null, the width access below throws.
        val bitmap = BitmapFactory.decodeFile(path, options)
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val src = Rect(0,
            0,
            bitmap.width,
            bitmap.height)
        val rectF = RectF(Rect(0, 0, bitmap.width, bitmap.height))
        paint.isAntiAlias = true
        // Clears the canvas to fully transparent so the area outside the rounded corners stays
        // transparent.
        canvas.drawARGB(0,
            0,
            0,
            0)
        paint.color = -16777216
        canvas.drawRoundRect(rectF, corner, corner, paint)
        // Keep only the bitmap pixels that fall inside the rounded rect
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, src, src, paint)
        return output
    }

    /**
     * Stretches each axis on its own and keeps no aspect ratio. For example, 1000x500 to 2048x2048
     * scales by 2.048 horizontally and 4.096 vertically.
     */
    fun scaleBitmap(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
        val width = origin.width
        val height = origin.height
        val matrix = Matrix()
        val scaleWidth = newWidth * 1f / width
        val scaleHeight = newHeight * 1f / height
        matrix.postScale(scaleWidth, scaleHeight, 0f, 0f)
        // RGB_565 has no alpha channel, so any transparency in origin is lost.
        val newBM = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(newBM)
        canvas.drawBitmap(origin, matrix, Paint())
        return newBM
    }

    fun blurBitmap(context: Context, image: Bitmap?, blurRadius: Int): Bitmap? {
        if (image == null) return null
        var outputBitmap: Bitmap?
        outputBitmap = if (Build.VERSION.SDK_INT >= 18) {
            try {
                RSBlur.blur(context, image, blurRadius)
            } catch (e: RSRuntimeException) {
                FastBlur.blur(image, blurRadius, true)
            }
        } else {
            FastBlur.blur(image, blurRadius, true)
        }
        return outputBitmap
    }

    fun applyCenterCrop(textureView: TextureView, viewW: Float, viewH: Float, videoW: Float, videoH: Float) {
        // Any exception is swallowed, which leaves the view's previous transform in place.
        try {
            // Scale the video to cover the view and center it along the overflowing axis
            val matrix = Matrix()
            val viewRatio = viewW / videoW
            val videoRatio = viewH / videoH
            val scaleX = videoW / viewW
            val scaleY = videoH / viewH
            matrix.postScale(scaleX, scaleY)
            // Example: a 1080x1920 view with 1920x1080 video gives viewRatio 0.5625 and videoRatio
            // 1.78. The video is scaled by 1.78 to about 3413 wide, and dx is about -1166 to
            // center it horizontally.
            if (viewRatio < videoRatio) {
                matrix.preScale(videoRatio, videoRatio)
                val dx = (viewW - videoW * videoRatio) / 2
                matrix.postTranslate(dx, 0f)
            } else {
                matrix.preScale(viewRatio, viewRatio)
                val dy = (viewH - videoH * viewRatio) / 2
                matrix.postTranslate(0f, dy)
            }
            textureView.setTransform(matrix)
            textureView.postInvalidate()
        } catch (ignored: Exception) {
        }
    }

    fun decodeSampledBitmap(pp: String?): Bitmap? {
        if (TextUtils.isEmpty(pp)) return null
        val options = BitmapFactory.Options()
        options.inScaled = false
        val onlyBoundsOptions = BitmapFactory.Options()
        onlyBoundsOptions.inJustDecodeBounds = true
        // The bounds-only pass reads outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        BitmapFactory.decodeFile(pp, onlyBoundsOptions)
        val originalWidth = onlyBoundsOptions.outWidth
        val originalHeight = onlyBoundsOptions.outHeight
        // Images up to 2048 on both sides decode at full size. Otherwise the integer ratio
        // maximum/2048 is used, with a minimum of 2. For example, 5000 gives 2 and 9000 gives 4.
        if (originalHeight > 2048 || originalWidth > 2048) {
            val maximum = if (originalHeight > originalWidth) originalHeight else originalWidth
            val ratio = maximum / 2048
            if (ratio > 2) {
                options.inSampleSize = ratio
            } else {
                options.inSampleSize = 2
            }
        }
        return BitmapFactory.decodeFile(pp, options)
    }

    @Throws(IOException::class)
    fun saveJpeg(bitmap: Bitmap, path: String, name: String): Boolean {
        val folder = File(path)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val file = File(path, name)
        if (file.exists()) {
            return true
        }
        val stream = FileOutputStream(file)
        val result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.flush()
        stream.close()
        return result
    }

    /**
     * As called from createThumbnail, base is a square whose side is the longer side of overlay.
     * For a 1000x1500 overlay on 1500x1500, left is 250 and top is 0. For 1500x1000, left is 0 and
     * top is 250.
     */
    fun overlayCentered(base: Bitmap?, overlay: Bitmap?): Bitmap? {
        if (base == null || overlay == null) return null
        val combined = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(combined)
        canvas.drawBitmap(base, 0f, 0f, null)
        val left: Float
        val top: Float
        if (base.height > overlay.width) {
            left = ((base.width) - (overlay.width)) / 2f
            top = 0f
        } else {
            left = 0f
            top = ((base.height) - (overlay.height)) / 2f
        }
        canvas.drawBitmap(overlay, left, top, null)
        canvas.save()
        canvas.restore()
        return combined
    }
}
