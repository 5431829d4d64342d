package com.stripe.core.hardware.emv

import com.stripe.jvmcore.hardware.emv.TransactionResult
import kotlinx.coroutines.Deferred

/** What the reader's EMV kernel reports, and the auth response sent back to it. */
interface KernelInterface {
    /** The kernel asks for authorisation of the card data in [tlvBlob]. */
    fun handleAuthRequest(tlvBlob: String)

    /** Sends the auth response; completes with the kernel's final result. */
    fun handleAuthResponse(tlvBlob: String): Deferred<TransactionResult>

    /**
     * Final TLV data from the kernel, in the same string form as the auth request.
     */
    fun handleFinalData(tlvBlob: String)

    /**
     * The kernel's result as the bare Result value.
     */
    fun handleResult(result: TransactionResult.Result)
}
