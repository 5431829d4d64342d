package com.stripe.core.bbpos.hardware

import com.stripe.bbpos.sdk.Error
import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.logging.terminal.log.Log
import javax.inject.Provider

/** Base of the reader's callback listeners: logs the callbacks every listener shares. */
open class BbposControllerListener(
    private val readerStatusListener: ReaderStatusListener,
    private val configurationListener: ConfigurationListener,
    private val bbposReaderInfoFactory: BbposReaderInfoFactory,
    private val discoveryFilter: BbposBluetoothDiscoveryFilter,
    private val debugLogsShouldBeSentToSplunk: Provider<Boolean>,
) : DeviceListenerWrapper {
    override fun onSerialConnected() = LOGGER.d("onSerialConnected")

    override fun onError(error: Error, errorMessage: String) = LOGGER.d("onError", "error" to error, "message" to errorMessage)

    private companion object {
        val LOGGER = Log.getLogger(BbposControllerListener::class.java)
    }
}
