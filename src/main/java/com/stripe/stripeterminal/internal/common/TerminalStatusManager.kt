package com.stripe.stripeterminal.internal.common

import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderEvent

/** The SDK's connection state: the connected reader, and the card events it reports. */
class TerminalStatusManager {
    private val logger = Log.getLogger(TerminalStatusManager::class.java)

    /**
     * Volatile so a reader set on one thread is seen on the others. Writes are plain, with no
     * check of the previous value.
     */
    @Volatile
    private var connectedReader: Reader? = null

    fun getConnectedReader(): Reader? = connectedReader

    /** A connection activated [reader], or (null) was disconnected. */
    fun setConnectedReader(reader: Reader?) {
        connectedReader = reader
    }

    fun reportReaderEvent(event: ReaderEvent) {
        // Events are only logged; the serial is null when no reader is connected.
        logger.i("reader event", "event" to event, "reader" to connectedReader?.serialNumber)
    }

    /** The reader went away without a disconnect: it is no longer connected. */
    fun unexpectedDisconnect() {
        // Logged before clearing, so the lost reader's serial is still in the log.
        logger.w("unexpected disconnect", "reader" to connectedReader?.serialNumber)
        connectedReader = null
    }
}
