/*
 * Wraps an upstream flow of USB devices and, as each arrives, emits in its place the device
 * returned by the discovery operation's USB permission check.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapterLegacy.DiscoverUsbReadersOperation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UsbDeviceMapFlow(
    private val upstream: Flow<UsbDevice>,
    private val operation: DiscoverUsbReadersOperation
) : Flow<UsbDevice> {

    override suspend fun collect(collector: FlowCollector<UsbDevice>) {
        // Devices are checked one at a time in upstream order, each within the emit call that
        // delivered it.
        upstream.collect(
            UsbDeviceMapCollector(
                collector = collector,
                operation = operation
            )
        )
    }
}
