/*
 * Holds one home banner entry that kotlinx.serialization can build, with tapType defaulting to 0
 * and redirectInfo allowed to be null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class HomeBannerBean(
    var categoryCode: String,
    var modelCode: String,
    var name: String,
    var redirectInfo: MutableList<RedirectInfo>?,
    var tapId: String,
    var tapType: Int? = 0,
    var thumbUrl: String,
    var detailUrl: String,
    var type: Int
)
