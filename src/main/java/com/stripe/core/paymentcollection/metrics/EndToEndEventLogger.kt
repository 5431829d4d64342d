package com.stripe.core.paymentcollection.metrics

// Indicates that end-to-end capture has not started.
private const val NOT_STARTED: Long = -1L

/** Measures a payment collection from its start to its end. */
class EndToEndEventLogger
