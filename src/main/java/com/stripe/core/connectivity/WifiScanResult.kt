/*
 * Carries one scanned Wi-Fi network's SSID, security, signal strength and platform ScanResult, and
 * copies it through a Parcel by hand. writeToParcel and Creator.createFromParcel must keep the
 * same field order, and enums travel as their names and come back through valueOf.
 */
package com.stripe.core.connectivity

import android.net.wifi.ScanResult
import android.os.Parcel
import android.os.Parcelable

/**
 * Internal holder object for scan results which require very little information to implement our scanning capabilities.
 */
data class WifiScanResult(
    val ssid: WifiSSID,
    val security: WifiSecurity,
    val signalStrength: SignalStrength,
    val originalScanResult: ScanResult?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Read back first by WifiSSID.CREATOR, so this part of the layout is set by WifiSSID.
        ssid.writeToParcel(parcel, flags)
        parcel.writeString(security.name)
        parcel.writeString(signalStrength.name)
        // May be null, in which case readParcelable returns null for it.
        parcel.writeParcelable(originalScanResult, flags)
    }

    class Creator : Parcelable.Creator<WifiScanResult> {
        override fun createFromParcel(parcel: Parcel) =
            WifiScanResult(
                ssid = WifiSSID.CREATOR.createFromParcel(parcel),
                security =
                    WifiSecurity.valueOf(parcel.readString()!!),
                signalStrength =
                    SignalStrength.valueOf(parcel.readString()!!),
                originalScanResult = parcel.readParcelable(WifiScanResult::class.java.classLoader)
            )

        override fun newArray(size: Int): Array<WifiScanResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WifiScanResult> = Creator()
    }
}
