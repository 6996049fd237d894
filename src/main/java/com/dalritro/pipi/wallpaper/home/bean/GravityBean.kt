/*
 * Wallpaper record that extends BaseBean and implements ExecFeature, holding download and like
 * counts, preview data, image groups and flags. It exposes id, vipFeatures and the constructor's
 * type through the overridden exec and item properties, and toString joins every field between
 * decoded label strings.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import unnamed.ExecFeature
import unnamed.StringDecoder

@Keep
class GravityBean(var type: Int=0): BaseBean(), ExecFeature {
    var id: Int = 0
    var vipFeatures:Int=0
    var depth: Int = 0
    /**下载次数*/
    var downloadCount: Int = 0
    /**喜欢次数*/
    var likeCount: Int = 0
    var previewImage: String? = null
    /**大小*/
    var size: Long = 0
    var wallpaperName: String? = null
    var imageGroup: ArrayList<GravityGroup>? = null
    var maskAble: Boolean = false
    var sourceType: Int = 0
    var xlist: ArrayList<Float>? = null
    var fm: Boolean = true
    var mb: Boolean = false

    /**
     * Built from id on each read, so id 42 gives "42".
     */
    override val execId: String get() = id.toString()

    override val execVipFeatures: Int get() = vipFeatures
    /**
     * Always null, since this record carries no author data.
     */
    override val execAuthorPhoto: AuthorBean? get() {
        return null
    }

    override val itemType get() = type

    /**
     * Unset previewImage, wallpaperName, imageGroup or xlist print as null here instead of
     * throwing.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + type + StringDecoder.decode("") + id +
                StringDecoder.decode("") + depth + StringDecoder.decode("") +
                downloadCount + StringDecoder.decode("") + likeCount +
                StringDecoder.decode("") + previewImage + StringDecoder.decode("") +
                size + StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + imageGroup + StringDecoder.decode("") +
                maskAble + StringDecoder.decode("") + sourceType +
                StringDecoder.decode("") + xlist + StringDecoder.decode("") + fm +
                StringDecoder.decode("") + mb + StringDecoder.decode("") + vipFeatures + ")"
    }
}
