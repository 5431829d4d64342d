package com.stripe.core.bbpos.hardware.discovery

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper

/** Scans for Bluetooth readers through the card-reader SDK. */
class BbposBluetoothScanner(private val deviceController: DeviceControllerWrapper) {
    /**
     * Both calls go straight to the SDK controller; no scan state is kept here.
     */
    fun startScan() = deviceController.startBluetoothScan()
    fun stopScan() = deviceController.stopBluetoothScan()
}
