/*
 * Adds FLAG_ACTIVITY_NEW_TASK, which is required to start an activity from a context that is not
 * an activity.
 */
package unnamed

import android.content.Intent

/**
 * 小组件点击Intent的公共标志：桌面上没有任务栈，需新开任务
 */
object IntentDecorator {
    fun decorate(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
