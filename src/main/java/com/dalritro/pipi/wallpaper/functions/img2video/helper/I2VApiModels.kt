/*
 * Serializable request and response shapes for the image-to-video API: remaining make times, the
 * make request and its process id, the queued work items, one task's status and result, and a
 * material name. Defaults let absent response fields decode to empty values.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.serialization.Serializable

/**
 * 用户可用的制作次数
 */
@Serializable
data class I2VUserMakeTimes(
    var totalRemainingTimes: Int = 0,
)

/**
 * 提交图生视频任务
 */
@Serializable
data class I2VMakeTaskRequest(
    val materialId: String,
    val materialName: String,
    val materialType: Int,
    val isVip: Boolean,
    val makeTimesEach: Int,
    val makeTimesTotal: Int,
    val makeTimesFree: Int,
)

/**
 * 提交任务的返回：任务的处理id
 */
@Serializable
data class I2VMakeTaskResponse(
    var processId2: String = "",
)

/**
 * 队列中的任务
 */
@Serializable
data class I2VQueryTaskInQueuedResponse(
    var workStatuses2: List<I2VWorkItem> = emptyList(),
)

/**
 * 查询一个任务
 */
@Serializable
data class I2VQuerySpecifyTaskResponse(
    var status: Int = 0,
    var message: String? = null,
    var data: I2VTaskResult? = null,
) {
    /**
     * Values of status: 1 means queued or processing, 2 means done, 3 means failed. The default 0
     * matches none of them.
     */
    companion object {
        /** 排队/处理中 */
        const val QUATED = 1

        /** 处理完成 */
        const val SUCCESS = 2

        /** 失败 */
        const val FAILURE = 3
    }
}

/**
 * 素材名称
 */
@Serializable
data class I2VMaterialNameResponse(
    var name: String = "",
)
