package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringDecoder

data class WaterMarkBean(
    val drawable: Int,
    val smallDrawable: Int,
    val type: WaterMarkType
) : Parcelable {

    // The type is not written to the parcel, so reading it back is not supported.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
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
        parcel.writeInt(drawable)
        parcel.writeInt(smallDrawable)
    }

    companion object CREATOR : Parcelable.Creator<WaterMarkBean> {
        /**
         * Create the object from a Parcel.
         * @param parcel Parcel.
         */
        override fun createFromParcel(parcel: Parcel): WaterMarkBean = WaterMarkBean(parcel)

        /**
         * Create a specified number of objects.
         * @param size Size.
         */
        override fun newArray(size: Int): Array<WaterMarkBean?> = arrayOfNulls(size)
    }
}
