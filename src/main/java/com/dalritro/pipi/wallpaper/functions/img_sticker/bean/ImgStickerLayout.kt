package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import android.graphics.Bitmap
import androidx.annotation.Keep

/**
 * 贴图素材的图层：type 1 为背景，2 为贴图
 */
@Keep
class ImgStickerLayout(
    val index: Int = 0,
    val type: Int = 0,
    val url: String = "",
    @Transient var bitmap: Bitmap? = null
)
