package com.stripe.core.hardware.emv

import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.CheckForCardBehavior
import com.stripe.jvmcore.hardware.emv.Phase
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.hardware.emv.TransactionType

import javax.inject.Inject

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Kernel callback for handling an auth request and returning a response.  In this case, the
 * kernel expects to receive additional input.  There will be both a TLV blob and a result.
 */
internal class KernelAuthResponseDelegate @Inject constructor() :
    KernelAuthDelegate() {
    private var deferredResult: CompletableDeferred<TransactionResult>? = null
    private var finalTlvBlob: String = ""

    /**
     * Unlike cancel, reset also clears the cached final blob.
     */
    override fun reset() {
        deferredResult?.apply {
            cancel()
            deferredResult = null
        }
        finalTlvBlob = ""
    }

    override fun cancel() {
        deferredResult?.apply {
            cancel()
            deferredResult = null
        }
    }

    override fun handleAuthRequest(
        kernelAutomator: KernelAutomator,
        tlvBlob: String,
        callbackInterface: CombinedKernelInterface,
        transactionType: TransactionType,
        tag: String
    ) {
        doHandleAuthRequest(kernelAutomator, tlvBlob, callbackInterface, transactionType, tag) {
            // The phase moves to AUTH only after a successful hand-off; handleAuthResponse sets it
            // back to NONE.
            it.currentPhase = Phase.AUTH
        }
    }

    override fun handleResult(kernelAutomator: KernelAutomator, result: TransactionResult.Result) {
        if (result == TransactionResult.Result.ICC_CARD_REMOVED) {
            kernelAutomator.handleCardStatus(CardStatus.NO_CARD)
        }

        kernelAutomator.idleCard()
        // The blob is captured before the deferred is completed; it stays empty unless final data
        // arrived while a response was pending.
        val tlvBlobResult = finalTlvBlob

        // With an auth response pending, the result completes that Deferred, including the
        // ICC_CARD_REMOVED case. With none pending, it goes to the listener unless it is a card
        // removal.
        deferredResult?.apply {
            complete(TransactionResult(result, tlvBlobResult))
            deferredResult = null
        } ?: run {
            // use this result, the ICC_CARD_REMOVED result is not one we'd expect
            if (result != TransactionResult.Result.ICC_CARD_REMOVED) {
                kernelAutomator.transactionListener.handleTransactionResult(
                    TransactionResult(result, null)
                )
            }
        }

        val readerActual = kernelAutomator.connectedReaderProvider.get()
        if (readerActual?.checkForCardBehavior == CheckForCardBehavior.POLL_FOR_CARD_REMOVAL) {
            kernelAutomator.checkForInsertedCard()
        }
    }

    override fun handleAuthResponse(
        automator: KernelAutomator,
        tlvBlob: String
    ): Deferred<TransactionResult> {
        automator.currentPhase = Phase.NONE
        // The new Deferred is in place before the response is sent, so final data and a result the
        // kernel returns at once reach it. An earlier pending Deferred is cancelled so only one
        // caller waits for the result.
        deferredResult?.apply { cancel() }
        val deferred = CompletableDeferred<TransactionResult>()
        deferredResult = deferred
        automator.kernelController.sendAuthResponse(tlvBlob)
        return deferred
    }

    override fun handleFinalData(tlvBlob: String) {
        // Final data is kept only while a Deferred is pending; data that arrives outside that
        // window is dropped.
        deferredResult?.let { finalTlvBlob = tlvBlob }
    }
}
