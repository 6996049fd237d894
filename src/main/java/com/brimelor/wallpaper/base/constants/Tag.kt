/*
 * Sends debug messages to Logcat at info level, and optionally to a short toast, under one of
 * several decoded tags. Every helper ends in log, which does nothing unless
 * AppHolder.isFloatViewEnabled() returns true, so one check gates all output.
 */
package com.brimelor.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.AppHolder
import unnamed.StringDecoder

object Tag {
    val tagDefault = StringDecoder.decode("")
    private val logTag = StringDecoder.decode("")
    private val infoTag = StringDecoder.decode("")
    private val extraTag = StringDecoder.decode("")

    /**
     * When immediate is true, s is also shown as a short toast, but only inside the same check.
     */
    fun log(s: String, tag: String = tagDefault, immediate: Boolean = false) {
        if (AppHolder.isFloatViewEnabled()) {
            Log.i(tag, s)
            if (immediate) ToastUtils.showShort(s)
        }
    }

    fun logWithTag(s: String, tag: String = logTag, immediate: Boolean = false) {
        log(s, tag, immediate)
    }
    fun logWithDefaultTag(s: String, immediate: Boolean = false) {
        log(s, infoTag, immediate)
    }

    val DEFAULT get() = tagDefault
    val tagName get() = extraTag

    fun tagDefault(s: String) = log(s)
    fun infoTag(s: String) = log(s, infoTag)
    fun infoTag(tag: String, s: String) = log(s, tag)
    fun infoLog(s: String) = log(s, infoTag)
    fun logD(s: String) = log(s, logTag)
    fun logDefault(s: String) = log(s)


}
