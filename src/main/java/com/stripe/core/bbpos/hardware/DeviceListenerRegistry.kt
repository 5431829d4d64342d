package com.stripe.core.bbpos.hardware

import com.stripe.bbpos.sdk.DeviceListener
import com.stripe.bbpos.sdk.Error
import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper
import com.stripe.jvmcore.hardware.status.BbposTamper
import com.stripe.jvmcore.hardware.status.TamperType
import java.util.concurrent.CopyOnWriteArrayList

/** Takes the SDK's callbacks and hands each to every registered listener, in registration order. */
class DeviceListenerRegistry : DeviceListener {
    private val listeners = CopyOnWriteArrayList<DeviceListenerWrapper>()

    fun register(listener: DeviceListenerWrapper) {
        listeners.addIfAbsent(listener)
    }

    override fun onReturnEncryptDataResult(isSuccess: Boolean, data: Map<String, String>) =
        listeners.forEach { it.onReturnEncryptDataResult(isSuccess, data) }

    override fun onSerialConnected() = listeners.forEach { it.onSerialConnected() }

    override fun onError(error: Error, errorMessage: String) = listeners.forEach { it.onError(error, errorMessage) }

    /** The SDK reports a tamper as text: mode, status, time and the check that failed. */
    override fun onDeviceTampered(data: Map<String, String>) {
        val type = when (data["type"]) {
            "CONFIG_INTEGRITY_CHECK" -> TamperType.ConfigIntegrityCheck
            "FIRMWARE_INTEGRITY_CHECK" -> TamperType.FirmwareIntegrityCheck
            "KEY_INTEGRITY_CHECK" -> TamperType.KeyIntegrityCheck
            "UNRECOVERABLE_TAMPER" -> TamperType.UnrecoverableTamper
            else -> TamperType.Unknown
        }
        val tamper = BbposTamper(data["mode"], data["status"], data["time"], type)
        listeners.forEach { it.onDeviceTampered(tamper) }
    }
}
