package com.stripe.stripeterminal.external.models

/** Where a reader is registered. */
data class Location(val id: String, val displayName: String?)

/**
 * A reader made from a serial number alone is NOT_SET.
 */
enum class LocationStatus { SET, NOT_SET }
