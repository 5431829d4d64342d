/*
 * Forwards a session-initialized event into the producer as its one value, then closes the
 * producer.
 */
package com.stripe.stripeterminal.internal.common.adapter

import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

// Processing subscription events on SessionInitializedObservable
internal class SessionSuccessSubscription(private val scope: ProducerScope<Unit>) : Consumer<Unit> {
    override fun accept(it: Unit) {
        // Blocks the calling thread until the value is accepted.
        scope.trySendBlocking(it)
        scope.close()
    }
}
