/*
 * Serializable holder for one image's index, two URL fields, and width and height kept as strings.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class BigImageBean: Serializable {

    var index: Int = 0
    var img_url: String? = ""
    var imgUrl = ""
    var width: String? = ""
    var height: String? = ""
}
