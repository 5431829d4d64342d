/*
 * Decides whether a reader connection should activate with an expanded location, choosing by the
 * concrete connection configuration subtype.
 */
package com.stripe.stripeterminal.internal.common.api

import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration.BluetoothConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration.EmbeddedConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration.HandoffConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration.InternetConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration.LocalMobileConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration.UsbConnectionConfiguration

/**
 * Only the embedded configuration defers to its own flag; every other subtype returns true. The
 * when has no else branch, so a new subtype needs a case here before this compiles.
 */
internal fun ConnectionConfiguration.shouldActivateWithExpandedLocation(): Boolean =
    when (this) {
        is EmbeddedConnectionConfiguration -> this.shouldActivateWithExpandedLocation
        is InternetConnectionConfiguration -> true
        is LocalMobileConnectionConfiguration -> true
        is HandoffConnectionConfiguration -> true
        is UsbConnectionConfiguration -> true
        is BluetoothConnectionConfiguration -> true
    }
