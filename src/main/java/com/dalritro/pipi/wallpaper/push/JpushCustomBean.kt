/*
 * Holds the fields a push payload carries for a custom notification: a numeric target page code, a
 * message id, background image and colour strings, a copywriting id and a list of image strings.
 * @Keep stops shrinkers from removing or renaming these fields, and JSON parsing by field name
 * relies on that.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

@Keep
open class JpushCustomBean : Serializable {
    /**
     * 点击通知目标跳转的页面，内容见[PageTag]
     */
    var targetPage: Int = 0

    /**
     * 通知消息ID
     */
    var messageId: String = ""

    /**
     * 通知播放的背景
     */
    var backgroundImage: String = ""

    /**
     * 通知播放的背景色
     */
    var backgroundColor: String = ""

    /**
     * 配置单文案内容的ID
     */
    var copywritingId: String = ""

    /**
     * 配置需要播放的图集
     */
    var imageArrList: ArrayList<String> = ArrayList()

    /**
     * Concatenates a decoded label before each field value in a fixed order, then closes with a
     * parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decodeString("") + messageId +
                StringDecoder.decodeString("") + backgroundImage +
                StringDecoder.decodeString("") + backgroundColor +
                StringDecoder.decodeString("") + copywritingId +
                StringDecoder.decodeString("") + imageArrList +
                StringDecoder.decodeString("") + targetPage +
                ")"
    }
}
