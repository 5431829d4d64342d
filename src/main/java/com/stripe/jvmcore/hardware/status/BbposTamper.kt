package com.stripe.jvmcore.hardware.status

/** A tamper report from a reader; the reader may leave any text field out. */
data class BbposTamper(
    val mode: String?,
    val status: String?,
    val time: String?,
    val tamperType: TamperType,
)
