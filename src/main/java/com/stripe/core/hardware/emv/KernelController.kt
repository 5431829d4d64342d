package com.stripe.core.hardware.emv

/** Sends the kernel's commands to the reader. */
interface KernelController {
    /**
     * Hands the auth response, as a TLV string, to the reader.
     */
    fun sendAuthResponse(tlvBlob: String)
    /** Asks the reader whether a card is still inserted. */
    fun checkForCard()
}
