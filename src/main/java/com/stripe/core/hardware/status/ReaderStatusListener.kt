package com.stripe.core.hardware.status

import com.stripe.jvmcore.hardware.status.CancellationType

/** Receives the reader's status changes. */
interface ReaderStatusListener {
    fun handleDeviceMissingEncryptionKey()
    fun handleCancellation(cancellationType: CancellationType)
}
