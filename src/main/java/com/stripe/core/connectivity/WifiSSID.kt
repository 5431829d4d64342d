package com.stripe.core.connectivity

import android.os.Parcel
import android.os.Parcelable

/**
 * A Wi-Fi network name as Android gives it (quoted when it is UTF-8 text).
 */
data class WifiSSID(val value: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WifiSSID> = object : Parcelable.Creator<WifiSSID> {
            // writeToParcel always writes the non-null value, so the string read back is asserted
            // non-null; a parcel not written by it may throw.
            override fun createFromParcel(parcel: Parcel) = WifiSSID(parcel.readString()!!)

            override fun newArray(size: Int): Array<WifiSSID?> = arrayOfNulls(size)
        }
    }
}
