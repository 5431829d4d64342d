/*
 * Starts a session as a producer. It subscribes to the success and failure streams, asks the
 * connection manager to start the session and refreshes the adapter. It then waits until either
 * subscription closes or cancels the scope.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.hardware.Reader
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Unit>.runSessionSubscriptions(adapter: BbposAdapterLegacy, reader: Reader) {
    val successSubscription = adapter.readerStatusListener.sessionInitializedObservable.subscribe(SessionSuccessSubscription(this))
    val failureSubscription = adapter.readerStatusListener.sessionExceptionObservable.subscribe(SessionErrorSubscription(this))

    adapter.connectionManager.startSession(reader)
    adapter.update()

    // Both subscriptions are disposed however the scope ends.
    awaitClose { disposeSessionSubscriptions(successSubscription, failureSubscription) }
}
