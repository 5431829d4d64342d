// Stand-in for the card-reader SDK's device controller and the reader behind it (called members
// only). It records each command it is sent, in order, and lets the start command play the
// reader's callbacks to the listener the SDK was given.
package com.stripe.bbpos.sdk

/** The SDK's callbacks, as the reader sends them. */
interface DeviceListener {
    fun onReturnEncryptDataResult(isSuccess: Boolean, data: Map<String, String>)
    fun onSerialConnected()
    fun onError(error: Error, errorMessage: String)
    fun onDeviceTampered(data: Map<String, String>)
}

class DeviceController(private val listener: DeviceListener) {
    /** Every command sent, as "name" or "name {param=value, ...}". */
    val commands: MutableList<String> = mutableListOf()

    private fun record(name: String, params: Map<String, Any?> = emptyMap()) {
        commands += if (params.isEmpty()) name else "$name $params"
    }

    fun startEmv(params: Map<String, Any?>) = record("startEmv", params)
    fun cancelCheckCard() = record("cancelCheckCard")
    fun enableInputAmount(params: Map<String, Any?>) = record("enableInputAmount", params)
    fun disableInputAmount() = record("disableInputAmount")
    fun sendOnlineProcessResult(tlv: String) = record("sendOnlineProcessResult", mapOf("tlv" to tlv))
    fun checkCardPresence() = record("checkCardPresence")
    fun connect(params: Map<String, Any?>) = record("connect", params)
    fun disconnect() = record("disconnect")
    fun startSession(params: Map<String, Any?>) = record("startSession", params)
    fun setDebugLogEnabled(enabled: Boolean) = record("setDebugLogEnabled", mapOf("enabled" to enabled))
    fun getBatteryStatus() = record("getBatteryStatus")
    fun getDeviceInfo() = record("getDeviceInfo")
    fun startScan() = record("startScan")
    fun stopScan() = record("stopScan")

    /** Plays one of the reader's callbacks, as the device would send it. */
    fun play(callback: (DeviceListener) -> Unit) = callback(listener)
}
