/*
 * Copies the content of a LocalMedia into the file at targetFilePath. Its smartPath is parsed as a
 * Uri and opened through the ContentResolver. The outcome reaches the FileCallback through
 * runOnMainThread, wrapped in Copy2CacheSuccessCallback or Copy2CacheFailureCallback.
 */
package com.luck.picture.lib

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.expand.runOnMainThread
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import unnamed.FileCallback

class Copy2CacheTask(private val localMedia: LocalMedia, private val context: Context, private val targetFilePath: String, private val callBack: FileCallback<File, Any>) : () -> Any {
    override fun invoke(): Any {
        copyFile()
        return Unit
    }

    fun copyFile() {
        try {
            val uri = Uri.parse(localMedia.smartPath)
            val contentResolver: ContentResolver = context.getContentResolver()
            val inputStream: InputStream? = contentResolver.openInputStream(uri)

            val destFile: File = File(targetFilePath)
            val outputStream: OutputStream = FileOutputStream(destFile)

            // The buffer is copied in 1024-byte chunks until read returns -1.
            val buffer = ByteArray(1024)
            var length: Int
            // If openInputStream returned null, the !! throws here, so the callback gets a failure
            // instead of an empty file.
            while ((inputStream!!.read(buffer).also { length = it }) != -1) {
                outputStream.write(buffer, 0, length)
            }
            inputStream.close()
            outputStream.close()
            // Success is reported only after both streams are closed.
            runOnMainThread(Copy2CacheSuccessCallback(callBack, destFile))
        } catch (e: Exception) {
            e.printStackTrace()
            runOnMainThread(Copy2CacheFailureCallback(callBack))
        }
    }
}
