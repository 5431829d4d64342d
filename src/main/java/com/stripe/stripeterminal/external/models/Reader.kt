package com.stripe.stripeterminal.external.models

import android.hardware.usb.UsbDevice
import com.stripe.jvmcore.hardware.status.ReaderInfo

/** A reader found by discovery: its model, what it reports, its USB device and its location. */
class Reader(
    val deviceType: DeviceType,
    val locationStatus: LocationStatus,
    private val _readerInfo: ReaderInfo?,
    val usbDevice: UsbDevice? = null,
    val location: Location? = null,
) {
    /** A reader known only by its serial number. */
    constructor(serialNumber: String?) : this(
        DeviceType.UNKNOWN, LocationStatus.NOT_SET, ReaderInfo(serialNumber, null, null, null),
    )

    /**
     * Both are null when the reader was built without reader info.
     */
    val serialNumber: String? get() = _readerInfo?.serial
    val softwareVersion: String? get() = _readerInfo?.softwareVersion

    /**
     * With no location, an empty string is printed, so nothing follows the status.
     */
    override fun toString() =
        "Reader($deviceType, serial=$serialNumber, version=$softwareVersion, $locationStatus ${location?.id.orEmpty()})"
}

/** Card events a reader reports. */
enum class ReaderEvent {
    CARD_INSERTED,
    CARD_REMOVED,
}
