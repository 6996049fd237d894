package com.brimelor.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.AppHolder
import unnamed.StringDecoder

object Tag {
    private val tagDefault = StringDecoder.decode("")
    private val logTag = StringDecoder.decode("")
    private val infoTag = StringDecoder.decode("")
    private val extraTag = StringDecoder.decode("")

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


}
