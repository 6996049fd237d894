/*
 * Holds one hairstyle level for BaseBean: execVipFeatures mirrors vipStatus, execId is always
 * empty, and the mutable fields track unlock and free state and the current result.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean

import unnamed.StringDecoder

/**
 * 换发型的bean
 * */
@Keep
data class HairChangeBean(
    val level: Int,
    var isUnlock: Boolean = false,
    val vipStatus: Int = 0,
    var hairResultBean: HairResultBean? = null, // 当前结果
    var isFree: Boolean = false,
) : BaseBean(
) {

    override val execId: String
        get() = ""

    /**
     * Levels 1 to 3 each get their own decoded name; any other level, such as 0 or 4, yields an
     * empty string.
     */
    override val extName: String
        get() = when (level) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> ""
        }

    override val execVipFeatures: Int
        get() = vipStatus

}
