package com.stripe.core.hardware

import com.stripe.core.readerconnection.ConnectionType

/** Looks for readers. */
interface DiscoveryController {
    /**
     * readerClasses takes Reader subtypes, so a sealed family such as BluetoothReader can be
     * passed as a whole.
     */
    fun discover(readerClasses: List<Class<out Reader>>, connectionType: ConnectionType)
    fun stopDiscover()
}
