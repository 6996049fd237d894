/*
 * Reads only the header of an image file to get its pixel width, on the IO dispatcher, and reports
 * any failure as -1 instead of throwing.
 */
package com.luck.picture.lib

import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.StringDecoder
import java.io.File
import java.io.FileInputStream

/**
 * 获取照片宽度
 * @param fileName 文件名
 * @return Int
 */
suspend fun getImageWidth(fileName: String): Int {
    return withContext(Dispatchers.IO) {
        var inputStream: FileInputStream? = null
        try {
            val file = File(fileName)
            if (!file.exists()) {
                throw IllegalArgumentException(StringDecoder.decode("") + fileName)
            }

            inputStream = FileInputStream(file)
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true // 只获取宽高，不加载位图
            }
            // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills the size
            // fields, and an unreadable image leaves outWidth at -1.
            BitmapFactory.decodeStream(inputStream, null, options)

            options.outWidth
        } catch (e: Exception) {
            e.printStackTrace()
            -1 // 返回 -1 表示失败
        } finally {
            // The stream is still null when the file is missing, so the null check avoids a second
            // exception here.
            inputStream?.close()
        }
    }
}
