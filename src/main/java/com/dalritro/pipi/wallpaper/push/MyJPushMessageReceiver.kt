/*
 * Receives JPush callbacks and logs each one. Only custom pass-through messages are acted on:
 * their text goes to PushNotificationCustomManager, which parses it and posts the app's own
 * notification. The other callbacks only write a log line.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class MyJPushMessageReceiver : JPushMessageReceiver() {
    /**
     * cmdMessage may be null, and the safe call then adds the text null to the log line.
     */
    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        Tag.infoTag(Tag.tagDefault,
            StringDecoder.decodeString("")
                .plus(cmdMessage?.cmd)
        )
    }

    /**
     * Returns quietly on a null context, message or message text, so the manager only ever
     * receives a non-null string.
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        if (context == null) {
            return
        }
        if (customMessage == null) {
            return
        }
        Tag.infoTag(Tag.tagDefault,
            StringDecoder.decodeString("")
                .plus(customMessage)
        )
        PushNotificationCustomManager.onMessage(context, customMessage.message ?: return)
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Tag.infoTag(Tag.tagDefault, StringDecoder.decodeString(""))

    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        Tag.infoTag(Tag.tagDefault, StringDecoder.decodeString(""))
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        Tag.infoTag(Tag.tagDefault, StringDecoder.decodeString(""))
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty id, so nothing is logged until a real
     * registration id arrives.
     */
    override fun onRegister(context: Context?, registrationId: String?) {
        if (!TextUtils.isEmpty(registrationId)) {
            Tag.infoTag(Tag.tagDefault,
                StringDecoder.decodeString("")
                    .plus(registrationId)
            )
        }
    }
}
