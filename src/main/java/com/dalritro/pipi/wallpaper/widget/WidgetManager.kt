/*
 * Keeps an in-memory map from app-widget id to BaseRemoteViews and mirrors the widget beans as a
 * JSON list in SPUtils preferences. loadWidgets rebuilds the map from that list when the map is
 * empty, then hands WidgetScheduler a callback that re-adds matching widgets. addWidget and
 * updateWidget create views through WidgetViewFactory, rebuild them and save the bean, while
 * removeWidget drops both the view and the stored entry. refreshOnUiThread runs a minute-based
 * refresh on the main thread, and requestPinWidget asks the launcher to pin a widget with a
 * broadcast callback that carries the request code.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker2
import unnamed.StringDecoder
import unnamed.WidgetScheduler
import unnamed.WidgetViewFactory
import java.util.Collections

object WidgetManager {
    /**
     * KEY_WIDGET_BEANS is the preference key for the JSON bean list that loadLocalWidgets,
     * saveWidgetBean and removeWidget read and rewrite.
     */
    @JvmField
    val KEY_WIDGET_ID = StringDecoder.decode("")
    @JvmField
    val KEY_WIDGET_ACTION = StringDecoder.decode("")
    @JvmField
    val KEY_WIDGET_TAG = StringDecoder.decode("")
    @JvmField
    val KEY_WIDGET_BEANS = StringDecoder.decode("")
    @JvmField
    val KEY_WIDGET_EXTRA = StringDecoder.decode("")
    @JvmField
    val KEY_WIDGET_PREF = StringDecoder.decode("")

    // 微件瓦片缓存策略
    private val widgetViews: MutableMap<Int/*id*/, BaseRemoteViews> = Collections.synchronizedMap(hashMapOf())
    /**
     * Bean held for the next updateWidget call on an id that is not yet in the map; that call uses
     * it once and clears it.
     */
    private var pendingBean: WidgetBean? = null

    /**
     * Deserialises only while the map is empty, so a later call keeps the existing views, but
     * WidgetScheduler.launchAll is still called every time.
     */
    private fun loadLocalWidgets(context: Context) {
        if (widgetViews.isNullOrEmpty()) {
            val localJsonBeans = SPUtils.getInstance().getString(KEY_WIDGET_BEANS)
            Tag.log(StringDecoder.decode("") + localJsonBeans)
            if (!TextUtils.isEmpty(localJsonBeans)) {
                var remoteBeans: ArrayList<WidgetBean> =
                    GsonUtils.fromJson(localJsonBeans, GsonUtils.getListType(WidgetBean::class.java))
                // Beans are keyed by appWidgetId, so when the stored list holds duplicates, the
                // last one wins in the map.
                remoteBeans?.forEach { bean ->
                    Tag.log(StringDecoder.decode("") + bean)
                    val remoteViews = WidgetViewFactory.create(context, bean)
                    widgetViews[bean.appWidgetId] = remoteViews
                }
            }
        }
        // 回调时重新添加匹配的小组件
        WidgetScheduler.launchAll(true) { material ->
            widgetViews.values.forEach {
                val bean = it.getBean()
                if (bean.code == StringDecoder.decode("")) {
                    Tag.log(StringDecoder.decode("") + bean)
                    addWidget(context, bean.appWidgetId, bean)
                }
            }
        }
    }

    private fun setPendingBean(bean: WidgetBean?) {
        pendingBean = bean
    }

    /**
     * A view is due when minute is a multiple of its getLayoutId(), so minute 30 with value 15 is
     * due and minute 20 is not. Null views and a value of 0 are skipped before the modulo runs.
     */
    private fun refreshWidgets(minute: Int) {
        widgetViews.values.forEach {
            if (it == null || it.getLayoutId() == 0) {
                return@forEach // continue
            }
            if (minute % it.getLayoutId() == 0) {
                if (it.isAutoRefresh()) {
                    // Auto-refresh widgets are rebuilt from scratch using the application context,
                    // which must be set or !! throws. Other widgets refresh their existing views.
                    addWidget(MainApplication.current!!, it.getBean().appWidgetId, it.getBean())
                } else {
                    it.refresh()
                }
            }
        }
    }

    /**
     * The id is written into the bean first, so the factory, the map key and the saved record all
     * agree. Any existing entry for that id is replaced.
     */
    fun addWidget(context: Context, appWidgetId: Int, bean: WidgetBean) {
        bean.appWidgetId = appWidgetId
        val views = WidgetViewFactory.create(context, bean)
        widgetViews[appWidgetId] = views
        views.rebuild()
        saveWidgetBean(bean)
    }

    fun updateWidget(context: Context, bean: WidgetBean) {
        // For a known id, only the cached views are rebuilt; the passed bean is neither stored nor
        // saved.
        if (widgetViews.containsKey(bean.appWidgetId)) {
            widgetViews[bean.appWidgetId]?.rebuild()
        } else {
            // 有待添加的小组件数据时，优先使用它
            var target = bean
            // The pending bean takes the host's id, so an update for id 42 turns it into widget
            // 42, and it is then cleared so it is used only once.
            pendingBean?.let {
                it.appWidgetId = bean.appWidgetId
                pendingBean = null
                target = it
            }

            val views = WidgetViewFactory.create(context, target)
            views.rebuild()
            widgetViews[target.appWidgetId] = views
            saveWidgetBean(target)
        }
    }

    private fun saveWidgetBean(bean: WidgetBean) {
        // A bean with id -1 is never persisted.
        if (bean.appWidgetId == -1) return
        Tag.log(StringDecoder.decode("") + bean)
        val json = SPUtils.getInstance().getString(KEY_WIDGET_BEANS)
        if (!TextUtils.isEmpty(json)) {
            val beans = GsonUtils.fromJson<ArrayList<WidgetBean>>(json, GsonUtils.getListType(WidgetBean::class.java))
            // 删除相同数据
            val old = beans.lastOrNull {
                it.appWidgetId == bean.appWidgetId
            }
            if (old != null) {
                beans.remove(old)
            }
            // 更新最新数据
            beans.add(bean)
            val newJson = GsonUtils.toJson(beans)
            SPUtils.getInstance().put(KEY_WIDGET_BEANS, newJson)
        } else {
            // When the preference is missing or empty, a new one-element list is started.
            val beans = ArrayList<WidgetBean>()
            beans.add(bean)
            val newJson = GsonUtils.toJson(beans)
            SPUtils.getInstance().put(KEY_WIDGET_BEANS, newJson)
        }
    }

    fun loadWidgets(context: Context) {
        loadLocalWidgets(context)
    }

    fun refreshOnUiThread(minute: Int) {
        ThreadUtils.runOnUiThread {
            refreshWidgets(minute)
        }
    }

    fun removeWidget(context: Context?, id: Int) {
        // The view is dropped from the map even when no list is stored. If no bean matches, old is
        // null, the cast lets remove(null) compile, and the list is rewritten unchanged.
        widgetViews.remove(id)
        val json = SPUtils.getInstance().getString(KEY_WIDGET_BEANS)
        if (!TextUtils.isEmpty(json)) {
            val beans = GsonUtils.fromJson<ArrayList<WidgetBean>>(json, GsonUtils.getListType(WidgetBean::class.java))
            val old = beans.lastOrNull {
                it.appWidgetId == id
            }
            (beans as MutableCollection<WidgetBean?>).remove(old)
            val newJson = GsonUtils.toJson(beans)
            SPUtils.getInstance().put(KEY_WIDGET_BEANS, newJson)
        }

        if (widgetViews.isEmpty()) {
        }
    }

    /**
     * Below API 26, or when pinning is unsupported, nothing happens and no event is tracked.
     */
    fun requestPinWidget(context: Context, widgetProvider: Class<*>, request: AddWidgetRequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(AppWidgetManager::class.java)
            val provider = ComponentName(context, widgetProvider)
            if (manager.isRequestPinAppWidgetSupported) {
                EventTracker2.track(
                    StringDecoder.decode(""),
                    EventTracker2.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        action = StringDecoder.decode("")
                    )
                )

                // request.code serves both as the PendingIntent request code and as the extra, so
                // each request type gets its own PendingIntent.
                val requestCode = request.code
                // 创建PendingIntent广播广播接收器（注意这里是Receiver）
                val intent = Intent().apply {
                    `package` = context.packageName
                    action = StringDecoder.decode("")
                    // 设置标识参数
                    putExtra(StringDecoder.decode(""), request.code)
                }
                // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent, and
                // FLAG_MUTABLE lets the system add the pinned widget's details when it sends the
                // callback.
                val successCallback: PendingIntent? = PendingIntent.getBroadcast(
                    context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                // Null extras mean no preview bundle; the system shows its pin prompt and sends
                // successCallback only if the widget is pinned.
                manager.requestPinAppWidget(provider, null, successCallback)
            }
        }
    }
}
