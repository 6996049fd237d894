/*
 * Mutable bean for tab setup: a nullable tab list plus two flags that both start true, with
 * toString showing only the list.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class MainTabBean {

    var tabList: ArrayList<MainTab>? = null

    var naturalStatus = true
    var controlAppStyle = true
    override fun toString(): String {
        return StringDecoder.decode("") +
                tabList +
                ")"
    }
}
