package com.stripe.core.hardware.emv

import com.stripe.core.hardware.Reader
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.Phase
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.hardware.emv.TransactionType
import javax.inject.Provider
import kotlinx.coroutines.Deferred

/**
 * Runs the reader's EMV kernel callbacks through one auth delegate, which decides how an auth
 * request is answered, and tracks the card's status and the transaction's phase.
 */
internal class KernelAutomator(
    val kernelController: KernelController,
    val transactionListener: EmvTransactionListener,
    val connectedReaderProvider: Provider<Reader>,
    private val delegate: KernelAuthDelegate,
) : CombinedKernelInterface {
    /**
     * Set back to NONE on a new transaction type and on cancel.
     */
    var currentPhase: Phase = Phase.NONE
    override var cardStatus: CardStatus = CardStatus.NO_CARD
        private set
    /**
     * PAYMENT until setTransactionType is called.
     */
    private var transactionType: TransactionType = TransactionType.PAYMENT

    /** A new transaction starts from a clean delegate. */
    override fun setTransactionType(transactionType: TransactionType) {
        this.transactionType = transactionType
        delegate.reset()
        currentPhase = Phase.NONE
    }

    override fun cancel() {
        // cardStatus is left unchanged by a cancel.
        delegate.cancel()
        currentPhase = Phase.NONE
    }

    override fun handleAuthRequest(tlvBlob: String) {
        // Set before the delegate runs, so listeners see CARD_PROCESSING even if the delegate
        // fails.
        handleCardStatus(CardStatus.CARD_PROCESSING)
        // This automator goes in as both of the delegate's kernel arguments.
        delegate.handleAuthRequest(this, tlvBlob, this, transactionType, TAG)
    }

    override fun handleAuthResponse(tlvBlob: String): Deferred<TransactionResult> =
        delegate.handleAuthResponse(this, tlvBlob)

    override fun handleFinalData(tlvBlob: String) = delegate.handleFinalData(tlvBlob)

    override fun handleResult(result: TransactionResult.Result) = delegate.handleResult(this, result)

    fun handleCardStatus(status: CardStatus) {
        // Stored before the listener is told, so a listener reading cardStatus sees the new value.
        cardStatus = status
        transactionListener.handleCardStatus(status)
    }

    /** A card still in the reader is no longer being processed. */
    fun idleCard() {
        // Only CARD_PROCESSING drops to CARD_IDLE; any other status is left as it is.
        if (cardStatus == CardStatus.CARD_PROCESSING) handleCardStatus(CardStatus.CARD_IDLE)
    }

    fun checkForInsertedCard() = kernelController.checkForCard()

    companion object {
        private const val TAG = "KernelAutomator"
    }
}
