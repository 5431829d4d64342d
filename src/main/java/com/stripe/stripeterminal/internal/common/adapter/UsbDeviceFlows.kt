package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.jvmcore.hardware.status.ReaderInfo
import com.stripe.stripeterminal.external.models.Reader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// The discovery steps over the attached USB devices: permission, reader info, supported serials

internal fun Flow<UsbDevice>.mapUsbDevice(operation: BbposUsbAdapterLegacy.DiscoverUsbReadersOperation): Flow<UsbDevice> =
    UsbDeviceMapFlow(this, operation)

/**
 * Devices whose reader info cannot be read are dropped, not passed on as errors.
 */
internal fun Flow<UsbDevice>.mapNotNullUsbDevice(
    operation: BbposUsbAdapterLegacy.DiscoverUsbReadersOperation,
): Flow<Pair<UsbDevice, ReaderInfo>> = UsbDeviceInfoFlow(this, operation)

/**
 * Passes on only the pairs whose serial is supported; the rest are dropped.
 */
internal fun Flow<Pair<UsbDevice, ReaderInfo>>.filterUsbDevice(): Flow<Pair<UsbDevice, ReaderInfo>> =
    UnsupportedSerialFilterFlow(this)

/**
 * Runs the discovery update with the found readers, in the caller's scope.
 */
internal suspend fun CoroutineScope.notifyReaders(
    operation: BbposUsbAdapterLegacy.DiscoverUsbReadersOperation,
    readers: List<Reader>,
    adapter: BbposUsbAdapterLegacy,
) = DiscoverUsbReadersUpdateLambda(operation, readers, adapter).invoke(this)
