package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError

/**
 * 任务失败：原因 + 服务端给的提示
 */
data class TaskFailure(val error: TaskError, val msg: String? = null)
