package com.stripe.core.bbpos.hardware.discovery

import com.stripe.core.hardware.DiscoveryController
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.core.readerconnection.ConnectionType
import com.stripe.jvmcore.time.Clock

/** Discovers Bluetooth readers by scanning. */
class DefaultBluetoothDiscoveryController(
    private val bluetoothScanner: BbposBluetoothScanner,
    val readerStatusListener: ReaderStatusListener,
    val clock: Clock,
) : DiscoveryController {
    override fun discover(readerClasses: List<Class<out Reader>>, connectionType: ConnectionType) =
        bluetoothScanner.startScan()

    override fun stopDiscover() = bluetoothScanner.stopScan()
}
