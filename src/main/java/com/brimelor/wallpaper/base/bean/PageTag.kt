/*
 * Serializable page tag: info text, plus a description and an untyped extra that default to empty
 * and 0.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PageTag(
    var info:String
) : Serializable {
    /**
     * 页面或分块描述
     */
    var des = ""
    /**
     * 拓展
     */
    var ext:Any = 0
}
