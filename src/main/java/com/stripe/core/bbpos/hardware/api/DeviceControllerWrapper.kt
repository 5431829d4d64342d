package com.stripe.core.bbpos.hardware.api

import com.stripe.bbpos.sdk.DeviceController
import com.stripe.core.bbpos.hardware.DeviceListenerRegistry
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothScanner

/** The card-reader SDK's device controller; its callbacks go to the listeners in [registry]. */
class DeviceControllerWrapper(registry: DeviceListenerRegistry) : BbposBluetoothScanner {
    val deviceController = DeviceController(registry)

    fun startEmv(params: Map<String, Any?>) = deviceController.startEmv(params)
    fun cancelCheckCard() = deviceController.cancelCheckCard()
    fun enableInputAmount(params: Map<String, Any?>) = deviceController.enableInputAmount(params)
    fun disableInputAmount() = deviceController.disableInputAmount()
    fun sendOnlineProcessResult(tlv: String) = deviceController.sendOnlineProcessResult(tlv)
    fun checkCardPresence() = deviceController.checkCardPresence()
    fun connect(params: Map<String, Any?>) = deviceController.connect(params)
    fun disconnect() = deviceController.disconnect()
    fun startSession(params: Map<String, Any?>) = deviceController.startSession(params)
    fun setDebugLogEnabled(enabled: Boolean) = deviceController.setDebugLogEnabled(enabled)
    fun getBatteryStatus() = deviceController.getBatteryStatus()
    fun getDeviceInfo() = deviceController.getDeviceInfo()
    override fun startScan() = deviceController.startScan()
    override fun stopScan() = deviceController.stopScan()
}
