/*
 * Handles quota-query errors by logging the throwable's message as non-fatal, with no rethrow and
 * no callback.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.Logger2
import unnamed.StringDecoder

internal object I2VQueryUserMakeTimesErrorHandler : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, throwable: Throwable) {
        // 仅记录，不做回调
        Logger2.nonFatal(StringDecoder.decode(""), StringDecoder.decode("") + throwable.message)
    }
}
