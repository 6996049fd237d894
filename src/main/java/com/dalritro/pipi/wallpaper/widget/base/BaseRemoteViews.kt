/*
 * Holds one widget's context and bean and builds its RemoteViews. Subclasses supply the layout,
 * type and update interval, create the RemoteViews, and fill it in buildViews and applyViews.
 * rebuild runs both steps, refresh runs only applyViews, and updateWidget then pushes the shared
 * remoteViews to AppWidgetManager under the bean's widget id. Helpers render a View into a bitmap,
 * set text colors from strings and build a PendingIntent that opens MyLauncherActivity.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.StringDecoder

abstract class BaseRemoteViews(private var context: Context, private var widgetBean: WidgetBean) {

    companion object {
        /**
         * Durations in seconds: minute is 60, hour 3600 and day 86400.
         */
        var second = 1
        var minute = 60 * second
        var hour = 60 * minute
        var day = 24 * hour
        var defaultSize = 4

    }

    abstract fun getWidgetType(): Int

    abstract fun getLayoutId(): Int

    abstract fun buildViews()

    open fun isAutoRefresh(): Boolean = false
    abstract fun getUpdateInterval(): Int

    abstract fun createRemoteViews(): RemoteViews

    // 使用lazy委托延迟初始化RemoteViews
    val remoteViews: RemoteViews by lazy {
        // Created on first access and reused afterwards, so a later setBean or setContext does not
        // re-create it.
        createRemoteViews()
    }

    fun loadWithCallback(source: String?, width: Int, height: Int = 1, callback: () -> Unit) {

    }

    fun applyOption(source: String?, width: Int, height: Int = 1) {

    }

    abstract fun applyViews()

    fun rebuild() {
        buildViews()
        applyViews()
    }


    /**
     * Call after buildViews or applyViews; only the changes made to remoteViews before this call
     * reach the host.
     */
    fun updateWidget() {
        Tag.infoTag(StringDecoder.decode("") + widgetBean.appWidgetId)

        AppWidgetManager.getInstance(context).updateAppWidget(widgetBean.appWidgetId, remoteViews)
    }

    /**
     * 刷新
     */
    fun refresh() {
        applyViews()
    }

    fun getContext(): Context {
        return context
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun getBean(): WidgetBean {
        return widgetBean
    }

    fun setBean(bean: WidgetBean) {
        widgetBean = bean
    }

    private fun isBitmapWithinLimit(bitmap: Bitmap, divisor: Int): Boolean {
        // 获取屏幕的宽和高
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()

        // 计算可接受的内存占用，通过屏幕宽高和每个像素对应的字节数计算
        // 假设平均每个像素占用4个字节（ARGB_8888格式）
        val acceptableMemory: Double = screenWidth * screenHeight * 4 * 1.5

        // 获取Bitmap实际使用的内存（字节数）
        val bitmapSize = bitmap.allocationByteCount

        // Example: a 1080x2400 screen gives 15,552,000 bytes, and divisor 2 gives 7,776,000, which
        // the bitmap must stay strictly below; divisor 0 gives an infinite limit in Double
        // division.
        val acceptableMemoryAfterDivisor = (acceptableMemory / divisor)

        val isWithinLimit = bitmapSize < acceptableMemoryAfterDivisor

        Tag.infoTag(
            StringDecoder.decode("") + acceptableMemory +
                StringDecoder.decode("") + bitmapSize +
                StringDecoder.decode("") + acceptableMemoryAfterDivisor +
                StringDecoder.decode("") + isWithinLimit
        )

        // 判断Bitmap的大小是否在允许的范围内
        return isWithinLimit
    }

    /**
     * 将给定的View渲染为一个Bitmap。
     *
     * @param view 需要被渲染的View。
     * @param width 渲染后Bitmap的宽。
     * @param height 渲染后Bitmap的高。
     * @return 渲染后的Bitmap。
     */
    fun renderViewToBitmap(view: View, width: Int, height: Int): Bitmap {
        // 为视图设置固定的测量和布局参数
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        // Laying out at the origin with the measured size is needed before draw, or the view
        // paints at zero size.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // 创建一个Bitmap作为View的渲染目标
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // width and height must be positive, or createBitmap throws.
        val canvas = Canvas(bitmap)

        // 绘制视图到Bitmap中
        view.draw(canvas)

        return bitmap
    }

    fun setViewTextColor(viewId: Int, colorString: String?) {
        try {
            // Null or empty strings leave the color unchanged; calling this also creates
            // remoteViews if it does not exist yet.
            if (!TextUtils.isEmpty(colorString)) {
                remoteViews.setTextColor(viewId, Color.parseColor(colorString))
            }
        } catch (e: Exception) {
            // 颜色字符串无效时忽略
        }
    }

    fun createPendingIntent(command: Int, impression: Int): PendingIntent {
        val intent = Intent(context, MyLauncherActivity::class.java).apply {
            putExtra(StringDecoder.decode(""), getBean().appWidgetId)
            putExtra(StringDecoder.decode(""), command)
            putExtra(StringDecoder.decode(""), impression)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The request code depends only on the widget id, so every call for the same widget
        // matches one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the latest
        // command and impression.
        return PendingIntent.getActivity(getContext(), getBean().appWidgetId + 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
