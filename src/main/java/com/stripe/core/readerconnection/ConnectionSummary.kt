package com.stripe.core.readerconnection

import com.stripe.core.hardware.Reader

/**
 * The state of the reader connection: the reader it is about, and for discovery the reader kinds
 * looked for and how.
 */
data class ConnectionSummary(
    val state: ConnectionState,
    val device: Reader? = null,
    val readerClasses: List<Class<out Reader>>? = null,
    val connectionType: ConnectionType? = null
)
