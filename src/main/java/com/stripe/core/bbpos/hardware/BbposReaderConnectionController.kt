package com.stripe.core.bbpos.hardware

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.hardware.Reader

/** Connects the reader through the SDK and keeps which reader is connected. */
class BbposReaderConnectionController(private val deviceController: DeviceControllerWrapper) {
    var connectedReader: Reader? = null
        private set

    fun connect(reader: Reader) {
        // Recorded when the connect request is sent, not when the connection succeeds.
        connectedReader = reader
        // Any reader that is not a UsbReader is connected over bluetooth.
        val link = if (reader is Reader.UsbReader) "usb" else "bluetooth"
        deviceController.connect(mapOf("link" to link, "name" to reader.name))
    }

    fun disconnect(reader: Reader) {
        // The record is cleared only for the same reader, but the SDK disconnect is sent either
        // way.
        if (connectedReader == reader) connectedReader = null
        deviceController.disconnect()
    }

    fun startSession(reader: Reader) = deviceController.startSession(mapOf("name" to reader.name))

    fun setDebugLogEnabled(enabled: Boolean) = deviceController.setDebugLogEnabled(enabled)
}
