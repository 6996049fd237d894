/*
 * Holds the settings of one placed widget: its app widget id, a code, a name, cover and preview
 * image URLs, a row and column count and a text color.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

@Keep
class WidgetBean(var appWidgetId: Int = -1) : Serializable {
    var code: String? = ""
    var name: String? = ""
    var coverUrl: String? = ""
    var rowNum: Int = 0
    var colNum: Int = 0
    var previewUrl: String? = ""
    var textColor:String? = ""
    override fun toString(): String {
        return StringDecoder.decode("") + appWidgetId +
                StringDecoder.decode("") + code + StringDecoder.decode("") + name +
                StringDecoder.decode("") + coverUrl + StringDecoder.decode("") + rowNum +
                StringDecoder.decode("") + colNum + StringDecoder.decode("") +
                previewUrl + ")"
    }
}
