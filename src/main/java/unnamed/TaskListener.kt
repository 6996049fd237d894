/*
 * Age change task callback: the result bean or a TaskError.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean

/**
 * 变老/变年轻任务的回调
 */
interface TaskListener {
    fun onSuccess(bean: AgeChangeTaskBean)

    fun onError(e: TaskError)
}
