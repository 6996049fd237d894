/*
 * Passes the force flag and the callback straight to DataEngine.getQuickEntryMaterial and adds no
 * logic of its own.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean

/**
 * 小组件数据调度：取（或刷新）全部小组件共用的素材
 */
object WidgetScheduler {
    fun launchAll(force: Boolean, callback: (MaterialWidgetBean) -> Unit) {
        DataEngine.getQuickEntryMaterial(force, callback)
    }
}
