package com.stripe.core.hardware.status

import com.stripe.jvmcore.hardware.status.CancellationType
import com.stripe.jvmcore.hardware.status.ReaderException
import com.stripe.jvmcore.hardware.status.ReaderInfo

/** Receives the reader's status changes; the connection and session ones are optional. */
interface ReaderStatusListener {
    /**
     * Only these two must be implemented. Every other handler defaults to doing nothing.
     */
    fun handleDeviceMissingEncryptionKey()
    fun handleCancellation(cancellationType: CancellationType)
    fun handleReaderConnected() {}
    fun handleReaderDisconnected() {}
    fun handleSessionInitialized() {}
    fun handleReaderBatteryInfo(readerInfo: ReaderInfo) {}
    fun handleReaderException(exception: ReaderException) {}
    fun handleDeviceBusy() {}
}
