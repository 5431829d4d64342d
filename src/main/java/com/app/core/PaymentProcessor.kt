package com.app.core

import android.os.Parcelable
import kotlinx.coroutines.channels.Channel

/**
 * Hands a completed payment to whoever awaits it: the latest result not yet taken is kept, so a
 * result handled before anyone awaits is not lost.
 */
object PaymentProcessor {
    private val results = Channel<Parcelable>(Channel.CONFLATED)

    suspend fun handle(result: Parcelable) = results.send(result)

    suspend fun awaitResult(): Parcelable = results.receive()
}
