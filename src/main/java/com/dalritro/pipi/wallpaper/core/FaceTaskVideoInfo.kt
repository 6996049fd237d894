/*
 * Carries frame, height, width and videoUrl values, defaulting to zero or an empty string, with a
 * custom string form.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class FaceTaskVideoInfo(
    var frame    : Long = 0,
    var height   : Long = 0,
    var width    : Long = 0,
    var videoUrl : String = "",
){
    /**
     * Replaces the generated data-class string, putting a StringDecoder.decode result before each
     * field and a closing parenthesis last.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("")}$frame${StringDecoder.decode("")}$height${StringDecoder.decode("")}$width${StringDecoder.decode("")}$videoUrl${")"}"
    }

}
