package com.stripe.core.accessibility

import androidx.annotation.Keep

/**
 * Kept so that minification does not rename the entries, whose names may be looked up at runtime.
 */
@Keep
public enum class AccessibilityServiceStatus {
    /**
     * Service is connecting initially
     */
    Connecting,

    /**
     * Service is currently connected.
     */
    Connected,

    /**
     * Service is disconnected from the reader.
     */
    Disconnected,

    /**
     * The app doesn't exist on the reader
     */
    NotAvailable,

    /**
     * Service did not start on the reader.
     */
    UnableToConnect
}
