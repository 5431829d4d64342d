package com.s.p

import android.view.View
import com.app.payment.PaymentViewModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Takes the tap-zone screen's connection events (a click on the zone, or one from its source) to
 * the shared [PaymentViewModel], which connects to the payment source.
 */
class ConnectionHost(private val viewModel: PaymentViewModel, val connectionSource: ConnectionSource) {
    /**
     * The view is not used; every connect goes through the shared view model.
     */
    fun handleConnect(view: View) {
        viewModel.connect()
    }
}

/** Connection events from a view: each click on it, while the flow is collected. */
class ConnectionSource(private val view: View) {
    fun connectFlow(): Flow<View> = callbackFlow {
        // trySend does not suspend: a click that finds the channel full is dropped.
        view.setOnClickListener { trySend(it) }
        // Clears the listener when collection ends, so the view stops feeding a closed channel.
        // Setting a listener here replaces any earlier listener on the view.
        awaitClose { view.setOnClickListener(null) }
    }
}
