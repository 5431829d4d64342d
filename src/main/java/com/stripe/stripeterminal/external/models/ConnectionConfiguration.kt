package com.stripe.stripeterminal.external.models

/** How the SDK connects to a reader; one kind per connection type. */
sealed class ConnectionConfiguration {
    /**
     * The only kind that carries a setting; the other kinds have no fields.
     */
    class EmbeddedConnectionConfiguration(val shouldActivateWithExpandedLocation: Boolean) : ConnectionConfiguration()
    class InternetConnectionConfiguration : ConnectionConfiguration()
    class LocalMobileConnectionConfiguration : ConnectionConfiguration()
    class HandoffConnectionConfiguration : ConnectionConfiguration()
    class UsbConnectionConfiguration : ConnectionConfiguration()
    class BluetoothConnectionConfiguration : ConnectionConfiguration()
}
