package com.stripe.cots.aidlservice

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.app.core.PaymentProcessor
import com.app.payment.PaymentViewModel
import com.stripe.core.aidlrpcserver.AidlRpcMessageHandler
import com.stripe.cots.simulator.SimulatedContactlessPaymentActivity
import com.stripe.cots.simulator.SimulatedContactlessPaymentActivity.EXTRA_COLLECT
import com.stripe.proto.api.sdk.OnReaderUpdate
import com.stripe.proto.api.sdk.OnReaderUpdate.OnCardStatusChanged.CardStatus
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The reader service of this phone. Discovery finds the phone's own reader, activation connects
 * it, and collecting a payment opens the simulated payment screen for the amount and waits for that
 * screen's tap (reported with the faked outcome, once), its cancel button or a cancel request, which
 * closes the screen.
 */
class SimulatedCotsService(private val context: Context) : CotsService {
    private val reader = CotsReader(serial_number = "cots-${Build.MODEL}".lowercase(), device_type = "COTS")
    @Volatile private var discovered: CotsReader? = null
    @Volatile private var activated: CotsReader? = null
    @Volatile private var fakedOutcome = ContactlessOutcome.APPROVED
    @Volatile private var collecting: Deferred<Parcelable>? = null
    @Volatile private var updateListener: AidlRpcMessageHandler.Listener? = null

    override fun discover(request: CotsDiscoverReaderRequest): CotsDiscoverReaderResponse {
        discovered = reader.copy(location_id = request.location_id)
        return CotsDiscoverReaderResponse(readers = listOfNotNull(discovered))
    }

    override fun activate(request: CotsActivateReaderRequest): CotsActivateReaderResponse {
        val found = discovered?.takeIf { it.serial_number == request.serial_number }
        checkNotNull(found) { "reader ${request.serial_number} was not discovered" }
        check(request.connection_token.isNotEmpty()) { "a connection token is required" }
        activated = found
        return CotsActivateReaderResponse(activated_reader = found)
    }

    override fun collectPayment(request: CotsCollectPaymentMethodRequest): CotsCollectPaymentMethodResponse {
        check(activated != null) { "no reader is activated" }
        check(request.amount > 0) { "the amount must be positive" }
        val token = tokens.incrementAndGet()
        val pending = CompletableDeferred<Parcelable>().also { collecting = it; PaymentProcessor.collects[token] = it }
        context.startActivity(Intent(context, SimulatedContactlessPaymentActivity::class.java)
            .putExtra(SimulatedContactlessPaymentActivity.EXTRA_AMOUNT, request.amount)
            .putExtra(SimulatedContactlessPaymentActivity.EXTRA_CURRENCY, request.currency.ifEmpty { "usd" })
            .putExtra(EXTRA_COLLECT, token)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val payment = runBlocking {
            // A payment of another screen (one an earlier collect left open) is passed over.
            val own = launch {
                while (true) PaymentViewModel.awaitPayment().let { if ((it as? Bundle)?.getLong(EXTRA_COLLECT) == token) pending.complete(it) }
            }
            try {
                runCatching { pending.await() }.getOrNull()
            } finally {
                own.cancel()
                collecting = null
            }
        } ?: return CotsCollectPaymentMethodResponse(canceled = true, amount = request.amount, currency = request.currency)
        pushCardStatus(CardStatus.CARD_INSERTED)
        val outcome = fakedOutcome
        fakedOutcome = ContactlessOutcome.APPROVED
        pushCardStatus(CardStatus.CARD_REMOVED)
        return CotsCollectPaymentMethodResponse(outcome = outcome, amount = request.amount,
            currency = request.currency, payment = payment.toString())
    }

    override fun disconnect(request: CotsDisconnectReaderRequest): CotsDisconnectReaderResponse {
        val reader = activated
        activated = null
        return CotsDisconnectReaderResponse(serial_number = reader?.serial_number.orEmpty())
    }

    override fun cancelCollectPayment(request: CotsCancelCollectPaymentMethodRequest): CotsCancelCollectPaymentMethodResponse {
        val pending = collecting
        pending?.cancel()
        return CotsCancelCollectPaymentMethodResponse(canceled = pending?.isCancelled == true)
    }

    override fun setFakedContactlessOutcome(request: CotsSetFakedContactlessOutcomeRequest): CotsSetFakedContactlessOutcomeResponse {
        val previous = fakedOutcome
        fakedOutcome = request.outcome
        return CotsSetFakedContactlessOutcomeResponse(previous = previous)
    }

    override fun setUpdateListener(listener: AidlRpcMessageHandler.Listener?) {
        updateListener = listener
    }

    /** Tells the listening client that a card came to or left the reader. */
    private fun pushCardStatus(status: CardStatus) {
        val update = OnReaderUpdate(card_status_changed = OnReaderUpdate.OnCardStatusChanged(card_status = status))
        updateListener?.onUpdate(UPDATE_METHOD, update.encode())
    }

    companion object {
        const val UPDATE_METHOD = "OnReaderUpdate"
        private val tokens = AtomicLong()
    }
}
