/*
 * Adapts a FileCallback to a no-argument function that reports failure through onError(null).
 */
package com.luck.picture.lib

import java.io.File
import unnamed.FileCallback

class Copy2CacheFailureCallback(private val callBack: FileCallback<File, Any>) : () -> Any {
    override fun invoke(): Any {
        notifyFailure()
        return Unit
    }

    fun notifyFailure() {
        callBack.onError(null)
    }
}
