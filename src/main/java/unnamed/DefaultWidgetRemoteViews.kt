/*
 * Builds the RemoteViews for the default home-screen widget from a WidgetBean, reading the bean's
 * row number as the widget type and its column number as the update interval. createRemoteViews
 * inflates the layout for those two values, and buildViews binds a click PendingIntent, built from
 * the same pair, to the imgSet view.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import com.norvetra.shoot.R
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/**
 * 默认小部件
 */
class DefaultWidgetRemoteViews(private val context: Context, private val bean: WidgetBean = WidgetBean()) :
    BaseRemoteViews(context, bean) {
    override fun getWidgetType(): Int {
        return bean.rowNum
    }

    override fun getUpdateInterval(): Int {
        return bean.colNum
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Both arguments are ignored, so every type and interval pair yields the same default layout.
     */
    private fun getLayoutId(type: Int, interval: Int): Int {
        return R.layout.widget_default_22
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, getLayoutId(getWidgetType(), getUpdateInterval()))
    }

    override fun applyViews() {

    }

    override fun buildViews() {
        val intent1: PendingIntent = createPendingIntent(getWidgetType(), getUpdateInterval())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, intent1)
    }


}
