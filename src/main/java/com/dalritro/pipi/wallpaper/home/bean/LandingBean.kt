/*
 * Describes a landing wallpaper item with its counts, images and element groups, and adapts it to
 * the list-item and ExecFeature contracts through getters. itemType comes from the constructor
 * type, execId is id as text, and execVipFeatures mirrors vipFeatures, so changing those fields
 * changes what the overrides report.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import unnamed.ExecFeature
import unnamed.StringDecoder

@Keep
class LandingBean(var type: Int = 0) : BaseBean() , ExecFeature {
    var auhor: String? = null
    var downloadCount: Int = 0
    /**
     * Starts as an empty list, so callers can iterate without a null check.
     */
    var elementGroup: ArrayList<LandingElementGroupBean> = arrayListOf()
    var id: Int = 0
    var likeCount: Int = 0
    var previewImage: String? = null
    var sourceImage: String? = null
    var size: Int = 0
    var vipFeatures: Int = 0
    var wallpaperName: String? = null
    var userMake: Boolean = false
    val make: Boolean = false
    override val itemType: Int
        get() = type
    override val execId: String
        get() = id.toString()
    /**
     * Always null, so this item supplies no author photo.
     */
    override val execAuthorPhoto: AuthorBean?
        get() = null
    override val execVipFeatures: Int
        get() = vipFeatures

    /**
     * Joins StringDecoder output with every field in declaration order and closes with a
     * parenthesis.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("")}$type${StringDecoder.decode("")}$auhor${StringDecoder.decode("")}$downloadCount${StringDecoder.decode("")}$elementGroup${StringDecoder.decode("")}$id${StringDecoder.decode("")}$likeCount${StringDecoder.decode("")}$previewImage${StringDecoder.decode("")}$sourceImage${StringDecoder.decode("")}$size${StringDecoder.decode("")}$vipFeatures${StringDecoder.decode("")}$wallpaperName${StringDecoder.decode("")}$userMake${StringDecoder.decode("")}$make)"
    }
}
