/*
 * Shared base for kernel auth delegates that turn an auth request's TLV blob into an AuthRequest
 * for the automator's transaction listener. doHandleAuthRequest parses the blob, reads the
 * interface type from tag 9F39, forwards the request and then runs the subclass's onSuccess step.
 * Any parse or entry-mode failure goes through sendTransactionFailure instead, so onSuccess never
 * runs. Subclasses supply reset, cancel, result, auth response and final-data handling.
 */
package com.stripe.core.hardware.emv

import com.stripe.core.stripeterminal.log.AndroidLog
import com.stripe.jvmcore.hardware.emv.InterfaceType
import com.stripe.jvmcore.hardware.emv.TlvMap
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.hardware.emv.TransactionType

import kotlinx.coroutines.Deferred

internal abstract class KernelAuthDelegate {
    protected fun doHandleAuthRequest(
        kernelAutomator: KernelAutomator,
        tlvBlob: String,
        callbackInterface: CombinedKernelInterface,
        transactionType: TransactionType,
        tag: String,
        onSuccess: (kernelAutomator: KernelAutomator) -> Unit = { }
    ) {
        // A null map means the blob could not be parsed, and no AuthRequest is built from it.
        val tlvMap = TlvMap.toTlvMap(tlvBlob)
        if (tlvMap == null) {
            AndroidLog.w(tag, "EMV blob was unable to be parsed")
            sendTransactionFailure(kernelAutomator, callbackInterface)
            return
        }

        // 9F39 holds the POS entry mode
        val entryModeParam = tlvMap["9F39"]
        // For example, 9F39 = "07" gives CONTACTLESS, while a missing tag or any value outside the
        // three listed gives null.
        val interfaceType = when (entryModeParam) {
            "05" -> InterfaceType.CONTACT
            "07", "91" -> InterfaceType.CONTACTLESS
            else -> null
        }

        if (interfaceType == null) {
            AndroidLog.w(tag, "Received unknown entry mode of $entryModeParam")
            sendTransactionFailure(kernelAutomator, callbackInterface)
            return
        }

        val authRequest = AuthRequest(
            transactionType,
            interfaceType,
            tlvMap.sourceType,
            tlvBlob,
            callbackInterface
        )

        // The listener gets the request before onSuccess runs, so the subclass step always follows
        // a forwarded request.
        kernelAutomator.transactionListener.handleAuthRequest(authRequest)
        onSuccess(kernelAutomator)
    }

    private fun sendTransactionFailure(
        kernelAutomator: KernelAutomator,
        callbackInterface: CombinedKernelInterface
    ) {
        // The failure carries no TLV data; the listener is told first, then the kernel callback is
        // cancelled.
        val transactionResult = TransactionResult(
            TransactionResult.Result.DEVICE_FAILURE,
            null
        )

        kernelAutomator.transactionListener.handleTransactionResult(transactionResult)
        callbackInterface.cancel()
    }

    abstract fun reset()

    abstract fun cancel()

    abstract fun handleAuthRequest(
        kernelAutomator: KernelAutomator,
        tlvBlob: String,
        callbackInterface: CombinedKernelInterface,
        transactionType: TransactionType,
        tag: String,
    )

    abstract fun handleResult(kernelAutomator: KernelAutomator, result: TransactionResult.Result)

    abstract fun handleAuthResponse(automator: KernelAutomator, tlvBlob: String): Deferred<TransactionResult>

    /**
     * For non-scheme kernels, call this to cache the final data received before result is called.
     */
    abstract fun handleFinalData(tlvBlob: String)
}
