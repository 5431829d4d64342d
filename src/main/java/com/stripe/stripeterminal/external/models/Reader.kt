package com.stripe.stripeterminal.external.models

/** A card reader the SDK is connected to. */
data class Reader(val serialNumber: String?)

/** Card events a reader reports. */
enum class ReaderEvent {
    CARD_INSERTED,
    CARD_REMOVED,
}
