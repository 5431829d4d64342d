package com.app.core

import android.os.Parcelable
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel

/**
 * Hands a completed payment to whoever awaits it: the latest result not yet taken is kept, so a
 * result handled before anyone awaits is not lost. A collect that opens a payment screen awaits that
 * screen alone: [collects] holds it under the token in the screen's Intent until the screen takes it.
 */
object PaymentProcessor {
    /**
     * Conflated: a newer result replaces one not yet received, and send never suspends.
     */
    private val results = Channel<Parcelable>(Channel.CONFLATED)
    /**
     * Concurrent map because a screen and its collector can touch it from different threads.
     */
    @JvmField val collects = ConcurrentHashMap<Long, CompletableDeferred<Parcelable>>()

    suspend fun handle(result: Parcelable) = results.send(result)

    /**
     * Suspends until a result arrives; each result goes to one receiver only.
     */
    suspend fun awaitResult(): Parcelable = results.receive()
}
