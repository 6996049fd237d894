/*
 * Holds the text and on/off switches for the items a watermark can show, and lets them travel
 * through an Android Parcel. writeToParcel writes every property except waterMarkType, as strings
 * and one-byte flags in a fixed order. The Parcel constructor reads them back in that same order,
 * and createFromParcel goes through it. The two sides must be kept in step field by field.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable

import unnamed.StringDecoder

/**
 * Most text fields pair with a Boolean switch that defaults to true. City and address share
 * citySwitch, and week has none. waterMarkType is the only parameter without a default.
 */
data class WaterMarkViewBean(
    val bid: String? = null,
    var height: String? = null,
    var heightSwitch: Boolean = true,
    var weight: String? = null,
    var weightSwitch: Boolean = true,
    var city: String? = null,
    var address: String? = null,
    var citySwitch: Boolean = true,
    var date: String? = null,
    val dateSwitch: Boolean = true,
    var week: String? = null,
    var age: String? = null,
    var ageSwitch: Boolean = true,
    var sex: String? = null,
    var sexSwitch: Boolean = true,
    var name: String? = null,
    val nameSwitch: Boolean = true,
    var content: String? = null,
    var contentSwitch: Boolean = true,
    val waterMarkType: WaterMarkType
) : Parcelable
{
    // Reads 19 values in the order writeToParcel writes them. Each flag is one byte, and any
    // nonzero byte reads as true. Reordering either side shifts every later value.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        // waterMarkType is not written to the parcel, so it cannot be read back
        run {
            // Evaluating this argument throws NotImplementedError, so this constructor, and
            // createFromParcel through it, never returns an object.
            val reason = StringDecoder.decode("")
            throw NotImplementedError(StringDecoder.decode("") + reason)
        }
    )

    companion object CREATOR : Parcelable.Creator<WaterMarkViewBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkViewBean {
            return WaterMarkViewBean(parcel)
        }

        // Fills the array with nulls, so size 3 gives three null slots.
        override fun newArray(size: Int): Array<WaterMarkViewBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bid)
        parcel.writeString(height)
        // true is written as byte 1 and false as byte 0.
        parcel.writeByte(if (heightSwitch) 1 else 0)
        parcel.writeString(weight)
        parcel.writeByte(if (weightSwitch) 1 else 0)
        parcel.writeString(city)
        parcel.writeString(address)
        parcel.writeByte(if (citySwitch) 1 else 0)
        parcel.writeString(date)
        parcel.writeByte(if (dateSwitch) 1 else 0)
        parcel.writeString(week)
        parcel.writeString(age)
        parcel.writeByte(if (ageSwitch) 1 else 0)
        parcel.writeString(sex)
        parcel.writeByte(if (sexSwitch) 1 else 0)
        parcel.writeString(name)
        parcel.writeByte(if (nameSwitch) 1 else 0)
        parcel.writeString(content)
        parcel.writeByte(if (contentSwitch) 1 else 0)
    }

    // 0 means the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }
}
