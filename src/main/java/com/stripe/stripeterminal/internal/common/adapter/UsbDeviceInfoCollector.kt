package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.jvmcore.hardware.status.ReaderInfo
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapterLegacy.DiscoverUsbReadersOperation
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

internal class UsbDeviceInfoCollector(
    val collector: FlowCollector<Pair<UsbDevice, ReaderInfo>>,
    val operation: DiscoverUsbReadersOperation
) : FlowCollector<UsbDevice> {

    /**
     * A null result from readDeviceInfo drops the device silently; nothing is emitted for it.
     */
    override suspend fun emit(value: UsbDevice) {
        // Devices are read one at a time in upstream order, and the next one waits until
        // downstream has taken this pair.
        operation.readDeviceInfo(value)?.let {
            collector.emit(it)
        }
    }
}
