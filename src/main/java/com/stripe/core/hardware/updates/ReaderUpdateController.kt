package com.stripe.core.hardware.updates

/** Asks the reader which software version it should run; the answer comes back as a callback. */
interface ReaderUpdateController {
    /**
     * Returns nothing here, so callers must listen for the answer.
     */
    fun checkForUpdates()
}
