/*
 * Serializable group of landing elements with code, name and image.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class LandingElementGroupBean : Serializable {
    /**
     * Stored separately, not computed from elements.size.
     */
    var elementTotal: Int = 0
    var groupCode: String? = null
    var groupName: String? = null
    var imgUrl: String? = null
    var elements: ArrayList<LandingElementBean> = arrayListOf()
}
