package com.stripe.core.hardware.tipping

/** The tip amounts the reader offers, checked against the transaction. */
data class TipConfigValidationResult(val tipAmounts: List<Long>)
