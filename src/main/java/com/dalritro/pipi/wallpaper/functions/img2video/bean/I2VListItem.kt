/*
 * Holds one image-to-video template entry that can be serialized with kotlinx and passed between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order, so the two must change together. CREATOR
 * rebuilds items from a parcel through that constructor.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class I2VListItem(
    var checkFace: Int = 0,   // 检测图片是否有人脸
    var descTitle: String = "",  // str 模板标题
    var id: Int = 0,  // int 数据主键id
    var imgType: Int = 0,  // int 视频生成类型
    var materialName: String = "",  // str 模板名称
    var phToVodGraphDtos: List<PhToVodGraphDto> = emptyList(),
    var prompt: String = "",  // str 视频提示词
    var thumbUrl: String = "",  // str 视频缩略图
    var videoUrl: String = "",  // str 模板视频链接
    var vipStatus: Int = 0,  // int vip专享标志
    var waitTime: Int = 0,  // int 生成预计等待时间
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(checkFace)
        dest.writeString(descTitle)
        dest.writeInt(id)
        dest.writeInt(imgType)
        dest.writeString(materialName)
        // The list is written as typed Parcelables and read back through PhToVodGraphDto.CREATOR
        // in the constructor.
        dest.writeTypedList(phToVodGraphDtos)
        dest.writeString(prompt)
        dest.writeString(thumbUrl)
        dest.writeString(videoUrl)
        dest.writeInt(vipStatus)
        dest.writeInt(waitTime)
    }

    /**
     * Null strings read from the parcel become "" and a null list becomes empty, so the non-null
     * field types always hold.
     */
    constructor(parcel: Parcel) : this(
        checkFace = parcel.readInt(),
        descTitle = parcel.readString() ?: "",
        id = parcel.readInt(),
        imgType = parcel.readInt(),
        materialName = parcel.readString() ?: "",
        phToVodGraphDtos = parcel.createTypedArrayList(PhToVodGraphDto.CREATOR) ?: emptyList(),
        prompt = parcel.readString() ?: "",
        thumbUrl = parcel.readString() ?: "",
        videoUrl = parcel.readString() ?: "",
        vipStatus = parcel.readInt(),
        waitTime = parcel.readInt()
    )

    companion object CREATOR : Parcelable.Creator<I2VListItem> {
        override fun createFromParcel(parcel: Parcel): I2VListItem {
            return I2VListItem(parcel)
        }

        override fun newArray(size: Int): Array<I2VListItem?> {
            return arrayOfNulls(size)
        }
    }
}
