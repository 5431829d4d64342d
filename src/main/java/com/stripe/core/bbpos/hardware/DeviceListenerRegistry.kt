package com.stripe.core.bbpos.hardware

import com.stripe.bbpos.sdk.DeviceListener
import com.stripe.bbpos.sdk.Error
import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper
import com.stripe.jvmcore.hardware.status.BbposTamper
import com.stripe.jvmcore.hardware.status.TamperType
import java.util.concurrent.CopyOnWriteArrayList

/** Takes the SDK's callbacks and hands each to every registered listener, in registration order. */
class DeviceListenerRegistry(private val readerInfoFactory: BbposReaderInfoFactory) : DeviceListener {
    /**
     * Copy-on-write, so registering during a callback is allowed. Each delivery iterates over a
     * snapshot of the list.
     */
    private val listeners = CopyOnWriteArrayList<DeviceListenerWrapper>()

    fun register(listener: DeviceListenerWrapper) {
        // A listener that is already present is not added again, so it never gets a callback
        // twice.
        listeners.addIfAbsent(listener)
    }

    override fun onReturnEncryptDataResult(isSuccess: Boolean, data: Map<String, String>) =
        listeners.forEach { it.onReturnEncryptDataResult(isSuccess, data) }

    override fun onSerialConnected() = listeners.forEach { it.onSerialConnected() }

    override fun onError(error: Error, errorMessage: String) = listeners.forEach { it.onError(error, errorMessage) }

    override fun onUsbConnected() = listeners.forEach { it.onUsbConnected() }

    override fun onUsbDisconnected() = listeners.forEach { it.onUsbDisconnected() }

    override fun onReturnDeviceInfo(data: Map<String, String?>) {
        // Parsed once here, and every listener gets the same ReaderInfo.
        val info = readerInfoFactory.create(data)
        listeners.forEach { it.onReturnDeviceInfo(info) }
    }

    override fun onSessionInitialized() = listeners.forEach { it.onSessionInitialized() }

    override fun onReturnTargetVersion(version: String?) = listeners.forEach { it.onReturnTargetVersion(version) }

    /** The SDK reports a tamper as text: mode, status, time and the check that failed. */
    override fun onDeviceTampered(data: Map<String, String>) {
        // Any other type, or a missing one, becomes Unknown rather than an error.
        val type = when (data["type"]) {
            "CONFIG_INTEGRITY_CHECK" -> TamperType.ConfigIntegrityCheck
            "FIRMWARE_INTEGRITY_CHECK" -> TamperType.FirmwareIntegrityCheck
            "KEY_INTEGRITY_CHECK" -> TamperType.KeyIntegrityCheck
            "UNRECOVERABLE_TAMPER" -> TamperType.UnrecoverableTamper
            else -> TamperType.Unknown
        }
        // A missing mode, status or time stays null.
        val tamper = BbposTamper(data["mode"], data["status"], data["time"], type)
        listeners.forEach { it.onDeviceTampered(tamper) }
    }
}
