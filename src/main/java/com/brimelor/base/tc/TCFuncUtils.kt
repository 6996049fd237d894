/*
 * Reads a file into memory on a background thread and Base64-encodes it. The text, or a failure,
 * is then delivered to the callback on the main thread.
 */
package com.brimelor.base.tc

import android.util.Base64
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import java.io.File
import java.io.FileInputStream
import unnamed.Media2Base64Callback

object TCFuncUtils {
    fun media2Base64(path: String, callback: Media2Base64Callback) {
        runOnCachedThread {
            try {
                val fileInputStream = FileInputStream(
                    File(path)
                )
                val buffer = ByteArray(fileInputStream.available())
                val read = fileInputStream.read(buffer)
                fileInputStream.close()
                // Encodes only the bytes actually read; the DEFAULT flag wraps the output with
                // line breaks.
                val encode = Base64.encodeToString(buffer, 0, read, Base64.DEFAULT)
                runOnMainThread {
                    callback.onSuccess(encode)
                }
            } catch (e: Exception) {
                runOnMainThread {
                    callback.onFailed()
                }
            }
        }
    }
}
