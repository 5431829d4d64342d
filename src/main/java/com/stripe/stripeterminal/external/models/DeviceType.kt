package com.stripe.stripeterminal.external.models

/** Reader models, each known by the prefixes of its serial numbers. */
enum class DeviceType(val serialPrefixes: List<String>) {
    CHIPPER_2X(listOf("CHB2")),
    WISEPAD_3(listOf("WPC3")),
    STRIPE_M2(listOf("STRM2")),
    /**
     * Has no prefixes; a reader known only by its serial number gets this model.
     */
    UNKNOWN(emptyList()),
}
