package com.stripe.core.bbpos.hardware.discovery

/** Scans for Bluetooth readers. */
interface BbposBluetoothScanner {
    fun startScan()
    fun stopScan()
}
