package com.stripe.core.bbpos.hardware

import com.stripe.bbpos.sdk.Error
import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.hardware.status.ReaderException
import com.stripe.jvmcore.hardware.status.ReaderInfo
import com.stripe.jvmcore.logging.terminal.log.Log
import javax.inject.Provider

/**
 * Base of the reader's callback listeners: hands the callbacks every listener shares (connection,
 * session, reader info, errors) to the status and configuration listeners.
 */
open class BbposControllerListener(
    private val readerStatusListener: ReaderStatusListener,
    private val configurationListener: ConfigurationListener,
    private val bbposReaderInfoFactory: BbposReaderInfoFactory,
    private val discoveryFilter: BbposBluetoothDiscoveryFilter,
    private val debugLogsShouldBeSentToSplunk: Provider<Boolean>,
) : DeviceListenerWrapper {
    /**
     * Only logged. The status listener is not told about serial connections.
     */
    override fun onSerialConnected() = LOGGER.d("onSerialConnected")

    /** A busy reader is reported as such; any other error is a reader failure. */
    override fun onError(error: Error, errorMessage: String) {
        LOGGER.d("onError", "error" to error, "message" to errorMessage)
        // DEVICE_BUSY goes to its own status and is not treated as a failure. Every other error
        // becomes a ReaderException whose message is "<error>: <errorMessage>".
        if (error == Error.DEVICE_BUSY) readerStatusListener.handleDeviceBusy()
        else readerStatusListener.handleReaderException(ReaderException("$error: $errorMessage"))
    }

    override fun onUsbConnected() = readerStatusListener.handleReaderConnected()

    override fun onUsbDisconnected() = readerStatusListener.handleReaderDisconnected()

    override fun onSessionInitialized() = readerStatusListener.handleSessionInitialized()

    /**
     * One device-info report feeds both listeners: the configuration listener first, then the
     * battery listener with the same info.
     */
    override fun onReturnDeviceInfo(readerInfo: ReaderInfo) {
        configurationListener.handleReaderInfo(readerInfo)
        readerStatusListener.handleReaderBatteryInfo(readerInfo)
    }

    private companion object {
        val LOGGER = Log.getLogger(BbposControllerListener::class.java)
    }
}
