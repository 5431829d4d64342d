package com.stripe.core.transaction

import com.stripe.core.hardware.ReaderController

/** The reader's current transaction; reset stops the reader and drops it. */
class TransactionManager(private val readerController: ReaderController) {
    /**
     * Only cancels on the reader, since nothing else is held here.
     */
    fun reset() = readerController.cancel()
}
