/*
 * Filters an upstream flow of USB device and reader info pairs, dropping any pair whose serial
 * starts with an unsupported-device prefix.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.jvmcore.hardware.status.ReaderInfo
import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnsupportedSerialFilterFlow(
    private val upstream: Flow<Pair<UsbDevice, ReaderInfo>>
) : Flow<Pair<UsbDevice, ReaderInfo>> {

    override suspend fun collect(collector: FlowCollector<Pair<UsbDevice, ReaderInfo>>) {
        // Pairs whose reader info has no serial are kept, since no prefix can match.
        upstream.collect(UnsupportedSerialFilterCollector(collector))
    }
}
