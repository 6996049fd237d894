/*
 * Value type that can be passed as a Parcelable and also serialized with kotlinx.serialization.
 * The Parcel constructor and writeToParcel move the eight fields in one fixed order, so a new
 * field has to go in at the same position in both.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 百家姓头像里文字的样式和位置
 */
@Serializable
@Keep
data class LastNameAvatarInfo(
    var strokeColor: String = "",
    var strokeWidth: Int = 0,
    var fontColor: String = "",
    var shadowColor: String = "",
    var x: Int = 0,
    var y: Int = 0,
    var w: Int = 0,
    var h: Int = 0,
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null string read back
     * becomes an empty string, which matches the non-null defaults.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(strokeColor)
        dest.writeInt(strokeWidth)
        dest.writeString(fontColor)
        dest.writeString(shadowColor)
        dest.writeInt(x)
        dest.writeInt(y)
        dest.writeInt(w)
        dest.writeInt(h)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR because Android looks for a field with that name when it
     * rebuilds instances from a Parcel. createFromParcel just delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<LastNameAvatarInfo> {
        override fun createFromParcel(parcel: Parcel): LastNameAvatarInfo = LastNameAvatarInfo(parcel)

        override fun newArray(size: Int): Array<LastNameAvatarInfo?> = arrayOfNulls(size)
    }
}
