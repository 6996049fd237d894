/*
 * Bundles everything one image-to-video make needs (source type, sample ids, picked media and the
 * template) so it can travel to the making screen as a Parcelable. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem

/**
 * 图生视频制作的原始素材：用户选的图片（或示例图片）+ 模板
 */
data class I2VMakeRawMaterial(
    val type: Type,
    val sampleIds: String,
    val medias: List<LocalMedia>,
    val listItem: I2VListItem,
) : Parcelable {

    enum class Type {
        /** 全部是示例图片 */
        SAMPLE,

        /** 用户自己的图片 */
        CUSTOM,
    }

    /**
     * Type is stored by its ordinal, so reordering or inserting constants changes how parcels
     * decode. A missing media list or template falls back to an empty list or a default
     * I2VListItem.
     */
    constructor(parcel: Parcel) : this(
        Type.values()[parcel.readInt()],
        parcel.readString() ?: "",
        parcel.createTypedArrayList(LocalMedia.CREATOR) ?: emptyList(),
        parcel.readParcelable(I2VListItem::class.java.classLoader) ?: I2VListItem(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type.ordinal)
        dest.writeString(sampleIds)
        dest.writeTypedList(medias)
        dest.writeParcelable(listItem, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<I2VMakeRawMaterial> {
        override fun createFromParcel(parcel: Parcel): I2VMakeRawMaterial = I2VMakeRawMaterial(parcel)

        override fun newArray(size: Int): Array<I2VMakeRawMaterial?> = arrayOfNulls(size)
    }
}
