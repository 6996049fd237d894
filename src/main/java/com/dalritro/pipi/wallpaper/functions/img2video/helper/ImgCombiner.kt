/*
 * Puts two images side by side at a shared height and writes the result as a JPEG in the app
 * cache.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import java.io.File

/**
 * 把两张图左右拼成一张（同高），存到缓存目录
 */
object ImgCombiner {
    fun combine(context: Context, firstPath: String, secondPath: String): File {
        val first = BitmapFactory.decodeFile(firstPath)
        val second = BitmapFactory.decodeFile(secondPath)
        // Both images are scaled to the taller height while keeping their aspect ratios. For
        // example, 400x300 and 600x600 give a height of 600, widths of 800 and 600, and a 1400x600
        // output.
        val height = maxOf(first.height, second.height)
        val firstWidth = first.width * height / first.height
        val secondWidth = second.width * height / second.height
        val out = Bitmap.createBitmap(firstWidth + secondWidth, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvas.drawBitmap(first, null, Rect(0, 0, firstWidth, height), null)
        canvas.drawBitmap(second, null, Rect(firstWidth, 0, firstWidth + secondWidth, height), null)
        // The millisecond timestamp gives each call its own file name; nothing here deletes older
        // files.
        val file = File(context.cacheDir, "i2v_combine_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { out.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }
}
