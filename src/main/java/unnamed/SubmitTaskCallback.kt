/*
 * Face task callback: submitted bean, finished video info, or a TaskFailure with an optional
 * message.
 */
package unnamed

import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean

/**
 * 换脸任务回调：已提交、成功、失败
 */
interface SubmitTaskCallback {
    fun onSubmitted(bean: SubmitTaskBean)

    fun onSuccess(info: FaceTaskVideoInfo)

    fun onFailure(failure: TaskFailure)
}
