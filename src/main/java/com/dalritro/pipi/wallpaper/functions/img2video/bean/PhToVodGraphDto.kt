/*
 * Describes a sample image for an image-to-video template. It is kotlinx-serializable for network
 * data and Parcelable by hand for intents. writeToParcel and the Parcel constructor must keep the
 * same order: url, desc, then flag.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * 图生视频模板的示例图片
 */
@Serializable
data class PhToVodGraphDto(
    var url: String = "",  // str 图片链接
    var desc: String = "",  // str 图片描述
    var flag: Int = 0,  // int 图片类型
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(desc)
        dest.writeInt(flag)
    }

    /**
     * A null string read from the parcel becomes an empty string, matching the property defaults.
     */
    constructor(parcel: Parcel) : this(
        url = parcel.readString() ?: "",
        desc = parcel.readString() ?: "",
        flag = parcel.readInt()
    )

    /**
     * Android finds this companion by the CREATOR name when unparcelling an intent extra.
     */
    companion object CREATOR : Parcelable.Creator<PhToVodGraphDto> {
        override fun createFromParcel(parcel: Parcel): PhToVodGraphDto {
            return PhToVodGraphDto(parcel)
        }

        override fun newArray(size: Int): Array<PhToVodGraphDto?> {
            return arrayOfNulls(size)
        }
    }
}
