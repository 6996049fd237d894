/*
 * Pairs an integer type with an optional WallPaperBean for a home list entry.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
class HomeItemBean {
    var type = 0
    var data: WallPaperBean? = null

    override fun toString(): String {
        // A null data is appended as the text "null".
        return StringDecoder.decode("") + type + StringDecoder.decode("") + data + ")"
    }
}
