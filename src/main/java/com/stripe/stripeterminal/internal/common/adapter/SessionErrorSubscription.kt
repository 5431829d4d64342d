/*
 * Turns a session exception from the reader into cancellation of the producer scope, keeping the
 * exception's message and using the exception as the cause.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.status.ReaderException
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope

// Processing subscription events on SessionExceptionObservable
internal class SessionErrorSubscription(private val scope: ProducerScope<Unit>) : Consumer<ReaderException> {
    @Suppress("ForbiddenVoid")
    override fun accept(it: ReaderException) {
        // Cancelling also runs the scope's awaitClose cleanup.
        scope.cancel(CancellationException(it.message, it))
    }
}
