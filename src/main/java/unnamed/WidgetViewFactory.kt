/*
 * Chooses the RemoteViews class for a widget by its code. The one code returned by
 * StringDecoder.decode gets the quick-entry views, and every other code gets the default views.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews

/**
 * 按小组件编码创建对应的RemoteViews
 */
object WidgetViewFactory {
    fun create(context: Context, bean: WidgetBean): BaseRemoteViews {
        return when (bean.code) {
            StringDecoder.decode("") -> QuickEntryRemoteViews(context, bean)
            else -> DefaultWidgetRemoteViews(context, bean)
        }
    }
}
