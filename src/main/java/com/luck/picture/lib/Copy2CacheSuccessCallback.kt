/*
 * Adapts a FileCallback and a destination file to a no-argument function that passes the file to
 * onSuccess.
 */
package com.luck.picture.lib

import java.io.File
import unnamed.FileCallback

class Copy2CacheSuccessCallback(private val callBack: FileCallback<File, Any>, private val destFile: File) : () -> Any {
    override fun invoke(): Any {
        notifySuccess()
        return Unit
    }
    fun notifySuccess() {
        callBack.onSuccess(destFile)
    }
}
