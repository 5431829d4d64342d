package com.stripe.core.readerconnection

import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.ReaderController

/** Runs one connection operation on the reader at a time. */
class ConnectionManager(private val readerController: ReaderController) {
    var operationInProgress = false
        private set

    fun startSession(reader: Reader) {
        // The flag is set before the call, so it is already true while the session starts. It
        // stays true until endOperation runs.
        operationInProgress = true
        readerController.startSession(reader)
    }

    fun endOperation() {
        operationInProgress = false
    }
}
