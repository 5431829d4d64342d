package com.stripe.core.readerconnection

/** Where a reader connection is. */
enum class ConnectionState { DISCOVERING, CONNECTING, STARTING_SESSION, FETCHING_INFO, DISCONNECTING }
