/*
 * Holds one hair-change result's ids, URL, video number and name, each defaulting to an empty
 * string.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.bean

import androidx.annotation.Keep

@Keep
data class HairResultBean(
    var activityId:String = "",
    var materialId:String = "",
    var resultUrl:String = "",
    var videoNo: String = "",
    var name: String = "",
)
