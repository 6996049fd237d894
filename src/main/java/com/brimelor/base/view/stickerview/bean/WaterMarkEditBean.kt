package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

data class WaterMarkEditBean(
    var switchStyle: Boolean = true,
    val titleString: String? = null,
    var contentString: String? = null,
    val switchCan: Boolean = true,
    val type: WaterMarkEditType
) : Parcelable {

    // The type is not written to the parcel, so reading it back is not supported.
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        TODO(StringDecoder.decode(""))
    )

    /**
     * @return A description of the special marceled contents contained in the Parcelable object instance.
     */
    override fun describeContents(): Int = 0

    /**
     * Flatten the object into the Parcel.
     * @param parcel Parcel.
     * @param flags Additional flags regarding how the object should be written.
     * The value is 0 or `[Parcelable.PARCELABLE_WRITE_RETURN_VALUE]`.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (switchStyle) 1 else 0)
        parcel.writeString(titleString)
        parcel.writeString(contentString)
        parcel.writeByte(if (switchCan) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<WaterMarkEditBean> {
        /**
         * Create the object from a Parcel.
         * @param parcel Parcel.
         */
        override fun createFromParcel(parcel: Parcel): WaterMarkEditBean = WaterMarkEditBean(parcel)

        /**
         * Create a specified number of objects.
         * @param size Size.
         */
        override fun newArray(size: Int): Array<WaterMarkEditBean?> = arrayOfNulls(size)
    }
}
