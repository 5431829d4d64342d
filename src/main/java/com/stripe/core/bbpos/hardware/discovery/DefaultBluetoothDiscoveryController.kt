package com.stripe.core.bbpos.hardware.discovery

import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.time.Clock

/** Discovers Bluetooth readers by scanning. */
class DefaultBluetoothDiscoveryController(
    private val bluetoothScanner: BbposBluetoothScanner,
    val readerStatusListener: ReaderStatusListener,
    val clock: Clock,
) {
    fun discover() = bluetoothScanner.startScan()
    fun stopDiscover() = bluetoothScanner.stopScan()
}
