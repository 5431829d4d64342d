package com.stripe.core.hardware.management

import com.stripe.core.hardware.ReaderEncryptionController

/** Receives data signed by the reader, or null when signing failed. */
interface SignedDataListener {
    /**
     * Null means the reader could not sign, so implementations must handle null.
     */
    fun handleSignedData(signedData: SignedData?)

    /**
     * The signature, together with the ksn and the encryption method it was made with.
     */
    data class SignedData(
        val ksn: String,
        val signature: String,
        val method: ReaderEncryptionController.EncryptionMethod,
    )
}
