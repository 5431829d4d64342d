/*
 * Turns attached USB devices into Reader models for a legacy BBPOS USB discovery, then hands them
 * to notifyReaders. Devices pass through the chained mapUsbDevice, mapNotNullUsbDevice and
 * filterUsbDevice steps, and their serials go in one batch to adapter.getLocationsForDiscovery to
 * attach locations. Errors go to adapter.onFailure or onUnexpectedFailure instead of notifying.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.jvmcore.hardware.status.ReaderInfo
import com.stripe.stripeterminal.external.models.LocationStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.makers.DeviceTypeMaker
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

internal suspend fun updateDiscoveredReaders(
    coroutineScope: CoroutineScope,
    usbDevices: List<UsbDevice>,
    discoverUsbReadersOperation: BbposUsbAdapterLegacy.DiscoverUsbReadersOperation,
    coroutineScopeDefault: CoroutineScope,
    adapter: BbposUsbAdapterLegacy,
) {
    // An empty device list skips the flow and location lookup but still reaches the notify step,
    // so listeners get an empty list.
    val readers: List<Reader> = if (usbDevices.isEmpty()) {
        emptyList()
    } else try {
        // If the operation is flagged cancelled, coroutineScope is cancelled before that device is
        // mapped.
        val readersWithDeviceInfo: List<Pair<UsbDevice, ReaderInfo>> = usbDevices.asFlow()
            .cancellable()
            .onEach { if (discoverUsbReadersOperation.isCancelled) coroutineScope.cancel() }
            .mapUsbDevice(discoverUsbReadersOperation)
            .mapNotNullUsbDevice(discoverUsbReadersOperation)
            .filterUsbDevice()
            .toList()

        if (readersWithDeviceInfo.isEmpty()) {
            emptyList()
        } else {
            BbposUsbAdapterLegacy.LOGGER.d("readersWithDeviceInfo = $readersWithDeviceInfo")

            // Readers without a serial stay in the result but add no lookup key, so they get no
            // location.
            val serialNumbers = readersWithDeviceInfo.mapNotNull { it.second.serial }

            val locations = adapter.getLocationsForDiscovery(serialNumbers)

            readersWithDeviceInfo.map {
                // Example: serials A and B with a map holding only A give A status SET and B
                // NOT_SET.
                val location = it.second.serial?.let { serial -> locations[serial] }
                Reader(
                    deviceType = DeviceTypeMaker.fromSerial(it.second.serial),
                    locationStatus = if (location == null) LocationStatus.NOT_SET else LocationStatus.SET,
                    _readerInfo = it.second,
                    usbDevice = it.first,
                    location = location,
                )
            }
        }
    } catch (e: TerminalException) {
        // Returning here skips notifyReaders.
        return adapter.onFailure(e)
    } catch (e: CancellationException) {
        // This catch must come before the generic Exception one, or cancellation would be reported
        // as an unexpected failure.
        adapter.logger.w(e, "DiscoverReaders was canceled by the user")

        // Rethrown so the calling coroutine sees the cancellation; no readers are notified.
        throw e
    } catch (e: Exception) {
        return adapter.onUnexpectedFailure(e)
    }

    // Checked again because cancellation can be flagged during the location lookup.
    if (!discoverUsbReadersOperation.isCancelled) {
        // Launched rather than awaited, so this function returns before listeners run.
        coroutineScopeDefault.launch { notifyReaders(discoverUsbReadersOperation, readers, adapter) }
    }
}
