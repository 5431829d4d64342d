package com.stripe.core.logging

import com.stripe.jvmcore.logging.EventLogger

/**
 * Logs each uncaught exception as a "crash" event with the thread, the exception's type, message
 * and cause. It does not pass the exception on to any other handler.
 */
class EventLoggingUncaughtExceptionHandler(
    private val eventLogger: EventLogger
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        // A null message is logged as an empty string and a missing cause as "none", so every key
        // always has a value.
        eventLogger.log(
            "crash",
            mapOf(
                "thread" to t.name,
                "type" to e::class.java.name,
                "message" to e.message.orEmpty(),
                "cause" to (e.cause?.javaClass?.name ?: "none")
            )
        )
    }
}
