package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import androidx.annotation.Keep

/**
 * 贴图素材：封面、素材 id 和图层
 */
@Keep
class ImgStickerBean(
    val materialId: String? = "",
    val thumbUrl: String? = "",
    val layoutInfos: List<ImgStickerLayout> = emptyList()
)
