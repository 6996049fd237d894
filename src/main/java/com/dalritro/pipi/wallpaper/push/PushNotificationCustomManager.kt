/*
 * Turns a JSON push message into a custom notification and handles its click. onMessage parses the
 * text into NotificationCustomBean, fills a RemoteViews with the copy text and background colour,
 * then posts it through showNotification. The posted intent opens MyLauncherActivity and carries a
 * boolean flag and the raw JSON. isCustomNotification recognises that intent, and
 * handleNotificationClick parses the JSON again to decide whether to refresh the home page. The
 * launchRequestCode counter is shared across every posted notification.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AppHolder
import unnamed.EventTracker2
import unnamed.HomeRefresher
import unnamed.StringDecoder

/**
 * 显示自定义消息
 */
object PushNotificationCustomManager {
    /**
     * Incremented before each use and reset past 10000, so the request codes run from 2 to 10001.
     * The first call goes 1→2, and a call at 10001 resets to 1 and then uses 2.
     */
    private var launchRequestCode = 1


    /**
     * 通知 Intent 的标识
     */
    @JvmField
    val customFlagExtra = StringDecoder.decodeString("")

    private val channelId = StringDecoder.decodeString("")

    /**
     * A distinct request code keeps each PendingIntent separate. With a shared code,
     * FLAG_UPDATE_CURRENT would overwrite the extras of an earlier one, because extras are not
     * part of Intent matching.
     */
    private fun attachLaunchIntent(notificationBuilder: NotificationCompat.Builder, extra: String) {
        val launchIntent = Intent()
        launchIntent.putExtra(customFlagExtra, true)
        launchIntent.putExtra(StringDecoder.decodeString(""), extra)
        launchIntent.setClass(AppHolder.getAppContext(), MyLauncherActivity::class.java)
        if (launchRequestCode > 10000) {
            launchRequestCode = 1
        }
        launchRequestCode += 1
        val launchPendingIntent = PendingIntent.getActivity(
            AppHolder.getAppContext(), launchRequestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        notificationBuilder.setContentIntent(launchPendingIntent)
    }

    /**
     * 展示通知
     */
    private fun showNotification(remoteRemotes: RemoteViews, extra: String) {
        // Repeated createNotificationChannel calls with the same id do not add a second channel,
        // so creating it on every post is harmless.
        val notificationManager: NotificationManager = AppHolder.getAppContext()
            .getSystemService(StringDecoder.decodeString("")) as NotificationManager

        val builder = NotificationCompat.Builder(AppHolder.getAppContext())
        builder.setSmallIcon(R.mipmap.icon)
        builder.setAutoCancel(true)
        builder.priority = Notification.PRIORITY_MAX
        builder.setCategory(StringDecoder.decodeString(""))
        builder.setVisibility(Notification.VISIBILITY_PUBLIC)
        builder.setDefaults(Notification.DEFAULT_VIBRATE)
        builder.setCategory(StringDecoder.decodeString(""))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId,
                StringDecoder.decodeString(""),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(notificationChannel)
            builder.setChannelId(channelId)
        }
        // The same RemoteViews serves as both the collapsed and the expanded layout.
        builder.setContent(remoteRemotes)
        builder.setCustomBigContentView(remoteRemotes)
        attachLaunchIntent(builder, extra)
        // The fixed id 101 means each new push replaces the notification currently shown rather
        // than stacking.
        notificationManager.notify(101, builder.build())
        EventTracker2.track(StringDecoder.decodeString(""),
            EventTracker2.buildParams(
                StringDecoder.decodeString(""),
                eventAction = StringDecoder.decodeString(""),
                eventResponse = StringDecoder.decodeString("")
            )
        )
    }

    /**
     * 是否是我们自己实现的通知
     */
    fun isCustomNotification(intent: Intent): Boolean {
        // This is true only for intents built in attachLaunchIntent, and false when the extra is
        // absent.
        return intent.getBooleanExtra(customFlagExtra, false)
    }

    /**
     * 设置背景，背景色优先级最高
     */
    private fun applyBackground(custom: NotificationCustomBean, contentView: RemoteViews, onLoadSuccess: () -> Unit) {
        // A colour wins over an image. The image branch does nothing, and Color.parseColor throws
        // on an unparseable string, so no notification is posted in that case.
        if (!TextUtils.isEmpty(custom.backgroundColor)) {
            contentView.setInt(R.id.pusRooView, StringDecoder.decodeString(""), Color.parseColor(custom.backgroundColor))
        } else if (!TextUtils.isEmpty(custom.backgroundImage)) {
            // 背景图不做处理
        }
        // The callback runs synchronously, so the notification is posted within the same onMessage
        // call.
        onLoadSuccess()
    }

    @SuppressLint("RemoteViewLayout")
    fun onMessage(context: Context, customMessage: String) {
        // This parse has no try block, so malformed JSON throws out of onMessage. Keys that are
        // missing keep the field defaults.
        val notificationCustomBean = GsonUtils.fromJson(customMessage, NotificationCustomBean::class.java)
        val contentView = RemoteViews(context.packageName, R.layout.custom_push_layout_1)
        contentView.setTextViewText(R.id.copywritingContent, notificationCustomBean.copywritingContent);

        // The raw JSON is handed on as the extra, so the click handler can rebuild the bean from
        // it.
        applyBackground(notificationCustomBean, contentView, onLoadSuccess = {
            val imageId = if (notificationCustomBean.imageArrList.size >= 1) {
                0
            } else {
                0
            }
            showNotification(contentView, customMessage)
        })

    }

    fun handleNotificationClick(activity: Activity, intent: Intent) {
        val jsonString = intent.getStringExtra(StringDecoder.decodeString(""))
        var custom: NotificationCustomBean? = null
        // On a parse failure, custom stays null and the code below falls back to the default
        // PageTag.
        try {
            custom = GsonUtils.fromJson(jsonString, NotificationCustomBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val targetPage = custom?.targetPage_2 ?: PageTag("")
        val extra = custom?.extra
        // Refreshes home only when the resolved page's info matches the default tag and
        // MainActivity reports its page as shown.
        if (targetPage.info == PageTag("").info && MainActivity.Companion.pageState.isShown()) {
            HomeRefresher.refresh()
        }

    }

}
