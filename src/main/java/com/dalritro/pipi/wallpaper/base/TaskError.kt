/*
 * Enumerates four making-task failure reasons, from OSS_UPLOAD_ERROR to TASK_TIME_OUT.
 */
package com.dalritro.pipi.wallpaper.base

/**
 * 制作任务的失败原因
 */
enum class TaskError {
    OSS_UPLOAD_ERROR,
    TASK_SUBMIT_FAILED,
    TASK_EXECUTE_FAILED,
    TASK_TIME_OUT,
}
