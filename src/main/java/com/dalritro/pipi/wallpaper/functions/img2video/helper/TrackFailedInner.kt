/*
 * Sends a failure analytics event whose JSON payload holds the user's gender code, the material
 * name looked up by id, the failure message and fixed decoded values.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import org.json.JSONObject
import unnamed.EventTracker2
import unnamed.StringDecoder
import unnamed.UserSession

internal suspend fun trackFailedInner(materialId: Int?, failMsg: String?) {
    EventTracker2.track(StringDecoder.decode(""), JSONObject().apply {
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), UserSession.gender.code)
        // A null materialId becomes the string "null" through toString, so the lookup uses that
        // key.
        put(StringDecoder.decode(""), I2VHelper.getMaterialNameById(materialId.toString()))
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), failMsg)
    })
}
