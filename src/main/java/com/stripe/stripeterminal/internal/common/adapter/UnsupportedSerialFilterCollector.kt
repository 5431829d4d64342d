package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.jvmcore.hardware.status.ReaderInfo
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits any USB device for which the serial doesn't start with any of
 * the [BbposUsbAdapterLegacy.UNSUPPORTED_USB_DEVICE_TYPE] prefixes.
 *
 * @param collector A [FlowCollector] to collect [Pair]s of [UsbDevice] and [ReaderInfo] objects that match none of the [BbposUsbAdapterLegacy.UNSUPPORTED_USB_DEVICE_TYPE] prefixes.
 */
internal class UnsupportedSerialFilterCollector(
    private val collector: FlowCollector<Pair<UsbDevice, ReaderInfo>>
) : FlowCollector<Pair<UsbDevice, ReaderInfo>> {

    override suspend fun emit(value: Pair<UsbDevice, ReaderInfo>) {
        // A device is dropped only when its serial starts with a listed prefix; a null serial
        // never matches, so such devices are still emitted.
        if (!BbposUsbAdapterLegacy.UNSUPPORTED_USB_DEVICE_TYPE.any { unsupportedDevice ->
                unsupportedDevice.serialPrefixes.any { value.second.serial?.startsWith(it) == true }
            }
        ) {
            // Emits the same pair unchanged, so order and identity are kept for the downstream
            // collector.
            collector.emit(value)
        }
    }
}
