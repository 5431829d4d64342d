package com.stripe.jvmcore.hardware.emv

/** An EMV application identifier (AID), as hex. */
data class ApplicationId(val id: String)

/** The AID for hex text of 5 to 16 bytes, else null. */
fun getApplicationIdOrNull(aid: String): ApplicationId? =
    if (aid.length in 10..32 && aid.length % 2 == 0 && aid.all { it.isDigit() || it.uppercaseChar() in 'A'..'F' }) {
        // Stored upper-cased, so AIDs that differ only in case compare equal.
        ApplicationId(aid.uppercase())
    } else {
        null
    }
