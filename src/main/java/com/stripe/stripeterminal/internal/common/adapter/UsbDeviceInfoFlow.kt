package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.jvmcore.hardware.status.ReaderInfo
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapterLegacy.DiscoverUsbReadersOperation
import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each USB device to itself and its reader info, dropping devices without one.
 *
 * @param operation The enclosing [DiscoverUsbReadersOperation].
 */
internal class UsbDeviceInfoFlow(
    private val upstream: Flow<UsbDevice>,
    private val operation: DiscoverUsbReadersOperation
) : Flow<Pair<UsbDevice, ReaderInfo>> {

    /**
     * Each collection builds a new name collector over the upstream, so devices are looked up
     * again every time this flow is collected.
     */
    override suspend fun collect(collector: FlowCollector<Pair<UsbDevice, ReaderInfo>>) {
        // Cold: nothing is read until the flow is collected, and the reads run in the collector's
        // coroutine.
        upstream.collect(
            UsbDeviceInfoCollector(
                collector = collector,
                operation = operation
            )
        )
    }
}
