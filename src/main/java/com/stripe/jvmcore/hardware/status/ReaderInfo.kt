package com.stripe.jvmcore.hardware.status

/** What a reader reports about itself; it may leave any of it out. */
data class ReaderInfo(
    val serial: String?,
    val softwareVersion: String?,
    val batteryLevel: Float?,
    val isCharging: Boolean?,
)
