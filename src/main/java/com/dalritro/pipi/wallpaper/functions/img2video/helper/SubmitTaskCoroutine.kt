/*
 * Submits an image-to-video task: it posts the user image URL and the item's material name as JSON
 * and awaits the response. It then records the returned task id in I2VHelper's shared state and
 * starts polling.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger2
import unnamed.StringDecoder

/**
 * 提交任务协程（含素材名称记录）
 */
private suspend fun CoroutineScope.submitTaskCoroutine(
    listener: I2VHelper.Callback2,
    item: I2VListItem,
    userImgUrl: String,
) {
    val response = Post<I2VSubmitTaskResp>(StringDecoder.decode("")) {
        json(
            StringDecoder.decode("") to userImgUrl,
            StringDecoder.decode("") to item.materialName
        )
    }
    val respData = response.await()
    Logger2.i(StringDecoder.decode(""), StringDecoder.decode("") + respData.taskIdValue + StringDecoder.decode("") + respData.requestIdValue)
    // Reached only after await returns; if the request throws, no state is set and polling never
    // starts.
    I2VHelper.isProcessing = true
    I2VHelper.currentTaskId = respData.taskIdValue
    I2VHelper.callbacks[respData.taskIdValue] = listener
    I2VHelper.queuePositions[respData.taskIdValue] = item.id
    I2VHelper.recordMaterialName(item.id.toString(), item.materialName)
    // Called last, so the callback and queue entry for this task id already exist when polling
    // begins.
    I2VHelper.startPollingFor()
}
