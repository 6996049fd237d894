package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

/**
 * 模板需要的图片：一组（一张）或两张
 */
enum class I2VUploadImgType(val type: Int) {
    /** 单图 */
    GROUP(0),

    /** 两张图 */
    PAIR(1),
}
