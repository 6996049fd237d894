/*
 * Submits a sample task for an image-to-video item and suspends until it has a result string. A
 * network scope runs the POST on the IO dispatcher and resumes the caller with the response's
 * graphVideoUrlCopy. If the scope catches an error, the caller gets the string from
 * submitSampleTaskError instead.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.internal.NetDeferred
import com.drake.net.utils.scopeNet
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.Logger2
import unnamed.StringDecoder

/**
 * 提交示例任务
 */
suspend fun submitSampleTask(
    combinedId: String,
    item: I2VListItem
): String = suspendCoroutine { cont ->
    scopeNet {
        val url = StringDecoder.decode("")

        // The POST runs on Dispatchers.IO because submitSampleTaskPost makes a blocking execute()
        // call, and await() suspends until it returns or rethrows.
        val result = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
            submitSampleTaskPost<I2VSampleTaskResp>(url, null, submitSampleTaskResult(combinedId, item))
        }).await()

        Logger2.logD(StringDecoder.decode(""), StringDecoder.decode("") + result.graphVideoUrlCopy)

        cont.resume(result.graphVideoUrlCopy)
    }.catch {
        // 出错时返回空字符串
        cont.resume(submitSampleTaskError(it))
    }
}
