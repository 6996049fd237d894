/*
 * Logs the error's message and returns an empty string, which submitSampleTask resumes its caller
 * with.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.Logger2
import unnamed.StringDecoder

/**
 * 提交示例任务异常处理
 */
fun AndroidScope.submitSampleTaskError(
    e: Throwable
): String {
    Logger2.logE(StringDecoder.decode(""), StringDecoder.decode("") + e.message)

    return ""
}
