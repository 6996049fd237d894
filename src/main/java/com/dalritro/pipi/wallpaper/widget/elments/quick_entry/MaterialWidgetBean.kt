/*
 * Groups a category's name and code with its list of materials, which stays null until assigned.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

@Keep
class MaterialWidgetBean {
    var categoryName: String = ""
    var materialList: MutableList<MaterialBean>? = null
    var categoryCode: String = ""
}
