/*
 * Describes a model material with its video, thumbnail, face-layout and redirect data, and adapts
 * it to the list-item and ExecFeature contracts. The getters pick URLs out of layoutInfos by type
 * and read faceType to tell single-face from dual-face material. Each getter recomputes its value
 * on every read.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import unnamed.ExecFeature

/**
 *模型素材 bean
 */
@Keep
open class MaterialBean(
    val modelCode: String? = "",
    val gender: Int = -1,
    val activityId: String? = "",
    val materialId: String? = "",
    val name: String? = "",
    val thumbUrl: String? = "",
    val videoNo: String? = "",
    val videoUrl: String? = "",
    val vipStatus: Int = 0,
    var isClick: Boolean = false,
    val layoutInfos: List<ImgStickerLayout> = emptyList(),
    val faceType: Int = 0,//0 表示单人脸, 1表示双人脸
    val photoFaceResp: PhotoFaceResp? = null,
    var redirectInfo: List<RedirectInfo>? = null
) : BaseBean(), ExecFeature {
    /**
     * Every material reports item type 0 whatever its data.
     */
    override val itemType: Int
        get() = 0
    /**
     * A null videoNo yields an empty id.
     */
    override val execId: String
        get() = videoNo ?: ""
    override val execVipFeatures: Int
        get() = vipStatus
    override val extName: String
        get() = name ?: ""

    /**
     * 找出layoutInfos的type为1的url
     */
    val mixVideoUrl: String
        get() = if (layoutInfos.isNotEmpty()) {
            // Takes the first type-1 layout; for types [2,1,1] the second entry's url wins, and no
            // match gives an empty string.
            val element = layoutInfos.firstOrNull { it.type == 1 }
            element?.url ?: ""
        } else {
            ""
        }

    /**
     * 找出layoutInfos的type为2的图片url
     */
    val mixImgUrl: String
        get() = if (layoutInfos.isNotEmpty()) {
            // Same lookup as mixVideoUrl, but for type 2.
            val element = layoutInfos.firstOrNull { it.type == 2 }
            element?.url ?: ""
        } else {
            ""
        }

    /**
     * 是否双人素材
     */
    val isDualFaceType: Boolean
        get() = faceType == 1
}
