package com.stripe.core.paymentcollection.metrics

// Indicates that end-to-end capture has not started.
private const val NOT_STARTED: Long = -1L

/** Measures a payment collection from its start to its end. */
class EndToEndEventLogger {
    private var startedAt: Long = NOT_STARTED

    fun start(now: Long) {
        startedAt = now
    }

    /** The time since start, or null when capture has not started; capture stops here. */
    fun end(now: Long): Long? {
        val started = startedAt
        startedAt = NOT_STARTED
        return if (started == NOT_STARTED) null else now - started
    }
}
