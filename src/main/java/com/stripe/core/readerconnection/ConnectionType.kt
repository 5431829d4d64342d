package com.stripe.core.readerconnection

/** How readers are reached. */
enum class ConnectionType { BLUETOOTH, USB }
