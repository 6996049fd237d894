/*
 * Serializable category record with a code, a name, a model code and a sort order, plus a toString
 * that joins them between decoded label strings.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.StringDecoder
import java.io.Serializable

@Keep
class CategoryBean: Serializable {
    var categoryCode: String? = ""
    var categoryName: String? = ""
    var modelCode: String? = ""
    /**
     * Nullable, so toString prints the text null when it is unset.
     */
    var sort: Int? = 0

    override fun toString(): String {
        return StringDecoder.decode("") + categoryCode +
                StringDecoder.decode("") + categoryName + StringDecoder.decode("") +
                modelCode + StringDecoder.decode("") + sort + ")"
    }
}
