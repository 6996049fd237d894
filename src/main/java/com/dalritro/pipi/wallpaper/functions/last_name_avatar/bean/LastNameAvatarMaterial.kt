/*
 * Carries one avatar material's image URLs, name, nested info and VIP flag through either kotlinx
 * serialization or an Android Parcel. The Parcel constructor must read the six fields in the same
 * order that writeToParcel writes them, and CREATOR builds new instances through that constructor.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class LastNameAvatarMaterial(
    var baseImgUrl: String = "",
    var info: LastNameAvatarInfo = LastNameAvatarInfo("",0,"","",0,0,0,0),
    var name: String = "",
    var resourceUrl: String = "",
    var thumbUrl: String = "",
    var vipStatus: Int = 0
): Parcelable {
    /**
     * Null strings become empty, and a missing info falls back to the same default value that the
     * primary constructor uses.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readParcelable(LastNameAvatarInfo::class.java.classLoader)?: LastNameAvatarInfo("",0,"","",0,0,0,0),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.run {
            writeString(baseImgUrl)
            // Must stay second, matching where the constructor calls readParcelable.
            writeParcelable(info,flags)
            writeString(name)
            writeString(resourceUrl)
            writeString(thumbUrl)
            writeInt(vipStatus)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LastNameAvatarMaterial> {
        override fun createFromParcel(parcel: Parcel): LastNameAvatarMaterial {
            return LastNameAvatarMaterial(parcel)
        }

        override fun newArray(size: Int): Array<LastNameAvatarMaterial?> {
            return arrayOfNulls(size)
        }
    }

}
