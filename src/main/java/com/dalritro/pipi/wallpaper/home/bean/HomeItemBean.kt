package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import unnamed.cu2

@Keep
class HomeItemBean {
    var type = 0
    var data: WallPaperBean? = null

    override fun toString(): String {
        return cu2.曓嚫曓嚫曓("") + type + cu2.曓嚫曓嚫曓("") + data + ")"
    }
}
