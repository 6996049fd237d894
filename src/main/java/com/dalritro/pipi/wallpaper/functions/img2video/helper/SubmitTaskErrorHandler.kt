/*
 * Reports an error thrown while submitting a task: the exception message is logged, then passed to
 * the listener's onFailed, each time after a decoded prefix.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.Logger2
import unnamed.StringDecoder

/**
 * 错误处理器（提交任务时）
 */
private class SubmitTaskErrorHandler(
    private val listener: I2VHelper.Callback2
) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        Logger2.e(StringDecoder.decode(""), StringDecoder.decode("") + error.message)
        listener.onFailed(StringDecoder.decode(""), StringDecoder.decode("") + error.message)
    }
}
