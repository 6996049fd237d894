/*
 * Holds one wallpaper item's data as a mutable bean with image, video, tag, author and per-user
 * state fields. The ExecFeature overrides expose id, type, author and vipFeatures under that
 * interface's names, while getCoverUrl and getBgUrl read the first and second entries of
 * imageGroup.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import unnamed.ExecFeature
import unnamed.StringDecoder

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
class WallPaperBean(var type: Int = 0) : BaseBean(), ExecFeature {

    /**
     * Returns the second image's URL, or "" when imageGroup is null, has fewer than two entries,
     * or that entry or its imgUrl is null; a one-item group gives "".
     */
    fun getBgUrl(): String {
        return imageGroup?.let {
            if (it.size >= 2) {
                it[1]?.imgUrl ?: ""
            } else {
                ""
            }
        } ?: ""
    }

    /**
     * Uses the same fallbacks as getBgUrl but reads index 0, and the size check keeps an empty
     * list from throwing.
     */
    fun getCoverUrl(): String {
        return imageGroup?.let {
            if (it.size >= 1) {
                it[0]?.imgUrl ?: ""
            } else {
                ""
            }
        } ?: ""
    }

    /**
     * 是否被占用
     */
    var isOccupy: Boolean = false

    var localPathBean: LocalPathBean? = null

    //是否正在视频选中
    var isSelect = false

    var isClick = false

    //视频开始播放的时间（主页列表）
    var startPlayTime: Long = 0L

    var videoUrl: String? = ""
    var downloadUrl: String? = ""
    var collectNum = 0
    var collectNumStr: String = ""
    var designer: String = ""

    var make = false
    var likeNum = 0
    var likeNumStr: String = ""
    var tags: String? = ""
    var downloadNum = 0
    var wallpaperImg: String = ""

    //是否用户点赞
    var likeStatus = false
    var id = 0
    /**
     * Reads id on each access, so it tracks later changes; id 42 gives "42".
     */
    override val execId: String
        get() = "$id"

    /**
     * Mirrors the constructor's type, which defaults to 0, so reassigning type also changes
     * itemType.
     */
    override val itemType: Int
        get() = type

    var wallpaperName: String = ""

    // 壁纸分类
    var categoryId = 0

    //是否收藏
    var collectStatus = false
    /**
     * Nullable but starts as an empty list; the two URL getters index into it.
     */
    var imageGroup: ArrayList<BigImageBean>? = ArrayList()
    var videoSize: String = ""
    var reSizeImg: String = ""
    var videoImg: String? = ""

    var vipFeatures = 0
    var author: AuthorBean? = null
    /**
     * Both getters return the backing fields directly, so setting author or vipFeatures is seen
     * through ExecFeature.
     */
    override val execAuthorPhoto: AuthorBean?
        get() = author
    override val execVipFeatures: Int
        get() = vipFeatures
    var imgUrls: ArrayList<String>? = ArrayList()
    var tagDes: String? = ""
    var tagName: String? = ""
    var tagDayStr: String? = ""
    var rowDoc: String? = ""
    var week: String? = ""
    var previewImage: String? = "" //预览图
    var wds = ArrayList<KeyWordsBean>()

    var userMakeWallpaper = false
    /**
     * Null when no composed work id has been set.
     */
    var userMakeWallpaperId: String? = null //自定义壁纸-合成作品id

    /**
     * Concatenates most fields in a fixed order ending with itemType and ")"; any null field
     * prints as "null".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + type + StringDecoder.decode("") +
                pageNo + StringDecoder.decode("") + videoUrl +
                StringDecoder.decode("") + downloadUrl +
                StringDecoder.decode("") + collectNum +
                StringDecoder.decode("") + collectNumStr +
                StringDecoder.decode("") + designer + StringDecoder.decode("") +
                likeNum + StringDecoder.decode("") + likeNumStr +
                StringDecoder.decode("") + tags + StringDecoder.decode("") + downloadNum +
                StringDecoder.decode("") + wallpaperImg +
                StringDecoder.decode("") + likeStatus + StringDecoder.decode("") + id +
                StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + categoryId +
                StringDecoder.decode("") + collectStatus +
                StringDecoder.decode("") + imageGroup + StringDecoder.decode("") +
                videoSize + StringDecoder.decode("") + reSizeImg +
                StringDecoder.decode("") + vipFeatures + StringDecoder.decode("") +
                author + StringDecoder.decode("") + wallpaperExposure +
                StringDecoder.decode("") + wallpaperIntentionPercent +
                StringDecoder.decode("") + imgUrls + StringDecoder.decode("") + tagDes +
                StringDecoder.decode("") + tagName + StringDecoder.decode("") +
                tagDayStr + StringDecoder.decode("") + rowDoc + StringDecoder.decode("") + week +
                StringDecoder.decode("") + itemType + ")"
    }
}
