package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapterLegacy.DiscoverUsbReadersOperation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Checks the USB permission of each collected USB device.
 *
 * @param operation The enclosing [DiscoverUsbReadersOperation].
 * @param collector A [FlowCollector] to collect the updated [UsbDevice]s.
 */
internal class UsbDeviceMapCollector(
    private val collector: FlowCollector<UsbDevice>,
    private val operation: DiscoverUsbReadersOperation
) : FlowCollector<UsbDevice> {

    /**
     * Every device is emitted exactly once, in upstream order; the emitted value is whatever
     * checkUsbPermission returns, not necessarily the input device.
     */
    override suspend fun emit(value: UsbDevice) {
        collector.emit(
            operation.checkUsbPermission(value)
        )
    }
}
