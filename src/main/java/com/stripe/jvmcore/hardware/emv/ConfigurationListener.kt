package com.stripe.jvmcore.hardware.emv

import com.stripe.jvmcore.hardware.status.ReaderInfo

/** Receives the reader's configuration callbacks. */
interface ConfigurationListener {
    fun handleReaderInfo(readerInfo: ReaderInfo)
}
