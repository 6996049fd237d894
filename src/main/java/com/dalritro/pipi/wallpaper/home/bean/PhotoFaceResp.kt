package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 多人脸出现需要展示给用户选择的 bean 类
 */
@Keep
data class PhotoFaceResp(
    //裁剪后的脸部（用于展示给用户选择）
    val faceImgUrls: List<String>,
    val urls: List<String>,
    //原始脸部大小排序位置
    val faceSizeList: List<Int>
) : Serializable
