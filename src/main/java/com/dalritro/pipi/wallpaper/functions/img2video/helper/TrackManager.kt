/*
 * Defines the event names and parameter keys for ad-platform reporting, and sends each event
 * through EventTracker2 with its params as JSON.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import org.json.JSONObject
import unnamed.EventTracker2
import unnamed.StringDecoder

/**
 * 投放平台事件名前缀
 */
val TT_EVENT_PERFIX = StringDecoder.decode("")

/**
 * 事件参数：素材id
 */
val TT_KEY_MATERIAL_ID = StringDecoder.decode("")

/**
 * 事件参数：失败原因
 */
val TT_KEY_ERROR_INFO = StringDecoder.decode("")

/**
 * 图生视频上报给投放平台的事件
 */
enum class Event(val value: String) {
    CLICK_GENERATE_SUCCESS(StringDecoder.decode("")),
    CLICK_GENERATE_FAILURE(StringDecoder.decode("")),
}

/**
 * 投放平台事件上报：事件经埋点 SDK 发出
 */
object TrackManager {
    /**
     * Each constant is a distinct bit, so platforms combine with a bitwise or. For example, TIKTOK
     * or FIREBASE gives 6.
     */
    const val AF = 1
    const val TIKTOK = 1 shl 1
    const val FIREBASE = 1 shl 2
    const val APPSFLYER = 1 shl 3

    fun logTTEvent(id: String, event: String, params: Map<String, String>, enablePlatforms: Int) {
        // The params map becomes a JSONObject. id and enablePlatforms do not change what is sent.
        EventTracker2.track(event, JSONObject(params))
    }
}
