/*
 * Collects I2VHelper.pollingFlow and turns each polled task state into a log entry and, for
 * finished or failed tasks, a notification. A Success with videos goes to dispatchSuccess, a
 * Success with an empty videoResult or a Failure goes to notifyFailureFor, and Processing is only
 * logged.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import unnamed.Logger2
import unnamed.StringDecoder
import unnamed.TaskState

internal suspend fun startPollingTaskStatus() {
    // collect suspends until the flow completes, so the calling coroutine is occupied for the
    // whole polling run.
    I2VHelper.pollingFlow.collect { state: TaskState<I2VTaskResult> ->
        when (state) {
            is TaskState.Success -> {
                val id = state.data.id
                Logger2.info(StringDecoder.decode(""), StringDecoder.decode("") + id + StringDecoder.decode(""))
                //有些任务是完成了，但是没有任何视频结果，也是有的
                if (state.data.videoResult.isEmpty()){
                    I2VHelper.notifyFailureFor(id, StringDecoder.decode("")) //轮询服务内部，先发送失败通知
                }else{
                    I2VHelper.dispatchSuccess(id, state.data)
                }
            }
            is TaskState.Processing -> {
                val id = state.data.id
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + id + StringDecoder.decode(""))
            }
            is TaskState.Failure -> {
                Logger2.nonFatal(StringDecoder.decode(""), StringDecoder.decode("") + state.taskId + StringDecoder.decode("") + state.message)
                // A null taskId is replaced by a blank id so the failure is still reported.
                I2VHelper.notifyFailureFor(state.taskId ?:"", state.message) //轮询服务内部，先发送失败通知
            }
        }
    }
}
