package com.stripe.jvmcore.offlinemode.readerevent

import com.stripe.proto.api.sdk.OnReaderUpdate

/**
 * Groups the reader event listener contract and holds no state.
 */
object ReaderEventContracts {
    /** Told of each event the reader reports. */
    fun interface Listener {
        fun onReaderEvent(event: OnReaderUpdate.ReaderEvent)
    }
}
