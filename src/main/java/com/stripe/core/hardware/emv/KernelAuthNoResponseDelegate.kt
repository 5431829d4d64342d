package com.stripe.core.hardware.emv

import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.CheckForCardBehavior
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.hardware.emv.TransactionType

import javax.inject.Inject

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Kernel callback for handling an auth request and returning a no response.  In this case, the
 * kernel expects us to hang up.  There won't be a TLV blob, just a result.
 */
internal class KernelAuthNoResponseDelegate @Inject constructor() :
    KernelAuthDelegate() {
    /**
     * Set just before the auth response is sent, so the error the kernel returns for it, even at
     * once, is not forwarded. Before that, any result other than card removal is forwarded as the
     * transaction result.
     */
    internal var authReceived: Boolean = false

    override fun reset() {
        authReceived = false
    }

    override fun cancel() {
        // no-op, can't cancel a non-operation.
    }

    override fun handleAuthRequest(
        kernelAutomator: KernelAutomator,
        tlvBlob: String,
        callbackInterface: CombinedKernelInterface,
        transactionType: TransactionType,
        tag: String
    ) {
        doHandleAuthRequest(kernelAutomator, tlvBlob, callbackInterface, transactionType, tag) { _ ->
            // this will trigger the kernel to return an error that will be handled in [handleResult]
            authReceived = true
            kernelAutomator.kernelController.sendAuthResponse("8A023035")
        }
    }

    override fun handleResult(kernelAutomator: KernelAutomator, result: TransactionResult.Result) {
        // Card removal is treated as the normal end of this flow and is never forwarded to the
        // listener.
        if (result == TransactionResult.Result.ICC_CARD_REMOVED) {
            kernelAutomator.handleCardStatus(CardStatus.NO_CARD)
            // This is the expected result
        } else if (!authReceived) {
            // this is not the expected result
            kernelAutomator.transactionListener.handleTransactionResult(
                TransactionResult(result, null)
            )
        }

        // The card goes idle for every result; polling for removal restarts only when the
        // connected reader asks for it.
        kernelAutomator.idleCard()
        val readerActual = kernelAutomator.connectedReaderProvider.get()
        if (readerActual?.checkForCardBehavior == CheckForCardBehavior.POLL_FOR_CARD_REMOVAL) {
            kernelAutomator.checkForInsertedCard()
        }
    }

    override fun handleAuthResponse(
        automator: KernelAutomator,
        tlvBlob: String
    ): Deferred<TransactionResult> {
        // Returns a Deferred that is already cancelled, so a caller awaiting it gets a
        // cancellation instead of hanging.
        return CompletableDeferred<TransactionResult>().apply {
            // delegate should never receive auth response
            cancel()
        }
    }

    override fun handleFinalData(tlvBlob: String) { }
}
